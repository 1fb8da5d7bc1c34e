package com.cydenex.viewmodel.models.hotkey;

import com.cydenex.utility.StringUtils;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;

/**
 * Realm-persisted hotkey of a gateway: a named list of actions run on demand. The byte[]
 * constructor decodes one hotkey record; backgroundColor and order are kept only in the app.
 */
public class HotkeyInfo extends RealmObject
        implements com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxyInterface {

    private int hotkeyID;
    private String hotkeyName;
    private int event_count;
    private int action_count;
    private int disabled;
    private int triggerStatus;
    private byte added_function;
    private int reserved;
    private int time_weekday_flag;
    private int schedule_method;
    private int houseMode;
    private long start_time;
    private long end_time;
    private int backgroundColor;
    private int order;
    private RealmList<HotkeyActionInfo> actionList = new RealmList<>();

    public HotkeyInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Decodes one hotkey record (item 226), which has the scene record's layout: 4-27 name (ends
     * at the first zero byte), 28 hotkey id, 29 event count, 30 action count, 31 disabled, 32
     * trigger status, 33 added function, 34 reserved, 36 weekday flags, 37 schedule method, 38
     * house mode, 40-43 start and 44-47 end time (little-endian), then 40-byte events (skipped)
     * and 32-byte actions. Actions that do not fit are left out; fewer than 48 bytes throw
     * ArrayIndexOutOfBoundsException.
     */
    public HotkeyInfo(byte[] record) {
        this();
        int nameLen = 0;
        while (nameLen < 24 && record[4 + nameLen] != 0) {
            nameLen++;
        }
        realmSet$hotkeyName(StringUtils.nameFormat(Arrays.copyOfRange(record, 4, 4 + nameLen)));
        realmSet$hotkeyID(record[28] & 0xFF);
        realmSet$event_count(record[29] & 0xFF);
        realmSet$action_count(record[30] & 0xFF);
        realmSet$disabled(record[31] & 0xFF);
        realmSet$triggerStatus(record[32] & 0xFF);
        realmSet$added_function(record[33]);
        realmSet$reserved(record[34] & 0xFF);
        realmSet$time_weekday_flag(record[36] & 0xFF);
        realmSet$schedule_method(record[37] & 0xFF);
        realmSet$houseMode(record[38] & 0xFF);
        realmSet$start_time(SceneInfo.littleEndianInt(record, 40));
        realmSet$end_time(SceneInfo.littleEndianInt(record, 44));
        int at = 48 + 40 * realmGet$event_count();
        for (int i = 0; i < realmGet$action_count() && at + 32 <= record.length; i++, at += 32) {
            realmGet$actionList().add(new HotkeyActionInfo(Arrays.copyOfRange(record, at, at + 32)));
        }
    }

    //region getters and setters
    public int getHotkeyID() {
        return realmGet$hotkeyID();
    }

    public String getHotkeyName() {
        return realmGet$hotkeyName();
    }

    public void setHotkeyName(String hotkeyName) {
        realmSet$hotkeyName(hotkeyName);
    }

    public int getEvent_count() {
        return realmGet$event_count();
    }

    public void setEvent_count(int event_count) {
        realmSet$event_count(event_count);
    }

    public int getAction_count() {
        return realmGet$action_count();
    }

    public void setAction_count(int action_count) {
        realmSet$action_count(action_count);
    }

    public int getDisabled() {
        return realmGet$disabled();
    }

    public void setDisabled(int disabled) {
        realmSet$disabled(disabled);
    }

    public int getTriggerStatus() {
        return realmGet$triggerStatus();
    }

    public void setTriggerStatus(int triggerStatus) {
        realmSet$triggerStatus(triggerStatus);
    }

    public byte getAdded_function() {
        return realmGet$added_function();
    }

    public void setAdded_function(byte added_function) {
        realmSet$added_function(added_function);
    }

    public int getReserved() {
        return realmGet$reserved();
    }

    public void setReserved(int reserved) {
        realmSet$reserved(reserved);
    }

    public int getTime_weekday_flag() {
        return realmGet$time_weekday_flag();
    }

    public void setTime_weekday_flag(int time_weekday_flag) {
        realmSet$time_weekday_flag(time_weekday_flag);
    }

    public int getSchedule_method() {
        return realmGet$schedule_method();
    }

    public void setSchedule_method(int schedule_method) {
        realmSet$schedule_method(schedule_method);
    }

    public int getHouseMode() {
        return realmGet$houseMode();
    }

    public void setHouseMode(int houseMode) {
        realmSet$houseMode(houseMode);
    }

    public long getStart_time() {
        return realmGet$start_time();
    }

    public void setStart_time(long start_time) {
        realmSet$start_time(start_time);
    }

    public long getEnd_time() {
        return realmGet$end_time();
    }

    public void setEnd_time(long end_time) {
        realmSet$end_time(end_time);
    }

    public int getBackgroundColor() {
        return realmGet$backgroundColor();
    }

    public void setBackgroundColor(int backgroundColor) {
        realmSet$backgroundColor(backgroundColor);
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    public RealmList<HotkeyActionInfo> getActionList() {
        return realmGet$actionList();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$hotkeyID() {
        return hotkeyID;
    }

    @Override
    public void realmSet$hotkeyID(int hotkeyID) {
        this.hotkeyID = hotkeyID;
    }

    @Override
    public String realmGet$hotkeyName() {
        return hotkeyName;
    }

    @Override
    public void realmSet$hotkeyName(String hotkeyName) {
        this.hotkeyName = hotkeyName;
    }

    @Override
    public int realmGet$event_count() {
        return event_count;
    }

    @Override
    public void realmSet$event_count(int event_count) {
        this.event_count = event_count;
    }

    @Override
    public int realmGet$action_count() {
        return action_count;
    }

    @Override
    public void realmSet$action_count(int action_count) {
        this.action_count = action_count;
    }

    @Override
    public int realmGet$disabled() {
        return disabled;
    }

    @Override
    public void realmSet$disabled(int disabled) {
        this.disabled = disabled;
    }

    @Override
    public int realmGet$triggerStatus() {
        return triggerStatus;
    }

    @Override
    public void realmSet$triggerStatus(int triggerStatus) {
        this.triggerStatus = triggerStatus;
    }

    @Override
    public byte realmGet$added_function() {
        return added_function;
    }

    @Override
    public void realmSet$added_function(byte added_function) {
        this.added_function = added_function;
    }

    @Override
    public int realmGet$reserved() {
        return reserved;
    }

    @Override
    public void realmSet$reserved(int reserved) {
        this.reserved = reserved;
    }

    @Override
    public int realmGet$time_weekday_flag() {
        return time_weekday_flag;
    }

    @Override
    public void realmSet$time_weekday_flag(int time_weekday_flag) {
        this.time_weekday_flag = time_weekday_flag;
    }

    @Override
    public int realmGet$schedule_method() {
        return schedule_method;
    }

    @Override
    public void realmSet$schedule_method(int schedule_method) {
        this.schedule_method = schedule_method;
    }

    @Override
    public int realmGet$houseMode() {
        return houseMode;
    }

    @Override
    public void realmSet$houseMode(int houseMode) {
        this.houseMode = houseMode;
    }

    @Override
    public long realmGet$start_time() {
        return start_time;
    }

    @Override
    public void realmSet$start_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public long realmGet$end_time() {
        return end_time;
    }

    @Override
    public void realmSet$end_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public int realmGet$backgroundColor() {
        return backgroundColor;
    }

    @Override
    public void realmSet$backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public RealmList<HotkeyActionInfo> realmGet$actionList() {
        return actionList;
    }

    @Override
    public void realmSet$actionList(RealmList<HotkeyActionInfo> actionList) {
        this.actionList = actionList;
    }
    //endregion
}
