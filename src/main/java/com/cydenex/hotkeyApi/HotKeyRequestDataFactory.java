package com.cydenex.hotkeyApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.StringUtils;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Hotkey requests. The gateway keeps hotkeys as scenes: it answers with scene records (item 0xE2),
 * so renaming, running, stopping, removing and rewriting a hotkey use the scene items with the
 * hotkey id. Adding and listing use the hotkey items 0xF6 and 0xF7. Names go through the
 * gateway's name codec (StringUtils.encodeNamebyGSSc).
 */
public class HotKeyRequestDataFactory {
    private static final int CHANNEL = 9;

    public static byte[] getHotKeyAllInfo(String camId, String account, String password) {
        return request(camId, account, password, false,
                new TLV(Enumerations.TYPE_ZWAVE_HOTKEY_GET_ALL_INFO, 0, TLV.VERSION.TWO));
    }

    /** Item 0xF6 holding the coded name; the reply's 0xE2 item is the new hotkey. */
    public static byte[] addHotKey(String camId, String account, String password, String name) {
        return request(camId, account, password, true,
                new TLV(Enumerations.TYPE_ZWAVE_HOTKEY_ADD, StringUtils.encodeNamebyGSSc(name), TLV.VERSION.TWO));
    }

    /** Scene set-name item: the id as 4 bytes, then the coded name. */
    public static byte[] editHotKeyName(String camId, String account, String password, int hotkeyId, String name) {
        byte[] coded = StringUtils.encodeNamebyGSSc(name);
        byte[] value = ByteBuffer.allocate(4 + coded.length).putInt(hotkeyId).put(coded).array();
        return request(camId, account, password, true,
                new TLV(Enumerations.TYPE_SCENE_SET_NAME_DATA, value, TLV.VERSION.TWO));
    }

    public static byte[] removeHotKey(String camId, String account, String password, int hotkeyId) {
        return request(camId, account, password, true,
                new TLV(Enumerations.TYPE_SCENE_REMOVE_DATA, hotkeyId, TLV.VERSION.TWO));
    }

    public static byte[] actionHotKey(String camId, String account, String password, int hotkeyId) {
        return request(camId, account, password, true,
                new TLV(Enumerations.TYPE_ZWAVE_SCENE_DO_ACTION, hotkeyId, TLV.VERSION.TWO));
    }

    /** Stops a running hotkey through the scene-disable item. */
    public static byte[] stopDoingHotKey(String camId, String account, String password, int hotkeyId) {
        return request(camId, account, password, true,
                new TLV(Enumerations.TYPE_ZWAVE_SCENE_DISABLE, hotkeyId, TLV.VERSION.TWO));
    }

    /**
     * Rewrites a hotkey with the scene set-parameters item (0xE1). The value is the tail of a
     * scene record from its offset 25: 3 zero bytes, id, event count (0), action count, disabled,
     * trigger status, added function, reserved, 1 zero byte, weekday flags, schedule method, house
     * mode, 1 zero byte, start and end time (little-endian), then one 32-byte record per action:
     * node, room, camera value, remain seconds, command length, class, command, 25 parameter bytes.
     */
    public static byte[] updataHotKey(String camId, String account, String password, HotkeyInfo hotkey) {
        int actions = hotkey.getActionList().size();
        ByteBuffer value = ByteBuffer.allocate(23 + actions * 32);
        value.position(3);
        value.put((byte) hotkey.getHotkeyID());
        value.put((byte) 0);
        value.put((byte) actions);
        value.put((byte) hotkey.getDisabled());
        value.put((byte) hotkey.getTriggerStatus());
        value.put(hotkey.getAdded_function());
        value.put((byte) hotkey.getReserved());
        value.position(11);
        value.put((byte) hotkey.getTime_weekday_flag());
        value.put((byte) hotkey.getSchedule_method());
        value.put((byte) hotkey.getHouseMode());
        value.position(15);
        value.order(ByteOrder.LITTLE_ENDIAN);
        value.putInt((int) hotkey.getStart_time());
        value.putInt((int) hotkey.getEnd_time());
        for (HotkeyActionInfo action : hotkey.getActionList()) {
            value.put((byte) action.getNode_id());
            value.put((byte) action.getRoom_id());
            value.put((byte) action.getCamera_value());
            value.put((byte) action.getRemain_sec());
            value.put((byte) action.getCmdLen());
            value.put((byte) action.getCmd_class());
            value.put((byte) action.getCmd());
            byte[] parameters = action.getParameters() == null ? new byte[0] : action.getParameters();
            value.put(Arrays.copyOf(parameters, 25));
        }
        return request(camId, account, password, true,
                new TLV(Enumerations.TYPE_SCENE_SET_PARAMETERS_DATA, value.array(), TLV.VERSION.TWO));
    }

    private static byte[] request(String camId, String account, String password, boolean set, TLV item) {
        TLVArray items = new TLVArray();
        items.add(item);
        return ZwaveRequestDataFactory.transparentRequest(CHANNEL, camId, account, password, set, items.toByteArray());
    }
}
