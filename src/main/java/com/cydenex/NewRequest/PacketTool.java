/*
 * Supplies key bytes and sequence numbers for outgoing packets and scrambles or unscrambles packet
 * bytes in place. Encryption shifts the body right by a key taken from byte 0, XORs it with byte 0
 * and appends a sum checksum. Decryption reverses the XOR and the shift but does not check that
 * sum.
 */
package com.cydenex.NewRequest;

public class PacketTool {

    /**
     * Shared by all requests, and the first number handed out is 2.
     */
    private static int seqNo = 1;

    public static byte getRandomByte() {
        // Yields 0 to 254, so 255 never occurs.
        int randomInt = (int) (0 + Math.random() * (255));
        return (byte) randomInt;
    }

    public static byte createSeqNo() {
        return (byte) ++seqNo;
    }

    /**
     * 封包
     */
    public static byte[] encryptPkt(byte[] inbuf) {

        // The shift is the low three bits of the key byte, with 0 raised to 1.
        int keyIndex = (inbuf[ 0 ] & 7);

        if (keyIndex == 0) {
            keyIndex = 1;
        }
        int len = inbuf.length;
        if (len < 4) return null;

        inbuf[ len - 2 ] = 0;
        inbuf[ len - 1 ] = 0;

        // Runs backwards so that byte i+1 is already shifted before byte i's low bits carry into
        // its top; with key 3, 0xB5 becomes 0x16 and carries 0xA0 into the next byte.
        for (int i = len - 3; i >= 1; --i) {
            int v = (inbuf[ i ] & 0xFF) & ((1 << keyIndex) - 1);
            inbuf[ i + 1 ] |= (byte) (v << (8 - keyIndex));
            inbuf[ i ] = (byte) ((inbuf[ i ] & 0xFF) >> keyIndex);
        }

        for (int i = 1; i < len; ++i) {
            inbuf[ i ] ^= inbuf[ 0 ];
        }
        inbuf[ len - 1 ] = 0;
        // The last byte becomes the 8-bit sum of all earlier bytes.
        for (int i = 0; i < len - 1; ++i) {
            inbuf[ len - 1 ] += (byte) (inbuf[ i ] & 0xFF);
        }
        return inbuf;
    }

    /**
     * 解包
     */
    public static byte[] decryptPkt(byte[] inoutbuf) {

        int nLength = inoutbuf.length;

        if (nLength < 4) {
            return null;
        }

        for (int i = 1; i < nLength; ++i) {
            inoutbuf[ i ] = (byte) (inoutbuf[ 0 ] ^ inoutbuf[ i ]);
        }

        int nKeyIndex = inoutbuf[ 0 ] & 7;

        if (nKeyIndex == 0) {
            nKeyIndex = 1;
        }

        // Runs forwards so that byte i+1 is still unshifted when its top bits move into byte i.
        for (int i = 1; i < nLength - 2; ++i) {
            inoutbuf[ i ] = (byte) ((inoutbuf[ i ] & 0xFF) << nKeyIndex);
            inoutbuf[ i ] |= (inoutbuf[ i + 1 ] & 0xFF & (byte) (0xFF << (8 - nKeyIndex))) >> (8 - nKeyIndex);
        }

        inoutbuf[ nLength - 2 ] = 0;

        return inoutbuf;
    }

    /**
     * 解包
     */
    public static byte[] decryptPkt(byte[] inoutbuf, int nLength) {


        // Treats only the first nLength bytes as the packet, so a larger receive buffer can be
        // passed.
        if (nLength < 4) {
            return null;
        }

        for (int i = 1; i < nLength; ++i) {
            inoutbuf[ i ] = (byte) (inoutbuf[ 0 ] ^ inoutbuf[ i ]);
        }

        int nKeyIndex = inoutbuf[ 0 ] & 7;

        if (nKeyIndex == 0) {
            nKeyIndex = 1;
        }

        for (int i = 1; i < nLength - 2; ++i) {
            inoutbuf[ i ] = (byte) ((inoutbuf[ i ] & 0xFF) << nKeyIndex);
            inoutbuf[ i ] |= (inoutbuf[ i + 1 ] & 0xFF & (byte) (0xFF << (8 - nKeyIndex))) >> (8 - nKeyIndex);
        }

        inoutbuf[ nLength - 2 ] = 0;

        return inoutbuf;
    }

}
