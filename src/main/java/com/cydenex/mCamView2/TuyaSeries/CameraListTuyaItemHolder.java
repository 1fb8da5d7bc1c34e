/*
 * Binds a Tuya camera entry into the shared row layout, reading its icon from the app's files
 * directory named after the camera id and skipping the reload when path and size are unchanged.
 * The delete button opens a three-button dialog: the first choice drops the camera from the local
 * list and fires a UI refresh, while the second shows the loading dialog and asks the view model
 * to delete the device on the server, refetching data on success or showing an alert that
 * refreshes on failure. Tapping the picture sends the Tuya camera info to the live-page event, and
 * tapping the name opens a settings fragment on the hosting activity.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameralistWithTuyaItemBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MultiButtonDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.viewmodel.CameraListWithTuyaViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;

import java.io.File;

public class CameraListTuyaItemHolder extends AbstractDraggableItemViewHolder {
    private CameralistWithTuyaItemBinding binding;
    private Context context;
    CameraListWithTuyaViewModel viewModel;
    private long fileSize = 0;
    private String loadedIconPath = null;
    public CameraListTuyaItemHolder(CameralistWithTuyaItemBinding binding, CameraListWithTuyaViewModel viewModel) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
        this.viewModel = viewModel;
    }

    public void bind(@NonNull CameraWithTuyaInfo cameraWithTuyaInfo) {
        if (viewModel.delectMode.getValue()) {
            binding.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            binding.deleteBtn.setVisibility(View.GONE);
        }
        // getFileStreamPath gives a File inside the app's private files directory named by the
        // camera id, so the icon path is that directory plus /camIcon.jpg.
        String iconPath =  context.getFileStreamPath(cameraWithTuyaInfo.getTuyaCameraInfo().getCamId()) + "/camIcon.jpg";
        File file = new File(iconPath);
        if (file.exists())	{
            // The size and path are stored before the load starts, so a rebind with the same file
            // and file size skips the reload.
            if (fileSize != file.length() || !iconPath.equals(loadedIconPath)) {
                fileSize = file.length();
                loadedIconPath = iconPath;
                // only load when file is exist and the file is been change(fileSize)
                Glide.with(binding.camPic)
                        .load(file)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .override(100, 100)
                        .error(R.drawable.default_cam_img)
                        .into(binding.camPic);
            }
        } else {
            // don't have image then we reset viewholder status
            fileSize = 0;
            binding.camPic.setImageResource(R.drawable.default_cam_img);
        }
        binding.camName.setText(cameraWithTuyaInfo.getTuyaCameraInfo().getName());
        binding.deleteBtn.setOnClickListener(v -> {
            // The title joins the remove string, the camera name and the id, so a name Door with
            // id 42 gives the remove text followed by " - Door / 42".
            String title = context.getResources().getString(R.string.remove) + " - "
                    + cameraWithTuyaInfo.getTuyaCameraInfo().getName()
                    + " / "+ cameraWithTuyaInfo.getTuyaCameraInfo().getCamId();
            String message = context.getResources().getString(R.string.please_select);
            new MultiButtonDialog(context, title, message, new MultiButtonDialog.Callback() {
                @Override
                public void onClickButton1() {
                    // Local removal only: the entry leaves the view model's list and the refresh
                    // event redraws it, with no server call.
                    viewModel.deleteTuyaCameraFromCameraWithTuyaInfoList(cameraWithTuyaInfo);
                    viewModel.doReflashUIEvent.call();
                }

                @Override
                public void onClickButton2() {
                    deleteItemToTuyaServer(cameraWithTuyaInfo.getTuyaCameraInfo().getDeviceId());
                }

                // The third button has no action here.
                @Override
                public void onClickButton3() {
                }
            }).setButtonText(1, R.string.remove_this_camera_from_cameralist)
                    .setButtonText(2, R.string.remove_this_camera_from_your_account)
                    .createDialogThenShow();
        });
        binding.camPic.setOnClickListener(v->{
            viewModel.gotoTuyaLivePage.setValue(cameraWithTuyaInfo.getTuyaCameraInfo());
        });
        binding.camName.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("tuya_CamId", cameraWithTuyaInfo.getTuyaCameraInfo().getCamId());
            ((SVBaseActivity) context).startFragment(R.id.rightFrameLayout,TuyaSettingPage.getInstance(bundle));
        });
    }

    private void deleteItemToTuyaServer(String deviceId) {
        // The loading dialog is raised before the request, and neither callback below dismisses it
        // directly.
        viewModel.doLoadingDialog.call();
        viewModel.deleteItemToTuyaServer(deviceId, new CameraListWithTuyaViewModel.CallbackDeleteTuya() {
            @Override
            public void onDeleteSuccess() {
                // On success the list is refetched from the server instead of editing the local
                // list.
                viewModel.getDataFromServer();
            }

            @Override
            public void onDeleteFailure() {
                AlertCustomDialog dialog = new AlertCustomDialog(context);
                dialog.setMessage(R.string.delcam_delete_camera_failed);
                dialog.setCancelable(false);
                // The alert cannot be cancelled, so the UI refresh runs only after OK is pressed.
                dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
                    viewModel.doReflashUIEvent.call();
                });
                dialog.create().show();
            }
        });
    }
}
