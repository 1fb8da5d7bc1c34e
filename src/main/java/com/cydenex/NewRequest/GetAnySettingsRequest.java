/*
 * Builds a fixed-layout 76-byte settings request for one camera and appends a caller-supplied TLV
 * buffer. The request is sent encrypted over UDP and the reply is parsed into a TLVArray. execute
 * first runs LocateRequest for the same camera ID, takes the answering server's address from the
 * returned JSON and sends the request there on a background thread. setTLVBuffer must run before
 * execute, since the send path encrypts resultBuffer. A reply comes as one packet or as several
 * fragments that are reassembled before parsing. The outcome reaches the CallbackI as a TLVArray,
 * null, an account string or a Timeout error.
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

public class GetAnySettingsRequest extends BaseRequest {

    /**
     * Holds the 76-byte header built by the constructor; setTLVBuffer continues writing into it
     * and then copies it into resultBuffer.
     */
    private ByteBuffer byteBuffer;
    private ByteBuffer resultBuffer = null;
    private String camId;

    /**
     * camId needs at least nine digits. Each three-digit group minus one becomes one byte, so
     * 001002003 gives 0, 1, 2, while shorter or non-numeric IDs throw from substring or parseInt.
     */
    public GetAnySettingsRequest(String camId, String account, String password) {
        byteBuffer = ByteBuffer.allocate(76);
        this.camId = camId;
        byteBuffer.put(PacketTool.getRandomByte());
        byteBuffer.put((byte) 0x3c);
        byteBuffer.put(PacketTool.getRandomByte()); //sequence number
        byteBuffer.put((byte) 0x3f);
        byteBuffer.put((byte) 0x03);
        byteBuffer.put((byte) 0x88);

        int id1 = Integer.parseInt(camId.substring(0, 3)) - 1;
        int id2 = Integer.parseInt(camId.substring(3, 6)) - 1;
        int id3 = Integer.parseInt(camId.substring(6, 9)) - 1;

        byteBuffer.put((byte) id1);
        byteBuffer.put((byte) id2);
        byteBuffer.put((byte) id3);
        byteBuffer.put(PacketTool.getRandomByte());
        byteBuffer.put(PacketTool.getRandomByte());
        byteBuffer.put(PacketTool.getRandomByte());
        byteBuffer.put(PacketTool.getRandomByte());

        // Account bytes start at offset 13 and password bytes at 0x21 (33), each followed by a
        // jump to a fixed offset. An account over 20 bytes has its tail overwritten by the
        // password, and a password over 20 bytes by the zero fields. getBytes uses the platform
        // default charset.
        byteBuffer.put(account.getBytes());
        byteBuffer.position(0x21);
        byteBuffer.put(password.getBytes());
        byteBuffer.position(0x35);

        // From 0x35 the zero fields fill offsets 53 to 63, leaving the position at 64 for
        // setTLVBuffer.
        byteBuffer.putInt(0x00);
        byteBuffer.putShort((short) 0); //empty two byte
        byteBuffer.putInt(0);
        byteBuffer.put((byte) 0x00);
    }

    /**
     * Writes the TLV length at offset 64, copies the 76-byte header into a buffer of 70 plus the
     * TLV length, and places the TLV bytes from offset 68. For a 10-byte TLV, resultBuffer is 80
     * bytes, the TLV sits at 68 to 77 and byte 1 becomes 80. The TLV must be at least 6 bytes or
     * the header copy overflows. byteBuffer's position is not reset, so a second call writes its
     * length at 68.
     */
    public GetAnySettingsRequest setTLVBuffer(byte[] buffer) {

        byteBuffer.putInt(buffer.length);

        int tlvOffset = byteBuffer.position();
        resultBuffer = ByteBuffer.allocate(byteBuffer.array().length + buffer.length - 6);

        byte tlvSize = (byte) resultBuffer.array().length;
        byteBuffer.put(1, tlvSize);
        resultBuffer.put(byteBuffer.array());
        resultBuffer.position(tlvOffset);
        resultBuffer.put(buffer);
        return this;
    }

    /**
     * The locate step supplies the destination through the p2pd field of its JSON; a null locate
     * result is passed on as onFinish(null).
     */
    @Override
    public void execute(final CallbackI callbackI) {
        new LocateRequest(camId).execute(new CallbackI() {
            @Override
            public void onFinish(Object object) {
                if (object != null) {
                    String locateData = object.toString();
                    LocateData data = new Gson().fromJson(locateData, LocateData.class);
                    createAnySettingsRequest(data.getP2pd(), false, callbackI);
                } else {
                    callbackI.onFinish(null);
                }
            }

            @Override
            public void onError(String message) {
                callbackI.onError(message);
            }
        });
    }

    /**
     * Sends to port 27540, or 11110 when isLocalPort is true; execute always passes false. A clone
     * of resultBuffer is what goes to encryptPkt. If encryptPkt returns null, nothing is sent and
     * no callback fires.
     */
    private void createAnySettingsRequest(String fwServer, final boolean isLocalPort, final CallbackI callbackI) {
        final byte[] sendData = PacketTool.encryptPkt(resultBuffer.array().clone());

        if (sendData != null) {
            new Thread(() -> {
                try {
                    // Waits 500 ms before sending; an interrupt only prints its trace and the
                    // request still goes out.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                boolean timeout = false;
                boolean accountFault = false;
                boolean received = false;
                TLVArray tlvArr = null;

                try (DatagramSocket socket = new DatagramSocket()) {
                    // The 4000 ms timeout applies to each receive, including every later fragment
                    // of a split reply.
                    socket.setSoTimeout(4000);
                    InetAddress address = InetAddress.getByName(fwServer);
                    DatagramPacket dp = new DatagramPacket(sendData, sendData.length, address, isLocalPort ? 11110 : 27540);
                    socket.send(dp);

                    byte[] receiverBuf = new byte[4096];
                    DatagramPacket dp1 = new DatagramPacket(receiverBuf, receiverBuf.length);
                    socket.receive(dp1);
                    received = true;
                    if (dp1.getLength() >= 4) {
                        byte[] mReceivePkt = PacketTool.decryptPkt(receiverBuf.clone(), dp1.getLength() - 4);
                        // Byte 3 selects the reply kind. 0x40 carries data, 0x41 sets
                        // accountFault, and any other value leaves tlvArr null.
                        if (mReceivePkt[3] == 0x40) {
                            // Byte 63 picks the format: 0x00 is one packet parsed whole, and 0x99
                            // is the first of several fragments.
                            if ((mReceivePkt[63] & 0xff) == 0x00) {
                                tlvArr = parseMessageData(mReceivePkt);
                            }else if((mReceivePkt[63] & 0xff) == 0x99){
                                int totalSize = parseTotalSize(mReceivePkt);
                                // Bounds the declared size to 127 fragments of at most 4026
                                // payload bytes each, 511302 bytes, before allocating. The
                                // exception is thrown after the first reply, so the caller gets
                                // onFinish(null).
                                if (totalSize < 0 || totalSize > 0x7f * (receiverBuf.length - 70)) {
                                    throw new IOException("Invalid message size: " + totalSize);
                                }
                                ByteBuffer messageByteBuffer = ByteBuffer.allocate(totalSize);
                                // The low seven bits of byte 1 are the fragment count, valid only
                                // when the high bit is set. Otherwise the count is 0 until a later
                                // fragment carries the high bit. Example: with three fragments and
                                // the last marked 0x83, the loop stops when recvCnt reaches 3.
                                int totalPacketCnt = mReceivePkt[1] & 0x7f;
                                messageByteBuffer.put(parseSplitPacket(mReceivePkt, dp1.getLength()));
                                if((mReceivePkt[1] & 0x80) != 0x80){
                                    totalPacketCnt = 0;
                                }
                                int recvCnt = 1;
                                while (totalPacketCnt!= recvCnt) {
                                    byte[] receiverBuf1 = new byte[4096];
                                    DatagramPacket dp2 = new DatagramPacket(receiverBuf1, receiverBuf1.length);
                                    socket.receive(dp2);
                                    byte[] mReceivePkt1 = PacketTool.decryptPkt(receiverBuf1.clone(), dp2.getLength() - 4);
                                    // Fragments are appended in arrival order. More bytes than
                                    // totalSize overflow messageByteBuffer and end the request
                                    // with onFinish(null).
                                    messageByteBuffer.put(parseSplitPacket(mReceivePkt1, dp2.getLength()));
                                    if((mReceivePkt1[1] & 0x80) == 0x80){
                                        totalPacketCnt = mReceivePkt1[1] & 0x7f;
                                    }
                                    recvCnt++;
                                }
                                // Only the bytes actually written are copied out, so a total
                                // smaller than the declared size still parses.
                                byte[] buffer = new byte[messageByteBuffer.position()];
                                messageByteBuffer.position(0);
                                messageByteBuffer.get(buffer);
                                tlvArr = new TLVArray(buffer, TLV.VERSION.TWO);
                                
                            }
                        } else if (mReceivePkt[3] == 0x41) {//account fault
                            accountFault = true;
                        }
                    }
                } catch (IOException | RuntimeException exception) {
                    // only a failure before the first reply is reported as a timeout
                    timeout = !received;
                    System.out.println("GetAnySetting CameraID:" + this.camId + ", Error:" + exception.toString());
                } finally {
                    // The callback runs on this background thread in every case. A failure after
                    // the first reply still reaches onFinish, with tlvArr usually null.
                    if (!timeout) {
                        if (!accountFault) {
                            if (tlvArr != null) {
                                int lastIndex = tlvArr.size() - 1;
                                // A last TLV of type 205 whose length is 4 and whose third byte is
                                // nonzero is dropped before delivery; any other last entry is
                                // kept.
                                if (tlvArr.get(lastIndex).getType() == 205
                                        && tlvArr.get(lastIndex).getLength() == 4
                                        && tlvArr.get(lastIndex).getBuffer()[2] != 0) {

                                    tlvArr.remove(lastIndex);
                                }
                            }
                            callbackI.onFinish(tlvArr);
                        } else {
                            // An account failure is delivered through onFinish as a String rather
                            // than through onError, so callers must check the result type.
                            callbackI.onFinish("Account incorrect");
                        }
                    } else {
                        callbackI.onError("Timeout");
                    }
                }
            }).start();
        }
    }

    /**
     * Reads a big-endian length at offset 64 and parses that many bytes from offset 68. A zero
     * length, a length past the packet end or any exception yields null. Each TLV's type and
     * length are printed, with four-byte values printed as ints.
     */
    private TLVArray parseMessageData(byte[] mReceivePkt) {
        try {
            if ((mReceivePkt[63] & 0xff) != 0x00 && mReceivePkt[63] != 0x99) {
                System.out.println("parse failedNumber1:" + (mReceivePkt[63] & 0xff));

                return null;
            }

            ByteBuffer byteBuffer = ByteBuffer.wrap(mReceivePkt);
            System.out.println("parse failedNumber2:" + (mReceivePkt[63] & 0xff));
            byteBuffer.position(64);
            int length = byteBuffer.getInt();
            System.out.println("length:" + length);
            if (length == 0 || byteBuffer.remaining() < length) {
                return null;
            }
            byte[] tlvBuffer = new byte[length];
            byteBuffer.get(tlvBuffer);

            TLVArray tlvArray = new TLVArray(tlvBuffer, TLV.VERSION.TWO);
            for (TLV t : tlvArray) {
                System.out.printf("\n type: %d, length: %d", t.getType(), t.getLength());
                if (t.getLength() == 4) {
                    System.out.printf(", value: %d", ByteBuffer.wrap(t.getBuffer()).getInt());
                }
            }
            return tlvArray;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns length minus 70 bytes starting at offset 68, stopping two bytes short of the
     * datagram length; a 1000-byte datagram gives 930 bytes. Datagrams under 70 bytes, or longer
     * than the buffer allows, throw IllegalArgumentException.
     */
    private byte[] parseSplitPacket(byte[] mReceivePkt, int length) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(mReceivePkt);
        byteBuffer.position(64);
        byteBuffer.getInt();
        if (length < 70 || length - 70 > byteBuffer.remaining()) {
            throw new IllegalArgumentException("Invalid packet length: " + length);
        }
        byte[] tlvBuffer = new byte[length - 70];
        byteBuffer.get(tlvBuffer);
        return tlvBuffer;
    }
    /**
     * Reads the declared total message size as a big-endian int at offset 64 of the first
     * fragment.
     */
    private int parseTotalSize(byte[] mReceivePkt) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(mReceivePkt);
        byteBuffer.position(64);
        return byteBuffer.getInt();
    }
}
