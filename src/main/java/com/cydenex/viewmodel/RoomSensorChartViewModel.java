/*
 * Builds the sensor readings shown for a room of the selected camera from Realm data. A caller
 * first sets the room's node ids and the temperature, humidity and luminance node ids, then asks
 * getSensorArrayString for an eight-slot string array. Each check or value method runs the same
 * query on the selected camera's device list, finds the device by node id, and reads one field
 * after converting it with DeviceInfoConverter. Power is summed over the devices whose node ids
 * are in the room list.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmList;

public class RoomSensorChartViewModel extends ViewModel {

  /**
   * Opened on the thread that builds the ViewModel; Realm instances are confined to their thread,
   * so the query methods must run on that thread and not after onCleared closes it.
   */
  private Realm mRealm;
  /**
   * Both power methods go through getDeviceInosByRoom, which iterates this array, so it must be
   * set before they run.
   */
  private int[] room_node_id;
  /**
   * Matched against each device's "node_id" by the temperature methods; it stays 0 until the
   * setter is called.
   */
  private int temp_node_id;
  private int humi_node_id;
  private int lux_node_id;

  public RoomSensorChartViewModel() {
    mRealm = Realm.getDefaultInstance();
  }

  @Override
  protected void onCleared() {
    mRealm.close();
    super.onCleared();
  }

  public void setRoom_node_id(int[] room_node_id) {
    this.room_node_id = room_node_id;
  }

  public void setTemp_node_id(int temp_node_id) {
    this.temp_node_id = temp_node_id;
  }

  public void setHumi_node_id(int humi_node_id) {
    this.humi_node_id = humi_node_id;
  }

  public void setLux_node_id(int lux_node_id) {
    this.lux_node_id = lux_node_id;
  }

  public int getTemp_node_id() {
    return temp_node_id;
  }

  public int getHumi_node_id() {
    return humi_node_id;
  }

  public int getLux_node_id() {
    return lux_node_id;
  }

  public int[] getRoom_node_id() {
    return room_node_id;
  }


  /**
   * Fills four pairs: slots 0-1 hold temperature and unit, 2-3 humidity and "OK", 4-5 luminance
   * and unit, and 6-7 total power and "OK". A missing sensor puts a zero in its value slot and the
   * text "null" in the second slot. For example, a room with only a humidity sensor reading 55.5
   * and no metering device gives {"0.0","null","56","OK","0","null","0","null"}.
   */
  public String[] getSensorArrayString(String camId) {
    String[] recv_data = new String[8];

    if (checkRoomHasTemperature(camId)) {//檢查是否有溫度感測器
      recv_data[0] = getRoomOriginTempValue(camId);//取得初始溫度
      recv_data[1] = getRoomTempScaleValue(camId);//取得溫度單位
    } else {
      recv_data[0] = "0.0";
      recv_data[1] = "null";
    }
    if (checkRoomHasHumidity(camId)) {//檢查是否有濕度感測器
      recv_data[2] = getRoomHumValue(camId);//取得濕度值
      recv_data[3] = "OK";
    } else {
      recv_data[2] = "0";
      recv_data[3] = "null";
    }
    if (checkRoomHasLuminance(camId)) {//檢查是否有輝度感測器
      recv_data[4] = getRoomLumValue(camId);//取得輝度值
      recv_data[5] = getRoomLumScaleValue(camId);//取得輝度單位
    } else {
      recv_data[4] = "0";
      recv_data[5] = "null";
    }
    if (checkRoomHasPower(camId)) {//檢查是否有耗電量
      recv_data[6] = getRoomPowerValue(camId);//取得耗電量
      recv_data[7] = "OK";
    } else {
      recv_data[6] = "0";
      recv_data[7] = "null";
    }
    return recv_data;
  }


  /**
   * True when the selected camera's device list holds a device whose node_id equals the
   * temperature node id.
   */
  public boolean checkRoomHasTemperature(String camId) {
    DeviceInfo deviceInfo
            = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
            .equalTo("node_id", getTemp_node_id())
            .findFirst();

    return deviceInfo != null;
  }

  private String getRoomTempScaleValue(String camId) {
    DeviceInfo deviceInfoObj
            = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
            .equalTo("node_id", getTemp_node_id())
            .findFirst();
    if (deviceInfoObj != null) {
      ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfoObj);
      String temperature_scale = data.temperature_scale;
      return temperature_scale;
    }
    return "";
  }

  private String getRoomOriginTempValue(String camId) {
    DeviceInfo deviceInfoObj
            = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
            .equalTo("node_id", getTemp_node_id())
            .findFirst();
    if (deviceInfoObj != null) {
      ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfoObj);
      double temperature_str = data.temperature_str;
      // Rounds to the nearest whole number before formatting, so 23.6 gives "24" and 23.4 gives
      // "23".
      String value = String.valueOf((int) Math.round(temperature_str));
      return value;
    }
    return "";
  }

  public boolean checkRoomHasHumidity(String camId) {
    DeviceInfo deviceInfo
            = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
            .equalTo("node_id", getHumi_node_id())
            .findFirst();

    return deviceInfo != null;
  }

  public String getRoomHumValue(String camId) {
    DeviceInfo deviceInfoObj
            = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
            .equalTo("node_id", getHumi_node_id())
            .findFirst();

    if (deviceInfoObj != null) {
      ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfoObj);
      double humidity_str = data.humidity_str;
      String value = String.valueOf((int) Math.round(humidity_str));
      return value;
    }
    return "";
  }

  public boolean checkRoomHasLuminance(String camId) {
    DeviceInfo deviceInfo
            = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
            .equalTo("node_id", getLux_node_id())
            .findFirst();

    return deviceInfo != null;
  }

  public String getRoomLumValue(String camId) {
    DeviceInfo deviceInfoObj
            = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
            .equalTo("node_id", getLux_node_id())
            .findFirst();

    if (deviceInfoObj != null) {
      ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfoObj);
      double luminance_str = data.luminance_str;
      // Casting truncates instead of rounding, so 120.9 becomes "120", unlike temperature and
      // humidity.
      String value = String.valueOf((int) luminance_str);
      return value;
    }
    return "";
  }

  public String getRoomLumScaleValue(String camId) {
    String luminance_scale = "";
    DeviceInfo deviceInfoObj
            = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
            .equalTo("node_id", getLux_node_id())
            .findFirst();
    if (deviceInfoObj != null) {
      ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfoObj);
      luminance_scale = data.luminance_scale;
      // A null scale falls through to the empty string, so callers never get null here.
      if (luminance_scale != null) {
        return luminance_scale;
      }
    }
    return "";
  }

  /**
   * Sums the watt readings of the room's devices and rounds once at the end, so readings of 12.4
   * and 30.3 give 42.7 and the string "43". With no room devices, the result is "0".
   */
  public String getRoomPowerValue(String camId) {
    double total_meter_val = 0D;

    RealmList<DeviceInfo> roomDeviceInfo = getDeviceInosByRoom(getSelectedCameraInfo(camId).realmGet$deviceInfoList());

    for (DeviceInfo deviceInfoObj : roomDeviceInfo) {
      total_meter_val += getMeterValue(deviceInfoObj);
    }
    String total_meter_val_str = String.valueOf(Math.round(total_meter_val));
    return total_meter_val_str;

  }

  private double getMeterValue(DeviceInfo deviceInfoObj) {
    double return_list = 0D;
    if (deviceInfoObj != null) {
      ZwaveAllInfoData data = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfoObj);
      // Only entries of command class 50 whose scale text is "W" are added, so a device with other
      // meter scales contributes 0.
      for (ZwaveAllInfoData.CmdStatus cmdStatus : data.cmd_Status_list) {
        if (cmdStatus.cmd_class == 50) {//meter
          String scale = cmdStatus.scale_str;
          double live_str = cmdStatus.live_str;
          if (scale.equals("W"))
            return_list += live_str;
        }
      }
    }
    return return_list;
  }

  public boolean checkRoomHasPower(String camId) {
    boolean checkHasPower = false;
    RealmList<DeviceInfo> roomDeviceInfo = getDeviceInosByRoom(getSelectedCameraInfo(camId).realmGet$deviceInfoList());

    if (roomDeviceInfo.isEmpty()) {
      return false;
    } else {
      for (DeviceInfo deviceInfoObj : roomDeviceInfo) {
        // Presence is judged from the device's command-class list, not from live readings, so this
        // can return true while getRoomPowerValue sums to "0".
        RealmList<CmdClassInfo> cmdClassList = deviceInfoObj.realmGet$cmdClassList();
        for (CmdClassInfo cmdClassInfo : cmdClassList) {
          int cmd_class = cmdClassInfo.getCmd_class();
          if (cmd_class == 50) {
            checkHasPower = true;
            // The break leaves only the inner loop, but once the flag is true it stays true.
            break;
          }
        }
      }
    }
    return checkHasPower;
  }


  /**
   * Returns the camera of the first SelectCameraInfo record without filtering by camId. Callers
   * dereference the result directly, so a selected-camera record must exist.
   */
  public CameraInfo getSelectedCameraInfo(String camId) {
    SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
    return selectCameraInfo.getCameraInfo();
  }

  /**
   * Returns a new list of the source devices whose node id appears in room_node_id, in source
   * order. The inner break adds each device at most once, even if its id repeats in the array.
   */
  public RealmList<DeviceInfo> getDeviceInosByRoom(RealmList<DeviceInfo> deviceInfoRealmList) {
    RealmList<DeviceInfo> devices = new RealmList<>();
    int[] room_node_id = getRoom_node_id();
    for (DeviceInfo deviceInfo : deviceInfoRealmList) {
      for (int node_id : room_node_id) {
        if (deviceInfo.getNode_id() == node_id) {
          devices.add(deviceInfo);
          break;
        }
      }
    }
    return devices;
  }
}
