package com.cydenex.viewmodel.models.device;

import com.cydenex.models.Device;
import com.cydenex.utility.StringUtils;
import com.cydenex.viewmodel.models.MultiChannelDataMap;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_device_DeviceInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;

/**
 * Realm-persisted Z-Wave node of a gateway. parseData decodes one node record; the other fields
 * come from the device lists the pages build.
 */
public class DeviceInfo extends RealmObject
        implements com_cydenex_viewmodel_models_device_DeviceInfoRealmProxyInterface {

    private int node_id;
    private String node_name;
    private int capability;
    private int number_of_end_point;
    private int inactive_hours;
    private int basic;
    private int generic;
    private int specific;
    private int num_cmds;
    private int support_notification_type;
    private int support_routing_sensor_binary;
    private int support_switch_type;
    private int support_sensor_type;
    private int support_other_type;
    private int is_Red;
    private int is_Green;
    private int is_Blue;
    private int isMulti;
    private int isMultiLevel;
    private byte[] manufacturerId;
    private boolean hasWakeupFunc;
    private int wakeupTime;
    private int minWakeupTime;
    private int maxWakeupTime;
    private int defWakeupTime;
    private int stepWakeupTime;
    private int themostatSetpointTempValue;
    private double temperature_str;
    private String temperature_scale;
    private double humidity_str;
    private String humidity_scale;
    private double luminance_str;
    private String luminance_scale;
    private double temperature_str_Thermostat;
    private String temperature_scale_Thermostat;
    private int fanPower;
    private int airStatus;
    private RealmList<CmdClassInfo> cmdClassList = new RealmList<>();
    private RealmList<MultiChannelDataMap> multiChannelDataMaps = new RealmList<>();
    private RealmList<MultiChannelBinary> multi_status = new RealmList<>();
    private RealmList<MultiChannelLevel> multiLevel_status = new RealmList<>();

    public DeviceInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // -1 means not reported, as in ZwaveAllInfoData.
        support_notification_type = -1;
        support_routing_sensor_binary = -1;
        support_switch_type = -1;
        support_sensor_type = -1;
        support_other_type = -1;
        is_Red = -1;
        is_Green = -1;
        is_Blue = -1;
        wakeupTime = -1;
        minWakeupTime = -1;
        maxWakeupTime = -1;
        defWakeupTime = -1;
        stepWakeupTime = -1;
        themostatSetpointTempValue = -1;
        fanPower = -1;
        airStatus = -1;
    }

    /**
     * Decodes one node record (the value of item 207, 240 or 211). Offsets: 0-3 record index, 4
     * capability, 5 security (the end point count), 6 inactive hours plus one, 7 basic, 8
     * generic, 9 specific, 10 node id, 11-30 name (ends at the first zero byte), 31 command
     * count, then 28 bytes per command: length, class, command and 25 parameter bytes. A record
     * that ends early gives fewer commands than the count; fewer than 32 bytes throw
     * ArrayIndexOutOfBoundsException.
     */
    public void parseData(byte[] buffer) {
        realmSet$capability(buffer[4] & 0xFF);
        realmSet$number_of_end_point(buffer[5] & 0xFF);
        realmSet$inactive_hours(buffer[6] & 0xFF);
        realmSet$basic(buffer[7] & 0xFF);
        realmSet$generic(buffer[8] & 0xFF);
        realmSet$specific(buffer[9] & 0xFF);
        realmSet$node_id(buffer[10] & 0xFF);
        int nameLen = 0;
        while (nameLen < 20 && buffer[11 + nameLen] != 0) {
            nameLen++;
        }
        realmSet$node_name(StringUtils.nameFormat(Arrays.copyOfRange(buffer, 11, 11 + nameLen)));
        realmSet$num_cmds(buffer[31] & 0xFF);

        RealmList<CmdClassInfo> commands = new RealmList<>();
        for (int i = 0, at = 32; i < realmGet$num_cmds() && at + 3 <= buffer.length; i++, at += 28) {
            CmdClassInfo info = new CmdClassInfo();
            info.setCmdLen(buffer[at] & 0xFF);
            info.setCmd_class(buffer[at + 1] & 0xFF);
            info.setCmd(buffer[at + 2] & 0xFF);
            // Always 25 bytes; a record cut short is padded with zeros.
            info.setParameters(Arrays.copyOfRange(buffer, at + 3, at + 28));
            info.setGeneric(realmGet$generic());
            info.setSpecific(realmGet$specific());
            commands.add(info);
        }
        realmSet$cmdClassList(commands);

        // Switch, sensor and notification types follow the rules of models.Device, which reads
        // the same record behind a 4-byte item header (type and length, not read).
        byte[] withHeader = new byte[buffer.length + 4];
        System.arraycopy(buffer, 0, withHeader, 4, buffer.length);
        Device device = new Device(withHeader);
        realmSet$support_notification_type(device.support_notification_type);
        realmSet$support_routing_sensor_binary(device.support_routing_sensor_binary);
        realmSet$support_switch_type(device.support_switch_type);
        realmSet$support_sensor_type(device.support_sensor_type);
        realmSet$support_other_type(device.support_other_type);
    }

    //region getters and setters
    public int getNode_id() {
        return realmGet$node_id();
    }

    public void setNode_id(int node_id) {
        realmSet$node_id(node_id);
    }

    public String getNode_name() {
        return realmGet$node_name();
    }

    public void setNode_name(String node_name) {
        realmSet$node_name(node_name);
    }

    public int getCapability() {
        return realmGet$capability();
    }

    public void setCapability(int capability) {
        realmSet$capability(capability);
    }

    public int getNumber_of_end_point() {
        return realmGet$number_of_end_point();
    }

    public void setNumber_of_end_point(int number_of_end_point) {
        realmSet$number_of_end_point(number_of_end_point);
    }

    public int getInactive_hours() {
        return realmGet$inactive_hours();
    }

    public void setInactive_hours(int inactive_hours) {
        realmSet$inactive_hours(inactive_hours);
    }

    public int getBasic() {
        return realmGet$basic();
    }

    public void setBasic(int basic) {
        realmSet$basic(basic);
    }

    public int getGeneric() {
        return realmGet$generic();
    }

    public void setGeneric(int generic) {
        realmSet$generic(generic);
    }

    public int getSpecific() {
        return realmGet$specific();
    }

    public void setSpecific(int specific) {
        realmSet$specific(specific);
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

    public int getSupport_routing_sensor_binary() {
        return realmGet$support_routing_sensor_binary();
    }

    public void setSupport_routing_sensor_binary(int support_routing_sensor_binary) {
        realmSet$support_routing_sensor_binary(support_routing_sensor_binary);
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

    public byte[] getManufacturerId() {
        return realmGet$manufacturerId();
    }

    public void setManufacturerId(byte[] manufacturerId) {
        realmSet$manufacturerId(manufacturerId);
    }

    public boolean isHasWakeupFunc() {
        return realmGet$hasWakeupFunc();
    }

    public void setHasWakeupFunc(boolean hasWakeupFunc) {
        realmSet$hasWakeupFunc(hasWakeupFunc);
    }

    public int getWakeupTime() {
        return realmGet$wakeupTime();
    }

    public int getMinWakeupTime() {
        return realmGet$minWakeupTime();
    }

    public void setMinWakeupTime(int minWakeupTime) {
        realmSet$minWakeupTime(minWakeupTime);
    }

    public int getMaxWakeupTime() {
        return realmGet$maxWakeupTime();
    }

    public void setMaxWakeupTime(int maxWakeupTime) {
        realmSet$maxWakeupTime(maxWakeupTime);
    }

    public int getDefWakeupTime() {
        return realmGet$defWakeupTime();
    }

    public void setDefWakeupTime(int defWakeupTime) {
        realmSet$defWakeupTime(defWakeupTime);
    }

    public int getStepWakeupTime() {
        return realmGet$stepWakeupTime();
    }

    public void setStepWakeupTime(int stepWakeupTime) {
        realmSet$stepWakeupTime(stepWakeupTime);
    }

    public int getThemostatSetpointTempValue() {
        return realmGet$themostatSetpointTempValue();
    }

    public void setThemostatSetpointTempValue(int themostatSetpointTempValue) {
        realmSet$themostatSetpointTempValue(themostatSetpointTempValue);
    }

    public double getTemperature_str() {
        return realmGet$temperature_str();
    }

    public void setTemperature_str(double temperature_str) {
        realmSet$temperature_str(temperature_str);
    }

    public String getTemperature_scale() {
        return realmGet$temperature_scale();
    }

    public void setTemperature_scale(String temperature_scale) {
        realmSet$temperature_scale(temperature_scale);
    }

    public double getHumidity_str() {
        return realmGet$humidity_str();
    }

    public void setHumidity_str(double humidity_str) {
        realmSet$humidity_str(humidity_str);
    }

    public String getHumidity_scale() {
        return realmGet$humidity_scale();
    }

    public void setHumidity_scale(String humidity_scale) {
        realmSet$humidity_scale(humidity_scale);
    }

    public double getLuminance_str() {
        return realmGet$luminance_str();
    }

    public void setLuminance_str(double luminance_str) {
        realmSet$luminance_str(luminance_str);
    }

    public String getLuminance_scale() {
        return realmGet$luminance_scale();
    }

    public void setLuminance_scale(String luminance_scale) {
        realmSet$luminance_scale(luminance_scale);
    }

    public double getTemperature_str_Thermostat() {
        return realmGet$temperature_str_Thermostat();
    }

    public void setTemperature_str_Thermostat(double temperature_str_Thermostat) {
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

    public RealmList<CmdClassInfo> getCmdClassList() {
        return realmGet$cmdClassList();
    }

    public RealmList<MultiChannelDataMap> getMultiChannelDataMaps() {
        return realmGet$multiChannelDataMaps();
    }

    public RealmList<MultiChannelBinary> getMulti_status() {
        return realmGet$multi_status();
    }

    public RealmList<MultiChannelLevel> getMultiLevel_status() {
        return realmGet$multiLevel_status();
    }
    //endregion

    //region accessors for Realm Object
    @Override
    public int realmGet$node_id() {
        return node_id;
    }

    @Override
    public void realmSet$node_id(int node_id) {
        this.node_id = node_id;
    }

    @Override
    public String realmGet$node_name() {
        return node_name;
    }

    @Override
    public void realmSet$node_name(String node_name) {
        this.node_name = node_name;
    }

    @Override
    public int realmGet$capability() {
        return capability;
    }

    @Override
    public void realmSet$capability(int capability) {
        this.capability = capability;
    }

    @Override
    public int realmGet$number_of_end_point() {
        return number_of_end_point;
    }

    @Override
    public void realmSet$number_of_end_point(int number_of_end_point) {
        this.number_of_end_point = number_of_end_point;
    }

    @Override
    public int realmGet$inactive_hours() {
        return inactive_hours;
    }

    @Override
    public void realmSet$inactive_hours(int inactive_hours) {
        this.inactive_hours = inactive_hours;
    }

    @Override
    public int realmGet$basic() {
        return basic;
    }

    @Override
    public void realmSet$basic(int basic) {
        this.basic = basic;
    }

    @Override
    public int realmGet$generic() {
        return generic;
    }

    @Override
    public void realmSet$generic(int generic) {
        this.generic = generic;
    }

    @Override
    public int realmGet$specific() {
        return specific;
    }

    @Override
    public void realmSet$specific(int specific) {
        this.specific = specific;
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
    public int realmGet$support_routing_sensor_binary() {
        return support_routing_sensor_binary;
    }

    @Override
    public void realmSet$support_routing_sensor_binary(int support_routing_sensor_binary) {
        this.support_routing_sensor_binary = support_routing_sensor_binary;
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
    public byte[] realmGet$manufacturerId() {
        return manufacturerId;
    }

    @Override
    public void realmSet$manufacturerId(byte[] manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    @Override
    public boolean realmGet$hasWakeupFunc() {
        return hasWakeupFunc;
    }

    @Override
    public void realmSet$hasWakeupFunc(boolean hasWakeupFunc) {
        this.hasWakeupFunc = hasWakeupFunc;
    }

    @Override
    public int realmGet$wakeupTime() {
        return wakeupTime;
    }

    @Override
    public void realmSet$wakeupTime(int wakeupTime) {
        this.wakeupTime = wakeupTime;
    }

    @Override
    public int realmGet$minWakeupTime() {
        return minWakeupTime;
    }

    @Override
    public void realmSet$minWakeupTime(int minWakeupTime) {
        this.minWakeupTime = minWakeupTime;
    }

    @Override
    public int realmGet$maxWakeupTime() {
        return maxWakeupTime;
    }

    @Override
    public void realmSet$maxWakeupTime(int maxWakeupTime) {
        this.maxWakeupTime = maxWakeupTime;
    }

    @Override
    public int realmGet$defWakeupTime() {
        return defWakeupTime;
    }

    @Override
    public void realmSet$defWakeupTime(int defWakeupTime) {
        this.defWakeupTime = defWakeupTime;
    }

    @Override
    public int realmGet$stepWakeupTime() {
        return stepWakeupTime;
    }

    @Override
    public void realmSet$stepWakeupTime(int stepWakeupTime) {
        this.stepWakeupTime = stepWakeupTime;
    }

    @Override
    public int realmGet$themostatSetpointTempValue() {
        return themostatSetpointTempValue;
    }

    @Override
    public void realmSet$themostatSetpointTempValue(int themostatSetpointTempValue) {
        this.themostatSetpointTempValue = themostatSetpointTempValue;
    }

    @Override
    public double realmGet$temperature_str() {
        return temperature_str;
    }

    @Override
    public void realmSet$temperature_str(double temperature_str) {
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
    public double realmGet$humidity_str() {
        return humidity_str;
    }

    @Override
    public void realmSet$humidity_str(double humidity_str) {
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
    public double realmGet$luminance_str() {
        return luminance_str;
    }

    @Override
    public void realmSet$luminance_str(double luminance_str) {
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
    public double realmGet$temperature_str_Thermostat() {
        return temperature_str_Thermostat;
    }

    @Override
    public void realmSet$temperature_str_Thermostat(double temperature_str_Thermostat) {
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
    public RealmList<CmdClassInfo> realmGet$cmdClassList() {
        return cmdClassList;
    }

    @Override
    public void realmSet$cmdClassList(RealmList<CmdClassInfo> cmdClassList) {
        this.cmdClassList = cmdClassList;
    }

    @Override
    public RealmList<MultiChannelDataMap> realmGet$multiChannelDataMaps() {
        return multiChannelDataMaps;
    }

    @Override
    public void realmSet$multiChannelDataMaps(RealmList<MultiChannelDataMap> multiChannelDataMaps) {
        this.multiChannelDataMaps = multiChannelDataMaps;
    }

    @Override
    public RealmList<MultiChannelBinary> realmGet$multi_status() {
        return multi_status;
    }

    @Override
    public void realmSet$multi_status(RealmList<MultiChannelBinary> multi_status) {
        this.multi_status = multi_status;
    }

    @Override
    public RealmList<MultiChannelLevel> realmGet$multiLevel_status() {
        return multiLevel_status;
    }

    @Override
    public void realmSet$multiLevel_status(RealmList<MultiChannelLevel> multiLevel_status) {
        this.multiLevel_status = multiLevel_status;
    }
    //endregion
}
