package com.cydenex.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewCameraMainPage;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

/**
 * Opens the tapped sub-camera's own page (name or arrow of a row; the picture opens live view, see
 * SubCameraImgViewClickListener). Request code 17, as the camera list uses for that page.
 */
public class SubCameraNameClickListener implements View.OnClickListener {
    private final CameraData cameraData;
    private final Context context;
    private final NewHomeMainPageViewModel viewModel;

    public SubCameraNameClickListener(CameraData cd, Context context, NewHomeMainPageViewModel viewModel) {
        this.cameraData = cd;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        // The page reads the camera from the shared data, so the stored copy is put there first.
        viewModel.selectSubCameraInfo(cameraData.camId);
        ZwaveShareData.instance().cd_for_camList_item = viewModel.getCameraDataFromRealm(cameraData.camId);
        Intent intent = new Intent(context, NewCameraMainPage.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("camIsPrivacy", cameraData.isPrivacy);
        intent.putExtras(bundle);
        ((FragmentActivity) context).startActivityForResult(intent, 17);
    }
}
