package com.gallemex.pricecomparisonforamazonsellers.Activities;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Additional Activity to allow Barcode Scanning in any mode (Landscape or Portrait)
 */
public class AnyOrientationCaptureActivity extends CaptureActivity {
}
