/*
 * Decodes a time-lapse settings reply into recordingStatus, intervalTime and fps. Parse checks the
 * header bytes itself, then lets GSScMessage split the TLVs and TLVArray read the first type-249
 * block in its version-two layout. Each recognised value is a 4-byte big-endian int.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.List;

public class OtherSettingsTimeLapseData implements Serializable {
	private static final long serialVersionUID = 1L;
	static final String _TAG = "TimeLapseData";

	int next_value_len = 0;

	public int intervalTime = -1;
	public int recordingStatus;
	public int fps = -1;

	/**
	 * The bytes are OR-ed without masking, so each one is sign-extended first: 00 00 00 80 yields
	 * -128.
	 */
	public int GetInt(byte[] pkt, int index) {
		int i = 0;
		i = (pkt[index + 0] << 24) | (pkt[index + 1] << 16) | (pkt[index + 2] << 8) | (pkt[index + 3]);
		return i;
	}

	public long Get6Int(byte[] pkt, int index) {
		long i = 0;
		i = ((long) (pkt[index + 0] & 0xff) << 40) | ((long) (pkt[index + 1] & 0xff) << 32) | ((long) (pkt[index + 2] & 0xff) << 24) | ((pkt[index + 3] & 0xff) << 16)
				| ((pkt[index + 4] & 0xff) << 8) | (pkt[index + 5] & 0xff);
		return i;
	}

	/**
	 * Returns -1 for under 7 bytes or a wrong magic, -2 if byte 6 is not version 1, -3 if byte 5
	 * is not 254, and 0 otherwise. intervalTime and fps stay -1 when their tags are absent.
	 */
	public int Parse(byte[] bbyte) {
		if (bbyte.length < 7) {
			Log.e(_TAG, String.format("message too short, length = %d", bbyte.length));
			return -1;
		}
		if (bbyte[0] != (byte) 0xAB || bbyte[1] != (byte) 0xCD) {
			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", bbyte[0], bbyte[1]));
			return -1;
		}
		int offset = 6;
		byte m_version = bbyte[offset];
		if (1 != m_version) {
			Log.e(_TAG, String.format("message format version %d incorrect", m_version));
			return -2;
		}
		if (254 != Utility.toUnsigned(bbyte[5])) {
			Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", bbyte[5],
					254));
			return -3;
		}
		GSScMessage m = new GSScMessage(bbyte);
		List<TLV> subTlvs = m.getTlvs();
		for (TLV t : subTlvs) {
			if (t.getType() != 249) {
				continue;
			}
			TLVArray ta = new TLVArray(t.getBuffer(), TLV.VERSION.TWO);
			for (TLV t2 : ta) {
					if (t2.getType() == 109) {
						do {
							ByteBuffer buffer = ByteBuffer.wrap(t2.getBuffer());
							// A value shorter than 4 bytes breaks out of the do-while(false),
							// leaving the field unchanged instead of letting getInt throw.
							if (buffer.remaining() < 4) break;
							int value = buffer.getInt();
							recordingStatus = value;
						} while (false);
					} else if (t2.getType() == 110) {
						do {
							ByteBuffer buffer = ByteBuffer.wrap(t2.getBuffer());
							if (buffer.remaining() < 4) break;
							int value = buffer.getInt();
							intervalTime = value;
						} while (false);
					} else if (t2.getType() == 111) {
						do {
							ByteBuffer buffer = ByteBuffer.wrap(t2.getBuffer());
							if (buffer.remaining() < 4) break;
							int value = buffer.getInt();
							fps = value;
						} while (false);
					}
			}
			// Only the first type-249 TLV is read; any later ones are ignored.
			break;
		}

		return 0;
	}

	int toUnsigned(byte i) {
		return (i & 0x80) + (i & 0x7f);
	}
}
