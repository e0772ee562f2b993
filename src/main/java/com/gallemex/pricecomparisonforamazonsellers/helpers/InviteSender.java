/*
 * Sends an app invitation from the barcode scanner activity. It first builds an invite intent
 * whose title, deep link, message and HTML email content come from string resources. If no
 * activity can handle that intent, it shares the invitation message and a store listing link as
 * plain text instead.
 */
package com.gallemex.pricecomparisonforamazonsellers.helpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.gallemex.pricecomparisonforamazonsellers.Activities.BarcodeScannerActivity;
import com.gallemex.pricecomparisonforamazonsellers.R;

public class InviteSender {
    BarcodeScannerActivity activity;

    public InviteSender(BarcodeScannerActivity activity) {
        this.activity = activity;
    }


    public void shareInvite() {
        try {
            AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation.IntentBuilder(activity.getString(R.string.invitation_title));
            builder.setDeepLink(Uri.parse(activity.getString(R.string.invitation_deep_link)));
            builder.setMessage(activity.getString(R.string.invitation_message));

            builder.setEmailSubject(activity.getString(R.string.invitation_emailsubject));
            builder.setEmailHtmlContent(activity.getString(R.string.invitation_email_html_content));

            Intent invitationIntent = builder.build();
            // This call and the fallback both use request code 0, so results from either path
            // reach the activity under the same code; only ActivityNotFoundException is caught
            // here.
            activity.startActivityForResult(invitationIntent, 0);
        } catch (ActivityNotFoundException e) {
            // fall back to a plain text share when the invite screen is not available
            Intent textIntent = new Intent();
            textIntent.setAction(Intent.ACTION_SEND);
            String share = "";
            share += activity.getString(R.string.invitation_message);
            // The listing link is built from the running app's own package name.
            share += "\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
            textIntent.putExtra(Intent.EXTRA_TEXT, share);
            textIntent.setType("text/plain");
            activity.startActivityForResult(textIntent, 0);
        }
    }


}
