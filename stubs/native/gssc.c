/*
 * Stands in for libGSSc, the native camera/gateway client that com.cydenex.GSSc.NativeGSSc loads
 * with System.loadLibrary("GSSc"). This shim exports every native method NativeGSSc declares and
 * hands each call to the static method of the same name and signature in
 * com.cydenex.gsscstub.GsscStub (stubs/com/cydenex/gsscstub), where the stand-in does its work.
 *
 * Inside Robolectric NativeGSSc is loaded by the sandbox class loader, so GsscStub is looked up
 * through NativeGSSc's own class loader (ClassLoader.loadClass), not through FindClass. If that
 * fails, the Java exception stays pending and is thrown to the caller.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libGSSc.so gssc.c
 */
#include <jni.h>

static jclass stub;

/* Finds GsscStub (once) and the named static method (once per call site); 0 on failure. */
static int method(JNIEnv *env, jclass cls, jmethodID *m, const char *name, const char *sig)
{
    if (!stub) {
        jclass classClass = (*env)->GetObjectClass(env, cls);
        jmethodID getLoader = (*env)->GetMethodID(env, classClass, "getClassLoader", "()Ljava/lang/ClassLoader;");
        jobject loader = (*env)->CallObjectMethod(env, cls, getLoader);
        if ((*env)->ExceptionCheck(env) || !loader)
            return 0;
        jmethodID loadClass = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, loader), "loadClass",
                                                  "(Ljava/lang/String;)Ljava/lang/Class;");
        jobject found = (*env)->CallObjectMethod(env, loader, loadClass,
                                                 (*env)->NewStringUTF(env, "com.cydenex.gsscstub.GsscStub"));
        if ((*env)->ExceptionCheck(env) || !found)
            return 0;
        stub = (jclass) (*env)->NewGlobalRef(env, found);
    }
    if (!*m)
        *m = (*env)->GetStaticMethodID(env, stub, name, sig);
    return *m != 0;
}

