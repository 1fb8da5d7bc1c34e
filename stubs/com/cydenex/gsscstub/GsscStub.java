// Stands in for libGSSc, the native camera/gateway client behind com.cydenex.GSSc.NativeGSSc.
// stubs/native/gssc.c exports NativeGSSc's native methods and hands each call to the static
// method of the same name and signature here. The session serves UDP 127.0.0.1:6037 as the
// devices of stubs/gssc-devices.json (GsscServer). No video or audio is produced: live views show
// their own loading state, and the frame, jitter and fps figures stay at zero. A downloaded
// recording reaches the app through NativeGSSc's frame callbacks, as libGSSc hands streams on.
//
// The name codec ("ourCodec") is the identity: names go to and come from the devices as UTF-8.
package com.cydenex.gsscstub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class GsscStub {
    private static final Object LOCK = new Object();
    private static GsscDevices devices;
    private static GsscServer server;
    private static boolean stopRequested;

    // The view offset set by native_gl_move, read back by native_get_x/y_shift.
    private static float shiftX, shiftY;

    private GsscStub() {
    }

    /** The device state lives for the process, so it survives a stop and a restart of the session. */
    static GsscDevices devices() {
        synchronized (LOCK) {
            if (devices == null) devices = GsscDevices.load();
            return devices;
        }
    }

    /** Serves 6037 until endThread; returns at once when the port cannot be had. */
    public static int entryPoint() {
        GsscServer s;
        synchronized (LOCK) {
            stopRequested = false;
            try {
                s = new GsscServer(devices(), GsscServer.PORT);
            } catch (Exception e) {
                System.err.println("GSSc stand-in: cannot bind 127.0.0.1:" + GsscServer.PORT + ": " + e);
                return -1;
            }
            server = s;
        }
        s.serve();
        synchronized (LOCK) {
            if (server == s) server = null;
        }
        return 0;
    }

    private static GsscServer direct;

    /**
     * Answers one request frame as the devices would without the app's session (the relay
     * stand-in reaches them so): the same device state, through a server of its own.
     */
    public static byte[] answer(byte[] frame) throws java.net.SocketException {
        GsscServer s;
        synchronized (LOCK) {
            if (direct == null) direct = new GsscServer(devices(), 0);
            s = direct;
        }
        return s.answer(frame, frame.length);
    }

    /** Calls NativeGSSc's static callback of this name and signature, as libGSSc does through JNI. */
    static void callback(String name, Class<?>[] types, Object... args) {
        try {
            Class.forName("com.cydenex.GSSc.NativeGSSc", true, GsscStub.class.getClassLoader()).getMethod(name, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            System.err.println("GSSc stand-in: callback " + name + " failed: " + e);
        }
    }

    public static int endThread(int status) {
        synchronized (LOCK) {
            stopRequested = true;
            if (server != null) {
                server.close();
                server = null;
            }
        }
        return 0;
    }

    public static int native_get_thread_status() {
        synchronized (LOCK) {
            return server != null && !stopRequested ? 1 : 0;
        }
    }

    public static int native_get_network_connection() {
        return native_get_thread_status();
    }

    public static byte[] native_encode_UTF8_To_ourCodec(String input, int size) {
        return input == null ? new byte[0] : input.getBytes(StandardCharsets.UTF_8);
    }

    /** Bytes up to the first NUL within size (the whole array when size is 0 or too large). */
    public static byte[] native_decode_ourCodec_To_UTF8(byte[] input, int size) {
        if (input == null) return new byte[0];
        int end = size > 0 ? Math.min(size, input.length) : input.length;
        int n = 0;
        while (n < end && input[n] != 0) n++;
        return Arrays.copyOf(input, n);
    }

    /**
     * The form in which the app sends admin accounts and passwords: they pass through the app's
     * credential codec (utility.AESUtils.encryptDecryptString) before they are sent, so the
     * device side codes the typed values of the device file the same way to compare them. That
     * codec swaps each of '!'..'~' with its partner; partners are neighbours when those
     * characters are ordered by their AES-ECB encryption (a block holding just the character)
     * under the first 16 bytes of SHA-256("AESUtils.credential"). Other characters stay.
     */
    static String credentialToWire(String plain) {
        if (plain == null) return "";
        char[] table = credentialTable();
        char[] c = plain.toCharArray();
        for (int i = 0; i < c.length; i++) if (c[i] >= '!' && c[i] <= '~') c[i] = table[c[i] - '!'];
        return new String(c);
    }

    private static char[] pairs;

    private static synchronized char[] credentialTable() {
        if (pairs != null) return pairs;
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest("AESUtils.credential".getBytes(StandardCharsets.UTF_8)), 16);
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            int n = '~' - '!' + 1;
            Character[] order = new Character[n];
            long[] rank = new long[n];
            for (int i = 0; i < n; i++) {
                order[i] = (char) ('!' + i);
                byte[] block = new byte[16];
                block[0] = (byte) ('!' + i);
                byte[] enc = aes.doFinal(block);
                for (int j = 0; j < 8; j++) rank[i] = (rank[i] << 8) | (enc[j] & 0xff);
            }
            Arrays.sort(order, Comparator.comparingLong(ch -> rank[ch - '!']));
            char[] t = new char[n];
            for (int i = 0; i < n; i += 2) {
                t[order[i] - '!'] = order[i + 1];
                t[order[i + 1] - '!'] = order[i];
            }
            pairs = t;
            return t;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean native_checkCameraIsInLan(String camId) {
        GsscDevices.Device d = devices().find(camId);
        return d != null && d.online && d.lan;
    }

    /** A token derived from id, password and auth info; empty for an unknown id or wrong password. */
    public static byte[] native_get_auth_token_by_id_password(String id, String password, String authInfo) {
        GsscDevices.Device d = devices().find(id);
        if (d == null || !d.password.equals(password)) return new byte[0];
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return md.digest((id + ":" + password + ":" + authInfo).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Recordings of a doorbell are served from this machine: -Dgssc.doorbellUrl, else the device
     * file's doorbellUrl, followed by /camId.
     */
    public static String native_getDoorbellPlaybackUrl(String camId) {
        String base = System.getProperty("gssc.doorbellUrl", devices().doorbellUrl);
        if (base == null) base = "http://127.0.0.1:8088/doorbell";
        return base + "/" + camId;
    }

    /** "id model online" of the device named by send; type is not used by the stand-in. */
    public static String native_get_information(int type, String send) {
        GsscDevices.Device d = devices().find(send);
        return d == null ? "" : d.id + " " + d.model + " " + (d.online ? 1 : 0);
    }

    /** No frame is ever decoded, so there is nothing to save: 0 is the failure the callers expect. */
    public static int saveRGB565ToDisk(String imagePath) {
        return 0;
    }

    public static int native_get_width() {
        return 0;
    }

    public static int native_get_height() {
        return 0;
    }

    public static void native_gl_move(float x, float y) {
        shiftX = x;
        shiftY = y;
    }

    public static void native_gl_reInit() {
        shiftX = shiftY = 0f;
    }

    public static void native_gl_reInit_for_resume() {
        native_gl_reInit();
    }

    public static float native_get_x_shift() {
        return shiftX;
    }

    public static float native_get_y_shift() {
        return shiftY;
    }

    /** 0 = "can init": no local file is ever demuxed into frames here. */
    public static int native_gl_local_playback_render() {
        return 0;
    }

    // Positions in a local or SD-card recording: none is ever played, so all are 0.
    public static int native_get_sdcardplay_firstFramePtss() {
        return 0;
    }

    public static int native_get_sdcardplay_currentInsertPtsms() {
        return 0;
    }

    public static int native_get_sdcardplay_alredayDecodePtsms() {
        return 0;
    }

    public static int native_get_sdcardplay_keyframe(int seconds) {
        return 0;
    }

    // The stream, render and playback controls below act on the video pipeline, which the
    // stand-in does not have (no frames are produced), so there is nothing for them to change.
    public static void native_set_h264(int index) {
    }

    public static void stop() {
    }

    public static void native_start() {
    }

    public static void native_start_callback() {
    }

    public static void native_end() {
    }

    public static void native_set_live_full_screen(int full) {
    }

    public static void native_gl_create() {
    }

    public static void native_gl_resize(int width, int height) {
    }

    public static void native_gl_scale(float s) {
    }

    public static void native_gl_set_local_playback(int isEnter) {
    }

    public static void native_set_local_keyframeNo(int ptsSec, int unixSec) {
    }

    public static void native_to_gssc_playback_command_for_thread(int command, String url) {
    }

    public static void native_set_local_finish_status(int isFinish) {
    }

    public static void native_playback_command(int kind, int op, int arg) {
    }

    public static void native_live_temp_path(String live, String temp) {
    }

    public static void dropbox_temp_path(String temp, String path) {
    }

    public static void native_set_close_op_to_GSSc(int isClose) {
    }

    public static void native_chage_network_for_sdcard(int isWifi) {
    }

    public static void native_to_gssc_audio_ptsms_time(long value) {
    }

    public static int native_get_jitter_debug_buffer_status() {
        return 0;
    }

    public static int native_get_jitter_debug_buffer_status_WithChannel(int index) {
        return 0;
    }

    public static int native_get_jitter_debug_fps() {
        return 0;
    }

    public static int native_get_jitter_debug_fps_WithChannel(int index) {
        return 0;
    }

    /** 0 = "not collecting": callers then fetch the gateway's lists one by one. */
    public static int native_collect_packets_result() {
        return 0;
    }

    /** 0: ready for commands (nothing is being decoded). */
    public static int native_get_jitter_decode_status() {
        return 0;
    }

    /** Both ends sit on this machine: a cone NAT (1) with UPnP unused (0). */
    public static int native_get_camera_nat_type() {
        return 1;
    }

    public static int native_get_viewer_nat_type() {
        return 1;
    }

    public static int native_get_viewer_upnp_status() {
        return 0;
    }
}
