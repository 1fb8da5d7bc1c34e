package com.cydenex.viewmodel.models.scene;

import com.cydenex.utility.StringUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_scene_SceneInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;

/**
 * Realm-persisted scene of a gateway with its event ("if") and action ("then") commands. The
 * byte[] constructor decodes one scene record; the device-state fields are filled by the scene
 * pages.
 */
public class SceneInfo extends RealmObject
        implements com_cydenex_viewmodel_models_scene_SceneInfoRealmProxyInterface {

    private int sceneID;
    private String sceneName;
    private int num_event;
    private int num_action;
    private int disable;
    private int scene_status;
    private int time_weekday_flag;
    private int schedule_method;
    private int houseMode;
    private long start_time;
    private long end_time;
    private int num_cmds;
    private int support_notification_type;
    private int support_switch_type;
    private int support_sensor_type;
    private int support_other_type;
    private boolean alarm_switch;
    private boolean curtain_support;
    private boolean switch_support;
    private int isMulti;
    private int isMultiLevel;
    private int is_Red;
    private int is_Green;
    private int is_Blue;
    private String support_sensor;
    private int colorful_power_on_off_status;
    private String temperature_str;
    private String temperature_scale;
    private String humidity_str;
    private String humidity_scale;
    private String luminance_str;
    private String luminance_scale;
    private String ch4_str;
    private String ch4_scale;
    private String temperature_str_Thermostat;
    private String temperature_scale_Thermostat;
    private int fanPower;
    private int airStatus;
    private RealmList<SceneCmdClass> event_cmd_Status_list = new RealmList<>();
    private RealmList<SceneCmdClass> action_cmd_Status_list = new RealmList<>();

    public SceneInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Decodes one scene record (item 227). Offsets: 0-3 index, 4-27 name (ends at the first zero
     * byte), 28 scene id, 29 event count, 30 action count, 31 disable, 32 status, 36 weekday
     * flags, 37 schedule method, 38 house mode (kept only for schedule method 0x10, as in
     * ZwaveParseData), 40-43 start and 44-47 end time (little-endian), then the events and then
     * the actions. An event is 40 bytes when supportWebServer is set (SceneCmdClass's web-server
     * layout), else 32; an action is always 32 bytes (SceneCmdClass's plain layout). Records
     * that do not fit are left out; fewer than 48 bytes throw ArrayIndexOutOfBoundsException.
     */
    public SceneInfo(byte[] record, boolean supportWebServer) {
        this();
        int nameLen = 0;
        while (nameLen < 24 && record[4 + nameLen] != 0) {
            nameLen++;
        }
        realmSet$sceneName(StringUtils.nameFormat(Arrays.copyOfRange(record, 4, 4 + nameLen)));
        realmSet$sceneID(record[28] & 0xFF);
        realmSet$num_event(record[29] & 0xFF);
        realmSet$num_action(record[30] & 0xFF);
        realmSet$disable(record[31] & 0xFF);
        realmSet$scene_status(record[32] & 0xFF);
        realmSet$time_weekday_flag(record[36] & 0xFF);
        realmSet$schedule_method(record[37] & 0xFF);
        if (realmGet$schedule_method() == 0x10) {
            realmSet$houseMode(record[38] & 0xFF);
        }
        realmSet$start_time(littleEndianInt(record, 40));
        realmSet$end_time(littleEndianInt(record, 44));

        int at = 48;
        int eventSize = supportWebServer ? 40 : 32;
        for (int i = 0; i < realmGet$num_event() && at + eventSize <= record.length; i++, at += eventSize) {
            byte[] event = Arrays.copyOfRange(record, at, at + eventSize);
            realmGet$event_cmd_Status_list().add(new SceneCmdClass(event, supportWebServer));
        }
        for (int i = 0; i < realmGet$num_action() && at + 32 <= record.length; i++, at += 32) {
            byte[] action = Arrays.copyOfRange(record, at, at + 32);
            realmGet$action_cmd_Status_list().add(new SceneCmdClass(action, false));
        }
    }

    // Signed, as ZwaveParseData reads scene times: bytes 2C 01 00 00 give 300.
    public static int littleEndianInt(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | b[at + 3] << 24;
    }

    //region getters and setters
    public int getSceneID() {
        return realmGet$sceneID();
    }

    public String getSceneName() {
        return realmGet$sceneName();
    }

    public void setSceneName(String sceneName) {
        realmSet$sceneName(sceneName);
    }

    public int getNum_event() {
        return realmGet$num_event();
    }

    public void setNum_event(int num_event) {
        realmSet$num_event(num_event);
    }

    public int getNum_action() {
        return realmGet$num_action();
    }

    public void setNum_action(int num_action) {
        realmSet$num_action(num_action);
    }

    public int getDisable() {
        return realmGet$disable();
    }

    public void setDisable(int disable) {
        realmSet$disable(disable);
    }

    public int getScene_status() {
        return realmGet$scene_status();
    }

    public void setScene_status(int scene_status) {
        realmSet$scene_status(scene_status);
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

    public int getNum_cmds() {
        return realmGet$num_cmds();
    }

    public void setNum_cmds(int num_cmds) {
        realmSet$num_cmds(num_cmds);
    }

    public int getSupport_notification_type() {
        return realmGet$support_notification_type();
    }

    public void setSupport_notification_type(int support_notification_type) {
        realmSet$support_notification_type(support_notification_type);
    }

    public int getSupport_switch_type() {
        return realmGet$support_switch_type();
    }

    public void setSupport_switch_type(int support_switch_type) {
        realmSet$support_switch_type(support_switch_type);
    }

    public int getSupport_sensor_type() {
        return realmGet$support_sensor_type();
    }

    public void setSupport_sensor_type(int support_sensor_type) {
        realmSet$support_sensor_type(support_sensor_type);
    }

    public int getSupport_other_type() {
        return realmGet$support_other_type();
    }

    public void setSupport_other_type(int support_other_type) {
        realmSet$support_other_type(support_other_type);
    }

    public boolean getAlarm_switch() {
        return realmGet$alarm_switch();
    }

    public void setAlarm_switch(boolean alarm_switch) {
        realmSet$alarm_switch(alarm_switch);
    }

    public boolean isCurtain_support() {
        return realmGet$curtain_support();
    }

    public void setCurtain_support(boolean curtain_support) {
        realmSet$curtain_support(curtain_support);
    }

    public boolean isSwitch_support() {
        return realmGet$switch_support();
    }

    public void setSwitch_support(boolean switch_support) {
        realmSet$switch_support(switch_support);
    }

    public int getIsMulti() {
        return realmGet$isMulti();
    }

    public void setIsMulti(int isMulti) {
        realmSet$isMulti(isMulti);
    }

    public int getIsMultiLevel() {
        return realmGet$isMultiLevel();
    }

    public void setIsMultiLevel(int isMultiLevel) {
        realmSet$isMultiLevel(isMultiLevel);
    }

    public int getIs_Red() {
        return realmGet$is_Red();
    }

    public void setIs_Red(int is_Red) {
        realmSet$is_Red(is_Red);
    }

    public int getIs_Green() {
        return realmGet$is_Green();
    }

    public void setIs_Green(int is_Green) {
        realmSet$is_Green(is_Green);
    }

    public int getIs_Blue() {
        return realmGet$is_Blue();
    }

    public void setIs_Blue(int is_Blue) {
        realmSet$is_Blue(is_Blue);
    }

    public String getSupport_sensor() {
        return realmGet$support_sensor();
    }

    public void setSupport_sensor(String support_sensor) {
        realmSet$support_sensor(support_sensor);
    }

    public int getColorful_power_on_off_status() {
        return realmGet$colorful_power_on_off_status();
    }

    public void setColorful_power_on_off_status(int colorful_power_on_off_status) {
        realmSet$colorful_power_on_off_status(colorful_power_on_off_status);
    }

    public String getTemperature_str() {
        return realmGet$temperature_str();
    }

    public void setTemperature_str(String temperature_str) {
        realmSet$temperature_str(temperature_str);
    }

    public String getTemperature_scale() {
        return realmGet$temperature_scale();
    }

    public void setTemperature_scale(String temperature_scale) {
        realmSet$temperature_scale(temperature_scale);
    }

    public String getHumidity_str() {
        return realmGet$humidity_str();
    }

    public void setHumidity_str(String humidity_str) {
        realmSet$humidity_str(humidity_str);
    }

    public String getHumidity_scale() {
        return realmGet$humidity_scale();
    }

    public void setHumidity_scale(String humidity_scale) {
        realmSet$humidity_scale(humidity_scale);
    }

    public String getLuminance_str() {
        return realmGet$luminance_str();
    }

    public void setLuminance_str(String luminance_str) {
        realmSet$luminance_str(luminance_str);
    }

    public String getLuminance_scale() {
        return realmGet$luminance_scale();
    }

    public void setLuminance_scale(String luminance_scale) {
        realmSet$luminance_scale(luminance_scale);
    }

    public String getCh4_str() {
        return realmGet$ch4_str();
    }

    public void setCh4_str(String ch4_str) {
        realmSet$ch4_str(ch4_str);
    }

    public String getCh4_scale() {
        return realmGet$ch4_scale();
    }

    public void setCh4_scale(String ch4_scale) {
        realmSet$ch4_scale(ch4_scale);
    }

    public String getTemperature_str_Thermostat() {
        return realmGet$temperature_str_Thermostat();
    }

    public void setTemperature_str_Thermostat(String temperature_str_Thermostat) {
        realmSet$temperature_str_Thermostat(temperature_str_Thermostat);
    }

    public String getTemperature_scale_Thermostat() {
        return realmGet$temperature_scale_Thermostat();
    }

    public void setTemperature_scale_Thermostat(String temperature_scale_Thermostat) {
        realmSet$temperature_scale_Thermostat(temperature_scale_Thermostat);
    }

    public int getFanPower() {
        return realmGet$fanPower();
    }

    public void setFanPower(int fanPower) {
        realmSet$fanPower(fanPower);
    }

    public int getAirStatus() {
        return realmGet$airStatus();
    }

    public void setAirStatus(int airStatus) {
        realmSet$airStatus(airStatus);
    }

    public RealmList<SceneCmdClass> getEvent_cmd_Status_list() {
        return realmGet$event_cmd_Status_list();
    }

    public RealmList<SceneCmdClass> getAction_cmd_Status_list() {
        return realmGet$action_cmd_Status_list();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$sceneID() {
        return sceneID;
    }

    @Override
    public void realmSet$sceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    @Override
    public String realmGet$sceneName() {
        return sceneName;
    }

    @Override
    public void realmSet$sceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    public int realmGet$num_event() {
        return num_event;
    }

    @Override
    public void realmSet$num_event(int num_event) {
        this.num_event = num_event;
    }

    @Override
    public int realmGet$num_action() {
        return num_action;
    }

    @Override
    public void realmSet$num_action(int num_action) {
        this.num_action = num_action;
    }

    @Override
    public int realmGet$disable() {
        return disable;
    }

    @Override
    public void realmSet$disable(int disable) {
        this.disable = disable;
    }

    @Override
    public int realmGet$scene_status() {
        return scene_status;
    }

    @Override
    public void realmSet$scene_status(int scene_status) {
        this.scene_status = scene_status;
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
    public int realmGet$num_cmds() {
        return num_cmds;
    }

    @Override
    public void realmSet$num_cmds(int num_cmds) {
        this.num_cmds = num_cmds;
    }

    @Override
    public int realmGet$support_notification_type() {
        return support_notification_type;
    }

    @Override
    public void realmSet$support_notification_type(int support_notification_type) {
        this.support_notification_type = support_notification_type;
    }

    @Override
    public int realmGet$support_switch_type() {
        return support_switch_type;
    }

    @Override
    public void realmSet$support_switch_type(int support_switch_type) {
        this.support_switch_type = support_switch_type;
    }

    @Override
    public int realmGet$support_sensor_type() {
        return support_sensor_type;
    }

    @Override
    public void realmSet$support_sensor_type(int support_sensor_type) {
        this.support_sensor_type = support_sensor_type;
    }

    @Override
    public int realmGet$support_other_type() {
        return support_other_type;
    }

    @Override
    public void realmSet$support_other_type(int support_other_type) {
        this.support_other_type = support_other_type;
    }

    @Override
    public boolean realmGet$alarm_switch() {
        return alarm_switch;
    }

    @Override
    public void realmSet$alarm_switch(boolean alarm_switch) {
        this.alarm_switch = alarm_switch;
    }

    @Override
    public boolean realmGet$curtain_support() {
        return curtain_support;
    }

    @Override
    public void realmSet$curtain_support(boolean curtain_support) {
        this.curtain_support = curtain_support;
    }

    @Override
    public boolean realmGet$switch_support() {
        return switch_support;
    }

    @Override
    public void realmSet$switch_support(boolean switch_support) {
        this.switch_support = switch_support;
    }

    @Override
    public int realmGet$isMulti() {
        return isMulti;
    }

    @Override
    public void realmSet$isMulti(int isMulti) {
        this.isMulti = isMulti;
    }

    @Override
    public int realmGet$isMultiLevel() {
        return isMultiLevel;
    }

    @Override
    public void realmSet$isMultiLevel(int isMultiLevel) {
        this.isMultiLevel = isMultiLevel;
    }

    @Override
    public int realmGet$is_Red() {
        return is_Red;
    }

    @Override
    public void realmSet$is_Red(int is_Red) {
        this.is_Red = is_Red;
    }

    @Override
    public int realmGet$is_Green() {
        return is_Green;
    }

    @Override
    public void realmSet$is_Green(int is_Green) {
        this.is_Green = is_Green;
    }

    @Override
    public int realmGet$is_Blue() {
        return is_Blue;
    }

    @Override
    public void realmSet$is_Blue(int is_Blue) {
        this.is_Blue = is_Blue;
    }

    @Override
    public String realmGet$support_sensor() {
        return support_sensor;
    }

    @Override
    public void realmSet$support_sensor(String support_sensor) {
        this.support_sensor = support_sensor;
    }

    @Override
    public int realmGet$colorful_power_on_off_status() {
        return colorful_power_on_off_status;
    }

    @Override
    public void realmSet$colorful_power_on_off_status(int colorful_power_on_off_status) {
        this.colorful_power_on_off_status = colorful_power_on_off_status;
    }

    @Override
    public String realmGet$temperature_str() {
        return temperature_str;
    }

    @Override
    public void realmSet$temperature_str(String temperature_str) {
        this.temperature_str = temperature_str;
    }

    @Override
    public String realmGet$temperature_scale() {
        return temperature_scale;
    }

    @Override
    public void realmSet$temperature_scale(String temperature_scale) {
        this.temperature_scale = temperature_scale;
    }

    @Override
    public String realmGet$humidity_str() {
        return humidity_str;
    }

    @Override
    public void realmSet$humidity_str(String humidity_str) {
        this.humidity_str = humidity_str;
    }

    @Override
    public String realmGet$humidity_scale() {
        return humidity_scale;
    }

    @Override
    public void realmSet$humidity_scale(String humidity_scale) {
        this.humidity_scale = humidity_scale;
    }

    @Override
    public String realmGet$luminance_str() {
        return luminance_str;
    }

    @Override
    public void realmSet$luminance_str(String luminance_str) {
        this.luminance_str = luminance_str;
    }

    @Override
    public String realmGet$luminance_scale() {
        return luminance_scale;
    }

    @Override
    public void realmSet$luminance_scale(String luminance_scale) {
        this.luminance_scale = luminance_scale;
    }

    @Override
    public String realmGet$ch4_str() {
        return ch4_str;
    }

    @Override
    public void realmSet$ch4_str(String ch4_str) {
        this.ch4_str = ch4_str;
    }

    @Override
    public String realmGet$ch4_scale() {
        return ch4_scale;
    }

    @Override
    public void realmSet$ch4_scale(String ch4_scale) {
        this.ch4_scale = ch4_scale;
    }

    @Override
    public String realmGet$temperature_str_Thermostat() {
        return temperature_str_Thermostat;
    }

    @Override
    public void realmSet$temperature_str_Thermostat(String temperature_str_Thermostat) {
        this.temperature_str_Thermostat = temperature_str_Thermostat;
    }

    @Override
    public String realmGet$temperature_scale_Thermostat() {
        return temperature_scale_Thermostat;
    }

    @Override
    public void realmSet$temperature_scale_Thermostat(String temperature_scale_Thermostat) {
        this.temperature_scale_Thermostat = temperature_scale_Thermostat;
    }

    @Override
    public int realmGet$fanPower() {
        return fanPower;
    }

    @Override
    public void realmSet$fanPower(int fanPower) {
        this.fanPower = fanPower;
    }

    @Override
    public int realmGet$airStatus() {
        return airStatus;
    }

    @Override
    public void realmSet$airStatus(int airStatus) {
        this.airStatus = airStatus;
    }

    @Override
    public RealmList<SceneCmdClass> realmGet$event_cmd_Status_list() {
        return event_cmd_Status_list;
    }

    @Override
    public void realmSet$event_cmd_Status_list(RealmList<SceneCmdClass> event_cmd_Status_list) {
        this.event_cmd_Status_list = event_cmd_Status_list;
    }

    @Override
    public RealmList<SceneCmdClass> realmGet$action_cmd_Status_list() {
        return action_cmd_Status_list;
    }

    @Override
    public void realmSet$action_cmd_Status_list(RealmList<SceneCmdClass> action_cmd_Status_list) {
        this.action_cmd_Status_list = action_cmd_Status_list;
    }
    //endregion
}
