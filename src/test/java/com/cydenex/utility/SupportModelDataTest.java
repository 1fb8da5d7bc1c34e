package com.cydenex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The supported-types answer the settings hub builds its page list from: types come as one or
 * two bytes, and the camera address 0.0.0.1 marks a camera on the phone's LAN.
 */
@RunWith(AppRunner.class)
public class SupportModelDataTest {

    @Test
    public void oneAndTwoByteTypesAndTheLanMarkerAreRead() {
        SupportModelData smd = new SupportModelData();
        assertEquals(0, smd.Parse(reply(0xC8, new byte[]{0, 0, 0, 1},
                0xA4, new byte[]{74},               // speaker, one byte
                0xA4, new byte[]{0x01, 0x3D},       // auto reboot (317), two bytes
                0xA4, new byte[]{0x00, 18})));      // Wi-Fi, two bytes
        assertEquals(1, smd.support_speaker);
        assertEquals(1, smd.support_auto_reboot);
        assertEquals(1, smd.support_WIFI);
        assertEquals(-1, smd.support_3G);
        assertTrue(smd.camera_on_lan);
        assertEquals("101102104", smd.support_camID);
    }

    @Test
    public void aCameraOutsideTheLanIsNotMarked() {
        SupportModelData smd = new SupportModelData();
        smd.Parse(reply(0xC8, new byte[]{(byte) 203, 0, 113, 7}));
        assertFalse(smd.camera_on_lan);
        assertEquals("203.0.113.7", smd.ip_cam_wan_ip);
    }

    @Test
    public void sixByteValueIsReadBigEndian() {
        assertEquals(0x010283040586L, new SupportModelData().Get6Int(new byte[]{9, 1, 2, (byte) 0x83, 4, 5, (byte) 0x86}, 1));
    }

    /** A GET_ALL_SUPPORTED_TYPES answer (type 89) of camera 101102104 with these items. */
    private static byte[] reply(Object... items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xAB);
        out.write(0xCD);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(89);
        out.write(9);
        out.write(1);
        out.write(0);
        out.write(2);
        out.write(10);
        out.write("101102104".getBytes(StandardCharsets.US_ASCII), 0, 9);
        out.write(0);
        for (int i = 0; i < items.length; i += 2) {
            byte[] value = (byte[]) items[i + 1];
            out.write((Integer) items[i]);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        out.write(0xFE);
        out.write(1);
        out.write(0);
        byte[] frame = out.toByteArray();
        frame[3] = (byte) (frame.length - 4);
        return frame;
    }
}
