package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

public class ZwaveNewInfoList extends SVFragment implements  INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener{




    /**
     * Written only by parseSingleGenericType. It keeps its previous value when the generic type is
     * not listed, or when the appliance type is not 1 to 3.
     */
    String single_support_device_name;

    /**
     * The parsers here write to fields of the enclosing fragment and read its resources.
     */
    public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        /**
         * Maps a generic and a specific device type to a display name and stores it in
         * single_support_device_name. If no branch matches, the field keeps whatever it held
         * before.
         */
        void parseSingleGenericType(int generic_type, int specific_type) {
            switch(generic_type){

                case 0x01: // generic_controller
                    if((specific_type==0x01)||(specific_type==0x02)||(specific_type==0x03)||(specific_type==0x04)||(specific_type==0x06)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    }else
                    {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    }

                    break;
                case 0x02: // central controller
                    switch(specific_type){
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                            break;
                        case 3:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                            break;
                        case 4:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                            break;
                        case 5:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                            break;
                        case 6:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                            break;
                        case 7:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;

                    }

                    break;
                // Specific type 0x12 is the only one named a door bell. Every other value, listed
                // or not, becomes a satellite receiver.
                case 0x03: // satellite receiver / door bell
                    if((specific_type==0x04)||(specific_type==0x11)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                    }else if(specific_type==0x12){
                        single_support_device_name =getResources().getString(R.string.zwave_specific_door_bell);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                    }

                    break;
                case 0x04: // display
                    if(specific_type==0x01){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    }else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    }


                    break;
                case 0x05: // secure extender
                    single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);


                    break;
                // Only specific types 1 to 3 set a name here. Any other appliance leaves the field
                // unchanged.
                case 0x06: // appliances
                    if(specific_type==0x01){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                    }
                    else if(specific_type==0x02){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                    }
                    else if(specific_type==0x03){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
                    }

                    break;
                case 0x07: // sensor notification
                    single_support_device_name =getResources().getString(R.string.zwave_specific_notification_sensor);



                    break;

                case 0x08: // thermostat
                    switch(specific_type){
                        case 0x01:
                        case 0x02:
                        case 0x03:
                        case 0x04:
                        case 0x05:
                        case 0x06:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                            break;
                    }
                    break;
                case 0x09: // window covering
                    single_support_device_name =getResources().getString(R.string.zwave_specific_window_covering);



                    break;

                case 0x0f: // repeater slave
                    if((specific_type==0x01)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    }


                    break;
                case 0x10: // Switch on & off
                    switch(specific_type){
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
                            break;

                        case 0x03:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
                            break;

                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
                            break;
                        case 0x05:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
                            break;
                        case 0x06:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;

                    }

                    break;
                // Specific types 0x03 and 0x05 to 0x07 share the default and are all named motor
                // control.
                case 0x11: // Dimming Switch
                    switch(specific_type){
                        case 0x01:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
                            break;
                        case 0x02:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                            break;
                        case 0x08:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
                            break;
                        case 0x04:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                            break;

                        case 0x03:
                        case 0x05:
                        case 0x06:
                        case 0x07:
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                    }




                    break;
                case 0x12: // Remote switch
                    if((specific_type==0x01)||(specific_type==0x02)||(specific_type==0x03)||(specific_type==0x04)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    }

                    break;

                case 0x13: // toggle switch
                    if((specific_type==0x01)||(specific_type==0x02)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    }

                    break;
                case 0x15: // Z/IP node
                    single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
                    break;

                case 0x16: // residential HRV
                    single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;

                case 0x17: // security panel
                    single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
                    break;

                case 0x18: // wall controller
                    single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
                    break;


                // Only specific type 0x01 gets the routing name. 0x20 and every other value share
                // the plain binary sensor name.
                case 0x20: // binary sensor
                    if(specific_type==0x01){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                    }
                    else if(specific_type==0x20){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                    }
                    else
                    {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                    }

