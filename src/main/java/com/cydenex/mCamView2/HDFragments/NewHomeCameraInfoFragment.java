package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.CameraData;

/**
 * The menu page of a camera under a gateway: the same page as NewHomeControlInfoFragment, but the
 * edited camera goes back to the camera list in the result ("CameraData", RESULT_OK), which stores
 * it as its sub camera.
 */
public class NewHomeCameraInfoFragment extends NewHomeControlInfoFragment {

    public static NewHomeCameraInfoFragment newInstance(Bundle bundle) {
        NewHomeCameraInfoFragment fragment = new NewHomeCameraInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onSave(CameraData edited) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", edited);
        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