/* Each export keeps its method id in a static and passes its arguments as a jvalue array. */
#define ARGS(n) static jmethodID m; jvalue a[n]
#define CALL(T, name, sig) (method(env, cls, &m, name, sig) ? (*env)->CallStatic##T##MethodA(env, stub, m, a) : 0)
#define CALL_VOID(name, sig) if (method(env, cls, &m, name, sig)) (*env)->CallStaticVoidMethodA(env, stub, m, a)

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_entryPoint(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "entryPoint", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_endThread(JNIEnv *env, jclass cls, jint status)
{
    ARGS(1); a[0].i = status;
    return CALL(Int, "endThread", "(I)I");
}

JNIEXPORT jstring JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1information(JNIEnv *env, jclass cls, jint type, jstring send)
{
    ARGS(2); a[0].i = type; a[1].l = send;
    return (jstring) CALL(Object, "native_get_information", "(ILjava/lang/String;)Ljava/lang/String;");
}

JNIEXPORT jbyteArray JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1encode_1UTF8_1To_1ourCodec(JNIEnv *env, jclass cls, jstring input, jint size)
{
    ARGS(2); a[0].l = input; a[1].i = size;
    return (jbyteArray) CALL(Object, "native_encode_UTF8_To_ourCodec", "(Ljava/lang/String;I)[B");
}

JNIEXPORT jbyteArray JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1decode_1ourCodec_1To_1UTF8(JNIEnv *env, jclass cls, jbyteArray input, jint size)
{
    ARGS(2); a[0].l = input; a[1].i = size;
    return (jbyteArray) CALL(Object, "native_decode_ourCodec_To_UTF8", "([BI)[B");
}

JNIEXPORT jbyteArray JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1auth_1token_1by_1id_1password(JNIEnv *env, jclass cls, jstring id, jstring password, jstring authInfo)
{
    ARGS(3); a[0].l = id; a[1].l = password; a[2].l = authInfo;
    return (jbyteArray) CALL(Object, "native_get_auth_token_by_id_password", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)[B");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_saveRGB565ToDisk(JNIEnv *env, jclass cls, jstring imagePath)
{
    ARGS(1); a[0].l = imagePath;
    return CALL(Int, "saveRGB565ToDisk", "(Ljava/lang/String;)I");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1set_1h264(JNIEnv *env, jclass cls, jint index)
{
    ARGS(1); a[0].i = index;
    CALL_VOID("native_set_h264", "(I)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_stop(JNIEnv *env, jclass cls)
{
    ARGS(1);
    CALL_VOID("stop", "()V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1set_1live_1full_1screen(JNIEnv *env, jclass cls, jint full_screen)
{
    ARGS(1); a[0].i = full_screen;
    CALL_VOID("native_set_live_full_screen", "(I)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1gl_1create(JNIEnv *env, jclass cls)
{
    ARGS(1);
    CALL_VOID("native_gl_create", "()V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1gl_1resize(JNIEnv *env, jclass cls, jint width, jint height)
{
    ARGS(2); a[0].i = width; a[1].i = height;
    CALL_VOID("native_gl_resize", "(II)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1gl_1move(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
    ARGS(2); a[0].f = x; a[1].f = y;
    CALL_VOID("native_gl_move", "(FF)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1gl_1scale(JNIEnv *env, jclass cls, jfloat scale)
{
    ARGS(1); a[0].f = scale;
    CALL_VOID("native_gl_scale", "(F)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1gl_1reInit(JNIEnv *env, jclass cls)
{
    ARGS(1);
    CALL_VOID("native_gl_reInit", "()V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1gl_1set_1local_1playback(JNIEnv *env, jclass cls, jint isEnter)
{
    ARGS(1); a[0].i = isEnter;
    CALL_VOID("native_gl_set_local_playback", "(I)V");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1gl_1local_1playback_1render(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_gl_local_playback_render", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1sdcardplay_1firstFramePtss(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_sdcardplay_firstFramePtss", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1sdcardplay_1currentInsertPtsms(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_sdcardplay_currentInsertPtsms", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1sdcardplay_1alredayDecodePtsms(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_sdcardplay_alredayDecodePtsms", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1sdcardplay_1keyframe(JNIEnv *env, jclass cls, jint seconds)
{
    ARGS(1); a[0].i = seconds;
    return CALL(Int, "native_get_sdcardplay_keyframe", "(I)I");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1set_1local_1keyframeNo(JNIEnv *env, jclass cls, jint pts_sec, jint unixSec)
{
    ARGS(2); a[0].i = pts_sec; a[1].i = unixSec;
    CALL_VOID("native_set_local_keyframeNo", "(II)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1to_1gssc_1playback_1command_1for_1thread(JNIEnv *env, jclass cls, jint commond, jstring url)
{
    ARGS(2); a[0].i = commond; a[1].l = url;
    CALL_VOID("native_to_gssc_playback_command_for_thread", "(ILjava/lang/String;)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1set_1local_1finish_1status(JNIEnv *env, jclass cls, jint isFinish)
{
    ARGS(1); a[0].i = isFinish;
    CALL_VOID("native_set_local_finish_status", "(I)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1start(JNIEnv *env, jclass cls)
{
    ARGS(1);
    CALL_VOID("native_start", "()V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1end(JNIEnv *env, jclass cls)
{
    ARGS(1);
    CALL_VOID("native_end", "()V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1live_1temp_1path(JNIEnv *env, jclass cls, jstring livePath, jstring tempPath)
{
    ARGS(2); a[0].l = livePath; a[1].l = tempPath;
    CALL_VOID("native_live_temp_path", "(Ljava/lang/String;Ljava/lang/String;)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_dropbox_1temp_1path(JNIEnv *env, jclass cls, jstring dropboxTempPath, jstring dropboxPath)
{
    ARGS(2); a[0].l = dropboxTempPath; a[1].l = dropboxPath;
    CALL_VOID("dropbox_temp_path", "(Ljava/lang/String;Ljava/lang/String;)V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1set_1close_1op_1to_1GSSc(JNIEnv *env, jclass cls, jint isClose)
{
    ARGS(1); a[0].i = isClose;
    CALL_VOID("native_set_close_op_to_GSSc", "(I)V");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1thread_1status(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_thread_status", "()I");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1start_1callback(JNIEnv *env, jclass cls)
{
    ARGS(1);
    CALL_VOID("native_start_callback", "()V");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1gl_1reInit_1for_1resume(JNIEnv *env, jclass cls)
{
    ARGS(1);
    CALL_VOID("native_gl_reInit_for_resume", "()V");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1network_1connection(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_network_connection", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1jitter_1debug_1buffer_1status(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_jitter_debug_buffer_status", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1jitter_1debug_1buffer_1status_1WithChannel(JNIEnv *env, jclass cls, jint index)
{
    ARGS(1); a[0].i = index;
    return CALL(Int, "native_get_jitter_debug_buffer_status_WithChannel", "(I)I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1jitter_1debug_1fps(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_jitter_debug_fps", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1jitter_1debug_1fps_1WithChannel(JNIEnv *env, jclass cls, jint index)
{
    ARGS(1); a[0].i = index;
    return CALL(Int, "native_get_jitter_debug_fps_WithChannel", "(I)I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1collect_1packets_1result(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_collect_packets_result", "()I");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1to_1gssc_1audio_1ptsms_1time(JNIEnv *env, jclass cls, jlong value)
{
    ARGS(1); a[0].j = value;
    CALL_VOID("native_to_gssc_audio_ptsms_time", "(J)V");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1jitter_1decode_1status(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_jitter_decode_status", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1camera_1nat_1type(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_camera_nat_type", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1viewer_1nat_1type(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_viewer_nat_type", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1viewer_1upnp_1status(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_viewer_upnp_status", "()I");
}

JNIEXPORT jfloat JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1x_1shift(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Float, "native_get_x_shift", "()F");
}

JNIEXPORT jfloat JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1y_1shift(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Float, "native_get_y_shift", "()F");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1width(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_width", "()I");
}

JNIEXPORT jint JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1get_1height(JNIEnv *env, jclass cls)
{
    ARGS(1);
    return CALL(Int, "native_get_height", "()I");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1chage_1network_1for_1sdcard(JNIEnv *env, jclass cls, jint isWifi)
{
    ARGS(1); a[0].i = isWifi;
    CALL_VOID("native_chage_network_for_sdcard", "(I)V");
}

JNIEXPORT jboolean JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1checkCameraIsInLan(JNIEnv *env, jclass cls, jstring camid)
{
    ARGS(1); a[0].l = camid;
    return CALL(Boolean, "native_checkCameraIsInLan", "(Ljava/lang/String;)Z");
}

JNIEXPORT jstring JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1getDoorbellPlaybackUrl(JNIEnv *env, jclass cls, jstring cameraid)
{
    ARGS(1); a[0].l = cameraid;
    return (jstring) CALL(Object, "native_getDoorbellPlaybackUrl", "(Ljava/lang/String;)Ljava/lang/String;");
}

JNIEXPORT void JNICALL Java_com_cydenex_GSSc_NativeGSSc_native_1playback_1command(JNIEnv *env, jclass cls, jint gLLivePlaybackEnum, jint pausePlay, jint channel)
{
    ARGS(3); a[0].i = gLLivePlaybackEnum; a[1].i = pausePlay; a[2].i = channel;
    CALL_VOID("native_playback_command", "(III)V");
}
