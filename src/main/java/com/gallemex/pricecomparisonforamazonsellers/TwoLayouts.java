/*
 * Shows search results. It reads the "barcode" extra, builds one URL per site in the setCountry
 * preference set, and shows each URL in a WebView page of a ViewPager with a matching action-bar
 * tab, keeping tab and page selection in step both ways. If no sites were ever chosen, it opens
 * SettingsActivity and finishes instead. Each page also has a button that opens its URL in an
 * external browser.
 */
package com.gallemex.pricecomparisonforamazonsellers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallemex.pricecomparisonforamazonsellers.helpers.SearchUrlBuilder;
import com.gallemex.pricecomparisonforamazonsellers.helpers.WebsiteChooser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shows the search results of every selected Amazon site in its own tab.
 */
public class TwoLayouts extends AppCompatActivity {


    /**
     * Static, so it holds the term of the most recently created TwoLayouts beyond this activity's
     * life. Here it is only logged.
     */
    public static Uri barcodeUri;
    public static Uri ebayUri;
    SitePagerAdapter pagerAdapter;
    ViewPager pager;
    public ActionBar actionBar;
    /**
     * Index i is the URL for both tab i and page i. It stays null when the screen redirects to
     * settings.
     */
    public List<String> urls = null;
    private final String tag = TwoLayouts.class.getSimpleName();
    private SearchUrlBuilder searchSession;
    private SharedPreferences preferences;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back.
        onBackPressed();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the theme providing an action bar, since it is used with no null check.
        actionBar = getSupportActionBar();

        actionBar.setTitle(getResources().getString(R.string.app_name));
        actionBar.setSubtitle(getResources().getString(R.string.app_name_subtitle));

        setContentView(R.layout.activity_two_layouts);

        actionBar.setDisplayHomeAsUpEnabled(true);

        // Load user's preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Get the country code and the Barcode
        Intent intent = getIntent();
        String countryCode = intent.getStringExtra("countrycode");
        Log.d(tag, "onCreate. Countrycode: " + countryCode);
        String barcode = intent.getStringExtra("barcode");
        Log.d(tag, "onCreate. Barcode: " + barcode);

        // Create a URL for the search
        searchSession = new SearchUrlBuilder(barcode, preferences);

        barcodeUri = Uri.parse(barcode);

        // Selecting a tab shows the matching page
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // Tab to page. The page listener below sets the tab from the page, so each
                // selection keeps the other aligned.
                pager.setCurrentItem(tab.getPosition());
                Log.i(tag, "onTabSelected:");
            }

            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };

        // Getting the checked (set by user) Amazon sites
        Set<String> actualPreference = PreferenceManager.getDefaultSharedPreferences(this).getStringSet("setCountry", null);

        // If they were never set, show the user the Setting activity
        if (actualPreference == null) {
            Toast.makeText(this, "Please select Amazon sites first.", Toast.LENGTH_SHORT).show();
            // Send the user to the Settings activity
            Intent settingsIntent = new Intent(this, com.gallemex.pricecomparisonforamazonsellers.Activities.SettingsActivity.class);
            startActivity(settingsIntent);
            finish();
        } else {

            // Copying into a list fixes the positions. Tab order follows the set's iteration
            // order, not the order in which sites were checked.
            List<String> selected = new ArrayList<>(actualPreference);
            urls = new ArrayList<>();

            for (String country : selected) {
                Log.d(tag, "URL at Index: " + country + " Selected.length " + selected.size());
                // Each URL is the site prefix from WebsiteChooser followed by the
                // whitespace-normalized term, joined as plain strings.
                urls.add(WebsiteChooser.getWebsite(country).concat(searchSession.normalizeWhitespace(barcode)));

                // One tab per selected site
                ActionBar.Tab tab = actionBar.newTab();
                tab.setText(country);
                tab.setTabListener(tabListener);
                actionBar.addTab(tab);

            }
            // Instantiate a ViewPager and a PagerAdapter.
            pagerAdapter = new SitePagerAdapter(getSupportFragmentManager());
            pager = findViewById(R.id.pager);
            // Keep all pages loaded
            pager.setOffscreenPageLimit(selected.size());

            pager.setAdapter(pagerAdapter);

            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Tabchange cycle
                    actionBar.setSelectedNavigationItem(position);
                }
            });
            Log.d(tag, "onCreate. Beide URIs: " + barcodeUri + " eBay: " + ebayUri);
            // Tab navigation is switched on only after all tabs exist.
            actionBar.setNavigationMode( ActionBar.NAVIGATION_MODE_TABS );

        }

    }


    /**
     * getItem creates a fresh fragment carrying the URL at that position, and FragmentPagerAdapter
     * calls it only when no fragment exists for that position. getCount follows urls, so both stay
     * the same length as the tabs.
     */
    public class SitePagerAdapter extends FragmentPagerAdapter {
        public SitePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = new AmazonPageFragment();
            Bundle args = new Bundle();
            Log.i(tag, "getItem an der Stelle: " + position);
            args.putString(AmazonPageFragment.urlKey, urls.get(position));
            f.setArguments(args);
            return f;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

    }

    /**
     * Static so the framework can recreate it from its arguments alone, without the outer
     * activity.
     */
    public static class AmazonPageFragment extends Fragment implements View.OnClickListener {
        private WebView webView;
        static public String urlKey = "url";
        private final String tag = AmazonPageFragment.class.getSimpleName();
        /**
         * This fragment's own arguments, set in onCreateView. onClick reads them back, so each
         * page's button opens its own page's URL.
         */
        public Bundle arguments = null;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Inflate the layout for this fragment
            View rootView = inflater.inflate(
                    R.layout.fragment_amazon, container, false);
            // getItem always puts urlKey in the arguments, so it is present here.
            arguments = getArguments();
            Log.i("DemoObjectFragment", arguments.getString(urlKey));

            // Get the WebView and its settings
            webView = rootView.findViewById(R.id.webViewAmazon);

            // Getting the Button to the onClick Listener
            Button clicker = rootView.findViewById(R.id.openAmazon);
            clicker.setOnClickListener(this);

            // Displaying the Search Results
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setLongClickable(false);

            // Loading each clicked link in this WebView and returning true keeps navigation inside
            // the page instead of handing it to another app.
            webView.setWebViewClient(new WebViewClient() { // Keep links inside the app
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // Load the search results
            String url = arguments.getString(urlKey);
            webView.loadUrl(url);

            return rootView;
        }

        @Override
        public void onClick(View v) {
            // Opens the fragment's original URL, not whatever page the WebView has since moved to,
            // in any app that handles ACTION_VIEW.
            Intent openBrowser = new Intent(Intent.ACTION_VIEW);
            openBrowser.setData(Uri.parse(arguments.getString(urlKey)));
            Log.i(tag, "onClick. Starte Browser mit folgender URL: " + arguments.getString(urlKey));
            startActivity(openBrowser);
        }
    }
}
