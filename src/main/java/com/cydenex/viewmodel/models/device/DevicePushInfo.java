/*
 * Holds one device event as a Realm object and turns it into a fixed 32-slot Character array. The
 * fields are filled by the DevicePushInfo(ZwaveEventObject) method or by the realmSet$ accessors.
 * That method is a void method, not a constructor, so callers create the object first and then
 * call it. getEventArray reads the fields directly and copies header values and up to cmdLen - 2
 * parameter bytes into the array. It then rewrites slots 7 and 10 to 12 through fixed value maps,
 * for class 113 or for any class in mode 1, and slots it never writes stay null.
 */
package com.cydenex.viewmodel.models.device;

import com.cydenex.mCamView2.ZwaveEventObject;

import io.realm.RealmObject;
import io.realm.com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class DevicePushInfo extends RealmObject
        implements com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxyInterface {


    private int node_id ;
    /**
     * Declared command length; getEventArray takes cmdLen - 2 as the number of parameter bytes to
     * copy.
     */
    private int cmdLen ;
    private int cmd_class;
    private int cmd;
    /**
     * Raw parameter bytes, copied from slot 7 onward by getEventArray; mode 1 for classes other
     * than 113 reads only parameters[1].
     */
    private byte[] parameters;
    private String parse_str;
    private int input_value;
    private String sensor_compare_string;
    /**
     * Written unchanged, narrowed to a char, as slot 1 of the event array.
     */
    private int compare;
    private int is_Celsius;

    /**
     * A Realm proxy subclass gets its object context injected before any field is touched, while
     * plain instances skip this; is_Celsius starts at 0.
     */
    public DevicePushInfo(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        is_Celsius = 0;
    }

    /**
     * event_obj must not be null, since its fields are read directly. parameters is assigned by
     * reference, so later changes to event_obj.parameters show here too.
     */
    public void DevicePushInfo(ZwaveEventObject event_obj){
        node_id = event_obj.node_id;
        compare = event_obj.compare;
        cmdLen = event_obj.cmdLen;
        cmd_class = event_obj.cmd_class;
        cmd = event_obj.cmd;
        parameters = event_obj.parameters;
        parse_str = event_obj.parse_str;
        input_value = event_obj.input_value;
        sensor_compare_string = event_obj.sensor_compare_string;
        is_Celsius = event_obj.is_Celsius;

    }
    /* Builds the 32-slot event array; mode 1 maps it to a notification (0x71) report. */
    public Character[] getEventArray(int mode){
        // Each int is narrowed to a 16-bit char, so only its low 16 bits survive; a node id of
        // 0x10001 becomes 0x0001.
        Character   node_id_C   = (char)node_id;

        Character    cmdClass1 = 0x01;
        Character   cmdClass1Len =0x04;
        Character   cmdClass1_cmd_60 = (char)0xFF;

        Character   cmdClass1_refer_status = 0x03;
        Character   cmdClass1_refer_brightness = 0x02;
        Character   cmdClass1_refer_id=  0x07;

        Character   cmdClass1_refer_B1_status = 0x16;

        // A new Character array holds only nulls, so slots 2 and 3, which no path writes, and any
        // slot skipped below come back null rather than 0.
        Character[]   cmd_Array = new Character[32];

        cmd_Array[0]=node_id_C;
        cmd_Array[1]=(char)compare;
        cmd_Array[4]=(char)cmdLen;
        cmd_Array[5]=(char)cmd_class;
        cmd_Array[6]=(char)cmd;

        int indexLen = 0;
        indexLen=cmdLen-2;  /*parameter count = cmdLen - 2*/
        int indexStart=7;
        int paramCount = (parameters == null) ? 0 : parameters.length;
        // Clamp the copy to the bytes present and to the 25 slots from 7 to 31. Example: cmdLen 9
        // with 8 parameter bytes gives min(7, min(8, 25)) = 7 and fills slots 7 to 13. A cmdLen
        // below 3 gives a count of zero or less, and nothing is copied.
        indexLen = Math.min(indexLen, Math.min(paramCount, cmd_Array.length - indexStart));

        // Mode 1 copies parameters only for class 113; every other mode copies them for all
        // classes before mapping.
        if (1 == mode)  {
            if (113 == cmd_class) { /*combine the array*/
                for(int i=0;i<indexLen;i++){
                    cmd_Array[indexStart] = (char)parameters[i];
                    indexStart++;
                }

                // Slot 10 is overwritten with 0xFF after the copy, replacing parameters[3].
                cmd_Array[10] = cmdClass1_cmd_60;

                // The copy must run first because slot 11 holds parameters[4]. That is true only
                // when at least five bytes were copied; otherwise the slot is null, which counts as
                // 0 and changes nothing. Values 1 to 4 map to themselves, and 5 to 7 also rewrite
                // slots 7 and 12.
                switch (cmd_Array[11] == null ? 0 : cmd_Array[11]) {
                    case 0x01:
                        cmd_Array[11] = cmdClass1;
                        break;
                    case 0x02:
                        cmd_Array[11] = cmdClass1_refer_brightness;
                        break;
                    case 0x03:
                        cmd_Array[11] = cmdClass1_refer_status;
                        break;
                    case 0x04:
                        cmd_Array[11] = cmdClass1Len;
                        break;
                    case 0x05:
                        cmd_Array[7] = 0x05;
                        cmd_Array[11] = 0x05;
                        cmd_Array[12] = cmdClass1_refer_brightness;
                        break;
                    case 0x06:
                        cmd_Array[7] = 0x06;
                        cmd_Array[11] = 0x06;
                        cmd_Array[12] = cmdClass1_refer_B1_status;
                        break;
                    case 0x07:
                        cmd_Array[7] = cmdClass1_refer_id;
                        cmd_Array[11] = cmdClass1_refer_id;
                        // Slot 12 holds parameters[5] when six or more bytes were copied; a value
                        // of 2 or 3 becomes 0x03, and anything else becomes 0x08.
                        if (cmd_Array[12] != 0x02 && cmd_Array[12] != 0x03) {
                            cmd_Array[12] = 0x08;
                        } else {
                            cmd_Array[12] = cmdClass1_refer_status;
                        }
                        break;
                    default:
                        break;
                }
            }else{
                // No parameters are copied for other classes. The header becomes length 9, class
                // 0x71 and command 0x05, slots 7 to 9 are zeroed and slot 10 is 0xFF.
                cmd_Array[4] = 0x09;
                cmd_Array[5] = 0x71;
                cmd_Array[6] = 0x05;
                cmd_Array[7] = 0x00;
                cmd_Array[8] = 0x00;
                cmd_Array[9] = 0x00;
                cmd_Array[10] = cmdClass1_cmd_60;
                // parameters[1] picks slot 11 and, for some values, slot 12, and counts as 0 when
                // fewer than two bytes exist. Example: 6 gives slot 11 = 0x05 and slot 12 = 0x02.
                // A value with no branch, such as 7, leaves both slots null.
                byte B_1 = (parameters != null && parameters.length > 1) ? parameters[1] : 0;
                if(2 == B_1) {
                    cmd_Array[11] = cmdClass1;
                }else if(3 == B_1) {
                    cmd_Array[11] = cmdClass1_refer_brightness;
                }else if(4 == B_1) {
                    cmd_Array[11] = cmdClass1_refer_status;
                }else if(5 == B_1) {
                    cmd_Array[11] = cmdClass1Len;
                }else if(6 == B_1) {
                    cmd_Array[11] = 0x05;
                    cmd_Array[12] = cmdClass1_refer_brightness;
                }else if(8 == B_1) {
                    cmd_Array[11] = cmdClass1_refer_id;
                    cmd_Array[12] = cmdClass1_refer_status;
                }else if(10 == B_1) {
                    cmd_Array[11] = 0x06;
                    cmd_Array[12] = cmdClass1_refer_B1_status;
                }else if(12 == B_1) {
                    cmd_Array[11] = cmdClass1_refer_id;
                    cmd_Array[12] = 0x08;
                }
            }
        }else{
                // Outside mode 1 the parameter copy runs for every command class, before any
                // mapping.
                for(int i=0;i<indexLen;i++){
                    cmd_Array[indexStart] = (char)parameters[i];
                    indexStart++;
                }

                if (113 == cmd_class) {
                    cmd_Array[10] = cmdClass1_cmd_60;

                    // The same map as mode 1 applies to slot 11, with two differences. Values 1 to
                    // 4 also write the same value into slot 7, and value 7 leaves slot 12 as
                    // copied.
                    switch (cmd_Array[11] == null ? 0 : cmd_Array[11]) {

                        case 0x01:
                            cmd_Array[7] = cmdClass1;
                            cmd_Array[11] = cmdClass1;

                        break;
                        case 0x02:
                            cmd_Array[7] = cmdClass1_refer_brightness;
                            cmd_Array[11] = cmdClass1_refer_brightness;
                        break;
                        case 0x03:
                            cmd_Array[7] = cmdClass1_refer_status;
                            cmd_Array[11] = cmdClass1_refer_status;
                        break;
                        case 0x04:
                            cmd_Array[7] = cmdClass1Len;
                            cmd_Array[11] = cmdClass1Len;
                        break;
                        case 0x05:
                            cmd_Array[7] = 0x05;
                            cmd_Array[11] = 0x05;
                            cmd_Array[12] = cmdClass1_refer_brightness;
                        break;
                        case 0x06:
                            cmd_Array[7] = 0x06;
                            cmd_Array[11] = 0x06;
                            cmd_Array[12] = cmdClass1_refer_B1_status;
                        break;
                        case 0x07:
                            cmd_Array[7] = cmdClass1_refer_id;
                            cmd_Array[11] = cmdClass1_refer_id;
                            break;
                        default:
                            break;
                    }
                }
        }
        // A new array is built on every call, and nothing is stored back on the object.
        return cmd_Array;
    }

    /**
     * A void method named like the class, not a constructor; calling it does nothing.
     */
    public void DevicePushInfo() {}

    //region accessors for Realm Object
    @Override
    public int realmGet$cmd() {
        // These accessors read and write the Java fields directly and satisfy the Realm proxy
        // interface, whose subclass may override them.
        return cmd;
    }

    @Override
    public int realmGet$cmdLen() {
        return cmdLen;
    }

    @Override
    public int realmGet$cmd_class() {
        return cmd_class;
    }

    @Override
    public int realmGet$compare() {
        return compare;
    }

    @Override
    public int realmGet$input_value() {
        return input_value;
    }

    @Override
    public int realmGet$is_Celsius() {
        return is_Celsius;
    }

    @Override
    public int realmGet$node_id() {
        return node_id;
    }

    @Override
    public byte[] realmGet$parameters() {
        return parameters;
    }

    @Override
    public String realmGet$parse_str() {
        return parse_str;
    }

    @Override
    public String realmGet$sensor_compare_string() {
        return sensor_compare_string;
    }

    @Override
    public void realmSet$cmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public void realmSet$cmdLen(int cmdLen) {
        this.cmdLen = cmdLen;
    }

    @Override
    public void realmSet$cmd_class(int cmd_class) {
        this.cmd_class = cmd_class;
    }

    @Override
    public void realmSet$compare(int compare) {
        this.compare = compare;
    }

    @Override
    public void realmSet$input_value(int input_value) {
        this.input_value = input_value;
    }

    @Override
    public void realmSet$is_Celsius(int is_Celsius) {
        // Accepts any int; getEventArray does not read is_Celsius.
        this.is_Celsius = is_Celsius;
    }

    @Override
    public void realmSet$node_id(int node_id) {
        this.node_id = node_id;
    }

    @Override
    public void realmSet$parameters(byte[] parameters) {
        // Stores the given array reference itself; getEventArray later uses its length to bound
        // the copy.
        this.parameters = parameters;
    }

    @Override
    public void realmSet$parse_str(String parse_str) {
        this.parse_str = parse_str;
    }

    @Override
    public void realmSet$sensor_compare_string(String sensor_compare_string) {
        this.sensor_compare_string = sensor_compare_string;
    }
    //endregion
}
