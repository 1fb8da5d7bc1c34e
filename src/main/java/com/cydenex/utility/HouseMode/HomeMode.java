package com.cydenex.utility.HouseMode;

import com.cydenex.mCamView2.R;

public class HomeMode extends HouseMode {

    private final int modeType;

    /**
     * The type is whatever the caller passes in; getType returns it unchanged rather than a fixed
     * constant.
     */
    public HomeMode(int type){
        modeType = type;
    }

    @Override
    public int getType() {
        return modeType;
    }

    @Override
    public int getIconResIDWithState(boolean active) {
        if(active)
            return R.drawable.modehome;
        else
            return R.drawable.modehome_n;
    }

    @Override
    public int getTextResID() {
        return R.string.show_house_mode_home;
    }
}
