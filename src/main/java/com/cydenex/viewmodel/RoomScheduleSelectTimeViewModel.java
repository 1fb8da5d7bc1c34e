package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Backs the screen that adds or edits one period of a day schedule. It reads its targets from
 * Realm and writes the result back in one transaction.
 */
public class RoomScheduleSelectTimeViewModel extends ViewModel {
    public enum MODE {
        /**
         * Add mode
         */
        ADDMODE,
        /**
         * Edit mode
         */
        EDITMODE
    }
    /**
     * Opened in the constructor and closed in onCleared. The managed objects held below are only
     * usable while it stays open, and only on the thread that opened it.
     */
    private Realm realm;
    private ThermostatScheduleInfo thermostatScheduleInfo;
    private DayScheduleInfo dayScheduleInfo;
    private MODE mode;
    private SetPointInfo startSetPointInfo,endSetPointInfo;
    private int selectedMode=0,startHour=0,startMin=0,endHour=0,endMin=0,setTemperature=0;
    private SingleLiveEvent<Void> doRefreshUIEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> updateDataInfoFinishEvent = new SingleLiveEvent<>();

    /**
     * Get the event to refresh UI.
     */
    public SingleLiveEvent<Void> getDoRefreshUIEvent() {
        return doRefreshUIEvent;
    }

    /**
     * Get the event fired when updating data is finished.
     */
    public SingleLiveEvent<Void> getUpdateDataInfoFinishEvent() {
        return updateDataInfoFinishEvent;
    }

    public RoomScheduleSelectTimeViewModel() {
        realm = Realm.getDefaultInstance();
        thermostatScheduleInfo = realm.where(ThermostatScheduleInfo.class).findFirst();
        // The selected day comes from the SelectDayScheduleInfo record. Without one,
        // dayScheduleInfo stays null and the add branch below cannot run.
        if(realm.where(SelectDayScheduleInfo.class).findFirst() != null){
            dayScheduleInfo = realm.where(SelectDayScheduleInfo.class).findFirst().getDayScheduleInfo();
        }
        // A stored SelectSetPointInfo means an existing point is being edited; otherwise a new one
        // is added.
        if(realm.where(SelectSetPointInfo.class).findFirst() != null){
            mode = MODE.EDITMODE;
            startSetPointInfo = realm.where(SelectSetPointInfo.class).findFirst().getSelectSetPointInfo();
            // Masking with 0xff turns the signed byte into 0..255, so custom mode stored as byte
            // -1 reads back as 255.
            selectedMode = startSetPointInfo.getHouseMode() & 0xff;
            startHour = startSetPointInfo.getHour() & 0xff;
            startMin = startSetPointInfo.getMin() & 0xff;
            setTemperature = startSetPointInfo.getTemperature() & 0xff;
            findStartTime();
        } else {
            mode = MODE.ADDMODE;
            selectedMode = 1;
            // Index numPoints is the first slot past the used points, so the list must hold more
            // entries than numPoints.
            startSetPointInfo = dayScheduleInfo.getSetPoints().get(dayScheduleInfo.getNumPoints());
        }
    }

    /**
     * While selected and match the start time of existing schedule,
     * we should set end time as next schedule start time.
     */
    private void findStartTime(){
        // Matches on start hour and minute only, so the first point with that time is used.
        SetPointInfo setPointInfo = dayScheduleInfo.getSetPoints().where()
                .equalTo("hour", startSetPointInfo.getHour())
                .equalTo("min", startSetPointInfo.getMin())
                .findFirst();
        // The end of the edited period is the point right after the start. indexOf gives -1 when
        // nothing matches, making result 0. Only indexes below numPoints are read; otherwise the
        // end stays 00:00.
        int result = dayScheduleInfo.getSetPoints().indexOf(setPointInfo) + 1;
        if(result>=0 && result<dayScheduleInfo.getNumPoints()){
            endSetPointInfo = dayScheduleInfo.getSetPoints().get(result);
            endHour = endSetPointInfo.getHour() & 0xff;
            endMin = endSetPointInfo.getMin() & 0xff;
        }
    }

    /**
     * Get mode type.
     * @return may be add mode or edit mode
     */
    public MODE getMode() {
        return mode;
    }

    /**
     * Get the ThermostatScheduleInfo object.
     * @return ThermostatScheduleInfo object
     */
    public ThermostatScheduleInfo getThermostatScheduleInfo() {
        return thermostatScheduleInfo;
    }

