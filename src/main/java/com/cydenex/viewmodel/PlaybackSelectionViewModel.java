package com.cydenex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.utility.SingleLiveEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The list side the playback calendars share: the recording tapped (kept, so the player opened
 * for it can read it), the back event of that player, and the edit mode in which taps check
 * recordings for download or deletion. The pop-up with those actions shows while at least one
 * recording is checked. T is the recording type; keyOf gives the value a recording is checked by.
 */
abstract class PlaybackSelectionViewModel<T> extends ViewModel {
    public MutableLiveData<T> onItemClick = new MutableLiveData<>();
    public SingleLiveEvent<Void> onBackClickEvent = new SingleLiveEvent<>();
    public MutableLiveData<Boolean> isEditMode = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> needShowPopUp = new MutableLiveData<>(false);
    protected final Set<Object> checked = new LinkedHashSet<>();

    protected abstract Object keyOf(T item);

    public void onItemClick(T item) {
        onItemClick.setValue(item);
    }

    /** The player closes. */
    public void callBackEvent() {
        onBackClickEvent.call();
    }

    /** Leaving edit mode drops the checks. */
    public void onEditModeClick() {
        boolean edit = !Boolean.TRUE.equals(isEditMode.getValue());
        if (!edit) {
            checked.clear();
        }
        isEditMode.setValue(edit);
        checkNeedToShowPopup();
    }

    public void onItemClickWhenEditMode(Object key) {
        if (!checked.remove(key)) {
            checked.add(key);
        }
        checkNeedToShowPopup();
    }

    public boolean isItemChecked(Object key) {
        return checked.contains(key);
    }

    public void removeCheckedItem(Object key) {
        checked.remove(key);
        checkNeedToShowPopup();
    }

    public void clearCheckedItems() {
        checked.clear();
        checkNeedToShowPopup();
    }

    public void checkNeedToShowPopup() {
        boolean show = Boolean.TRUE.equals(isEditMode.getValue()) && !checked.isEmpty();
        if (!Boolean.valueOf(show).equals(needShowPopUp.getValue())) {
            needShowPopUp.setValue(show);
        }
    }

    /** The checked recordings of the list, in list order. */
    public ArrayList<T> getCheckedItemsFileList(List<T> list) {
        ArrayList<T> result = new ArrayList<>();
        for (T item : list) {
            if (checked.contains(keyOf(item))) result.add(item);
        }
        return result;
    }
}
