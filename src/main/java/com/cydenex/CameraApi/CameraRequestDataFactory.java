/*
 * Builds binary request messages as byte arrays, one static method per request, most of them
 * addressed by a camera id. They use two encodings. Raw requests are written by hand into a
 * ByteBuffer: the marker 0xABCD, two length bytes patched in at the end, a leading 1 and a main
 * item type byte, then tag-length-value items closed by 0xfe. TLV requests add TLV items to a
 * TLVArray and hand the list to GSScMessage with a type byte, using TLV.VERSION ONE or TWO per
 * method. Many requests append tag 11 when AppUtils reports a positive option for the camera, and
 * the 0xFD get/set requests pair a tag 248 marker with a nested tag 249 list. No state is kept
 * apart from two constant arrays; SplashScreen and PhoneIPInfo values are read at the moment a
 * method runs.
 */
package com.cydenex.CameraApi;

import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.qrcode.QRCodeLTEDataSet;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class CameraRequestDataFactory {
    /**
     * Five-byte value for tag 248 in get-style TLV requests. It is one shared array object handed
     * to every such request, and no method in this class modifies it, so editing its contents
     * would change all get requests at once.
     */
    private static byte[] req_get_type = {0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Value for tag 248 in set-style requests. Its first byte is 1 where req_get_type has 0, and
     * the other four bytes are the same zeros.
     */
    private static byte[] req_set_type = {0x01, 0x00, 0x00, 0x00, 0x00};

    /**
     * Raw online-status request for a single camera. The buffer has a fixed capacity of 1000
     * bytes, so every item written must fit or ByteBuffer.put throws BufferOverflowException. Only
     * the bytes up to the final write position are copied out, so the unused capacity never
     * reaches the result.
     */
    public static byte[] getSingleCameraOnlineStatus(String camera_id) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        byte[] bytes;

        // ByteBuffer is big-endian by default, so the marker is stored as 0xAB followed by 0xCD.
        byteBuffer.putShort((short) 0xABCD);
        // Placeholder for the body length. Bytes 2 and 3 are overwritten after the whole message
        // is written, because only then is its size known.
        byteBuffer.putShort((short) 0x0000);

        //main item type
        byteBuffer.put((byte) 1);
        // Main item type byte 19, shared with getCameraIDOnlineStatus. The three bytes after it
        // follow the usual item layout: tag 1, length 1, value 11.
        byteBuffer.put((byte) 19);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 11);
        // Tag 2 carries the camera id. Its length byte is the constant 10 whatever the id's size,
        // which equals a 9-byte id plus the 0 terminator written after it.
        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so a non-ASCII
        // id takes more bytes than it has characters.
        byteBuffer.put(camera_id.getBytes());
        byteBuffer.put((byte) 0);

        // Tag 11 is appended only when the per-camera option from AppUtils is above zero. It is
        // written as length 4 plus a big-endian int, so a zero or negative option makes the
        // message 6 bytes shorter.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),camera_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),camera_id));
        }

        // 0xfe closes the item list. The TLV builders below end with tag 254, which is the same
        // number.
        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        // Rewinding to position 0 makes the get() below copy the written bytes from the start
        // instead of from the unused tail.
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        // The length field excludes the 4-byte header. Example: a 30-byte message gives len 26,
        // stored as bytes[2] = 0x1A and bytes[3] = 0x00.
        int len = bytes.length - 4;
        // Unlike the big-endian marker, the length is stored low byte first. len >> 8 keeps the
        // high byte, which is 0 for any message shorter than 260 bytes.
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Builds the same type 19 status request as getSingleCameraOnlineStatus, with one tag 2 item
     * per list entry in list order. Capacity is 13 + 12 per id, and 10 fixed bytes are written:
     * header, five leading bytes and 0xfe. Each entry costs 3 bytes plus the id, so ids of 9 bytes
     * or fewer always fit. Example: two 9-byte ids write 10 + 24 = 34 of the 37 allocated bytes.
     * An empty list still yields a 10-byte message with length 6.
     */
    public static byte[] getCameraIDOnlineStatus(ArrayList<String> arrayList) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(13 + (arrayList.size() * 12));
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        //main item type
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 19);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 1);
        // The tag 1 value here is 10, where the single-camera form sends 11. No tag 11 block is
        // added for any camera in this request.
        byteBuffer.put((byte) 10);

        for (String camera_id : arrayList) {
            // Same fixed length byte 10 as in the single-camera request. It matches the 12 bytes
            // reserved per id: tag, length, 9 id bytes and the terminator.
            byteBuffer.put((byte) 2);
            byteBuffer.put((byte) 10);
            byteBuffer.put(camera_id.getBytes());
            byteBuffer.put((byte) 0);
        }
        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Raw type 3 request built from a CameraData. It writes the channel, camera id and password,
     * chooses a stream via CameraUtils, optionally adds the 0x44 client id, and sends the saved
     * admin account unless isAdminForbidden is true. cameraData.camId and password must be
     * non-null. When the admin items are written, save_account and save_password must be non-null
     * too, or getBytes throws.
     */
    public static byte[] SetupLiveConnection(CameraData cameraData, String webRtcClientID, int channel, boolean isAdminForbidden) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        //main item type
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 1);
        // The channel is cast to a byte, so only its low 8 bits are sent; 256 goes out as 0.
        byteBuffer.put((byte) channel);
        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cameraData.camId.getBytes());
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 3);
        // The length byte counts the encoded password bytes plus the 0 terminator, so an 8-byte
        // password gives 9. A single byte cannot describe a password of 255 bytes or more.
        byteBuffer.put((byte) (cameraData.password.getBytes().length + 1));
        byteBuffer.put(cameraData.password.getBytes());
        byteBuffer.put((byte) 0);
        // Tag 0xd1 with length 1 carries the stream choice byte that follows: 1 for mobile and 0
        // for normal, per the inline comments.
        byteBuffer.put((byte) 0xd1);
        byteBuffer.put((byte) 1);
        // When the model supports both streams, cameraData.streamingType decides: 0 selects mobile
        // and any other value selects normal, so streamingType 2 sends 0. Otherwise the model's
        // own type decides, and any type other than NORMAL sends 1.
        if (CameraUtils.getStreamType(cameraData.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
            if (cameraData.streamingType == 0) {
                byteBuffer.put((byte) 1);//use mobile stream
            } else {
                byteBuffer.put((byte) 0);//use normal stream
            }
        } else {
            if (CameraUtils.getStreamType(cameraData.model_id) == CameraUtils.streamType.NORMAL) {
                byteBuffer.put((byte) 0);//use normal stream
            } else {
                byteBuffer.put((byte) 1);//use mobile stream
            }
        }
        // The 0x44 client id item is optional in this overload and is left out when webRtcClientID
        // is null.
        if (webRtcClientID != null) {
            byteBuffer.put((byte) 0x44);
            byteBuffer.put((byte) (webRtcClientID.getBytes().length + 1));
            byteBuffer.put(webRtcClientID.getBytes());
            byteBuffer.put((byte) 0);
        }
        // Admin data goes out as three items: flag 0xcb with the byte 1, then 0x0e and 0x0f. These
        // are the raw forms of tags 14 and 15 used for saved credentials in the TLV requests.
        if (isAdminForbidden == false) {
            byteBuffer.put((byte) 0xcb);//saved Account flag
            byteBuffer.put((byte) 1);
            byteBuffer.put((byte) 1);

            byteBuffer.put((byte) 0x0e);//saved admin account
            byteBuffer.put((byte) (cameraData.save_account.getBytes().length + 1));
            byteBuffer.put(cameraData.save_account.getBytes());
            byteBuffer.put((byte) 0);

            byteBuffer.put((byte) 0x0f);//saved admin password
            byteBuffer.put((byte) (cameraData.save_password.getBytes().length + 1));
            byteBuffer.put(cameraData.save_password.getBytes());
            byteBuffer.put((byte) 0);
        }

        // Same optional tag 11 block as in the status requests, keyed on cameraData.camId.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cameraData.camId)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cameraData.camId));
        }

        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Same type 3 layout as the overload above, but it has no admin account items and the client
     * id is mandatory. A null webRtcClientID throws NullPointerException at getBytes.
     */
    public static byte[] SetupLiveConnection(CameraData cameraData, String webRtcClientID, int channel) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        //main item type
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) channel);
        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cameraData.camId.getBytes());
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) (cameraData.password.getBytes().length + 1));
        byteBuffer.put(cameraData.password.getBytes());
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0xd1);
        byteBuffer.put((byte) 1);
        // The stream choice repeats the rules of the four-argument overload, so a change to one
        // copy must be made in the other to keep them in step.
        if (CameraUtils.getStreamType(cameraData.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
            if (cameraData.streamingType == 0) {
                byteBuffer.put((byte) 1);//use mobile stream
            } else {
                byteBuffer.put((byte) 0);//use normal stream
            }
        } else {
            if (CameraUtils.getStreamType(cameraData.model_id) == CameraUtils.streamType.NORMAL) {
                byteBuffer.put((byte) 0);//use normal stream
            } else {
                byteBuffer.put((byte) 1);//use mobile stream
            }
        }
        // Unconditional 0x44 item: tag, byte length plus 1, the client id bytes, then the 0
        // terminator.
        byteBuffer.put((byte) 0x44);
        byteBuffer.put((byte) (webRtcClientID.getBytes().length + 1));
        byteBuffer.put(webRtcClientID.getBytes());
        byteBuffer.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cameraData.camId)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cameraData.camId));
        }

        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Raw type 9 request for one channel of a camera. It carries the camera id and an empty tag 3
     * item, but no credentials.
     */
    public static byte[] stopCameraConnection(String cam_id, int channel) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        //main item type
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 9);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) channel);
        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());
        byteBuffer.put((byte) 0);
        // Tag 3, length 1, value 0 is how an empty string looks in these raw items: zero bytes
        // plus the terminator. The field is present but empty.
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * TLV request built with the byte 124 under TLV.VERSION.ONE; the version is given to each TLV
     * and to GSScMessage alike. Tags 14 and 15 carry the account and password as strings. Tags
     * 109, 110 and 3 each carry new byte[1], which is a single zero byte.
     */
    public static byte[] getOtherSettingsAdmin(String cameraID, String account, String password) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cameraID, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(14, account, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(15, password, TLV.VERSION.ONE));
        // 109 and 110 are the numbers the raw setOtherSettingsAdmin writes as 0x6D and 0x6E.
        // Likewise, 14 and 15 match its 0x0E and 0x0F.
        modelsTagAndValue.add(new TLV(109, new byte[1], TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(110, new byte[1], TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(3, new byte[1], TLV.VERSION.ONE));

        // As in the raw builders, tag 11 is added only when the AppUtils option for this camera is
        // positive. Its value is cast to int before it goes into the TLV.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraID) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraID), TLV.VERSION.ONE));
        }

        // Tag 254 with value 0 ends the list, matching the 0xfe terminator of the raw requests.
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 124, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * Same items as getOtherSettingsAdmin, plus tag 221. Tag 221 is an 8-byte value holding the
     * public and then the private IPv4 address, each parsed from a dotted string.
     */
    public static byte[] getOtherSettingsAdminWithIP(String cameraID, String account, String password, String public_ip, String private_ip) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cameraID, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(14, account, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(15, password, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(109, new byte[1], TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(110, new byte[1], TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(3, new byte[1], TLV.VERSION.ONE));

        //Public IP/Private IP
        byte[] public_ip_byte_data = {0x0, 0x0, 0x0, 0x0};
        // Both arrays start as four zero bytes, so any octet the parser never reaches is sent as
        // 0. A string with fewer than four parts therefore leaves trailing zeros.
        byte[] private_ip_byte_data = {0x0, 0x0, 0x0, 0x0};
        // Parsing stops at the first failure. A null string, a non-numeric part or more than four
        // parts throws inside the try; the stack trace is printed and the octets parsed so far are
        // kept. Because the public address is parsed first, a failure there leaves the private
        // address all zero.
        try {
            int i = 0;
            String[] public_ip_array = public_ip.split("\\.");
            for (String string : public_ip_array) {
                // Each part is cast to a byte, so a part of 192 becomes 0xC0 on the wire. Parts
                // above 255 keep only their low 8 bits, so 300 becomes 44.
                public_ip_byte_data[i] = (byte) Integer.valueOf(string).intValue();
                i++;
            }

            i = 0;
            String[] private_ip_array = private_ip.split("\\.");
            for (String string : private_ip_array) {
                private_ip_byte_data[i] = (byte) Integer.valueOf(string).intValue();
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The 8 bytes are in fixed order: the four public octets, then the four private ones. This
        // is the same layout the raw setOtherSettingsAdmin writes under 0xdd, which is 221.
        byte[] public_private_byte_data = {public_ip_byte_data[0],public_ip_byte_data[1],public_ip_byte_data[2],public_ip_byte_data[3],private_ip_byte_data[0],private_ip_byte_data[1],private_ip_byte_data[2],private_ip_byte_data[3]};
        modelsTagAndValue.add(new TLV(221, public_private_byte_data, TLV.VERSION.ONE));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraID) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraID), TLV.VERSION.ONE));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 124, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * Raw type 126 request carrying the camera id, saved admin account and password, device info
     * and motor type strings, an optional password, and both phone IP addresses. Every string
     * parameter except password must be non-null. A null password only leaves out the tag 3 item.
     * All items share a 1000-byte buffer.
     */
    public static byte[] setOtherSettingsAdmin(String cam_id, String password, String saved_admin_id, String saved_admin_password, String getDeviceInfo, String motor_type) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 126);
        // 0x01, 0x01 and the following 0x00 form tag 1 with length 1 and value 0. The two bytes
        // before them are the leading 1 and the main item type 126.
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 0x01);

        byteBuffer.put((byte) 0x00);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());

        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x0E);
        byteBuffer.put((byte) (saved_admin_id.getBytes().length + 1));
        byteBuffer.put(saved_admin_id.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x0F);
        byteBuffer.put((byte) (saved_admin_password.getBytes().length + 1));
        byteBuffer.put(saved_admin_password.getBytes());
        byteBuffer.put((byte) 0);

        // 0x6D and 0x6E carry getDeviceInfo and motor_type as terminated strings, using the same
        // length-plus-one rule as the other string items.
        byteBuffer.put((byte) 0x6D);
        byteBuffer.put((byte) (getDeviceInfo.getBytes().length + 1));
        byteBuffer.put(getDeviceInfo.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x6E);
        byteBuffer.put((byte) (motor_type.getBytes().length + 1));
        byteBuffer.put(motor_type.getBytes());
        byteBuffer.put((byte) 0);

        // The password is written after the other strings and only when it is non-null, so callers
        // pass null to leave it out.
        if (password != null) {
            byteBuffer.put((byte) 3);
            byteBuffer.put((byte) (password.getBytes().length + 1));
            byteBuffer.put(password.getBytes());
            byteBuffer.put((byte) 0);
        }

        // Both addresses come from the PhoneIPInfo singleton at call time. The length byte is
        // fixed at 8, so each array is expected to hold exactly 4 bytes; other sizes would put the
        // declared length and the written bytes out of step.
        PhoneIPInfo cmdPhoneIPInfo = PhoneIPInfo.getInstance();
        byteBuffer.put((byte) 0xdd);
        byteBuffer.put((byte) 0x08);
        byteBuffer.put(cmdPhoneIPInfo.getPublicIpByteArray());
        byteBuffer.put(cmdPhoneIPInfo.getPrivateIpByteArray());
        // Logs every octet at error level. %x applied to a byte prints its unsigned 8-bit form,
        // e.g. c0 for -64. The loops only log and leave the buffer untouched.
        for (int i = 0; i < cmdPhoneIPInfo.getPublicIpByteArray().length; i++) {
            Log.e("camreq", i + " getPublicIpByteArray = " + String.format("0x%x", cmdPhoneIPInfo.getPublicIpByteArray()[i]));
        }
        for (int i = 0; i < cmdPhoneIPInfo.getPrivateIpByteArray().length; i++) {
            Log.e("camreq", i + " getPrivateIpByteArray = " + String.format("0x%x", cmdPhoneIPInfo.getPrivateIpByteArray()[i]));
        }

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Variant of setOtherSettingsAdmin that takes both addresses as dotted strings instead of
     * reading PhoneIPInfo. It also replaces the last private octet before sending.
     */
    public static byte[] setOtherSettingsAdminWithIP(String cam_id, String password, String saved_admin_id, String saved_admin_password, String getDeviceInfo, String motor_type, String public_ip, String private_ip) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 126);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 0x01);

        byteBuffer.put((byte) 0x00);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());

        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x0E);
        byteBuffer.put((byte) (saved_admin_id.getBytes().length + 1));
        byteBuffer.put(saved_admin_id.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x0F);
        byteBuffer.put((byte) (saved_admin_password.getBytes().length + 1));
        byteBuffer.put(saved_admin_password.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x6D);
        byteBuffer.put((byte) (getDeviceInfo.getBytes().length + 1));
        byteBuffer.put(getDeviceInfo.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x6E);
        byteBuffer.put((byte) (motor_type.getBytes().length + 1));
        byteBuffer.put(motor_type.getBytes());
        byteBuffer.put((byte) 0);

        if (password != null) {
            byteBuffer.put((byte) 3);
            byteBuffer.put((byte) (password.getBytes().length + 1));
            byteBuffer.put(password.getBytes());
            byteBuffer.put((byte) 0);
        }

        // The 0xdd tag and the length 8 are written before parsing starts. The eight address bytes
        // follow after the try block, whether parsing succeeded or not.
        byteBuffer.put((byte) 0xdd);
        byteBuffer.put((byte) 0x08);

        byte[] public_ip_byte_data = {0x0, 0x0, 0x0, 0x0};
        byte[] private_ip_byte_data = {0x0, 0x0, 0x0, 0x0};
        try {
            int i = 0;
            String[] public_ip_array = public_ip.split("\\.");
            for (String string : public_ip_array) {
                public_ip_byte_data[i] = (byte) Integer.valueOf(string).intValue();
                i++;
            }

            i = 0;
            String[] private_ip_array = private_ip.split("\\.");
            for (String string : private_ip_array) {
                private_ip_byte_data[i] = (byte) Integer.valueOf(string).intValue();
                i++;
            }

            // The mask turns the signed byte into 0 to 255 before the comparison; without it,
            // (byte) 254 is -2 and would never equal 0xfe. A last private octet of 254 is sent as
            // 0x20, and any other value as 0x50. That includes the 0 left by a string with fewer
            // than four parts.
            if ((private_ip_byte_data[3]&0xff)==0xfe) {
                private_ip_byte_data[3] = (byte) 0x20;
            } else {
                private_ip_byte_data[3] = (byte) 0x50;
            }
        } catch (Exception e) {
            // If parsing throws, the octet replacement above is skipped as well. The private bytes
            // are then sent as far as they were parsed, with any unreached octets left at 0.
            e.printStackTrace();
        }

        byteBuffer.put(public_ip_byte_data);
        byteBuffer.put(private_ip_byte_data);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }


    /**
     * Raw type 11 request: tag 1 with value 10, the camera id, and an empty tag 3 item.
     */
    public static byte[] getCameraInfomation(String cam_id) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 11);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 1);

        byteBuffer.put((byte) 10);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());

        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length infomation
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Overload using main item type 0x80; the cast stores 128 as the byte -128, which is 0x80 on
     * the wire. Tag 1 holds the channel, followed by the saved admin account and password and tag
     * 112 with one zero byte.
     */
    public static byte[] getCameraInfomation(String cam_id, String saved_admin_id, String saved_admin_password, int channel) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1000);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0x80);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) channel);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x0E);
        byteBuffer.put((byte) (saved_admin_id.getBytes().length + 1));
        byteBuffer.put(saved_admin_id.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x0F);
        byteBuffer.put((byte) (saved_admin_password.getBytes().length + 1));
        byteBuffer.put(saved_admin_password.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 112);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Raw type 43 request with model_id in tag 1 and an empty tag 3 item. The 200-byte buffer
     * takes 4 header bytes, 5 leading bytes, 3 bytes of tag 2 framing, 3 bytes of tag 3, up to 6
     * bytes of tag 11 and the terminator. That leaves 178 bytes for the camera id.
     */
    public static byte[] getCameraMobileSetting(String cam_id, int model_id) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(200);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 43);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 1);
        // model_id is cast to a byte, so only its low 8 bits are sent.
        byteBuffer.put((byte) model_id);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());

        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0);
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length infomation
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Same layout as getCameraMobileSetting, but with main item type 11, the byte
     * getCameraInfomation also uses. Here model_id takes the place of the fixed tag 1 value 10.
     */
    public static byte[] getCameraNormalSetting(String cam_id, int model_id) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(200);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 11);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) model_id);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());

        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * TLV.VERSION.TWO request built with the byte 0xA7 that switches pushes for one camera. Tags
     * 165 and 210 take SplashScreen.registrationId and SplashScreen.deviceId as they are when the
     * method runs. The camera id appears twice, in tag 2 and in tag 251. No tag 11 is added.
     */
    public static byte[] setCameraPush(String camId, boolean onOff) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x02, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(165, SplashScreen.registrationId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));
        // Tag 250 is always the single byte 1 in this request. Only tag 252 changes with onOff.
        modelsTagAndValue.add(new TLV(250, new byte[]{1}, TLV.VERSION.TWO));
        if (onOff) {
            modelsTagAndValue.add(new TLV(252, new byte[]{1}, TLV.VERSION.TWO));/*push on/off, 0 : off , 1 : on*/
        } else {
            modelsTagAndValue.add(new TLV(252, new byte[]{0}, TLV.VERSION.TWO));/*push on/off, 0 : off , 1 : on*/
        }

        modelsTagAndValue.add(new TLV(251, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xA7, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Push registration built with the byte 0x88. Unlike setCameraPush, it sends the saved admin
     * credentials and takes switch_mode (tag 166, an int) and register_id (tag 176) from the
     * caller. Tags 165 and 210 still come from SplashScreen.
     */
    public static byte[] setGatewayPush(String cam_id, String saved_admin_id, String saved_admin_password, String register_id, int switch_mode) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x02, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_admin_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_admin_password, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(165, SplashScreen.registrationId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(166, switch_mode, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(176, register_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0x88, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Same tags and order as setGatewayPush, plus tag 258 with the single byte 1, added just
     * before the closing tag 254.
     */
    public static byte[] setHouseModePush(String cam_id, String saved_admin_id, String saved_admin_password, String register_id, int switch_mode) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x02, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_admin_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_admin_password, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(165, SplashScreen.registrationId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(166, switch_mode, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(176, register_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(258, new byte[]{1}, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));
        GSScMessage gssC = new GSScMessage((byte) 0x88, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Same 0x88 layout as setGatewayPush, but with empty strings in tags 14 and 15 instead of
     * saved credentials.
     */
    public static byte[] setDoorbellPush(String cam_id, String register_id, int switch_mode) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x02, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, "", TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, "", TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(165, SplashScreen.registrationId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(166, switch_mode, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(176, register_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));
        GSScMessage gssC = new GSScMessage((byte) 0x88, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Builds the same tags, in the same order and with the same byte 0x88, as setDoorbellPush.
     * Both therefore return equal bytes for equal arguments and unchanged SplashScreen values.
     */
    public static byte[] setPushNotification(String cam_id, String register_id, int switch_mode) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x02, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, "", TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, "", TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(165, SplashScreen.registrationId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(166, switch_mode, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(176, register_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));
        GSScMessage gssC = new GSScMessage((byte) 0x88, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Matches setGatewayPush except for two things: tag 166 is fixed at 0 instead of a caller
     * mode, and tag 259 with the byte 1 is added before the closing tag.
     */
    public static byte[] cleanCameraPush(String cam_id, String saved_admin_id, String saved_admin_password, String register_id) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x02, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_admin_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_admin_password, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(165, SplashScreen.registrationId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(166, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(176, register_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(259, new byte[]{1}, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));
        GSScMessage gssC = new GSScMessage((byte) 0x88, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Raw type 0x8e request with no camera id and no tag 11 block, so its size is fixed. 4 header
     * bytes, 5 leading bytes, 3 bytes for tag 0xb1 and the terminator make 13 of the 15 allocated
     * bytes. The length field is 13 - 4 = 9: bytes[2] = 9 and bytes[3] = 0.
     */
    public static byte[] setTwoWayStatus(int model_id, boolean switch_mode) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(15);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0x8e);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) model_id);

        // Tag 0xb1 with length 1: the value is 1 when switch_mode is true, otherwise 0.
        byteBuffer.put((byte) 0xb1);
        byteBuffer.put((byte) 1);
        if (switch_mode) {
            byteBuffer.put((byte) 1);
        } else {
            byteBuffer.put((byte) 0);
        }
        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * TLV.VERSION.TWO get-style request built with the byte 49, with protocal_version copied into
     * tag 1. Tag 248 carries req_get_type. Tag 249 carries a nested TLVArray serialized with
     * toByteArray. Here that nested list holds one item: its tag comes from
     * ByteArrayList.TlvGss2TlvType(144) and its value is 0.
     */
    public static byte[] stopDoorbellRing(int protocal_version, String camId, String saved_acc, String saved_pass) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, protocal_version, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_acc, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_pass, TLV.VERSION.TWO));

        TLVArray stop_do_significance_tlv_array = new TLVArray();
        stop_do_significance_tlv_array.add(new TLV(ByteArrayList.TlvGss2TlvType(144), 0, TLV.VERSION.TWO));
        // Items are added in the order 1, 2, 14, 15, 248, 249, optional 11, then 254. The 0xFD get
        // and set requests below keep this same sequence.
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, stop_do_significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 49, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request built with 0xFD, the byte most of the remaining get and set requests share. Tag
     * 1 is 9 here, and the nested list holds tag 240 with value 0.
     */
    public static byte[] getSecondPackageDeviceAllInfo(String camId, String saved_acc, String saved_pass) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 9, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_acc, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_pass, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(240, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request for one event slot. protocal_type goes into tag 1, and the nested list holds tag
     * 106 with event_index followed by tag 108 with 0.
     */
    public static byte[] getEventHistory(String camId, String saved_acc, String saved_pass, int event_index, int protocal_type) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, protocal_type, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_acc, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_pass, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(106, event_index, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(108, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Fixed form of getEventHistory. Tag 1 is 0, and the nested list holds eight tag 106 items
     * with values 0 to 7, then tag 108 with 0.
     */
    public static byte[] getAllEventHistory(String camId, String saved_acc, String saved_pass) {
        TLVArray modelsTagAndValue = new TLVArray();
        int protocal_type = 0;
        modelsTagAndValue.add(new TLV(1, protocal_type, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_acc, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_pass, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        for (int i = 0; i < 8; i++) {
            significance_tlv_array.add(new TLV(106, i, TLV.VERSION.TWO));
        }
        significance_tlv_array.add(new TLV(108, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Range form with tag 1 fixed at 0. There is one tag 106 item per index from event_start
     * inclusive to event_end exclusive, so 3 and 6 give 3, 4 and 5. When event_end is not greater
     * than event_start, the loop adds nothing and only tag 108 is sent in the nested list.
     */
    public static byte[] getEventHistoryByRange(String camId, String saved_acc, String saved_pass, int event_start, int event_end) {
        TLVArray modelsTagAndValue = new TLVArray();
        int protocal_type = 0;
        modelsTagAndValue.add(new TLV(1, protocal_type, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_acc, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_pass, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        for (int i = event_start; i < event_end; i++) {
            significance_tlv_array.add(new TLV(106, i, TLV.VERSION.TWO));
        }
        significance_tlv_array.add(new TLV(108, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Identical to getEventHistoryByRange except that tag 1 is 0x02 instead of 0.
     */
    public static byte[] getEventHistoryByRangeAnotherCH(String camId, String saved_acc, String saved_pass, int event_start, int event_end) {
        TLVArray modelsTagAndValue = new TLVArray();
        int protocal_type = 0x02;
        modelsTagAndValue.add(new TLV(1, protocal_type, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_acc, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_pass, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        for (int i = event_start; i < event_end; i++) {
            significance_tlv_array.add(new TLV(106, i, TLV.VERSION.TWO));
        }
        significance_tlv_array.add(new TLV(108, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    //requests the names of channels 0-4
    public static byte[] getPatrolNameRequest(String camId){
        // Tag 1 is 0x05 and no saved credentials are sent. The nested list holds tag 123 five
        // times, with values 0 to 4, so each value occupies a separate item.
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x05, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        for (int i = 0; i < 5; i++) {
            significance_tlv_array.add(new TLV(123, i, TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * TLV.VERSION.ONE request built with the byte 47. It carries only the model id, the camera id,
     * the optional tag 11 and the closing tag, with no get/set marker.
     */
    public static byte[] getNewPatrolNameRequest(String camId, int model_id){
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, model_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.ONE));
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.ONE));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 47, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * Set request: tag 248 carries req_set_type and the nested tag 305 carries
     * fixed_preset_bindary as passed. The byte layout of that value is entirely up to the caller.
     */
    public static byte[] setFixedPresetRequestData(String camId, String saved_account_name, String saved_paasword, byte[] fixed_preset_bindary) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(305, fixed_preset_bindary, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request whose nested list holds tags 294 to 297, 303 and 304, each with value 0.
     */
    public static byte[] getLTERequestData(String camId, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(294, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(295, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(296, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(297, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(303, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(304, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Set counterpart of getLTERequestData. It writes only tags 294 to 297, filled from the
     * QRCodeLTEDataSet getters in the order pin, APN, user name, password. Tags 303 and 304, read
     * by the get request, are not sent.
     */
    public static byte[] getLTESettingData(String camId, String saved_account_name, String saved_paasword, QRCodeLTEDataSet qrCodeLTEDataSet) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(294, qrCodeLTEDataSet.getPin(), TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(295, qrCodeLTEDataSet.getApn(), TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(296, qrCodeLTEDataSet.getUserName(), TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(297, qrCodeLTEDataSet.getPassword(), TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * 0x88 request that differs from the other push builders. It adds no tag 1, and tag 165 comes
     * from the registration_id parameter rather than SplashScreen.registrationId. Tag 258 is
     * placed before tag 176 here.
     */
    public static byte[] setHouseModePushData(String camId, String register_id, String saved_account_name, String saved_paasword, String registration_id, int setting_mode_value) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(165, registration_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(210, SplashScreen.deviceId, TLV.VERSION.TWO));

        //push switch flag combined with the mode value
        modelsTagAndValue.add(new TLV(166, setting_mode_value | 0x100, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(258, new byte[]{1}, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(176, register_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0x88, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Raw type 57 request that switches recording. model_id goes into tag 1, followed by the
     * camera id and tag 20 with one on/off byte. saved_account_name follows under 0xb0 and
     * password under 0x44, each with a computed length byte and a terminator; both must be
     * non-null.
     */
    public static byte[] setLocalRecording(String cam_id, String saved_account_name, String password, int model_id, boolean record_open_or_close) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(200);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 57);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) model_id);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());

        byteBuffer.put((byte) 0);

        // Tag 20 with length 1. The value byte that follows comes from record_open_or_close.
        byteBuffer.put((byte) 20);
        byteBuffer.put((byte) 1);
        if (record_open_or_close) {
            byteBuffer.put((byte) 1);//recording on
        } else {
            byteBuffer.put((byte) 0);//recording off
        }

        byteBuffer.put((byte) 0xb0);
        byteBuffer.put((byte) (saved_account_name.getBytes().length + 1));
        byteBuffer.put(saved_account_name.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x44);
        byteBuffer.put((byte) (password.getBytes().length + 1));
        byteBuffer.put(password.getBytes());
        byteBuffer.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length information
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Raw type 78 request. Tag 1 is fixed at 0x01, and the channel travels in a separate one-byte
     * tag 0x6A item, unlike the live-view builders that put the channel in tag 1.
     */
    public static byte[] setupCameraConnection(String cam_id, String password, int channel) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(200);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 78);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0x01);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());

        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) (password.getBytes().length + 1));
        byteBuffer.put(password.getBytes());
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0x6A);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) channel);
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }

        byteBuffer.put((byte) 0xfe);

        //Length infomation
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * TLV.VERSION.ONE request built with the byte 88, carrying the saved credentials and tags 163
     * and 164, each with value 0.
     */
    public static byte[] getOtherSettingsSupportinfo(String cameraID, String account, String password) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cameraID, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(14, account, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(15, password, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(163, 0, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(164, 0, TLV.VERSION.ONE));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraID) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraID), TLV.VERSION.ONE));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 88, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * TLV.VERSION.ONE request built with the byte 0x94. The model id goes into tag 1 and tag 183
     * is set to 1; no credentials are sent.
     */
    public static byte[] triggerCameraSpeakerAlarm(String cam_id, int modle_id) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, modle_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(183, 1, TLV.VERSION.ONE));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.ONE));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 0x94, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * Set request sending a time parsed from a slash-separated string as the nested tag 309. The
     * field order is year, month, day, hours, minutes, seconds, per the inline comment.
     */
    public static byte[] doResetCameraTime(String camId, String saved_account_name, String saved_paasword, String time_requested) {
        byte[] bytes;

        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, camId, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();

        int year_int = 0;
        int month_int = 0;
        int day_int = 0;
        int hours_int = 0;
        int minutes_int = 0;
        int seconds_int = 0;
        //time format: year/month/day/hours/minutes/seconds
        String[] time_string = time_requested.split("/");
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                // The year is sent as an offset from 2000 in one byte, so a field of 2000 + n
                // becomes n. Smaller values go negative and wrap, so 1999 becomes 0xFF.
                year_int = Integer.parseInt(time_string[i]) - 2000;
            } else if (i == 1) {
                month_int = Integer.parseInt(time_string[i]);
            } else if (i == 2) {
                day_int = Integer.parseInt(time_string[i]);
            } else if (i == 3) {
                hours_int = Integer.parseInt(time_string[i]);
            } else if (i == 4) {
                minutes_int = Integer.parseInt(time_string[i]);
            } else if (i == 5) {
                seconds_int = Integer.parseInt(time_string[i]);
            }
        }
        // Eight bytes are allocated but only six are written. array() returns the whole backing
        // array, so the tag 309 value is 8 bytes ending in two zeros.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.put((byte) year_int);
        byteBuffer.put((byte) month_int);
        byteBuffer.put((byte) day_int);
        byteBuffer.put((byte) hours_int);
        byteBuffer.put((byte) minutes_int);
        byteBuffer.put((byte) seconds_int);

        bytes = byteBuffer.array();
        significance_tlv_array.add(new TLV(309, bytes, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));
        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Type 3 live-view request like the CameraData overloads, but the stream byte comes straight
     * from streaming_type with no CameraUtils lookup. webRtcClientID must be non-null. Only the
     * low 8 bits of streaming_type and of channel are sent.
     */
    public static byte[] SetupLiveConnection(String cam_id, String password, String webRtcClientID, int channel, int streaming_type) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(200);
        byte[] bytes;

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) channel);
        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());

        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) (password.getBytes().length + 1));
        byteBuffer.put(password.getBytes());
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0xd1);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) streaming_type);

        byteBuffer.put((byte) 0x44);
        byteBuffer.put((byte) (webRtcClientID.getBytes().length + 1));
        byteBuffer.put(webRtcClientID.getBytes());
        byteBuffer.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }


        byteBuffer.put((byte) 0xfe);

        //Length infomation
        int length = byteBuffer.position();
        byteBuffer.position(0);
        bytes = new byte[length];
        byteBuffer.get(bytes, 0, length);
        int len = bytes.length - 4;
        bytes[2] = (byte) (len & 0xff);
        bytes[3] = (byte) (len >> 8);

        return bytes;
    }

    /**
     * Raw type 57 request like setLocalRecording, but with different item contents. The 0xb0 item
     * carries the camera id with the fixed length 10, and the 0x44 item carries
     * saved_account_name. No password is included.
     */
    public static byte[] startLocalRecording(int model_id, String cam_id, String saved_account_name, boolean record_open_or_close) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(400);

        byteBuffer.putShort((short) 0xABCD);
        byteBuffer.putShort((short) 0x0000);

        //mainItem type
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 57);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) model_id);

        byteBuffer.put((byte) 2);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 20);
        byteBuffer.put((byte) 1);
        if (record_open_or_close) {
            byteBuffer.put((byte) 1);//recording on
        } else {
            byteBuffer.put((byte) 0);//recording off
        }

        byteBuffer.put((byte) 0xb0);
        byteBuffer.put((byte) 10);
        byteBuffer.put(cam_id.getBytes());
        byteBuffer.put((byte) 0);

        byteBuffer.put((byte) 0x44);
        byteBuffer.put((byte) (saved_account_name.getBytes().length + 1));
        byteBuffer.put(saved_account_name.getBytes());
        byteBuffer.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cam_id)>0){
            byteBuffer.put((byte) 11);
            byteBuffer.put((byte) 4);
            byteBuffer.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cam_id));
        }


        // Two more bytes, 0x01 and 0x00, follow the 0xfe terminator. Because the length is taken
        // from the final position, they are counted in the length field: a 40-byte message reports
        // 36.
        byteBuffer.put((byte) 0xfe);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 0x00);
        //Length infomation
        int position = byteBuffer.position();
        byteBuffer.position(0);
        byte[] bytes = new byte[position];
        byteBuffer.get(bytes, 0, position);
        int sized = bytes.length - 4;
        bytes[2] = (byte) (sized & 0xff);
        bytes[3] = (byte) (sized >> 8);
        return bytes;
    }

    /**
     * Get request whose nested list mixes two converted tags, from
     * ByteArrayList.TlvGss2TlvType(181) and (182), with the plain tags 122 and 307, all with value
     * 0.
     */
    public static byte[] getSpeakerAlarmRequest(String cam_id, String saved_account_name, String saved_paasword){
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(ByteArrayList.TlvGss2TlvType(181), 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(ByteArrayList.TlvGss2TlvType(182), 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(122, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(307, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request whose nested list holds five tags converted by TlvGss2TlvType from 155 to 159,
     * followed by the plain tags 321 and 322, all with value 0.
     */
    public static byte[] getCameraAnySetgins(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(ByteArrayList.TlvGss2TlvType(155), 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(ByteArrayList.TlvGss2TlvType(156), 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(ByteArrayList.TlvGss2TlvType(157), 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(ByteArrayList.TlvGss2TlvType(158), 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(ByteArrayList.TlvGss2TlvType(159), 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(321, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(322, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request with nested tags 320, 335 and 336, each with value 0. setCameraForceIRStatus
     * writes the same three tags.
     */
    public static byte[] getCameraForceIRStatus(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(320, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(335, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(336, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Set counterpart of getCameraForceIRStatus. Tag 320 gets 1 when setting_value is true and 0
     * otherwise, and tag 336 passes force_strength_value through unchanged.
     */
    public static byte[] setCameraForceIRStatus(String cam_id, String saved_account_name, String saved_paasword, boolean setting_value, boolean force_setting_value, int force_strength_value) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(320, setting_value ? 1 : 0, TLV.VERSION.TWO));
        // Tag 335 is inverted: force_setting_value true sends 0 and false sends 1.
        significance_tlv_array.add(new TLV(335, !force_setting_value ? 1 : 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(336, force_strength_value, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * TLV.VERSION.ONE request built with the byte 43, the same byte the raw getCameraMobileSetting
     * uses as its main item type.
     */
    public static byte[] getMobileSettingsRequest(String cam_id, String account, String password) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(14, account, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(15, password, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(3, "", TLV.VERSION.ONE));//get

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.ONE));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 43, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * TLV.VERSION.ONE request built with the byte 41 that sets eleven one-byte values. Each int
     * parameter is cast to a byte, so only its low 8 bits are sent: 300 becomes 44 and -1 becomes
     * 0xFF. The tags are not in parameter order: ldr_control goes to tag 34 and msm to tag 207.
     */
    public static byte[] setNightModeRequest(String cam_id, String account, String password, int night_mode_value, int ldr_control_auto_set, int light_duty_value, int enable_hd, int enable_hd_Info, int scene_level, int ddf, int sharpness, int dynamic_contrast, int ldr_control, int msm) {
        TLVArray modelsTagAndValue = new TLVArray();

        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(14, account, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(15, password, TLV.VERSION.ONE));

        modelsTagAndValue.add(new TLV(54, new byte[]{(byte) night_mode_value}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(55, new byte[]{(byte) ldr_control_auto_set}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(56, new byte[]{(byte) light_duty_value}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(57, new byte[]{(byte) enable_hd}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(58, new byte[]{(byte) enable_hd_Info}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(59, new byte[]{(byte) scene_level}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(84, new byte[]{(byte) ddf}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(85, new byte[]{(byte) sharpness}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(223, new byte[]{(byte) dynamic_contrast}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(34, new byte[]{(byte) ldr_control}, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(207, new byte[]{(byte) msm}, TLV.VERSION.ONE));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.ONE));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 41, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * Get request with nested tags 324, 325 and 326, each with value 0. setCameraDailyStatus
     * writes the same tags.
     */
    public static byte[] getCameraDailyStatus(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(324, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(325, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(326, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Tag 324 gets a 20-byte value made of five big-endian ints, in the order day_of_week,
     * start_time[0], start_time[1], end_time[0], end_time[1]. So day_of_week 1 is written as 00 00
     * 00 01. Both arrays need at least two elements; any later elements are ignored.
     */
    public static byte[] setCameraDailyStatus(String cam_id, String saved_account_name, String saved_paasword, int day_of_week, int[] start_time, int[] end_time, int enable_timing_device, int wakeup_motion_detect) {
        byte[] bytes;
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        ByteBuffer byteBuffer = ByteBuffer.allocate(20);
        byteBuffer.putInt(day_of_week);
        byteBuffer.putInt(start_time[0]);
        byteBuffer.putInt(start_time[1]);
        byteBuffer.putInt(end_time[0]);
        byteBuffer.putInt(end_time[1]);
        bytes = byteBuffer.array();

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(324, bytes, TLV.VERSION.TWO));
        // Tags 325 and 326 are plain int values taken directly from the parameters.
        significance_tlv_array.add(new TLV(325, enable_timing_device, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(326, wakeup_motion_detect, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * TLV.VERSION.ONE request built with the byte 11, with tag 1 fixed at 0x08. The overload below
     * takes the tag 1 value from model_id instead.
     */
    public static byte[] getVideoSettingsRequest(String cam_id) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x08, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(3, "", TLV.VERSION.ONE));//get

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.ONE));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 11, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    public static byte[] getVideoSettingsRequest(String cam_id, int model_id) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, model_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(3, "", TLV.VERSION.ONE));//get

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.ONE));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));

        GSScMessage gssC = new GSScMessage((byte) 11, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * TLV.VERSION.ONE request built with the byte 0x84. It sends tag 1 = 0x01, the saved
     * credentials and tag 111 set to 1.
     */
    public static byte[] doCameraRebootAction(String cam_id, String saved_account, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x01, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(14, saved_account, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.ONE));
        modelsTagAndValue.add(new TLV(111, 1, TLV.VERSION.ONE));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.ONE));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.ONE));
        GSScMessage gssC = new GSScMessage((byte) 0x84, modelsTagAndValue, TLV.VERSION.ONE);
        return gssC.toByteArray();
    }

    /**
     * Get request with the single nested tag 350. setMotiondetectorSettings writes a 19-byte value
     * under the same tag.
     */
    public static byte[] getMotiondetectorSettings(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(350, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Set request whose nested tag 350 is a packed 19-byte value. Each coordinate array needs at
     * least four elements; any later elements are ignored.
     */
    public static byte[] setMotiondetectorSettings(String cam_id, String saved_account_name, String saved_paasword, int active, int threshold, int motion_sensitive, int[] motion_x0, int[] motion_y0, int[] motion_x1, int[] motion_y1) {
        byte[] bytes;
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        ByteBuffer byteBuffer = ByteBuffer.allocate(19);
        // The first three bytes are active, threshold and motion_sensitive, each cast to one byte.
        // Four regions follow in index order, each as x0, y0, x1, y1, one byte apiece: 3 + 4 × 4 =
        // 19.
        byteBuffer.put((byte) active);
        byteBuffer.put((byte) threshold);
        byteBuffer.put((byte) motion_sensitive);
        byteBuffer.put((byte) motion_x0[0]);
        byteBuffer.put((byte) motion_y0[0]);
        byteBuffer.put((byte) motion_x1[0]);
        byteBuffer.put((byte) motion_y1[0]);
        byteBuffer.put((byte) motion_x0[1]);
        byteBuffer.put((byte) motion_y0[1]);
        byteBuffer.put((byte) motion_x1[1]);
        byteBuffer.put((byte) motion_y1[1]);
        byteBuffer.put((byte) motion_x0[2]);
        byteBuffer.put((byte) motion_y0[2]);
        byteBuffer.put((byte) motion_x1[2]);
        byteBuffer.put((byte) motion_y1[2]);
        byteBuffer.put((byte) motion_x0[3]);
        byteBuffer.put((byte) motion_y0[3]);
        byteBuffer.put((byte) motion_x1[3]);
        byteBuffer.put((byte) motion_y1[3]);
        bytes = byteBuffer.array();

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(350, bytes, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request with nested tags 352 and 353. setIPAndIqTable writes value_i to 352 and value_q
     * to 353.
     */
    public static byte[] getIPAndIqTable(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(352, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(353, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    public static byte[] setIPAndIqTable(String cam_id, String saved_account_name, String saved_paasword, int value_i, int value_q) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(352, value_i, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(353, value_q, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request with nested tag 354. setPanoramaSettings writes mode_value under the same tag.
     */
    public static byte[] getPanoramaSettings(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(354, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    public static byte[] setPanoramaSettings(String cam_id, String saved_account_name, String saved_paasword, int mode_value) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(354, mode_value, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Tag 355 gets 0x03 (the local auto constant) when setting_value is true and 0x02 (manual)
     * when it is false.
     */
    public static byte[] setCameraFocusSettings(String cam_id, String saved_account_name, String saved_paasword, boolean setting_value) {
        final int manual = 0x02;
        final int auto = 0x03;
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(355, setting_value ? auto : manual, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Unlike most get requests here, tag 1 is 0x05. The set form below uses 0x06, and both carry
     * nested tag 359.
     */
    public static byte[] getCameraZoomPosSettings(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x05, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(359, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    public static byte[] setCameraZoomPosSettings(String cam_id, String saved_account_name, String saved_paasword , int zoomPosValue) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0x06, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(359, zoomPosValue, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request with nested tags 357 and 358. The set form below writes setting_mode_value to
     * 357 and brightness_value to 358.
     */
    public static byte[] getCameraWhiteLighStatus(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(357, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(358, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    public static byte[] setCameraWhiteLightStatus(String cam_id, String saved_account_name, String saved_paasword , int setting_mode_value , int brightness_value) {

        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(357, setting_mode_value, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(358, brightness_value, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * The nested list holds tag 2 with value 0. Inside tag 249 this is a separate item from the
     * outer tag 2 that carries the camera id.
     */
    public static byte[] getCameraSupportTypes(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(2, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request with nested tags 130 and 131. setCameraAlarmSettings fills the same two tags
     * from type_array[5] and type_array[6].
     */
    public static byte[] getCameraShadowAndObjectSize(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(130, 0, TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(131, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * type_array is read by position into tags 65, 36, 68, 69, 70, 130 and 131, so it needs at
     * least seven elements. Any extra elements are ignored.
     */
    public static byte[] setCameraAlarmSettings(String cam_id, String saved_account_name, String saved_paasword, int[] type_array) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(65, type_array[0], TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(36, type_array[1], TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(68, type_array[2], TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(69, type_array[3], TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(70, type_array[4], TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(130, type_array[5], TLV.VERSION.TWO));
        significance_tlv_array.add(new TLV(131, type_array[6], TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Get request with nested tag 360. setPrivacyMaskSettings writes a 65-byte value under the
     * same tag.
     */
    public static byte[] getPrivacyMaskSettings(String cam_id, String saved_account_name, String saved_paasword) {
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_get_type, TLV.VERSION.TWO));

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(360, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }

    /**
     * Set request whose nested tag 360 is a packed 65-byte value: setting_mode_value as one byte,
     * then 16 big-endian ints. For masks 0 to 3 in turn, it writes x1, y1, x2 and y2, giving 1 +
     * 16 × 4 = 65. Each coordinate array needs at least four elements.
     */
    public static byte[] setPrivacyMaskSettings(String cam_id, String saved_account_name, String saved_paasword, int setting_mode_value, int[] x1_cendinate, int[] y1_cendinate, int[] x2_cendinate, int[] y2_cendinate) {
        byte[] bytes;
        TLVArray modelsTagAndValue = new TLVArray();
        modelsTagAndValue.add(new TLV(1, 0, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(2, cam_id, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(14, saved_account_name, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(15, saved_paasword, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(248, req_set_type, TLV.VERSION.TWO));

        ByteBuffer byteBuffer = ByteBuffer.allocate(65);
        byteBuffer.put((byte) setting_mode_value);

        byteBuffer.putInt(x1_cendinate[0]);//mask_x0[0]
        byteBuffer.putInt(y1_cendinate[0]);//mask_y0[0]

        byteBuffer.putInt(x2_cendinate[0]);//mask_x1[0]
        byteBuffer.putInt(y2_cendinate[0]);//mask_y1[0]

        byteBuffer.putInt(x1_cendinate[1]);//mask_x0[1]
        byteBuffer.putInt(y1_cendinate[1]);//mask_y0[1]

        byteBuffer.putInt(x2_cendinate[1]);//mask_x1[1]
        byteBuffer.putInt(y2_cendinate[1]);//mask_y1[1]

        byteBuffer.putInt(x1_cendinate[2]);//mask_x0[2]
        byteBuffer.putInt(y1_cendinate[2]);//mask_y0[2]

        byteBuffer.putInt(x2_cendinate[2]);//mask_x1[2]
        byteBuffer.putInt(y2_cendinate[2]);//mask_y1[2]

        byteBuffer.putInt(x1_cendinate[3]);//mask_x0[3]
        byteBuffer.putInt(y1_cendinate[3]);//mask_y0[3]

        byteBuffer.putInt(x2_cendinate[3]);//mask_x1[3]
        byteBuffer.putInt(y2_cendinate[3]);//mask_y1[3]

        // Logs only the y coordinates, at error level. The logging leaves the buffer untouched.
        Log.e("camreq", "mask_y0[0] " + y1_cendinate[0]);
        Log.e("camreq", "mask_y1[0] " + y2_cendinate[0]);
        Log.e("camreq", "mask_y0[1] " + y1_cendinate[1]);
        Log.e("camreq", "mask_y1[1] " + y2_cendinate[1]);
        Log.e("camreq", "mask_y0[2] " + y1_cendinate[2]);
        Log.e("camreq", "mask_y1[2] " + y2_cendinate[2]);
        Log.e("camreq", "mask_y0[3] " + y1_cendinate[3]);
        Log.e("camreq", "mask_y1[3] " + y2_cendinate[3]);

        // array() returns the full 65-byte backing array, and all of it has been filled by the
        // puts above.
        bytes = byteBuffer.array();

        TLVArray significance_tlv_array = new TLVArray();
        significance_tlv_array.add(new TLV(360, bytes, TLV.VERSION.TWO));
        modelsTagAndValue.add(new TLV(249, significance_tlv_array.toByteArray(), TLV.VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cam_id) > 0) {
            modelsTagAndValue.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cam_id), TLV.VERSION.TWO));
        }

        modelsTagAndValue.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gssC = new GSScMessage((byte) 0xFD, modelsTagAndValue);
        return gssC.toByteArray();
    }
}
