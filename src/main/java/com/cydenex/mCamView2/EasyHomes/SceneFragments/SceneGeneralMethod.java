/*
 * Checks a candidate scene entry against the entries the selected scene or hotkey already holds.
 * It returns false as soon as one entry counts as a match under the rule for the candidate's kind.
 * checkSceneItemSelectedState is the entry point: it loads the scene through the view model,
 * applies the sequencer shortcut from isSequencerFunc and isSequencerExited, then walks the event
 * or action list. checkIsUseMultiChannelCommand and checkisAircon look up device properties by
 * node id for some of those rules. All methods are static and keep no state.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.util.Log;

import androidx.annotation.IntDef;

import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class SceneGeneralMethod {



    /**
     * Kinds of scene entry; the value picks which list is scanned and which fields must agree in
     * checkSceneItemSelectedState.
     */
    public static final int THEN_ROOM = 0;
    public static final int THEN_DEVICE = 1;
    public static final int CAMERA_EVENT = 2;
    public static final int IF_ROOM = 3;
    public static final int IF_DEVICE = 4;


    /**
     * Lets lint restrict int parameters annotated with DataType to the five constants; source
     * retention leaves nothing at run time.
     */
    @IntDef({THEN_ROOM, THEN_DEVICE, CAMERA_EVENT, IF_ROOM, IF_DEVICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {
    }


    /**
     * True only for the two THEN kinds, the only kinds the sequencer shortcut applies to.
     */
    public static boolean isSequencerFunc(@DataType int _case) {

        switch (_case) {
            case SceneGeneralMethod.THEN_DEVICE:
            case SceneGeneralMethod.THEN_ROOM:
                return true;
            default:
                return false;
        }
    }

    /**
     * Scans only the action list and is true as soon as an entry has node id 1 and room id 255; an
     * empty list gives false.
     */
    public static boolean isSequencerExited(ZwaveSceneAllInfoData data) {


        for (ZwaveSceneAllInfoData.CmdStatus status : data.action_cmd_Status_list) {
            if (status.node_id == 1 && status.room_id == 255) {
                return true;
            }
        }

        return false;

    }

    /**
     * The first device whose node id matches decides: true only if its type is CONFIO_ZMOTE or
     * WIFI_DEVICE. Later devices with the same id are ignored, and no match gives false.
     */
    public static boolean checkIsUseMultiChannelCommand(ArrayList<ZwaveAllInfoData> datas, int node_id) {
        for (ZwaveAllInfoData device : datas) {
            if (device.node_id == node_id)
                return device.device_type == AnotherGatewayType.CONFIO_ZMOTE || device.device_type == AnotherGatewayType.WIFI_DEVICE;
        }
        return false;
    }

    /**
     * True when the matching device has at least one command status with support_thermostat above
     * zero; an empty status list or no device with the id gives false.
     */
    public static boolean checkisAircon(ArrayList<ZwaveAllInfoData> datas, int node_id) {

        for (ZwaveAllInfoData device : datas) {
            if (device.node_id == node_id) {

                for (ZwaveAllInfoData.CmdStatus cmdStatus : device.cmd_Status_list) {

                    if (cmdStatus.support_thermostat > 0) {
                        Log.i("jdoe", "checkisAircon nodeId:" + node_id + " is Aircon");
                        return true;
                    }
                }

                // only the first device with this node id is checked
                break;
            }

        }

        return false;
    }


    /**
     * Returns false as soon as an existing entry matches the candidate under the rule for _case,
     * and true when none does. Some THEN_DEVICE branches return true early without looking at
     * later entries.
     */
    public static boolean checkSceneItemSelectedState(ZwaveSceneThenSeleteViewModel model, @DataType int _case,
                                                      ZwaveSceneAllInfoData.CmdStatus status) {

        ZwaveSceneAllInfoData selectSceneInfo = null;

        // The view model's flag picks whether the hotkey or the scene read from Realm is checked;
        // every list used below comes from this one object.
        if (model.getStatusIsHotKeyformSceneThenPageSouse()) {
            selectSceneInfo = model.getSelectHotkeyInfoFromRealm();
        } else {
            selectSceneInfo = model.getSelectSceneInfoFromRealm();
        }

        // For the THEN kinds, a sequencer entry already in the action list makes the answer true
        // before any entry is compared.
        if (isSequencerFunc(_case) && isSequencerExited(selectSceneInfo)) {
            return true;
        }

        ArrayList<ZwaveSceneAllInfoData.CmdStatus> cmdStatusList;

        // IF kinds are compared with the event list; THEN kinds and CAMERA_EVENT are compared with
        // the action list.
        if (_case == IF_DEVICE || _case == IF_ROOM) {
            cmdStatusList = selectSceneInfo.event_cmd_Status_list;
        } else {
            cmdStatusList = selectSceneInfo.action_cmd_Status_list;
        }

        int size = cmdStatusList.size();

        for (int index = 0; index < size; index++) {

            ZwaveSceneAllInfoData.CmdStatus _status = cmdStatusList.get(index);

            switch (_case) {

                // Any existing entry for the same room counts as a match.
                case THEN_ROOM: {
                    if (status.room_id == _status.room_id) {
                        return false;
                    }
                    break;
                }
                // A match here needs the same node, command class, length and parse_str, the last
                // compared ignoring case, so ON and on are equal.
                case THEN_DEVICE: {
                    if (status.node_id == _status.node_id && status.cmd_class == _status.cmd_class &&
                            status.cmdLen == _status.cmdLen && status.parse_str.equalsIgnoreCase(_status.parse_str)) {

                        // Only a class 0x60 candidate on a CONFIO_ZMOTE or WIFI_DEVICE node is
                        // reconsidered; any other case returns false below.
                        if (status.cmd_class == 0x60) {

                            boolean checkIsUseMultiChannelCommand = checkIsUseMultiChannelCommand(model.getCurrentDeviceInfoFromRealm(), status.node_id);

                            if (checkIsUseMultiChannelCommand) {

                                // Scans the whole action list for entries on the same node. If the
                                // candidate's third parameter is 0x94 and the entry has class 0xff
                                // with command 0xf8, their first parameters are compared.
                                // Otherwise, for an entry whose class is not 0xff, the candidate's
                                // first parameter is compared with the entry's second. Any
                                // equality gives false.
                                for (ZwaveSceneAllInfoData.CmdStatus cmdStatus : selectSceneInfo.action_cmd_Status_list) {
                                    if (status.node_id == cmdStatus.node_id) {

                                        if ((status.parameters[2] & 0xff) == 0x94 && cmdStatus.cmd_class == 0xff && cmdStatus.cmd == 0xf8) {
                                            if (status.parameters[0] == cmdStatus.parameters[0]) {
                                                return false;
                                            }
                                        } else {
                                            if (cmdStatus.cmd_class != 0xff && status.parameters[0] == cmdStatus.parameters[1]) {
                                                return false;
                                            }
                                        }
                                    }
                                }
                                // No entry on that node collided, so true is returned without
                                // checking later entries of the outer loop.
                                return true;
                            }
                        }
                        return false;

                    } else if (status.node_id == _status.node_id && _status.cmd_class == 0x8f) {

                        // For an existing class 0x8f entry on the same node, the answer rests only
                        // on SceneUtil.checkIsZXT310 of that entry's parameters, and the loop
                        // stops either way.
                        if (SceneUtil.checkIsZXT310(_status.parameters)) {
                            return true;
                        }
                        return false;

                    } else if (status.node_id == _status.node_id && _status.cmd_class == 0x71) {

                        // Any existing class 0x71 entry on the same node counts as a match.
                        return false;
                    } else if (status.node_id == _status.node_id && _status.cmd_class == 0x40 && checkisAircon(model.getCurrentDeviceInfoFromRealm(), status.node_id)) {

                        // A class 0x40 entry on the same node counts only when checkisAircon finds
                        // a thermostat-capable status for that device.
                        return false;
                    } else if (CameraUtils.isSupportMultiChannelInSignalCommand(model.getCurrentCameraDataFromRealm().function_bits) && status.node_id == _status.node_id && _status.cmd_class == 0x60 && _status.cmd == 0x99 && status.parameters[2] ==
                            _status.parameters[0]) {
                        // When the camera's function bits allow it, an existing class 0x60 command
                        // 0x99 entry on the same node counts if its first parameter equals the
                        // candidate's third.
                        return false;
                    }else if (status.cmd_class == 0x60 && status.node_id == _status.node_id) {

                        // A class 0x60 candidate that did not match through parse_str gets the
                        // same action-list scan as above when its device passes
                        // checkIsUseMultiChannelCommand; otherwise the loop moves on.
                        boolean checkIsUseMultiChannelCommand = checkIsUseMultiChannelCommand(model.getCurrentDeviceInfoFromRealm(), status.node_id);

                        if(checkIsUseMultiChannelCommand){

                            for (ZwaveSceneAllInfoData.CmdStatus cmdStatus : selectSceneInfo.action_cmd_Status_list) {
                                if(cmdStatus.node_id == status.node_id) {

                                    if ((status.parameters[2] & 0xff) == 0x94 && cmdStatus.cmd_class == 0xff && cmdStatus.cmd == 0xf8) {
                                        if (status.parameters[0] == cmdStatus.parameters[0]) {
                                            return false;
                                        }
                                    } else {
                                        if (cmdStatus.cmd_class != 0xff && status.parameters[0] == cmdStatus.parameters[1]) {
                                            return false;
                                        }
                                    }
                                }
                            }
                            // Reached only when the scan found no colliding entry on that node.
                            return true;

                        }

                    }
                    break;
                }
                case CAMERA_EVENT: {
                    // Entries match on camera_value alone.
                    if (status.camera_value == _status.camera_value) {
                        return false;
                    }
                    break;
                }
                case IF_ROOM: {
                    if (status.room_id == _status.room_id) {
                        // The same room alone is not enough: the compare strings must also be
                        // equal ignoring case, and a null candidate string never matches.
                        if (status.sensor_compare_string != null && status.sensor_compare_string.equalsIgnoreCase(_status.sensor_compare_string)) {
                            return false;
                        }

                    }
                    break;
                }
                case IF_DEVICE: {

                    // Candidate and entry must share node, command class, command and length
                    // before the class-specific parameter test. These tests read parameter indexes
                    // up to 5 in both arrays.
                    if (status.node_id == _status.node_id && status.cmd_class == _status.cmd_class
                            && status.cmd == _status.cmd && status.cmdLen == _status.cmdLen) {
                        switch (status.cmd_class) {
                            // For example, first parameters 1 and 1 with both third parameters 50
                            // and sixth parameters 3 and 4 do not match. With third parameters 50
                            // and 40 they do.
                            case 0x60: {

                                // same first parameter, unless both third parameters are 50 and the sixth ones differ
                                if (status.parameters[0] == _status.parameters[0]
                                        && (status.parameters[2] != _status.parameters[2] || _status.parameters[2] != 50
                                        || status.parameters[5] == _status.parameters[5])) {
                                    return false;
                                }
                                break;

                            }
                            case 0x71: {

                                // Entries match when either the fifth or the sixth parameter
                                // agrees; for example, fifth values 3 and 3 match whatever the
                                // sixth are.
                                if (status.parameters[4] == _status.parameters[4] || status.parameters[5] == _status.parameters[5]) {

                                    if (status.parameters[4] == 7 && _status.parameters[4] == 7 && status.parameters[5] != _status.parameters[5]) {
                                        // both of type 7 but with different values: not a duplicate
                                    } else {
                                        return false;
                                    }
                                }
                                break;
                            }

                            case 0x31:{
                                if(status.parameters[0] == _status.parameters[0]){
                                    return false;
                                }
                                break;
                            }

                            // Both classes compare only the second parameter.
                            case 0x9c:
                            case 0x32: {
                                if(status.parameters[1] == _status.parameters[1]){
                                    return false;
                                }
                                break;
                            }

                            // Any other class counts as a match once node, class, command and
                            // length agree.
                            default: {
                                return false;
                            }

                        }

                    }
                    break;
                }
            }

        }

        // Reached when every entry was compared without a match, including when the list is empty.
        return true;
    }
}
