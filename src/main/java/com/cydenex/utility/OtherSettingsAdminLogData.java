/*
 * Pulls an admin user name, two passwords and two IPv4 addresses out of an already split
 * GSScMessage by walking its TLVs in order. Types 109, 110 and 3 carry zero-terminated text, and
 * types 200 and 225 carry four-byte addresses. Other types are ignored, a later TLV of the same
 * type overwrites an earlier one, and Parse always returns 0.
 */
package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class OtherSettingsAdminLogData implements Serializable {
	private static final long serialVersionUID = 1L;
	static final String _TAG = "OtherSettingsAdminData";

	public String adminPw = "";
	public String IPCPW = "";
	public String admin_user = "";
	public String camWanIpAddress = "";
	public String selfIpAddress = "";

	public int Parse(GSScMessage gSScMessage) {
		int last_pos;
		int next_pos;
		for (TLV tlv : gSScMessage.getTlvs()) {
			if (tlv.getType() == 109) {
				byte[] buffer = tlv.getBuffer();
				last_pos = -1;
				next_pos = 0;
				// Finds the last byte before the first zero; e.g. "abc\0x" gives last_pos 2 and
				// the text "abc". An empty buffer or a leading zero keeps last_pos at -1, so the
				// field keeps its old value; text uses the platform default charset.
				while (next_pos < tlv.getBuffer().length) {
					if (buffer[next_pos] == 0) {
						break;
					}
					last_pos = next_pos++;
				}
				if (last_pos >= 0) {
					admin_user = new String(Arrays.copyOfRange(buffer, 0,
							last_pos + 1));
				}
			} else if (tlv.getType() == 110) {
				byte[] buffer = tlv.getBuffer();
				last_pos = -1;
				next_pos = 0;
				while (next_pos < tlv.getBuffer().length) {
					if (buffer[next_pos] == 0) {
						break;
					}
					last_pos = next_pos++;
				}
				if (last_pos >= 0) {
					adminPw = new String(Arrays.copyOfRange(buffer, 0,
							last_pos + 1));
				}
			} else if (tlv.getType() == 3) {
				byte[] buffer = tlv.getBuffer();
				last_pos = -1;
				next_pos = 0;
				while (next_pos < tlv.getBuffer().length) {
					if (buffer[next_pos] == 0) {
						break;
					}
					last_pos = next_pos++;
				}
				if (last_pos >= 0) {
					IPCPW = new String(Arrays.copyOfRange(buffer, 0,
							last_pos + 1));
				}
			} else if (tlv.getType() == 200) {
				byte[] buffer = tlv.getBuffer();
				if (buffer.length < 4) {
					continue;
				}
				// Only the first four bytes are used. getByAddress with exactly four bytes does
				// not throw, and getHostAddress formats them as dotted text without a lookup.
				byte[] target = { buffer[0], buffer[1], buffer[2], buffer[3] };

				try {
					InetAddress iAddr;
					iAddr = InetAddress.getByAddress(target);

					camWanIpAddress = iAddr.getHostAddress();

				} catch (UnknownHostException e) {

					throw new RuntimeException(e);
				}
			} else if (tlv.getType() == 225) {
				byte[] buffer = tlv.getBuffer();
				if (buffer.length < 4) {
					continue;
				}
				byte[] target = { buffer[0], buffer[1], buffer[2], buffer[3] };

				try {
					InetAddress iAddr;
					iAddr = InetAddress.getByAddress(target);

					selfIpAddress = iAddr.getHostAddress();

				} catch (UnknownHostException e) {

					throw new RuntimeException(e);
				}
			}
		}

		return 0;
	}
}