    /**
     * Get the DayScheduleInfo object.
     * @return DayScheduleInfo object
     */
    public DayScheduleInfo getDayScheduleInfo() {
        return dayScheduleInfo;
    }

    /**
     * Get the SetPointInfo object as start temperature.
     * @return
     * it may be null
     */
    public SetPointInfo getStartSetPointInfo() {
        return startSetPointInfo;
    }

    /**
     * Get the SetPointInfo object as the end temperature.
     * @return
     * it may be null
     */
    public SetPointInfo getEndTimeInfo(){return endSetPointInfo;}

    /**
     * Get schedule mode.
     * @return
     * like 1(HOME),2(AWAY),4(SLEEP),255(CUSTOM)
     */
    public int getSelectedMode() { return selectedMode; }

    /**
     * Get the current temperature status.
     * @return
     * the temperature status.
     */
    public int getSetTemperature() { return setTemperature; }

    /**
     * Get the start hour inside schedule.
     * @return
     * int type
     */
    public int getStartHour() {
        return startHour;
    }

    /**
     * Get the start minute inside schedule.
     * @return
     * int type
     */
    public int getStartMin() {
        return startMin;
    }

    /**
     * Get the end hour inside schedule.
     * @return
     * int type.
     */
    public int getEndHour() {
        return endHour;
    }

    /**
     * Get the end minute inside schedule.
     * @return
     * int type.
     */
    public int getEndMin() {
        return endMin;
    }

    /**
     * Get the set time which is useful.
     * @return
     * the setTime with the schedule mode "home","away","sleep","custom"
     */
    public RealmResults<SetPointInfo> getUsefulScheduleTime(){
        // (byte) 255 is -1, the stored form of custom mode. Points cleared to mode 0 drop out of
        // this query, which is how removed points stop being counted.
        return dayScheduleInfo.getSetPoints().where()
                .equalTo("houseMode", (byte) 1)
                .or()
                .equalTo("houseMode", (byte) 2)
                .or()
                .equalTo("houseMode", (byte) 4)
                .or()
                .equalTo("houseMode", (byte) 255)
                .findAll();
    }

    /**
     * Set start hour.
     * @param startHour
     * the start hour
     */
    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    /**
     * Set start minute.
     * @param startMin
     * the start minute
     */
    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    /**
     * Set end hour.
     * @param endHour
     * the end hour
     */
    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    /**
     * Set end minute.
     * @param endMin
     * the end minute
     */
    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    /**
     * Set temperature.
     * @param setTemperature
     * the customize temperature
     */
    public void setSetTemperature(int setTemperature) { this.setTemperature = setTemperature; }

    /**
     * Change the mode to UI.
     * @param selectedMode
     * the new mode from UI
     */
    public void changeHouseModeValue(int selectedMode){
        this.selectedMode = selectedMode;
        // Only a mode change refreshes the UI; the time and temperature setters do not.
        doRefreshUIEvent.call();
    }

    /**
     * Increase the customize temperature by UI actions.
     */
    public void addCustomTemperature(){
        // Scale 0 keeps the value in 10..28, any other scale in 50..82. A value outside the range
        // snaps to the nearest bound instead of stepping, e.g. 5 becomes 10 and 90 becomes 82; a
        // value already at 28 or 82 is left unchanged.
        if(thermostatScheduleInfo.getTemperatureScale() == 0){
            if(setTemperature>=10 && setTemperature<28) {
                setTemperature++;
            } else if(setTemperature<10){
                setTemperature = 10;
            } else if(setTemperature>28){
                setTemperature = 28;
            }
        } else {
            if(setTemperature>=50 && setTemperature<82) {
                setTemperature++;
            } else if(setTemperature<50){
                setTemperature = 50;
            } else if(setTemperature>82){
                setTemperature = 82;
            }
        }
    }

    /**
     * Decrease the customize temperature by UI actions.
     */
    public void lessCustomTemperature(){
        // Steps down to 10 on scale 0, or to 50 otherwise. A value below the floor is raised to
        // it; a value above the top bound is left unchanged.
        if(thermostatScheduleInfo.getTemperatureScale() == 0){
            if(setTemperature>10 && setTemperature<=28) {
                setTemperature--;
            } else if(setTemperature<10){
                setTemperature = 10;
            }
        } else {
            if(setTemperature>50 && setTemperature<=82) {
                setTemperature--;
            } else if(setTemperature<50){
                setTemperature = 50;
            }
        }
    }

