package com.cydenex.mCamView2.UserManagement;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.UserManagementActivityViewModel;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import java.io.File;

import io.realm.Realm;

/**
 * Binding adapter of user_management_item: the account's picture, the one chosen for it on this
 * gateway (RoomGroupImagePath kind 2, keyed by account id) or the default one. While the list is
 * in delete mode the picture cannot be tapped to change it, and it is dimmed.
 */
public class UserItemViewBinder {
    private static final int KIND_USER = 2;

    public static void setEditing(ImageView userImage, UserManagementActivityViewModel viewModel, UserAccountInfo item) {
        if (item == null || !item.isValid()) return;
        boolean deleteMode = viewModel != null && viewModel.getIsDeleteMode().get();
        userImage.setClickable(!deleteMode);
        userImage.setAlpha(deleteMode ? 0.5f : 1f);

        String path = customImagePath(item.getUserAccountId());
        if (path != null && new File(path).exists()) {
            Glide.with(userImage).load(Uri.fromFile(new File(path))).error(R.drawable.playback_event_online_user).into(userImage);
        } else {
            userImage.setImageResource(R.drawable.playback_event_online_user);
        }
    }

    private static String customImagePath(int userId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
            if (selected == null || selected.getCameraInfo() == null) return null;
            RoomGroupImagePath image = realm.where(RoomGroupImagePath.class)
                    .equalTo("camId", selected.getCameraInfo().getCamId())
                    .equalTo("roomId", userId)
                    .equalTo("RoomOrGroup", KIND_USER)
                    .findFirst();
            return image == null ? null : image.getImagePath();
        } finally {
            realm.close();
        }
    }
}
