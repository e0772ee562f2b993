/*
 * Drives the main screen. It starts a one-dimensional barcode scan or a typed or spoken keyword
 * search, stores each term in an SQLite scan history shown in a list, and opens TwoLayouts with
 * the term under the "barcode" extra. Scan, invitation and voice results all come back through
 * onActivityResult and are told apart by request code. onCreate has to run first: it sets up the
 * preferences, history database and cursor, rate setup, search session and search view, and then
 * subscribes to the billing state. That state decides whether the ad-free drawer item is hidden,
 * whether ads are observed and loaded, and whether the process restarts after a purchase.
 */
package com.gallemex.pricecomparisonforamazonsellers.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.kobakei.ratethisapp.Config;
import com.kobakei.ratethisapp.d_2;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.gallemex.pricecomparisonforamazonsellers.R;
import com.gallemex.pricecomparisonforamazonsellers.TwoLayouts;
import com.gallemex.pricecomparisonforamazonsellers.ads.AdFragment;
import com.gallemex.pricecomparisonforamazonsellers.ads.AdManager;
import com.gallemex.pricecomparisonforamazonsellers.ads.InterstitialAdManager;
import com.gallemex.pricecomparisonforamazonsellers.billing.MyBillingProcessor;
import com.gallemex.pricecomparisonforamazonsellers.helpers.InviteSender;
import com.gallemex.pricecomparisonforamazonsellers.helpers.SearchUrlBuilder;
import com.gallemex.pricecomparisonforamazonsellers.history.HistoryAdapter;
import com.gallemex.pricecomparisonforamazonsellers.history.HistoryDatabase;
import com.gallemex.pricecomparisonforamazonsellers.utils.AnalyticsLogger;
import com.gallemex.pricecomparisonforamazonsellers.utils.FragmentInstaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * MainActivity for the app. Responsible for scanning the barcode,
 * searching by keyword and displaying the scan history.
 */

