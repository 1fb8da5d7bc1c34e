/*
 * Sends a settings packet to a camera over UDP and reports the reply through a callback. The
 * constructor fills a 76-byte template with the key, sequence number, camera id and admin
 * credentials. setTLVBuffer must then append the TLV payload before execute is called. execute
 * first asks LocateRequest for the camera's host. A background thread then encrypts and sends the
 * packet, waits for the reply and reports "Success", "Account incorrect" or the error "Timeout".
 */
package com.cydenex.NewRequest;

import com.google.gson.Gson;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.NewRequest.model.parse.LocateData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

public class SetAnySettingsRequest extends BaseRequest {

    /**
     * Template layout: key, length, sequence, fixed bytes, camera id and random bytes fill 0-12,
     * the admin id starts at 13, the password at 33, and bytes 53-63 are zeros.
     */
    private ByteBuffer byteBuffer = ByteBuffer.allocate(76);
    /**
     * Holds the full unencrypted packet built by setTLVBuffer; it stays null until then.
     */
    private ByteBuffer resultBuffer = null;
    private String camId;

    public SetAnySettingsRequest(String camId, String adminId, String adminPwd) {
        this.camId = camId;
        byteBuffer.put(PacketTool.getRandomByte()); // key byte
        byteBuffer.put((byte) 0x3c);
        byteBuffer.put(PacketTool.createSeqNo()); // seqno
        byteBuffer.put((byte) 0x3c);
        byteBuffer.put((byte) 3);
        byteBuffer.put((byte) 0x88);
        // camera id in three groups of three digits
        int c1 = Integer.parseInt(camId.substring(0, 3)) - 1;
        int c2 = Integer.parseInt(camId.substring(3, 6)) - 1;
        int c3 = Integer.parseInt(camId.substring(6, 9)) - 1;
        byteBuffer.put((byte) c1);
        byteBuffer.put((byte) c2);
        byteBuffer.put((byte) c3);
        byteBuffer.put(PacketTool.getRandomByte()); // r1
        byteBuffer.put(PacketTool.getRandomByte()); // r2
        byteBuffer.put(PacketTool.getRandomByte()); // r3
        byteBuffer.put(PacketTool.getRandomByte()); // r4
        // Uses the platform charset; an id longer than 20 bytes runs into the password field,
        // which is written afterwards.
        byteBuffer.put(adminId.getBytes()); // admin Id
        byteBuffer.position(33); // position to admin Pwd
        byteBuffer.put(adminPwd.getBytes()); // admin Pwd
        // The eleven zero bytes end at position 64, where setTLVBuffer writes the payload length.
        byteBuffer.position(53);
        byteBuffer.putInt(0);
        byteBuffer.putShort((short)0);
        byteBuffer.putInt(0);
        byteBuffer.put((byte) 0);
    }

    public SetAnySettingsRequest setTLVBuffer(byte[] buffer) {
        // The payload length goes big-endian into bytes 64-67, leaving position 68 where the
        // payload starts.
        byteBuffer.putInt(buffer.length);
        int p = byteBuffer.position();
        // The size is 68 header bytes plus the payload plus two trailing bytes used by encryption,
        // so a 10-byte payload gives 80. The whole 76-byte template is copied in, so the payload
        // must be at least 6 bytes long.
        resultBuffer = ByteBuffer.allocate(byteBuffer.array().length + buffer.length - 6);
        // Only the low 8 bits of the total length fit in byte 1; it is written before the copy so
        // the result carries it.
        byteBuffer.put(1, (byte) resultBuffer.array().length); // update length
        resultBuffer.put(byteBuffer.array());
        resultBuffer.position(p);
        resultBuffer.put(buffer);
        return this;
    }


