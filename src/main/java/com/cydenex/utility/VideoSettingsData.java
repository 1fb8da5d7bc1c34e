/*
 * Decodes a camera's settings-reply packet into public fields and offers a generic deep copy
 * through serialization. Parse checks a fixed six-byte header: two magic bytes, a big-endian
 * message length, a format version and a message type. It then walks id/length/value records and
 * stores each recognized value in its field. Fields are never reset, so a reused instance keeps
 * earlier values for any variable the new packet lacks. When parsing stops early, the fields may
 * be partly filled, so callers must check the return code.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class VideoSettingsData implements Serializable{
	static final String _TAG = "VideoSettingsData";
	private static final long serialVersionUID = 1L;

	/**
	 * Message type expected in header byte 5; any other type makes Parse return -3.
	 */
	private static final int GSS_MSG_GET_SETTINGS_REP = 12;

	// variable ids carried in a settings reply
	private static final byte GSS_VAR_CHANNEL_NUM = 1;
	private static final byte GSS_VAR_CAM_ID = 2;
	private static final byte GSS_VAR_RESOLUTION_X = 4;
	private static final byte GSS_VAR_RESOLUTION_Y = 5;
	private static final byte GSS_VAR_BITRATE_INDEX = 6;
	private static final byte GSS_VAR_FRAME_RATE = 7;
	private static final byte GSS_VAR_RESPONSE_CODE = 9;
	private static final byte GSS_VAR_FAILED_REASON = 10;
	private static final byte GSS_VAR_MIC_ENABLED = 18;
	private static final byte GSS_VAR_AUTO_SELECT = 19;
	private static final byte GSS_VAR_INDOOR_MODE = 22;
	private static final byte GSS_VAR_LIGHT_FREQUENCY = 23;
	private static final byte GSS_VAR_LED_MODE = 24;
	private static final byte GSS_VAR_BRIGHTNESS = 25;
	private static final byte GSS_VAR_VIDEO_CODEC = 33;
	private static final byte GSS_VAR_MOTION_SENSITIVITY = 36;
	private static final byte GSS_VAR_TIME_ON_VIDEO = 37;
	private static final byte GSS_VAR_VIDEO_SYSTEM = 38;
	private static final byte GSS_VAR_FW_VERSION = 39;
	private static final byte GSS_VAR_MODEL_ID = 40;
	private static final byte GSS_VAR_REMOTE_MOTOR_CONTROLLABLE = 43;
	private static final byte GSS_VAR_PREFERENCE_SUPPORTED = 52;
	private static final byte GSS_VAR_PREFERENCE = 53;
	private static final byte GSS_VAR_IMAGE_FLIP_SUPPORTED = 61;
	private static final byte GSS_VAR_IMAGE_FLIP = 62;
	private static final byte GSS_VAR_LOW_LIGHT_SENSITIVITY_SUPPORTED = 63;
	private static final byte GSS_VAR_LOW_LIGHT_SENSITIVITY = 64;
	private static final byte GSS_VAR_VIDEO_COLOR = 65;
	private static final byte GSS_VAR_ENCODER_LIMIT_ENABLE = 73;
	private static final byte GSS_VAR_KERNEL_VERSION = 76;
	private static final byte GSS_VAR_SHARPNESS_SUPPORTED = 86;
	private static final byte GSS_VAR_SHARPNESS = 87;
	private static final byte GSS_VAR_CONNECTED_USER = 98;
	private static final byte GSS_VAR_NAS_RECORDING_STATUS = 99;
	private static final byte GSS_VAR_SDC_RECORDING_STATUS = 100;
	/**
	 * Ids are compared against the signed record byte, so -36 matches the wire id 220 (0xDC).
	 */
	private static final byte GSS_VAR_SDC_TIME_LAPSE_STATUS = -36;

	public byte videoSystem;
	public byte motionSensitivity;
	public byte timeOnVideo;
	public byte videoColor;
	public byte frameRate;
	public int bitrateIndex;
	public byte ledMode;
	public byte lightFrequency;
	public byte indoorMode;
	public byte channelNum;
	public byte brightness;
	public byte remoteMotorControllable;
	public int resolutionX;
	public int resolutionY;
	public byte responseCode;
	public byte failedReason;
	public byte micEnabled;
	public byte autoSelect;
	public byte preferenceSupported;
	public byte preference;
	public byte sharpnessSupported;
	public byte sharpness;
	public byte lowLightSensitivity;
	public byte lowLightSensitivitySupported;
	public byte imageFlip;
	public byte imageFlipSupported;
	public String firmwareVersion;
	public int modelId;
	public int sd_card_recording;
	public int timeLapseRecording;
	public int nas_recording;
	public int connected_user;

	/**
	 * Stays -1 until a packet carries a readable kernel version record.
	 */
	public int kernelVersion = -1;
	public String camId = "";
	public int codecType = 0;
	public boolean limitBitRate = false;

	/**
	 * Returns 0 on success, -1 for a null, short or wrongly tagged packet, -2 for a wrong format
	 * version, -3 for a wrong message type and -4 when a record runs past the array.
	 */
	public int Parse(byte[] pkt) {

		if (pkt == null || pkt.length < 6) {
			Log.e( _TAG, "packet too short");
			return -1;
		}

		if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
			Log.e( _TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		if ( 0x01 != pkt[4] )  {
			Log.e( _TAG, String.format("message format version %d incorrect", pkt[4]));
			return -2;
		}

		if ( GSS_MSG_GET_SETTINGS_REP != pkt[5] )  {
			Log.e( _TAG, String.format("message type %d isn't GSS_MSG_GET_SETTINGS_REP(%d)", pkt[5], GSS_MSG_GET_SETTINGS_REP ) );
			return -3;
		}

		// Big-endian total length, used as the end offset of the record walk; for example, bytes
		// 0x00 0x20 give 32, so records are read from offset 6 while the offset stays below 32.
		int msgLen = (toUnsigned(pkt[2]) << 8) + toUnsigned(pkt[3]);

		// each variable is encoded as [id][length][value...]
		int pos = 6;
		while ( pos < msgLen ) {
			// Requires the id, the length and the first value byte to lie inside the array, and
			// the whole declared value to fit. A zero-length record still needs one byte after it,
			// because most cases read pkt[pos+2].
			if (pos + 2 >= pkt.length || pos + 2 + toUnsigned(pkt[pos + 1]) > pkt.length) {
				Log.e( _TAG, String.format("variable at offset %d exceeds packet length %d", pos, pkt.length));
				return -4;
			}
			switch (pkt[pos]) {
			case GSS_VAR_VIDEO_SYSTEM:
				videoSystem = pkt[pos+2];
				break;
			case GSS_VAR_MOTION_SENSITIVITY:
				motionSensitivity = pkt[pos+2];
				break;
			case GSS_VAR_TIME_ON_VIDEO:
				timeOnVideo = pkt[pos+2];
				break;
			case GSS_VAR_VIDEO_COLOR:
				videoColor = pkt[pos+2];
				break;
			case GSS_VAR_IMAGE_FLIP:
				imageFlip = pkt[pos+2];
				break;
			case GSS_VAR_IMAGE_FLIP_SUPPORTED:
				imageFlipSupported = pkt[pos+2];
				break;
			case GSS_VAR_LOW_LIGHT_SENSITIVITY:
				lowLightSensitivity = pkt[pos+2];
				break;
			case GSS_VAR_LOW_LIGHT_SENSITIVITY_SUPPORTED:
				lowLightSensitivitySupported = pkt[pos+2];
				break;
			case GSS_VAR_FRAME_RATE:
				frameRate = pkt[pos+2];
				break;
			case GSS_VAR_BITRATE_INDEX:
				// Two-byte big-endian value, so 0x01 0x02 gives 258; the record is skipped if the
				// second byte lies past the array.
				if (pos + 3 < pkt.length) {
					int tempHigh = toUnsigned(pkt[pos+2]) << 8;
					int temp = tempHigh + toUnsigned(pkt[pos+3]);
					bitrateIndex = temp;
				}
				break;
			case GSS_VAR_LED_MODE:
				ledMode = pkt[pos+2];
				break;
			case GSS_VAR_LIGHT_FREQUENCY:
				lightFrequency = pkt[pos+2];
				break;
			case GSS_VAR_INDOOR_MODE:
				indoorMode = pkt[pos+2];
				break;
			case GSS_VAR_SDC_TIME_LAPSE_STATUS:
				timeLapseRecording = pkt[pos+2];
				Log.i("DevDebug", "Parse: GSS_VAR_SDC_TIME_LAPSE_STATUS = " + timeLapseRecording);
				break;
			case GSS_VAR_SDC_RECORDING_STATUS:
				sd_card_recording = pkt[pos+2];
				Log.i( _TAG, "sd_card_recording= " + sd_card_recording);
				break;
			case GSS_VAR_NAS_RECORDING_STATUS:
				nas_recording = pkt[pos+2];
				break;
			case GSS_VAR_CONNECTED_USER:
				connected_user = pkt[pos+2];
				break;
			case GSS_VAR_BRIGHTNESS:
				brightness = pkt[pos+2];
				break;
			case GSS_VAR_REMOTE_MOTOR_CONTROLLABLE:
				remoteMotorControllable = pkt[pos+2];
				break;
			case GSS_VAR_CHANNEL_NUM:
				channelNum = pkt[pos+2];
				break;
			case GSS_VAR_RESOLUTION_X:
				if (pos + 3 < pkt.length) {
					// Unlike the bitrate, resolution is little-endian: bytes 0x80 0x07 give 0x0780
					// = 1920.
					resolutionX = ((toUnsigned(pkt[pos + 3])) << 8) + toUnsigned(pkt[pos + 2]);
				}
				break;
			case GSS_VAR_RESOLUTION_Y:
				if (pos + 3 < pkt.length) {
					resolutionY = ((toUnsigned(pkt[pos + 3])) << 8) + toUnsigned(pkt[pos + 2]);
				}
				break;
			case GSS_VAR_RESPONSE_CODE:
				responseCode = pkt[pos+2];
				break;
			case GSS_VAR_FAILED_REASON:
				failedReason = pkt[pos+2];
				break;
			case GSS_VAR_MIC_ENABLED:
				micEnabled = pkt[pos+2];
				break;
			case GSS_VAR_AUTO_SELECT:
				autoSelect = pkt[pos+2];
				break;
			case GSS_VAR_PREFERENCE_SUPPORTED:
				preferenceSupported = pkt[pos+2];
				break;
			case GSS_VAR_PREFERENCE:
				preference = pkt[pos+2];
				break;
			case GSS_VAR_SHARPNESS_SUPPORTED:
				sharpnessSupported = pkt[pos+2];
				break;
			case GSS_VAR_SHARPNESS:
				sharpness = pkt[pos+2];
				break;
			case GSS_VAR_FW_VERSION:
				// zero-terminated string; left unchanged when empty
				for (int ii = 0; ii < pkt[pos+1]; ii++) {
					if (0 != pkt[pos+ii+2]) {
						if( 0 == ii ) {
							try {
								firmwareVersion = String.format("%c", pkt[pos+ii+2]);
							} catch (Exception e) {
								firmwareVersion = "";
							}
						} else {
							firmwareVersion = firmwareVersion + (char) pkt[pos+ii+2];
						}
					} else {
						break;
					}
				}
			    break;
			case GSS_VAR_MODEL_ID:
				modelId = toUnsigned(pkt[pos+2]);
				break;
			case GSS_VAR_CAM_ID :
				try {
					// Always takes the nine bytes after the record header and decodes them as
					// UTF-8, whatever the declared length.
					byte[] camIdBytes = Arrays.copyOfRange(pkt, pos + 2, pos + 11);
					camId = new String(camIdBytes,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
				case GSS_VAR_KERNEL_VERSION:
					if (pos + 4 < pkt.length) {
						// Each of the three bytes becomes two hex digits, and the joined text is
						// read as a decimal number; for example, 0x01 0x02 0x03 gives "010203" and
						// then 10203.
						String storeKernelVersion = String.format("%02x%02x%02x", pkt[pos + 2], pkt[pos + 3], pkt[pos + 4]);
						kernelVersion = Integer.parseInt(storeKernelVersion);
						Log.d("DevTest", "Parse GSS_VAR_KERNEL_VERSION: " + kernelVersion);
					}
				break;
			case GSS_VAR_VIDEO_CODEC:
				codecType = pkt[pos + 2] & 0xFF;
				break;
			case GSS_VAR_ENCODER_LIMIT_ENABLE: {
				int v2 = pkt[pos + 2] & 0xFF;
				// Only the value 1 enables the limit; any other byte, including 2, clears it.
				if (1 == v2) limitBitRate = true;
				else limitBitRate = false;
				break;
			}
			default:
				// Unknown ids are logged and then skipped by their declared length, so later
				// records are still read.
				Log.e( _TAG, String.format("unknown variable 0x%x", pkt[pos]));
			}
			// Moves past the two header bytes and the value to reach the next record.
			pos += (Utility.toUnsigned(pkt[pos + 1]) + 2);
		}

		Log.d( _TAG, "Parse done!" );
		return 0;
	}

	/**
	 * Writes the object to memory and reads it back, which gives an independent copy of the whole
	 * object graph. Returns null when writing or reading fails, for example when some reachable
	 * object is not serializable.
	 */
	public static <T> T deepCopy(T object) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);

			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);

			return (T) ois.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the byte in the range 0..255 by adding the sign bit back as 128; for example, -1
	 * gives 127 + 128 = 255.
	 */
	int toUnsigned(byte b) {
		int v = (b & 0x7F) + (b & 0x80);
		return v;
	}
}
