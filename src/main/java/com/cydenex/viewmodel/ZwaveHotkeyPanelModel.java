/*
 * Keeps the Z-Wave hotkey panel's selection and page-source state in Realm for the selected
 * camera. Creating the ViewModel clears every SelectedHotkeyInfo row, so each panel starts with no
 * selection. selectHotkeyInfo adds a new HotkeyInfo plus a SelectedHotkeyInfo linked to it, and
 * removeSelectHotkeyInfo clears the selection rows again. All writes run synchronously in Realm
 * transactions on the caller's thread.
 */
package com.cydenex.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.PageSetting;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class ZwaveHotkeyPanelModel extends ViewModel {

    private Realm mRealm;

    public ZwaveHotkeyPanelModel(){
        mRealm = Realm.getDefaultInstance();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Deletes through mRealm, the same instance the transaction was opened on.
                mRealm.delete(SelectedHotkeyInfo.class);
            }
        });
    }


    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /**
     * Requires exactly one SelectCameraInfo row and throws otherwise; the camera is converted to
     * CameraData for the caller.
     */
    public CameraData getCurrentCameraDataFromRealm(){
        CameraData cameraData;
        final RealmResults<SelectCameraInfo> selectCameraInfos = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectCameraInfos.isEmpty())
            throw new RuntimeException("ZwaveSceneEveryDayViewModel SelectedCameraInfo size = 0");
        if (selectCameraInfos.size() > 1)
            throw new RuntimeException("ZwaveSceneEveryDayViewModel SelectedCameraInfo size > 1");
        cameraData = CameraInfoConverter.convertToCameraData(selectCameraInfos.first().getCameraInfo());
        return cameraData;
    }

    public void selectHotkeyInfo(final int sceneId){
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Creates a new, empty HotkeyInfo on each call rather than looking one up, and
                // links it as a selection; earlier selection rows are not removed here.
                HotkeyInfo info = realm.createObject(HotkeyInfo.class);

                if (info != null) {
                    SelectedHotkeyInfo info2 = mRealm.createObject(SelectedHotkeyInfo.class);
                    info2.setSelectedHotkeyInfo(info);
                }

            }
        });
    }

    public void removeSelectHotkeyInfo(){
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Removes only the selection rows; the HotkeyInfo objects they linked to stay in
                // Realm.
                mRealm.delete(SelectedHotkeyInfo.class);
            }
        });
    }

    /**
     * true sets the single PageSetting row's source to FROM_HOTKEY, false to FROM_SCENE; a missing
     * or duplicated row throws inside the transaction, which Realm cancels before rethrowing.
     */
    public void setSceneThenPageSouse2Hotkey(final boolean flag) {


        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                final RealmResults<PageSetting> pageSettings = mRealm.where(PageSetting.class).findAll();
                if (pageSettings.isEmpty())
                    throw new RuntimeException(" setSceneThenPageSouse PageSetting size = 0");
                if (pageSettings.size() > 1)
                    throw new RuntimeException(" setSceneThenPageSouse PageSetting size > 1");

                if (flag) pageSettings.first().setSceneThenPageSouse(PageSetting.SceneThenPageSource.FROM_HOTKEY);
                else pageSettings.first().setSceneThenPageSouse(PageSetting.SceneThenPageSource.FROM_SCENE);
            }
        });

    }


}