    @Override
    public void execute(CallbackI callback) {
        // The host comes from the locate reply's p2pd field, and a null reply is passed on as
        // onFinish(null).
        LocateRequest locateRequest = new LocateRequest(camId);
        locateRequest.execute(new CallbackI() {
            @Override
            public void onFinish(Object result) {
                if (result != null) {
                    String response = result.toString();
                    LocateData locateData = new Gson().fromJson(response, LocateData.class);
                    createAnySettingsRequest(locateData.getP2pd(), false, callback);
                } else {
                    callback.onFinish(null);
                }
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });

    }

    private void createAnySettingsRequest(String host, boolean fallback, CallbackI callback) {
        // Encrypts a copy because encryptPkt changes its argument, which keeps resultBuffer
        // intact.
        byte[] payload = PacketTool.encryptPkt(resultBuffer.array().clone());
        if (payload != null) {
            new Thread(() -> {
                try {
                    try {
                        //noinspection BusyWait
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    boolean isSuccess = false, hasResult = false, isWrongAcct = false;
                    TLVArray message = null;
                    // Each receive waits at most 4 seconds, and a timeout surfaces as an
                    // IOException that ends in the Timeout callback.
                    try (DatagramSocket s = new DatagramSocket()) {
                        s.setSoTimeout(4000);
                        s.send(new DatagramPacket(payload, payload.length, InetAddress.getByName(host), fallback ? 11110 : 27540));
                        byte[] msg = new byte[1024];
                        DatagramPacket resp = new DatagramPacket(msg, msg.length);
                        s.receive(resp);
                        int n = resp.getLength();
                        // Returning here still runs the finally block, which reports Timeout
                        // because hasResult is false.
                        if (n < 4) return;
                        // The last four received bytes are left out, and a reply under 8 bytes
                        // decrypts to null, so the resulting NullPointerException is caught like
                        // other errors.
                        byte[] response = PacketTool.decryptPkt(msg.clone(), n - 4); // 收到数据解包
                        // Byte 3 gives the reply kind, and any other value leaves hasResult false
                        // and is reported as Timeout.
                        switch (response[3]) {
                            case (byte) 0x3d -> {
                                if ((response[63] & 0xff) == 0) {
                                    message = parseMessageData(response);
                                }
                                isSuccess = true;
                                hasResult = true;
                            }
                            case (byte) 0x3e -> {
                                isWrongAcct = true;
                                hasResult = true;
                            }
                            case (byte) 0x42 -> {
                                boolean dataReceived = false;
                                // 0x42 replies are interim, so the loop keeps reading until
                                // another kind arrives and counts it as success only if status
                                // byte 63 is zero.
                                while (response != null && response[3] == 0x42) {
                                    msg = new byte[1024];
                                    resp = new DatagramPacket(msg, msg.length);
                                    s.receive(resp);
                                    n = resp.getLength();
                                    response = PacketTool.decryptPkt(msg.clone(), n - 4);
                                    if (response != null && response[3] != 0x42) {
                                        if ((response[63] & 0xff) == 0) {
                                            message = parseMessageData(response);
                                            dataReceived = true;
                                        }
                                    }
                                }
                                isSuccess = dataReceived;
                                hasResult = dataReceived;
                            }
                        }
                    } catch (IOException | RuntimeException e) {
                        System.out.println("SetAnySetting CameraID:" + camId + ", Error" + e.toString());
                    } finally {
                        if (hasResult) {
                            if (!isWrongAcct) {
                                if (isSuccess) callback.onFinish("Success");
                                else callback.onFinish(message);
                            } else {
                                callback.onFinish("Account incorrect");
                            }
                        } else {
                            callback.onError("Timeout");
                        }
                    }
                } catch (Throwable targetException) {
                    // Throwables escaping a callback are rethrown unchecked and end the thread.
                    throw rethrow(targetException);
                }
            }).start();
        }
    }

    private TLVArray parseMessageData(byte[] buffer) {
        try {
            // Byte 63 is a status count, and a nonzero value means nothing is parsed.
            if ((buffer[63] & 0xff) != 0) {
                System.out.println("parse failedNumber:" + (buffer[63] & 0xff));
                return null;
            }
            ByteBuffer wrapper = ByteBuffer.wrap(buffer);
            System.out.println("parse failedNumber:" + (buffer[63] & 0xff));
            // Data starts at 68, and remaining counts to the end of the passed buffer, not to the
            // received length.
            wrapper.position(64); // go to data length
            int length = wrapper.getInt();
            System.out.println("length:" + length);
            if (length != 0 && wrapper.remaining() >= length) {
                byte[] dataBuffer = new byte[length];
                wrapper.get(dataBuffer);
                TLVArray tlvArray = new TLVArray(dataBuffer, TLV.VERSION.TWO);
                for ( TLV tlv : tlvArray) {
                    System.out.printf("\n type: %d, length: %d", tlv.getType(), tlv.getLength());
                    if (tlv.getLength() == 4) {
                        System.out.printf(", value: %d\n", ByteBuffer.wrap(tlv.getBuffer()).getInt());
                    }
                }
                return tlvArray;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A zero length, too little data or any exception gives null.
        return null;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so any throwable passes unchecked;
        // nothing is returned, and the return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
