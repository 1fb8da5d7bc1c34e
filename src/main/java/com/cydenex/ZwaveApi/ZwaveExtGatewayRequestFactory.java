/*
 * Builds the byte messages that ask a gateway to search for, connect, disconnect, update or remove
 * a linked device of one of several families, or to set its mode or async status. Each public
 * builder fills a TLVArray with the same header TLVs, then a tag 249 TLV holding an action, then
 * tag 254, and wraps the list in a GSScMessage with leading byte 0xFD. Action payloads begin with
 * a two-byte family code from the int constants, followed by fixed-offset fields that the
 * ByteBuffer helpers lay out. Builders keep no state between calls and can be called in any order;
 * they share only the constants and the two request-type arrays.
 */
package com.cydenex.ZwaveApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Every member is static, and each builder gets its result only from its arguments and the
 * constants, so calling one has no effect on the others.
 */
public class ZwaveExtGatewayRequestFactory{
	/**
	 * Family codes written as the first byte of each search, connect, disconnect, update and
	 * remove payload, always followed by 0x00. This byte is what tells families apart when they
	 * share an action tag such as 265, 266 or 268. They are compile-time constants below 128, so
	 * they can go into byte array initializers without a cast.
	 */
	private static final int CYDENEX_GATEWAY = 2;
	private static final int ABUS_SMARTVEST = 3;
	private static final int NESS_GATEWAY = 5;
	private static final int DAIKIN_MBUS = 9;
	private static final int WIFI_DEVICE = 7;
	private static final int ZMOTE_DEVICE = 6;
	private static final int WIFI_RELAY_DEVICE = 10;
	/**
	 * Every builder passes this same array to its tag 248 TLV, so changing its contents would
	 * affect every message built afterwards. Only getAbusAsynStatus uses the get form.
	 */
	private static byte[] req_get_type = new byte[] {0x00, 0x00, 0x00, 0x00, 0x00};//ZWAVE_REQTYPE_GET,ZWAVE_EXTTYPE_NONE
	/**
	 * Used by every builder except getAbusAsynStatus, search requests included. Only the first
	 * byte differs from req_get_type: 1 here, 0 there.
	 */
	private static byte[] req_set_type = new byte[] {0x01, 0x00, 0x00, 0x00, 0x00};//ZWAVE_REQTYPE_SET,ZWAVE_EXTTYPE_NONE

