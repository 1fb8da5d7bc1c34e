// Stands in for the cameras and Z-Wave gateways that libGSSc reaches over the network: their
// accounts, settings and Z-Wave nodes, rooms, scenes and hotkeys, read from stubs/gssc-devices.json
// (or the file named by -Dgssc.devices) and changed as requests arrive.
package com.cydenex.gsscstub;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device file and the live state built from it. Field names are the JSON keys. Records are
 * written in the layouts the app's gateway parsers read (ZwaveParseData and its users): offsets
 * below are within the value of each version 2 item.
 */
final class GsscDevices {
    String doorbellUrl;
    List<Device> devices = new ArrayList<>();

    static final class Device {
        String id;
        String name = "";
        int model;
        String admin = "admin";
        String password = "";
        String videoPassword = "";
        boolean online = true;
        boolean lan = true;
        int firmware;
        int configVersion;
        int functionVersion;
        int functionUsage;
        String functionBits = "00000000000000";
        int houseMode = 1;
        /** Push on/off (item 252) as the app last registered it with its token; off until it does. */
        int push;
        List<String> cameras = new ArrayList<>();
        List<Node> nodes = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
        List<Room> groups = new ArrayList<>();
        List<Scene> scenes = new ArrayList<>();
        List<Scene> hotkeys = new ArrayList<>();
        /** The gateway's user accounts (user management). */
        List<User> users = new ArrayList<>();
        /** The Z-Wave settings as last backed up (JSON of a Backup), null before any backup. */
        transient String backup;
        /** When the running backup or restore started (0: none); its progress follows the clock. */
        transient long jobStart;
        /** Recording file names by store; a missing store (null) is no SD card / no NAS. */
        List<String> sdCard;
        List<String> nas;
        List<String> timeLapse;
        /** GSS variable types the device reports as supported (GET_ALL_SUPPORTED_TYPES). */
        List<Integer> supports = new ArrayList<>();
        /**
         * Settings pages by their GET request type: variable tag -> value (a number is a 4-byte
         * int, "0x..." hex bytes, other text a C string). A get of that type answers the page.
         */
        Map<String, Map<String, Object>> settings = new HashMap<>();
        /**
         * The settings pages by GET type: the values a get of that type answers, besides and
         * before the device-wide vars (a tag may read differently in two pages).
         */
        transient Map<Integer, Map<Integer, byte[]>> pages;
        /** When the device "booted" (the stand-in loaded it): its uptime counts from here. */
        transient long bootMillis;
        /** The event log, any order, and the mask of the groups it shows (item 108; all by default). */
        List<Event> events = new ArrayList<>();
        int eventMask = 0x7F;
        /** Settings answered as one item per entry (a list in the file): tag -> entries. */
        transient Map<Integer, List<byte[]>> lists = new HashMap<>();
        /** GSS variables (tag -> value) of the camera settings, filled and changed by requests. */
        transient Map<Integer, byte[]> vars;
        /** Z-Wave items (tag -> value) set through tag 249 that have no structure of their own. */
        transient Map<Integer, byte[]> zwave;
        /** A device waiting to join: each inclusion adds a copy of it with the next free node id. */
        Node includable;
        /** Devices of other kinds that the gateway can reach (extension gateways, IR and A/C bridges). */
        List<ExtDevice> extDevices = new ArrayList<>();
        /** The SmartStart provisioning list: DSK in hex -> name. */
        transient Map<String, String> provisioning = new LinkedHashMap<>();
        /** Node ids that came in by inclusion, newest last: an exclusion takes out the newest. */
        transient List<Integer> included = new ArrayList<>();
        /** Weekly thermostat schedule records by room id, as set through item 0x107. */
        transient Map<Integer, byte[]> schedules = new HashMap<>();
        /** A camera's hourly temperature readings (degrees C, oldest first), over and over for the 720 hours it reports. */
        List<Integer> temperatures = new ArrayList<>();
        /** Where the camera's pan/tilt motor points (pan, tilt; 0-255 each) and its five patrol presets. */
        transient int[] position = new int[2];
        transient int[][] presets = new int[5][2];

