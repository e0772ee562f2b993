/*
 * Runs the main barcode-scanner screen under Robolectric with the billing host application. The
 * first test prints the toolbar titles, the drawer items and the history rows the screen shows,
 * then checks them. The second checks that back first closes an open navigation drawer and only
 * then finishes the activity. Both get the activity from startMainScreen, which builds it and
 * calls HostLoop.settle() before the tests read any view.
 */
package com.gallemex.pricecomparisonforamazonsellers;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gallemex.pricecomparisonforamazonsellers.Activities.BarcodeScannerActivity;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and back. start() is also the README's start command: it prints what
 * the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BillingHostApplication.class)
public class StartTest {

    /**
     * setup() drives the activity through create, start, post-create, resume and visible, so its
     * views exist when this returns.
     */
    static ActivityController<BarcodeScannerActivity> startMainScreen() {
        ActivityController<BarcodeScannerActivity> controller =
                Robolectric.buildActivity(BarcodeScannerActivity.class).setup();
        HostLoop.settle();
        return controller;
    }

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is stored in the "MyPreferences" file before
        // the activity is built on the next line.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putBoolean("HaveShownPrefs", true).commit();
        BarcodeScannerActivity activity = startMainScreen().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        ListView history = activity.findViewById(R.id.lvItems);
        System.out.println("Title:    " + toolbar.getTitle());
        System.out.println("Subtitle: " + toolbar.getSubtitle());
        // Hidden items are printed too, marked "(hidden)", so the output lists every item the menu
        // holds.
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer:   " + drawer.getItem(i).getTitle() + (drawer.getItem(i).isVisible() ? "" : " (hidden)"));
        }
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            // Each row is built by the adapter's getView with no recycled view, and its text is
            // read from that row's android.R.id.text1 view, so rows print whether or not the
            // ListView has laid them out.
            System.out.println("History:  " + ((TextView) history.getAdapter().getView(i, null, history).findViewById(android.R.id.text1)).getText());
        }

        assertEquals(app.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(app.getString(R.string.app_name_subtitle), toolbar.getSubtitle().toString());
        assertEquals(4, drawer.size());
        assertTrue(drawer.findItem(R.id.nav_adfree).isVisible());
        // The test wrote this flag only to the "MyPreferences" file, so starting the screen must
        // itself set it in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("HaveShownPrefs", false));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        BarcodeScannerActivity activity = startMainScreen().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is fully open before the first
        // back press.
        drawer.openDrawer(GravityCompat.START, false);

        // This first press is expected only to close the drawer and to leave the activity running.
        activity.onBackPressed();
        // 60 frames of 16 ms each advance the clock by 960 ms, giving the closing slide time to
        // finish.
        for (int frame = 0; frame < 60; frame++) {
            // the host draws no frames: run the drawer's closing animation by hand
            drawer.computeScroll();
            // Advances the main looper's clock, so the drawer's scroll work sees time pass between
            // frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer already closed, this second press goes to the default back handling and
        // finishes the activity.
        activity.onBackPressed();
        HostLoop.settle();
        assertTrue(activity.isFinishing());
    }
}
