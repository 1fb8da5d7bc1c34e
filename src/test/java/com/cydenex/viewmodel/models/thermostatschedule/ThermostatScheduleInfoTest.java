package com.cydenex.viewmodel.models.thermostatschedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ThermostatScheduleApi.ScheduleRequestFactory;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/**
 * The weekly schedule record a gateway keeps per room: read into ThermostatScheduleInfo
 * and written back by ScheduleRequestFactory, it must come out byte for byte as it went in.
 */
@RunWith(AppRunner.class)
public class ThermostatScheduleInfoTest {
    private static final int LENGTH = 8 + 7 * 33;

    @Test
    public void recordWithSetPointsRoundTripsThroughTheSetRequest() {
        byte[] record = new byte[LENGTH];
        record[0] = 1;                                          // enabled
        record[2] = 1;                                          // cool
        record[4] = 21; record[5] = 18; record[6] = 16; record[7] = 22;
        setPoint(record, 1, 0, 6, 30, 2, 20);                   // Monday 06:30 sleep 20
        setPoint(record, 1, 1, 22, 0, 4, 17);                   // Monday 22:00 away 17
        setPoint(record, 0, 7, 23, 45, 1, 19);                  // Sunday, last slot
        record[8 + 33] = 2;                                     // Monday has two points
        record[8] = 8;

        ThermostatScheduleInfo info = new ThermostatScheduleInfo(record);
        assertEquals(2, info.getDayScheduleInfos().get(1).getNumPoints());
        assertEquals(17, info.getDayScheduleInfos().get(1).getSetPoints().get(1).getTemperature());
        assertEquals(45, info.getDayScheduleInfos().get(0).getSetPoints().get(7).getMin());

        byte[] value = setValue(ScheduleRequestFactory.setRoomScheduleByRoomId("101102103", "a", "p", 3, info));
        assertEquals(3, value[0]);
        assertArrayEquals(record, Arrays.copyOfRange(value, 1, value.length));
    }

    @Test
    public void shortRecordStillGivesSevenDaysOfEightFreeSlots() {
        ThermostatScheduleInfo info = new ThermostatScheduleInfo(new byte[]{1, 0, 0, 0, 24, 24});
        assertEquals(7, info.getDayScheduleInfos().size());
        for (DayScheduleInfo day : info.getDayScheduleInfos()) {
            assertEquals(8, day.getSetPoints().size());
            assertEquals(0, day.getNumPoints());
        }
        assertArrayEquals(new byte[]{24, 24, 0, 0}, info.getHouseMode());
    }

    private static void setPoint(byte[] r, int day, int slot, int hour, int min, int mode, int degrees) {
        int at = 8 + 33 * day + 1 + 4 * slot;
        r[at] = (byte) hour;
        r[at + 1] = (byte) min;
        r[at + 2] = (byte) mode;
        r[at + 3] = (byte) degrees;
    }

    /** The value of item 0x107 in the request's tag 249. */
    private static byte[] setValue(byte[] request) {
        for (TLV outer : new GSScMessage(request).getTlvs()) {
            if (outer.getType() != 249) continue;
            for (TLV item : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                if (item.getType() == 0x107) return item.getBuffer();
            }
        }
        throw new AssertionError("no set item");
    }
}
