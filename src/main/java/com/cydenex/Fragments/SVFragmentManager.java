/*
 * Process-wide registry of SVFragment instances in the order they were created.
 * SVFragment.onCreate fills it, onDetach empties it, and callers can look up or finish fragments
 * by exact class. Neither the singleton creation nor the list is synchronized.
 */
package com.cydenex.Fragments;

import android.util.Log;

import java.util.ArrayList;

public class SVFragmentManager {

    private static SVFragmentManager svFragmentManager;
    private final String TAG = "SVFragmentManager";

    /**
     * Can hold several instances of the same class.
     */
    private ArrayList<SVFragment> fragmentList = new ArrayList<>();

    public SVFragmentManager() {

    }


    /**
     * Creates the instance lazily on the first call.
     */
    public static SVFragmentManager getInstance() {
        if (svFragmentManager == null) {
            svFragmentManager = new SVFragmentManager();
        }

        return svFragmentManager;
    }

    public void addFragment(SVFragment frag) {
        Log.e(TAG, "addFragment:" + frag.getClass().getName());
        fragmentList.add(frag);
    }

    public void removeFragment(SVFragment frag) {
        Log.e(TAG, "removeFragment:" + frag.getClass().getName());
        // Fragment equality is identity, so only this exact instance is removed.
        fragmentList.remove(frag);
    }

    /**
     * Exact class match, so subclasses of target do not count.
     */
    public boolean hasTargetFragment(Class target) {
        if (fragmentList.size() == 0) return false;
        ArrayList<SVFragment> fList = new ArrayList<>(fragmentList);
        for (SVFragment f : fList) {
            if (f.getClass() == target) {
                return true;
            }
        }

        return false;
    }

    /**
     * Calls finish on every instance of target. An instance that is past onStop stays registered
     * until it detaches.
     */
    public void forceRemoveFragment(Class target) {
        if (fragmentList.size() == 0) return;
        ArrayList<SVFragment> fList = new ArrayList<>(fragmentList);
        for (SVFragment f : fList) {
            if (f.getClass() == target) {
                f.finish();
            }
        }
    }

    /** The fragment created last of those still attached, or null when there is none. */
    public SVFragment getLastSVFragment() {
        return fragmentList.isEmpty() ? null : fragmentList.get(fragmentList.size() - 1);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<SVFragment> getFragmentList() {
        return fragmentList;
    }

}