public class BarcodeScannerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate. onActivityResult and purchase use it without a null check, so both rely on
     * onCreate having run first.
     */
    private MyBillingProcessor billingProcessor;
    /**
     * Null until the first ad-ready change. Each initInterstitialAds call destroys the current
     * manager before replacing it, and onDestroy destroys whichever one is left.
     */
    private InterstitialAdManager interstitialAdManager;

    private final String tag = BarcodeScannerActivity.class.getSimpleName();
    public SearchUrlBuilder searchSession;
    private NavigationView navigationView;
    private HistoryAdapter historyAdapter;
    private MaterialSearchView searchView;
    private SharedPreferences defaultPreferences;
    private SharedPreferences myPreferences;
    /**
     * Cursor over every scanHistory row, opened in onCreate and closed in onDestroy. After each
     * insert the adapter is handed this same cursor again, and setHistoryCursor can replace it.
     */
    private Cursor historyCursor;
    /**
     * Obtained in initRateDialog. onResume calls it only while paused is still false.
     */
    private d_2 rateManager;
    /**
     * Becomes true at the first onPause and is never reset, so only the onResume that follows
     * onCreate passes the check.
     */
    private boolean paused = false;
    /**
     * Opened in onCreate and shared by the scan and keyword paths for inserts. onDestroy closes it
     * after the cursor.
     */
    private HistoryDatabase databaseHelper;

    public BarcodeScannerActivity() {
        // Barcode format lists; the results are not used
        unmodifiableListOf("UPC_A", "UPC_E", "EAN_8", "EAN_13", "RSS_14");
        unmodifiableListOf("UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93",
                "CODE_128", "ITF", "RSS_14", "RSS_EXPANDED");
    }

    /**
     * Wraps the given names in a read-only list; no arguments give an empty list.
     */
    private static List<String> unmodifiableListOf(String... formats) {
        return Collections.unmodifiableList(
                        Arrays.asList(formats)
                );
    }

    /**
     * Makes the scanner use AnyOrientationCaptureActivity, accept only one-dimensional formats,
     * leave orientation unlocked, stay silent and keep the barcode image. The result returns to
     * onActivityResult under IntentIntegrator.REQUEST_CODE.
     */
    private void startBarcodeScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.setPrompt(getResources().getString(R.string.scanner_prompt));
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }

    /**
     * The previous manager is destroyed before the field is overwritten, because nothing refers to
     * it afterwards.
     */
    private void initInterstitialAds() {
        if (interstitialAdManager != null) {
            interstitialAdManager.destroy();
        }
        interstitialAdManager = new InterstitialAdManager(this);
        // init the interstitial ad
        interstitialAdManager.loadInterstitial();
        // Subscribes after the load starts, so the observer below shows the ad as soon as this new
        // manager reports it ready.
        observeInterstitial();
    }

    /**
     * Builds a Config from 2, 3 and Config.b_2.AND and passes it to d_2; Application passes one
     * built from 1 and 4 when the process starts. The kept d_2 instance gets the callback from
     * createRateCallback, which logs a cancel, yes or no choice.
     */
    private void initRateDialog() {
        // Configuration for the rate this app dialog
        Config rateConfig = new Config(2, 3, Config.b_2.AND);
        rateConfig.a(2);
        d_2.a(this, rateConfig);
        rateManager = d_2.a(this);
        rateManager.a(createRateCallback(this));
    }

    /**
     * Each purchase-state change goes to handleBillingResult along with the drawer. onCreate sets
     * navigationView before calling this, so the drawer is never null here.
     */
    private void observeBillingResult() {
        // Billing
        billingProcessor.getPurchaseState()
                .observe(this, new Observer<MyBillingProcessor.PurchaseState>() {
                    @Override
                    public void onChanged(MyBillingProcessor.PurchaseState purchaseState) {
                        handleBillingResult(purchaseState, navigationView);
                    }
                });
    }

    /**
     * A true value shows the interstitial at once and false only logs a warning. The Boolean is
     * unboxed, so a null value would throw.
     */
    private void observeInterstitial() {
        interstitialAdManager.getInterstitialReady()
                .observe(this, new Observer<Boolean>() {

                    @Override
                    public void onChanged(Boolean ready) {

                        if (ready) {
                            Log.i(getClass().getName(),
                                            "The moPubInterstitial is ready.");
                            interstitialAdManager.getInterstitial().show();
                        } else {
                            Log.w(getClass().getName(),
                                            "The moPubInterstitial wasn't loaded yet.");
                        }

                    }
                });
    }

    /**
     * Null until onCreate has opened the history database.
     */
    public HistoryDatabase getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * Every result first goes to the billing processor, and super is called only when that returns
     * true. The request code then picks a branch: 0 for invitations, IntentIntegrator.REQUEST_CODE
     * for scans, 9999 for voice search. Any other code does nothing more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Google InAppBilling
        if(billingProcessor.getBillingProcessor().handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

        Log.d(tag, "BarcodeScannerActivity. onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        if (requestCode == 0) {
            // On RESULT_OK the sent ids are counted and the count is logged as a string, so three
            // ids give invitecount "3". Any other result code logs a failure without a count.
            if (resultCode == Activity.RESULT_OK) {
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, intent);
                // Anzahl der Ids = Anzahl der Einladungen, die versendet wurden.
                int anzahl = 0;
                for (String id : ids) {
                    Log.d(tag, "onActivityResult: sent invitation " + id);
                    anzahl++;
                }
                // Loggen bei Erfolg
                AnalyticsLogger.logEvent(BarcodeScannerActivity.this,
                        "invite",
                        "invitecount", String.valueOf(anzahl),
                        "inviteresult", "success");
            } else {
                //Loggen bei Misserfolg
                AnalyticsLogger.logEvent(BarcodeScannerActivity.this,
                        "invite",
                        "inviteresult", "failed");
            }
        } else if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            // A null result is ignored. A non-null result with null contents means the scanner was
            // left without a code.
            if (result != null) {
                if (result.getContents() == null) {
                    Log.d("Scan canceled", "SCAN CANCELED"); // Scan was canceled.
                    AnalyticsLogger.logEvent(BarcodeScannerActivity.this, "search", "search", "barcode", "scanprocess", "canceled");
                } else {
                    // The decoded text is stored in the history together with the format name from
                    // the same result.
                    String barcode = result.getContents();

                    // Keeps this activity's session in step with the last scan. TwoLayouts builds
                    // its own session from the extra, not from this one.
                    searchSession.setSearchTerm(barcode);

                    // Store the scan in the history
                    databaseHelper.insertScan(result.getFormatName(), barcode);

                    // Refresh the history
                    historyAdapter.swapCursor(historyCursor);

                    // Start a new Activity
                    // with the barcode as input
                    Intent twoLayoutsIntent = new Intent(this, TwoLayouts.class);
                    // TwoLayouts builds one search URL per selected site from this extra.
                    // searchKeyword sends typed text under the same key.
                    twoLayoutsIntent.putExtra("barcode", barcode);
                    startActivity(twoLayoutsIntent);
                    AnalyticsLogger.logEvent(BarcodeScannerActivity.this, "search", "search", "barcode", "scanprocess", "successful");
                }
            }
        } else if (requestCode == 9999) {
            // Voice search result
            if (resultCode == RESULT_OK) {
                // Only the first match is used, and it is placed in the search view without
                // submitting (false), so a voice result takes no further step here.
                ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (matches != null && matches.size() > 0) {
                    String searchWrd = matches.get(0);
                    if (!TextUtils.isEmpty(searchWrd)) {
                        searchView.setQuery(searchWrd, false);
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it leave the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the database and cursor exist before the adapter, searchView is set
        // before onCreateOptionsMenu binds it, and billing is observed last, once the fields
        // reached through handleBillingResult are set.
        super.onCreate(savedInstanceState);

        defaultPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        myPreferences = this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        // Copy the HaveShownPrefs flag from MyPreferences
        // into the default preferences
        if ((!defaultPreferences.contains("HaveShownPrefs")) && myPreferences.contains("HaveShownPrefs")) {
            // Copies the flag only when the default file lacks it and MyPreferences has it, so an
            // existing default value is never overwritten. commit writes it synchronously before
            // the layout loads.
            defaultPreferences.edit().putBoolean("HaveShownPrefs",
                    myPreferences.getBoolean("HaveShownPrefs", false)).commit();
        }

        // Load the content view (the layout)
        setContentView(R.layout.activity_barcode_scanner);

        Toolbar barcodeScannerToolbar = findViewById(R.id.toolbar);

        // Title and subtitle are set only when the layout has a toolbar.
        if (barcodeScannerToolbar != null) {
            // Setting the toolbar as action bar
            setSupportActionBar(barcodeScannerToolbar);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            getSupportActionBar().setSubtitle(getResources().getString(R.string.app_name_subtitle));
        }

        // Scan button
        Button scanButton = findViewById(R.id.scanButton);
        scanButton.setOnClickListener(v -> startBarcodeScan());

        // Navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, barcodeScannerToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes the
        // icon match the drawer's current state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Navigation drawer content listener
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Scan history
        databaseHelper = new HistoryDatabase(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // Reads every column of every history row, in the order SQLite returns them, since there
        // is no ORDER BY.
        historyCursor = db.rawQuery("SELECT  * FROM scanHistory", null);
        ListView itemsView = findViewById(R.id.lvItems);
        historyAdapter = new HistoryAdapter(this, historyCursor, 0);
        itemsView.setAdapter(historyAdapter);

        // Log the feedback counters
        Log.d(tag, "giveFeedback: Times you started the app:                " + defaultPreferences.getInt("appStartfeedbackCounter", 0));
        // Both values are read only for logging, defaulting to 0 and false when absent.
        Log.d(tag, "giveFeedback: Shown feedback box already?:              " + defaultPreferences.getBoolean("gaveFeedbackAlready", false));

        // Rate Dialog
        initRateDialog();

        // No search term yet
        searchSession = new SearchUrlBuilder(null, defaultPreferences);

        searchView = findViewById(R.id.search_view);
        // onActivityResult treats request code 9999 as a voice result and puts its first match
        // into this view.
        searchView.setVoiceSearch(true);
        setupSearchView(searchView);



        // Billing support
        billingProcessor = MyBillingProcessor.getInstance(this);
        // Observe the purchase state to update the UI
        observeBillingResult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu, so its items can be added to the action bar if it is present.
        getMenuInflater().inflate(R.menu.barcode_scanner, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar's search item; returning true displays the menu.
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed before its database. The interstitial manager is destroyed only if
        // ads were ever set up.
        historyCursor.close();
        databaseHelper.close();
        if(interstitialAdManager!=null) {
            interstitialAdManager.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The search item is consumed with true here because the bound search view handles it.
            // Every other id goes to the superclass.
            case R.id.action_search:
                Log.d(tag, "onOptionsItemSelected\t\taction_search");
                return true;
            default:
                Log.d(tag, "onOptionsItemSelected\t\taction_search");
                // As fallback we call the superclass
                // and pass every unprocessed id to it
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the first pause, which stops later onResume calls in this instance from reaching
        // rateManager.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only before the activity was paused for the first time
        if (!paused) {
            // Runs only on the resume right after onCreate, so returning from the scanner or
            // TwoLayouts doesn't repeat it in the same instance.
            rateManager.a(false);
        }

    }

    public SharedPreferences getDefaultPreferences() {
        return defaultPreferences;
    }

    /**
     * @return the adapter of the scan history
     */
    public HistoryAdapter getHistoryAdapter() {
        return historyAdapter;
    }

    public Cursor getHistoryCursor() {
        return historyCursor;
    }

    /**
     * Looks up the fragment in the adFragment container and adds a new AdFragment only when none
     * is there, so repeated ad-ready changes reuse the existing one.
     */
    public void addAdFragment() {

        AdFragment adFragment = (AdFragment) getSupportFragmentManager().findFragmentById(R.id.adFragment);
        if (adFragment == null) {
            Log.e("MoPub", "AdFragment is null");
            adFragment = AdFragment.newInstance();
            FragmentInstaller.addFragment(getSupportFragmentManager(), adFragment, R.id.adFragment);
        }
    }

    /**
     * The activity argument only selects the AdManager. This activity is always the lifecycle
     * owner. The ready value itself is never read, so every change, true or false, runs both setup
     * steps.
     */
    private void observeAdReady(Activity activity) {
        AdManager adManager = getAdManager(activity);

        LiveData<Boolean> adReady = adManager.getAdReady();
        // Every change of the ad-ready value calls addAdFragment and creates a new interstitial
        // manager, which loads and shows again. The earlier manager is destroyed first.
        adReady.observe(this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean ready) {
                        // Set up the ads when the ad state changes
                        addAdFragment();
                        initInterstitialAds();
                    }
                });
    }

    /**
     * Follows the scan success path for typed text. The format is stored as the string "null" and
     * the same "barcode" extra is used, but no analytics event is logged here because the submit
     * listener logs first.
     */
    private void searchKeyword(String url_text) {

        Log.v(tag, "Searching for keyword:\t\t" + url_text);

        searchSession.setSearchTerm(url_text);

        // Store the scan in the history
        databaseHelper.insertScan("null", url_text);

        // Refresh the history

        historyAdapter.swapCursor(historyCursor);

        // Start a new Activity
        // with the barcode as input
        Intent twoLayoutsIntent = new Intent(this, TwoLayouts.class);
        twoLayoutsIntent.putExtra("barcode", url_text);
        startActivity(twoLayoutsIntent);

    }

    public void setHistoryCursor(Cursor historyCursor) {
        this.historyCursor = historyCursor;
    }

    /**
     * Examples of the states: PLAYSERVICES_NOT_AVAILABLE hides the item and observes ads.
     * ALREADY_PURCHASED hides it and skips ads. JUST_PURCHASED keeps the item, observes ads, then
     * restarts the process with ProcessPhoenix. Other states only observe ads. A null state throws
     * at name().
     */
    public void handleBillingResult(MyBillingProcessor.PurchaseState purchaseState, NavigationView receiver) {
        Log.d(BarcodeScannerActivity.class.getName(),
                        "getBillingProcessorResult - onChanged. With result: "
                                + purchaseState.name());

        // Hiding the adfree menu point, if no playservices are available
        // or if they were already purchased
        if (purchaseState == MyBillingProcessor.PurchaseState.PLAYSERVICES_NOT_AVAILABLE
                        || purchaseState == MyBillingProcessor.PurchaseState.ALREADY_PURCHASED) {

            setAdFreeMenuVisible(receiver, false);
        }

        if (purchaseState != MyBillingProcessor.PurchaseState.ALREADY_PURCHASED) {
            observeAdReady(this);
        }

        if (purchaseState == MyBillingProcessor.PurchaseState.JUST_PURCHASED) {
            ProcessPhoenix.triggerRebirth(this);
        }

    }

    /**
     * A null receiver is ignored. The menu must contain nav_adfree, because findItem's result is
     * used without a check.
     */
    protected void setAdFreeMenuVisible(NavigationView receiver, boolean visible) {
        if (receiver != null) {
            Menu menu = receiver.getMenu();
            MenuItem adFreeItem = menu.findItem(R.id.nav_adfree);
            adFreeItem.setVisible(visible);
        }
    }

    /**
     * Returns the instance from AdManager.getInstance for the given activity.
     */
    public AdManager getAdManager(Activity activity) {
        return AdManager.getInstance(activity);
    }

    /**
     * Only the b override does work: it logs a manual search with the query, runs searchKeyword,
     * then calls searchView.a(). The a override returns false for every input.
     */
    private void setupSearchView(MaterialSearchView searchView) {
        // Make listener for later
        MaterialSearchView.OnQueryTextListener submitListener = new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean b(String query) {

                AnalyticsLogger.logEvent(getApplicationContext(), "search", "search_term", query, "search", "manual");
                searchKeyword(query);

                searchView.a();
                return true;
            }

            @Override
            public boolean a(String newText) {
                return false;
            }
        };

        searchView.setOnQueryTextListener(submitListener);
    }

    /**
     * Each known id starts its action and unknown ids do nothing. In every case the drawer closes
     * and true is returned. The ad-free item buys product adfree_001.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.scan_barcode) {
            Log.d(tag, "onNavigationItemSelected\t\tactions_scan_barcode clicked");
            startBarcodeScan();
        } else if (id == R.id.nav_settings) {
            Log.d(tag, "onNavigationItemSelected\t\taction_settings clicked");
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingsIntent);
        } else if (id == R.id.nav_invite) {
            Log.d(tag, "Settingsmenu\t\taction_invite clicked");
            InviteSender inviteSender = new InviteSender(this);
            inviteSender.shareInvite();
        } else if (id == R.id.nav_adfree) {
            purchase("adfree_001");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Passes this activity and the product id to the processor obtained in onCreate.
     */
    protected void purchase(String productId) {
        // Starts the purchase flow for the given product
        billingProcessor.getBillingProcessor().purchase(this, productId);
    }

    /**
     * Each of the three overrides logs a SELECT_CONTENT event with content type rateThisApp and
     * item id cancel, yes or no. Only the yes branch also shows a toast. The given context serves
     * both the toast and analytics.
     */
    public com.kobakei.ratethisapp.a_2 createRateCallback(Context context) {
        return new com.kobakei.ratethisapp.a_2() {
            @Override
            public void a() {
                // Log the "cancel" choice
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "cancel");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "rateThisApp");
                FirebaseAnalytics.getInstance(context)
                        .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }

            @Override
            public void b() {
                // Thank the user and log the "yes" choice
                Toast.makeText(context, R.string.rating_toast_yes, Toast.LENGTH_LONG)
                        .show();

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "yes");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "rateThisApp");
                FirebaseAnalytics.getInstance(context)
                        .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }

            @Override
            public void c() {
                // Log the "no" choice
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "no");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "rateThisApp");
                FirebaseAnalytics.getInstance(context)
                        .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        };
    }

}
