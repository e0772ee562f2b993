/*
 * Shows the app's preference screen from R.xml.preferences inside a PreferenceActivity and gives
 * it an AppCompat action bar with an up button. To do that, it routes view, menu, title and
 * lifecycle calls through an AppCompatDelegate, which is created lazily on first use. Every
 * forwarding override goes through that one delegate. A SharedPreferences listener is registered
 * in onCreate and removed in onDestroy, and it records when the country selection has changed.
 */
package com.gallemex.pricecomparisonforamazonsellers.Activities;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NavUtils;

import com.gallemex.pricecomparisonforamazonsellers.R;

public class SettingsActivity extends PreferenceActivity{
    private final String logTag = SettingsActivity.class.getSimpleName();
    SharedPreferences preferences;
    private AppCompatDelegate delegate;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, and the
     * same instance is needed to unregister in onDestroy.
     */
    OnSharedPreferenceChangeListener preferenceListener;


    @Override protected void onCreate(Bundle savedInstanceState) {
        // The view factory must be installed before super.onCreate inflates anything, otherwise
        // AppCompat widgets are not substituted into the inflated views.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Fires for any preference key and always logs the current country selection, but only a
        // change to setCountry sets HaveShownPrefs to true, which apply writes asynchronously.
        preferenceListener = (sharedPreferences, key) -> {
            MultiSelectListPreference listPref = (MultiSelectListPreference) findPreference("setCountry");
            Log.d(logTag, "SettingsActivity key changed: " + key + " to Value: " + listPref.getValues());
            if (key.equals("setCountry")) {
                preferences.edit().putBoolean("HaveShownPrefs", true).apply();
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override public void setContentView(int layoutResId) {
        // Content goes through the delegate so it is laid out under the AppCompat action bar
        // rather than in the plain PreferenceActivity window.
        getDelegate().setContentView(layoutResId);
    }

    @Override public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the delegate's action bar title in step with the activity title.
        getDelegate().setTitle(title);
    }


    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override protected void onStop() {
        super.onStop();
        getDelegate().onStop();
        Log.d(logTag, "SettingsActivity stopped");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "SettingsActivity ondestory");
        getDelegate().onDestroy();
        // Pairs with the registration in onCreate, so the listener stops firing once the activity
        // is destroyed.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    private ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Created with a null callback; the first caller, the view-factory install in
            // onCreate, creates it and every later call reuses that instance.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            Log.d(logTag, "onOptionsItemSelected: android.R.id.home");
            // Up returns to the parent activity declared for this one and reports the item as
            // handled with true; any other item falls through to the framework.
            NavUtils.navigateUpFromSameTask(this);
        }else{
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


}
