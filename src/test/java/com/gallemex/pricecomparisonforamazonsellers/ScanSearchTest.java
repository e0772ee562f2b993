/*
 * Exercises the main screen's scan button, keyword search, voice input and history list end to
 * end. A scan or a submitted keyword must add a history row, start TwoLayouts with the text as the
 * barcode extra and log a search event. A cancelled scan, an empty query and voice input add
 * nothing and start nothing. historyRows renders the adapter's rows as text, and the last test
 * shows the rows come back when the screen starts again.
 */
package com.gallemex.pricecomparisonforamazonsellers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gallemex.pricecomparisonforamazonsellers.Activities.AnyOrientationCaptureActivity;
import com.gallemex.pricecomparisonforamazonsellers.Activities.BarcodeScannerActivity;
import com.google.zxing.client.android.Intents;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan, keyword search, voice search and history.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanSearchTest {

    @Before
    public void clearEvents() {
        // The recorded analytics events are held statically, so they are emptied before each test.
        ShadowFirebaseAnalytics.events.clear();
    }

    /**
     * Each row of the main screen's history list, as "code / format".
     */
    static List<String> historyRows(Activity activity) {
        ListView list = activity.findViewById(R.id.lvItems);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row through the adapter with no recycled view, so the text comes
            // straight from the current cursor without any list layout.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    private static MaterialSearchView openSearch(BarcodeScannerActivity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        MaterialSearchView searchView = activity.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        return searchView;
    }

    @Test
    public void scanResultIsStoredListedAndSearched() {
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();
        activity.findViewById(R.id.scanButton).performClick();

        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The scan intent stays queued after this inspection, so clearing it keeps
        // getNextStartedActivity below from returning it instead of the results screen.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(AnyOrientationCaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(activity.getString(R.string.scanner_prompt), scan.getStringExtra(Intents.Scan.PROMPT_MESSAGE));
        // The scanner must accept CODE_128 among its formats, stay silent, allow any orientation
        // and keep the barcode image.
        assertTrue(scan.getStringExtra(Intents.Scan.FORMATS).contains("CODE_128"));
        assertFalse(scan.getBooleanExtra(Intents.Scan.BEEP_ENABLED, true));
        assertFalse(scan.getBooleanExtra(Intents.Scan.ORIENTATION_LOCKED, true));
        assertTrue(scan.getBooleanExtra(Intents.Scan.BARCODE_IMAGE_ENABLED, false));

        // receiveResult hands this answer back to the request made with the scan intent, as the
        // scanner would.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra(Intents.Scan.RESULT, "4006381333931").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"));

        // insertScan gives the activity a fresh cursor during result handling, so the new row is
        // listed at once.
        assertEquals(Arrays.asList("4006381333931 / EAN_13"), historyRows(activity));
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwoLayouts.class.getName(), results.getComponent().getClassName());
        assertEquals("4006381333931", results.getStringExtra("barcode"));
        assertTrue(ShadowFirebaseAnalytics.events.contains("search{scanprocess=successful, search=barcode}"));
    }

    @Test
    public void cancelledScanStoresNothing() {
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();
        activity.findViewById(R.id.scanButton).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();

        // A cancel with null data must store and start nothing but still log a canceled scan.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null);

        assertTrue(historyRows(activity).isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowFirebaseAnalytics.events.contains("search{scanprocess=canceled, search=barcode}"));
    }

    @Test
    public void submittedKeywordIsLoggedStoredListedAndSearched() {
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();
        MaterialSearchView searchView = openSearch(activity);

        // An empty submitted query is ignored and starts nothing.
        searchView.setQuery("", true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        searchView.setQuery("usb  cable", true);

        // The query keeps its double space in the row, the extra and the event, unlike the URL
        // builder, which folds it; keyword rows show null as their format.
        assertEquals(Arrays.asList("usb  cable / null"), historyRows(activity));
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwoLayouts.class.getName(), results.getComponent().getClassName());
        assertEquals("usb  cable", results.getStringExtra("barcode"));
        assertTrue(ShadowFirebaseAnalytics.events.contains("search{search=manual, search_term=usb  cable}"));
        // Submitting the query closes the search view.
        assertEquals(View.GONE, searchView.getVisibility());
    }

    @Test
    public void recognisedSpeechLandsInTheSearchViewUnsubmitted() {
        // Registers an activity for ACTION_RECOGNIZE_SPEECH so that the search view finds a
        // recogniser and shows its voice button.
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recognise");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(recogniser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(recogniser,
                new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();
        // Child 0 of the search view is its bar; the bar's first child is the query field and its
        // second the voice button.
        ViewGroup bar = (ViewGroup) openSearch(activity).getChildAt(0);
        EditText query = (EditText) bar.getChildAt(0);
        View voiceButton = bar.getChildAt(1);
        assertEquals(View.VISIBLE, voiceButton.getVisibility());

        voiceButton.performClick();
        ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        // Voice input is started for result with request code 9999.
        assertEquals(9999, voice.requestCode);
        shadowOf(activity).clearNextStartedActivities();

        // An empty result list leaves the query empty instead of failing.
        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>()));
        assertEquals("", query.getText().toString());

        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("usb cable"))));
        // A recognised phrase fills the query but is not submitted, so no results screen starts
        // and no history row is added.
        assertEquals("usb cable", query.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(historyRows(activity).isEmpty());
    }

    @Test
    public void storedRowsShowWhenTheMainScreenStartsAgain() {
        ActivityController<BarcodeScannerActivity> first = StartTest.startMainScreen();
        openSearch(first.get()).setQuery("usb cable", true);
        // Taking the first screen through pause, stop and destroy ends it, so the second start
        // must read the row back from the stored database.
        first.pause().stop().destroy();

        BarcodeScannerActivity again = StartTest.startMainScreen().get();
        assertEquals(Arrays.asList("usb cable / null"), historyRows(again));
    }
}
