// Stands in for libGSSc's command server on UDP 127.0.0.1:6037 together with the cameras and
// gateways behind it: each request is answered as the device it names would answer it, and the
// status datagrams libGSSc pushes go to the app's ports 6039 (online status) and 6038 (Z-Wave).
package com.cydenex.gsscstub;

import com.cydenex.gsscstub.GsscDevices.Cmd;
import com.cydenex.gsscstub.GsscDevices.Device;
import com.cydenex.gsscstub.GsscDevices.Node;
import com.cydenex.gsscstub.GsscDevices.Room;
import com.cydenex.gsscstub.GsscDevices.Scene;
import com.cydenex.gsscstub.GsscFrame.Items;
import com.cydenex.gsscstub.GsscFrame.Tlv;
import com.cydenex.gsscstub.GsscFrame.Writer;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Replies carry type = request type + 1, then tag 1 (channel), 2 (device id), 9 (response code,
 * 0 = OK) and 10 (failed reason) before the data. A request naming an unknown or offline device
 * fails with reason 3; wrong admin credentials (tags 14/15) with reason 26; a wrong video
 * password on a live or recording-list request (tag 3) with reason 1. A request that names no
 * device (tag 2) goes to the device whose live stream its channel (tag 1) carries.
 */
final class GsscServer {
    static final int PORT = 6037;
    static final int ZWAVE_PORT = 6038;
    static final int STATUS_PORT = 6039;

    /** Request items that address or authorise a request rather than name a setting (68: the app's own path or client id). */
    private static final List<Integer> CONTROL = Arrays.asList(1, 2, 9, 10, 11, 14, 15, 68, 221, 248, 249);
    /** SET_*_REQ message types (and push registration) whose items change the device. */
    /** GSS_MSG_RECORDED_FILE_LIST_REQ: the recordings a camera keeps. */
    private static final int RECORDED_FILE_LIST_REQ = 78;
    /** GSS_MSG_PLAYBACK_START_REQ: a recording sent to the app, as a download reads it. */
    private static final int PLAYBACK_START_REQ = 80;
    /** GSS_MSG_SDCARD_DELETE_REQ and GSS_MSG_DEL_NAS_FILE_REQ: a recording deleted from its store. */
    private static final List<Integer> DELETE_REQ = Arrays.asList(156, 172);
    /** GSS_MSG_GET_ALL_SUPPORTED_TYPES_REQ: the variable types the device has. */
    private static final int GET_ALL_SUPPORTED_TYPES_REQ = 88;
    /** GSS_MSG_UPGRADE_IPCAM_REQ: a firmware upgrade to the version named by the image address it gives. */
    private static final int UPGRADE_IPCAM_REQ = 25;
    /** Live stream requests (camera, doorbell): the channel they open plays that device. */
    private static final List<Integer> PLAY = Arrays.asList(3, 227);
    /** GSS_MSG_STOP_REQ: the app leaves the live stream of a channel. */
    private static final int STOP_REQ = 9;
    /** Motor move (no reply), patrol set or go, patrol settings get. */
    private static final int PAN_TILT_REQ = 32, PATROL_REQ = 33, GET_PATROL_REQ = 35;
    /** GSS_MSG_AUDIO_CONTROL_REQ: talk-back on or off (item 0xB1). */
    private static final int AUDIO_CONTROL_REQ = 0x8E;
    /** GSS_MSG_GET_TEMPERATURE_RECORDS_REQ: the camera's last 720 hourly readings. */
    private static final int TEMPERATURE_RECORDS_REQ = 158;
    /** GSS_MSG_GET_DATE_TIME_INFO_REQ: answered with the device's clock and uptime. */
    private static final int GET_DATE_TIME_INFO_REQ = 128;
    /** A room's thermostat schedule: enabled, type, set point type, scale, 4 house-mode
     *  temperatures, then 7 days of a set-point count and 8 slots (hour, minute, mode, degrees). */
    private static final int SCHEDULE_LENGTH = 8 + 7 * (1 + 8 * 4);
    /** GSS_MSG_REGISTER_TOKEN_WITH_CAMID and GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID. */
    private static final List<Integer> PUSH_REGISTRATION = Arrays.asList(136, 164);
    private static final List<Integer> SET_TYPES = Arrays.asList(13, 41, 45, 65, 67, 92, 98, 102, 106, 110,
            114, 118, 122, 126, 130, 136, 137, 140, 148, 152, 162, 164, 165, 166, 167, 170);

    private final GsscDevices devices;
    private final DatagramSocket socket;
    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    /** The device id each open live channel plays. */
    private final Map<Integer, String> channels = new HashMap<>();

