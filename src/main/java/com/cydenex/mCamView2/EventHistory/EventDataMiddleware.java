/*
 * Turns the gateway's raw event log, read from the view model, into display rows of localized
 * event text, action text and an icon. startParse clears both output lists and fetches the log. It
 * then sends each record to one parser, chosen by its isCamera, isDevice, isRoom, isScene or
 * isDoorLock flag, reapplies any active filter and finally fires the optional callback.
 * checkEventNumber and checkActionNumber translate the numeric event and action codes, while
 * device capability data is fetched through the view model and cached in deviceMap for the icon
 * choices. getEventHistoryItems hands back the filtered list while a filter string is set, and the
 * full list otherwise.
 */
package com.cydenex.mCamView2.EventHistory;

import android.content.Context;
import android.content.res.Resources;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveLogEventData;
import com.cydenex.utility.ZwaveLogEventData.ZwaveLogEventObject;
import com.cydenex.viewmodel.GatewayEventHistoryViewModel;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The output lists are cleared and refilled in place by every startParse and setFiliterString
 * call, so a list reference obtained from getEventHistoryItems changes its contents on the next
 * parse instead of going stale.
 */
public class EventDataMiddleware {
    /**
     * Kept so initRes and parseRoomEvent can reach the app resources for localized strings.
     */
    private Context mContext;
    private Resources mRes;
    /**
     * Replaced on each startParse with the view model's list, and read by parseCameraEvent to find
     * the record just before the one being parsed, so it must be the same list that the loop in
     * startParse iterates.
     */
    private ArrayList<ZwaveLogEventData.ZwaveLogEventObject> dataArrayList = new ArrayList<>();
    /**
     * Every parsed row in log order; a record is left out when its resolved name or event text is
     * empty.
     */
    private ArrayList<EventHistoryItem> eventHistoryItems = new ArrayList<>();
    /**
     * The rows of eventHistoryItems that match filiterString, rebuilt from scratch by each
     * setFiliterString call.
     */
    private ArrayList<EventHistoryItem> filiterItems = new ArrayList<>();

    private GatewayEventHistoryViewModel viewModel;
    /**
     * Device info keyed by record id, filled the first time an icon choice needs it. It is never
     * cleared in this class, so entries last for the object's lifetime. A stored null reads back
     * as missing, so the lookup for that id is simply repeated later.
     */
    private HashMap<Integer, ZwaveAllInfoData> deviceMap = new HashMap<>();
    /**
     * Passed to every view model lookup so names and device info come from the one gateway whose
     * log is shown.
     */
    private String camId;

    /**
     * Empty means no filter. Once set, the value is held in lower case and reapplied automatically
     * after each parse.
     */
    private String filiterString = "";

    /**
     * parseDone runs synchronously at the end of startParse on the calling thread, even when the
     * view model returned no log.
     */
    public interface CallBack {
        /**
         * 回调接口。如果需要回调的话使用，如果不需要回调，使用null，
         */
        public abstract void parseDone();
    }

    /**
     * initRes runs right after mContext is assigned because it reads resources from it; it must
     * not move ahead of that assignment.
     */
    public EventDataMiddleware(Context context, GatewayEventHistoryViewModel viewModel, String camId) {
        mContext = context;
        initRes();
        this.viewModel = viewModel;
        this.camId = camId;
    }

    public ArrayList<EventHistoryItem> getEventHistoryItems() {
        // With filter "door" set, this returns only the matching rows; after the filter is set
        // back to "" it returns the full list again.
        if (filiterString != null && !filiterString.equals("")) return getFiliterItems();
        return eventHistoryItems;
    }

    private ArrayList<EventHistoryItem> getFiliterItems() {
        return filiterItems;
    }

    private void initRes() {
        mRes = mContext.getResources();
    }

    /**
     * 启动解析器
     *
     * @param callBack 回调，如果需要回调的话使用，如果不需要回调，使用null
     */
    public void startParse(CallBack callBack) {
        // Both lists are cleared before the log is read, so a null log leaves them empty instead
        // of showing the previous parse.
        eventHistoryItems.clear();
        filiterItems.clear();
        dataArrayList = viewModel.getEventHistoryList();
        if (dataArrayList != null) {
            for (ZwaveLogEventObject item : dataArrayList) {
                // The first true flag picks the parser. Records with none of these flags, such as
                // IP address records, add no row of their own; parseCameraEvent reads them as the
                // neighbour of an account or password error.
                if (item.isCamera) parseCameraEvent(item);
                else if (item.isDevice) parseDeviceEvent(item);
                else if (item.isRoom) parseRoomEvent(item);
                else if (item.isScene) parseSceneEvent(item);
                else if (item.isDoorLock) parseDoorLockEvent(item);
            }
            // Passing the stored string back through the setter rebuilds filiterItems from the new
            // rows, so a search made before a refresh stays in effect.
            if (filiterString != null && !filiterString.equals("")) {
                setFiliterString(filiterString);
            }
        }

        // Called whether or not any rows were produced.
        if (callBack != null) callBack.parseDone();
    }

    /**
     * 处理过滤字段的数据过滤
     */
    public void setFiliterString(String filiterStr) {
        // Matching is a substring test tried in the order event text, action text, time and door
        // lock text. The continue statements ensure a row is added at most once even if several
        // fields match.
        filiterItems.clear();
        filiterString = filiterStr.toLowerCase();
        if (filiterString == null) return;
        for (EventHistoryItem item : eventHistoryItems) {
            // Event and action text are lowered so a filter typed as "On" (stored as "on") matches
            // an action shown as "On".
            String event = item.getEvent().toLowerCase();
            String action = item.getAction().toLowerCase();
            if (event.contains(filiterString)) {
                filiterItems.add(item);
                continue;
            }
            if (action.contains(filiterString)) {
                filiterItems.add(item);
                continue;
            }
            // Time and door lock text are compared as stored, against the already lowercased
            // filter, so only their lowercase characters can match.
            if (item.getTime().contains(filiterString)) {
                filiterItems.add(item);
                continue;
            }
            if (item.getDoorLockEvent().contains(filiterString)) {
                filiterItems.add(item);
                continue;
            }
        }
    }