    /**
     * Using to add real data into Realm,
     * and trigger pop back to schedule page.
     */
    public void updateSetInfoData() {
        // executeTransaction runs synchronously, so the data is committed before the finish event
        // pops the page.
        addSetInfoData();
        updateDataInfoFinishEvent.call();
    }

    /**
     * Using to add real data into Realm,
     * With some logics to decide what you will add/edit/update into Realm.
     */
    private void addSetInfoData(){
            realm.executeTransaction(realm -> {
                // 00:00 to 00:00 means the whole day: every slot is cleared and slot 0 alone
                // carries the chosen mode.
                if (startHour == 0 && startMin == 0 && endHour == 0 && endMin==0){
                   dayScheduleInfo.setNumPoints((byte) 1);
                   for(SetPointInfo setPointInfo:dayScheduleInfo.getSetPoints()){
                       setPointInfo.setTemperature((byte)0);
                       setPointInfo.setHour((byte)0);
                       setPointInfo.setMin((byte)0);
                       setPointInfo.setHouseMode((byte)0);
                   }
                    SetPointInfo setPointInfo = dayScheduleInfo.getSetPoints().get(0);
                    setPointInfo.setHouseMode((byte) selectedMode);
                    // Only custom mode (255) keeps a temperature; every other mode stores 0.
                    if (selectedMode == 255) {
                        setPointInfo.setTemperature((byte) setTemperature);
                    } else {
                        setPointInfo.setTemperature((byte)0);
                    }
                    setPointInfo.setHour((byte) 0);
                    setPointInfo.setMin((byte) 0);
                }
                else if (dayScheduleInfo.getNumPoints() == 0) {
                    // An empty day starting at 00:00 needs two points: the chosen mode, then home
                    // (1) from the end time.
                    if (startHour == 0 && startMin == 0) {
                        dayScheduleInfo.setNumPoints((byte) 2);
                        SetPointInfo setPointInfo = dayScheduleInfo.getSetPoints().get(0);
                        setPointInfo.setHouseMode((byte) selectedMode);
                        if (selectedMode == 255) {
                            setPointInfo.setTemperature((byte) setTemperature);
                        } else {
                            setPointInfo.setTemperature((byte)0);
                        }
                        setPointInfo.setHour((byte) startHour);
                        setPointInfo.setMin((byte) startMin);

                        SetPointInfo setPointInfo1 = dayScheduleInfo.getSetPoints().get(1);
                        setPointInfo1.setHouseMode((byte) 1);
                        setPointInfo1.setHour((byte) endHour);
                        setPointInfo1.setMin((byte) endMin);
                    } else {
                        // Otherwise an empty day gets three points: home from 00:00, the chosen
                        // mode from the start, and home again from the end unless the end is 00:00.
                        dayScheduleInfo.setNumPoints((byte) ((endHour == 0 && endMin == 0) ? 2 : 3));
                        SetPointInfo setPointInfo = dayScheduleInfo.getSetPoints().get(0);
                        setPointInfo.setHouseMode((byte) 1);
                        setPointInfo.setHour((byte) 0);
                        setPointInfo.setMin((byte) 0);

                        SetPointInfo setPointInfo1 = dayScheduleInfo.getSetPoints().get(1);
                        setPointInfo1.setHouseMode((byte) selectedMode);
                        if (selectedMode == 255) {
                            setPointInfo1.setTemperature((byte) setTemperature);
                        } else {
                            setPointInfo1.setTemperature((byte)0);
                        }
                        setPointInfo1.setHour((byte) startHour);
                        setPointInfo1.setMin((byte) startMin);

                        if (endHour != 0 || endMin != 0) {
                            SetPointInfo setPointInfo2 = dayScheduleInfo.getSetPoints().get(2);
                            setPointInfo2.setHouseMode((byte) 1);
                            setPointInfo2.setHour((byte) endHour);
                            setPointInfo2.setMin((byte) endMin);
                        }
                    }
                } else {
                    /**
                     * Decided to remove related custom/away/home/sleep set info settings which already exist,
                     * and reset them to 00:00 with no mode.
                     * And then to sort related list items,at last to configure numPoint value and other related list items.
                     * PS:Set last set info point will belong to set point of current page.
                     * NOTE:You should notice whether the last schedule item(set.getNumPoint()-1) is containing 1:Home 2:Away 4:Sleep 255:Custom or not.
                     */
                    ArrayList<SetPointInfo> firstFilterDataList = new ArrayList<>(getUsefulScheduleTime().where().lessThanOrEqualTo("hour", startHour).findAll());
                    // These queries filter by hour only; the loops below decide by minute. Middle
                    // covers hours from start to end inclusive. With end 00:00 the period runs to
                    // midnight, so last and middle cover every hour from the start onwards.
                    ArrayList<SetPointInfo> lastFilterDataList = new ArrayList<>(getUsefulScheduleTime().where().greaterThanOrEqualTo("hour", endHour).findAll());
                    ArrayList<SetPointInfo> middleFilterDataList = new ArrayList<>(getUsefulScheduleTime().where().not().lessThan("hour",startHour).not().greaterThan("hour",endHour).findAll());
                    if (endHour == 0 && endMin == 0){
                        lastFilterDataList = new ArrayList<>(getUsefulScheduleTime().where().greaterThanOrEqualTo("hour", startHour).lessThanOrEqualTo("hour", 24).findAll());
                        middleFilterDataList = new ArrayList<>(getUsefulScheduleTime().where().greaterThanOrEqualTo("hour",startHour).lessThanOrEqualTo("hour",24).findAll());
                    }

                    // Mode and temperature of the last overwritten point. They are reused for the
                    // end point so the schedule after the period resumes what was there; 0 means
                    // none was found.
                    byte historyMode = 0;
                    byte historyTemperature = 0;
                    for (SetPointInfo setPointInfo2 : middleFilterDataList) {
                        // Clears points strictly inside the period: a later hour than the start
                        // and before the end time.
                        if (setPointInfo2.getHour()>startHour && (setPointInfo2.getHour()<endHour || (setPointInfo2.getHour()==endHour && setPointInfo2.getMin()<endMin))){
                            historyTemperature = setPointInfo2.getTemperature();historyMode = setPointInfo2.getHouseMode();
                            setPointInfo2.setHour((byte) 0);
                            setPointInfo2.setMin((byte) 0);
                            setPointInfo2.setHouseMode((byte) 0);
                            setPointInfo2.setTemperature((byte) 0);
                        } else if (setPointInfo2.getHour()==startHour && setPointInfo2.getMin()>startMin && (startHour!=endHour || setPointInfo2.getMin()<endMin)){
                            historyTemperature = setPointInfo2.getTemperature();historyMode = setPointInfo2.getHouseMode();
                            setPointInfo2.setHour((byte) 0);
                            setPointInfo2.setMin((byte) 0);
                            setPointInfo2.setHouseMode((byte) 0);
                            setPointInfo2.setTemperature((byte) 0);
                        } else if (endHour == 0 && endMin == 0 && setPointInfo2.getHour()>startHour){
                            historyTemperature = setPointInfo2.getTemperature();historyMode = setPointInfo2.getHouseMode();
                            setPointInfo2.setHour((byte) 0);
                            setPointInfo2.setMin((byte) 0);
                            setPointInfo2.setHouseMode((byte) 0);
                            setPointInfo2.setTemperature((byte) 0);
                        } else if (endHour == 0 && endMin == 0 && setPointInfo2.getHour()>startHour && setPointInfo2.getHour()<=23 && setPointInfo2.getMin()==startMin){
                            historyTemperature = setPointInfo2.getTemperature();historyMode = setPointInfo2.getHouseMode();
                            setPointInfo2.setHour((byte) 0);
                            setPointInfo2.setMin((byte) 0);
                            setPointInfo2.setHouseMode((byte) 0);
                            setPointInfo2.setTemperature((byte) 0);
                        }
                    }

                    boolean overwrittenFound = historyMode != 0;
                    for (SetPointInfo setPointInfo4 : firstFilterDataList) {
                        // Points at or before the start time record the mode in effect, unless a
                        // point inside the period was already recorded. One at the exact start
                        // time, or later in that hour within the period, is cleared so the new
                        // start replaces it.
                        if (!overwrittenFound && (setPointInfo4.getHour()<startHour || setPointInfo4.getMin()<=startMin)) {
                            historyTemperature = setPointInfo4.getTemperature();historyMode = setPointInfo4.getHouseMode();
                        }
                        if (setPointInfo4.getHour()==startHour && setPointInfo4.getMin()>=startMin && (startHour!=endHour || setPointInfo4.getMin()<endMin)){
                            setPointInfo4.setHour((byte) 0);
                            setPointInfo4.setMin((byte) 0);
                            setPointInfo4.setHouseMode((byte) 0);
                            setPointInfo4.setTemperature((byte) 0);
                        }
                    }

                    for (SetPointInfo setPointInfo5 : lastFilterDataList) {
                        // In the end hour, points inside the period before the end minute are cleared.
                        if (setPointInfo5.getHour()==endHour && setPointInfo5.getMin()<endMin && (startHour!=endHour || setPointInfo5.getMin()>startMin)){
                            setPointInfo5.setHour((byte) 0);
                            setPointInfo5.setMin((byte) 0);
                            setPointInfo5.setHouseMode((byte) 0);
                            setPointInfo5.setTemperature((byte) 0);
                        }
                    }
                    /**
                     * Sort set info.
                     */
                    Collections.sort(dayScheduleInfo.getSetPoints());

                    /**
                     * Put the start point of current page after the useful items,
                     * then decide whether an end point should be added or not.
                     */
                    dayScheduleInfo.setNumPoints((byte) (getUsefulScheduleTime().size() + 1));
                    // Relies on the sort putting useful points first and cleared ones after, so
                    // the slot after them is free. E.g. 3 surviving points give numPoints 4, and
                    // the new start goes into slot 3.
                    SetPointInfo setPointInfo3 = dayScheduleInfo.getSetPoints().get(dayScheduleInfo.getNumPoints() - 1);
                    setPointInfo3.setHouseMode((byte) selectedMode);
                    if (selectedMode == 255) {
                        setPointInfo3.setTemperature((byte) setTemperature);
                    } else {
                        setPointInfo3.setTemperature((byte)0);
                    }
                    setPointInfo3.setHour((byte) startHour);
                    setPointInfo3.setMin((byte) startMin);

                    // No end point is added when one already exists at the end time, or when
                    // adding it would exceed 8 points.
                    if (getUsefulScheduleTime().where().equalTo("hour",endHour).equalTo("min",endMin).findFirst() == null) {
                        if(getUsefulScheduleTime().size() + 1 <= 8) {
                            dayScheduleInfo.setNumPoints((byte) (getUsefulScheduleTime().size() + 1));
                            SetPointInfo setPointInfo4 = dayScheduleInfo.getSetPoints().get(dayScheduleInfo.getNumPoints() - 1);
                            // With no overwritten point, the schedule resumes as home (1).
                            if (historyMode == 0) {
                                historyMode = 1;
                            }
                            setPointInfo4.setHouseMode(historyMode);
                            // Temperature is copied only when checkUsefulMode accepts the mode.
                            if (setPointInfo4.checkUsefulMode(historyMode)) {
                                setPointInfo4.setTemperature(historyTemperature);
                            }
                            setPointInfo4.setHour((byte) endHour);
                            setPointInfo4.setMin((byte) endMin);
                        }
                    }

                    Collections.sort(dayScheduleInfo.getSetPoints());
                    // allFinish is true when a pass merged something, so passes repeat until one
                    // changes nothing. The later of two equal neighbours is cleared; custom (byte
                    // -1) merges only when the temperatures match.
                    if(dayScheduleInfo.getNumPoints()>1) {
                        // Merge neighbouring points with the same mode (and same temperature for custom) until nothing changes.
                        boolean allFinish = true;
                        while (allFinish) {
                            allFinish = false;
                            for (int i = 1; i < dayScheduleInfo.getNumPoints(); i++) {
                                SetPointInfo setPointInfo1 = dayScheduleInfo.getSetPoints().get(i - 1);
                                SetPointInfo setPointInfo2 = dayScheduleInfo.getSetPoints().get(i);
                                if (setPointInfo1.getHouseMode() == setPointInfo2.getHouseMode() && setPointInfo1.checkUsefulMode(setPointInfo1.getHouseMode()) && setPointInfo2.checkUsefulMode(setPointInfo2.getHouseMode())) {
                                    if(setPointInfo1.getHouseMode() == -1) {
                                        if (setPointInfo1.getTemperature() == setPointInfo2.getTemperature()) {
                                            setPointInfo2.setHouseMode((byte) 0);
                                            setPointInfo2.setTemperature((byte) 0);
                                            setPointInfo2.setHour((byte) 0);
                                            setPointInfo2.setMin((byte) 0);
                                            allFinish = true;
                                        }
                                    } else {
                                        setPointInfo2.setHouseMode((byte) 0);
                                        setPointInfo2.setTemperature((byte) 0);
                                        setPointInfo2.setHour((byte) 0);
                                        setPointInfo2.setMin((byte) 0);
                                        allFinish = true;
                                    }
                                }
                            }
                            // Sorting and recounting after each pass keeps cleared slots out of
                            // the next pass.
                            Collections.sort(dayScheduleInfo.getSetPoints());
                            dayScheduleInfo.setNumPoints((byte) getUsefulScheduleTime().size());
                        }
                    } else {
                        Collections.sort(dayScheduleInfo.getSetPoints());
                        dayScheduleInfo.setNumPoints((byte) getUsefulScheduleTime().size());
                    }

                    Log.e("Dana","usefulData Size:"+getUsefulScheduleTime().size());
                }
        });
    }

