/*
 * Asks a list of locate servers over UDP for a camera's current network details, trying each in
 * order until one reports a nonzero camera IP. The 60-byte request holds a random byte, fixed
 * bytes, a sequence number and three bytes from the nine-digit camera ID. It is sent encrypted to
 * port 27540. The 60-byte reply is decrypted and read field by field into LocateData, which is
 * serialized to JSON for the callback. Its p2pd field names the server that answered.
 */
package com.cydenex.NewRequest;

import com.google.gson.Gson;
import com.cydenex.NewRequest.model.parse.LocateData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LocateRequest extends BaseRequest {
    // -Dlocate.servers (comma-separated) replaces the servers, e.g. with a stand-in on this machine.
    private final String[] IPs = System.getProperty("locate.servers", "203.0.113.1,203.0.113.2,203.0.113.3").split(",");
    private ByteBuffer byteBuffer;
    private String camId;

    /**
     * Uses the same ID encoding as GetAnySettingsRequest, each three-digit group minus one, so 000
     * becomes -1 and is stored as byte 0xff. Bytes 9 to 59 stay zero.
     */
    public LocateRequest(String camId) {
        byteBuffer = ByteBuffer.allocate(60);
        this.camId = camId;
        byteBuffer.put(PacketTool.getRandomByte());
        byteBuffer.put((byte) 0x3c);
        byteBuffer.put(PacketTool.createSeqNo());
        byteBuffer.put((byte) 0xc8);
        byteBuffer.put((byte) 0x03);
        byteBuffer.put((byte) 0x88);

        int id1 = Integer.parseInt(camId.substring(0, 3)) - 1;
        int id2 = Integer.parseInt(camId.substring(3, 6)) - 1;
        int id3 = Integer.parseInt(camId.substring(6, 9)) - 1;

        byteBuffer.put((byte) id1);
        byteBuffer.put((byte) id2);
        byteBuffer.put((byte) id3);
    }

    @Override
    public void execute(final CallbackI callbackI) {
        // If encryptPkt returns null, no thread starts and the callback is never called.
        final byte[] sendData = PacketTool.encryptPkt(byteBuffer.array().clone());
        System.out.println("Locate process camId:" + camId);
        if (sendData != null) {
            new Thread(() -> {
                boolean error = false;
                int timeoutCount = 0;
                // Each server gets its own socket and a 3000 ms receive timeout. With the three
                // default servers all unreachable, about nine seconds pass before onFinish(null).
                for (String ipAddress : IPs) {
                    try (DatagramSocket socket = new DatagramSocket()) {
                        socket.setSoTimeout(3000);
                        InetAddress address = InetAddress.getByName(ipAddress);
                        DatagramPacket dp = new DatagramPacket(sendData, sendData.length, address, 27540);
                        socket.send(dp);

                        // Only 0x3C (60) bytes are received; a longer datagram is cut to that size
                        // before decryption.
                        byte[] receiverBuf = new byte[0x3C];
                        DatagramPacket dp1 = new DatagramPacket(receiverBuf, receiverBuf.length);
                        socket.receive(dp1);

                        byte[] mReceivePkt = PacketTool.decryptPkt(receiverBuf.clone());
                        String result = this.parseData(mReceivePkt, ipAddress);
                        // An empty result moves the loop to the next server. error set to true
                        // here marks success and stops the Offline report after the loop.
                        if (result.length() > 0) {
                            callbackI.onFinish(result);
                            error = true;
                            break;
                        }
                    } catch (IOException exception) {
                        timeoutCount += 1;
                        System.out.println("Locate CameraId:" + camId + ", Error:" + exception.toString());
                    }
                }
                // If all servers fail with IOException, the caller gets onFinish(null). Any
                // other failure mix, such as two timeouts and one zero-IP reply, gives
                // onError("Offline").
                if (timeoutCount == IPs.length) {
                    callbackI.onFinish(null);
                } else if (!error) {
                    callbackI.onError("Offline");
                }
            }).start();
        }
    }

    /**
     * Reads fixed offsets from the decrypted reply. The camera IP is at 9 to 12 and three bytes
     * for port and latency follow. Next come a little-endian update time at 16, four skipped
     * bytes, NAT type at 24, model ID at 25 and function version at 27. The WAN IP is at 28 to 31,
     * seven function bytes at 33 to 39, and the little-endian firmware and config versions at 44
     * and 48. The byte order goes back to big-endian after each little-endian run.
     */
    private String parseData(byte[] data, String ipAddress) {
        LocateData locateData = new LocateData();

        byte camType = data[25];
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(9);

        LocateData.CamIpBean camIpBean = new LocateData.CamIpBean();
        camIpBean.setOctet0(buffer.get() & 0xff);
        camIpBean.setOctet1(buffer.get() & 0xff);
        camIpBean.setOctet2(buffer.get() & 0xff);
        camIpBean.setOctet3(buffer.get() & 0xff);
        locateData.setCam_ip(camIpBean);

        // An all-zero camera IP returns an empty string before anything else is parsed, and
        // execute treats that as no answer from this server.
        if (camIpBean.getOctet0() == 0 && camIpBean.getOctet1() == 0 && camIpBean.getOctet2() == 0 && camIpBean.getOctet3() == 0)
            return "";

        int camPrt = buffer.getShort();
        int Latency = buffer.get() & 0xff;

        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int updated_time = buffer.getInt();
        locateData.setUpdated_time(updated_time);

        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.getInt();

        int nat_type = buffer.get() & 0xff;
        locateData.setNat_type(nat_type);

        int model_id = buffer.get() & 0xff;
        locateData.setModel_id(model_id);

        buffer.get();

        int fuction_version = buffer.get() & 0xff;
        locateData.setFunction_version(fuction_version);

        LocateData.CamWanIpBean camWanIpBean = new LocateData.CamWanIpBean();
        camWanIpBean.setOctet0(buffer.get() & 0xff);
        camWanIpBean.setOctet1(buffer.get() & 0xff);
        camWanIpBean.setOctet2(buffer.get() & 0xff);
        camWanIpBean.setOctet3(buffer.get() & 0xff);
        locateData.setCam_wan_ip(camWanIpBean);

        buffer.get();

        LocateData.FunctionBitsBean functionBits = new LocateData.FunctionBitsBean();
        functionBits.set_$0(buffer.get());
        functionBits.set_$1(buffer.get());
        functionBits.set_$2(buffer.get());
        functionBits.set_$3(buffer.get());
        functionBits.set_$4(buffer.get());
        functionBits.set_$5(buffer.get());
        functionBits.set_$6(buffer.get());
        locateData.setFunction_bits(functionBits);

        buffer.getInt();

        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int firmware_version = buffer.getInt();
        locateData.setFirmware_version(firmware_version);

        int config_version = buffer.getInt();
        locateData.setConfig_version(config_version);

        buffer.order(ByteOrder.BIG_ENDIAN);

        // Records which server answered; GetAnySettingsRequest sends its settings request to this
        // address.
        locateData.setP2pd(ipAddress);

        return new Gson().toJson(locateData);
    }


}
