package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;

import io.realm.Realm;

/**
 * The admin account page of a home or of one of its cameras: which device it edits and saving
 * the changed account and passwords to Realm after the device took them.
 */
public class OtherSettingsAdminLoginViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /** True when the page was opened for a camera of the home (a camera is selected). */
    public boolean getCheckHasSubCameraInfo() {
        SelectSubCameraInfo select = mRealm.where(SelectSubCameraInfo.class).findFirst();
        return select != null && select.getCameraInfo() != null;
    }

    public CameraData getCurrentCameraDataFromRealm() {
        CameraInfo home = ZwaveInfoStore.selectedCamera(mRealm);
        return home == null ? null : CameraInfoConverter.convertToCameraData(home);
    }

    /** A gateway's login password is also its video password. */
    public void updatePasswordDatas(String camId, String account, String password) {
        updateAdminAndVideoPassword(camId, password, account, password);
    }

    public void updateAdminAndVideoPassword(String camId, String videoPassword, String account, String password) {
        mRealm.executeTransaction(r -> {
            CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                info.setPassword(videoPassword);
                info.setSave_account(account);
                info.setSave_password(password);
            }
        });
    }
}