    /**
     * Builds one camera row. The base text and icon come from checkEventNumber, then specific
     * event codes reword or extend that text and the matching action text is attached. Account and
     * password errors may also get an IP address appended, and the row is kept only when the event
     * text is non-empty.
     */
    private void parseCameraEvent(ZwaveLogEventObject item) {
        EventHistoryItem eventHistoryItem = new EventHistoryItem(EventType.CAMERA, item.time, R.drawable.playback_event_camera);
        // Besides returning the text, this call may replace the row's icon, so it has to run
        // before the row is stored.
        String event = checkEventNumber(item.event, eventHistoryItem, item, null);
        // Event 4 carries the viewer count in item.id; with id 3 the text becomes "3 " followed by
        // the plural viewers string chosen in checkEventNumber.
        if (4 == item.event) { //online user need add user number
            event = item.id + " " + event;
        }

        if (51 == item.event) {
            // item.id is zero-based here, so id 0 is shown as preset point NO.1.
            event = mRes.getString(R.string.pan_tilt_preset_point) + " NO." + (item.id + 1) + " " + mRes.getString(R.string.pan_tilt_preset_point_is_changed);
        }
        // For the three recording events (5, 6, 7) with action 4, the trigger source in item.id is
        // appended. For example id 13 adds " / " plus the motion string and the push triggered
        // string, and ids outside 11 to 14 add nothing.
        if (5 == item.event || 6 == item.event || 7 == item.event) {
            if (4 == item.action) {
                event = event + parseRecordingTriggerType(item.id);
            }
        }

        String action = checkActionNumber(item);

        /* Factory Reset */
        if (58 == item.event) {
            // Event 58 actions 1 and 2 get their own strings. Any other action keeps the general
            // reset text that checkEventNumber returned.
            switch (item.action) {
                case 1:
                    event = mRes.getString(R.string.reset_to_default_one);
                    break;
                case 2:
                    event = mRes.getString(R.string.reset_to_default_two);
                    break;
            }
            // Outside a display language whose name contains "日本", actions of 3 and above also
            // show their code, so action 5 appends "(5)".
            if (!Locale.getDefault().getDisplayLanguage().contains("日本") && item.action >= 3) {
                event = event + "(" + item.action + ")";
            }
            // Factory reset rows show no action text at all.
            action = "";
        }
        eventHistoryItem.setEvent(event);
        eventHistoryItem.setAction(action);

        //IP Address  ex: IP ( 4 bytes)
        if (eventHistoryItem.getEventType() == EventType.CAMERA
                && !eventHistoryItem.getEvent().contains("IP")
                && (eventHistoryItem.getEvent().contains(mRes.getString(R.string.account_error)) || eventHistoryItem.getEvent().contains(mRes.getString(R.string.password_error)))
        ) {
            //add IP address
            int idx = dataArrayList.indexOf(item) - 1;
            // The IP address of an account or password error sits in the log record just before
            // it. indexOf returns the first element equal to item, and at index 0 there is no
            // predecessor, so nothing is appended.
            if (idx >= 0 && dataArrayList.get(idx).isIPAddress) {
                ZwaveLogEventData.ZwaveLogEventObject ipItem = dataArrayList.get(idx);

                // The address is packed in the record's time field; the cast keeps only its low 32
                // bits.
                int ipAddress = (int) ipItem.time; //long to int
                // The int is byte-swapped on little-endian devices, which makes its most
                // significant byte the first address octet.
                if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                    ipAddress = Integer.reverseBytes(ipAddress);
                }
                // toByteArray gives the shortest two's-complement form, e.g. 0xC0A80001 becomes
                // the four bytes C0 A8 00 01, which prints as 192.168.0.1. A value whose top byte
                // is 0x00 gives fewer than four bytes.
                byte[] ipAddressByte = BigInteger.valueOf(ipAddress).toByteArray();
                try {
                    // getByAddress accepts only 4- or 16-byte arrays; any other length throws
                    // UnknownHostException, which is caught below and leaves the event text
                    // without an address.
                    InetAddress ipAddressInet = Inet4Address.getByAddress(ipAddressByte);
                    String ipString = ipAddressInet.getHostAddress();
                    eventHistoryItem.setEvent(eventHistoryItem.getEvent() + " ( IP:" + ipString + " )");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }

        // Rows are dropped when the text is empty, which happens for event codes 39, 59 and any
        // code checkEventNumber does not list.
        if (!event.isEmpty()) {

            eventHistoryItems.add(eventHistoryItem);

        }
    }

    /**
     * Maps a recording trigger id (11 to 14) to a sensor name wrapped as " / name push-triggered";
     * any other id yields an empty string, so the caller's text is left unchanged.
     */
    private String parseRecordingTriggerType(int type) {
        String triggerType = "";
        switch (type) {
            case 11:
                triggerType = triggerType + mRes.getString(R.string.temperature_device);
                break;
            case 12:
                triggerType = triggerType + mRes.getString(R.string.event_trigger_pir);
                break;
            case 13:
                triggerType = triggerType + mRes.getString(R.string.motion);
                break;
            case 14:
                triggerType = triggerType + mRes.getString(R.string.sound_sensor);
                break;
        }
        if (triggerType.equals("")) return triggerType;

        return " / " + triggerType + " " + mRes.getString(R.string.push_triggered);
    }

    /**
     * Builds one device row whose event text is the device name and whose action text comes from
     * checkActionNumber. The row is skipped when the view model has no name for the id.
     */
    private void parseDeviceEvent(ZwaveLogEventObject item) {

        EventHistoryItem eventHistoryItem = new EventHistoryItem(EventType.DEVICE, item.time, R.drawable.zwave_info_scene_list);
        eventHistoryItem.setEvent(viewModel.getDeviceNameByDeviceId(item.id, this.camId));

        if (eventHistoryItem.getEvent().isEmpty()) {
            return;
        }


        // Only the icon side effect is wanted here; the returned event text is discarded because
        // the device name stays as the row's event.
        checkEventNumber(item.event, eventHistoryItem, item, null);
        eventHistoryItem.setAction(checkActionNumber(item));

        // Runs after checkEventNumber so the icon it picks for action 10 or event 46 replaces the
        // one set above.
        checkSomeDeviceDetailAction(eventHistoryItem, item);

        eventHistoryItems.add(eventHistoryItem);
    }

    /**
     * Builds one room row. Unlike devices and scenes, rooms are never skipped, even when the view
     * model returns an empty name.
     */
    private void parseRoomEvent(ZwaveLogEventObject item) {
        EventHistoryItem eventHistoryItem = new EventHistoryItem(EventType.ROOM, item.time, R.drawable.playback_event_room);
        // Room id 0 stands for the unassigned room. Without rename support it always shows the
        // localized unassigned string.
        if (item.id == 0) {
            if (CameraUtils.isSupportRenameUnassigned()) {
                // With rename support, a stored name equal to the unassigned string (ignoring
                // case) is swapped for the localized version; any other custom name is shown as
                // stored.
                if (viewModel.getRoomNameByRoomId(item.id, this.camId).equalsIgnoreCase(mContext.getResources().getString(R.string.unassigned))) {
                    eventHistoryItem.setEvent(mContext.getResources().getString(R.string.unassigned));
                } else {
                    eventHistoryItem.setEvent(viewModel.getRoomNameByRoomId(item.id, this.camId));
                }
            } else {
                eventHistoryItem.setEvent(mContext.getResources().getString(R.string.unassigned));
            }
        } else {
            eventHistoryItem.setEvent(viewModel.getRoomNameByRoomId(item.id, this.camId));
        }
        eventHistoryItem.setAction(checkActionNumber(item));
        eventHistoryItems.add(eventHistoryItem);
    }

    /**
     * Builds one scene row named after the scene. It is skipped when the view model knows no scene
     * for the id, and it gets no icon change beyond the constructor's.
     */
    private void parseSceneEvent(ZwaveLogEventObject item) {
        EventHistoryItem eventHistoryItem = new EventHistoryItem(EventType.SCENE, item.time, R.drawable.playback_event_if);
        eventHistoryItem.setEvent(viewModel.getSceneNameBySceneId(item.id, this.camId));

        if (eventHistoryItem.getEvent().isEmpty()) {
            return;
        }

        eventHistoryItem.setAction(checkActionNumber(item));

        eventHistoryItems.add(eventHistoryItem);

    }

    /**
     * Builds one door lock row. It carries no action text; the decoded lock text goes into the
     * door lock field instead. The row is kept only when the decoded text is non-empty, so event
     * and action pairs that are not listed add nothing.
     */
    private void parseDoorLockEvent(ZwaveLogEventObject item) {
        EventHistoryItem eventHistoryItem = new EventHistoryItem(EventType.DOOR_LOCK, item.time, R.drawable.zwave_info_scene_list);
        eventHistoryItem.setEvent(viewModel.getDeviceNameByDeviceId(item.id, this.camId));

        if (eventHistoryItem.getEvent().isEmpty()) {
            return;
        }

        eventHistoryItem.setDoorLockEvent(decodeDoorLockAction(eventHistoryItem, item));

        if (eventHistoryItem.getDoorLockEvent().length() > 0) {
            eventHistoryItems.add(eventHistoryItem);
        }
    }

    /**
     * Decodes an event and action pair into lock text and sets a matching icon on the row as a
     * side effect. Pairs not listed in the switch return an empty string, which makes
     * parseDoorLockEvent drop the row.
     */
    private String decodeDoorLockAction(EventHistoryItem eventHistoryItem, ZwaveLogEventObject item) {
        StringBuilder outTX;
        outTX = new StringBuilder();
        int event_id = item.event;
        int action_id = item.action;

        switch (event_id) {
            case 21:
                if (action_id == 0x01) {
                    outTX.append(mRes.getString(R.string.locked_manually));
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_locked_manually);
                } else if (action_id == 0x03) {
                    outTX.append(mRes.getString(R.string.locked_by_button));
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_button);
                }
                break;
            case 24:
                if (action_id == 0x01) {
                    outTX.append(mRes.getString(R.string.locked_by_app));
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_app);
                }
                break;
            case 19:
                // 0xfb (251) is tested before the 1 to 30 range; the two do not overlap, so either
                // order gives the same result.
                if (action_id == 0xfb) {
                    outTX.append(mRes.getString(R.string.unlocked_by_master_code));
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                } else if (action_id >= 1 && action_id <= 30) {
                    //e.g. (Unlocked by PIN User#3 (xxx-0005))

                    outTX.append(mRes.getString(R.string.unlocked_by_user_pin));
                    // The user slot number is appended straight after the string, e.g. action 3
                    // adds "3".
                    outTX.append(action_id);

                    //check support usercodeIndex..
                    if (CameraUtils.isSupportUserCodeIndex(viewModel.getCameraInfoFunctionBit(camId))) {
                        outTX.append(viewModel.convertManagementAccountByUserCodeIndex(camId, action_id));
                    }
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                }
                break;
            case 25:
                if (action_id == 0x01) {
                    outTX.append(mRes.getString(R.string.unlocked_by_app));
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_app);
                }
                break;
            case 144:
                if (action_id >= 1 && action_id <= 30) {
                    //e.g. (Unlocked by RF Card User#3)

                    outTX.append(mRes.getString(R.string.unlocked_by_card));
                    outTX.append(action_id);
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_card);
                }
                break;
            case 22:
                if (action_id == 0x01) {
                    outTX.append(mRes.getString(R.string.unlocked_manually));
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_locked_manually);

                } else if (action_id == 0x02) {
                    outTX.append(mRes.getString(R.string.unlocked_by_button));
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_button);
                }
                break;
            case 145:
                if (action_id >= 1 && action_id <= 30) {
                    //e.g. (Unlocked by Finger Print User#3)

                    outTX.append(mRes.getString(R.string.unlocked_by_fingerprint));
                    outTX.append(action_id);
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_fingerprint);
                }
                break;
            case 161:
                if (action_id == 0x03) {
                    outTX.append(mRes.getString(R.string.break_in_alarm));
                }
                // For events 161 and 167 the icon is set even when the action does not match, but
                // the text stays empty, so the row is still dropped.
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_break_in_alarm);
                break;
            case 27:
                if (action_id == 0x01) {
                    outTX.append(mRes.getString(R.string.relocked_automatically));
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_relocked_automatically);
                }
                break;
            case 167:
                if (action_id == 0x01) { //below supported level, Battery
                    outTX.append(mRes.getString(R.string.lowbattery));
                }
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_low_battery);
                break;
        }
        return outTX.toString();
    }

    /**
     * Returns the localized text for an event code and, for many codes, sets the row's icon from
     * the code, the record's action and, for switches, dimmers and thermostats, cached device
     * info. Codes not listed, plus 39 and 59, return an empty string. Camera rows use the returned
     * text, while device rows ignore it and keep only the icon.
     */
    public String checkEventNumber(int eventNumber, EventHistoryItem eventHistoryItem, ZwaveLogEventObject item, String eventText) {
        String event = "";
        switch (eventNumber) {
            case 1:
                event = mRes.getString(R.string.system_start);
                break;
            case 2:
                event = mRes.getString(R.string.normal_reboot);
                break;
            case 3:
                event = mRes.getString(R.string.abnormal_reboot);
                break;
            case 4:
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_online_user);
                // Any id above 1 takes the plural string, and ids 0 and 1 take the singular one.
                if (1 < item.id) {
                    event = mRes.getString(R.string.viewers_online);
                } else {
                    event = mRes.getString(R.string.viewer_online);
                }
                break;
            case 5:
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.new_home_sd_icon_dropbox);
                event = mRes.getString(R.string.info_sdCard_record);
                break;
            case 6:
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.new_home_nas_icon_dropbox);
                event = mRes.getString(R.string.info_nas_record);
                break;
            case 7:
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.new_home_playback_icon_dropbox);
                event = mRes.getString(R.string.dropbox_record);
                break;
            case 8:
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.new_home_sd_icon_dropbox);
                event = mRes.getString(R.string.conmenu_get_sd_card_playback);
                break;
            case 9:
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.new_home_nas_icon_dropbox);
                event = mRes.getString(R.string.nas_playback);
                break;
            case 10:
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_camera_alarm);

                event = mRes.getString(R.string.schedule_schedule_speaker_alarm);
                break;
            case 11:
                event = mRes.getString(R.string.temperature_sensor);
                break;
            case 12:
                event = mRes.getString(R.string.pir_sensor);
                break;
            case 13:
                event = mRes.getString(R.string.motion_detector);
                break;
            case 14:
                event = mRes.getString(R.string.sound_detector);
                break;
            case 15:
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_email);
                event = mRes.getString(R.string.schedule_sendemail);
                break;
            case 16:
                event = mRes.getString(R.string.firmware_upgrade);
                break;
            case 17: {
                String device = mRes.getString(R.string.zwave_device_color_bulb);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_colorful);
                event = device;
                break;
            }
            case 18: {
                String device = mRes.getString(R.string.zwave_device_door_lock);
                // Door lock actions 6 and 11 show the closed door icon; every other action shows
                // the open one.
                switch (item.action) {
                    case 6:
                    case 11:
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_door_close);
                        break;
                    default:
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_door_open);
                        break;
                }
                event = device;
                break;
            }
            case 19: {
                String device = mRes.getString(R.string.zwave_device_switch);
                // The device info is fetched once and cached, then reused by later records for the
                // same id.
                if (deviceMap.get(item.id) == null) {
                    deviceMap.put(item.id, viewModel.getDeviceInfoByDeviceId(item.id, this.camId));
                }
                ZwaveAllInfoData infoData = deviceMap.get(item.id);
                if (infoData != null) {
                    // Action 6 counts as "on"; every other action counts as "off" for the icon
                    // choice.
                    eventHistoryItem.setImgResourcesId(iconSelectForSwitch(infoData, 6 == item.action));
                }
                event = device;
                break;
            }
            case 20: {
                String device = mRes.getString(R.string.dimmer_control);
                if (deviceMap.get(item.id) == null) {
                    deviceMap.put(item.id, viewModel.getDeviceInfoByDeviceId(item.id, this.camId));
                }
                ZwaveAllInfoData infoData = deviceMap.get(item.id);
                // All flags stay false when no device info is found, so the plain dimmer icons are
                // used.
                boolean support_colorful = false;
                boolean support_curtain = false;
                boolean support_buzzer = false;
                boolean abus = false;
                boolean support_fan_controller = false;
                if (infoData != null) {
                    // The loop stops at the first entry that has any of the three flags, and
                    // inside that entry colorful is tested before curtain and buzzer. Only one of
                    // these flags can therefore end up true.
                    for (ZwaveAllInfoData.CmdStatus cmdStatus : infoData.cmd_Status_list) {
                        if (1 == cmdStatus.support_colorful) {
                            support_colorful = true;
                            break;
                        } else if (1 == cmdStatus.support_curtain) {
                            support_curtain = true;
                            break;
                        } else if(1 == cmdStatus.support_buzzer){
                            support_buzzer = true;
                            break;
                        }
                    }
                    // Devices on this gateway type are never checked for the fan controller type
                    // because of the else.
                    if(infoData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
                        abus = true;
                    }
                    else if(infoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                        support_fan_controller = true;
                    }
                }
                // Icon precedence is colorful, curtain, buzzer, gateway type, fan controller, then
                // plain dimmer, with an on and an off icon for each.
                if (6 == item.action) {
                    if (support_colorful)
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_colorful);
                    else if (support_curtain)
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_curtain_open);
                    else if (support_buzzer)
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_sensor_alarm_on);
                    else if (abus)
                        eventHistoryItem.setImgResourcesId(R.drawable.abus_gateway_icon_arm);
                    else if (support_fan_controller)
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_fan_controller_on);
                    else
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_dimmer_on);
                } else {
                    if (support_colorful)
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_colorful_off);
                    else if (support_curtain)
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_curtain_close);
                    else if (support_buzzer)
                        eventHistoryItem.setImgResourcesId(R.drawable.scene_buzzer_d);
                    else if (abus)
                        eventHistoryItem.setImgResourcesId(R.drawable.abus_gateway_icon_disarm);
                    else if (support_fan_controller)
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_fan_controller_off);
                    else
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_dimmer_off);
                }
                event = device;
                break;
            }

            case 21: {
                String device = mRes.getString(R.string.zwave_device_general_purpose);
                eventHistoryItem.setImgResourcesId(R.drawable.sensorc_on);
                event = device;
                break;
            }
            case 22: {
                String device = mRes.getString(R.string.zwave_device_smoke);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_smoke_on);
                event = device;
                break;
            }
            case 23: {
                String device = mRes.getString(R.string.zwave_device_co);
                eventHistoryItem.setImgResourcesId(R.drawable.scene_co_on);
                event = device;
                break;
            }
            case 24: {
                String device = mRes.getString(R.string.zwave_device_co2);
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_camera);
                event = device;
                break;
            }
            case 25: {
                String device = mRes.getString(R.string.zwave_device_heat);
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_camera);
                event = device;
                break;
            }
            case 26: {
                String device = mRes.getString(R.string.zwave_device_water);
                if (6 == item.action) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_flooded);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.housenoflooding_scene);
                }
                event = device;
                break;
            }
            case 27: {
                String device = mRes.getString(R.string.zwave_device_freeze);
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_camera);
                event = device;
                break;
            }
            case 28: {
                String device = mRes.getString(R.string.zwave_device_tamper);
                eventHistoryItem.setImgResourcesId(R.drawable.tamper_on_scene);
                // The returned action text is discarded; callers set the action text themselves.
                checkActionNumber(item);
                event = device;
                break;
            }
            case 29: {
                String device = mRes.getString(R.string.zwave_device_aux);
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_camera);
                event = device;
                break;
            }
            case 30: {
                String device = mRes.getString(R.string.zwave_device_door_window);
                if (6 == item.action) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_window_open);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_window_close);
                }
                checkActionNumber(item);
                event = device;
                break;
            }
            case 31: {
                String device = mRes.getString(R.string.zwave_device_tilt);
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_camera);
                event = device;
                break;
            }
            case 32: {
                String device = mRes.getString(R.string.zwave_device_motion);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(item);
                event = device;
                break;
            }
            case 33: {
                String device = mRes.getString(R.string.zwave_device_glass_break);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_glass_trigger);
                event = device;
                break;
            }
            case 34: {
                String device = mRes.getString(R.string.zwave_device_intrusion);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(item);
                event = device;
                break;
            }
            case 35: {
                String device = mRes.getString(R.string.zwave_device_temperature);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(item);
                event = device;
                break;
            }
            case 36: {
                String device = mRes.getString(R.string.zwave_device_luminance);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(item);
                event = device;
                break;
            }
            case 37: {
                String device = mRes.getString(R.string.zwave_device_power);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(item);
                event = device;
                break;
            }
            case 38: {
                String device = mRes.getString(R.string.zwave_device_humidity);
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(item);
                event = device;
                break;
            }
            case 39: {
                event = "";
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_camera);
                break;
            }
            case 40: {
                String device = mRes.getString(R.string.zwave_device_gas_meter);
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_camera);
                event = device;
                break;
            }
            case 41: {
                String device = mRes.getString(R.string.zwave_device_water_meter);
                if (6 == item.action) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_flooded);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.housenoflooding_scene);
                }
                event = device;
                break;
            }
            case 42:
            case 43: {
                String device = mRes.getString(R.string.zwave_device_thermostat);
                eventHistoryItem.setImgResourcesId(R.drawable.airconditioner_scene);
                event = device;
                break;
            }
            case 44: {
                String device = mRes.getString(R.string.zwave_device_thermostat);
                if (deviceMap.get(item.id) == null) {
                    deviceMap.put(item.id, viewModel.getDeviceInfoByDeviceId(item.id, this.camId));
                }
                ZwaveAllInfoData infoData = deviceMap.get(item.id);
                eventHistoryItem.setImgResourcesId(R.drawable.thermostat_c_scene);
                // The air conditioner icon replaces the thermostat icon when the device reports a
                // fan power of zero or more.
                if (infoData != null && infoData.fanPower >= 0) {
                    eventHistoryItem.setImgResourcesId(R.drawable.airconditioner_scene);
                }
                event = device;
                break;
            }
            case 45: {
                String device = mRes.getString(R.string.zwave_device_barrier);
                if (6 == item.action) {
                    eventHistoryItem.setImgResourcesId(R.drawable.garage_door_open_scene);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.garage_door_close_scene);
                }
                event = device;
                break;
            }
            case 46: {
                String device = mRes.getString(R.string.zwave_specific_remote_control);
                eventHistoryItem.setImgResourcesId(R.drawable.remote_scene);
                event = device;
                break;
            }
            case 47: {
                String device = mRes.getString(R.string.zwave_device_panic);
                eventHistoryItem.setImgResourcesId(R.drawable.panic_on_scene);
                event = device;
                break;
            }
            case 49: {
                String device = mRes.getString(R.string.show_house_mode_history);
                // Actions 1, 2 and 4 pick the home, sleep and away icons; any other action keeps
                // the icon given in the row's constructor.
                if (item.action == 1) {
                    eventHistoryItem.setImgResourcesId(R.drawable.modehome);
                } else if (item.action == 2) {
                    eventHistoryItem.setImgResourcesId(R.drawable.modesleep);
                } else if (item.action == 4) {
                    eventHistoryItem.setImgResourcesId(R.drawable.modeaway);
                }
                event = device;
                break;
            }
            case 50: {
                String device = mRes.getString(R.string.sd_card_format);
                eventHistoryItem.setImgResourcesId(R.drawable.playback_event_formatsd);
                event = device;
                break;
            }
            case 51: {
                String device = mRes.getString(R.string.has_been_changed);
                eventHistoryItem.setImgResourcesId(R.drawable.camera_partol_eventlog);
                event = device;
                break;
            }
            case 52: {
                event = mRes.getString(R.string.othersetting_zwave_reset);
                break;
            }
            case 53: {
                event = mRes.getString(R.string.keep_alive_reboot);
                break;
            }
            case 54: {
                event = mRes.getString(R.string.account_error);
                break;
            }
            case 55: {
                event = mRes.getString(R.string.password_error);
                break;
            }
            case 56: { //Upload Error event
                event = mRes.getString(R.string.ftp_failed_reboot);
                break;
            }
            case 57: { //WiFi Error event
                event = mRes.getString(R.string.auto_wifi_reboot);
                break;
            }
            case 58: { //Factory Reset event
                event = mRes.getString(R.string.reset_to_default);
                break;
            }
            case 59: {
                event = "";
                // Only the icon is set; the empty text makes parseCameraEvent drop a camera row
                // with this code.
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_scene_list_avir_extender);
                break;
            }
        }
        return event;
    }

    /**
     * Picks an on or off icon for a switch from the device's capability entries. Every entry is
     * visited and a later matching entry overwrites an earlier result, so the last entry that
     * matches decides. With no match the result is 0, and that 0 is what the caller stores as the
     * image id.
     */
    private int iconSelectForSwitch(ZwaveAllInfoData infoData, boolean actionOn) {
        int result = 0;
        int size = infoData.cmd_Status_list.size();
        for (int i = 0; i < size; i++) {
            ZwaveAllInfoData.CmdStatus cmdStatus = infoData.cmd_Status_list.get(i);
            // Within one entry the checks run in the order multichannel, wall switch, plain
            // switch, colorful, curtain, door lock, buzzer, so only the first flag set in that
            // entry counts.
            if (cmdStatus.support_multichannal_switch > 0) {
                result = actionOn ? R.drawable.zwave_scene_list_wall_on : R.drawable.zwave_scene_list_wall_off;
            } else if (cmdStatus.support_wall_switch > 0) {
                result = actionOn ? R.drawable.water_valve_on_scene : R.drawable.water_valve_off_scene;
            } else if (cmdStatus.support_switch > 0) {
                // A plain switch on a device whose entries mark garage support gets the basic set
                // icons instead of the power plug icons.
                if (isGarage(infoData)) {
                    result = actionOn ? R.drawable.basicset_on_scene : R.drawable.basicset_off_scene;
                } else {
                    result = actionOn ? R.drawable.zwave_scene_list_power_plug_on : R.drawable.zwave_scene_list_power_plug_off;
                }
            } else if (cmdStatus.support_colorful > 0) {
                result = actionOn ? R.drawable.zwave_scene_list_colorful : R.drawable.zwave_scene_list_colorful_off;
            } else if (cmdStatus.support_curtain > 0) {
                result = actionOn ? R.drawable.zwave_scene_list_curtain_open : R.drawable.zwave_scene_list_curtain_close;
            } else if (cmdStatus.support_door_lock > 0) {
                result = actionOn ? R.drawable.zwave_scene_list_door_open : R.drawable.zwave_scene_list_door_close;
            } else if (cmdStatus.support_buzzer > 0) {
                result = actionOn ? R.drawable.zwave_scene_list_sensor_alarm_on : R.drawable.scene_buzzer_d;
            }
        }
        return result;
    }

    /**
     * True as soon as any capability entry has support_garage equal to 1; an empty list gives
     * false.
     */
    private boolean isGarage(ZwaveAllInfoData infoData) {
        for (ZwaveAllInfoData.CmdStatus cmdStatus : infoData.cmd_Status_list) {
            if (1 == cmdStatus.support_garage)
                return true;
        }
        return false;
    }

    /**
     * Refines a device row's icon in two independent cases, and both may apply to one record.
     * Action 10 picks a state icon through iconSelect, and event 46 picks a remote icon from the
     * scene control type.
     */
    private void checkSomeDeviceDetailAction(EventHistoryItem eventHistoryItem, ZwaveLogEventObject item) {
        if (10 == item.action) {
            if (deviceMap.get(item.id) == null) {
                deviceMap.put(item.id, viewModel.getDeviceInfoByDeviceId(item.id, this.camId));
            }
            ZwaveAllInfoData infoData = deviceMap.get(item.id);
            if (infoData != null) {
                iconSelect(infoData, eventHistoryItem);
            }
        }
        if (46 == item.event) {
            if (deviceMap.get(item.id) == null) {
                deviceMap.put(item.id, viewModel.getDeviceInfoByDeviceId(item.id, this.camId));
            }
            ZwaveAllInfoData infoData = deviceMap.get(item.id);
            if (null != infoData) {
                for (ZwaveAllInfoData.CmdStatus cmdStatus : infoData.cmd_Status_list) {
                    // Only the first entry with cmd_class 91 is used; the break after the switch
                    // ends the search. Types 2, 3 and 4 have their own icons, and any other value
                    // falls back to the generic remote icon.
                    if (91 == cmdStatus.cmd_class) {
                        switch (cmdStatus.support_scene_control) {
                            case 2:
                                eventHistoryItem.setImgResourcesId(R.drawable.sceneremote_scene_button);
                                break;
                            case 3:
                                eventHistoryItem.setImgResourcesId(R.drawable.sceneremote_scene_swipe_d4);
                                break;
                            case 4:
                                eventHistoryItem.setImgResourcesId(R.drawable.sceneremote_scene_keypad);
                                break;
                            default:
                                eventHistoryItem.setImgResourcesId(R.drawable.sceneremote_scene);
                                break;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Chooses a state icon from cached device info. Devices with support_switch_type above 0 go
     * through the actuator checks, and all others are treated as sensors. Each path ends by
     * setting exactly one icon.
     */
    private void iconSelect(ZwaveAllInfoData infoData, EventHistoryItem eventHistoryItem) {
        int size = infoData.cmd_Status_list.size();
        if (infoData.support_switch_type > 0) {
            // -1 means the capability or state was not seen, and 1 means some entry reported it.
            int support_switch = -1;
            int support_colorful = -1;
            int support_dimmer = -1;
            int on_off_status = -1;
            int support_curtain = -1;
            int support_door_lock = -1;
            int support_buzzer = -1;
            for (int i = 0; i < size; i++) {
                // Records whether this entry matched any actuator type, so that only matching
                // entries can trigger the colorful state override below.
                int find_mode = -1;
                ZwaveAllInfoData.CmdStatus cmdStatus = infoData.cmd_Status_list.get(i);
                if (cmdStatus.support_switch > 0) {
                    find_mode = i;
                    support_switch = 1;
                    if (cmdStatus.support_multilevel_switch > 0)
                        support_dimmer = 1;
                } else if (cmdStatus.support_colorful > 0) {
                    find_mode = i;
                    support_colorful = 1;
                } else if (cmdStatus.support_curtain > 0) {
                    find_mode = i;
                    support_curtain = 1;
                } else if (cmdStatus.support_door_lock > 0) {
                    find_mode = i;
                    support_door_lock = 1;
                } else if (cmdStatus.support_buzzer > 0) {
                    find_mode = i;
                    support_buzzer = 1;
                }

                // Any entry reporting a positive on/off status marks the device on, unless the
                // colorful override below replaces it.
                if (cmdStatus.cmd_on_off_status > 0) {
                    on_off_status = 1;
                }

                // Once a colorful entry has been seen, the on/off state comes from the first entry
                // with cmd_class 38 instead: its positive status is kept, and otherwise 0 is used.
                // This can replace a state set by other entries.
                if (-1 != find_mode && support_colorful > 0) {
                    for (int j = 0; j < infoData.cmd_Status_list.size(); j++) {
                        ZwaveAllInfoData.CmdStatus cmdTemp = infoData.cmd_Status_list.get(j);
                        if (38 == cmdTemp.cmd_class) {
                            if (cmdTemp.cmd_on_off_status > 0) {
                                on_off_status = cmdTemp.cmd_on_off_status;
                            } else {
                                on_off_status = 0;
                            }
                            break;
                        }
                    }
                }
            }
            // Icon precedence is switch plus colorful, switch plus dimmer, plain switch, curtain,
            // door lock, buzzer, then a generic switch icon.
            if (support_switch > 0 && support_colorful > 0) {
                if (on_off_status > 0) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_colorful_info);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_colorful_info_off);
                }
                return;
            } else if (support_switch > 0 && support_dimmer > 0) {
                if (on_off_status > 0) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_dimmer_info_on);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_dimmer_info_off);
                }
                return;
            } else if (support_switch > 0) {
                // A plain switch with support_other_type 1 gets the wall switch icons; otherwise
                // it gets the power plug icons.
                if (1 == infoData.support_other_type) {
                    if (on_off_status > 0) {
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_wall_on_scene_list);
                    } else {
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_wall_off_scene_list);
                    }
                } else {
                    if (on_off_status > 0) {
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_info_icon_switch_power_plug_on);
                    } else {
                        eventHistoryItem.setImgResourcesId(R.drawable.zwave_info_icon_switch_power_plug_off);
                    }
                }
                return;
            } else if (support_curtain > 0) {
                if (on_off_status > 0) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_curtain_on_info);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_curtain_off_info);
                }
                return;
            } else if (support_door_lock > 0) {
                // The door lock state is read in reverse: a positive status shows the closed door
                // icon.
                if (on_off_status > 0) { //Door lock value Reverse
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_door_close_scene_list);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_door_open_scene_list);
                }
                return;
            } else if (1 == support_buzzer) {
                // The buzzer icon is open only while on_off_status is still -1, meaning no entry
                // reported a positive status and no override set it to 0 or a value.
                if (on_off_status < 0) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_info_icon_buzzer_open);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_info_icon_buzzer_idle);
                }
                return;
            } else {
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_info_icon_switch);
                return;
            }
        } else {
            // Sensor branch. Each holds the on/off status of the last entry flagged for smoke or
            // humidity, and stays -1 when no such entry exists.
            int has_smoke = -1;
            int has_humidity = -1;
            for (int i = 0; i < size; i++) {
                ZwaveAllInfoData.CmdStatus cmdStatus = infoData.cmd_Status_list.get(i);
                if (cmdStatus.support_smoke > 0) {
                    has_smoke = cmdStatus.cmd_on_off_status;
                } else if (cmdStatus.support_humidity > 0) {
                    has_humidity = cmdStatus.cmd_on_off_status;
                }
            }

            // Smoke is tested before humidity. A status of 0 picks the off or unflooded icon, and
            // -1 falls through to the generic sensor icon.
            if (-1 < has_smoke) {
                if (has_smoke > 0) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_smoke_on_info);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_smoke_off_info);
                }
                return;
            } else if (-1 < has_humidity) {
                if (has_humidity > 0) {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_flooded_info);
                } else {
                    eventHistoryItem.setImgResourcesId(R.drawable.zwave_unflooded_info);
                }
                return;
            } else {
                eventHistoryItem.setImgResourcesId(R.drawable.zwave_info_icon_sensor);
                return;
            }
        }
    }

    /**
     * Returns the localized action text for a record. Event 49 maps actions 1, 2 and 4 to home,
     * sleep and away, and any other action gives an empty string. All other events share one
     * general table, where unknown actions also give an empty string.
     */
    private String checkActionNumber(ZwaveLogEventObject item) {
        String action;
        int actionNumber = item.action;
        action = "";
        if (49 == item.event) {
            switch (actionNumber) {
                case 1:
                    action = mRes.getString(R.string.show_house_mode_history_home);
                    break;
                case 2:
                    action = mRes.getString(R.string.show_house_mode_history_sleep);
                    break;
                case 4:
                    action = mRes.getString(R.string.show_house_mode_history_away);
                    break;
            }
        } else {
            switch (actionNumber) {
                case 1:
                    action = mRes.getString(R.string.armed);
                    break;
                case 2:
                    action = mRes.getString(R.string.disarmed);
                    break;
                case 3:
                    action = mRes.getString(R.string.scene_triggered);
                    break;
                case 4:
                    action = mRes.getString(R.string.started);
                    break;
                case 5:
                    action = mRes.getString(R.string.stopped);
                    break;
                case 6:
                    // Action 6 reads as locked for door locks and as open for curtains or event
                    // 30, and as on for everything else; the view model decides door lock and
                    // curtain from camId and the record.
                    if (viewModel.isDoorLock(camId, item)) {
                        action = mRes.getString(R.string.locked);
                    } else if (viewModel.isCurtainByID(camId, item)) {
                        action = mRes.getString(R.string.open);
                    } else {
                        if (30 == item.event) {
                            action = mRes.getString(R.string.open);
                        } else {
                            action = mRes.getString(R.string.on);
                        }
                    }
                    break;
                case 7:
                    // Action 7 mirrors action 6 with unlocked, close and off.
                    if (viewModel.isDoorLock(camId, item)) {
                        action = mRes.getString(R.string.unlocked);
                    } else if (viewModel.isCurtainByID(camId, item)) {
                        action = mRes.getString(R.string.close);
                    } else {
                        if (30 == item.event) {
                            action = mRes.getString(R.string.close);
                        } else {
                            action = mRes.getString(R.string.off);
                        }
                    }
                    break;
                case 8:
                    action = mRes.getString(R.string.failed);
                    break;
                case 9:
                    action = mRes.getString(R.string.excuted);
                    break;
                case 10:
                    action = mRes.getString(R.string.push_alarmed);
                    break;
                case 11:
                    // Actions 11 and 12 use the user lock and unlock wording for door locks and
                    // the user on and off wording for all other devices.
                    if (viewModel.isDoorLock(camId, item)) {
                        action = mRes.getString(R.string.user_lock);
                    } else {
                        action = mRes.getString(R.string.user_on);
                    }
                    break;
                case 12:
                    if (viewModel.isDoorLock(camId, item)) {
                        action = mRes.getString(R.string.user_unlock);
                    } else {
                        action = mRes.getString(R.string.user_off);
                    }
                    break;
                case 13:
                    action = mRes.getString(R.string.user_remove);
                    break;
                case 14:
                    action = mRes.getString(R.string.system_remove);
                    break;
                default:
                    break;
            }
        }
        return action;
    }

    /**
     * Appends the IP address carried by an address record to the last row already built, but only
     * when that row is a camera account or password error without "IP" in its text. The address is
     * decoded the same way as in parseCameraEvent: low 32 bits, byte swap on little-endian
     * devices, then getByAddress.
     */
    private void parseIPAddress(ZwaveLogEventObject item) {
        // With no rows built yet, the index is -1 and nothing happens.
        int idx = eventHistoryItems.size() - 1;
        if (idx >= 0) {
            EventHistoryItem ipItem = eventHistoryItems.get(idx);
            if (ipItem != null) {

                if (ipItem.getEventType() == EventType.CAMERA
                        && !ipItem.getEvent().contains("IP")
                        && (ipItem.getEvent().contains(mRes.getString(R.string.account_error)) || ipItem.getEvent().contains(mRes.getString(R.string.password_error)))
                ) {
                    //add IP address
                    int ipAddress = (int) item.time; //long to int
                    if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                        ipAddress = Integer.reverseBytes(ipAddress);
                    }
                    // As in parseCameraEvent, a byte array that is not four bytes long makes
                    // getByAddress throw; the exception is caught and the row text stays
                    // unchanged.
                    byte[] ipAddressByte = BigInteger.valueOf(ipAddress).toByteArray();
                    try {
                        InetAddress ipAddressInet = Inet4Address.getByAddress(ipAddressByte);
                        String ipString = ipAddressInet.getHostAddress();
                        ipItem.setEvent(ipItem.getEvent() + " ( IP:" + ipString + " )");
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
