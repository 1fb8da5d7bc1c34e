package com.cydenex.mCamView2.TuyaSeries;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of the Tuya live screen's pager: the given fragments, in order. The list is the
 * caller's, so pages added to it show after notifyDataSetChanged.
 */
public class TuyaLiveFragmentStateAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> pages;

    public TuyaLiveFragmentStateAdapter(FragmentManager fm, List<? extends Fragment> pages) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