	/**
	 * Search request for the CYDENEX_GATEWAY family: action tag 265 carries three bytes, {2, 0,
	 * 0x00} when process is true and {2, 0, 0x99} when it is false.
	 */
	public static byte[] getSVGatewayReqData(String zwaveAddr, String gatewayComId,
											 String accountComId, boolean process) {
		byte[] result;

		// Every builder adds the header in this order: origin, device id, tags 14 and 15, then
		// request type 248. Any string arguments go in as they are passed.
		TLVArray gss = new TLVArray();
		// Origin value 1 is used by every builder except those for NESS_GATEWAY, which send 2.
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		// The action TLV goes into its own TLVArray, and that array's serialized bytes become the
		// value of tag 249. Tag 249 therefore carries a nested TLV list rather than raw fields.
		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(265 /* Type: Search 3.11 No gateway device */,
				getSVSearchValue(process), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		// Every builder ends the same way: tag 254 with value 0, then a GSScMessage with leading
		// byte 0xFD, serialized to the returned array.
		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	/**
	 * Connect request for the CYDENEX_GATEWAY family. Action tag 266 carries the 92-byte layout
	 * from createSVConnectData, and this is the only connect that includes a host UUID.
	 */
	public static byte[] setSVConnectGatewayData(String zwaveAddr, String gatewayComId,
												 String accountComId, String deviceComId, String hashmapData, String hostUUID) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		// Tag 266 is also used for ABUS, NESS, WiFi relay, Zmote, WiFi device and Daikin connects.
		// The leading type byte from getSVValue is what marks this as CYDENEX_GATEWAY.
		extensionData.add(new TLV(266 /*ZWAVE_EXTACTION_CONNECT_CYDENEX*/,
				createSVConnectData(deviceComId, hashmapData, hostUUID),
				TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * Disconnect uses action tag 268, the same tag setAbusRemoveDeviceData uses. The payload is
	 * the 12-byte {2, 0, device id} block, so only its first byte tells the two apart.
	 */
	public static byte[] setSVDisconnectGatewayData(String zwaveAddr, String gatewayComId,
													String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(268 /*ZWAVE_EXTACTION_DISCONNECT_CYDENEX*/,
				createSVDisconnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * Lays out a fixed 92-byte payload: family code at 0–1, device id from 2, host UUID from 32,
	 * hashmap data from 62 to 91. ByteBuffer.allocate zero-fills, so any slot not fully used is
	 * padded with zeros. All lengths count the bytes from getBytes, not characters. For example,
	 * device id "ab12" fills bytes 2–5, and bytes 6–31 stay 0.
	 */
	public static byte[] createSVConnectData(String deviceComId, String hashmapData, String hostUUID) {
		// type (2) + device id, host UUID at 32, hashmap data at 62
		ByteBuffer buffer = ByteBuffer.allocate(92);
		// The put advances the position to 2, so the device id starts right after the family code.
		buffer.put(getSVValue());
		buffer.put(deviceComId.getBytes());
		((Buffer) buffer).position(32);
		// The position was set to 32 beforehand, so the host UUID starts at byte 32 however short
		// the device id is.
		buffer.put(hostUUID.getBytes());
		((Buffer) buffer).position(62);
		// Hashmap data has 30 bytes before the buffer ends at 92; more than that throws
		// BufferOverflowException.
		buffer.put(hashmapData.getBytes());
		// array() returns the whole backing array, trailing zeros included, so the payload is
		// always 92 bytes whatever was written.
		return buffer.array();
	}

	/**
	 * The payload is 12 bytes: the family code plus a device id of at most 10 bytes. A shorter id
	 * is zero-padded; a longer one throws BufferOverflowException.
	 */
	public static byte[] createSVDisconnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(2+10);
		buffer.put(getSVValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}
	/**
	 * Returns a new two-byte array on each call, so callers may put it into buffers freely.
	 */
	private static byte[] getSVValue(){
		return new byte[]{CYDENEX_GATEWAY, 0x00};
	}
	/**
	 * Same two bytes as getSVValue, plus the process byte: 0x00 when process is true, 0x99
	 * otherwise.
	 */
	private static byte[] getSVSearchValue(boolean process) {
		return new byte[]{CYDENEX_GATEWAY, 0x00, (process ? (byte)0x00 : (byte)0x99)};
	}
	/**
	 * Search request for ABUS_SMARTVEST. Unlike the other search builders, its tag 265 payload is
	 * only the two-byte family code {3, 0}, with no process byte and no process parameter.
	 */
	public static byte[] getAbusGatewayReqData(String zwaveAddr, String gatewayComId,
											   String accountComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(265 /* Type: Search 3.11 No gateway device */,
				getAbusValue(), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	/**
	 * Connect request for ABUS_SMARTVEST. Tag 266 carries the 62-byte layout from
	 * createConnectData, which has device id and hashmap slots but no host UUID.
	 */
	public static byte[] setAbusConnectGatewayData(String zwaveAddr, String gatewayComId,
												   String accountComId, String deviceComId, String hashmapData) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(266 /*ZWAVE_EXTACTION_CONNECT_ABUSDEVICE*/,
				createConnectData(deviceComId, hashmapData),
				TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * Update uses action tag 267 with just the family code {3, 0}. The only device ids in the
	 * message are those in the header TLVs.
	 */
	public static byte[] setAbusUpdateDeviceData(String zwaveAddr, String gatewayComId,
												 String accountComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(267 /*ZWAVE_EXTACTION_UPDATE_ABUSDEVICE*/,
				getAbusValue(), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * Remove uses action tag 268 with just {3, 0}. It carries no device id of its own, unlike the
	 * disconnect builders that share tag 268.
	 */
	public static byte[] setAbusRemoveDeviceData(String zwaveAddr, String gatewayComId,
												 String accountComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(268 /*ZWAVE_EXTACTION_REMOVE_ABUSDEVICE*/,
				getAbusValue(), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * The only builder whose tag 249 value is a raw byte array instead of a serialized nested
	 * TLVArray, so receivers see a different layout under that tag.
	 */
	public static byte[] setAbusGatewayModeData(String zwaveAddr, String gatewayComId,
												String accountComId, int source_id, int set_value) {
		byte[] result;
		// source_id lands at index 4 and set_value at index 8, each cut to its low 8 bits by the
		// byte cast. For example, source_id 258 becomes 0x02 and set_value -1 becomes 0xFF.
		byte[] abusModeData = {0x00,(byte)0xCA,0x00,0x05,(byte)source_id,0x03,0x26,0x01,(byte)set_value};

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		gss.add(new TLV(249 /* Type: ExtensionData */, abusModeData,
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	/**
	 * The only builder that sends req_get_type. It asks with action tag 269 and value 0.
	 */
	public static byte[] getAbusAsynStatus(String zwaveAddr, String gatewayComId,
										   String accountComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(269 /*ZWAVE_EXTACTION_ASYNC_ABUSDEVICE*/,
				0, TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	/**
	 * Same action tag 269 as getAbusAsynStatus, but sent as a set with 1 when isOn is true and 0
	 * otherwise. Value 0 appears in both messages, so only the request type in tag 248 tells a get
	 * from a set-to-off.
	 */
	public static byte[] setAbusAsynStatus(String zwaveAddr, String gatewayComId,
										   String accountComId, boolean isOn) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(269 /*ZWAVE_EXTACTION_ASYNC_ABUSDEVICE*/,
				(isOn ? 1 : 0), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * Shared by the search, update, remove and connect payloads of ABUS_SMARTVEST, so all of them
	 * start with byte 3.
	 */
	private static byte[] getAbusValue(){
		return new byte[]{ABUS_SMARTVEST, 0x00};
	}
	/**
	 * Lays out a fixed 62-byte payload: family code at 0–1, device id from 2, hashmap data from 32
	 * to 61. Hashmap data over 30 bytes throws BufferOverflowException, and unused bytes stay
	 * zero.
	 */
	public static byte[] createConnectData(String deviceComId, String hashmapData){
		// type (2) + device id, hashmap data at 32
		ByteBuffer buffer = ByteBuffer.allocate(62);
		buffer.put(getAbusValue());
		buffer.put(deviceComId.getBytes());
		((Buffer) buffer).position(32);
		buffer.put(hashmapData.getBytes());
		return buffer.array();
	}

	/**
	 * Search request for NESS_GATEWAY. It matches the other three-byte searches, with {5, 0, 0x00
	 * or 0x99}, but sends origin value 2.
	 */
	public static byte[] getNESSGatewayReqData(String zwaveAddr, String gatewayComId,
											   String accountComId, boolean process) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 2, TLV.VERSION.TWO)); // Origin
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(265 /* Type: Search 3.11 No gateway device */,
				getNESSSearchValue(process), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	/**
	 * Connect request for NESS_GATEWAY. It adds a port and a protocol after the hashmap slot and
	 * sends origin value 2.
	 */
	public static byte[] setNESSConnectGatewayData(String zwaveAddr, String gatewayComId,
												   String accountComId, String deviceComId,
												   String hashmapData, int port, int protocol) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 2, TLV.VERSION.TWO)); // Origin
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(266 /*ZWAVE_EXTACTION_CONNECT_CYDENEX*/,
				createNESSConnectData(deviceComId, hashmapData, port, protocol),
				TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * Disconnect for NESS_GATEWAY, with origin 2 and a 32-byte payload built by
	 * createNESSDisconnectData.
	 */
	public static byte[] setNESSDisconnectGatewayData(String zwaveAddr, String gatewayComId,
													  String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 2, TLV.VERSION.TWO)); // Origin
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(268 /*ZWAVE_EXTACTION_DISCONNECT_CYDENEX*/,
				createNESSDisconnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	private static byte[] getNESSValue(){
		return new byte[]{NESS_GATEWAY, 0x00};
	}
	private static byte[] getNESSSearchValue(boolean process) {
		return new byte[]{NESS_GATEWAY, 0x00, (process ? (byte)0x00 : (byte)0x99)};
	}

	/**
	 * Lays out a fixed 65-byte payload: family code at 0–1, device id from 2, hashmap data from
	 * 32, port at 62–63, protocol at 64. Hashmap data over 30 bytes reaches the port slot, where
	 * the position reset and putShort overwrite it.
	 */
	private static byte[] createNESSConnectData(String deviceComId, String hashmapData,
												int port, int protocol){
		// type (2) + device id, hashmap data at 32, port (2) and protocol (1) at 62
		ByteBuffer buffer = ByteBuffer.allocate(65);
		buffer.put(getNESSValue());
		buffer.put(deviceComId.getBytes());
		((Buffer) buffer).position(32);
		buffer.put(hashmapData.getBytes());
		((Buffer) buffer).position(62);
		// putShort uses ByteBuffer's default big-endian order. For example, port 8080 is written
		// as 0x1F, 0x90. Ports above 65535 keep only their low 16 bits, so 65537 becomes 0x00,
		// 0x01.
		buffer.putShort((short)port);
		// Protocol keeps its low 8 bits and fills the last byte, index 64, so the buffer ends
		// exactly full.
		buffer.put((byte)protocol);
		return buffer.array();
	}

	/**
	 * The payload is 32 bytes: the family code plus a device id of at most 30 bytes, zero-padded
	 * when shorter.
	 */
	private static byte[] createNESSDisconnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(2+30);
		buffer.put(getNESSValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}

	/**
	 * Search request for WIFI_RELAY_DEVICE, with payload {10, 0, 0x00 or 0x99}.
	 */
	public static byte[] getWifiRelayReqData(String zwaveAddr, String gatewayComId,
											 String accountComId, boolean process) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(265 /* Type: Search 3.11 No gateway device */,
				getWifiRelaySearchValue(process), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	/**
	 * Connect for WIFI_RELAY_DEVICE. Action tag 266 carries only the family code and device id,
	 * padded to 92 bytes.
	 */
	public static byte[] setWifiRelayConnectData(String zwaveAddr, String gatewayComId,
												 String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(266 /*ZWAVE_EXTACTION_CONNECT_CYDENEX*/,
				createWifiRelayConnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	public static byte[] setWifiRelayDisconnectData(String zwaveAddr, String gatewayComId,
													String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(268 /*ZWAVE_EXTACTION_DISCONNECT_CYDENEX*/,
				createWifiRelayDisconnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * Uses the 92-byte size of the connect layout but writes only the family code and device id.
	 * Bytes after the id stay zero, and the id may be up to 90 bytes.
	 */
	public static byte[] createWifiRelayConnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(92);
		buffer.put(getWifiRelayValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}

	/**
	 * The payload is 12 bytes, so the device id may be at most 10 bytes; a longer id throws
	 * BufferOverflowException.
	 */
	public static byte[] createWifiRelayDisconnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(2+10);
		buffer.put(getWifiRelayValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}
	private static byte[] getWifiRelayValue(){
		return new byte[]{WIFI_RELAY_DEVICE, 0x00};
	}
	private static byte[] getWifiRelaySearchValue(boolean process) {
		return new byte[]{WIFI_RELAY_DEVICE, 0x00, (process ? (byte)0x00 : (byte)0x99)};
	}

	/**
	 * Search request for ZMOTE_DEVICE, with payload {6, 0, 0x00 or 0x99}.
	 */
	public static byte[] getZmoteReqData(String zwaveAddr, String gatewayComId,
										 String accountComId, boolean process) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(265 /* Type: Search 3.11 No gateway device */,
				getZmoteSearchValue(process), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	/**
	 * Connect for ZMOTE_DEVICE, with the same 92-byte id-only layout as the relay connect.
	 */
	public static byte[] setZmoteConnectData(String zwaveAddr, String gatewayComId,
											 String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(266 /*ZWAVE_EXTACTION_CONNECT_CYDENEX*/,
				createZmoteConnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	public static byte[] setZmoteDisconnectData(String zwaveAddr, String gatewayComId,
												String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(268 /*ZWAVE_EXTACTION_DISCONNECT_CYDENEX*/,
				createZmoteDisconnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * Same layout as createWifiRelayConnectData; only the first byte differs, 6 instead of 10.
	 */
	public static byte[] createZmoteConnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(92);
		buffer.put(getZmoteValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}

	/**
	 * The payload is 12 bytes; the device id may be at most 10 bytes.
	 */
	public static byte[] createZmoteDisconnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(2+10);
		buffer.put(getZmoteValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}
	private static byte[] getZmoteValue(){
		return new byte[]{ZMOTE_DEVICE, 0x00};
	}
	private static byte[] getZmoteSearchValue(boolean process) {
		return new byte[]{ZMOTE_DEVICE, 0x00, (process ? (byte)0x00 : (byte)0x99)};
	}

	/**
	 * Search request for WIFI_DEVICE, with payload {7, 0, 0x00 or 0x99}.
	 */
	public static byte[] getWiFiDeviceReqData(String zwaveAddr, String gatewayComId,
											  String accountComId, boolean process) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(265 /* Type: Search 3.11 No gateway device */,
				getWiFiDeviceSearchValue(process), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	public static byte[] setWiFiDeviceConnectData(String zwaveAddr, String gatewayComId,
												  String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(266 /*ZWAVE_EXTACTION_CONNECT_CYDENEX*/,
				createWiFiDeviceConnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	public static byte[] setWiFiDeviceDisconnectData(String zwaveAddr, String gatewayComId,
													 String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(268 /*ZWAVE_EXTACTION_DISCONNECT_CYDENEX*/,
				createWiFiDeviceDisconnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * The payload is 92 bytes with only the family code {7, 0} and the device id written; the rest
	 * are zeros.
	 */
	public static byte[] createWiFiDeviceConnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(92);
		buffer.put(getWiFiDeviceValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}

	/**
	 * Allocates 11 bytes, one fewer than the other 12-byte disconnect payloads, so the device id
	 * may be at most 9 bytes here.
	 */
	public static byte[] createWiFiDeviceDisconnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(2+9);
		buffer.put(getWiFiDeviceValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}
	private static byte[] getWiFiDeviceValue(){
		return new byte[]{WIFI_DEVICE, 0x00};
	}
	private static byte[] getWiFiDeviceSearchValue(boolean process) {
		return new byte[]{WIFI_DEVICE, 0x00, (process ? (byte)0x00 : (byte)0x99)};
	}

	/**
	 * Search request for DAIKIN_MBUS, with payload {9, 0, 0x00 or 0x99}.
	 */
	public static byte[] getFermaxDaikinReqData(String zwaveAddr, String gatewayComId,
												String accountComId, boolean process) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(265 /* Type: Search 3.11 No gateway device */,
				getFermaxDaikinSearchValue(process), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}


	/**
	 * Connect for DAIKIN_MBUS. Its payload is 30 bytes rather than the 92 the other id-only
	 * connects use.
	 */
	public static byte[] setFermaxDaikinConnectData(String zwaveAddr, String gatewayComId,
													String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(266 /*ZWAVE_EXTACTION_CONNECT_CYDENEX*/,
				createFermaxDaikinConnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	public static byte[] setFermaxDaikinDisconnectData(String zwaveAddr, String gatewayComId,
													   String accountComId, String deviceComId) {
		byte[] result;

		TLVArray gss = new TLVArray();
		gss.add(new TLV(1, 1, TLV.VERSION.TWO)); // Origin: Client
		gss.add(new TLV(2, zwaveAddr, TLV.VERSION.TWO)); // DeviceId
		gss.add(new TLV(14, gatewayComId, TLV.VERSION.TWO));
		gss.add(new TLV(15, accountComId, TLV.VERSION.TWO));
		gss.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

		TLVArray extensionData = new TLVArray();
		extensionData.add(new TLV(268 /*ZWAVE_EXTACTION_DISCONNECT_CYDENEX*/,
				createFermaxDaikinDisconnectData(deviceComId), TLV.VERSION.TWO));
		gss.add(new TLV(249 /* Type: ExtensionData */, extensionData.toByteArray(),
				TLV.VERSION.TWO));
		gss.add(new TLV(254, 0, TLV.VERSION.TWO)); // Nts (11b)

		result = (new GSScMessage((byte) 0xFD, gss)).toByteArray();

		return result;
	}

	/**
	 * The payload is 30 bytes, so the device id may be at most 28 bytes; shorter ids are
	 * zero-padded.
	 */
	public static byte[] createFermaxDaikinConnectData(String deviceComId){
		ByteBuffer buffer = ByteBuffer.allocate(2+28);
		buffer.put(getFermaxDaikinValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}

	public static byte[] createFermaxDaikinDisconnectData(String deviceComId){
		// Sized from the character count, so the payload has no padding; "AB12" gives {9, 0, 'A',
		// 'B', '1', '2'}. This holds only when each character encodes to one byte; otherwise
		// getBytes yields more bytes than were allocated and put throws BufferOverflowException.
		ByteBuffer buffer = ByteBuffer.allocate(2+deviceComId.length());
		buffer.put(getFermaxDaikinValue());
		buffer.put(deviceComId.getBytes());
		return buffer.array();
	}
	private static byte[] getFermaxDaikinValue(){
		return new byte[]{DAIKIN_MBUS, 0x00};
	}
	/**
	 * Builds the three-byte search payload from DAIKIN_MBUS and the process flag, as the other
	 * families' search helpers do.
	 */
	private static byte[] getFermaxDaikinSearchValue(boolean process) {
		return new byte[]{DAIKIN_MBUS, 0x00, (process ? (byte)0x00 : (byte)0x99)};
	}
}
