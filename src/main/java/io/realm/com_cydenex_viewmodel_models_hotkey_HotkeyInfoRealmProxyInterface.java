package io.realm;

/**
 * Field accessors of the Realm model
 * com.cydenex.viewmodel.models.hotkey.HotkeyInfo.
 */
public interface com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxyInterface {
    public int realmGet$hotkeyID();
    public void realmSet$hotkeyID(int value);
    public String realmGet$hotkeyName();
    public void realmSet$hotkeyName(String value);
    public int realmGet$event_count();
    public void realmSet$event_count(int value);
    public int realmGet$action_count();
    public void realmSet$action_count(int value);
    public int realmGet$disabled();
    public void realmSet$disabled(int value);
    public int realmGet$triggerStatus();
    public void realmSet$triggerStatus(int value);
    public byte realmGet$added_function();
    public void realmSet$added_function(byte value);
    public int realmGet$reserved();
    public void realmSet$reserved(int value);
    public int realmGet$time_weekday_flag();
    public void realmSet$time_weekday_flag(int value);
    public int realmGet$schedule_method();
    public void realmSet$schedule_method(int value);
    public int realmGet$houseMode();
    public void realmSet$houseMode(int value);
    public long realmGet$start_time();
    public void realmSet$start_time(long value);
    public long realmGet$end_time();
    public void realmSet$end_time(long value);
    public int realmGet$backgroundColor();
    public void realmSet$backgroundColor(int value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public RealmList<com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo> realmGet$actionList();
    public void realmSet$actionList(RealmList<com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo> value);
}
