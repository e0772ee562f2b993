/*
 * Opens a share chooser for a product. The default target is an email intent carrying the rendered
 * HTML details, with the barcode in its subject. Installed text-sharing apps whose package name
 * contains twitter, facebook, messaging or whatsapp are added as extra labeled entries with a
 * plain-text body. After the chooser starts, a share event is logged.
 */
package com.gallemex.pricecomparisonforamazonsellers.helpers;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;

import com.gallemex.pricecomparisonforamazonsellers.Activities.BarcodeScannerActivity;
import com.gallemex.pricecomparisonforamazonsellers.R;
import com.gallemex.pricecomparisonforamazonsellers.utils.AnalyticsLogger;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
	private BarcodeScannerActivity activity;


	public ShareHelper(BarcodeScannerActivity activity) {
		this.activity = activity;
	}


	public void shareProduct(String productDetails, String barcodeToShare) {
		final PackageManager pm = activity.getPackageManager();

		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(productDetails));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_email_subject) + " (Barcode / Keyword: " + barcodeToShare +")");
		emailIntent.setType("message/rfc822");


		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The chooser wraps the email intent, while the query below uses the separate text/plain
		// intent only to find installed share targets.
		Intent openInChooser = Intent.createChooser(emailIntent, activity.getString(R.string.shareIntent));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sharingIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage matching share targets in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// Matching is by substring of the package name. An email package pins the email intent
			// to itself, with the last such match winning, and is not added to the extra list.
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("messaging") || packageName.contains("whatsapp")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");

				String body = "";
				body += activity.getString(R.string.share_email_subject);
				// Extra entries get the raw productDetails string, not the Html.fromHtml rendering
				// used for email, so any markup reaches those apps as literal text.
				body += "\n" + productDetails;

				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_TEXT, body);
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_TEXT, body);
				} else if (packageName.contains("messaging")) {
					intent.putExtra(Intent.EXTRA_TEXT, body);
				} else if (packageName.contains("whatsapp")) {
					intent.putExtra(Intent.EXTRA_TEXT, body);
					intent.setType("text/plain");
				}
				// Each entry targets the exact activity found by the query and shows that app's
				// own label and icon.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
		activity.startActivity(openInChooser);
		AnalyticsLogger.logEvent(activity, "share");
	}
}