    /**
     * Check whether the set time info is suitable or not.
     * @return
     * "true" means ok
     * "false" means no
     */
    public boolean checkTimesLogic(){
        // End 00:00 stands for midnight, so any start after 00:00 with end 00:00 is valid.
        // Otherwise the start must come before the end, e.g. 06:30–07:00 passes and 07:00–06:30
        // fails.
        if(endHour==0 && endMin==0 && startHour==0 && startMin==0){
            return true;
        } else if(startHour<endHour){
            return true;
        } else if(startHour==0 && endHour==0 && startMin<endMin) {
            return true;
        } else if (startHour==endHour && startMin<endMin){
            return true;
        } else if (startHour>0 && endHour==0 && endMin==0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check whether the selected mode is suitable or not.
     * @return
     * "true" means ok
     * "false" means no
     */
    public boolean checkSelectedMode(){
        if(selectedMode == 1 || selectedMode == 2 || selectedMode == 4 || selectedMode == 255){
         return true;
        } else {
            return false;
        }
    }

    /**
     * Check whether can set data into Realm, restrict the number of each date about schedule items.
     * @return
     * "true" means ok.
     * "false" means no.
     */
    public boolean canSetData(){
        // A day holds at most 8 points. Up to 6 existing points always leave room for the start
        // and end points that get added.
        ArrayList<SetPointInfo> usefulDataList = new ArrayList<>(getUsefulScheduleTime());
        if(startHour==0 && startMin==0 && endHour==0 && endMin==0){
            return true;
        }else if(dayScheduleInfo.getNumPoints()>=0 && dayScheduleInfo.getNumPoints()<=6){
            return true;
        } else {
            if(endHour==0 && endMin==0){
                // Points at or after the start are overwritten, and only a start point is added.
                // E.g. 8 useful points with 3 at or after the start give 8 - 3 + 1 = 6.
                int cnt = 0;
                for (SetPointInfo setPointInfo : usefulDataList) {
                    if(setPointInfo.getHour()>startHour || (setPointInfo.getHour()==startHour && setPointInfo.getMin()>=startMin)){
                        cnt++;
                    }
                }
                if(getUsefulScheduleTime().size()-cnt+1<=8){
                    return true;
                } else {
                    return false;
                }
            } else {
                // Points from the start time through the end time are overwritten, and both a
                // start and an end point are added, so the count is existing - overwritten + 2.
                int cnt = 0;
                for (SetPointInfo setPointInfo : usefulDataList) {
                    if((setPointInfo.getHour()==startHour && setPointInfo.getMin()==startMin) || (setPointInfo.getHour()>startHour && setPointInfo.getHour()<endHour) || (setPointInfo.getHour()==startHour && setPointInfo.getMin()>startMin) || (setPointInfo.getHour()==endHour && setPointInfo.getMin()<endMin) || (setPointInfo.getHour()==endHour && setPointInfo.getMin()==endMin)){
                        cnt++;
                    }
                }
                if(getUsefulScheduleTime().size()-cnt+2<=8){
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    protected void onCleared() {
        // Closes the instance opened in the constructor; the held Realm objects are invalid
        // afterwards.
        realm.close();
        super.onCleared();
    }
}
