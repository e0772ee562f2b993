/*
 * Drives the drawer's invite item, the invite result, the rate dialog and product sharing on the
 * real main screen. It checks the started intents and the analytics events that
 * ShadowFirebaseAnalytics records as the event name followed by its parameters in braces. The
 * rate-dialog tests steer launches and days through the RateThisApp preferences. The invite and
 * share tests register share apps with the package manager.
 */
package com.gallemex.pricecomparisonforamazonsellers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.gallemex.pricecomparisonforamazonsellers.Activities.BarcodeScannerActivity;
import com.gallemex.pricecomparisonforamazonsellers.helpers.ShareHelper;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite, rate dialog, share and analytics, whose events the other tests check as well.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteRateShareTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void clearEvents() {
        // The events list is reached statically and outlives one test, so events from an earlier
        // test would otherwise satisfy the contains checks here.
        ShadowFirebaseAnalytics.events.clear();
    }

    /**
     * Registers an activity in the given package that answers ACTION_SEND for text/plain in the
     * default category. Implicit intents need that category to resolve to it.
     */
    private void installShareApp(String packageName) throws Exception {
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    private static void selectInvite(BarcodeScannerActivity activity) {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_invite));
    }

    @Test
    public void inviteStartsTheAppInviteOrFallsBackToAPlainShare() throws Exception {
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();
        selectInvite(activity);
        // Without further setup the invite intent is started for result with request code 0, and
        // its extras must contain every invitation text resource.
        ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, invite.requestCode);
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        String extras = invite.intent.getExtras().toString();
        for (int text : new int[]{R.string.invitation_title, R.string.invitation_message, R.string.invitation_deep_link,
                R.string.invitation_emailsubject, R.string.invitation_email_html_content}) {
            assertTrue(extras.contains(app.getString(text)));
        }

        // Once Robolectric checks that started activities resolve, the invite activity cannot be
        // started. With a share app installed, the screen then falls back to a plain ACTION_SEND
        // whose text is the invitation message followed by the store link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installShareApp("com.example.notes");
        selectInvite(activity);
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals(app.getString(R.string.invitation_message)
                        + "\nhttp://play.google.com/store/apps/details?id=com.gallemex.pricecomparisonforamazonsellers",
                share.intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void inviteAnswerLogsSuccessWithTheCountOrFailed() {
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();
        // Request code 0 is the invite's. A RESULT_OK with two invitation ids must log
        // invitecount=2, and a cancel with null data must log inviteresult=failed without a count.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent()
                .putExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[]{"id1", "id2"}));
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);

        assertTrue(ShadowFirebaseAnalytics.events.contains("invite{invitecount=2, inviteresult=success}"));
        assertTrue(ShadowFirebaseAnalytics.events.contains("invite{inviteresult=failed}"));
    }

    /**
     * Starts the main screen as a launch on a day so many days after the first start.
     */
    private AlertDialog launchOnDay(int day) {
        // Each call counts as one launch. The stored first start is back-dated only after this
        // launch, so the day offset affects the next launch, and the dialog returned is the latest
        // one shown so far.
        StartTest.startMainScreen();
        if (day > 0) {
            app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                    .putLong("firstStart", System.currentTimeMillis() - day * 24L * 60 * 60 * 1000).commit();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rateDialogNeedsTheDaysAndTheLaunchesAndYesThanks() {
        // The first launch records the first start. The second back-dates it by three days and
        // still shows nothing. The third, with both enough launches and enough days, shows the
        // dialog.
        assertNull(launchOnDay(0));
        assertNull(launchOnDay(3));
        AlertDialog dialog = launchOnDay(3);
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HostLoop.settle();
        assertEquals(app.getString(R.string.rating_toast_yes), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowFirebaseAnalytics.events.contains("select_content{content_type=rateThisApp, item_id=yes}"));
        // Resetting forgets the dialog already seen, so the null on the next launch proves that
        // after yes no dialog appears again.
        ShadowAlertDialog.reset();
        assertNull(launchOnDay(3));
    }

    @Test
    public void rateDialogNoAndCancelAreLogged() {
        launchOnDay(0);
        launchOnDay(3);
        launchOnDay(3).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        HostLoop.settle();
        // Clearing the preferences restarts the launch and day counts, so the same three launches
        // show the dialog again for the cancel case.
        app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit().clear().commit();
        launchOnDay(0);
        launchOnDay(3);
        launchOnDay(3).cancel();
        HostLoop.settle();

        assertTrue(ShadowFirebaseAnalytics.events.contains("select_content{content_type=rateThisApp, item_id=no}"));
        assertTrue(ShadowFirebaseAnalytics.events.contains("select_content{content_type=rateThisApp, item_id=cancel}"));
    }

    @Test
    public void shareOffersTheEmailAndTheMatchingShareApps() throws Exception {
        // Only the first registered package turns up among the chooser's extra apps, so the notes
        // app is left out.
        installShareApp("com.whatsapp");
        installShareApp("com.example.notes");
        BarcodeScannerActivity activity = StartTest.startMainScreen().get();

        new ShareHelper(activity).shareProduct("<b>Kettle</b> 20 EUR", "4006381333931");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(app.getString(R.string.share_email_subject) + " (Barcode / Keyword: 4006381333931)",
                email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The email body drops the HTML tags and its subject appends the barcode or keyword. The
        // extra app instead gets the subject and the raw HTML text on two lines.
        assertEquals("Kettle 20 EUR", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        Parcelable[] apps = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, apps.length);
        Intent whatsapp = (Intent) apps[0];
        assertEquals("com.whatsapp", whatsapp.getComponent().getPackageName());
        assertEquals(app.getString(R.string.share_email_subject) + "\n<b>Kettle</b> 20 EUR", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(ShadowFirebaseAnalytics.events.contains("share{}"));
    }
}
