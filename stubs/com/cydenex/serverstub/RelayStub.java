// Stands in for the locate/relay servers on UDP port 27540 (NewRequest.LocateRequest,
// GetAnySettingsRequest, SetAnySettingsRequest; reached through -Dlocate.servers). A locate
// request is answered from the device file. A settings request is relayed to the device it names,
// and the devices live in the libGSSc stand-in (com.cydenex.gsscstub), which answers it directly,
// with or without the app's own libGSSc session (the device controls run while the app is in the
// background): the request's TLV items go there as a Z-Wave "transparent" request (type 0xFD)
// with the header's account and password, and the items of its answer come back in the settings
// reply. Every packet goes through PacketTool's codec, as on the real wire.
package com.cydenex.serverstub;

import com.cydenex.NewRequest.PacketTool;
import com.cydenex.gsscstub.GsscStub;
import com.cydenex.serverstub.ServerStubs.Device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class RelayStub {
    static final int PORT = 27540;
    private static final int LOCATE = 0xC8, GET = 0x3F, SET = 0x3C;
    /** Reply types: Get data / bad account, Set done / bad account. */
    private static final int GET_DATA = 0x40, GET_BAD_ACCOUNT = 0x41, SET_OK = 0x3D, SET_BAD_ACCOUNT = 0x3E;
    /** The app's receive buffers: 4096 bytes for a Get reply, 1024 for a Set reply. */
    private static final int GET_MAX = 4096, SET_MAX = 1024;
    /** libGSSc's failure reason for a wrong admin account or password. */
    private static final int REASON_BAD_ACCOUNT = 26;

    private final List<Device> devices;
    private final DatagramSocket socket;

    RelayStub(List<Device> devices) throws IOException {
        this.devices = devices;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
    }

    void serve() {
        while (!socket.isClosed()) {
            byte[] buf = new byte[4096];
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(in);
            } catch (IOException e) {
                return;
            }
            byte[] p = PacketTool.decryptPkt(Arrays.copyOf(buf, in.getLength()));
            if (p == null || p.length < 9) continue;
            SocketAddress from = in.getSocketAddress();
            int type = p[3] & 0xff;
            if (type == LOCATE) reply(locate(p), from);
            // A relayed request waits for the device, so it gets its own thread.
            else if ((type == GET || type == SET) && p.length >= 70) new Thread(() -> reply(settings(p), from)).start();
        }
    }

    private void reply(byte[] packet, SocketAddress to) {
        if (packet == null) return;
        try {
            socket.send(new DatagramPacket(packet, packet.length, to));
        } catch (IOException e) {
            System.err.println("relay stand-in: reply failed: " + e);
        }
    }

    /**
     * 60 bytes at the offsets LocateRequest reads: camera IP 9, port 13, latency 15, updated time
     * 16 (LE), NAT type 24, model 25, function version 27, WAN IP 28, function bits 33-39,
     * firmware 44 (LE), configuration 48 (LE). An unknown or offline camera has IP 0.0.0.0.
     */
    private byte[] locate(byte[] p) {
        ByteBuffer b = ByteBuffer.wrap(header(p, 60, LOCATE + 1));
        Device d = ServerStubs.device(devices, camId(p));
        if (d != null && d.online) {
            byte[] here = {127, 0, 0, 1};
            b.position(9);
            b.put(here).putShort((short) PORT).put((byte) 0);
            b.putInt(16, Integer.reverseBytes((int) (System.currentTimeMillis() / 1000)));
            b.put(24, (byte) 1).put(25, (byte) d.model).put(27, (byte) d.functionVersion);
            b.position(28);
            b.put(here);
            for (int i = 0; i < 7 && 2 * i + 1 < d.functionBits.length(); i++)
                b.put(33 + i, (byte) Integer.parseInt(d.functionBits.substring(2 * i, 2 * i + 2), 16));
            b.putInt(44, Integer.reverseBytes(d.firmware)).putInt(48, Integer.reverseBytes(d.configVersion));
        }
        return PacketTool.encryptPkt(b.array());
    }

    /**
     * Settings request: account at 13 and password at 33 (20 bytes each), TLV length at 64, TLV
     * items (version 2) at 68. No answer from the device leaves the request unanswered, as does a
     * Set the device refuses for another reason than the account.
     */
    private byte[] settings(byte[] p) {
        boolean set = (p[3] & 0xff) == SET;
        int len = Math.max(0, Math.min(ByteBuffer.wrap(p).getInt(64), p.length - 70));
        byte[] answer = relay(camId(p), text(p, 13), text(p, 33), set, Arrays.copyOfRange(p, 68, 68 + len));
        if (answer == null) return null;
        int code = answer[0], reason = answer[1];
        byte[] items = Arrays.copyOfRange(answer, 2, answer.length);
        if (code != 0 && reason == REASON_BAD_ACCOUNT) return packet(p, set ? SET_BAD_ACCOUNT : GET_BAD_ACCOUNT, new byte[0]);
        if (code != 0 && set) return null;
        // A failed Get carries no items, which the app takes as no result.
        return packet(p, set ? SET_OK : GET_DATA, fit(code == 0 ? items : new byte[0], (set ? SET_MAX : GET_MAX) - 74));
    }

    /**
     * Sends the items to the device through the libGSSc stand-in and returns [response code,
     * failure reason, items of its tag 249...], or null when it does not answer.
     */
    private static byte[] relay(String camId, String account, String password, boolean set, byte[] items) {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0xAB);
        f.write(0xCD);
        f.write(0);
        f.write(0);
        f.write(2);
        f.write(0xFD);
        item(f, 1, new byte[]{0});
        item(f, 2, cString(camId));
        item(f, 14, cString(account));
        item(f, 15, cString(password));
        item(f, 248, new byte[]{(byte) (set ? 1 : 0), 0, 0, 0, 0});
        item(f, 249, items);
        item(f, 254, new byte[]{0});
        byte[] frame = f.toByteArray();
        frame[2] = (byte) ((frame.length - 4) >> 8);
        frame[3] = (byte) (frame.length - 4);
        try {
            byte[] reply = GsscStub.answer(frame);
            return reply == null ? null : answer(reply, reply.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads a libGSSc reply frame: tag 9 code, tag 10 reason, the values of every tag 249. */
    private static byte[] answer(byte[] d, int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int code = 1, reason = 0;
        boolean two = d[4] == 2;
        int pos = 6, head = two ? 4 : 2;
        while (pos + head <= n) {
            int tag = two ? ((d[pos] & 0xff) << 8) | (d[pos + 1] & 0xff) : d[pos] & 0xff;
            int len = two ? ((d[pos + 2] & 0xff) << 8) | (d[pos + 3] & 0xff) : d[pos + 1] & 0xff;
            pos += head;
            if (tag == 254 || pos + len > n) break;
            if (tag == 9 && len > 0) code = d[pos];
            else if (tag == 10 && len > 0) reason = d[pos] & 0xff;
            else if (tag == 249) out.write(d, pos, len);
            pos += len;
        }
        byte[] items = out.toByteArray();
        byte[] r = new byte[2 + items.length];
        r[0] = (byte) code;
        r[1] = (byte) reason;
        System.arraycopy(items, 0, r, 2, items.length);
        return r;
    }

    /** Whole version 2 items up to max bytes: a reply comes in one datagram of the app's buffer. */
    private static byte[] fit(byte[] items, int max) {
        int end = 0;
        while (end + 4 <= items.length) {
            int next = end + 4 + (((items[end + 2] & 0xff) << 8) | (items[end + 3] & 0xff));
            if (next > items.length || next > max) break;
            end = next;
        }
        return Arrays.copyOf(items, end);
    }

    /**
     * A settings reply: header, byte 63 = 0 (one packet), item length at 64, items at 68, two
     * spare bytes the codec uses up; then 4 bytes the app leaves out when it decodes.
     */
    private static byte[] packet(byte[] request, int type, byte[] items) {
        byte[] plain = header(request, 68 + items.length + 2, type);
        ByteBuffer.wrap(plain).putInt(64, items.length);
        System.arraycopy(items, 0, plain, 68, items.length);
        return Arrays.copyOf(PacketTool.encryptPkt(plain), plain.length + 4);
    }

    /** Key byte, then the request's header (bytes 1-8: size, sequence, type, camera id). */
    private static byte[] header(byte[] request, int size, int type) {
        byte[] b = new byte[size];
        b[0] = PacketTool.getRandomByte();
        System.arraycopy(request, 1, b, 1, 8);
        b[1] = (byte) size;
        b[3] = (byte) type;
        return b;
    }

    /** Bytes 6-8 hold the three 3-digit groups of the camera id, each minus 1. */
    private static String camId(byte[] p) {
        return String.format(Locale.ROOT, "%03d%03d%03d", (p[6] & 0xff) + 1, (p[7] & 0xff) + 1, (p[8] & 0xff) + 1);
    }

    /** A NUL-padded 20-byte text field. */
    private static String text(byte[] p, int at) {
        int end = at;
        while (end < at + 20 && end < p.length && p[end] != 0) end++;
        return new String(p, at, end - at, StandardCharsets.UTF_8);
    }

    private static byte[] cString(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), s.getBytes(StandardCharsets.UTF_8).length + 1);
    }

    private static void item(ByteArrayOutputStream f, int tag, byte[] v) {
        f.write(tag >> 8);
        f.write(tag);
        f.write(v.length >> 8);
        f.write(v.length);
        f.write(v, 0, v.length);
    }
}
