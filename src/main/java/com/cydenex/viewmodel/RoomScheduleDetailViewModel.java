/*
 * Edits one day of the first thermostat schedule stored in Realm, chosen by the selectDays index.
 * The view reads the active set points, asks for a delete or select, and listens to the
 * SingleLiveEvent fields for the result. A delete runs one Realm transaction: it blanks the
 * matching point, re-sorts, pins the first point to 00:00 and merges neighbours that repeat a
 * mode. The add and edit setups replace the Realm selection records with the current day, and with
 * a point for edit. The Realm opened in the constructor is closed in onCleared, so every call must
 * come before clearing.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

public class RoomScheduleDetailViewModel extends ViewModel {
    private final String TAG = "ScheduleDetailViewModel";

    /**
     * Taken from findFirst, so it is null when no schedule is stored, and every method that
     * indexes days would then throw a NullPointerException.
     */
    private ThermostatScheduleInfo scheduleInfo;
    private Realm realm;

    /**
     * Index into getDayScheduleInfos; it starts at 0 and is not range-checked here.
     */
    private int selectDays;
    private boolean deleteMode = false;

    private SingleLiveEvent<Void> notifyView = new SingleLiveEvent<>();
    private SingleLiveEvent<SetPointInfo> onDeleteSetPointInfoEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<SetPointInfo> onSelectSetPointInfoEvent = new SingleLiveEvent<>();

    public RoomScheduleDetailViewModel() {
        realm = Realm.getDefaultInstance();
        scheduleInfo = realm.where(ThermostatScheduleInfo.class).findFirst();
    }

    @Override
    protected void onCleared() {
        realm.close();
        super.onCleared();
    }

    public SingleLiveEvent<Void> getNotifyView() {
        return notifyView;
    }

    public SingleLiveEvent<SetPointInfo> getOnDeleteSetPointInfoEvent() {
        return onDeleteSetPointInfoEvent;
    }

    public SingleLiveEvent<SetPointInfo> getOnSelectSetPointInfoEvent() {
        return onSelectSetPointInfoEvent;
    }

    public void setSelectDays(int selectDays) {
        // Delete mode is left only when the day really changes; setting the same index keeps it
        // on.
        if(this.selectDays != selectDays)
            cancelDeleteMode();
        this.selectDays = selectDays;
    }

    public int getSelectDays() {
        return selectDays;
    }

    public void changeDeleteMode() {
        this.deleteMode = !deleteMode;
    }

    public boolean isDeleteMode() {
        return this.deleteMode;
    }

    public void cancelDeleteMode() {
        this.deleteMode = false;
    }

    public ThermostatScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public List<SetPointInfo> getUsefulScheduleTime() {
        // Only the first numPoints entries are returned, as a subList view of the day's list, so
        // later edits to that list show through it.
        return scheduleInfo.getDayScheduleInfos().get(selectDays).getSetPoints().subList(0, scheduleInfo.getDayScheduleInfos().get(selectDays).getNumPoints());
    }

    public void deleteSetPointFromRealm(SetPointInfo setPointInfo) {
        realm.executeTransaction(realm -> {
            SetPointInfo selectSch;
            int i;
            int changeCheck = 1;

            DayScheduleInfo dayScheduleInfo = scheduleInfo.getDayScheduleInfos().get(selectDays);
            // The byte count is read unsigned through &0xff before subtracting, so a stored 3
            // becomes 2. This reduced count drives the branches below.
            dayScheduleInfo.setNumPoints((byte)((dayScheduleInfo.getNumPoints()&0xff) - 1));

            // The match is on hour and minute only, and the first hit wins. If nothing matches, no
            // point is blanked, but the count has already been reduced.
            SetPointInfo realmSetPointInfo = dayScheduleInfo.getSetPoints().where()
                    .equalTo("hour", setPointInfo.getHour())
                    .equalTo("min", setPointInfo.getMin())
                    .findFirst();
            // The point is zeroed rather than removed, so the list keeps its length. Its houseMode
            // of 0 is not one of the modes getUsefulScheduleTimeSize counts, so it drops out of
            // the active points.
            if(realmSetPointInfo != null) {
                realmSetPointInfo.setMin((byte) 0);
                realmSetPointInfo.setHour((byte) 0);
                realmSetPointInfo.setHouseMode((byte) 0);
                realmSetPointInfo.setTemperature((byte) 0);
            }

            // Sorts so that the first-element checks below see the new order.
            Collections.sort(dayScheduleInfo.getSetPoints());

            // The first remaining point is moved to 00:00 so the day has a start. In the second
            // branch this only happens when its hour or its minute is non-zero.
            if (dayScheduleInfo.getNumPoints() == 1) {
                selectSch = dayScheduleInfo.getSetPoints().get(0);
                selectSch.setHour((byte) 0);
                selectSch.setMin((byte) 0);
            }else if (dayScheduleInfo.getSetPoints().get(0).getHour() > 0 || dayScheduleInfo.getSetPoints().get(0).getMin() > 0) {
                selectSch = dayScheduleInfo.getSetPoints().get(0);
                selectSch.setHour((byte) 0);
                selectSch.setMin((byte) 0);
            }

            // The return below leaves only the transaction lambda. The trailing sort and recount
            // are skipped, but the transaction still commits and notifyView still fires.
            if(dayScheduleInfo.getNumPoints() > 1) {
                // Merge adjacent set points with the same mode (and temperature for manual mode) until nothing changes
                while(changeCheck != 0) {
                    changeCheck = 0;
                    for (i = 1; i < dayScheduleInfo.getSetPoints().size(); i++) {
                        selectSch = dayScheduleInfo.getSetPoints().get(i-1);
                        // Both neighbours must share a mode and each must pass checkUsefulMode.
                        // For example, mode 1 at 06:00 followed by mode 1 at 08:00 blanks the
                        // 08:00 point and sets changeCheck to 1, which forces another pass.
                        if (selectSch.getHouseMode() == dayScheduleInfo.getSetPoints().get(i).getHouseMode() && selectSch.checkUsefulMode(selectSch.getHouseMode()) && dayScheduleInfo.getSetPoints().get(i).checkUsefulMode(dayScheduleInfo.getSetPoints().get(i).getHouseMode())) {
                            // Mode -1 also needs equal temperatures before the later point is
                            // blanked. Any other mode merges on the mode alone.
                            if (selectSch.getHouseMode() != -1) {
                                dayScheduleInfo.getSetPoints().get(i).setHouseMode((byte) 0);
                                dayScheduleInfo.getSetPoints().get(i).setTemperature((byte) 0);
                                dayScheduleInfo.getSetPoints().get(i).setHour((byte) 0);
                                dayScheduleInfo.getSetPoints().get(i).setMin((byte) 0);
                                changeCheck++;
                            } else {
                                if (selectSch.getTemperature() == dayScheduleInfo.getSetPoints().get(i).getTemperature()) {
                                    dayScheduleInfo.getSetPoints().get(i).setHouseMode((byte) 0);
                                    dayScheduleInfo.getSetPoints().get(i).setTemperature((byte) 0);
                                    dayScheduleInfo.getSetPoints().get(i).setHour((byte) 0);
                                    dayScheduleInfo.getSetPoints().get(i).setMin((byte) 0);
                                    changeCheck++;
                                }
                            }
                        }
                    }
                    Collections.sort(dayScheduleInfo.getSetPoints());
                    // After each pass the count is rebuilt from the houseMode query, so blanked
                    // points stop counting.
                    dayScheduleInfo.setNumPoints((byte)getUsefulScheduleTimeSize());
                }
                return;
            } else if (dayScheduleInfo.getNumPoints() == 0) {
                // When the last point was deleted, the first slot becomes a mode 1 point at 00:00
                // with a count of 1, so a day never ends up with zero active points.
                dayScheduleInfo.setNumPoints((byte) 1);
                selectSch = dayScheduleInfo.getSetPoints().get(0);
                selectSch.setHour((byte) 0);
                selectSch.setMin((byte) 0);
                selectSch.setHouseMode((byte) 1);
            }
            Collections.sort(dayScheduleInfo.getSetPoints());
            dayScheduleInfo.setNumPoints((byte)getUsefulScheduleTimeSize());
        });
        notifyView.call();
    }

    public int getUsefulScheduleTimeSize() {
        int size = 0;

        // Counts points whose houseMode is 1, 2, 4 or -1. Every other value, including 0 for
        // blanked points, is excluded.
        size = scheduleInfo.getDayScheduleInfos().get(selectDays).getSetPoints().where()
                .equalTo("houseMode", (byte) 0x01)
                .or().equalTo("houseMode", (byte) 0x02)
                .or().equalTo("houseMode", (byte) 0x04)
                .or().equalTo("houseMode", (byte) -1)
                .findAll().size();


        return size;
    }

    public void deleteSelectTime(int selTime) {
        // selTime indexes the active sublist. Nothing is changed in Realm here; the point is only
        // posted to observers.
        SetPointInfo selectSch = getUsefulScheduleTime().get(selTime);
        onDeleteSetPointInfoEvent.setValue(selectSch);
    }


    public void setSelectDayScheduleForAddMode() {
        realm.executeTransaction(realm -> {
            // Earlier selection records of both kinds are deleted first, so after the commit
            // exactly one SelectDayScheduleInfo exists.
            realm.where(SelectSetPointInfo.class).findAll().deleteAllFromRealm();
            realm.where(SelectDayScheduleInfo.class).findAll().deleteAllFromRealm();
            SelectDayScheduleInfo info = realm.createObject(SelectDayScheduleInfo.class);
            info.setDayScheduleInfo(scheduleInfo.getDayScheduleInfos().get(selectDays));
        });
    }

    public void setSelectedSetPointInfoForEditMode(SetPointInfo stpinfo) {
        realm.executeTransaction(realm -> {
            // As in add mode, old records are cleared so one SelectSetPointInfo and one
            // SelectDayScheduleInfo remain.
            realm.where(SelectSetPointInfo.class).findAll().deleteAllFromRealm();
            realm.where(SelectDayScheduleInfo.class).findAll().deleteAllFromRealm();
            SelectSetPointInfo info = realm.createObject(SelectSetPointInfo.class);
            info.setSelectSetPointInfo(stpinfo);

            SelectDayScheduleInfo dayScheduleInfo = realm.createObject(SelectDayScheduleInfo.class);
            dayScheduleInfo.setDayScheduleInfo(scheduleInfo.getDayScheduleInfos().get(selectDays));
        });
        // Posted only after the transaction has committed the selection records.
        onSelectSetPointInfoEvent.setValue(stpinfo);
    }
}