    /** Serves the port (PORT for the session; 0, any free port, where only answer() is used). */
    GsscServer(GsscDevices devices, int port) throws SocketException {
        this.devices = devices;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(loopback, port));
    }

    /** Makes serve() return; a receive blocked in it throws once the socket is closed. */
    void close() {
        socket.close();
    }

    void serve() {
        Thread reports = new Thread(this::reportTemperatures, "gssc-temperature");
        reports.setDaemon(true);
        reports.start();
        byte[] buf = new byte[65536];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(in);
            } catch (IOException e) {
                break;
            }
            try {
                byte[] reply = answer(buf, in.getLength());
                if (reply != null) socket.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
            } catch (Exception e) {
                // One bad request must not end the session.
                System.err.println("GSSc stand-in: request failed: " + e);
            }
        }
    }

    /** The answer to one request frame (null: none), from the devices' state. */
    byte[] answer(byte[] d, int n) {
        synchronized (devices) {
            return handle(d, n);
        }
    }

    private byte[] handle(byte[] d, int n) {
        GsscFrame f = GsscFrame.parse(d, n);
        if (f == null) return null;
        switch (f.type) {
            case 19:    // GET_CAMID_ONLINE_STATUS: the answers go to the status port, one per id
            case 38:
                for (Tlv t : f.tlvs) if (t.tag == 2) pushStatus(GsscFrame.text(t.value, 0));
                return null;
            case 15:    // GSS_MSG_AUTO_SEARCH_REQ: the LAN search names no device
                return search();
            case 31:    // indications, keep-alive and talk-back audio get no reply
            case 56:
            case 144:
                return null;
            default:
                break;
        }
        String id = f.string(2);
        Tlv ch = f.find(1);
        int channel = ch == null || ch.value.length == 0 ? 0 : ch.value[ch.value.length - 1] & 0xff;
        Device dev = devices.find(id != null ? id : channels.get(channel));
        if (f.type == STOP_REQ) channels.remove(channel);
        if (f.type == PAN_TILT_REQ) {
            if (dev != null) panTilt(f, dev);
            return null;
        }
        Writer body = new Writer();
        int fail = check(f, dev);
        if (fail == 0) {
            if (PLAY.contains(f.type)) channels.put(channel, dev.id);
            if (f.type == 0xFD) fail = gateway(f, dev, body);
            else if (f.type == PATROL_REQ || f.type == GET_PATROL_REQ) patrol(f, dev, body);
            // the device id after the audio command: the app's reader stops four bytes short of the frame's end
            else if (f.type == AUDIO_CONTROL_REQ) body.put(0xB1, f.find(0xB1) == null ? new byte[1] : f.find(0xB1).value).put(2, GsscFrame.cString(dev.id));
            else if (f.type == RECORDED_FILE_LIST_REQ) fail = recordings(f, dev, body);
            else if (f.type == PLAYBACK_START_REQ) fail = send(f, dev);
            else if (DELETE_REQ.contains(f.type)) fail = delete(f, dev);
            else if (f.type == GET_ALL_SUPPORTED_TYPES_REQ) fail = supportedTypes(f, dev, body);
            else if (f.type == UPGRADE_IPCAM_REQ) upgrade(f, dev);
            // the temperature records go last (below)
            else if (f.type != TEMPERATURE_RECORDS_REQ) fail = settings(f, dev, body);
        }
        if (fail < 0) return null;

        Writer w = new Writer();
        w.putByte(1, channel);
        if (id != null) w.put(2, GsscFrame.cString(id));
        w.putByte(9, fail == 0 ? 0 : 1);
        if (fail != 0) w.putByte(10, fail);
        else w.nested(body.nested());
        // A push registration is stored like a setting, but its answer carries the request's own
        // type and only the result (the app's readers check both, and a version 1 frame).
        if (PUSH_REGISTRATION.contains(f.type)) return w.build(f.type);
        for (Tlv t : body.items()) w.put(t.tag, t.value);
        if (f.type == TEMPERATURE_RECORDS_REQ && fail == 0) w.putLast(0xE4, temperatures(dev));
        byte[] reply = w.build(f.type + 1);
        // the camera's answer to talk-back is also pushed to the live page (GSS_MSG_AUDIO_CONTROL_REP, 143)
        if (f.type == AUDIO_CONTROL_REQ && fail == 0) push(reply, ZWAVE_PORT);
        // a camera keeping temperature records reports its reading as soon as it streams (and then every 2 s)
        if (PLAY.contains(f.type) && fail == 0 && !dev.temperatures.isEmpty()) push(temperatureStatus(channel, dev), ZWAVE_PORT);
        return reply;
    }

    /**
     * While a camera keeping temperature records streams, it reports its reading on the live
     * channel every 2 s, until the app stops that stream or the session ends.
     */
    private void reportTemperatures() {
        while (!socket.isClosed()) {
            synchronized (devices) {
                for (Map.Entry<Integer, String> c : channels.entrySet()) {
                    Device dev = devices.find(c.getValue());
                    if (dev != null && !dev.temperatures.isEmpty()) push(temperatureStatus(c.getKey(), dev), ZWAVE_PORT);
                }
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** GSS_MSG_TEMPERATURE_STATUS (154): 170 the newest reading, 173 scale 0 Celsius, 175 no alarm. */
    private static byte[] temperatureStatus(int channel, Device dev) {
        return new Writer().putByte(1, channel).putByte(170, dev.temperatures.get(719 % dev.temperatures.size()))
                .putByte(173, 0).putByte(175, 0).build(154);
    }

    /** A motor move: direction (item 41: 6 down, 7 up, 8 right, 9 left) by 8 positions a step (item 42, from 0). */
    private static void panTilt(GsscFrame f, Device dev) {
        int direction = f.find(41) == null ? 0 : GsscFrame.number(f.find(41).value);
        int by = 8 * (1 + (f.find(42) == null ? 0 : GsscFrame.number(f.find(42).value)));
        if (direction < 6 || direction > 9) return;
        int axis = direction == 8 || direction == 9 ? 0 : 1;
        dev.position[axis] = Math.max(0, Math.min(255, dev.position[axis] + (direction == 6 || direction == 8 ? by : -by)));
    }

    /**
     * Patrol (item 51: preset 0-4): item 50 = 1 stores where the motor points as the preset, 7
     * turns the motor to it. The settings (type 35) give speed (42), stay time (44), each preset
     * (45-49: tilt, pan, 0, 0) and the preset count (51).
     */
    private static void patrol(GsscFrame f, Device dev, Writer out) {
        Tlv op = f.find(50), at = f.find(51);
        int preset = at == null ? 0 : Math.min(4, GsscFrame.number(at.value));
        if (f.type == PATROL_REQ && op != null && GsscFrame.number(op.value) == 1) dev.presets[preset] = dev.position.clone();
        if (f.type == PATROL_REQ && op != null && GsscFrame.number(op.value) == 7) dev.position = dev.presets[preset].clone();
        if (f.type == PATROL_REQ) return;
        out.putByte(42, 1).putByte(44, 10);
        for (int i = 0; i < 5; i++) out.put(45 + i, new byte[]{(byte) dev.presets[i][1], (byte) dev.presets[i][0], 0, 0});
        out.putByte(51, 5);
    }

    /**
     * The temperature records (item 228): the device clock (little-endian seconds), then 720 hourly
     * readings, oldest first (-127: none).
     */
    private static byte[] temperatures(Device dev) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4 + 720).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putInt((int) (System.currentTimeMillis() / 1000));
        List<Integer> t = dev.temperatures;
        for (int i = 0; i < 720; i++) b.put((byte) (t.isEmpty() ? -127 : t.get(i % t.size())));
        return b.array();
    }

    /**
     * The LAN search answer (type 16): an item 0x0C per online LAN device, 50 bytes of
     * "id-ip-model-webport-mode-modelId-functionVersion-functionUsage" padded with NULs.
     */
    private byte[] search() {
        Writer w = new Writer().putByte(1, 0).putByte(9, 0);
        for (Device dev : devices.devices) {
            if (!dev.online || !dev.lan) continue;
            byte[] text = (dev.id + "-127.0.0.1-" + dev.model + "-80-0-" + dev.model + "-"
                    + dev.functionVersion + "-" + dev.functionUsage).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            w.put(0x0C, Arrays.copyOf(text, 50));
        }
        return w.build(16);
    }

    private int check(GsscFrame f, Device dev) {
        if (dev == null || !dev.online) return 3;
        if (f.find(14) != null || f.find(15) != null) {
            String account = f.string(14), password = f.string(15);
            // a push registration sent with empty credentials (the app's setPushNotification) is taken
            // by camera id alone; filled-in credentials are still checked
            if (PUSH_REGISTRATION.contains(f.type) && "".equals(account) && "".equals(password)) return 0;
            if (!isAdmin(dev, account, password) && !isUser(dev, account, password)) return 26;
        }
        if ((f.type == 3 || f.type == 227 || f.type == RECORDED_FILE_LIST_REQ) && f.find(3) != null
                && !f.string(3).equals(GsscFrame.text(dev.vars.get(3), 0)))
            return 1;
        return 0;
    }

    /** Item 248 (or 256, a camera's named schedules) says get or set: a first byte 1 is a set. */
    private static boolean isSet(GsscFrame f) {
        Tlv kind = f.find(248);
        if (kind == null) kind = f.find(256);
        if (kind != null) return kind.value.length > 0 && kind.value[0] == 1;
        return SET_TYPES.contains(f.type);
    }

    /**
     * Camera settings: a set request stores every item it carries; a get request is answered
     * with the stored value of each item it names (when nothing set it: a number 0, 4 bytes, for
     * an item named by a one-byte 0, else the item as sent), and then with the rest of its
     * settings page: what the device file gives that GET type and what a SET_* request (GET type
     * + 2) stored, as a device answers a page whole.
     */
    private int settings(GsscFrame f, Device dev, Writer out) {
        boolean set = isSet(f);
        Map<Integer, byte[]> page = dev.page(SET_TYPES.contains(f.type) ? f.type - 2 : f.type);
        if (f.type == GET_DATE_TIME_INFO_REQ) clock(dev, page);
        Set<Integer> named = new HashSet<>();
        for (Tlv t : f.tlvs) {
            if (CONTROL.contains(t.tag)) continue;
            named.add(t.tag);
            if (set) {
                if (t.tag == 154) dev.lists.put(154, schedules(t.value, false));
                byte[] value = kept(t);
                dev.vars.put(t.tag, value);
                // every page showing this setting shows the new value; a stream's format (normal 11,
                // mobile 43) is its page's own
                if (!STREAM_FORMAT.contains(t.tag))
                    for (Map<Integer, byte[]> p : dev.pages.values()) if (p.containsKey(t.tag)) p.put(t.tag, value);
                page.put(t.tag, value);
            }
            byte[] v = page.containsKey(t.tag) ? page.get(t.tag) : dev.vars.get(t.tag);
            answer(dev, out, t.tag, v != null ? v : t.value.length == 1 && t.value[0] == 0 ? new byte[4] : t.value);
        }
        if (!set) for (Map.Entry<Integer, byte[]> e : page.entrySet()) if (!named.contains(e.getKey())) answer(dev, out, e.getKey(), e.getValue());
        return 0;
    }

    /** A setting kept as a list (access points seen, schedules) is answered one item per entry. */
    private static void answer(Device dev, Writer out, int tag, byte[] v) {
        List<byte[]> entries = dev.lists.get(tag);
        if (entries == null) out.put(tag, v);
        else for (byte[] e : entries) out.put(tag, e);
    }

    /**
     * The event-action schedule as set (item 154): a count, then 12 entries of action (int), two
     * spare bytes, method, weekday flags, start and end (ints), kept as the device answers each:
     * "action-method-weekdays-start-end", the action bits unsigned (the top bit is a flag). Named
     * schedules (item 104 of schedule v2, answered as item 245) have 32-byte entries: the first
     * spare byte is the on/off status and a 16-byte name follows, answered as
     * "action-status-method-weekdays-start-end-name".
     */
    private static List<byte[]> schedules(byte[] v, boolean named) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(v);
        List<byte[]> out = new ArrayList<>();
        for (int i = 0, n = v.length < 4 ? 0 : b.getInt(); i < n && b.remaining() >= (named ? 32 : 16); i++) {
            String entry = Integer.toUnsignedString(b.getInt());
            int status = b.get() & 0xff;
            b.get();
            entry += (named ? "-" + status : "") + "-" + (b.get() & 0xff) + "-" + (b.get() & 0xff) + "-" + b.getInt() + "-" + b.getInt();
            byte[] name = new byte[named ? 16 : 0];
            b.get(name);
            out.add(GsscFrame.cString(named ? entry + "-" + GsscFrame.text(name, 0) : entry));
        }
        return out;
    }

    /** Resolution x and y, bit rate, frame rate, microphone, automatic choice. */
    private static final Set<Integer> STREAM_FORMAT = new HashSet<>(Arrays.asList(4, 5, 6, 7, 18, 19));

    /**
     * A setting as the device keeps and answers it: a set sends the resolution (4, 5) big-endian
     * and the bit rate index (6) in one byte; a get answers them little-endian and in two bytes.
     * The daylight-saving rule (114) is sent as six numbers (start month, week, weekday, end
     * month, week, weekday) and kept as the text of a TZ rule, "M3.5.0,M10.5.0".
     */
    private static byte[] kept(Tlv t) {
        byte[] v = t.value;
        if (t.tag == 114 && v.length == 6)
            return GsscFrame.cString(String.format(Locale.US, "M%d.%d.%d,M%d.%d.%d", v[0], v[1], v[2], v[3], v[4], v[5]));
        if ((t.tag == 4 || t.tag == 5) && t.value.length == 2) return new byte[]{t.value[1], t.value[0]};
        if (t.tag == 6 && t.value.length == 1) return new byte[]{0, t.value[0]};
        return t.value;
    }

    /**
     * A firmware upgrade: the device answers on 6038 (26). It does not fetch the image: it reads
     * the version from the file name at the end of the HTTP address (item 246, "fw_<version>.bin",
     * as the firmware server stand-in names it), reports made-up progress there, 400 ms a step
     * (27: status 30 - 1 downloading, 2 erasing, 3 writing, 4 done - and percent 31), then
     * restarts on that version. An address with no such name is reported as a file error (6).
     */
    private void upgrade(GsscFrame f, Device dev) {
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("fw_(\\d+)\\.bin$").matcher(String.valueOf(f.string(246)));
        Integer version = name.find() ? Integer.valueOf(name.group(1)) : null;
        int[][] steps = version == null ? new int[][]{{6, 0}} : new int[][]{{1, 0}, {1, 50}, {2, 70}, {3, 90}, {4, 100}};
        new Thread(() -> {
            // the device id goes last: the app's reader stops four bytes short of the frame's end
            push(new Writer().putByte(1, 0).putByte(9, 0).putByte(10, 0).put(2, GsscFrame.cString(dev.id)).build(26), ZWAVE_PORT);
            for (int[] step : steps) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    return;
                }
                if (step[0] == 4) synchronized (devices) {
                    dev.firmware = version;
                    dev.vars.put(39, GsscFrame.intBytes(version));
                    dev.vars.put(196, GsscFrame.intBytes(version));
                    dev.bootMillis = System.currentTimeMillis();
                }
                push(new Writer().putByte(1, 0).putByte(30, step[0]).putByte(31, step[1]).put(2, GsscFrame.cString(dev.id)).build(27), ZWAVE_PORT);
            }
        }, "gssc-upgrade").start();
    }

    /** The device clock: 115 uptime in seconds, 116 local time as "yy-M-d-H-m-s". */
    private static void clock(Device dev, Map<Integer, byte[]> page) {
        page.put(115, GsscFrame.intBytes((int) ((System.currentTimeMillis() - dev.bootMillis) / 1000)));
        page.put(116, GsscFrame.cString(new SimpleDateFormat("yy-M-d-H-m-s", Locale.US).format(new Date())));
    }

    /**
     * The supported variable types, one item 0xA4 (2-byte type) each, in place of the request's
     * 0xA4; the other items it names are answered as settings.
     */
    private int supportedTypes(GsscFrame f, Device dev, Writer out) {
        for (int type : dev.supports) out.put(0xA4, new byte[]{(byte) (type >> 8), (byte) type});
        for (Tlv t : f.tlvs) {
            if (t.tag == 0xA4 || CONTROL.contains(t.tag)) continue;
            byte[] v = dev.vars.get(t.tag);
            out.put(t.tag, v != null ? v : t.value);
        }
        return 0;
    }

    /**
     * The recordings of one store (tag 106: 0 SD card, 1 NAS, 2 time lapse): one item 103 per
     * file, named "yyyyMMdd/HHmmss.crf" (GMT) as the device stores it, then the list end (104).
     * A store the device lacks answers SD status 0 (tag 151): no card, or no NAS mounted.
     */
    private int recordings(GsscFrame f, Device dev, Writer out) {
        List<String> files = store(f, dev);
        if (files == null) {
            out.putByte(151, 0);
            return 0;
        }
        for (String name : files) out.put(103, GsscFrame.cString(name));
        out.putByte(104, 1);
        return 0;
    }

    /** The recordings of the store the request names (tag 106), null when the device lacks it. */
    private static List<String> store(GsscFrame f, Device dev) {
        Tlv kind = f.find(106);
        return dev.recordings(kind == null || kind.value.length == 0 ? 0 : kind.value[0]);
    }

    /** A recording (tag 105) deleted from its store; an unknown one fails (reason 4). */
    private static int delete(GsscFrame f, Device dev) {
        List<String> files = store(f, dev);
        return files != null && files.remove(f.string(105)) ? 0 : 4;
    }

    /**
     * A recording (tag 105) goes to the app as libGSSc hands on a stream, through NativeGSSc's
     * callbacks on channel 0: its bytes as one key frame, then the file's end, after the reply as
     * a camera streams once it has answered. The stand-in keeps no video: the bytes it holds for a
     * recording are its name. An unknown one fails (reason 4).
     */
    private int send(GsscFrame f, Device dev) {
        String name = f.string(105);
        List<String> files = store(f, dev);
        if (files == null || !files.contains(name)) return 4;
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            GsscStub.callback("callbackVideoDataWithChannel", new Class<?>[]{byte[].class, long.class, int.class, int.class},
                    name.getBytes(StandardCharsets.UTF_8), 0L, 1, 0);
            GsscStub.callback("callbackFilefinish", new Class<?>[]{int.class}, 1);
        }, "gssc-download").start();
        return 0;
    }

    /**
     * Z-Wave "transparent" requests (type 0xFD): tag 248 says get or set, tag 249 holds version 2
     * items naming what to read or change. Data records answer in the order asked; totals follow
     * them.
     */
    private int gateway(GsscFrame f, Device dev, Writer out) {
        boolean set = isSet(f);
        Tlv body = f.find(249);
        List<Tlv> asked = body == null ? Collections.emptyList()
                : GsscFrame.parseTlvs(body.value, 0, body.value.length, true, false);
        Items data = new Items(), totals = new Items();
        for (Tlv t : asked) {
            int fail = zwave(dev, t, set, data, totals);
            if (fail != 0) return fail;
        }
        out.nested(data.putAll(totals));
        return 0;
    }

    private int zwave(Device dev, Tlv t, boolean set, Items data, Items totals) {
        byte[] v = t.value;
        switch (t.tag) {
            case 0x68:  // a camera's named schedules as set (schedule v2), answered by a get of 245
                if (set) dev.lists.put(245, schedules(v, true));
                return 0;
            case 0x6A:  // event log: one segment (the value is its index) of the history
                data.put(0x6A, GsscDevices.eventSegment(dev.events, first(v)));
                return 0;
            case 0x6C:  // event log mask: which groups are logged (a set changes it)
                if (set && v.length >= 4) dev.eventMask = GsscFrame.number(v);
                data.putInt(0x6C, dev.eventMask);
                return 0;
            case 0xCF:  // all nodes: the first 30 as 207 records, the rest answer 240
                for (int i = 0; i < Math.min(30, dev.nodes.size()); i++) data.put(0xCF, GsscDevices.nodeRecord(dev.nodes.get(i)));
                return 0;
            case 0xF0:
                for (int i = 30; i < dev.nodes.size(); i++) data.put(0xF0, GsscDevices.nodeRecord(dev.nodes.get(i)));
                return 0;
            case 0xCE:  // one node's info (by index or node id); an unknown node gives no record
            case 0xD3: {
                Node n = dev.node(first(v));
                if (n != null) data.put(0xD3, GsscDevices.nodeRecord(n));
                return 0;
            }
            case 0xCC:  // node name, set as [node][name]
            case 0xD1: {
                Node n = dev.node(first(v));
                if (n == null) return 4;
                if (set) n.name = GsscFrame.text(v, rest(v));
                data.put(t.tag, v);
                return 0;
            }
            case 0xD2: {    // remove a node by id
                Node n = dev.node(first(v));
                if (n == null) return 4;
                removeNode(dev, n);
                data.put(t.tag, v);
                return 0;
            }
            case 0xCA:  // send a command to a node: [node][length][class][command][values]
                return sendData(dev, v, data);
            case 0xC8:  // inclusion: last value byte 1 starts it (the waiting device joins), 0 stops it
                if (set && v.length > 0 && v[v.length - 1] == 1 && dev.includable != null) {
                    Node n = include(dev);
                    byte[] rec = GsscDevices.nodeRecord(n);
                    // the add reply: the request's value and the new node id, then the node record
                    byte[] reply = new byte[8 + rec.length];
                    System.arraycopy(v, 0, reply, 0, Math.min(4, v.length));
                    reply[7] = (byte) n.id;
                    System.arraycopy(rec, 0, reply, 8, rec.length);
                    data.put(0xC8, reply);
                } else {
                    data.put(0xC8, v);
                }
                return 0;
            case 0xC9:  // exclusion: last value byte 1 takes out the node that joined last
                if (set && v.length > 0 && v[v.length - 1] == 1 && !dev.included.isEmpty()) {
                    Node n = dev.node(dev.included.remove(dev.included.size() - 1));
                    if (n != null) removeNode(dev, n);
                }
                data.put(0xC9, v);
                return 0;
            case 0x105: {   // a node's wake-up interval: [node int]; a set adds [seconds int]
                Node n = v.length < 4 ? null : dev.node(GsscFrame.number(v));
                if (n == null || n.wakeup == null) return 4;
                if (set && v.length >= 8) n.wakeup = GsscFrame.number(Arrays.copyOfRange(v, 4, 8));
                byte[] reply = Arrays.copyOf(GsscFrame.intBytes(n.id), 8);
                System.arraycopy(GsscFrame.intBytes(n.wakeup), 0, reply, 4, 4);
                data.put(0x105, reply);
                return 0;
            }
            case 0x121: {   // a node's association groups: [node], one record a group
                Node n = dev.node(first(v));
                if (n == null) return 4;
                for (GsscDevices.Association a : n.associations) data.put(0x121, GsscDevices.associationRecord(a));
                return 0;
            }
            case 0xE8: {    // a room sensor's history: [0 0 0 room][sensor code]
                Room r = room(dev.rooms, first(v));
                if (r == null || v.length < 5) return 4;
                List<Integer> values = r.history.getOrDefault(String.format("%02X", v[4] & 0xff), Collections.emptyList());
                // room, sensor, scale 0, one byte a value, version 1, the gateway's clock and the byte
                // count (little-endian), then the last 30 days hourly (720 values): the listed readings
                // over and over
                int count = values.isEmpty() ? 0 : 720;
                java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(16 + count).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                        .put(v, 0, 5).put(new byte[]{0, 1, 1}).putInt((int) (System.currentTimeMillis() / 1000)).putInt(count);
                for (int i = 0; i < count; i++) b.put((byte) (int) values.get(i % values.size()));
                data.put(0xE8, b.array());
                return 0;
            }
            case 0x131:     // a fixed preset: [preset 0-4][pan][tilt]
                if (set && (v.length < 3 || (v[0] & 0xff) > 4)) return 4;
                if (set) dev.presets[v[0]] = new int[]{v[1] & 0xff, v[2] & 0xff};
                data.put(0x131, v);
                return 0;
            case 0x106: {   // a room's weekly thermostat schedule: [room id]
                byte[] schedule = dev.schedules.get(first(v));
                data.put(0x106, schedule != null ? schedule : new byte[SCHEDULE_LENGTH]);
                return 0;
            }
            case 0x107:     // set a room's schedule: [room id][schedule record]
                if (v.length < 1 + SCHEDULE_LENGTH) return 4;
                dev.schedules.put(v[0] & 0xff, Arrays.copyOfRange(v, 1, 1 + SCHEDULE_LENGTH));
                data.put(0x107, v);
                return 0;
            case 0xCD:  // totals: nodes, then rooms, scenes and house mode as the summary record
                totals.putInt(0xCD, dev.nodes.size()).putInt(0xDB, dev.rooms.size())
                        .putInt(0xE4, dev.scenes.size()).putInt(0xF1, dev.houseMode);
                return 0;
            case 0xDB:
                totals.putInt(0xDB, dev.rooms.size());
                return 0;
            case 0xE4:
                totals.putInt(0xE4, dev.scenes.size());
                return 0;
            case 0xF5:
                totals.putInt(0xF5, dev.groups.size());
                return 0;
            case 0xF8:
                totals.putInt(0xF8, dev.hotkeys.size());
                return 0;
            case 0xF1:  // house mode: 1 home, 2 sleep, 4 away
                if (set) dev.houseMode = GsscFrame.number(v);
                data.putInt(0xF1, dev.houseMode);
                return 0;
            case 0xDA:  // room 0 first: the devices that no room holds
                data.put(0xDA, GsscDevices.roomRecord(unassigned(dev)));
                for (Room r : dev.rooms) data.put(0xDA, GsscDevices.roomRecord(r));
                return 0;
            case 0xF4:
                for (Room r : dev.groups) data.put(0xF4, GsscDevices.roomRecord(r));
                return 0;
            case 0xD9: {
                Room r = first(v) == 0 ? unassigned(dev) : room(dev, first(v));
                if (r != null) data.put(0xD9, GsscDevices.roomRecord(r));
                return 0;
            }
            case 0xD4:  // add a room or a group by name; the reply carries the new record
            case 0xF3: {
                List<Room> list = t.tag == 0xD4 ? dev.rooms : dev.groups;
                Room r = new Room();
                // rooms and groups share one id space on the gateway (the room items name either by id)
                r.id = Math.max(nextId(dev.rooms), nextId(dev.groups));
                r.name = GsscFrame.text(v, 0);
                list.add(r);
                data.put(0xD9, GsscDevices.roomRecord(r));
                return 0;
            }
            case 0xD5: {
                Room r = room(dev, first(v));
                if (r == null) return 4;
                dev.rooms.remove(r);
                dev.groups.remove(r);
                data.put(t.tag, v);
                return 0;
            }
            case 0xD6:  // add or remove a node of a room: [room][node]
            case 0xD7: {
                Room r = room(dev, first(v));
                int node = second(v);
                if ((r == null && first(v) != 0) || dev.node(node) == null) return 4;
                if (r == null) {
                    // room 0: leaving it is joining another room; joining it leaves every room
                    if (t.tag == 0xD6) for (Room x : dev.rooms) x.nodes.remove(Integer.valueOf(node));
                    r = unassigned(dev);
                } else {
                    r.nodes.remove(Integer.valueOf(node));
                    if (t.tag == 0xD6) r.nodes.add(node);
                }
                data.put(0xD9, GsscDevices.roomRecord(r));
                return 0;
            }
            case 0xD8: {    // rename a room: [room][name]
                Room r = room(dev, first(v));
                if (r == null) return 4;
                r.name = GsscFrame.text(v, rest(v));
                data.put(0xD9, GsscDevices.roomRecord(r));
                return 0;
            }
            case 0xEF: {    // switch every switch and dimmer of a room (or group) on or off: [room][length][class][command][value]
                Room r = room(dev, first(v));
                if (r == null) return 4;
                for (int id : r.nodes) {
                    Node n = dev.node(id);
                    for (Cmd c : n == null ? Collections.<Cmd>emptyList() : n.cmds)
                        if (c.cls == 0x25 || c.cls == 0x26) setLevel(n, c, 0, new byte[]{(byte) (v[v.length - 1] == 0 ? 0 : 0xFF)});
                }
                data.put(t.tag, v);
                return 0;
            }
            case 0xDD: {    // multicast: [n][the n node ids][length][class][command][values], sent to each node as 0xCA is
                int count = v.length == 0 ? 0 : v[0] & 0xff;
                if (v.length < count + 5) return 4;
                for (int i = 1; i <= count; i++) {
                    // [node][length][class][command][values]: the last id's place takes each id in turn
                    byte[] command = Arrays.copyOfRange(v, count, v.length);
                    command[0] = v[i];
                    sendData(dev, command, new Items());
                }
                data.put(t.tag, v);
                return 0;
            }
            case 0xE3:
                for (Scene s : dev.scenes) data.put(0xE3, GsscDevices.sceneRecord(s));
                return 0;
            case 0xF7:  // hotkeys are answered as scene-info records
                for (Scene s : dev.hotkeys) data.put(0xE2, GsscDevices.sceneRecord(s));
                return 0;
            case 0xE2: {
                Scene s = scene(dev.scenes, first(v));
                if (s == null) s = scene(dev.hotkeys, first(v));
                if (s != null) data.put(0xE2, GsscDevices.sceneRecord(s));
                return 0;
            }
            case 0xDE:  // add a scene or a hotkey by name
            case 0xF6: {
                List<Scene> list = t.tag == 0xDE ? dev.scenes : dev.hotkeys;
                Scene s = new Scene();
                // scenes and hotkeys share one id space on the gateway (0xE1/0xE2 name either by id)
                s.id = Math.max(nextId(dev.scenes), nextId(dev.hotkeys));
                s.name = GsscFrame.text(v, 0);
                list.add(s);
                data.put(0xE2, GsscDevices.sceneRecord(s));
                return 0;
            }
            case 0xDF: {
                Scene s = scene(dev.scenes, first(v));
                if (s == null) s = scene(dev.hotkeys, first(v));
                if (s == null) return 4;
                dev.scenes.remove(s);
                dev.hotkeys.remove(s);
                data.put(t.tag, v);
                return 0;
            }
            case 0xE1: {    // a scene's settings: [0 0 0 id][events][actions][disable]...[event and action records]
                Scene s = scene(dev.scenes, first(v));
                if (s == null) s = scene(dev.hotkeys, first(v));
                if (s == null || v.length < 28) return 4;
                s.detail = Arrays.copyOfRange(v, 3, v.length);
                s.disabled = v[6] != 0;
                data.put(0xE2, GsscDevices.sceneRecord(s));
                return 0;
            }
            case 0xE0:  // rename, run or disable a scene: [scene][value]
            case 0xE5:
            case 0xE7: {
                Scene s = scene(dev.scenes, first(v));
                if (s == null && scene(dev.hotkeys, first(v)) != null && t.tag != 0xE0) {
                    // a hotkey runs (0xE5) or stops (0xE7); the app sends that without waiting, so
                    // the gateway gives no answer. A run sends the hotkey's actions to their nodes
                    // and is then done: either way the hotkey is left idle.
                    if (t.tag == 0xE5) run(dev, scene(dev.hotkeys, first(v)));
                    scene(dev.hotkeys, first(v)).status = 0;
                    return -1;
                }
                if (s == null) s = scene(dev.hotkeys, first(v));
                if (s == null) return 4;
                if (t.tag == 0xE0) s.name = GsscFrame.text(v, rest(v));
                else if (t.tag == 0xE5) s.status = 1;
                else s.disabled = second(v) != 0;
                data.put(0xE2, GsscDevices.sceneRecord(s));
                return 0;
            }
            case 0xD0:  // Z-Wave reset: every node leaves the network (and its rooms and groups)
                dev.nodes.clear();
                dev.included.clear();
                for (Room r : dev.rooms) r.nodes.clear();
                for (Room r : dev.groups) r.nodes.clear();
                data.put(t.tag, v);
                return 0;
            case 0xFA:  // add a user account (its record with id 0): it takes the next free id
            case 0xFC: {    // change the account the record names
                if (v.length < 114) return 4;
                GsscDevices.User u = null;
                for (GsscDevices.User x : dev.users) if (x.id == first(v)) u = x;
                if (t.tag == 0xFA) {
                    u = new GsscDevices.User();
                    for (GsscDevices.User x : dev.users) u.id = Math.max(u.id, x.id);
                    u.id++;
                    dev.users.add(u);
                }
                if (u == null) return 4;
                GsscDevices.account(u, v);
                data.put(0xFD, GsscDevices.userRecord(u, dev.users.indexOf(u)));
                return 0;
            }
            case 0xFE:  // user accounts: one record each
                for (int i = 0; i < dev.users.size(); i++) data.put(0xFD, GsscDevices.userRecord(dev.users.get(i), i));
                return 0;
            case 0xFB: {    // remove a user account by id
                int id = first(v);
                if (!dev.users.removeIf(u -> u.id == id)) return 4;
                data.put(t.tag, v);
                return 0;
            }
            case 0x102:     // back the Z-Wave settings up now
                dev.backup = backup(dev);
                dev.jobStart = System.currentTimeMillis();
                data.put(t.tag, v);
                return 0;
            case 0x103:     // restore another gateway's backup: its id, admin account, password (NUL-ended)
                return restore(dev, v, data);
            case 0x104:     // the running job's progress in percent: it takes the device two seconds
                data.putInt(0x104, dev.jobStart == 0 ? 0
                        : (int) Math.min(100, (System.currentTimeMillis() - dev.jobStart) / 20));
                return 0;
            case 0x109: {   // search the extension devices of a kind: [kind][0][0x99: connected ones only]
                if (v.length < 3) return 4;
                java.io.ByteArrayOutputStream found = new java.io.ByteArrayOutputStream();
                int count = 0;
                for (GsscDevices.ExtDevice e : dev.extDevices) {
                    if (e.type != v[0] || (v[2] == (byte) 0x99 && e.status != 1)) continue;
                    byte[] name = e.id.getBytes(StandardCharsets.US_ASCII);
                    found.write(e.status);
                    found.write(name.length);
                    found.write(name, 0, name.length);
                    count++;
                }
                byte[] head = {v[0], 0, (byte) count};
                byte[] reply = Arrays.copyOf(head, 3 + found.size());
                System.arraycopy(found.toByteArray(), 0, reply, 3, found.size());
                data.put(0x109, reply);
                return 0;
            }
            case 0x10A:     // connect one: [kind][0][id]; disconnect (0x10C) one, or all of the kind when no id
            case 0x10C: {
                String id = v.length > 2 ? GsscFrame.text(v, 2) : "";
                boolean any = false;
                for (GsscDevices.ExtDevice e : dev.extDevices) {
                    if (v.length == 0 || e.type != v[0] || !(e.id.equals(id) || (id.isEmpty() && t.tag == 0x10C))) continue;
                    e.status = t.tag == 0x10A ? 1 : 0;
                    any = true;
                }
                if (!any) return 4;
                data.put(t.tag, v);
                return 0;
            }
            case 0x11B:     // SmartStart list: [DSK (16)][name]; the listed device joins under that name
            case 0x11C: {   // (an S2 inclusion's PIN, shorter than a DSK, is only taken)
                if (v.length >= 16) {
                    String dsk = GsscFrame.hex(Arrays.copyOf(v, 16));
                    dev.provisioning.remove(dsk);
                    if (t.tag == 0x11B) {
                        dev.provisioning.put(dsk, GsscFrame.text(v, 16));
                        if (dev.includable != null) include(dev).name = GsscFrame.text(v, 16);
                    }
                }
                data.put(t.tag, v);
                return 0;
            }
            case 0xDC: {    // a room's or group's record whole, as 0xDA and 0xF4 give it: name 4-27, id 28, sensors 32-34, members from 40
                Room r = v.length < 40 ? null : room(dev, v[28] & 0xff);
                if (r != null) {
                    r.name = GsscFrame.text(v, 4);
                    r.tempNode = v[32] & 0xff;
                    r.humiNode = v[33] & 0xff;
                    r.luxNode = v[34] & 0xff;
                    r.nodes.clear();
                    for (int i = 40; i < v.length; i++) r.nodes.add(v[i] & 0xff);
                    data.put(0xD9, GsscDevices.roomRecord(r));
                    return 0;
                }
            }   // the room pages' shorter form, [room][camera][sensors], falls through: kept as set
            default:    // anything else is kept as set and read back as kept
                if (set) dev.zwave.put(t.tag, v);
                // before anything sets it, what the device file gives "page" 253 (0xFD)
                byte[] kept = dev.zwave.containsKey(t.tag) ? dev.zwave.get(t.tag) : dev.page(0xFD).get(t.tag);
                data.put(t.tag, kept != null ? kept : v);
                return 0;
        }
    }

    /**
     * The waiting device joins: a copy of the gateway's includable node, nameless, with the
     * lowest free node id from 2 (node 1 is the gateway itself).
     */
    private static Node include(Device dev) {
        Node n = new Node();
        n.id = 2;
        while (dev.node(n.id) != null) n.id++;
        n.capability = dev.includable.capability;
        n.security = dev.includable.security;
        n.basic = dev.includable.basic;
        n.generic = dev.includable.generic;
        n.specific = dev.includable.specific;
        for (Cmd c : dev.includable.cmds) {
            Cmd copy = new Cmd();
            copy.cls = c.cls;
            copy.len = c.len;
            copy.action = c.action;
            copy.params = c.params;
            n.cmds.add(copy);
        }
        dev.nodes.add(n);
        dev.included.add(n.id);
        return n;
    }

    /** Whether account and password are the device's admin login (variables 109 and 110). */
    private static boolean isAdmin(Device dev, String account, String password) {
        return String.valueOf(account).equals(GsscFrame.text(dev.vars.get(109), 0))
                && String.valueOf(password == null ? "" : password).equals(GsscFrame.text(dev.vars.get(110), 0));
    }

    /** Whether account and password are those of one of the gateway's users (either credential form). */
    private static boolean isUser(Device dev, String account, String password) {
        for (GsscDevices.User u : dev.users) {
            if ((u.name.equals(account) || GsscStub.credentialToWire(u.name).equals(account))
                    && (u.password.equals(password) || GsscStub.credentialToWire(u.password).equals(password))) return true;
        }
        return false;
    }

    /** Room 0, the gateway's own: every node that no other room holds. */
    private static Room unassigned(Device dev) {
        Room r = new Room();
        r.name = "Unassigned";
        for (Node n : dev.nodes) {
            boolean placed = false;
            for (Room x : dev.rooms) placed |= x.nodes.contains(n.id);
            if (!placed) r.nodes.add(n.id);
        }
        return r;
    }

    private static String backup(Device dev) {
        GsscDevices.Backup b = new GsscDevices.Backup();
        b.nodes = dev.nodes;
        b.rooms = dev.rooms;
        b.groups = dev.groups;
        b.scenes = dev.scenes;
        b.hotkeys = dev.hotkeys;
        return new Gson().toJson(b);
    }

    /** The named gateway's backup replaces this one's settings, if its admin login is right. */
    private int restore(Device dev, byte[] v, Items data) {
        String[] parts = new String(v, StandardCharsets.UTF_8).split("\0", -1);
        Device from = parts.length < 3 ? null : devices.find(parts[0]);
        if (from == null) return 3;
        if (!isAdmin(from, parts[1], parts[2])) return 26;
        if (from.backup == null) return 4;
        GsscDevices.Backup b = new Gson().fromJson(from.backup, GsscDevices.Backup.class);
        dev.nodes = b.nodes;
        dev.rooms = b.rooms;
        dev.groups = b.groups;
        dev.scenes = b.scenes;
        dev.hotkeys = b.hotkeys;
        dev.jobStart = System.currentTimeMillis();
        data.put(0x103, v);
        return 0;
    }

    /**
     * A hotkey's actions as set (0xE1: after the 20-byte head, 32 bytes each: node, room, camera,
     * delay, command length, class, command, 25 parameters), each sent to its node as a node
     * command (0xCA: node, length, class, command, values) is. An action holds the state its node
     * is to report (command 3 of its class), which the gateway sets (command 1).
     */
    private void run(Device dev, Scene hotkey) {
        byte[] d = hotkey.detail;
        for (int i = 0, at = 20; d != null && i < (d[2] & 0xff) && at + 32 <= d.length; i++, at += 32) {
            int length = Math.min(27, d[at + 4] & 0xff);
            byte[] command = Arrays.copyOf(new byte[]{d[at], (byte) length}, 2 + length);
            System.arraycopy(d, at + 5, command, 2, length);
            if (length > 1 && command[3] == 3) command[3] = 1;
            sendData(dev, command, new Items());
        }
    }

    private int sendData(Device dev, byte[] v, Items data) {
        Node n = v.length < 4 ? null : dev.node(v[0] & 0xff);
        if (n == null) return 4;
        // a multi-channel encapsulation (0x60 0x0D, source, channel, class, command, values) sets
        // the command of that class kept for that channel (channel, 0, class, command, values)
        boolean encap = v.length > 8 && (v[2] & 0xff) == 0x60 && (v[3] & 0xff) == 0x0D;
        int at = encap ? 6 : 2;
        for (Cmd c : n.cmds) {
            // Command 1 is a set; its first value becomes the class's reported level.
            boolean named = encap ? c.cls == 0x60 && c.params()[0] == v[5] && c.params()[2] == v[6] : c.cls == (v[2] & 0xff);
            if (named && (v[at + 1] & 0xff) == 1 && v.length > at + 2) setLevel(n, c, encap ? 4 : 0, Arrays.copyOfRange(v, at + 2, v.length));
        }
        // Master Code Set (0x63 0x0E: length, digits): the panel reports its code as class 0xFF command 0xFE
        if ((v[2] & 0xff) == 0x63 && (v[3] & 0xff) == 0x0E && v.length > 5) {
            for (Cmd c : n.cmds) {
                if (c.cls != 0xFF || c.action != 0xFE) continue;
                c.p = Arrays.copyOf(Arrays.copyOfRange(v, 5, v.length), 25);
                c.len = 2 + v.length - 5;
            }
        }
        if ((v[2] & 0xff) == 0x70 && v.length > 4) configuration(n, v[3] & 0xff, Arrays.copyOfRange(v, 4, v.length));
        data.put(0xCA, v);
        return 0;
    }

    /**
     * Configuration (class 0x70): a Set (command 4: parameter, size, value) is kept; a Get
     * (command 5: parameter) leaves the parameter's Report (command 6: parameter, size, value;
     * one byte, the node's starting value, when never set) among its commands, where the node
     * info shows it.
     */
    private static void configuration(Node n, int command, byte[] v) {
        if (command == 4 && v.length > 1) n.config.put(v[0] & 0xff, Arrays.copyOf(v, Math.min(v.length, 2 + (v[1] & 0xff))));
        if (command != 5) return;
        int initial = n.parameters.getOrDefault(String.valueOf(v[0] & 0xff), 0);
        byte[] report = n.config.getOrDefault(v[0] & 0xff, new byte[]{v[0], 1, (byte) initial});
        Cmd c = null;
        for (Cmd x : n.cmds) if (x.cls == 0x70) c = x;
        if (c == null) {
            c = new Cmd();
            c.cls = 0x70;
            n.cmds.add(c);
        }
        c.action = 6;
        c.len = 2 + report.length;
        c.p = Arrays.copyOf(report, 25);
    }

    /**
     * Sets a switch level (0xFF = on; a dimmer tops out at 99), at parameter byte at, and reports
     * it on 6038 as the gateway does: a Z-Wave event in tag 215 (GSS_VAR_ZWAVE_EVENT: node, three
     * zero bytes, length, class, action, 25 parameter bytes; the form the live pages take device
     * types from), sent as type 228 (GSS_MSG_UPDATE_CONNECTION_STATUS), which the live pages, the
     * device lists and the scene page all read. A thermostat set (classes 0x40-0x47) reports each
     * of the node's thermostat classes in turn, as the live pages redraw a thermostat's button only
     * from its set point's report. A thermostat set point (0x43) keeps all it is set to: set point
     * type, then precision, scale and size, then the value.
     */
    private void setLevel(Node n, Cmd c, int at, byte[] values) {
        int cls = at == 0 ? c.cls : c.params()[2] & 0xff;
        if (cls == 0x43) {
            System.arraycopy(values, 0, c.params(), at, Math.min(values.length, 25 - at));
            c.len = 2 + at + values.length;
        } else {
            c.params()[at] = cls == 0x26 && (values[0] & 0xff) > 99 ? 99 : values[0];
        }
        for (Cmd r : n.cmds) {
            if (r != c && ((cls & 0xF8) != 0x40 || (r.cls & 0xF8) != 0x40)) continue;
            byte[] rec = new byte[32];
            rec[0] = (byte) n.id;
            rec[4] = (byte) r.len;
            rec[5] = (byte) r.cls;
            rec[6] = (byte) r.action;
            System.arraycopy(r.params(), 0, rec, 7, 25);
            push(new Writer().putByte(1, 0).put(0xD7, rec).build(228), ZWAVE_PORT);
        }
    }

    /** Online status of one id (type 0x14) to the status port, as libGSSc pushes it. */
    void pushStatus(String id) {
        Device dev = devices.find(id);
        Writer w = new Writer().putByte(1, 0).put(2, GsscFrame.cString(id)).putByte(9, 0);
        w.putByte(16, dev != null && dev.online ? 1 : 0);
        if (dev != null) {
            w.putByte(40, dev.model)
                    .put(39, GsscFrame.intBytes(dev.firmware))
                    .put(196, GsscFrame.intBytes(dev.firmware))
                    .put(107, functionData(dev))
                    .put(197, GsscFrame.intBytes(dev.configVersion))
                    .put(198, GsscFrame.cString(String.valueOf(dev.model)));
        }
        push(w.build(0x14), STATUS_PORT);
    }

    /** Item 107 (GSS_VAR_SPECIAL_FEATURE): function version, function usage, the 7 function bytes. */
    private static byte[] functionData(Device dev) {
        byte[] v = new byte[9];
        v[0] = (byte) dev.functionVersion;
        v[1] = (byte) dev.functionUsage;
        System.arraycopy(dev.bits(), 0, v, 2, 7);
        return v;
    }

    private void push(byte[] frame, int port) {
        try {
            socket.send(new DatagramPacket(frame, frame.length, loopback, port));
        } catch (IOException e) {
            // Nobody listening is not an error for a push.
        }
    }

    // Ids in values: a 4-byte big-endian int when the value has room for it and starts with
    // zeros, else one byte. The second id or a name follows the first.
    private static boolean wide(byte[] v) {
        return v.length >= 4 && v[0] == 0 && v[1] == 0 && v[2] == 0;
    }

    private static int first(byte[] v) {
        return wide(v) ? GsscFrame.number(v) : v.length == 0 ? 0 : v[0] & 0xff;
    }

    private static int rest(byte[] v) {
        return wide(v) ? 4 : 1;
    }

    private static int second(byte[] v) {
        int at = rest(v);
        if (wide(v) && v.length >= 8) return GsscFrame.number(Arrays.copyOfRange(v, 4, 8));
        return v.length > at ? v[at] & 0xff : 0;
    }

    private static Room room(List<Room> list, int id) {
        for (Room r : list) if (r.id == id) return r;
        return null;
    }

    /** A node leaves the gateway, and with it every room and group that held it. */
    private static void removeNode(Device dev, Node n) {
        dev.nodes.remove(n);
        for (Room r : dev.rooms) r.nodes.remove(Integer.valueOf(n.id));
        for (Room r : dev.groups) r.nodes.remove(Integer.valueOf(n.id));
    }

    /** A room or a group: the gateway numbers both in one id space, and the room items name either. */
    private static Room room(Device dev, int id) {
        Room r = room(dev.rooms, id);
        return r != null ? r : room(dev.groups, id);
    }

    private static Scene scene(List<Scene> list, int id) {
        for (Scene s : list) if (s.id == id) return s;
        return null;
    }

    private static int nextId(List<?> list) {
        int max = 0;
        for (Object o : list) max = Math.max(max, o instanceof Room ? ((Room) o).id : ((Scene) o).id);
        return max + 1;
    }
}