        /** The files of a store by its playback type: 0 SD card, 1 NAS, 2 time lapse. */
        List<String> recordings(int type) {
            return type == 1 ? nas : type == 2 ? timeLapse : sdCard;
        }

        Map<Integer, byte[]> page(int getType) {
            return pages.computeIfAbsent(getType, k -> new LinkedHashMap<>());
        }

        Node node(int id) {
            for (Node n : nodes) if (n.id == id) return n;
            return null;
        }

        /** The 7 function-bit bytes (the app treats any other length as "no bits"). */
        byte[] bits() {
            byte[] b = new byte[7];
            for (int i = 0; i < 7 && 2 * i + 1 < functionBits.length(); i++)
                b[i] = (byte) Integer.parseInt(functionBits.substring(2 * i, 2 * i + 2), 16);
            return b;
        }
    }

    static final class Node {
        int id;
        String name = "";
        int capability = 0x53;
        int security;
        int basic = 4;
        int generic;
        int specific;
        List<Cmd> cmds = new ArrayList<>();
        /** Wake-up interval in seconds of a battery node (item 0x105), null when it has none. */
        Integer wakeup;
        /** The node's association groups (item 0x121). */
        List<Association> associations = new ArrayList<>();
        /** Configuration parameters the node starts with: number -> one-byte value (0 when not listed). */
        Map<String, Integer> parameters = new HashMap<>();
        /** Configuration parameter values as set (parameter -> parameter, size, value). */
        transient Map<Integer, byte[]> config = new HashMap<>();
    }

    /** An association group: id, most nodes it holds, name, member nodes, command class/command pairs (hex). */
    static final class Association {
        int id;
        int max;
        String name = "";
        List<Integer> nodes = new ArrayList<>();
        String cmds = "";
    }

    /**
     * A device reached through the gateway's extension items: kind (2 gateway, 3 ABUS, 5 NESS,
     * 6 Zmote, 7 Wi-Fi device, 8 MCS type C, 9 Daikin, 10 Wi-Fi relay), id, state (0 free, 1
     * connected).
     */
    static final class ExtDevice {
        int type;
        String id = "";
        int status;
    }

    /** One command-class status of a node: class, command length, action, parameter bytes (hex). */
    static final class Cmd {
        int cls;
        int len = 3;
        int action = 3;
        String params = "";
        transient byte[] p;

        byte[] params() {
            if (p == null) {
                p = new byte[25];
                for (int i = 0; i < 25 && 2 * i + 1 < params.length(); i++)
                    p[i] = (byte) Integer.parseInt(params.substring(2 * i, 2 * i + 2), 16);
            }
            return p;
        }
    }

    static final class Room {
        int id;
        String name = "";
        String camera = "";
        int tempNode;
        int humiNode;
        int luxNode;
        List<Integer> nodes = new ArrayList<>();
        /** Stored sensor readings by sensor code in hex ("11" temperature, "22" humidity, "33" light), oldest first. */
        Map<String, List<Integer>> history = new HashMap<>();
    }

    /** One entry of a gateway's event log: kind (1 camera, 2 device, 3 room, 4 scene), id, event, action, time (Unix s). */
    static final class Event {
        int type;
        int id;
        int event;
        int action;
        long time;
    }

    /** A user account: name and password as the gateway keeps them, authority bits, schedule method. */
    static final class User {
        int id;
        String name = "";
        String password = "";
        String code = "";
        int authority;
        int method = 8;
        /** The account as last added or changed (item 0xFA/0xFC), or null. */
        transient byte[] record;
    }

    /** What a backup keeps of a gateway: its nodes, rooms, groups, scenes and hotkeys. */
    static final class Backup {
        List<Node> nodes;
        List<Room> rooms;
        List<Room> groups;
        List<Scene> scenes;
        List<Scene> hotkeys;
    }

