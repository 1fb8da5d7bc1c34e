package com.cydenex.utility;

import android.content.Context;
import android.view.View;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraTask.UnregisterPushSettingByCamIdTask;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * Delete button of a sub-camera row: after a confirmation the camera's pushes to this phone are
 * unregistered, its recordings list is cleared and it is removed from the stored cameras.
 */
public class SubCameraDeleteListener implements View.OnClickListener {
    private final CameraData cameraData;
    private final Context context;
    private final NewHomeMainPageViewModel viewModel;

    public SubCameraDeleteListener(CameraData cd, Context context, NewHomeMainPageViewModel viewModel) {
        this.cameraData = cd;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        new AlertCustomDialog(context)
                .setTitle(R.string.warning)
                .setMessage(context.getString(R.string.remove) + " " + cameraData.name + "?")
                .setPositiveButton(R.string.ok, (d, which) -> delete())
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void delete() {
        new UnregisterPushSettingByCamIdTask().execute(cameraData.camId);
        ZwaveShareData.instance().deleteCameraLocalFiles(cameraData.camId);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                CameraInfo info = r.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                if (info != null) info.deleteFromRealm();
            });
        } finally {
            realm.close();
        }
        // the home page's lists follow the selection; it is cleared with the camera
        viewModel.deselectSubCameraInfo();
    }
}
