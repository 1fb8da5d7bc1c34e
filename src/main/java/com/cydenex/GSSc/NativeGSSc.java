/*
 * Declares the Java side of the GSSc native library, which loads when the class is first
 * initialized. It holds static native methods that Java code calls into, and static callback
 * methods that carry video, audio, jitter, metadata and frame-rate data. Most callbacks forward
 * their arguments to the VideoCenter singleton. The per-channel jitter and fps callbacks also
 * store the latest value in shared 12-slot arrays that other code can read directly.
 * GSScNativeManager drives the engine lifecycle through entryPoint, native_get_thread_status,
 * endThread and native_end.
 */
package com.cydenex.GSSc;

import android.util.Log;

import com.cydenex.svplayer.VideoCenter;

public class NativeGSSc {
    private static final String TAG = "NativeGSSc";

    /**
     * Blocks the calling thread for as long as the engine runs; GSScNativeManager runs it on its
     * own thread and treats its return as the engine having stopped.
     */
    public native static int entryPoint();

    /**
     * GSScNativeManager.stopGSSc calls this with 1 and then calls native_end.
     */
    public native static int endThread(int status);

    public native static String native_get_information(int type, String send);

    public native static byte[] native_encode_UTF8_To_ourCodec(String input, int size);

    public native static byte[] native_decode_ourCodec_To_UTF8(byte[] input, int size);

    public native static byte[] native_get_auth_token_by_id_password(String id, String password, String authInfo);

    public native static int saveRGB565ToDisk(String imagePath); // 0 success, 1 failed

    public native static void native_set_h264(int index);

    public native static void stop();

    public native static void native_set_live_full_screen(int full_screen); // 2 for land Full scrren

    public native static void native_gl_create();

    public native static void native_gl_resize(int width, int height);

    public native static void native_gl_move(float x, float y);

    public native static void native_gl_scale(float scale);

    public native static void native_gl_reInit();

    public native static void native_gl_set_local_playback(int isEnter);

    public native static int native_gl_local_playback_render();  //0:can init  1:can play

    public native static int native_get_sdcardplay_firstFramePtss(); //PTS

    public native static int native_get_sdcardplay_currentInsertPtsms();

    public native static int native_get_sdcardplay_alredayDecodePtsms();

    public native static int native_get_sdcardplay_keyframe(int seconds);        //need according Timezone to adjust

    public native static void native_set_local_keyframeNo(int pts_sec, int unixSec);

    public native static void native_to_gssc_playback_command_for_thread(int commond, String url);  // commond 1 for sdcard play, 2:for dropbox play; 3 play url

    public native static void native_set_local_finish_status(int isFinish); //0 ready, 1 finish

    public native static void native_start();

    /**
     * Called by GSScNativeManager.stopGSSc right after endThread(1), while isWaitClose is set.
     */
    public native static void native_end();

    public native static void native_live_temp_path(String livePath, String tempPath);

    public native static void dropbox_temp_path(String dropboxTempPath, String dropboxPath);

    public native static void native_set_close_op_to_GSSc(int isClose); //0 Initalization GSSC. 1 close GSSc thread if need close, it is global close not only suspend, resume()

    /**
     * GSScNativeManager treats 0 as no engine thread present and any positive value as one still
     * alive that must end before a restart.
     */
    public native static int native_get_thread_status();  //if >0, mean app is alive, so want to call

    public native static void native_start_callback();

    public native static void native_gl_reInit_for_resume();

    public native static int native_get_network_connection();   //if > 0, mean is connection 0 mean free

    public native static int native_get_jitter_debug_buffer_status();

    public native static int native_get_jitter_debug_buffer_status_WithChannel(int index);

    public native static int native_get_jitter_debug_fps();

    public native static int native_get_jitter_debug_fps_WithChannel(int index);

    public native static int native_collect_packets_result(); // 0 not doing, 1 doing, 2 done

    public native static void native_to_gssc_audio_ptsms_time(long value);

    public native static int native_get_jitter_decode_status();     // check status whether can hanlde to send cmd

    public native static int native_get_camera_nat_type();  // 0 = unknown, 1 = cone, 2 = symroc, 3 = symrand, 4 = fullfiltered cone, 5 = error

    public native static int native_get_viewer_nat_type();  // 0 = unknown, 1 = cone, 2 = symroc, 3 = symrand, 4 = fullfiltered cone, 5 = error

    public native static int native_get_viewer_upnp_status();  // -1:not support for upnp 0:nothing 1:support

    public native static float native_get_x_shift();

    public native static float native_get_y_shift();

    public native static int native_get_width();

    public native static int native_get_height();

    public native static void native_chage_network_for_sdcard(int isWifi); //1 mean wifi, 0 mean 4G

