/*
 * Covers the results screen TwoLayouts, the settings screen and the search URL builder, all driven
 * by the setCountry string set in the default shared preferences. The results checks expect one
 * action-bar tab and one pager page per chosen site code, each page loading and opening that
 * site's search URL for the normalised query. The settings checks cover the offered sites, the
 * stored choice and up-navigation. The URL checks cover whitespace folding, encoding and unknown
 * codes.
 */
package com.gallemex.pricecomparisonforamazonsellers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallemex.pricecomparisonforamazonsellers.Activities.BarcodeScannerActivity;
import com.gallemex.pricecomparisonforamazonsellers.Activities.SettingsActivity;
import com.gallemex.pricecomparisonforamazonsellers.helpers.SearchUrlBuilder;
import com.gallemex.pricecomparisonforamazonsellers.helpers.WebsiteChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Results screen, settings and search URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsSettingsTest {
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private void chooseSites(String... codes) {
        // commit writes synchronously, so an activity built right after this reads the chosen
        // sites.
        preferences.edit().putStringSet("setCountry", new HashSet<>(Arrays.asList(codes))).commit();
    }

    @Test
    public void oneTabAndPagePerSiteEachOpeningItsOwnUrl() {
        chooseSites("de", "jp");
        TwoLayouts activity = Robolectric.buildActivity(TwoLayouts.class,
                new Intent().putExtra("barcode", " usb \t cable ")).setup().get();
        HostLoop.settle();
        ActionBar actionBar = activity.getSupportActionBar();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, actionBar.getTabCount());
        assertEquals(2, pager.getAdapter().getCount());

        for (int i = 0; i < 2; i++) {
            String code = actionBar.getTabAt(i).getText().toString();
            String url = WebsiteChooser.getWebsite(code) + "usb cable";
            // Each page is looked up by the tag made of android:switcher, the pager id and its
            // position, so the page for tab i is found by position.
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            WebView webView = page.getView().findViewById(R.id.webViewAmazon);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());

            page.getView().findViewById(R.id.openAmazon).performClick();
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(url, browser.getDataString());
        }

        // Tab selection and pager position must follow each other in both directions.
        actionBar.selectTab(actionBar.getTabAt(1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, actionBar.getSelectedNavigationIndex());

        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoSiteChosenSettingsOpensAndTheScreenFinishes() {
        TwoLayouts activity = Robolectric.buildActivity(TwoLayouts.class,
                new Intent().putExtra("barcode", "4006381333931")).setup().get();

        // With no site stored, the screen shows a toast, starts settings and finishes itself
        // instead of building any tabs.
        assertEquals("Please select Amazon sites first.", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsStoreTheChosenSitesAndHomeGoesUp() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(activity.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar));
        MultiSelectListPreference sites = (MultiSelectListPreference) activity.findPreference("setCountry");
        // Fourteen site codes are offered, and each maps to a URL with the shared site prefix.
        assertEquals(14, sites.getEntryValues().length);
        for (CharSequence code : sites.getEntryValues()) {
            assertTrue(WebsiteChooser.getWebsite(code.toString()).startsWith("https://www.amazon."));
        }

        sites.setValues(new HashSet<>(Arrays.asList("de", "fr")));
        assertEquals(new HashSet<>(Arrays.asList("de", "fr")), preferences.getStringSet("setCountry", null));
        // Choosing sites also sets HaveShownPrefs. The home button must ask for up-navigation to
        // the main screen, which ShadowActivityClient captures.
        assertTrue(preferences.getBoolean("HaveShownPrefs", false));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(BarcodeScannerActivity.class.getName(), ShadowActivityClient.upIntent.getComponent().getClassName());
    }

    @Test
    public void searchUrlsNormaliseEncodeAndRejectUnknownCodes() {
        chooseSites("gb");
        // Runs of spaces and tabs collapse to one space, which is encoded as plus; & becomes %26
        // and ü becomes its UTF-8 bytes %C3%BC.
        assertEquals(WebsiteChooser.getWebsite("gb") + "usb+cable+%26+b%C3%BCcher",
                new SearchUrlBuilder("  usb \t cable  &  bücher ", preferences).buildSearchUrl());

        chooseSites("xx");
        // An unknown code makes buildSearchUrl return null, while getWebsite still returns a
        // string built around the code instead of throwing.
        assertNull(new SearchUrlBuilder("usb cable", preferences).buildSearchUrl());
        assertEquals(".xx@string/unsupported", WebsiteChooser.getWebsite("xx"));
    }
}
