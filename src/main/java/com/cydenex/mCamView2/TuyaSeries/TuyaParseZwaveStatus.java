/*
 * Turns a decoded command report into one number, chosen by its command class and its parameter
 * bytes. parseOnOffStatus and parseSensorValue apply the same rules, one returning int and the
 * other double. Notification reports longer than four bytes go through notification_sensor.
 * Results are 0 or 1 for on/off style classes, the raw unsigned first byte for some classes, and 0
 * for any class not listed. Parameters are indexed with no length check, so each report must hold
 * every byte its branch reads.
 */
package com.cydenex.mCamView2.TuyaSeries;

import com.cydenex.viewmodel.models.device.CmdClassInfo;

public class TuyaParseZwaveStatus {

    /**
     * Picks a branch by class. For example, class 38 with first byte 0xFF reads as 255 and is
     * clamped to 100, while a first byte of 0x32 gives 50.
     */
    public static int parseOnOffStatus(CmdClassInfo cmdClassInfo){
        switch (cmdClassInfo.getCmd_class()){
            case 48:
            case 37:
                // Masking with 0xFF reads the byte as 0 to 255, so any nonzero value, 0x80
                // included, counts as on.
                if((cmdClassInfo.getParameters()[0] & 0xFF) != 0){
                    return 1;
                }
                return 0;
            case 43:
                return cmdClassInfo.getParameters()[0] & 0xFF ;
            case 38:
                int value = cmdClassInfo.getParameters()[0] & 0xFF ;
                if(value >= 100){
                    value = 100;
                }
                return value;
            case 102:
//             The value of 1st param can be one of 0x00（close）or 0x01（open）or 0xFF（unknown）
               if(cmdClassInfo.getParameters()[0] == 0){
                   return 0;
               }else{
                   return 1;
               }
            case 254: //sensor binary report
            case 64:
            case 68:
                return cmdClassInfo.getParameters()[0] & 0xFF;
            case 113:
                // Reports longer than four bytes go to notification_sensor. A four-byte report
                // yields 1 only when byte 0 is 3 and byte 1 is exactly 1, so bytes 3,1 give 1 and
                // bytes 3,0 give 0.
                if(4 < cmdClassInfo.getCmdLen()){
                    return notification_sensor(cmdClassInfo.getParameters());
                }
                if(4 == cmdClassInfo.getCmdLen()){
                    if(((cmdClassInfo.getParameters()[0] & 0xFF) == 3) && ((cmdClassInfo.getParameters()[1] & 0xFF) != 0xFF)){
                        int status=cmdClassInfo.getParameters()[1];
                        if(status==1){
                            return 1;
                        }else{
                            return 0;
                        }
                    }
                }
                return 0;

            case 156:
                // Returns 1 only when byte 1 is 1, 3, 4 or 5 and byte 2 is nonzero; every other
                // case falls through to 0.
                switch (cmdClassInfo.getParameters()[1]){
                    case 0x01:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                        if(0 != cmdClassInfo.getParameters()[2]){
                            return 1;
                        }
                }
                return 0;
            case 98:
//              The value of 1st param can be one of 0xFF（open) or 0x00（closed）
                if(cmdClassInfo.getParameters()[0] == 0){
                    return 0;
                }else{
                    return 1;
                }
//               The value of 1st param can be one of 0xFF（true，means wet) or 0x00（false，dry)
            case 99:
                return cmdClassInfo.getParameters()[0] & 0xFF;
        }
        return 0;
    }

    // byte 3 holds the notification value, byte 4 the notification type, byte 5 the event
    private static int notification_sensor(byte[] parmeters){
        switch(parmeters[4]){
            case 1:
            case 2:
            case 3:
            case 4:
                // Types 1 to 4 go on only when byte 3 is 0xFF. As a signed byte that is -1, so the
                // check below then returns 1.
                if(0xFF == (parmeters[3] & 0xFF)){
                    break;
                }else{
                    return 0;
                }
            case 5:
                // Type 5 needs event 1 or 2 and a nonzero value.
                if((((1 == parmeters[5]) || (2 == parmeters[5])) && (0 != parmeters[3]))){
                    break;
                }
                return 0;
            case 6:
                if(22 == parmeters[5]){
                    break;
                }
                return 0;
            case 18:
                // Type 18 needs an event from 1 to 4 inclusive.
                if((1 <= parmeters[5]) && (4 >= parmeters[5])){
                    break;
                }
                return 0;
            case 7:
            case 10:
                break;
            default:
                return 0;
        }
        // Any nonzero value gives 1; for example, type 7 with value 0 gives 0.
        if(0 != parmeters[3]){
            return 1;
        }
        // Type 6 with event 22 reports 1 even when the value byte is 0.
        if (6 == parmeters[4]) {
            return 1;
        }
        return 0;
    }

    /**
     * Applies the same rules as parseOnOffStatus but returns a double. Class 38 is still clamped
     * to 100, and long class 113 reports still come from notification_sensor as 0 or 1.
     */
    public static double parseSensorValue(CmdClassInfo cmdClassInfo) {
        switch (cmdClassInfo.getCmd_class()){
            case 48:
            case 37:
                if((cmdClassInfo.getParameters()[0] & 0xFF) != 0){
                    return 1;
                }
                return 0;
            case 43:
                return cmdClassInfo.getParameters()[0] & 0xFF ;
            case 38:
                double value = cmdClassInfo.getParameters()[0] & 0xFF ;
                if(value >= 100){
                    value = 100;
                }
                return value;
            case 102:
//             The value of 1st param can be one of 0x00（close）or 0x01（open）or 0xFF（unknown）
                if(cmdClassInfo.getParameters()[0] == 0){
                    return 0;
                }else{
                    return 1;
                }
            case 254: //sensor binary report
            case 64:
            case 68:
                return cmdClassInfo.getParameters()[0] & 0xFF;
            case 113:
                if(4 < cmdClassInfo.getCmdLen()){
                    return notification_sensor(cmdClassInfo.getParameters());
                }
                if(4 == cmdClassInfo.getCmdLen()){
                    if(((cmdClassInfo.getParameters()[0] & 0xFF) == 3) && ((cmdClassInfo.getParameters()[1] & 0xFF) != 0xFF)){
                        int status=cmdClassInfo.getParameters()[1];
                        if(status==1){
                            return 1;
                        }else{
                            return 0;
                        }
                    }
                }
                return 0;

            case 156:
                // Reads the same bytes as the int version: 1 only for byte 1 in 1, 3, 4 or 5 with
                // a nonzero byte 2.
                switch (cmdClassInfo.getParameters()[1]){
                    case 0x01:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                        if(0 != cmdClassInfo.getParameters()[2]){
                            return 1;
                        }
                }
                return 0;
            case 98:
//              The value of 1st param can be one of 0xFF（open) or 0x00（closed）
                if(cmdClassInfo.getParameters()[0] == 0){
                    return 0;
                }else{
                    return 1;
                }
//               The value of 1st param can be one of 0xFF（true，means wet) or 0x00（false，dry)
            case 99:
                return cmdClassInfo.getParameters()[0] & 0xFF;
        }
        return 0;
    }
}
