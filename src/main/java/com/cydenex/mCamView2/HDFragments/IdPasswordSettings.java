package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;

/**
 * The manual add step (camera ID, name and passwords, checked online through libGSSc) as the
 * tablet's add pages open it; arguments "CameraData" and "Home" as the IdPasswordSettings page
 * reads them, result "CameraData" with RESULT_OK.
 */
public class IdPasswordSettings extends PageActivityFragment {

    public static IdPasswordSettings newInstance(Bundle bundle) {
        IdPasswordSettings fragment = new IdPasswordSettings();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<? extends Activity> pageClass() {
        return com.cydenex.mCamView2.IdPasswordSettings.class;
    }
}