                    break;
                case 0x21: // multilevel sensor
                    single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);

                    break;
                case 0x30: // pulse meter
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);

                    break;
                case 0x31: // meter
                    if((specific_type==0x01)||(specific_type==0x02)||(specific_type==0x03)){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    }
                    else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    }




                    break;

                case 0x40: // entry control
                    switch(specific_type){
                        case 0x01:
                        case 0x02:
                        case 0x03:
                        case 0x04:
                        case 0x05:
                        case 0x06:
                        case 0x07:
                        case 0x08:
                        case 0x09:
                        case 0x0a:
                            single_support_device_name =  getResources().getString(R.string.zwave_specific_door_lock);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
                            break;

                    }
                    break;

                case 0x50: // energy production
                    single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);

                    break;
                case 0xa1: // alarm sensor

                    // Types 6 to 0x0a are smoke sensors. Types 1 to 5, 0x0b and anything unlisted
                    // get the general alarm sensor name.
                    switch(specific_type){
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 0x0b:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 0x0a:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                    }

                    break;
                case 0xff:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);

                    break;


                default:
                    break;


            }
        }

        /**
         * Checks the header of a reply, then scans its type/length/value records for a response
         * code (0x09), a failure reason (0x0A) and a model ID (0x66).
         */
        int parseReply(byte []pkt){
            // Seven bytes are the least needed to read the magic at 0 and 1, the type at 5 and the
            // version at 6.
            if ((pkt == null) || (pkt.length < 7)) {
                Log.e("ZwaveNewInfoList", "reply too short");
                return -1;
            }
            if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
                Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }

            // The record walk starts at offset 6, so the version byte just checked is also read as
            // the first record type and byte 7 as its length.
            int offset = 6;

            byte Version = pkt[offset];
            // The version is checked before the message type. A packet that is wrong in both ways
            // therefore returns -2.
            if (0x01 != Version) {
                Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect", Version));
                return -2;
            }

            byte MsgType = pkt[5];
            // The type byte is compared unsigned, since 254 cannot equal a signed byte.
            if (254 != Utility.toUnsigned(MsgType)) {
                Log.e("ZwaveNewInfoList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                        MsgType, 254));
                return -3;
            }

            // The big-endian length comes from bytes 2 and 3. For example, 0x01 and 0x04 give 260.
            // It is compared with absolute offsets, so it counts from the start of the packet.
            int dataLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int limit = Math.min(dataLen, pkt.length);

            if (NewHomeListPage.Debug_only) {
                // The dump stops at the same limit as the record walk, so bytes past the declared
                // length are never logged.
                for (int idx = 0; idx < limit; idx++)
                    Log.i("ZwaveNewInfoList", String.format("data [%d] = 0x%x", idx, pkt[idx]));
            }

            // Both default to 1, so a reply with no 0x09 record is treated as a failure with
            // reason 1 unless a model ID turns up.
            byte responseCode = 1;
            int modelID = 0;
            byte failedReason = 1;

            // walk the type / length / value records
            while((offset < limit) && (offset + 1 < pkt.length)){
                // A byte is signed, so any type from 0x80 to 0xFF becomes negative here and falls
                // to the default branch.
                int type = pkt[offset];

                switch(type) {
                    case 0x09:
                        // The value starts after the type and length bytes. A record whose value
                        // runs past the array end is skipped and leaves the default in place.
                        if (offset + 2 < pkt.length)
                            responseCode = pkt[offset + 2];
                        break;
                    case 0x0A:
                        if (offset + 2 < pkt.length)
                            failedReason = pkt[offset + 2];
                        break;
                    case 0x66:
                        // The model ID is two value bytes, big-endian. For example, 0x12 0x34
                        // gives 4660.
                        if (offset + 3 < pkt.length)
                            modelID = (Utility.toUnsigned(pkt[offset + 2]) << 8)
                                    + Utility.toUnsigned(pkt[offset + 3]);
                        break;
                    default:
                        break;
                }
                // Each record is type, length, value, so the next record begins length + 2 bytes
                // on. For example, a length byte of 0x02 at offset 10 moves offset to 14. Because
                // offset grows by at least 2 each pass, the loop always ends.
                offset += Utility.toUnsigned(pkt[offset + 1]) + 2;


            }

            // A non-zero model ID counts as success even when the reply also carries a non-zero
            // response code or failure reason.
            if (0 != modelID) {
                responseCode = 0;
                failedReason = 0;
            }



            Log.d("ZwaveNewInfoList", "Parse done!");


            // Return values are 0 on success, -1 for a short packet or bad magic, -2 for a wrong
            // version and -3 for a wrong message type. Otherwise the failure reason comes back as
            // a signed byte, so reasons of 0x80 and above come back negative.
            int ret = failedReason;

            if (responseCode == 0) {
                ret = 0;
                Log.i("ZwaveNewInfoList", String.format("Play success! modelID = %d", (byte) 0));

            } else {
                Log.e("ZwaveNewInfoList", String.format("responseCode = %d, " +
                        "failedReason = %d", responseCode, failedReason));

            }
            return ret;
        }


    }
}