    static final class Scene {
        int id;
        String name = "";
        boolean disabled;
        int status;
        int weekdays;
        int method;
        int houseMode;
        /** The scene's settings as last set (item 0xE1, from its id byte on), or null. */
        transient byte[] detail;
    }

    /**
     * Reads -Dgssc.devices, else stubs/gssc-devices.json under the working directory (the
     * project root for the build's tests and start command), else gssc-devices.json on the class
     * path. A missing file gives no devices: every request is then answered as "not found".
     */
    static GsscDevices load() {
        String path = System.getProperty("gssc.devices", "stubs/gssc-devices.json");
        GsscDevices d = null;
        try {
            File f = new File(path);
            if (f.isFile()) {
                try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                    d = new Gson().fromJson(r, GsscDevices.class);
                }
            } else {
                try (InputStream in = GsscDevices.class.getResourceAsStream("/gssc-devices.json")) {
                    if (in != null) d = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), GsscDevices.class);
                }
            }
        } catch (Exception e) {
            System.err.println("GSSc stand-in: cannot read " + path + ": " + e);
        }
        if (d == null) d = new GsscDevices();
        for (Device dev : d.devices) initVars(dev);
        return d;
    }

    Device find(String id) {
        if (id == null) return null;
        for (Device dev : devices) if (dev.id.equals(id)) return dev;
        return null;
    }

    /** The settings a camera reports before anything sets them, from its entry in the file. */
    private static void initVars(Device d) {
        d.vars = new HashMap<>();
        d.zwave = new HashMap<>();
        d.vars.put(109, GsscFrame.cString(GsscStub.credentialToWire(d.admin)));
        d.vars.put(110, GsscFrame.cString(GsscStub.credentialToWire(d.password)));
        d.vars.put(3, GsscFrame.cString(GsscStub.credentialToWire(d.videoPassword)));
        d.vars.put(176, GsscFrame.cString(d.name));
        d.vars.put(40, new byte[]{(byte) d.model});
        d.vars.put(39, GsscFrame.intBytes(d.firmware));
        d.vars.put(196, GsscFrame.intBytes(d.firmware));
        d.vars.put(156, new byte[]{127, 0, 0, 1});
        d.vars.put(252, new byte[]{(byte) d.push});
        d.vars.put(250, new byte[]{(byte) d.cameras.size()});
        d.vars.put(251, GsscFrame.cString(String.join("", d.cameras)));
        // the alarm e-mail addresses (136-138) and the event-action schedules (154; named, of
        // schedule v2, 245): none until the file or a set gives some
        for (int tag = 136; tag <= 138; tag++) d.vars.put(tag, GsscFrame.cString(""));
        d.lists.put(154, new ArrayList<>());
        d.lists.put(245, new ArrayList<>());
        d.pages = new HashMap<>();
        d.bootMillis = System.currentTimeMillis();
        for (Map.Entry<String, Map<String, Object>> page : d.settings.entrySet()) {
            Map<Integer, byte[]> values = d.page(Integer.parseInt(page.getKey()));
            for (Map.Entry<String, Object> e : page.getValue().entrySet()) {
                int tag = Integer.parseInt(e.getKey());
                if (e.getValue() instanceof List) {
                    List<byte[]> entries = new ArrayList<>();
                    for (Object o : (List<?>) e.getValue()) entries.add(settingValue(o));
                    d.lists.put(tag, entries);
                }
                values.put(tag, settingValue(e.getValue() instanceof List ? "" : e.getValue()));
            }
        }
    }

    private static byte[] settingValue(Object v) {
        if (v instanceof Number) return GsscFrame.intBytes(((Number) v).intValue());
        String s = String.valueOf(v);
        if (!s.startsWith("0x")) return GsscFrame.cString(s);
        byte[] b = new byte[(s.length() - 2) / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 + 2 * i, 4 + 2 * i), 16);
        return b;
    }

    /**
     * Node record (items 207/240/211), value offsets: 0-3 node id (int), 4 capability, 5
     * security, 6 inactive hours, 7 basic, 8 generic, 9 specific, 10 node id, 11-30 name, 31
     * command count, then 28 bytes per command: length, class, action, 25 parameter bytes.
     */
    static byte[] nodeRecord(Node n) {
        // At most 7 commands, so that a record fits one version 1 tag 249 (255 bytes).
        List<Cmd> cmds = n.cmds.subList(0, Math.min(7, n.cmds.size()));
        byte[] r = new byte[32 + 28 * cmds.size()];
        System.arraycopy(GsscFrame.intBytes(n.id), 0, r, 0, 4);
        r[4] = (byte) n.capability;
        r[5] = (byte) n.security;
        r[7] = (byte) n.basic;
        r[8] = (byte) n.generic;
        r[9] = (byte) n.specific;
        r[10] = (byte) n.id;
        name(r, 11, 19, n.name);
        r[31] = (byte) cmds.size();
        int p = 32;
        for (Cmd c : cmds) {
            r[p] = (byte) c.len;
            r[p + 1] = (byte) c.cls;
            r[p + 2] = (byte) c.action;
            System.arraycopy(c.params(), 0, r, p + 3, 25);
            p += 28;
        }
        return r;
    }

    /**
     * Room or group record (items 218/217/244), value offsets: 0-3 room id (int), 4-26 name, 28
     * room id, 29-31 camera id as three bytes (each 3-digit group minus 1, all 0 for none),
     * 32/33/34 temperature, humidity and light sensor node ids, 38-39 member count, 40 on one
     * node id per byte.
     */
    static byte[] roomRecord(Room room) {
        byte[] r = new byte[40 + room.nodes.size()];
        System.arraycopy(GsscFrame.intBytes(room.id), 0, r, 0, 4);
        name(r, 4, 22, room.name);
        r[28] = (byte) room.id;
        if (room.camera != null && room.camera.length() == 9) {
            for (int i = 0; i < 3; i++) r[29 + i] = (byte) (Integer.parseInt(room.camera.substring(3 * i, 3 * i + 3)) - 1);
        }
        r[32] = (byte) room.tempNode;
        r[33] = (byte) room.humiNode;
        r[34] = (byte) room.luxNode;
        r[38] = (byte) (room.nodes.size() >> 8);
        r[39] = (byte) room.nodes.size();
        for (int i = 0; i < room.nodes.size(); i++) r[40 + i] = (byte) (int) room.nodes.get(i);
        return r;
    }

    /**
     * Association group record (item 0x121): 0 group id, 1 most nodes, 2 node count, 3 command
     * bytes, 4-27 name, 28-47 member node ids, then the command class/command pairs.
     */
    static byte[] associationRecord(Association a) {
        byte[] r = new byte[48 + a.cmds.length() / 2];
        r[0] = (byte) a.id;
        r[1] = (byte) a.max;
        r[2] = (byte) Math.min(20, a.nodes.size());
        r[3] = (byte) (a.cmds.length() / 2);
        name(r, 4, 24, a.name);
        for (int i = 0; i < r[2]; i++) r[28 + i] = (byte) (int) a.nodes.get(i);
        for (int i = 0; i < r[3]; i++) r[48 + i] = (byte) Integer.parseInt(a.cmds.substring(2 * i, 2 * i + 2), 16);
        return r;
    }

    /**
     * Scene or hotkey record (items 227/226), value offsets: 0-3 scene id (int), 4-27 name, 28
     * scene id, 29 event count, 30 action count, 31 disabled, 32 status, 36 weekday flags, 37
     * schedule method, 38 house mode, 40-43 and 44-47 start and end time (little-endian). No
     * events or actions are kept, so both counts are 0.
     */
    static byte[] sceneRecord(Scene s) {
        if (s.detail != null) {
            // the settings as set, behind the id and name; disable and run state stay current
            byte[] r = new byte[28 + s.detail.length];
            System.arraycopy(GsscFrame.intBytes(s.id), 0, r, 0, 4);
            name(r, 4, 23, s.name);
            System.arraycopy(s.detail, 0, r, 28, s.detail.length);
            if (r.length > 32) {
                r[31] = (byte) (s.disabled ? 1 : 0);
                r[32] = (byte) s.status;
            }
            return r;
        }
        byte[] r = new byte[48];
        System.arraycopy(GsscFrame.intBytes(s.id), 0, r, 0, 4);
        name(r, 4, 23, s.name);
        r[28] = (byte) s.id;
        r[31] = (byte) (s.disabled ? 1 : 0);
        r[32] = (byte) s.status;
        r[36] = (byte) s.weekdays;
        r[37] = (byte) s.method;
        r[38] = (byte) s.houseMode;
        return r;
    }

    /** Entries per event-log segment; the app asks for segments 0 to 7. */
    static final int EVENTS_PER_SEGMENT = 30;

    /**
     * Event-log segment (item 106): 0-3 segment index, 4-7 its entry count (little-endian), then
     * 8 bytes per entry: kind, id, event, action, time (little-endian). Segment 0 holds the newest
     * entries; each segment lists its entries oldest first.
     */
    static byte[] eventSegment(List<Event> events, int segment) {
        List<Event> newest = new ArrayList<>(events);
        newest.sort((a, b) -> Long.compare(b.time, a.time));
        int from = Math.min(newest.size(), segment * EVENTS_PER_SEGMENT);
        List<Event> part = newest.subList(from, Math.min(newest.size(), from + EVENTS_PER_SEGMENT));
        byte[] r = new byte[8 + 8 * part.size()];
        System.arraycopy(GsscFrame.intBytes(segment), 0, r, 0, 4);
        r[4] = (byte) part.size();
        int p = r.length;
        for (Event e : part) {   // newest first, so written from the end backwards
            p -= 8;
            r[p] = (byte) e.type;
            r[p + 1] = (byte) e.id;
            r[p + 2] = (byte) e.event;
            r[p + 3] = (byte) e.action;
            for (int i = 0; i < 4; i++) r[p + 4 + i] = (byte) (e.time >> (8 * i));
        }
        return r;
    }

    /**
     * User account record (item 0xFD), 114 bytes: 0-3 account id, 4 index, 5-36 name, 37-68
     * password, 69-76 user code (NUL-padded text), 77 authority, 78 lock node count, 79-98 lock
     * nodes and their flags, 99 weekdays, 100 schedule method, 101-108 start and end, 109 code
     * index, 110-113 reserved.
     */
    static byte[] userRecord(User u, int index) {
        if (u.record != null) {
            // the account as set, under its id and place in the list
            byte[] r = u.record.clone();
            System.arraycopy(GsscFrame.intBytes(u.id), 0, r, 0, 4);
            r[4] = (byte) index;
            return r;
        }
        byte[] r = new byte[114];
        System.arraycopy(GsscFrame.intBytes(u.id), 0, r, 0, 4);
        r[4] = (byte) index;
        text(r, 5, 31, u.name);
        text(r, 37, 31, u.password);
        text(r, 69, 7, u.code);
        r[77] = (byte) u.authority;
        r[100] = (byte) u.method;
        return r;
    }

    /** An account set from its record (layout as in userRecord). */
    static void account(User u, byte[] r) {
        u.record = Arrays.copyOf(r, 114);
        u.name = GsscFrame.text(Arrays.copyOfRange(r, 5, 37), 0);
        u.password = GsscFrame.text(Arrays.copyOfRange(r, 37, 69), 0);
        u.code = GsscFrame.text(Arrays.copyOfRange(r, 69, 77), 0);
        u.authority = r[77] & 0xff;
        u.method = r[100] & 0xff;
    }

    private static void text(byte[] r, int at, int max, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, r, at, Math.min(max, b.length));
    }

    /** Writes a name, cut to max bytes so that a NUL always follows it in the field. */
    private static void name(byte[] r, int at, int max, String s) {
        byte[] b = GsscStub.native_encode_UTF8_To_ourCodec(s, 0);
        System.arraycopy(b, 0, r, at, Math.min(max, b.length));
    }
}
