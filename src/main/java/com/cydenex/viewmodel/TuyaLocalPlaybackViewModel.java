/*
 * Keeps the edit-mode state for a list of local playback records: an on/off flag, the items
 * checked while editing, and single-fire events for item clicks and for whether a pop-up is
 * needed. onItemClickWhenEditMode toggles items in clickedItemList and re-emits needShowPopUp
 * after every toggle. A Realm instance is opened in the constructor and closed in onCleared.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.TuyaSeries.LocalPlayback.TuyaLocalPlaybackGetter;
import com.cydenex.utility.SingleLiveEvent;

import io.realm.Realm;

import java.util.ArrayList;

public class TuyaLocalPlaybackViewModel extends ViewModel {

    // 點擊與編輯模式事件
    public SingleLiveEvent<TuyaLocalPlaybackGetter.TuyaLocalPlaybackData> onItemClick = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> isEditMode = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> needShowPopUp = new SingleLiveEvent<>();

    // 紀錄 local playback list point
    private ArrayList<TuyaLocalPlaybackGetter.TuyaLocalPlaybackData> clickedItemList = new ArrayList<>();

    private Realm mRealm;

    /**
     * isEditMode is set to false here so that onEditModeClick can unbox getValue() without it
     * being null.
     */
    public TuyaLocalPlaybackViewModel(){
        // 預設是false
        isEditMode.setValue(false);
        mRealm = Realm.getDefaultInstance();
    }

    public ArrayList<TuyaLocalPlaybackGetter.TuyaLocalPlaybackData> getClickedItemList() {
        return clickedItemList;
    }

    /**
     * When the flag is true (leaving edit mode), the checked items are cleared and needShowPopUp
     * is emitted before the flag is flipped; when entering edit mode only the flag changes.
     */
    public void onEditModeClick() {
        // 假使原本是 true, 代表這次 click 是要變回 false，所以要 trigger popup 事件
        if (true == isEditMode.getValue()) {
            clickedItemList.clear();
            needShowPopUp.setValue(isItemHasChecked());
        }
        // 切換目前的 Mode
        isEditMode.setValue(!isEditMode.getValue());
    }

    public synchronized boolean isItemHasChecked() {
        // 若有 item 有被按到，就真的要 popup
        return clickedItemList.size() > 0;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mRealm.close();
    }

    /**
     * Joins the titles of the checked items in click order, each followed by a newline, e.g.
     * titles A then B give A, newline, B, newline; with nothing checked the result is an empty
     * string.
     */
    public String getCheckedItemsFileName(){
        StringBuilder fileNamesStringBuild = new StringBuilder();
        for(TuyaLocalPlaybackGetter.TuyaLocalPlaybackData tuyaLocalPlaybackData : clickedItemList){
            fileNamesStringBuild.append(tuyaLocalPlaybackData.recordFileTitle);
            fileNamesStringBuild.append("\n");
        }
        return fileNamesStringBuild.toString();
    }

    public boolean isItemChecked(TuyaLocalPlaybackGetter.TuyaLocalPlaybackData item){
        return clickedItemList.contains(item);
    }

    /**
     * contains and remove use the item's equals, so clicking an equal item again unchecks it and
     * this path never adds a duplicate.
     */
    public void onItemClickWhenEditMode(TuyaLocalPlaybackGetter.TuyaLocalPlaybackData item){
        // 一個 item 被按下，如果原本已經在 List 裏面，就移除，不在的話，就加入
        if (true == clickedItemList.contains(item)) {
            clickedItemList.remove(item);
        } else {
            clickedItemList.add(item);
        }

        checkNeedToShowPopup();
    }

    public synchronized void checkNeedToShowPopup() {
        needShowPopUp.setValue(isItemHasChecked());
    }
}