    public native static boolean native_checkCameraIsInLan(String camid);   // true is in lan, false is internet cam

    public native static String native_getDoorbellPlaybackUrl(String cameraid);

    public native static void native_playback_command(int gLLivePlaybackEnum, int pausePlay, int channel);

    /**
     * Indexed by channel, so an index outside 0..11 in the callbacks throws
     * ArrayIndexOutOfBoundsException. Slots start at 0 and keep the last value written, and the
     * int jitter values widen to long here.
     */
    public static long[] gitterChangeValue = new long[12];
    /**
     * Holds the latest frame rate per channel, written only by callbackFpsCountVaule.
     */
    public static float[] fpsValue = new float[12];


    /**
     * Single-channel jitter report, forwarded without being stored.
     */
    public static void callbackGitterValue(int value)   // callback GattertValue
    {
        VideoCenter.getInstance().notifyJitterValue(value);
    }

    /**
     * Logs each metadata report, then passes the same four values on in the same order.
     */
    public static void callbackVideoMetadata(int width, int height, int isLan, int h264) { //value = 1 h264, 2 h265
        Log.i(TAG, "callbackVideoMetadata: " + "width x height = " + width + "x" + height + ", isLan = " + isLan + ", isH264 = " + h264);
        VideoCenter.getInstance().notifyVideoResolution(width, height, isLan, h264);
    }

    public static void callbackVideoData(byte[] value, long pts_ms, int size) {
        VideoCenter.getInstance().notifyVideoData(value, pts_ms, size);
    }

    public static void callbackAudioData(byte[] value, long pts_ms) {
        VideoCenter.getInstance().notifyAudioData(value, pts_ms);
    }

    public static void callbackGitterValueWithChannel(int value, int index)   // callback GattertValue
    {
        // The slot is written first, so it already holds the new value when VideoCenter is
        // notified.
        gitterChangeValue[index] = value;
        VideoCenter.getInstance().notifyJitterValueWithCannel(value, index);
    }

    public static void callbackVideoMetadataNotMatch(int index, int value) {
        VideoCenter.getInstance().notifyVideoDataNotMatch(index, value);
    }

    public static void callbackVideoInfoWithChannel(int index, byte[] ip_info, int len_ip_info) {
        // The argument order changes here: index moves behind ip_info when it is passed to
        // VideoCenter.
        VideoCenter.getInstance().notifyVideoInfoWithChannel(ip_info, index, len_ip_info);
    }

    public static void callbackVideoOSDWithChannel(long value, byte[] info, int infolen) {
        // The order of value and info is swapped when they are passed to VideoCenter.
        VideoCenter.getInstance().notifyVideoOSDWithChannel(info, value, infolen);
    }

    public static void callbackVideoMetadataWithChannel(int width, int height, int isLan, int h264, int index) { //value = 1 h264, 2 h265
        Log.d(TAG, "callbackVideoMetadataWithChannel: " + "" + width + "x" + height + ", isLan = " + isLan + ", videoType = " + h264);
        VideoCenter.getInstance().notifyVideoResolutionWithCannel(width, height, isLan, h264, index);
    }

    /**
     * One of two overloads that differ only in the timestamp type, long here and int below; Java
     * picks one by the argument type, and both forward to the same-named VideoCenter method.
     */
    public static void callbackVideoDataWithChannel(byte[] value, long pts_ms, int size, int ch) {
        VideoCenter.getInstance().notifyVideoDataWithCannel(value, pts_ms, size, ch);
    }

    public static void callbackAudioDataWithChannel(byte[] value, long pts_ms, int ch) {
        VideoCenter.getInstance().notifyAudioDataWithCannel(value, pts_ms, ch);
    }

    /**
     * Int-timestamp overload of the per-channel video callback above.
     */
    public static void callbackVideoDataWithChannel(byte[] value, int pts_ms, int size, int ch) {
        VideoCenter.getInstance().notifyVideoDataWithCannel(value, pts_ms, size, ch);
    }

    /**
     * Int-timestamp overload of the per-channel audio callback above.
     */
    public static void callbackAudioDataWithChannel(byte[] value, int pts_ms, int ch) {
        VideoCenter.getInstance().notifyAudioDataWithCannel(value, pts_ms, ch);
    }

    public static void callbackFilefinish(int ch) {
        VideoCenter.getInstance().notifyFileFinish(ch);
    }

    public static void callbackFpsCountVaule(float value, int index) {
        // Only stores the value, with no VideoCenter notification, so consumers must poll
        // fpsValue.
        fpsValue[index] = value;
    }

    static {
        // Runs once, at class initialization, so the first use of any member loads the library; if
        // it cannot be found, UnsatisfiedLinkError propagates from that first use.
        System.loadLibrary("GSSc");

    }

}
