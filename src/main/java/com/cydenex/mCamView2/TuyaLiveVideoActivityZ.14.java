package com.cydenex.mCamView2;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaLiveVideoActivityZ extends FragmentActivity
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener,
        TuyaLiveFunctionManager.SimpleOnGestureListener,
        TextureViewScaler.OnDoubleTapPosition {

    private CameraData gatewayCameraData;

    boolean isInitUI = false;

    Typeface font;

    ZwaveShareData shareData = ZwaveShareData.instance();

    ZwaveRoomInfoData zRoomData_get;
    ArrayList<ZwaveRoomInfoData> room_list;
    ArrayList<ZwaveAllInfoData> node_list;

    boolean is_reSend_cmd = false;

    Map<String, Integer[]> powerAlarmState_map = null;
    Map<String,String> disable_nodeID_map = null;

    int status;
    
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;

    /**
     * Starting at -1 keeps the i == room_count test from matching before a count is set.
     */
    int room_count = -1;
    int zwave_node_count = 0;
    int send_type = -1;

    /**
     * True at the first command of class 51. A node with no commands gives false.
     */
    private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData node){
        boolean isSuport=false;
        int cmd_count = node.cmd_Status_list.size();
        for(int i=0;i<cmd_count;i++){
            ZwaveAllInfoData.CmdStatus cmd = node.cmd_Status_list.get(i);
            if(cmd.cmd_class == 51){
                isSuport=true;
                return isSuport;
            }
        }
        return isSuport;
    }

    /**
     * Queues one entry per node and class whose state differs from isON and returns how many were
     * queued. 0 means nothing was sent.
     */
    public int  changePowerSwitchStatus(ZwaveRoomInfoData zRoomData , boolean isON){
        //向观看的 gateway下的 camera 发送 on  off
        //先找到点哪个房间包含的 指定dimmer你， light等设备

        //先找出房间包含的  node_id
        int room_nodeID[] = zRoomData.room_node_id ;
        //找到 switch_binary 的 node_id 及currentValue
        //then 发送 on 或 off
        int cmd_count = 0;

        ArrayList<Integer> node_des=new ArrayList<Integer>();
        ArrayList<Integer> cmd_class=new ArrayList<Integer>();
        int node_count= zRoomData.num_nodes;
        for(int j = 0 ; j < node_count ; j++) {
            // zwave_node_count must not exceed node_list.size().
            for(int i = 0 ; i < zwave_node_count ; i++) {
                ZwaveAllInfoData node = node_list.get(i);
                if ( room_nodeID[j] == node.node_id) {
                    cmd_count = node.cmd_Status_list.size();
                    for(int k = 0 ; k < cmd_count ; k++) {
                        ZwaveAllInfoData.CmdStatus cmd = node.cmd_Status_list.get(k);
                        // Only classes 37 and 38 count, and devices flagged as curtain, buzzer,
                        // alarm or wall switch are skipped. checkPowerBtnStaus uses the same
                        // filter.
                        if ((38 == cmd.cmd_class || 37 == cmd.cmd_class)
                                && cmd.support_curtain != 1 && cmd.support_buzzer != 1
                                && cmd.support_alarm != 1 && cmd.support_wall_switch != 1) {

                            // A room already in the target state produces no entries. A node
                            // carrying both classes produces two entries.
                            if (cmd.cmd_on_off_status > 0 && !isON) {

                                node_des.add(new Integer(room_nodeID[j]));
                                cmd_class.add(new Integer(cmd.cmd_class));

                            } else if (cmd.cmd_on_off_status == 0 && true == isON) {

                                node_des.add(new Integer(room_nodeID[j]));
                                cmd_class.add(new Integer(cmd.cmd_class));

                            }
                        }
                    }
                    // Only the first node_list entry with this id is used.
                    break;
                }
            }
        }

        if (node_des.size() > 0) {
            send_zwave_cmd(22, 0,0,0, 0,0,node_des, cmd_class, isON);
        }

        return node_des.size();
    }


    public void updateAlarmNotificationStatus(){
        // Rebuilt on every call, so rooms no longer at 0 are re-enabled.
        disable_nodeID_map = new HashMap<>();
        String hashMapKey = gatewayCameraData.camId +"room";
        // The map is filled only when missing, so rooms added later get no default entry here.
        if (shareData.nodeID_map == null || shareData.nodeID_map.get(hashMapKey) == null)
            initPowerAlarmStateMap();

        Map<String, Integer[]> map = shareData.nodeID_map.get(hashMapKey);
        for (int i = 0; i < room_count; i++) {
            ZwaveRoomInfoData bean = room_list.get(i);
            // Every room in room_list needs an entry in the map. An entry whose index 1 is 0 marks
            // all of that room's nodes as disabled.
            if (map.get("" + bean.room_id)[1] == 0) {
                int nodeSize = bean.num_nodes;
                for (int j = 0 ; j < nodeSize ; j ++) {
                    disable_nodeID_map.put("" + bean.room_node_id[j], "disable");
                }
            }
        }
        new SetZwavePushSettingstatusTask().execute(gatewayCameraData.camId);
    }


    private void initPowerAlarmStateMap() {
        String hashMapKey =  gatewayCameraData.camId +"room";
        if (shareData.nodeID_map == null)
            shareData.nodeID_map = new HashMap<>();

        powerAlarmState_map =  shareData.nodeID_map.get(hashMapKey);
        if (powerAlarmState_map == null) {
            powerAlarmState_map = new HashMap<>();
            shareData.nodeID_map.put(hashMapKey,powerAlarmState_map);
            // This write runs before the default room entries below are added, so those defaults
            // are stored only by a later write.
            writeSettingsToFile();
        }

        // Defaults come from zRoomData_get, not room_list, so both must list the same rooms.
        int roomSize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        for (int index = 0; index < roomSize; index++){

            //更新 roomID map
            int roomIndex = index;
            String roomName = "" + zRoomData_get.ZwaveRoomAllInfoDataArray.get(roomIndex).room_id;
            Integer[] PowerArray = powerAlarmState_map.get(roomName);
                    if (PowerArray == null) {
                        // New rooms start with both flags at 1, and index 1 is the flag read in
                        // updateAlarmNotificationStatus.
                        Integer[] power_alarmstate = new Integer[2];
                        power_alarmstate[0] = 1;
                        power_alarmstate[1] = 1;
                        powerAlarmState_map.put(roomName, power_alarmstate);
                    }
        }

        shareData.nodeID_map.put(hashMapKey, powerAlarmState_map);
    }

    public void writeSettingsToFile() {
        //persist to the shared preference
        SharedPreferences settings = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        // If serializing fails nothing is put, so the stored string keeps its previous value.
        editor.commit();
    }


    Button currentProgressBtn = null;
    int[] req_type = {0, 0, 0, 0, 0};

    List<View> viewList;
    View view;

    public void updateZwaveRoomSensorUI() {
		
		if(isInitUI == false)
            return;

        ZwaveRoomInfoData zRoomData = null;

        int size = room_list.size();

        // Slots run from 1 to size. When room_count equals size, the last slot shows room 0 and
        // slot i shows room i otherwise.
        for (int i = 1; i <= size; i++) {

            int in = i;
            View viewJob = null;

            if (i == room_count) {
                in = 0;
            }

            zRoomData = room_list.get(in);

            // Four slots per page starting at page 1, e.g. slot 5 is on page 2. Slots above 44 get
            // no page.
            if ((i == 0) || ((0 < i) && (5 > i))) {
                viewJob = viewList.get(1);
            } else if ((4 < i) && (9 > i)) {
                viewJob = viewList.get(2);
            } else if ((8 < i) && (13 > i)) {
                viewJob = viewList.get(3);
            } else if ((12 < i) && (17 > i)) {
                viewJob = viewList.get(4);
            } else if ((16 < i) && (21 > i)) {
                viewJob = viewList.get(5);
            } else if ((20 < i) && (25 > i)) {
                viewJob = viewList.get(6);
            } else if ((24 < i) && (29 > i)) {
                viewJob = viewList.get(7);
            } else if ((28 < i) && (33 > i)) {
                viewJob = viewList.get(8);
            } else if ((32 < i) && (37 > i)) {
                viewJob = viewList.get(9);
            } else if ((36 < i) && (41 > i)) {
                viewJob = viewList.get(10);
            } else if ((40 < i) && (45 > i)) {
                viewJob = viewList.get(11);
            }

            //一個一個下
            String[] group_sensor_value = getSensorValueForSingleRoom(zRoomData).split(",");

            String temperatureValue = "",temperatureValueUnit = "";
            if (!group_sensor_value[0].contains("-1")) {
                temperatureValue = group_sensor_value[0];
                temperatureValueUnit = group_sensor_value[1];
            }

            String humidityValue = "";
            if (!group_sensor_value[2].contains("-1")) {
                humidityValue = group_sensor_value[2];
                String humidityPercent = group_sensor_value[3];
            }

            String luminanceValue = "";
            if (!group_sensor_value[4].contains("-1")) {
                luminanceValue = group_sensor_value[4];
                String luminanceUnit = group_sensor_value[5];
            }

            font = AppUtils.getTypefaceByCustom(getAssets());

            Room_temperature_text[i] = (TextView) viewJob.findViewById(id_temperature_text[i]);

            if (null != Room_temperature_text[i]) {

                if (temperatureValue.equals("")) {
                    Room_temperature_text[i].setText(temperatureValue);
                } else {

                    // Shown in the gateway's scale and truncated to whole degrees, e.g. 77°F shows
                    // 25 and 25°C shows 77.
                    double new_zwave_value = Double.parseDouble(temperatureValue);
                    if (temperatureValueUnit.equals("°F") && gatewayCameraData.temperature_scale_is_Celsius == 1) {
                        new_zwave_value = (int) Math.round(((new_zwave_value - 32) * 5 / 9));
                        temperatureValueUnit = "°C";
                    }
                    if (temperatureValueUnit.equals("°C") && gatewayCameraData.temperature_scale_is_Celsius == 0) {
                        new_zwave_value = (int) Math.round(((new_zwave_value * 9 / 5) + 32));

                    }
                    Room_temperature_text[i].setText(String.valueOf((int) new_zwave_value));

                }
                Room_temperature_text[i].setTypeface(font);
            }

            Room_humidity_text[i] = (TextView) viewJob.findViewById(id_humidity_text[i]);
            if (null != Room_humidity_text[i]) {
                Room_humidity_text[i].setText(humidityValue);
                Room_humidity_text[i].setTypeface(font);
            }

            Room_luminance_text[i] = (TextView) viewJob.findViewById(id_luminance_text[i]);
            if (null != Room_luminance_text[i]) {
                Room_luminance_text[i].setText(luminanceValue);
                Room_luminance_text[i].setTypeface(font);
            }

            Room_temperature_scale[i] = (TextView) viewJob.findViewById(id_temperature_scale[i]);
            if (null != Room_temperature_scale[i]) {
                if (1 == gatewayCameraData.temperature_scale_is_Celsius) {
                    Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                } else {
                    Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                }
            }

        }

    }

    /**
     * With cmd_on_off_status 1 this returns 1 whenever the room has any matching device. With 0 it
     * returns 1 only when all are on, and 0 when they are mixed or all off. It returns -1 when no
     * device matches.
     */
    public int  checkPowerBtnStaus(ZwaveRoomInfoData zRoomData , int cmd_on_off_status){
        //检查房间包含的设备 switch binary 的 status
        int onCount = 0;
        int offCount = 0;

        int nodeValue = 0;
        int cmd_count = 0;
        int node_count = node_list.size();

        int room_node_count= zRoomData.num_nodes;
        for(int reg_i = 0 ; reg_i < room_node_count ; reg_i++) {
            // There is no break here, so a node listed twice in node_list is counted twice.
            for (int nodeIndex = 0; nodeIndex < node_count; nodeIndex++) {

                ZwaveAllInfoData node = node_list.get(nodeIndex);
                if (zRoomData.room_node_id[reg_i] == node.node_id) {
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatus = node.cmd_Status_list;
                    cmd_count = cmdStatus.size();
                    for (int nodeCMDIndex = 0; nodeCMDIndex < cmd_count; nodeCMDIndex++) {
                        ZwaveAllInfoData.CmdStatus data = cmdStatus.get(nodeCMDIndex);
                        if ((37 == data.cmd_class || 38 == data.cmd_class)
                                && data.support_curtain != 1
                                && data.support_buzzer != 1
                                && data.support_alarm !=1
                                && data.support_wall_switch !=1){

                            if ( data.cmd_on_off_status > 0){

                                onCount ++;
                            }else{
                                offCount ++;
                            }

                        }
                    }
                }
            }
        }

        // Example with target 0: two on and one off gives 0, three on gives 1.
        if((onCount == 0 && offCount != 0 && 1 == cmd_on_off_status)
                || (offCount == 0 && onCount != 0 && 0 == cmd_on_off_status)){
            //全部关而要开，或全部开而要关
            return 1;
        }else if(onCount == 0 && offCount == 0){
            //显示 无电源开关按钮或者设备离线
            return -1;
        }else if(onCount != 0 && 1 == cmd_on_off_status){
            return 1;
        }

        return nodeValue;
    }

    //传入sensor type  显示对应的名称
    public TextView show_sensor_string(int sensor_type, TextView sensor_text){

        // Cleared first, so unlisted types such as 6 show an empty label. Types 2 and 4 share a
        // label, and so do 1 and 7.
        sensor_text.setText("");
        switch(sensor_type){

            case 0: //curtain
                sensor_text.setText(getResources().getString(R.string.zwave_device_curtain));
                break;

            case 1: //dimmer
                sensor_text.setText(getResources().getString(R.string.dimmer_control));
                break;

            case 2: //bulb
                sensor_text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;

            case 3:
                sensor_text.setText(getResources().getString(R.string.zwave_device_siren));
                break;

            case 4:
                sensor_text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;

            case 5:
                sensor_text.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;

            case 7:
                sensor_text.setText(getResources().getString(R.string.dimmer_control));
                break;

            case 100:
                sensor_text.setText(getResources().getString(R.string.zwave_device_smoke));
                break;

            case 101:
                sensor_text.setText(getResources().getString(R.string.zwave_device_motion));
                        break;


            case 102:
                sensor_text.setText(getResources().getString(R.string.zwave_device_door_window));
                break;

            case 103:
                sensor_text.setText(getResources().getString(R.string.zwave_device_luminance));
                break;

            case 104:
                sensor_text.setText(getResources().getString(R.string.zwave_device_temperature));
                break;

            case 105:
                sensor_text.setText(getResources().getString(R.string.zwave_device_humidity));
                break;

            case 106:
                sensor_text.setText(getResources().getString(R.string.zwave_device_co));
                break;

            case 107:
                sensor_text.setText(getResources().getString(R.string.zwave_device_co2));
                break;

            case 108:
                sensor_text.setText(getResources().getString(R.string.zwave_device_heat));
                break;

            case 109:
                sensor_text.setText(getResources().getString(R.string.zwave_device_water));
                break;

            case 110:
                sensor_text.setText(getResources().getString(R.string.zwave_device_freeze));
                break;

            case 111:
                sensor_text.setText(getResources().getString(R.string.zwave_device_tamper));
                break;

            case 112:
                sensor_text.setText(getResources().getString(R.string.zwave_device_aux));
                break;

            case 113:
                sensor_text.setText(getResources().getString(R.string.zwave_device_tilt));
                break;

            case 114:
                sensor_text.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;

            case 115:
                sensor_text.setText(getResources().getString(R.string.zwave_device_battery));
                break;

            case 116:
                sensor_text.setText(getResources().getString(R.string.zwave_device_power_meter));
                break;

            case 117:
                sensor_text.setText(getResources().getString(R.string.zwave_device_intrusion));
                break;
            default:
                break;
        }

        return sensor_text;
    }

	/**
	 * Returns -1 for a packet shorter than 7 bytes or with wrong magic bytes, -2 for a version
	 * other than 1, 0 on success, otherwise the failure reason byte.
	 */
	int parse_fail_code(byte[] pkt) {
		final byte modelId = 0;
		byte responseCode = 1;
		int len = 0;
		byte failedReason = 1;	//default failed

		if (pkt == null || pkt.length < 7) {
			Log.e("TuyaLiveVideoActivityZ", "packet too short");
			return -1;
		}

		if ((pkt[0]&0xFF) != 0xAB || (pkt[1]&0xFF) != 0xCD) {
			Log.e("TuyaLiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		int type;
		int len_data;
		int offset = 6;

		if ((pkt[offset]&0xFF) != 1) {
			Log.e("TuyaLiveVideoActivityZ", String.format("message format version %d incorrect", pkt[offset]));
			return -2;
		}

		// Bytes 2 and 3 hold a big-endian length, e.g. 0x00 0x0B gives 11. With bytes 6..10 = 01
		// 00 09 01 00, the records sit at offsets 6 and 8, the walk ends at 11, and the result is
		// success.
		len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

		// The walk starts at offset 6, so the version byte is read as the first record's type and
		// pkt[7] as its length. Each record is type, length, then that many value bytes, and
		// offset moves by length + 2. The loop stops at the declared length or the packet end,
		// whichever comes first.
		while (offset < len && offset + 1 < pkt.length) {
			type = pkt[offset]&0xFF;
			len_data = Utility.toUnsigned(pkt[offset+1]);
			if(type == 0x09 && offset + 2 < pkt.length)
			{
				responseCode = pkt[offset+2];
			}
			else if(type == 0x0A && offset + 2 < pkt.length)
			{
				failedReason = pkt[offset+2];
			}
			offset+=(len_data+2);

		}
		Log.d("TuyaLiveVideoActivityZ","Parse done!");

		// responseCode starts at 1, so a packet with no 0x09 record counts as failed. failedReason
		// stays 1 unless a 0x0A record sets it.
		if (responseCode == 0) {
			Log.i("TuyaLiveVideoActivityZ", String.format("Play success! modelID = %d", modelId));
			return 0;		// success
		}

		Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));

		return failedReason;	// failed code

	}

	private void pauseConnection() throws SocketException {
		new pauseConnection().execute();
	}

    public void send_zwave_cmd(int cmd_type, int send_cmd_node_id, int send_cmd_on_off, int send_cmd_temp_0, int send_cmd_temp_val) {

        int[] cmd_multi_sensor = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8};

        int[] cmd_multi_sensor_temp = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8,
                0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};

        int[] cmd_multi_off = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00};

        String temperature_hex = "0";

        // 995 builds the 12-entry payload and 996 builds the 21-entry on payload or the 9-entry
        // off payload. Any other type leaves set_node_data as last staged, so the previous payload
        // goes out under the new send_type.
        if (cmd_type != 995) {
            if (cmd_type == 996) {
                if (send_cmd_on_off == 0) {
                    set_node_data = cmd_multi_off;
                    req_type[0] = 1;
                    // The payload arrays are new locals on every call and set_node_data refers to
                    // the same array, so writes made after the assignment land in the payload.
                    cmd_multi_off[4] = send_cmd_node_id;
                } else {
                    set_node_data = cmd_multi_sensor_temp;
                    req_type[0] = 1;

                    cmd_multi_sensor_temp[4] = send_cmd_node_id;

                    String temperature_hex_low;
                    if (send_cmd_temp_0 == 0) {
                        cmd_multi_sensor_temp[9] = 0x22;
                        // 温度*10 超过 0xFF 时高位单独放
                        if (send_cmd_temp_val >= 26) {
                            // Ten times the value is split by hex digit, e.g. 26 gives 260 =
                            // 0x104, so "1" goes to byte 10 and "04" to byte 11. This needs
                            // exactly three hex digits, so tenfold between 256 and 4095.
                            int cmd_temp_val = send_cmd_temp_val * 10;
                            temperature_hex = Integer.toHexString(cmd_temp_val).substring(0, 1);
                            temperature_hex_low = Integer.toHexString(cmd_temp_val).substring(1, 3);
                        } else {
                            // Here byte 10 stays 0 and both hex digits go to byte 11, e.g. 20
                            // gives 200 = 0xc8. This split needs tenfold to have exactly two hex
                            // digits, i.e. values 16 to 25.
                            temperature_hex_low = Integer.toHexString(send_cmd_temp_val * 10).substring(0, 2);
                        }
                    } else {
                        // 摄氏转华氏
                        int cmd_temp_val = (int) Math.round(send_cmd_temp_val * 1.8 + 32.0) * 10;
                        // Converted and multiplied by ten, e.g. 20 gives round(68.0) = 68, then
                        // 680 = 0x2a8, so 0x2 goes to byte 10 and 0xa8 to byte 11. Again exactly
                        // three hex digits are needed.
                        temperature_hex = Integer.toHexString(cmd_temp_val).substring(0, 1);
                        temperature_hex_low = Integer.toHexString(cmd_temp_val).substring(1, 3);
                    }
                    int send_temp_hex = Integer.parseInt(temperature_hex, 16);
                    int send_temp_hex2 = Integer.parseInt(temperature_hex_low, 16);

                    set_node_data[10] = send_temp_hex;
                    set_node_data[11] = send_temp_hex2;
                    // Indexes 16 and 20 lie in the second half of the combined array. The node id
                    // is written there again, and the on/off value is written at 20.
                    set_node_data[16] = send_cmd_node_id;
                    set_node_data[20] = send_cmd_on_off;
                }
            }
        } else {
            // Only the 995 path fades out currentProgressBtn.
            setFadeOutAnim(currentProgressBtn);

            set_node_data = cmd_multi_sensor;

            req_type[0] = 1;

            cmd_multi_sensor[4] = send_cmd_node_id;

            String temperature_hex_low;
            if (send_cmd_temp_0 == 0) {
                // Same encoding as the 996 path. Byte 9 becomes 0x22 only when send_cmd_temp_0 is
                // 0; otherwise it keeps 0x2A.
                cmd_multi_sensor[9] = 0x22;
                // 温度*10 超过 0xFF 时高位单独放
                if (send_cmd_temp_val >= 26) {
                    int cmd_temp_val = send_cmd_temp_val * 10;
                    temperature_hex = Integer.toHexString(cmd_temp_val).substring(0, 1);
                    temperature_hex_low = Integer.toHexString(cmd_temp_val).substring(1, 3);
                } else {
                    temperature_hex_low = Integer.toHexString(send_cmd_temp_val * 10).substring(0, 2);
                }
            } else {
                // 摄氏转华氏
                int cmd_temp_val = (int) Math.round(send_cmd_temp_val * 1.8 + 32.0) * 10;
                temperature_hex = Integer.toHexString(cmd_temp_val).substring(0, 1);
                temperature_hex_low = Integer.toHexString(cmd_temp_val).substring(1, 3);
            }
            int send_temp_hex = Integer.parseInt(temperature_hex, 16);
            int send_temp_hex2 = Integer.parseInt(temperature_hex_low, 16);

            set_node_data[10] = send_temp_hex;
            set_node_data[11] = send_temp_hex2;
        }

        send_type = cmd_type;

        // With no saved account, the keyboard is forced open and dialog 8 is shown instead of
        // sending, and is_reSend_cmd records that a staged command is waiting.
        if (getCurrentZwaveCameraData().save_account == null || getCurrentZwaveCameraData().save_account.equals("")) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            onCreateDialog(8).show();
        } else {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        }

    }

	public void send_air_cmd(int p_cmd_type, int p_set_data, int p_set_value) {

		int[] cmd_multi_air =  {0x00, 0xCA, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15} ;
		int[] cmd_multi_Wind_essence =  {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01} ;
		int[] cmd_multi_Aeration =  {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02} ;


		// 222, 333 and 111 only stage the three parts and mark req_type. 999 joins and sends them.
		// Any other code does nothing.
		if (p_cmd_type != 111) {
			if (p_cmd_type != 222) {
				if (p_cmd_type != 333) {
					if (p_cmd_type == 999) {
						// All three parts must have been staged before 999. They are joined in the
						// order 222, 333, 111, e.g. 9 + 9 + 11 = 29 entries.
						int length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
						set_node_data = new int[length];
						for (int p = 0; p < length; p++) {
							if (p < set_node_data1.length) {
								set_node_data[p] = set_node_data1[p];
							} else if (p < set_node_data1.length + set_node_data2.length) {
								set_node_data[p] = set_node_data2[p - set_node_data1.length];
							} else {
								set_node_data[p] = set_node_data3[p - set_node_data1.length - set_node_data2.length];
							}
						}
						// When the value staged by 222 is 0, only that 9-entry part is sent and
						// the joined array is dropped.
						if(set_node_data1[8] == 0){
							set_node_data = set_node_data1;
						}

						send_type = p_cmd_type;
						if (getCurrentZwaveCameraData().save_account == null || getCurrentZwaveCameraData().save_account.equals("")) {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
							is_reSend_cmd = true;
							onCreateDialog(8).show();
						} else {
							new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
						}
					}
				} else {
					set_node_data2 = cmd_multi_Aeration;

					req_type[0] = 1;

					cmd_multi_Aeration[4] = p_set_data;

					cmd_multi_Aeration[8] = p_set_value;

					Log.e("william", " 333 setValue= " + p_set_value);
				}
			} else {
				set_node_data1 = cmd_multi_Wind_essence;

				req_type[0] = 1;

				cmd_multi_Wind_essence[4] = p_set_data;

				cmd_multi_Wind_essence[8] = p_set_value;

				Log.e("william", " 222 setValue= " + p_set_value);
			}
		} else {

			set_node_data3 = cmd_multi_air;

			req_type[0] = 1;

			cmd_multi_air[4] = p_set_data;

			cmd_multi_air[10] = p_set_value;

			Log.e("william", " 111 setValue= " + p_set_value);
		}


	}

}
