package com.cydenex.ThermostatScheduleApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Weekly thermostat schedule of a room: item 0x106 (get, the room id as 4 bytes; the reply's 249
 * holds the schedule record) and 0x107 (set: room id byte, then the record). The record is the
 * one ThermostatScheduleInfo reads: enabled, schedule type, set-point type, temperature scale,
 * four house-mode temperatures, then per day the set-point count and eight slots of hour,
 * minute, house mode and temperature.
 */
public class ScheduleRequestFactory {
    private static final int CHANNEL = 9;
    private static final int DAYS = 7;
    private static final int SLOTS = 8;

    public static byte[] getRoomScheduleByRoomId(String camId, String account, String password, int roomId) {
        return ZwaveRequestDataFactory.transparentRequest(CHANNEL, camId, account, password, false,
                new TLV(Enumerations.TYPE_ZWAVE_ROOM_THERMO_GET_INFO, roomId, TLV.VERSION.TWO).toByteArray());
    }

    public static byte[] setRoomScheduleByRoomId(String camId, String account, String password, int roomId,
                                                 ThermostatScheduleInfo info) {
        ByteBuffer value = ByteBuffer.allocate(1 + 8 + DAYS * (1 + SLOTS * 4));
        value.put((byte) roomId);
        value.put(info.getEnabled());
        value.put(info.getScheduleType());
        value.put(info.getSetpointType());
        value.put(info.getTemperatureScale());
        value.put(Arrays.copyOf(info.getHouseMode() == null ? new byte[0] : info.getHouseMode(), 4));
        for (int day = 0; day < DAYS; day++) {
            DayScheduleInfo dayInfo = day < info.getDayScheduleInfos().size() ? info.getDayScheduleInfos().get(day) : null;
            value.put(dayInfo == null ? 0 : dayInfo.getNumPoints());
            for (int slot = 0; slot < SLOTS; slot++) {
                SetPointInfo point = dayInfo != null && slot < dayInfo.getSetPoints().size()
                        ? dayInfo.getSetPoints().get(slot) : null;
                if (point == null) {
                    value.put(new byte[4]);     // free slot
                } else {
                    value.put(point.getHour());
                    value.put(point.getMin());
                    value.put(point.getHouseMode());
                    value.put(point.getTemperature());
                }
            }
        }
        return ZwaveRequestDataFactory.transparentRequest(CHANNEL, camId, account, password, true,
                new TLV(Enumerations.TYPE_ZWAVE_ROOM_THERMO_SET_PARAMETERS, value.array(), TLV.VERSION.TWO).toByteArray());
    }
}
