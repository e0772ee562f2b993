package com.gallemex.pricecomparisonforamazonsellers.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Adds a fragment into a container of the activity's layout.
 */
public class FragmentInstaller {

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }
}
