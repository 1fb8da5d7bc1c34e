/*
 * Answers camera feature questions in two ways: it tests single bits of a seven-byte function-bit
 * array that the device reports, and it matches a numeric client model ID against fixed lists.
 * Most bit checks call isFunctionBitNull first, so a null, wrongly sized or all-zero array reads
 * as unsupported; a few methods treat a missing array differently. The parse*Reply methods
 * validate a reply header (magic bytes, length, version PKT_VER_NO, message type from CgiDef),
 * walk a type-length-value body for the response code and failure reason, and return 0, a negative
 * header error or that reason. The class keeps no state besides the log tag and constants.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;

/**
 * Camera utilities
 */
public class CameraUtils {
	/**
	 * Log tag used by every android.util.Log call in the reply parsers.
	 */
	private static String _TAG = "CameraUtils";

	/**
	 * Tests bit index 7 of byte 5, as Utility.byteToBit indexes it. Like the other function-bit
	 * checks that call isFunctionBitNull, it returns false for a null array, an array of any
	 * length other than 7, or an all-zero array, so an absent feature report never enables a
	 * feature.
	 */
	public static boolean isSupportNewEncrypt(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[5]).get(7))
			return true;
		else
			return false;
	}

	/**
	 * Byte 5 packs several flags read by the methods around here; this one is index 6, and the
	 * next ones use 5, 4, 3 and 0.
	 */
	public static boolean isSupportPlaybackFastForward(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[5]).get(6))
			return true;
		else
			return false;
	}

	public static boolean isSupportDeviceAssociation(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[5]).get(5))
			return true;
		else
			return false;
	}

	public static boolean isSupportsynchronizeTime(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[5]).get(4))
			return true;
		else
			return false;
	}

	public static boolean isSupportSmartStart(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[5]).get(3))
			return true;
		else
			return false;
	}

	/**
	 * Unlike most of its neighbours, this flag lives in byte 2, at bit index 5.
	 */
	public static boolean isSupportTimeLapse(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[2]).get(5))
			return true;
		else
			return false;
	}

	/**
	 * The argument must be non-null, because length() is called on it before any other test. Only
	 * exactly nine characters pass, split into three three-character groups, and each group must
	 * parse to at most 256. For example, "001128256" is accepted and "257000000" is rejected.
	 */
	public static boolean checkCameraIdIsVaild(String cameraid) {
		if (cameraid.length() != 9)
			return false;
		// A group that is not a number, such as "1a2", makes parseInt throw, and the catch below
		// turns that into false rather than letting the exception escape.
		try {
			if (Integer.parseInt(cameraid.substring(0, 3)) > 256)
				return false;
			if (Integer.parseInt(cameraid.substring(3, 6)) > 256)
				return false;
			if (Integer.parseInt(cameraid.substring(6, 9)) > 256)
				return false;
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads byte 3 at bit index 2; bytes 3 and 4 hold the storage and event flags tested below.
	 */
	public static boolean isSupportSDCardFormat(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[3]).get(2))
			return true;
		else
			return false;
	}

	/**
	 * Byte 2 bit index 1. It shares byte 2 with the time-lapse flag at index 5 and the schedule
	 * flag at index 2.
	 */
	public static boolean isSupportNASFunction(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[2]).get(1))
			return true;
		else
			return false;
	}

	public static boolean isSupportZwaveFunction(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[1]).get(3))
			return true;
		else
			return false;
	}

	public static boolean isSupportReplaceDevice(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[5]).get(0))
			return true;
		else
			return false;
	}

	public static boolean isSupportHotkeySequencer(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[5]).get(0))
			return true;
		else
			return false;
	}

	/**
	 * Logs the ID under the tag "DevTest" and returns true for every input. A null ID is also
	 * accepted, because string concatenation prints it as "null".
	 */
	public static boolean checkCameraIsVaild(String client_model_id) {
		LogUtils.d("DevTest", "checkCameraIsVaild clientModelID:" + client_model_id);
		return true;
	}

	public static boolean isSupportControlSmartVestStatus(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[5]).get(0))
			return true;
		else
			return false;
	}

	public static boolean isSupportSerchUserCode(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(7))
			return true;
		else
			return false;
	}

	public static boolean isSupportUserCodeIndex(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(7))
			return true;
		else
			return false;
	}

	public static boolean isSupportMultiChannelInSignalCommand(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(7))
			return true;
		else
			return false;
	}

	/**
	 * Byte 4 bit index 5; the other byte 4 flags in this group use indices 7, 6, 4, 2, 1 and 0.
	 */
	public static boolean isSupportGetAllEventHistory(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(5))
			return true;
		else
			return false;
	}

	public static boolean isSupportExtensionSVGateway(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(6))
			return true;
		else
			return false;
	}

	public static boolean isSupportSoundTriggerEmail(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(0))
			return true;
		else
			return false;
	}

	public static boolean isSupportRoomDoActionProcess(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(4))
			return true;
		else
			return false;
	}

	/**
	 * Reads byte 4 at bit index 2, after the usual isFunctionBitNull guard.
	 */
	public static boolean isSupportS2DeviceAddingProcess(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(2))
			return true;
		else
			return false;
	}

	// 0:Not support, 1:support
	public static boolean isSupportDropboxV2(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[3]).get(1))
			return true;
		else
			return false;
	}

	// 0:Not support, 1:support
	public static boolean isSupportScheduleV2(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[2]).get(2))
			return true;
		else
			return false;
	}

	// 0:Not support, 1:support
	public static boolean isSupportSoundTrigger(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(1))
			return true;
		else
			return false;
	}

	// 0:Not support, 1:support
	public static boolean isSupportSDcardNasNotification(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[4]).get(0))
			return true;
		else
			return false;
	}

	public static boolean isSupportMotionDetector(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		// the bit is read, but motion detection is always reported as unsupported
		Utility.byteToBit(function_bits[6]).get(1);
		return false;
	}

	public static boolean isSupportMaskDetector(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		// the bit is read, but mask detection is always reported as unsupported
		Utility.byteToBit(function_bits[6]).get(2);
		return false;
	}

	/**
	 * Maps a model ID to the kinds of stream it offers by walking the switch groups in order. For
	 * example, 3 gives NORMAL, 152 gives NORMAL_AND_MOBILE, 210 gives NORMAL and 7 falls to the
	 * default, MOBILE. The result depends only on the ID, not on any function bits.
	 */
	public static streamType getStreamType(int clientModelID) {
		switch (clientModelID) {
		case 1:
		case 2:
		case 3:
		case 4:
			return streamType.NORMAL;
		case 113:
		case 114:
		case 122:
		case 136:
		case 152:
		case 160:
		case 230:
		case 133:
		case 134:
		case 180:
		case 181:
		case 226:
		case 227:
			return streamType.NORMAL_AND_MOBILE;
		case 201:
		case 202:
		case 203:
			return streamType.NORMAL_AND_MOBILE;
		// Within the 2xx range this group alone returns only NORMAL; the IDs around it return
		// NORMAL_AND_MOBILE.
		case 209:
		case 210:
		case 211:
		case 214:
			return streamType.NORMAL;
		case 212:
		case 213:
		case 215:
		case 216:
		case 217:
		case 218:
			return streamType.NORMAL_AND_MOBILE;
		case 221:
		case 222:
		case 223:
		case 224:
			return streamType.NORMAL_AND_MOBILE;
		// Every ID not listed above, including 0 and negative values, is treated as offering only
		// the MOBILE stream.
		default:
			return streamType.MOBILE;
		}
	}

	/**
	 * Stream kinds a model offers, as returned by getStreamType.
	 */
	public enum streamType {
		NORMAL, MOBILE, NORMAL_AND_MOBILE;
	}

	/**
	 * Skips isFunctionBitNull and applies its own rules. A null array counts as supported, an
	 * array whose length is not 7 counts as unsupported, and an all-zero array of length 7 still
	 * goes on to the bit test on byte 4, index 3.
	 */
	public static boolean isSupportFixedPresetValue(byte[] function_bits) {
		if (function_bits == null)
			return true;
		if (function_bits.length != 7)
			return false;
		if (Utility.byteToBit(function_bits[4]).get(3))
			return true;
		else
			return false;
	}

	/**
	 * Follows the same null-means-supported and length rules as isSupportFixedPresetValue, but
	 * reads its bit with a mask instead of Utility.byteToBit.
	 */
	public static boolean isSupportHttpUpgrade(byte[] function_bits) {
		if (function_bits == null)
			return true;

		if (function_bits.length != 7)
			return false;
		
		// Masking with 0x01 leaves only 0 or 1, so comparing with 1 tests the lowest bit of byte
		// 2. For example, 0x03 gives true and 0x02 gives false.
		if ((function_bits[2] & 0x01) == 1) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Returns true, meaning no usable feature report, for a null array, a length other than 7, or
	 * seven zero bytes. It returns false as soon as any byte is non-zero; for example,
	 * {0,0,0,0,0,0,0x01} returns false on the last byte.
	 */
	public static boolean isFunctionBitNull(byte[] function_bits) {

		if (function_bits == null) {

			return true;
		}
		// The length test runs before any byte is read. A caller that gets false back can
		// therefore index bytes 0 to 6 without going out of bounds.
		if (function_bits.length != 7) {

			return true;
		}
		for (byte b : function_bits) {

			if (b != 0) {

				return false;
			}
		}
		return true;
	}

	public static boolean isSupportThermostatSchedule(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[3]).get(7))
			return true;
		else
			return false;
	}

	/**
	 * Has no null or length guard: camData and its function_bits must be non-null, and the array
	 * needs at least four bytes, or indexing byte 3 throws.
	 */
	public static boolean isSupportUserManagement(CameraData camData) {
		if (Utility.byteToBit(camData.function_bits[3]).get(6))
			return true;
		else
			return false;
	}

	/**
	 * Same test on a raw array, with the same precondition of a non-null array of at least four
	 * bytes.
	 */
	public static boolean isSupportUserManagement(byte[] function_bits) {
		if (Utility.byteToBit(function_bits[3]).get(6))
			return true;
		else
			return false;
	}

	/**
	 * Masks byte 4 with 0x02 directly and has no guard. The array must be non-null and hold at
	 * least five bytes. For example, 0x06 gives true and 0x04 gives false.
	 */
	public static boolean isSupportSceneSequencer(byte[] realsugin) {
		return (realsugin[4] & 0x02) == 0x02;
	}

	/**
	 * The reverse of most checks here: when isFunctionBitNull reports no usable array, the feature
	 * counts as supported. Only a valid, non-zero array is tested at byte 3, bit index 5.
	 */
	public static boolean isSupportHotkeyAndGroup(CameraData cd) {

		if (isFunctionBitNull(cd.function_bits))
			return true;

		if (Utility.byteToBit(cd.function_bits[3]).get(5))
			return true;
		else
			return false;

	}

	/**
	 * Byte 3 bit index 7, behind the usual isFunctionBitNull guard.
	 */
	public static boolean isSupportBackupRestore(byte[] function_bits) {

		if (isFunctionBitNull(function_bits))
			return false;

		if (Utility.byteToBit(function_bits[3]).get(7))
			return true;
		else
			return false;
	}

	/**
	 * A reply is laid out as two magic bytes 0xab 0xcd, a big-endian body length in bytes 2 and 3,
	 * the version in byte 4, the message type in byte 5, then type-length-value entries from
	 * offset 6. Returns -1 for a short or mismatched packet, -2 for a wrong version, -3 for a
	 * wrong type, 0 on success, or otherwise the reported failure reason.
	 */
	public static int parseTimeLapseReply(byte[] rebuf) {
		byte pkt_head[] = { (byte) 0xab, (byte) 0xcd };
		// This parser needs at least 7 bytes; the other parsers accept 6.
		if (rebuf == null || rebuf.length < 7) {
			Log.e(_TAG, "packet too short");
			return -1;
		}
		if ((rebuf[0] != pkt_head[0])
				|| (rebuf[1] != pkt_head[1])) {
			Log.e(_TAG, String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					rebuf[0], rebuf[1]));
			return -1;
		}

		// Check protocol version.
		if (PKT_VER_NO != rebuf[4]) {
			Log.e(_TAG, String.format(
					"message format version %d incorrect", rebuf[4]));
			return -2;
		}

		// Check message type.
		if (CgiDef.AliceCgiMsgType.GSS_MSG_TRANSPARENT_REP != Utility.toUnsigned(rebuf[5])) {
			// The type test above passes the header byte through Utility.toUnsigned, because 254
			// does not fit in a signed byte. Read raw, that byte would be -2 and could never equal
			// the constant.
			Log.e(_TAG, String.format(
					"message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
					rebuf[5], CgiDef.AliceCgiMsgType.GSS_MSG_TRANSPARENT_REP));
			return -3;
		}

		int offset, len;
		byte varType;
		// Both start at 1, so a reply that carries no RESPONSE_CODE entry is reported as a failure
		// with reason 1.
		byte responseCode = 1, failedReason = 1;
		
		// Builds a 16-bit big-endian length from bytes 2 and 3. For example, 0x00 and 0x0c give
		// 12, and 0x01 and 0x00 give 256.
		len = (Utility.toUnsigned(rebuf[2]) << 8) + Utility.toUnsigned(rebuf[3]);
		// Caps the declared length at the array length minus 2, so a header claiming more bytes
		// than arrived cannot push the loop bound past the buffer.
		len = Math.min(len, rebuf.length - 2);
		int next_value_len = 0;

		// Extract protocol body
		for (offset = 6; offset < len;) {
			varType = rebuf[offset];
			switch (varType) {
			case CgiDef.VariableCode.RESPONSE_CODE:
				responseCode = rebuf[offset + 2];
				break;
				
			case CgiDef.VariableCode.FAILED_REASON:
				failedReason = rebuf[offset + 2];
				break;

			case CgiDef.VariableCode.NEXT_VALUE_LEN:
				// Reads a two-byte big-endian value only when both of its bytes lie inside the
				// array; otherwise next_value_len keeps its earlier value.
				if (offset + 3 < rebuf.length)
					next_value_len = (Utility.toUnsigned(rebuf[offset+2])<<8) + Utility.toUnsigned(rebuf[offset+3]);
				Log.i(_TAG, "next_value_len" + next_value_len);
				break;

			default:
				break;
			}

			// The entry length is read unsigned, so a length byte of 0xff advances by 257, not by
			// 1, and every step moves offset forward by at least 2. For example, an entry at 6
			// with length 1 moves offset to 9.
			offset = offset + 2 + Utility.toUnsigned(rebuf[offset+1]);
		}

		// a following value means the request succeeded
		if(next_value_len != 0) {
			responseCode = 0;
			failedReason= 0;
		}
		
		Log.d(_TAG, "Parse done!");
		// Success is decided only by responseCode; in any other case the method returns the
		// failure reason as an int.
		if (responseCode == 0) {
			Log.i(_TAG, String.format("Play success! modelID = %d", (byte)0));
			return 0;
		} else {
			Log.e(_TAG, String.format(
					"responseCode = %d, failedReason = %d",
					responseCode, failedReason));
			return failedReason;
		}
	}

	/**
	 * Same header and entry walk as parseTimeLapseReply, with a 6-byte minimum. The type constant
	 * 95 fits in a signed byte, so byte 5 is compared without unsigned conversion. A MODEL_ID
	 * entry is captured, but it is used only in the success log.
	 */
	public static int parseOtherSettingInformationReply(byte[] rebuf) {
		byte pkt_head[] = { (byte) 0xab, (byte) 0xcd };
		if (rebuf == null || rebuf.length < 6) {
			Log.e(_TAG, "packet too short");
			return -1;
		}
		if ((rebuf[0] != pkt_head[0])
				|| (rebuf[1] != pkt_head[1])) {
			Log.e(_TAG, String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					rebuf[0], rebuf[1]));
			return -1;
		}

		// Check protocol version.
		if (PKT_VER_NO != rebuf[4]) {
			Log.e(_TAG, String.format(
					"message format version %d incorrect", rebuf[4]));
			return -2;
		}

		// Check message type.
		if (CgiDef.AliceCgiMsgType.GSS_MSG_GET_CAM_INFO_REP != rebuf[5]) {
			Log.e(_TAG, String.format(
					"message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)",
					rebuf[5], CgiDef.AliceCgiMsgType.GSS_MSG_GET_CAM_INFO_REP));
			return -3;
		}

		int offset, len;
		byte varType;
		byte responseCode = 1, failedReason = 1;
		byte modelID = 0;

		len = (Utility.toUnsigned(rebuf[2]) << 8) + Utility.toUnsigned(rebuf[3]);
		// The same cap as in the other parsers: the loop bound never exceeds the array length
		// minus 2.
		len = Math.min(len, rebuf.length - 2);

		// Extract protocol body
		for (offset = 6; offset < len;) {
			varType = rebuf[offset];
			switch (varType) {
			case CgiDef.VariableCode.RESPONSE_CODE:
				responseCode = rebuf[offset + 2];
				break;
				
			case CgiDef.VariableCode.FAILED_REASON:
				failedReason = rebuf[offset + 2];
				break;

			case CgiDef.VariableCode.MODEL_ID:
				modelID = rebuf[offset + 2];
				break;
				
			default:
				break;
			}
			
			// Advances past the type byte, the length byte and the unsigned value length to reach
			// the next entry.
			offset = offset + 2 + Utility.toUnsigned(rebuf[offset+1]);
		}

		Log.d(_TAG, "Parse done!");
		if (responseCode == 0) {
			Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			return 0;
		} else {
			Log.e(_TAG, String.format(
					"responseCode = %d, failedReason = %d",
					responseCode, failedReason));
			return failedReason;
		}
	}

	/**
	 * Accepts only message type 12 in byte 5, compared to the literal rather than to a CgiDef
	 * constant. Entries of type 1 are skipped without a log line, and any unrecognised type is
	 * logged as an error before the walk goes on.
	 */
	public static int parseOtherSettingVideoInfoReply(byte[] rebuf) {
		byte pkt_head[] = { (byte) 0xab, (byte) 0xcd };
		if (rebuf == null || rebuf.length < 6) {
			Log.e(_TAG, "packet too short");
			return -1;
		}
		if ((rebuf[0] != pkt_head[0])
				|| (rebuf[1] != pkt_head[1])) {
			Log.e(_TAG, String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					rebuf[0], rebuf[1]));
			return -1;
		}

		// Check protocol version.
		if (PKT_VER_NO != rebuf[4]) {
			Log.e(_TAG, String.format(
					"message format version %d incorrect", rebuf[4]));
			return -2;
		}

		// Check message type.
		if (12 != rebuf[5]) {
			Log.e(_TAG, String.format(
					"message type %d isn't GSS_MSG_PLAY_REP(%d)", rebuf[5],
					CgiDef.AliceCgiMsgType.GSS_MSG_PLAY_REP));
			return -3;
		}

		int offset, len;	
		byte varType;
		byte responseCode = 1, failedReason = 1;
		byte modelID = 0;
		len = (Utility.toUnsigned(rebuf[2]) << 8) + Utility.toUnsigned(rebuf[3]);
		len = Math.min(len, rebuf.length - 2);

		// Extract protocol body
		for (offset = 6; offset < len;) {
			varType = rebuf[offset];
			switch (varType) {
			// Listing type 1 here keeps it out of the default branch, so it produces no "unknown
			// variable" log line.
			case 1:
				// useless
				break;
			case CgiDef.VariableCode.RESPONSE_CODE:
				responseCode = rebuf[offset + 2];
				break;
			case CgiDef.VariableCode.FAILED_REASON:
				failedReason = rebuf[offset + 2];
				break;
			case CgiDef.VariableCode.MODEL_ID:
				modelID = rebuf[offset + 2];
				break;
			default:
				Log.e(_TAG, String.format("unknown variable 0x%x",
						varType));
				break;
			}
			
			offset = offset + 2 + Utility.toUnsigned(rebuf[offset+1]);
		}

		Log.d(_TAG, "Parse done!");
		if (responseCode == 0) {
			Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			return 0;
		} else {
			Log.e(_TAG, String.format(
					"responseCode = %d, failedReason = %d",
					responseCode, failedReason));
			return failedReason;
		}
	}

	/**
	 * Same validation and return codes as the other parsers, for message type 117 in byte 5.
	 * Unknown entry types are skipped without logging.
	 */
	public static int parseGetSettingScheduleSDReply(byte[] rebuf) {
		byte pkt_head[] = { (byte) 0xab, (byte) 0xcd };
		if (rebuf == null || rebuf.length < 6) {
			Log.e(_TAG, "packet too short");
			return -1;
		}
		if ((rebuf[0] != pkt_head[0])
				|| (rebuf[1] != pkt_head[1])) {
			Log.e(_TAG, String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					rebuf[0], rebuf[1]));
			return -1;
		}

		// Check protocol version.
		if (PKT_VER_NO != rebuf[4]) {
			Log.e(_TAG, String.format(
					"message format version %d incorrect", rebuf[4]));
			return -2;
		}

		// Check message type.
		if (CgiDef.AliceCgiMsgType.GSS_MSG_GET_SDCARD_ALL_INFO_REP != rebuf[5]) {
			Log.e(_TAG, String.format(
					"message type %d isn't GSS_MSG_GET_SDCARD_ALL_INFO_REP(%d)",
					rebuf[5], CgiDef.AliceCgiMsgType.GSS_MSG_GET_SDCARD_ALL_INFO_REP));
			return -3;
		}

		int offset, len;
		byte varType;
		byte responseCode = 1, failedReason = 1;
		byte modelID = 0;
		len = (Utility.toUnsigned(rebuf[2]) << 8) + Utility.toUnsigned(rebuf[3]);
		// The declared body length is capped at the array length minus 2 before the walk starts.
		len = Math.min(len, rebuf.length - 2);

		// Extract protocol body
		for (offset = 6; offset < len;) {
			varType = rebuf[offset];
			switch (varType) {
			case CgiDef.VariableCode.RESPONSE_CODE:
				responseCode = rebuf[offset + 2];
				break;
				
			case CgiDef.VariableCode.FAILED_REASON:
				failedReason = rebuf[offset + 2];
				break;

			case CgiDef.VariableCode.MODEL_ID:
				modelID = rebuf[offset + 2];
				break;
			default:
				break;
			}
			
			offset = offset + 2 + Utility.toUnsigned(rebuf[offset+1]);
		}

		Log.d(_TAG, "Parse done!");
		if (responseCode == 0) {
			Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			return 0;
		} else {
			Log.e(_TAG, String.format(
					"responseCode = %d, failedReason = %d",
					responseCode, failedReason));
			return failedReason;
		}
	}

	/**
	 * Handles message type 119. Like the video-info parser, it silently ignores type 1 entries and
	 * logs any other unrecognised type.
	 */
	public static int parseSetSettingScheduleSDReply(byte[] rebuf) {
		byte pkt_head[] = { (byte) 0xab, (byte) 0xcd };
		if (rebuf == null || rebuf.length < 6) {
			Log.e(_TAG, "packet too short");
			return -1;
		}
		if ((rebuf[0] != pkt_head[0])
				|| (rebuf[1] != pkt_head[1])) {
			Log.e(_TAG, String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					rebuf[0], rebuf[1]));
			return -1;
		}

		// Check protocol version.
		if (PKT_VER_NO != rebuf[4]) {
			Log.e(_TAG, String.format(
					"message format version %d incorrect", rebuf[4]));
			return -2;
		}

		// Check message type.
		if (CgiDef.AliceCgiMsgType.GSS_MSG_SET_SDCARD_ALL_INFO_REP != rebuf[5]) {
			Log.e(_TAG, String.format(
					"message type %d isn't GSS_MSG_SET_SDCARD_ALL_INFO_REP(%d)",
					rebuf[5], CgiDef.AliceCgiMsgType.GSS_MSG_SET_SDCARD_ALL_INFO_REP));
			return -3;
		}

		int offset, len;

		len = (Utility.toUnsigned(rebuf[2]) << 8) + Utility.toUnsigned(rebuf[3]);
		len = Math.min(len, rebuf.length - 2);

		byte varType;
		byte responseCode = 1, failedReason = 1;
		byte modelID = 0;
		// Extract protocol body
		for (offset = 6; offset < len;) {
			varType = rebuf[offset];
			switch (varType) {
			case 1:
				// useless
				break;
			case CgiDef.VariableCode.RESPONSE_CODE:
				responseCode = rebuf[offset + 2];
				break;
			case CgiDef.VariableCode.FAILED_REASON:
				failedReason = rebuf[offset + 2];
				break;
			case CgiDef.VariableCode.MODEL_ID:
				modelID = rebuf[offset + 2];
				break;
			default:
				Log.e(_TAG, String.format("unknown variable 0x%x",
						varType));
				break;
			}

			// Same step as the other parsers: 2 header bytes plus the unsigned value length.
			offset += 2 + Utility.toUnsigned(rebuf[offset + 1]);
		}

		Log.d(_TAG, "Parse done!");
		if (responseCode == 0) {
			Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			return 0;
		} else {
			Log.e(_TAG, String.format(
					"responseCode = %d, failedReason = %d",
					responseCode, failedReason));
			return failedReason;
		}
	}

	// big-endian
	public static byte[] intToByteArray(int value) {
		// Writes the most significant byte first. For example, 0x01020304 gives {1, 2, 3, 4} and
		// -1 gives four 0xff bytes.
		byte[] result = new byte[4];
		result[0] = (byte) ((value >> 24) & 0xff);
		result[1] = (byte) ((value >> 16) & 0xff);
		result[2] = (byte) ((value >> 8) & 0xff);
		result[3] = (byte) (value & 0xff);
		return result;
	}

	/**
	 * Masks out the screen-size bits of the current configuration. Because the size constants
	 * increase with screen size, a large or xlarge layout passes and normal or small fails.
	 */
	public static boolean isTabletDevice(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Returns its argument unchanged, null included.
	 */
	public static String convertCustomServiceName(String serviceName) {
		return serviceName;
	}

	/**
	 * Only model ID 214 matches; getStreamType also places 214 in a NORMAL-only group.
	 */
	public static boolean isDoorBellWithOutCloud(int clientModelID) {
		return clientModelID == 214;
	}

	/**
	 * True only for the six listed IDs; every other ID is false.
	 */
	public static boolean isIC502Series(int clientModelID) {
		switch (clientModelID) {
		case 5:
		case 6:
		case 25:
		case 26:
		case 135:
		case 136:
			return true;
		default:
			return false;
		}
	}

	/**
	 * True only for 151 and 152.
	 */
	public static boolean isIC731(int clientModelID) {
		return clientModelID == 151 || clientModelID == 152;
	}

	public static boolean isIC731Series(int clientModelID) {
		return clientModelID == 151 || clientModelID == 152;
	}

	public static boolean isIC737Series(int clientModelID) {
		switch (clientModelID) {
		case 131:
		case 132:
		case 133:
		case 134:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns false for every model ID; the argument is not read.
	 */
	public static boolean isPlaybackDataNeedReverse(int clientModelID) {
		return false;
	}

	public static boolean isSupport727LTE(int clientModelID) {
		return clientModelID == 213;
	}

	public static boolean isSupportBatteryCamera(int clientModelID) {
		return clientModelID == 160;
	}

	/**
	 * Has no upper bound, so every ID from 40209 upward is accepted; for example, 40208 gives
	 * false and 50000 gives true.
	 */
	public static boolean isSupportDaikinTypeC(int clientModelID) {
		return clientModelID >= 40209;
	}

	/**
	 * Always false; no device state is consulted.
	 */
	public static boolean isSupportDeviceOTAUpdate() {
		return false;
	}

	public static boolean isSupportDoorBell(int clientModelID) {
		switch (clientModelID) {
		case 209:
		case 210:
		case 214:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Accepts the range 61 to 70 inclusive except 62. For example, 61 gives true, 62 false, 70
	 * true and 71 false.
	 */
	public static boolean isSupportGateway(int clientModelID) {
		if (clientModelID == 62)
			return false;
		return clientModelID >= 61 && clientModelID <= 70;
	}

	/**
	 * True only for the six listed IDs. The list includes 213, which isSupport727LTE matches on
	 * its own.
	 */
	public static boolean isSupportLTE(int clientModelID) {
		switch (clientModelID) {
		case 160:
		case 181:
		case 203:
		case 213:
		case 216:
		case 226:
			return true;
		default:
			return false;
		}
	}

	/**
	 * True only for the listed IDs; every unlisted ID falls to the default and returns false.
	 */
	public static boolean isSupportPartol(int clientModelID) {
		switch (clientModelID) {
		case 5:
		case 6:
		case 7:
		case 10:
		case 11:
		case 12:
		case 25:
		case 26:
		case 131:
		case 132:
		case 133:
		case 134:
		case 135:
		case 136:
		case 142:
		case 151:
		case 152:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns true without reading camData, so even a null argument gives true.
	 */
	public static boolean isSupportRTMP(CameraData camData) {
		return true;
	}

	public static boolean isSupportRenameUnassigned() {
		return false;
	}

	/**
	 * Always false; the function bits are ignored.
	 */
	public static boolean isSupportSceneToggleFunction(byte[] function_bits) {
		return false;
	}

	public static boolean isSupportTemperature(int clientModelID) {
		switch (clientModelID) {
		case 111:
		case 113:
		case 131:
		case 132:
		case 133:
		case 141:
		case 142:
			return true;
		default:
			return false;
		}
	}

	public static boolean isSupportZoomInOut(int clientModelID) {
		return clientModelID == 224 || clientModelID == 227;
	}

	/**
	 * Constant true; nothing here switches it off.
	 */
	public static boolean isUseNewPlayback() {
		return true;
	}

	/**
	 * Inclusive range 1 to 4. These are also the IDs that getStreamType sends first to NORMAL.
	 */
	public static boolean isUseNormalType(int clientModelID) {
		return clientModelID >= 1 && clientModelID <= 4;
	}

	public static boolean support180Camera(int clientModelID) {
		return clientModelID == 180 || clientModelID == 181;
	}

	/**
	 * Allow-list of IDs; any ID missing from it gives false.
	 */
	public static boolean support2MResolution(int clientModelID) {
		switch (clientModelID) {
		case 113:
		case 114:
		case 122:
		case 133:
		case 134:
		case 136:
		case 152:
		case 201:
		case 202:
		case 203:
		case 209:
		case 210:
		case 211:
		case 212:
		case 213:
		case 214:
		case 215:
		case 216:
		case 217:
		case 218:
			return true;
		default:
			return false;
		}
	}

	public static boolean support3MResolution(int clientModelID) {
		return clientModelID == 180 || clientModelID == 181;
	}

	/**
	 * Separate from support2MResolution and support3MResolution. No ID appears in more than one of
	 * the three lists, so at most one of them is true for a given ID.
	 */
	public static boolean support5MResolution(int clientModelID) {
		switch (clientModelID) {
		case 160:
		case 221:
		case 222:
		case 223:
		case 224:
		case 226:
		case 227:
			return true;
		default:
			return false;
		}
	}

	public static boolean supportDoorbellInGatewayList() {
		return false;
	}

	/**
	 * Allow-list; an ID that is not listed reports no microphone.
	 */
	public static boolean supportMicModel(int clientModelID) {
		switch (clientModelID) {
		case 23:
		case 24:
		case 101:
		case 102:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 131:
		case 132:
		case 133:
		case 134:
		case 141:
		case 142:
		case 151:
		case 152:
		case 160:
		case 201:
		case 202:
		case 203:
		case 209:
		case 210:
		case 214:
		case 221:
		case 226:
		case 227:
		case 230:
			return true;
		default:
			return false;
		}
	}

	/**
	 * An inverted list: the listed IDs return false, and every other ID, including unknown ones,
	 * returns true.
	 */
	public static boolean supportSpeakerModel(int clientModelID) {
		switch (clientModelID) {
		case 5:
		case 6:
		case 25:
		case 26:
		case 121:
		case 122:
		case 135:
		case 136:
		case 180:
		case 181:
		case 212:
		case 213:
		case 215:
		case 216:
		case 217:
		case 218:
		case 222:
			return false;
		default:
			return true;
		}
	}

	/**
	 * Every parser requires byte 4 of a reply to equal this value and returns -2 when it does not.
	 */
	private static final byte PKT_VER_NO = 1;

	/**
	 * Protocol constants used by the reply parsers: message types expected in header byte 5, and
	 * entry type codes found in the body.
	 */
	private static final class CgiDef {
		/*****************************************************
		 * CGI message type
		 ***************************************************** 
		 */
		private static final class AliceCgiMsgType {
			/**
			 * Appears only in the video-info parser's error message; that parser compares against
			 * the literal 12.
			 */
			private static final int GSS_MSG_PLAY_REP = 4;
			private static final int GSS_MSG_GET_CAM_INFO_REP = 95;
			private static final int GSS_MSG_GET_SDCARD_ALL_INFO_REP = 117;
			private static final int GSS_MSG_SET_SDCARD_ALL_INFO_REP = 119;
			/**
			 * Larger than Byte.MAX_VALUE, which is why parseTimeLapseReply compares it against an
			 * unsigned conversion of the header byte.
			 */
			private static final int GSS_MSG_TRANSPARENT_REP = 254;

		}

		/**
		 * Entry type codes matched against the first byte of each type-length-value entry in a
		 * reply body.
		 */
		private static final class VariableCode {

			public static final byte MODEL_ID = 0x28;
			public static final byte RESPONSE_CODE = 0x09;
			public static final byte FAILED_REASON = 0x0a;

			/**
			 * Its entry carries a two-byte big-endian value, and any non-zero value makes
			 * parseTimeLapseReply report success.
			 */
			public static final byte NEXT_VALUE_LEN = 0x66;

		}

	}

}
