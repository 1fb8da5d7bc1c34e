package com.cydenex.GSSc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cydenex.start.AppRunner;

/** The TLV items every device request is built from: encoded, then read back as a reply parser does. */
@RunWith(AppRunner.class)
public class TLVTest {

    @Test
    public void stringItemRoundTripsWithItsTerminatingZero() {
        byte[] wire = new TLV(14, "ab", TLV.VERSION.ONE).toByteArray();
        assertArrayEquals(new byte[]{14, 3, 'a', 'b', 0}, wire);
        TLV back = new TLV(wire, TLV.VERSION.ONE);
        assertEquals(14, back.getType());
        assertEquals(3, back.getLength());
        assertEquals(5, back.getTotalTLVLength());
    }

    @Test
    public void versionTwoUsesTwoByteTypeAndLength() {
        byte[] wire = new TLV(300, new byte[]{7}, TLV.VERSION.TWO).toByteArray();
        assertArrayEquals(new byte[]{1, 44, 0, 1, 7}, wire);
        assertEquals(300, new TLV(wire, TLV.VERSION.TWO).getType());
    }
}
