package com.cydenex.utility.HouseMode;

import com.cydenex.mCamView2.R;

public class SleepMode extends HouseMode {

    private final int modeType;

    /**
     * The type is whatever the caller passes in; getType returns it unchanged rather than a fixed
     * constant.
     */
    public SleepMode(int type){
        modeType = type;
    }


    @Override
    public int getType() {
        return modeType;
    }

    @Override
    public int getIconResIDWithState(boolean active) {
        if(active)
            return R.drawable.modesleep;
        else
            return R.drawable.modesleep_n;
    }

    @Override
    public int getTextResID() {
        return R.string.show_house_mode_sleep;
    }
}
