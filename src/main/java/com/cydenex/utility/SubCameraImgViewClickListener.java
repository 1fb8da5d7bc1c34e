/*
 * Handles a click on a camera picture in the sub-camera list. It marks the camera as selected in
 * the view model, fetches that camera's CameraData, stores it in the shared ZwaveShareData
 * instance and opens a camera page for it.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.IncomingCallPage;
import com.cydenex.mCamView2.LiveVideoActivity;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

public class SubCameraImgViewClickListener implements View.OnClickListener {
    private static final String TAG = "SubCameraImgViewClickListener";

    ZwaveShareData shareData = ZwaveShareData.instance();
    private CameraData cameraData;
    private Context context;
    private NewHomeMainPageViewModel viewModel;


    public SubCameraImgViewClickListener(CameraData cd, Context context, NewHomeMainPageViewModel viewModel){
        cameraData=cd;
        this.context=context;

        this.viewModel=viewModel;
    }

    @Override
    public void onClick(View v) {
        // The selection is recorded before the data is fetched and passed on.
        viewModel.selectSubCameraInfo(cameraData.camId);

        CameraData selectedCameraData=viewModel.getCameraDataFromRealm(cameraData.camId);

        // Kept in the shared instance as well as in the "CameraData" intent extra; the doorbell
        // check below reads it from the shared instance.
        shareData.cd_for_camList_item = selectedCameraData;
        Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", selectedCameraData);
        intent.putExtras(bundle);
        boolean isBellModel = CameraUtils.isSupportDoorBell(shareData.cd_for_camList_item.model_id);

        // Doorbell models open IncomingCallPage; others open LiveVideoActivity with a slide-in
        // animation. Both use request code 28, so results come back to the hosting activity with
        // that code. context must be a FragmentActivity, or the cast throws ClassCastException.
        if (isBellModel) {
            intent.setClass(this.context, IncomingCallPage.class);
            ((FragmentActivity)this.context).startActivityForResult(intent, 28);
        }else
        {
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeCustomAnimation(this.context, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
            intent.setClass(this.context, LiveVideoActivity.class);
            ((FragmentActivity) this.context).startActivityForResult(intent, 28,options.toBundle());
        }

    }
}
