/*
 * Holds the program's shared constants: message and variable identifiers, setting type codes,
 * device command numbers, bit masks, screen and result codes, model identifiers, log and format
 * strings, and one nested enum, Gss2Type, whose ordinals run from 0 to 120. Nothing here is
 * computed and there are no methods or mutable state. Every field is a public static final int,
 * boolean or String with a literal initializer, so each is a compile-time constant that javac
 * copies into every class that reads it; a changed value reaches those classes only when they are
 * recompiled too. Numbers are unique only inside their own group. The value 1, for example, is
 * ENABLE, BASIC_SET, EDIT_CAMERA and FAIL_CODE_OUT_OF_RESOURCE at once, so a value must be read
 * together with the group or message field it came from.
 */
package com.cydenex.mCamView2;

/**
 * Declares only static members, so callers name fields directly, for example
 * Enumerations.GSS_VAR_CHANNEL, and reach the nested enum as Enumerations.Gss2Type; no instance is
 * needed to use anything here.
 */
public class Enumerations {

	public static final String BAD_TOKEN_EXCEPTION = "BadTokenException";
	/**
	 * The exception prefixes end in " = " so the caught object can be appended straight after
	 * them. IO_EXCEPTION + e gives "IOException, ie = " followed by the text of e.toString(),
	 * because string concatenation calls String.valueOf on the object.
	 */
	public static final String IO_EXCEPTION = "IOException, ie = ";
    public static final String UNKNOWN_HOST_EXCEPTION = "UnknownHostException, uhe = ";
    public static final String SOCKET_EXCEPTION = "SocketException, se = ";
    /**
     * A complete message with no placeholder and no trailing separator, so it is logged as is
     * rather than used as a prefix.
     */
    public static final String SOCK_RECEIVE_TIMEOUT = "sock.receive timeout!!!";
    /**
     * Starts with a period and a space so it can follow a sentence that has no closing stop. For
     * example, "send failed" + DOT_ERRID + 5 reads "send failed. errId = 5".
     */
    public static final String DOT_ERRID = ". errId = ";
    public static final String FAIELD_REASON = "Faield reason = ";
    /**
     * A String.format pattern with one %d. String.format(MESSAGE_FORMAT_VERSION_XD_INCORRECT, 3)
     * gives "message format version 3 incorrect". Passing no argument throws
     * MissingFormatArgumentException, and passing a String throws
     * IllegalFormatConversionException.
     */
    public static final String MESSAGE_FORMAT_VERSION_XD_INCORRECT = "message format version %d incorrect";
    /**
     * Takes two %x arguments, in the order pkt[0] then pkt[1]. With Byte arguments, Formatter adds
     * 2^8 to negative values, so (byte) 0xAB prints as "ab". If the byte is widened to int first,
     * the same value prints as "ffffffab". Either way the "0x" is literal text in the pattern.
     */
    public static final String MAGIC_ID_INCORRECT_PKT_OXXX = "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x";
    /**
     * One %x argument. Both 31 and 0x1f format as "unknown variable 0x1f", because the pattern
     * supplies the "0x" and %x prints lower-case hex digits without a prefix.
     */
    public static final String UNKNOWN_VARIABLE_OXXX = "unknown variable 0x%x";
    /**
     * Two %d arguments in a fixed order: response code first, then failed reason. Passing them in
     * the other order still formats without error but swaps the two numbers in the log line.
     */
    public static final String RESPONSECODE_AND_FAILEDREASON = "responseCode = %d, failedReason = %d";
    /**
     * The two spellings differ only in case. String.equals treats "integer" and "INTEGER" as
     * different, while equalsIgnoreCase treats them as equal. Code that compares with equals needs
     * the constant whose case matches the input.
     */
    public static final String INTEGER_LOWER_CASE = "integer";
    public static final String INTEGER_UPPER_CASE = "INTEGER";
    
    /**
     * The stored text is "cancelNotification", not the field name, so anything that matches on the
     * string must use this value.
     */
    public static final String CANCEL_INCOMING_CALL_MESSAGE = "cancelNotification";
    
    /**
     * This key and the one on the next line have different texts
     * ("cancelNotificationAndShowMissing" and "showMessage"), so they can serve as two separate
     * keys without clashing.
     */
    public static final String CANCEL_INCOMING_CALL_AND_SHOW_MISSING = "cancelNotificationAndShowMissing";
    public static final String CANCEL_INCOMING_CALL_AND_SHOW_MISSING_MESSAGE = "showMessage";
    
    public static final String INCOMING_CALL_MESSAGE = "message";
    /**
     * A fixed int identifier, 999. A fixed number like this means a later use with the same value
     * refers to the same item, not a new one.
     */
    public static final int INCOMING_CALL_NOTIFY_ID = 999;
    /**
     * Holds the same value, 111, as INCOMING_CALL_START_FROM_ACTIVE on the next line, so the
     * number alone does not tell the two apart. Java also rejects two case labels with equal
     * constant values in one switch.
     */
    public static final int INCOMING_CALL_START_FROM_Q = 111;
    public static final int INCOMING_CALL_START_FROM_ACTIVE = 111;

    /**
     * Both test flags are compile-time false. Code inside if (TEST_LIVE_IN_LOOP) or if
     * (TEST_PLAYBACK_IN_LOOP) is therefore not emitted by javac, and turning a flag on means
     * recompiling every class that reads it, not just this one.
     */
    public static final boolean TEST_LIVE_IN_LOOP = false;
    public static final boolean TEST_PLAYBACK_IN_LOOP = false;
    
    /**
     * Zero as a mode number. ADD_CAMERA, PLAYBACK_CHANNEL, FIND_CAMERA_DATA and other constants in
     * this class share the same value.
     */
    public static final int LOCAL_SEARCH = 0;

    // Connection results.
    public static final int CONNECTION_SUCCESS = 0;
    /**
     * Success codes are 0 and 1 and every failure code below is negative, from -1 to -6. A sign
     * test such as result >= 0 therefore separates success from failure for all of the results
     * defined here. A new failure reason must stay negative to keep that test valid.
     */
    public static final int CONNECTION_SUCCESS_ICON_UPDATED = 1;
    /**
     * The generic failure is -1. The more specific reasons count down from -2 to -6, with no gaps
     * and no repeats.
     */
    public static final int CONNECTION_FAILED = -1;
    public static final int CONNECTION_FAILED_PASSWORD_ERROR = -2;
    public static final int CONNECTION_FAILED_OFFLINE = -3;
    public static final int CONNECTION_FAILED_USER_FULL = -4;
    public static final int CONNECTION_FAILED_REJECT = -5;
    public static final int CONNECTION_FAILED_ACCESS_DENIED = -6;

    /**
     * A single error number, 1. It equals CONNECTION_SUCCESS_ICON_UPDATED and
     * FAIL_CODE_OUT_OF_RESOURCE, so it only means a password error where this specific constant is
     * the one being compared.
     */
    public static final int ERR_VIDEO_PASSWORD = 1;
    
    /**
     * The FAIL_CODE values run from 1 through 23 with no gap or repeat, and none of them is 0.
     * Code that treats 0 as no failure code will not clash with any of these.
     */
    public static final int FAIL_CODE_OUT_OF_RESOURCE = 1;
    public static final int FAIL_CODE_OPERATION_FAILED = 2;
    public static final int FAIL_CODE_TIME_OUT = 3;
    public static final int FAIL_CODE_NODE_NOT_EXIST = 4;
    public static final int FAIL_CODE_CONFLICTED_PROCESSING = 5;
    public static final int FAIL_CODE_ZWAVE_MODULE_FAILED = 6;
    public static final int FAIL_CODE_OPERATION_IN_QUEUE = 7;
    public static final int FAIL_CODE_CONFLICTED_NAME = 8;
    public static final int FAIL_CODE_NOT_IN_TIME_SCHEDULE = 9;
    public static final int FAIL_CODE_TOO_MANY_FAILED_LOGIN = 10;
    public static final int FAIL_CODE_NO_AUTHORITY = 11;
    public static final int FAIL_CODE_NO_USER_ACCOUNT = 12;
    /**
     * The five password-error codes are consecutive. FAIL_CODE_PASSWORD_ERRORn equals 12 + n, so
     * ERROR1 is 13 and ERROR5 is 17. A check for any password error can test the range 13 to 17
     * inclusive.
     */
    public static final int FAIL_CODE_PASSWORD_ERROR1 = 13;
    public static final int FAIL_CODE_PASSWORD_ERROR2 = 14;
    public static final int FAIL_CODE_PASSWORD_ERROR3 = 15;
    public static final int FAIL_CODE_PASSWORD_ERROR4 = 16;
    public static final int FAIL_CODE_PASSWORD_ERROR5 = 17;
    public static final int FAIL_CODE_NOT_SUPPORTED = 18;
    public static final int FAIL_CODE_DIFFERENT_REGION = 19;
    public static final int FAIL_CODE_REMOTE_PASS_ERROR = 20;
    public static final int FAIL_CODE_DEVICE_ALIVE = 21;
    public static final int FAIL_CODE_DEVICE_TYPE_DIFFERENT = 22;
    public static final int FAIL_CODE_WRONG_FORMAT = 23;
    
    /**
     * Upgrade states 0 through 10 are consecutive. The last two entries jump to 224 and 225, so a
     * range check such as state <= UPGRADE_MEMORY_ERROR leaves out UPGRADE_UNREACHABLE and
     * UPGRADE_TIME_OUT.
     */
    public static final int UPGRADE_IDLE = 0;
    public static final int UPGRADE_DOWNLOADING = 1;
    public static final int UPGRADE_ERASING_MEMORY = 2;
    public static final int UPGRADE_WRITING_FLASH = 3;
    public static final int UPGRADE_FINISHED = 4;
    public static final int UPGRADE_FAILED = 5;
    public static final int UPGRADE_FILE_ERROR = 6;
    public static final int UPGRADE_MODEL_ERROR = 7;
    public static final int UPGRADE_FLASH_ERROR = 8;
    public static final int UPGRADE_DOWNLOAD_ERROR = 9;
    public static final int UPGRADE_MEMORY_ERROR = 10;
    /**
     * 224 is also GSS_MSG_LOCATE_REP, and 225 is also GSS_MSG_HANDSHAKE1_FAIL_REP. An upgrade
     * status and a message type with these numbers can only be told apart by the field they were
     * read from.
     */
    public static final int UPGRADE_UNREACHABLE = 224;
    public static final int UPGRADE_TIME_OUT = 225;
	
	/**
	 * The disk-full code, 1, is listed after the catch-all code, 2, although it is the smaller
	 * number. Comparisons must use the names, not the order in which they are written.
	 */
	public static final int SQLITE_OTHER_ERROR = 2;
	public static final int SQLITE_DISK_FULL = 1;

	/**
	 * Two storage locations numbered 0 and 1. A boolean-style test such as storage !=
	 * STORAGE_PHONE picks out the memory card for these two values.
	 */
	public static final int STORAGE_PHONE = 0;
	public static final int STORAGE_MEMORY_CARD = 1;
	
	// Trigger masks.
	public static final int TRIGGER_DISABLE = 0;
    /**
     * Each trigger is one bit. Combine triggers with | and test them with (mask & TRIGGER_X) != 0.
     * Value 8 (bit 3) is not used by any trigger here. For example, TRIGGER_MD | TRIGGER_PIR is
     * 17, and 17 & TRIGGER_DI is 0, so DI is not set. TRIGGER_DISABLE is the empty mask.
     */
    public static final int TRIGGER_MD = 1;
    public static final int TRIGGER_DI = 2;
    public static final int TRIGGER_SCHEDULE = 4;
    public static final int TRIGGER_PIR = 16;
    public static final int TRIGGER_TEMP = 32;
    public static final int TRIGGER_LIFE = 64;
    public static final int TRIGGER_PERIODIC = 128;
    /**
     * 256 is bit 8, so a mask that can contain TRIGGER_SOUND needs more than eight bits. Storing
     * it in a Java byte loses this bit, because (byte) 256 is 0.
     */
    public static final int TRIGGER_SOUND = 256;

    // Event action masks.
    public static final int ACTION_NAS_RECORD_CONTINUOUS = 1;
    /**
     * Each action is a single bit from bit 1 upward. For example, ACTION_NAS_RECORD_MD |
     * ACTION_SD_RECORD_MD is 2 | 16 = 18. Bits 27 through 30 are not used by any action in this
     * list.
     */
    public static final int ACTION_NAS_RECORD_MD = 2;
    public static final int ACTION_NAS_RECORD_DI = 4;
    public static final int ACTION_SD_RECORD_CONTINUOUS = 8;
    public static final int ACTION_SD_RECORD_MD = 16;
    public static final int ACTION_SD_RECORD_DI = 32;
    public static final int ACTION_EMAIL_FTP_MD = 64;
    public static final int ACTION_EMAIL_FTP_DI = 128;
    public static final int ACTION_DO_MD = 256;
    public static final int ACTION_DO_DI = 512;
    public static final int ACTION_DO_ACTIVE = 1024;
    public static final int ACTION_NAS_RECORD_PIR = 2048;
    public static final int ACTION_NAS_RECORD_TEMP = 4096;
    public static final int ACTION_SD_RECORD_PIR = 8192;
    public static final int ACTION_SD_RECORD_TEMP = 16384;
    public static final int ACTION_EMAIL_FTP_PIR = 32768;
    public static final int ACTION_EMAIL_FTP_TEMP = 65536;
    public static final int ACTION_DO_PIR = 131072;
    public static final int ACTION_DO_TEMP = 262144;
    /**
     * 524288 is 1 << 19. A value written in decimal like this is easiest to check as a power of
     * two by comparing it with Integer.bitCount, which must return 1.
     */
    public static final int ACTION_SD_RECORD_MSG = 524288;
    public static final int ACTION_SPEAKER_ALARM_MD = 1048576;
    public static final int ACTION_SPEAKER_ALARM_DI = 2097152;
    public static final int ACTION_SPEAKER_ALARM_PIR = 4194304;
    public static final int ACTION_SPEAKER_ALARM_TEMP = 8388608;
    public static final int ACTION_SD_RECORD_SOUND = 16777216;
    public static final int ACTION_NAS_RECORD_SOUND = 33554432;
    /**
     * 67108864 is 1 << 26, the highest action bit below the one on the next line.
     */
    public static final int ACTION_WHITE_LIGHT_SHOW_PIR = 67108864;
    /**
     * 0x80000000 is bit 31, which as a Java int is Integer.MIN_VALUE (-2147483648). Test it with
     * (mask & ACTION_EMAIL_FTP_SOUND) != 0, because a test of > 0 is false for this bit. Widening
     * the mask to long sign-extends it unless it is masked with 0xffffffffL.
     */
    public static final int ACTION_EMAIL_FTP_SOUND = 0x80000000;

    // Push notification trigger sources.
    public static final int PNS_TRIGGERED_BY_MOTION = 1;
    /**
     * Push trigger sources are single bits: bits 0 to 6, then bits 9, 10, 13 and 14. For example,
     * a mask of 0x201 (513) has PNS_TRIGGERED_BY_MOTION and PNS_TRIGGERED_BY_NAS_RECORD_STOPPED
     * set, and nothing else from this list.
     */
    public static final int PNS_TRIGGERED_BY_DI = 2;
    public static final int PNS_TRIGGERED_BY_SOUND = 4;
    public static final int PNS_TRIGGERED_BY_PIR = 8;
    public static final int PNS_TRIGGERED_BY_TEMPERATURE = 16;
    public static final int PNS_TRIGGERED_BY_SD_RECORD_STOPPED = 32;
    public static final int PNS_TRIGGERED_BY_SD_RECORD_RESTARTED = 64;
    public static final int PNS_TRIGGERED_BY_NAS_RECORD_STOPPED = 512;
    public static final int PNS_TRIGGERED_BY_NAS_RECORD_RESTARTED = 1024;
    /**
     * 8192 and 16384 are bits 13 and 14, so a mask holding the gateway states does not fit in one
     * byte.
     */
    public static final int PNS_TRIGGERED_BY_GATEWAY_ONLINE = 8192;
    public static final int PNS_TRIGGERED_BY_GATEWAY_OFFLINE = 16384;
    
    /**
     * Each entry's ordinal() is its position in the list, and the trailing comments mark those
     * positions in groups of five. TYPE_NULL_UNUSE takes ordinal 0, so the first real entry is 1.
     * Inserting, removing or reordering an entry shifts the ordinal of every later entry and its
     * index in values(). Several ordinals equal the int TYPE_ constant of the same name. For
     * example, TYPE_MOTION_SENSITIVITY is ordinal 36, which is 0x24, and TYPE_HIGH_TEMPERATURE is
     * ordinal 68, which is 0x44.
     */
    public enum Gss2Type { 
        TYPE_NULL_UNUSE, TYPE_EMAIL_FTP_TRIGGER, TYPE_SUPPORTED_TYPES, TYPE_LOGIN_USERNAME, TYPE_LOGIN_PASSWORD, // 0-4  
        TYPE_VIDEO_PLAY_PASSWORD, TYPE_REBOOT, TYPE_TIME_ZONE, TYPE_DAYLIGHT_SAVING, TYPE_DST_RANGE, // 5-9
        TYPE_SYSTEM_UP_TIME, TYPE_CURRENT_TIME, TYPE_WIRED_DHCP, TYPE_WIRED_IP_ADDRESS, TYPE_WIRED_NET_MASK, // 10-14
        TYPE_WIRED_GATEWAY_IP, TYPE_WIRED_DNS_SERVER1, TYPE_WIRED_DNS_SERVER2, TYPE_WIFI_ENABLE, TYPE_WIFI_SSID, // 15-19
        TYPE_WIFI_SECURITY_MODE, TYPE_WIFI_WEP_ENCRYPT, TYPE_WIFI_WEP_KEY, TYPE_WIFI_WPA_ENCRYPT, TYPE_WIFI_WPA_KEY, // 20-24
        TYPE_WIFI_SCAN, TYPE_WIFI_TEST, TYPE_WIFI_DHCP, TYPE_WIFI_IP_ADDRESS, TYPE_WIFI_NET_MASK, // 25-29
        TYPE_WIFI_GATEWAY_IP, TYPE_WIFI_DNS_SERVER1, TYPE_WIFI_DNS_SERVER2, TYPE_PPPOE_ENABLE, TYPE_PPPOE_USERNAME, // 30-34
        TYPE_PPPOE_PASSWORD, TYPE_MOTION_SENSITIVITY, TYPE_EMAIL_ALARM, TYPE_EMAIL_RECIPIENT1, TYPE_EMAIL_RECIPIENT2, // 35-39
        TYPE_EMAIL_RECIPIENT3, TYPE_SMTP_SERVER, TYPE_SMTP_SERVER_PORT, TYPE_SMTP_USERNAME, TYPE_SMTP_PASSWORD, // 40-44
        TYPE_DI_NORMAL_STATUS, TYPE_DI_CURRENT_STATUS, TYPE_DO_NORMAL_STATUS, TYPE_DO_CURRENT_STATUS, TYPE_DO_ALARM_TRIGGER, // 45-49
        TYPE_DO_ALARM_DURATION, TYPE_SD_RECORDING, TYPE_SD_FULL_OPTION, TYPE_SD_STATUS, TYPE_SD_SIZE_CAPACITY, // 50-54
        TYPE_SD_SIZE_AVAILABLE, TYPE_SCHEDULE_EVENTS, TYPE_INFO_REGISTRATION_STATUS, TYPE_INFO_CURRENT_IP, TYPE_INFO_NETWORK_TYPE, // 55-59
        /**
         * Ordinals 60 to 64. The trailing comment here drops the space used on earlier lines, but
         * the count of five entries per line holds.
         */
        TYPE_INFO_MAC_ADDRESS, TYPE_INFO_WIFI_MAC_ADDRESS, TYPE_INFO_NAT_TYPE, TYPE_SMTP_USE_USER_ACCOUNT, TYPE_SOUND_ALARM_STATUS, //60-64
        TYPE_SOUND_ALARM_SENSITIVITY, TYPE_PIR_STATUS, TYPE_CURRENT_TEMPERATURE, TYPE_HIGH_TEMPERATURE, TYPE_LOW_TEMPERATURE, //65-69
        TYPE_TEMPERATURE_TYPE, TYPE_TEMPERATURE_ALARM, TYPE_TEMPERATURE_ALARM_STATUS, TYPE_CAMERA_NAME, TYPE_SPEAKER_SUPPORT, //70-74
        TYPE_NIGHT_MODE_SUPPORT, TYPE_SPK_ALARM_TRIGGER, TYPE_SPK_ALARM_LOOP_TIMES, TYPE_SPK_ALARM_PLAY, TYPE_3G_MANUAL_CONFIGURE, //75-79
        TYPE_3G_ISP_SELECT, TYPE_3G_APN, TYPE_3G_ATD, TYPE_3G_PIN, TYPE_3G_USERNAME, //80-84
        TYPE_3G_PASSWORD, TYPE_3G_ISP_NAME, TYPE_3G_DONGLE_INFO, TYPE_TEMPERATURE_RECORDS, TYPE_CLOUD_SELECT, //85-89
        TYPE_CLOUD_RECORDING_OPTION, TYPE_CLOUD_KEEP_DAYS, TYPE_CLOUD_LEFT_FREE_SPACE, TYPE_CLOUD_FULL_OPTION, TYPE_CLOUD_STATUS, //90-94
        /**
         * Ordinals 95 to 99. TYPE_SUPPORTED_TYPES at ordinal 2 equals the int constant
         * TYPE_SUPPORTED_TYPES, which is 0x02, so the two forms agree for that entry.
         */
        TYPE_NAS_IP_ADDRESS, TYPE_NAS_SERVER_NAME, TYPE_NAS_SHARED_FOLDER, TYPE_NAS_ACCESS_ACCOUNT, TYPE_NAS_ACCESS_PASSWORD, //95-99
        TYPE_DROPBOX_TOKEN, TYPE_DROPBOX_TOKEN_SECRET, TYPE_CLOUD_LOGOUT, TYPE_DISABLE_ALL_EVENTS, TYPE_SCHEDULE_EVENTS_V2, //100-104
        TYPE_PRIVACY_MODE, TYPE_LOG_EVENTS, TYPE_SUPER_CMD_TO_GET_ADMIN_ACCOUNT, TYPE_SYSTEM_LOG_MASK, TYPE_TIME_LAPSE_RECORD, //105-109
        TYPE_TIME_LAPSE_INTERVAL, TYPE_TIME_LAPSE_FRAME_RATE, TYPE_SDC_TIME_LAPSE_STATUS, TYPE_NAS_TOTAL_STORAGE_SIZE, TYPE_NAS_AVAILABLE_STORAGE_SIZE, // 110-114
        TYPE_MOTION_TRIGGER_INTERVAL, TYPE_SD_CARD_FORMAT, TYPE_SD_CARD_FORMAT_STATUS, TYPE_SAVE_A_FILE, TYPE_WRITE_FILE_DATA, // 115-119
        /**
         * The last entry, ordinal 120, makes values().length equal to 121. Gss2Type.values()[n]
         * throws ArrayIndexOutOfBoundsException for any n above 120 or below 0.
         */
        TYPE_SPK_ALARM_TYPE // 120
    };
    
    public static final int ADD_CAMERA = 0;
    
    // Basic Report, secondarily... Value1=> 0-disable, 1-enable...
    public static final int ENABLE = 1;
	public static final int DISABLE = 0;
    
    /**
     * 0xf8 is 248. The same number is TYPE_ZWAVE_HOTKEY_TOTAL_HOTKEYS and GSS_VAR_MSG_REQ_TYPE, so
     * context decides which is meant.
     */
    public static final int MULTI_CHANNEL_KEY_COMMAND = 0xf8;
	// Find command classess.
    public static final int COMMAND_CLASS_MULTI_CHANNEL = 0x60;
    public static final int COMMAND_CLASS_WAKE_UP = 0x84;
    public static final int COMMAND_CLASS_ZWAVEPLUS_INFO = 0x5e;
    public static final int COMMAND_CLASS_MULTI_CHANNEL_NAME = 0x00;
    public static final int COMMAND_CLASS_IR_REPEATER = 0xa0;
	public static final int COMMAND_CLASS_MULTI_CMD = 0x8f;
	public static final int COMMAND_CLASS_HAIL = 0x82;
	public static final int COMMAND_CLASS_SENSOR_BINARY = 0x30;
	public static final int COMMAND_CLASS_SENSOR_MULTILEVEL = 0x31;
	public static final int COMMAND_CLASS_SWITCH_BINARY = 0x25;
	public static final int COMMAND_CLASS_SWITCH_MULTILEVEL = 0x26;
	public static final int COMMAND_CLASS_SWITCH_ALL = 0x27;
	public static final int COMMAND_CLASS_NOTIFICATION_V4 = 0x71;
	public static final int COMMAND_CLASS_METER = 0x32;
	public static final int COMMAND_CLASS_MANUFACTURER_SPECIFIC = 0x72;
	public static final int COMMAND_CLASS_CONFIGURATION = 0x70;
	public static final int COMMAND_CLASS_VERSION = 0x86;
	public static final int COMMAND_CLASS_BATTERY = 0x80;
	public static final int COMMAND_CLASS_COLOR_CONTROL = 0x33;
	public static final int COMMAND_CLASS_DOOR_LOCK = 0x62;
	public static final int COMMAND_CLASS_USER_CODE = 0x63;
	public static final int COMMAND_CLASS_CENTRAL_SCENE = 0x5b;
	public static final int COMMAND_CLASS_BARRIER_OPERATOR = 0x66;
	public static final int COMMAND_CLASS_SCENE_ACTIVATION = 0x2b;
	public static final int COMMAND_CLASS_THERMOSTAT_MODE_V3 = 0x40;
	public static final int COMMAND_CLASS_THERMOSTAT_FAN_MODE_V4 = 0x44;
	public static final int COMMAND_CLASS_SENSOR_ALARM = 0x9c;
	public static final int COMMAND_CLASS_THERMOSTAT_OPERATING_STATE = 0x42;
	public static final int COMMAND_CLASS_BASIC = 0x20;
	public static final int COMMAND_CLASS_THERMOSTAT_SETPOINT_V3 = 0x43;
	public static final int COMMAND_CLASS_SCENE_UPDATE_STATUS = 0x99;
	public static final int COMMAND_CLASS_DEVICE_RESET_LOCALLY = 0x5a;
	public static final int COMMAND_CLASS_SOUND_SWITCH = 0x79;
    public static final int COMMAND_CLASS_SIMPLE_AV_CONTROL = 0x94;
	/**
	 * 0xfe and 0xff are the two highest byte values. As signed Java bytes they read as -2 and -1,
	 * so the & 0xff mask matters most for these two.
	 */
	public static final int COMMAND_CLASS_INACTIVE_NOTIFICATION = 0xfe;
	public static final int COMMAND_CLASS_EXTENSION_GATEWAY = 0xff;
    
	
	/**
	 * The central-scene entries with device-style names take the values 1 to 14, each used once,
	 * so they can all be case labels of one switch. The three command numbers below them (3, 1 and
	 * 2) overlap those values, so they belong to a separate comparison.
	 */
	public static final int CENTRAL_SCENE_HEATIT_Z_DIM = 12;
	public static final int CENTRAL_SCENE_REMOTEC_CAN_PRESS_TWO_TIMES = 13;
	public static final int CENTRAL_SCENE_FIBARO_SIGNLE_DOUBLE_SWITCH = 14;
	public static final int CENTRAL_SCENE_AEOTECH_WALLMATE = 5;
	public static final int CENTRAL_SCENE_FIBARO_BUTTON = 2;
	public static final int CENTRAL_SCENE_FIBARO_SWIPE = 3;
	public static final int CENTRAL_SCENE_ZRC_90 = 8;
	public static final int CENTRAL_SCENE_POPP_KEYPAD = 4;
	public static final int CENTRAL_SCENE_POPP_KEYFOB = 6;
	public static final int CENTRAL_SCENE_POPP_WALL_CONTROLLER = 7;
	public static final int CENTRAL_SCENE_NESS_ALARM_STATUS = 9;
	public static final int CENTRAL_SCENE_AEOTEC_WALLMOTE_QUAD = 10;
	public static final int CENTRAL_SCENE_AEOTEC_WALLMOTE_QUAD_2 = 11;
	public static final int CENTRAL_SCENE_DEFAULT_CENTRAL_SCENE = 1; 
	/**
	 * NOTIFICATION, SUPPORTED_GET and SUPPORTED_REPORT are command numbers, not scene styles. The
	 * notification number 3 would otherwise be confused with CENTRAL_SCENE_FIBARO_SWIPE, which
	 * also has the value 3.
	 */
	public static final int CENTRAL_SCENE_NOTIFICATION = 3;
	public static final int CENTRAL_SCENE_SUPPORTED_GET = 1;
	public static final int CENTRAL_SCENE_SUPPORTED_REPORT = 2;

	public static final int SCENE_ACTIVATION_SET = 1;

	/**
	 * Each signal command is the plain command plus 5. SET 1 becomes SIGNAL_SET 6, GET 2 becomes
	 * SIGNAL_GET 7, and REPORT 3 becomes SIGNAL_REPORT 8. The SUPPORTED_GET and SUPPORTED_REPORT
	 * pair sits between the two groups at 4 and 5.
	 */
	public static final int BARRIER_OPERATOR_SET = 1;
	public static final int BARRIER_OPERATOR_GET = 2;
	public static final int BARRIER_OPERATOR_REPORT = 3;
	public static final int BARRIER_OPERATOR_SIGNAL_SUPPORTED_GET = 4;
	public static final int BARRIER_OPERATOR_SIGNAL_SUPPORTED_REPORT = 5;
	public static final int BARRIER_OPERATOR_SIGNAL_SET = 6;
	public static final int BARRIER_OPERATOR_SIGNAL_GET = 7;
	public static final int BARRIER_OPERATOR_SIGNAL_REPORT = 8;

	/**
	 * A GET and REPORT pair numbered 1 and 2, like CAPABILITY_GET and CAPABILITY_REPORT further
	 * down. The command number only means something together with its command class.
	 */
	public static final int EVENT_SUPPORTED_GET = 1;
	public static final int EVENT_SUPPORTED_REPORT = 2;

	/**
	 * GET is 6 and REPORT is 7. As in the other pairs here, the report number is the get number
	 * plus one.
	 */
	public static final int DEVICE_SPECIFIC_GET = 6;
	public static final int DEVICE_SPECIFIC_REPORT = 7;

	// RSSI special values.
	public static final int RSSI_HOP_UNUSED = 124;
	/**
	 * The four special values are the consecutive run 124 to 127. Because 127 is the largest
	 * signed Java byte (0x7f), all four fit in a byte and compare correctly without masking.
	 */
	public static final int RSSI_BELOW_SENSITIVITY = 125;
	public static final int RSSI_MAX_POWER_SATURATED = 126;
	public static final int RSSI_NOT_AVAILABLE = 127;

	/**
	 * A count of 250 channels. Loops bounded by it should run from 0 to 249 if the channels are
	 * zero-based, or from 1 to 250 otherwise; the constant itself does not say which.
	 */
	public static final int EXTENSION_CHANNEL_NUMMBERS = 250;
	
	
	/** Log Type */
	public static final int LOG_TYPE_CAMERA = 1; // Camera.
	/**
	 * Log types 1 to 7 are consecutive, and the IP-address type jumps to 160, so a range check on
	 * 1 to 7 excludes it.
	 */
	public static final int LOG_TYPE_DEVICE = 2; // Device.
	public static final int LOG_TYPE_ROOM = 3; // Room group. 
	public static final int LOG_TYPE_SCENE = 4; // Scene. 
	public static final int LOG_TYPE_GROUP = 5; // Group. 
	public static final int LOG_TYPE_HOTKEY = 6; // Hot key. 
	public static final int LOG_TYPE_DOOR_LOCK = 7; // Door lock.
	/**
	 * 160 is 0xa0. The same number is COMMAND_CLASS_IR_REPEATER, PCMD_GET_RS485_SETTINGS and
	 * GSS_VAR_NAT_TYPE, so it only names a log type when read from a log-type field.
	 */
	public static final int LOG_TYPE_IP_ADDR = 160; // IP address. 
	
	/** Log Action */
	public static final int LOG_ACTION_ARMED = 1; // Armed. 
	/**
	 * Log actions run from 1 to 14 with no gap. In both on/off pairs, ON and OFF (6 and 7) and
	 * USER_ON and USER_OFF (11 and 12), the off value is the on value plus one.
	 */
	public static final int LOG_ACTION_DISARMED = 2; // Disarmed. 
	public static final int LOG_ACTION_TRIGGERED = 3; // Triggered.
	public static final int LOG_ACTION_STARTED = 4; // Started.
	public static final int LOG_ACTION_STOPPED = 5; // Stopped.
	public static final int LOG_ACTION_ON = 6; // On.
	public static final int LOG_ACTION_OFF = 7; // Off.
	public static final int LOG_ACTION_FAILED = 8; // Failed.
	public static final int LOG_ACTION_EXCUTED = 9; // Executed.
	public static final int LOG_ACTION_PUSH_ALARMED = 10; // Push alarmed.
	public static final int LOG_ACTION_USER_ON = 11; // User On.
	public static final int LOG_ACTION_USER_OFF = 12; // User Off.
	public static final int LOG_ACTION_USER_REMOVE = 13; // User remove the device.
	public static final int LOG_ACTION_SYSTEM_REMOVE = 14; // System remove the device.
	
	/** Log Event */
	public static final int LOG_EVENT_SYSTEM_START = 1; // System Start.
    /**
     * Log events run from 1 to 59 with no gap or repeat. A table indexed by event number therefore
     * needs 60 slots if it is indexed directly, with slot 0 left unused.
     */
    public static final int LOG_EVENT_NORMAL_REBOOT = 2; // Normal Reboot.
    public static final int LOG_EVENT_ABNORMAL_REBOOT = 3; // Abnormal Reboot.
    public static final int LOG_EVENT_VIDEO_DISPLAY = 4; // Video Display.
    public static final int LOG_EVENT_SD_RECORD = 5; // SD Record.
    public static final int LOG_EVENT_NAS_RECORD = 6; // NAS Record.
    public static final int LOG_EVENT_DROPBOX_RECORD = 7; // DropBox Record.
    public static final int LOG_EVENT_SD_PLAYBACK = 8; // SD Playback.
    public static final int LOG_EVENT_NAS_PLAYBACK = 9; // NAS Playback.
    public static final int LOG_EVENT_SPEAKER_ALARM = 10; // Speaker Alarm.
    public static final int LOG_EVENT_TEMPERATURE_SENSOR = 11; // Temperature Sensor.
    public static final int LOG_EVENT_PIR_SENSOR = 12; // PIR Sensor.
    public static final int LOG_EVENT_MOTION_DETECTOR = 13; // Motion Detector.
    public static final int LOG_EVENT_SOUND_DETECTOR = 14; // Sound Detector.
    public static final int LOG_EVENT_SEND_EMAIL = 15; // Send EMail.
    public static final int LOG_EVENT_FIRMWARE_UPGRADE = 16; // Firmware Upgrade.
    public static final int LOG_EVENT_COLOR_CONTROL = 17; // Color Control.
    public static final int LOG_EVENT_DOOR_LOCK = 18; // Door Lock.
    public static final int LOG_EVENT_SWITCH_BINARY = 19; // Switch Binary.
    public static final int LOG_EVENT_SWITCH_MULTILEVEL = 20; // Switch Multilevel.
    /**
     * The binary-sensor events are 21 to 33. For each of the twelve named sensor kinds defined
     * near the end of this class (SMOKE = 2 through GLASS_BREAK = 13), the log event equals the
     * kind plus 20. For example, SMOKE 2 becomes 22 and MOTION 12 becomes 32.
     */
    public static final int LOG_EVENT_SENSOR_BINARY_GENERAL = 21; // Sensor Binary General.
    public static final int LOG_EVENT_SENSOR_BINARY_SMOKE = 22; // Sensor Binary Smoke.
    public static final int LOG_EVENT_SENSOR_BINARY_CO = 23; // Sensor Binary Co.
    public static final int LOG_EVENT_SENSOR_BINARY_CO2 = 24; // Sensor Binary CO2.
    public static final int LOG_EVENT_SENSOR_BINARY_HEAT = 25; // Sensor Binary Heat.
    public static final int LOG_EVENT_SENSOR_BINARY_WATER = 26; // Sensor Binary Water.
    public static final int LOG_EVENT_SENSOR_BINARY_FREEZE = 27; // Sensor Binary Freeze.
    public static final int LOG_EVENT_SENSOR_BINARY_TAMPER = 28; // Sensor Binary Tamper.
    public static final int LOG_EVENT_SENSOR_BINARY_AUX = 29; // Sensor Binary AUX.
    public static final int LOG_EVENT_SENSOR_BINARY_DOOR_WINDOW = 30; // Sensor Binary Door/Window.
    public static final int LOG_EVENT_SENSOR_BINARY_TILT = 31; // Sensor Binary Tilt.
    public static final int LOG_EVENT_SENSOR_BINARY_MOTION = 32; // Sensor Binary Motion.
    public static final int LOG_EVENT_SENSOR_BINARY_GLASS = 33; // Sensor Binary Glass.
    /**
     * 34 follows the binary-sensor run and comes before the multilevel readings at 35 to 38, so it
     * falls outside the kind-plus-20 pattern above. There is no sensor kind with value 14.
     */
    public static final int LOG_EVENT_SENSOR_INTRUTION = 34; // Sensor Binary Intrution.
    public static final int LOG_EVENT_SENSOR_MULTILEVEL_TEMPERATURE = 35; // Sensor Multilevel Temperature.
    public static final int LOG_EVENT_SENSOR_MULTILEVEL_LUMINANCE = 36; // Sensor Multilevel Luminance.
    public static final int LOG_EVENT_SENSOR_MULTILEVEL_POWER = 37; // Sensor Multilevel Power.
    public static final int LOG_EVENT_SENSOR_MULTILEVEL_HUMIDITY = 38; // Sensor Multilevel Humidity.
    /**
     * Meter events 39 to 41 and thermostat events 42 to 44 are consecutive groups, so each can be
     * recognised with a simple range test.
     */
    public static final int LOG_EVENT_METER_ELECTRIC = 39; // Meter Electric.
    public static final int LOG_EVENT_METER_GAS = 40; // Meter GAS.
    public static final int LOG_EVENT_METER_WATER = 41; // Meter Water.
    public static final int LOG_EVENT_THERMOSTAT_MODE_CHANGE = 42; // Thermostat Mode change.
    public static final int LOG_EVENT_THERMOSTAT_FAN_MODE_CHANGE = 43; // Thermostat Fan Mode change.
    public static final int LOG_EVENT_THERMOSTAT_SETPOINT_CHANGE = 44; // Thermostat Setpoint change.
    public static final int LOG_EVENT_BARRIER_OPERATOR = 45; // Barrier operator.
    public static final int LOG_EVENT_CENTRAL_SCENE = 46; // Central scene.
    public static final int LOG_EVENT_EMERGENCY_ALARM = 47; // Emergency alarm.
    public static final int LOG_EVENT_BATTERY = 48; // Battery.
    public static final int LOG_EVENT_HOUSE_MODE_CHANGE = 49; // House mode change.
    public static final int LOG_EVENT_SD_CARD_FORMAT = 50; // SD Card format.
    public static final int LOG_EVENT_PRESET_MODIFIED = 51; // PTZ preset modified.
    /**
     * Events 52 to 58 cover chip, reboot, account and reset events. They come after the device
     * events and before AV control at 59.
     */
    public static final int LOG_EVENT_ZWAVE_RESET = 52; // ZWAVE chip reset.
    public static final int LOG_EVENT_KEEPALIVE_REBOOT = 53; // Keepalive Reboot.
    public static final int LOG_EVENT_ACCOUNT_ERROR = 54; // Account error.
    public static final int LOG_EVENT_PASSWORD_ERROR = 55; // Password error.
    public static final int LOG_EVENT_FTP_FAILED_REBOOT = 56; // FTP Failed Reboot.
    public static final int LOG_EVENT_WIFI_FAILED_REBOOT = 57; // WIFI Failed Reboot.
    public static final int LOG_EVENT_SET_TO_DEFAULT = 58; // Set To Default.
    public static final int LOG_EVENT_AV_CONTROL = 59; // AV control.
	
	/**
	 * User codes use the same SET 1, GET 2, REPORT 3 numbering as BASIC, THERMOSTAT_MODE,
	 * SIMPLE_AV_CONTROL and SWITCH_MULTILEVEL, so the number only identifies the command once the
	 * command class is known.
	 */
	public static final int USER_CODE_GET = 2;
    public static final int USER_CODE_REPORT = 3;
    public static final int USER_CODE_SET = 1;
    
    /**
     * Both values are 1. Each sits in its own context and cannot both be case labels in one
     * switch.
     */
    public static final int GENERAL_PURPOSE = 1;
    public static final int HAIL = 1;
    /**
     * This block is sorted by name, not by value, so numerically adjacent codes sit far apart.
     * Values are written in both hex and decimal (69 and 0x45 are the same number). Some values
     * appear twice: 0x24 is both TYPE_FORMALDEHYDE_CH2O and TYPE_MOTION_SENSITIVITY, and 0xdb,
     * 0xe4 and 0x12c each appear under two names. The low codes from 0x01 to 0x3c mostly carry
     * measurement names, and the higher codes carry settings and node operations.
     */
    public static final int TYPE_AIR_FLOW = 0x12; 
    public static final int TYPE_ANGLE_POSITION = 0x15; 
    public static final int TYPE_ATMOSPHERIC_PRESSURE = 0x08; 
    /**
     * AUTOREBOOT 0x13d and AUTOREBOOT_TIME 0x13e are adjacent. KEEPALIVE_REBOOT 0x13f,
     * FORCE_IR_OFF 0x140, CONFIG_VERSION 0x141 and UBOOT_VERSION 0x142 continue the same run.
     */
    public static final int TYPE_AUTOREBOOT = 0x13d; 
    public static final int TYPE_AUTOREBOOT_TIME = 0x13e; 
    public static final int TYPE_AWS_CONNECTION_CONTROL = 0x132; 
    public static final int TYPE_BAROMETRIC_PRESSURE = 0x09; 
    public static final int TYPE_BASIC_METABOLIC_RATE = 0x32; 
    public static final int TYPE_BLOOD_PRESSURE = 0x2d; 
    public static final int TYPE_BODY_MASS_INDEX = 0x33; 
    public static final int TYPE_BONE_MASS = 0x30; 
    public static final int TYPE_CARBON_DIOXIDE = 0x11; 
    public static final int TYPE_CARBON_MONOXIDE = 0x28; 
    public static final int TYPE_CH4 = 0x26; 
    public static final int TYPE_CONFIG_VERSION = 0x141; 
    public static final int TYPE_CURRENT = 0x10; 
    public static final int TYPE_DAILY_LTE_FAIL_TIMES = 0x146; 
    /**
     * The daily items are 0x144 to 0x146, right after RTMP_MICROPHONE at 0x143 and before
     * FTP_ALARM at 0x147.
     */
    public static final int TYPE_DAILY_REPORT_TIME = 0x144; 
    public static final int TYPE_DAILY_SD_FAIL_TIMES = 0x145; 
    public static final int TYPE_DEW_POINT = 0x0b; 
    public static final int TYPE_DIRECTION = 0x07; 
    public static final int TYPE_DISTANCE = 0x14; 
    public static final int TYPE_DOORBELL_VOLUME = 0x133; 
    public static final int TYPE_ELECTRICAL_CONDUCTIVITY = 0x1d; 
    public static final int TYPE_ELECTRICAL_RESISTIVITY = 0x1c; 
    public static final int TYPE_ENABLE_MANUAL_LIGHT_SENS = 0x14f; 
    public static final int TYPE_EXT_GATEWAY_CONNECT = 0x10a; 
    public static final int TYPE_EXT_GATEWAY_REMOVE = 0x10c; 
    public static final int TYPE_EXT_GATEWAY_SYNC = 0x10d; 
    public static final int TYPE_EXT_GATEWAY_UPDATE_DEVICES = 0x10b; 
    public static final int TYPE_FAT_MASS = 0x2f; 
    public static final int TYPE_FIXED_IMAGE_FILE_NAME = 0x15f; 
    public static final int TYPE_FORCE_IR_OFF = 0x140; 
    public static final int TYPE_FORMALDEHYDE_CH2O = 0x24; 
    public static final int TYPE_FREQUENCY = 0x20; 
    /**
     * The FTP items form the run 0x147 to 0x14b in this order: alarm, server, user, password,
     * folder. PERIODIC_EMAIL_FTP 0x14c and PERIODIC_INTERVAL 0x14d follow straight after.
     */
    public static final int TYPE_FTP_ALARM = 0x147; 
    public static final int TYPE_FTP_FOLDER = 0x14b; 
    public static final int TYPE_FTP_PASSWORD = 0x14a; 
    public static final int TYPE_FTP_SERVER = 0x148; 
    public static final int TYPE_FTP_USER = 0x149; 
    public static final int TYPE_G2_PRIVACY = 0x134; 
    public static final int TYPE_HEART_RATE = 0x2c; 
    /**
     * 0x44 is 68 and TYPE_LOW_TEMPERATURE is 69, so the high and low temperature codes are
     * adjacent even though one is written in hex and the other in decimal. Both equal their
     * Gss2Type ordinals.
     */
    public static final int TYPE_HIGH_TEMPERATURE = 0x44; 
    public static final int TYPE_HUMIDITY = 0x05; 
    public static final int TYPE_IQ_TABLE = 0x161; 
    public static final int TYPE_KEEPALIVE_REBOOT = 0x13f; 
    public static final int TYPE_LENS_AUTO_FOCUS = 0x164; 
    public static final int TYPE_LENS_ZOOM = 0x163; 
    public static final int TYPE_LENS_ZOOM_POS = 0x167; 
    public static final int TYPE_LOUDNESS = 0x1e; 
    public static final int TYPE_LOW_TEMPERATURE = 69; 
    /**
     * The LTE items are 0x126 to 0x130 in this order: PIN, APN, APN_USERNAME, APN_PASSWORD, TEST,
     * CONNECTSTATUS, TELECOMINFO, CONNECTTYPE, BANDNUM, SIGSTRENGH and SIM_STATUS. Alphabetical
     * order here does not follow that numeric order.
     */
    public static final int TYPE_LTE_APN = 0x127; 
    public static final int TYPE_LTE_APN_PASSWORD = 0x129; 
    public static final int TYPE_LTE_APN_USERNAME = 0x128; 
    public static final int TYPE_LTE_BANDNUM = 0x12e; 
    public static final int TYPE_LTE_CONNECTSTATUS = 0x12b; 
    public static final int TYPE_LTE_CONNECTTYPE = 0x12d; 
    public static final int TYPE_LTE_PIN = 0x126; 
    public static final int TYPE_LTE_SIGSTRENGH = 0x12f; 
    public static final int TYPE_LTE_SIM_STATUS = 0x130; 
    /**
     * 0x12c is also TYPE_ZWAVE_SCENE_GET_STATUS, so a handler keyed only on the number cannot
     * choose between the two names.
     */
    public static final int TYPE_LTE_TELECOMINFO = 0x12c; 
    public static final int TYPE_LTE_TEST = 0x12a; 
    public static final int TYPE_LUMINANCE = 0x03; 
    public static final int TYPE_MANUAL_SENSITIVITY_SEC = 0x150; 
    public static final int TYPE_MD_OBJECT_SIZE = 0x83; 
    public static final int TYPE_MD_SHADOW_SENSITIVITY = 0x82; 
    public static final int TYPE_MOISTURE = 0x1f; 
    public static final int TYPE_MOTION_DETECTION_WINDOWS = 0x15e; 
    /**
     * 0x24 is 36, the same as TYPE_FORMALDEHYDE_CH2O and the Gss2Type ordinal of
     * TYPE_MOTION_SENSITIVITY.
     */
    public static final int TYPE_MOTION_SENSITIVITY = 0x24; 
    public static final int TYPE_MOTION_TRIGGER_INTERVAL = 0x73; 
    public static final int TYPE_MUSCLE_MASS = 0x2e; 
    public static final int TYPE_NAS_AVAILABLE_STORAGE_SIZE = 0x72; 
    public static final int TYPE_NAS_TOTAL_STORAGE_SIZE = 0x71; 
    public static final int TYPE_PANORAMA_SETTINGS = 0x162; 
    public static final int TYPE_PARTICULATE_MATTER = 0x23; 
    public static final int TYPE_PARTICULATE_MATTER_10 = 0x3b; 
    public static final int TYPE_PERIODIC_EMAIL_FTP = 0x14c; 
    public static final int TYPE_PERIODIC_INTERVAL = 0x14d; 
    public static final int TYPE_POWER = 0x04; 
    public static final int TYPE_PRESET_PATROL_CONTROL = 0x131; 
    public static final int TYPE_PRIVACY_MASK = 0x168; 
    public static final int TYPE_PTZ_PRESET_NAME = 0x7b; 
    public static final int TYPE_RADON_CONCENTRATION = 0x25; 
    public static final int TYPE_RAIN_RETE = 0x0c; 
    public static final int TYPE_RESPIRATORY_RATE = 0x3c; 
    public static final int TYPE_RF_SIGNAL_STRENGTH = 0x3a; 
    public static final int TYPE_ROTATION = 0x16; 
    /**
     * The RTMP items are ENABLE 0x13a, URL 0x13b and KEY 0x13c, with MICROPHONE separate at 0x143.
     */
    public static final int TYPE_RTMP_ENABLE = 0x13a; 
    public static final int TYPE_RTMP_KEY = 0x13c; 
    public static final int TYPE_RTMP_MICROPHONE = 0x143; 
    public static final int TYPE_RTMP_URL = 0x13b; 
    public static final int TYPE_SAVE_A_FILE = 0x78; 
    public static final int TYPE_SAVE_ISP_PARAMETERS_IN_DEVICES = 0x160; 
    /**
     * The scene items run from 0xde to 0xe4: add, remove, set name, set parameters, get info, get
     * all info, total. 0xe4 is also TYPE_ZWAVE_GET_SCENE_COUNT.
     */
    public static final int TYPE_SCENE_ADD_DATA = 0xde; 
    public static final int TYPE_SCENE_GET_ALL_INFO_DATA = 0xe3; 
    public static final int TYPE_SCENE_GET_INFO_DATA = 0xe2; 
    public static final int TYPE_SCENE_REMOVE_DATA = 0xdf; 
    public static final int TYPE_SCENE_SET_NAME_DATA = 0xe0; 
    public static final int TYPE_SCENE_SET_PARAMETERS_DATA = 0xe1; 
    public static final int TYPE_SCENE_TOTAL_SCENES = 0xe4; 
    public static final int TYPE_SD_CARD_FORMAT = 0x74; 
    public static final int TYPE_SD_CARD_FORMAT_STATUS = 0x75; 
    public static final int TYPE_SEARCH_EXT_GATEWAY_INFO = 0x109; 
    public static final int TYPE_SEISMIC_INTENSITY = 0x19; 
    public static final int TYPE_SEISMIC_MAGNITUDE = 0x1a; 
    public static final int TYPE_SFTP_FW_UPGRADE = 0x169; 
    public static final int TYPE_SFTP_FW_UPGRADE_USE_LONG_NAME = 0x16b; 
    public static final int TYPE_SMOKE_DENSITY = 0x37; 
    public static final int TYPE_SOIL_HUMIDITY = 0x29; 
    public static final int TYPE_SOIL_REACTIVITY = 0x2a; 
    public static final int TYPE_SOIL_SALINITY = 0x2b; 
    /**
     * 24 is 0x18, one above TYPE_WATER_TEMPERATURE at 0x17, although the two are written in
     * different bases.
     */
    public static final int TYPE_SOIL_TEMPERATURE = 24; 
    public static final int TYPE_SOLAR_RADIATION = 0x0a; 
    /**
     * 65 is 0x41 and TYPE_TEMPERATURE_TYPE is 70. Both equal the ordinals of the same-named
     * Gss2Type entries.
     */
    public static final int TYPE_SOUND_ALARM_SENSITIVITY = 65; 
    public static final int TYPE_SOUND_DETECTION_RECORDING = 0x16a; 
    public static final int TYPE_SPK_ALARM_LOOP_TIMES = 0x4d; 
    public static final int TYPE_SPK_ALARM_PLAY = 0x4e; 
    public static final int TYPE_SPK_ALARM_TRIGGER = 0x4c; 
    public static final int TYPE_SPK_ALARM_TYPE = 0x7a; 
    public static final int TYPE_SUPPORTED_TYPES = 0x02; 
    public static final int TYPE_SUPPORT_HTTP_URL = 0x151; 
    public static final int TYPE_SYSTEM_LOG_MASK = 0x6c; 
    public static final int TYPE_TANK_CAPACITY = 0x13; 
    public static final int TYPE_TARGET_TEMPERATURE = 0x22; 
    public static final int TYPE_TEMPERATURE = 0x01; 
    public static final int TYPE_TEMPERATURE_TYPE = 70; 
    public static final int TYPE_TIDE_LEVEL = 0x0d; 
    public static final int TYPE_TIME = 0x21; 
    public static final int TYPE_TIME_LAPSE_FRAME_RATE = 0x6f; 
    public static final int TYPE_TIME_LAPSE_INTERVAL = 0x6e; 
    public static final int TYPE_TIME_LAPSE_RECORD = 0x6d; 
    public static final int TYPE_TIME_SYNC = 0x135; 
    public static final int TYPE_TOTAL_BODY_WATER = 0x31; 
    public static final int TYPE_UBOOT_VERSION = 0x142; 
    public static final int TYPE_ULTRAVIOLET = 0x1b; 
    /**
     * The user-account items fill 0xf9 to 0xff: authority, add, remove, set parameters, get info,
     * get all info, total. TYPE_USER_ACCOUNT_TOTAL_ACCOUNTS at 0xff is the largest one-byte value.
     */
    public static final int TYPE_USER_ACCOUNT_ADD = 0xfa; 
    public static final int TYPE_USER_ACCOUNT_AUTHORITY = 0xf9; 
    public static final int TYPE_USER_ACCOUNT_GET_ALL_INFO = 0xfe; 
    public static final int TYPE_USER_ACCOUNT_GET_INFO = 0xfd; 
    public static final int TYPE_USER_ACCOUNT_REMOVE = 0xfb; 
    public static final int TYPE_USER_ACCOUNT_SET_PARAMETERS = 0xfc; 
    public static final int TYPE_USER_ACCOUNT_TOTAL_ACCOUNTS = 0xff; 
    public static final int TYPE_VELOCITY = 0x06; 
    public static final int TYPE_VOLATILE_ORGANIC_COMPOUND = 0x27; 
    public static final int TYPE_VOLTAGE = 0x0f; 
    public static final int TYPE_WATER_FLOW = 0x38; 
    public static final int TYPE_WATER_PRESSURE = 0x39; 
    public static final int TYPE_WATER_TEMPERATURE = 0x17; 
    public static final int TYPE_WEIGHT = 0x0e; 
    public static final int TYPE_WHITE_LIGHT_DURATION = 0x166; 
    public static final int TYPE_WHITE_LIGHT_TRIGGER = 0x165; 
    /**
     * 338 and 339 are 0x152 and 0x153. They sit between TYPE_SUPPORT_HTTP_URL at 0x151 and
     * TYPE_ZWAVE_MULTI_ASSOCIATE_INFO at 0x154.
     */
    public static final int TYPE_WIFI_FAILED_AUTOREBOOT_ENABLE = 338; 
    public static final int TYPE_WIFI_FAILED_AUTOREBOOT_MINS = 339; 
    public static final int TYPE_WRITE_FILE_DATA = 0x79; 
    public static final int TYPE_X_AXIS = 0x34; 
    public static final int TYPE_Y_AXIS = 0x35; 
    /**
     * 200 is 0xc8, the first of the node run 0xc8 to 0xd3: add, remove, send data, command
     * handler, name, total, info, all info, remove all, then name, remove and info by node ID.
     */
    public static final int TYPE_ZWAVE_ADD_NODE = 200; 
    /**
     * The SS_LIST items are add 0x11b, remove 0x11c, get 0x11d and rename 0x11e.
     * TYPE_ZWAVE_NUM_ENDPOINTS follows at 0x11f.
     */
    public static final int TYPE_ZWAVE_ADD_SS_LIST = 0x11b; 
    public static final int TYPE_ZWAVE_ASSOCIATE_INFO = 0x121; 
    /**
     * The backup and restore items occupy 0x101 to 0x104, and the wake-up interval follows at
     * 0x105.
     */
    public static final int TYPE_ZWAVE_AUTOMATIC_BACKUP = 0x101; 
    public static final int TYPE_ZWAVE_BACKUP_RESTORE_PERCENT = 0x104; 
    public static final int TYPE_ZWAVE_CMD_HANDLER = 0xcb; 
    public static final int TYPE_ZWAVE_DATA_MULTI_FAILED_NODES = 0xec; 
    public static final int TYPE_ZWAVE_DO_BACKUP_NOW = 0x102; 
    /**
     * 0xdb is also TYPE_ZWAVE_ROOM_TOTAL_ROOMS, so the two names give the same number on use.
     */
    public static final int TYPE_ZWAVE_GET_ROOM_COUNT = 0xdb; 
    public static final int TYPE_ZWAVE_GET_SCENE_COUNT = 0xe4; 
    public static final int TYPE_ZWAVE_GET_SS_LIST = 0x11d; 
    public static final int TYPE_ZWAVE_GET_USER_CODES = 0x119; 
    /**
     * The group items are 0xf3 to 0xf5 and the hotkey items are 0xf6 to 0xf8, each ordered add,
     * get all info, total.
     */
    public static final int TYPE_ZWAVE_GROUP_ADD = 0xf3; 
    public static final int TYPE_ZWAVE_GROUP_GET_ALL_INFO = 0xf4; 
    public static final int TYPE_ZWAVE_GROUP_TOTAL_GROUPS = 0xf5; 
    public static final int TYPE_ZWAVE_HOTKEY_ADD = 0xf6; 
    public static final int TYPE_ZWAVE_HOTKEY_GET_ALL_INFO = 0xf7; 
    public static final int TYPE_ZWAVE_HOTKEY_TOTAL_HOTKEYS = 0xf8; 
    public static final int TYPE_ZWAVE_HOUSE_MODE = 0xf1; 
    public static final int TYPE_ZWAVE_MULTI_ASSOCIATE_INFO = 0x154; 
    public static final int TYPE_ZWAVE_NEW_SETPOINT_VALUE = 0x108; 
    public static final int TYPE_ZWAVE_NODE_ALL_INFO = 0xcf; 
    public static final int TYPE_ZWAVE_NODE_INFO = 0xce; 
    public static final int TYPE_ZWAVE_NODE_INFO_BY_NODE_ID = 0xd3; 
    public static final int TYPE_ZWAVE_NODE_MULTI_CHANNEL_NAME = 0xf2; 
    public static final int TYPE_ZWAVE_NODE_NAME = 0xcc; 
    public static final int TYPE_ZWAVE_NODE_NAME_BY_NODE_ID = 0xd1; 
    public static final int TYPE_ZWAVE_NODE_SET_ASSOCIATION = 0x122; 
    public static final int TYPE_ZWAVE_NODE_SET_MULTI_ASSOCIATION = 0x155; 
    public static final int TYPE_ZWAVE_NUM_ENDPOINTS = 0x11f; 
    public static final int TYPE_ZWAVE_OTA_PERCENT = 0x124; 
    /**
     * The upgrade request is 0x123 and its progress item is 0x124, the next value.
     */
    public static final int TYPE_ZWAVE_OTA_UPGRADE = 0x123; 
    public static final int TYPE_ZWAVE_REGION_700_SERIES = 0x139; 
    public static final int TYPE_ZWAVE_REMOVE_ALL_NODES = 0xd0; 
    public static final int TYPE_ZWAVE_REMOVE_NODE = 0xc9; 
    public static final int TYPE_ZWAVE_REMOVE_NODE_BY_NODE_ID = 0xd2; 
    public static final int TYPE_ZWAVE_REMOVE_SS_LIST = 0x11c; 
    public static final int TYPE_ZWAVE_RENAME_SS_LIST = 0x11e; 
    public static final int TYPE_ZWAVE_REPLACE_NODE_BY_NODE_ID = 0xed; 
    public static final int TYPE_ZWAVE_RESTORE_SETTINGS = 0x103; 
    /**
     * The room items run from 0xd4 to 0xdc: add, remove, add a node, remove a node, set name, get
     * info, get all info, total, and set parameters, which is 220 written in decimal.
     */
    public static final int TYPE_ZWAVE_ROOM_ADD = 0xd4; 
    public static final int TYPE_ZWAVE_ROOM_ADD_A_NODE = 0xd6; 
    public static final int TYPE_ZWAVE_ROOM_DO_ACTION = 0xef; 
    public static final int TYPE_ZWAVE_ROOM_GET_ALL_INFO = 0xda; 
    public static final int TYPE_ZWAVE_ROOM_GET_INFO = 0xd9; 
    public static final int TYPE_ZWAVE_ROOM_REMOVE = 0xd5; 
    public static final int TYPE_ZWAVE_ROOM_REMOVE_A_NODE = 0xd7; 
    public static final int TYPE_ZWAVE_ROOM_SET_NAME = 0xd8; 
    public static final int TYPE_ZWAVE_ROOM_SET_PARAMETERS = 220; 
    /**
     * The room thermostat get and set are 0x106 and 0x107, and the new set-point value follows at
     * 0x108.
     */
    public static final int TYPE_ZWAVE_ROOM_THERMO_GET_INFO = 0x106; 
    public static final int TYPE_ZWAVE_ROOM_THERMO_SET_PARAMETERS = 0x107; 
    public static final int TYPE_ZWAVE_ROOM_TOTAL_ROOMS = 0xdb; 
    public static final int TYPE_ZWAVE_SAME_SECURITY_LIST = 0x120; 
    public static final int TYPE_ZWAVE_SCENE_DISABLE = 0xe7; 
    public static final int TYPE_ZWAVE_SCENE_DO_ACTION = 0xe5; 
    public static final int TYPE_ZWAVE_SCENE_GET_STATUS = 0x12c; 
    /**
     * 240 is 0xf0, directly below TYPE_ZWAVE_HOUSE_MODE at 0xf1.
     */
    public static final int TYPE_ZWAVE_SECOND_NODE_ALL_INFO = 240; 
    public static final int TYPE_ZWAVE_SEND_DATA = 0xca; 
    public static final int TYPE_ZWAVE_SEND_DATA_MULTI = 0xdd; 
    public static final int TYPE_ZWAVE_START_GET_USER_CODE = 0x118; 
    public static final int TYPE_ZWAVE_STOP_GET_USER_CODE = 0x11a; 
    public static final int TYPE_ZWAVE_TOTAL_NODES = 0xcd; 
    public static final int TYPE_ZWAVE_VERSION_CHECK = 0x138; 
    public static final int TYPE_ZWAVE_WAKEUP_INTERVAL = 0x105; 
    public static final int TYPE_Z_AXIS = 0x36; 
    /**
     * Each lower permission is one bit. VIDEO 1, SETTINGS 2, OPERATION 4 and HOTKEY 8 combine with
     * |, so VIDEO | SETTINGS is 3. ADMIN is 0xff, so (0xff & USER_AUTHORITY_HOTKEY) != 0 and an
     * admin mask passes every one of these bit tests.
     */
    public static final int USER_AUTHORITY_ADMIN = 0xff;
	public static final int USER_AUTHORITY_HOTKEY = 0x08;
    public static final int USER_AUTHORITY_OPERATION = 0x04;
    public static final int USER_AUTHORITY_SETTINGS = 0x02;
    public static final int USER_AUTHORITY_VIDEO = 0x01;
	
    /**
     * The BASIC commands use 1, 2 and 3. 0xaa (170) is a separate type marker outside that command
     * range.
     */
    public static final int BASIC_GET = 2;
    public static final int BASIC_REPORT = 3;
    public static final int BASIC_SET = 1;
    public static final int BASIC_TYPE_EXTERNAL_DEVICE = 0xaa;
    
    /**
     * The meter commands run from 1 to 5, with RESET at 5 after the supported get and report pair.
     */
    public static final int METER_GET = 1;
    public static final int METER_REPORT = 2;
    public static final int METER_RESET = 5;
    public static final int METER_SUPPORTED_GET = 3;
    public static final int METER_SUPPORTED_REPORT = 4;
    
    /**
     * 16 is also the value of other constants in this class, such as TRIGGER_PIR and
     * CHOOSE_HOUSE_MODE, so it identifies a schedule method only in its own field.
     */
    public static final int SCHEDULE_METHOD_MODE = 16;
    
    public static final int SCHEDULE_DELETE = 3;
    
    /**
     * The wake-up commands use 4 to 10, and the two version numbers are 1 and 2. The V2 capability
     * pair, 9 and 10, extends the base range that ends at 8.
     */
    public static final int WAKE_UP_INTERVAL_CAPABILITIES_GET_V2 = 9;
    public static final int WAKE_UP_INTERVAL_CAPABILITIES_REPORT_V2 = 10;
    public static final int WAKE_UP_INTERVAL_GET = 5;
    public static final int WAKE_UP_INTERVAL_REPORT = 6;
    public static final int WAKE_UP_INTERVAL_SET = 4;
    public static final int WAKE_UP_NO_MORE_INFORMATION = 8;
    public static final int WAKE_UP_NOTIFICATION = 7;
    public static final int WAKE_UP_VERSION = 1;
    public static final int WAKE_UP_VERSION_V2 = 2;
    
    /**
     * The function codes are 10, 11, 12 and 14. ZWAVE_ROOM_SETTINGS_FUNCTION at 13 and
     * ZWAVE_DEVICE_FUNCTION at 9 are defined elsewhere in this class and complete the range 9 to
     * 14.
     */
    public static final int ZWAVE_ROOM_FUNCTION = 10;
	public static final int ZWAVE_SCENE_FUNCTION = 11;
	public static final int ZWAVE_ROOM_UNSIGNED_FUNCTION = 12;
	public static final int ZWAVE_SELETE_DEVICE_ROOM_CAMERA = 14;
    
    public static final int ZWAVEPLUS_INFO_GET = 1;
    public static final int ZWAVEPLUS_INFO_REPORT = 2;
    
    /**
     * The V2 bulk commands are 7 to 9 and the base configuration commands are 4 to 6, so the two
     * groups do not overlap.
     */
    public static final int CONFIGURATION_BULK_GET_V2 = 8;
    public static final int CONFIGURATION_BULK_REPORT_V2 = 9;
    public static final int CONFIGURATION_BULK_SET_V2 = 7;
    public static final int CONFIGURATION_GET = 5;
    public static final int CONFIGURATION_REPORT = 6;
    public static final int CONFIGURATION_SET = 4;
    public static final int CONFIGURATION_VERSION = 1;
    
    /**
     * MULTI_INSTANCE uses 4 to 6 and MULTI_CHANNEL uses 7 to 13. The two encapsulation commands
     * are 6 and 13, one at the end of each group.
     */
    public static final int MULTI_CHANNEL_CAPABILITY_GET = 9;
    public static final int MULTI_CHANNEL_CAPABILITY_REPORT = 10;
    public static final int MULTI_CHANNEL_CMD_ENCAP = 13;
    public static final int MULTI_CHANNEL_END_POINT_FIND = 11;
    public static final int MULTI_CHANNEL_END_POINT_FIND_REPORT = 12;
    public static final int MULTI_CHANNEL_END_POINT_GET = 7;
    public static final int MULTI_CHANNEL_END_POINT_REPORT = 8;
    public static final int MULTI_INSTANCE_CMD_ENCAP = 6;
    public static final int MULTI_INSTANCE_GET = 4;
    public static final int MULTI_INSTANCE_REPORT = 5;
    
    /**
     * ON is 4 and OFF is 5. They follow SET, GET and REPORT at 1 to 3, and the version constant
     * reuses 1.
     */
    public static final int SWITCH_ALL_GET = 2;
    public static final int SWITCH_ALL_OFF = 5;
    public static final int SWITCH_ALL_ON = 4;
    public static final int SWITCH_ALL_REPORT = 3;
    public static final int SWITCH_ALL_SET = 1;
    public static final int SWITCH_ALL_VERSION = 1;
    
    /**
     * The notification commands occupy 4 to 8 without gaps.
     */
    public static final int NOTIFICATION_GET = 4;
    public static final int NOTIFICATION_REPORT = 5;
    public static final int NOTIFICATION_SET = 6;
    public static final int NOTIFICATION_SUPPORTED_GET = 7;
    public static final int NOTIFICATION_SUPPORTED_REPORT = 8;
    
    public static final int MANUFACTURER_SPECIFIC_GET = 4;
    public static final int MANUFACTURER_SPECIFIC_REPORT = 5;
    
    public static final int SENSOR_BINARY_GET = 2;
    public static final int SENSOR_BINARY_REPORT = 3;
    
    public static final int SENSOR_MULTILEVEL_GET = 4;
    public static final int SENSOR_MULTILEVEL_REPORT = 5;
    
    public static final int SENSOR_MULTILEVEL_SUPPORTED_GET_SCALE = 3;
    public static final int SENSOR_MULTILEVEL_SUPPORTED_GET_SENSOR = 1;
    public static final int SENSOR_MULTILEVEL_SUPPORTED_SCALE_REPORT = 6;
    public static final int SENSOR_MULTILEVEL_SUPPORTED_SENSOR_REPORT = 2;
    
    
    /**
     * Here GET is 3, REPORT 4 and SET 5, which differs from the usual SET 1, GET 2, REPORT 3
     * order, so these cannot be replaced with the BASIC numbers.
     */
    public static final int STATE_GET = 3;
    public static final int STATE_REPORT = 4;
    public static final int STATE_SET = 5;
    
    public static final int CAPABILITY_GET = 1;
    public static final int CAPABILITY_REPORT = 2;

    /**
     * The level-change start and stop commands are 4 and 5, and the capability start and state
     * stop follow at 6 and 7.
     */
    public static final int SWITCH_MULTILEVEL_START_LEVEL_CHANGE = 4;
    public static final int SWITCH_MULTILEVEL_STOP_LEVEL_CHANGE = 5;
    public static final int START_CAPABILITY_LEVEL_CHANGE = 6;
    public static final int STOP_STATE_CHANGE = 7;
    
    /**
     * The directions take 5 to 9: HOME 5, UP 6, DOWN 7, LEFT 8, RIGHT 9. None of them is 0.
     */
    public static final int DIRECTION_DOWN = 7;
    public static final int DIRECTION_HOME = 5;
    public static final int DIRECTION_LEFT = 8;
    public static final int DIRECTION_RIGHT = 9;
    public static final int DIRECTION_UP = 6;
    
    /**
     * Speeds rise with the value, from SLOW 0 to FAST 2, so comparisons such as speed >
     * SPEED_NORMAL follow the names.
     */
    public static final int SPEED_SLOW = 0;
    public static final int SPEED_NORMAL = 1;
    public static final int SPEED_FAST = 2;

    // PTZ commands.
    public static final int PCMD_SET_ONE_COORDINATE = 1;
    /**
     * The PTZ command numbers skip 6. FOCUS and CLEAR_PRESET on the lines below both use 10, so a
     * switch can hold only one of them as a label.
     */
    public static final int PCMD_START_PATROL = 2;
    public static final int PCMD_STOP_PATROL = 3;
    public static final int PCMD_SET_PATROL_POINTS = 4;
    public static final int PCMD_PAN_SCAN = 5;
    public static final int PCMD_GOTO_PRESET_INDEX = 7;
    public static final int PCMD_CHANGE_MOVING_SPEED = 8;
    public static final int PCMD_ZOOM = 9;
    public static final int PCMD_FOCUS = 10;
    public static final int PCMD_CLEAR_PRESET = 10;
    public static final int PCMD_ADD_PRESET = 11;
    /**
     * The RS485 commands form a separate run from 160 to 162, well above the motion commands that
     * end at 11.
     */
    public static final int PCMD_GET_RS485_SETTINGS = 160;
    public static final int PCMD_SET_RS485_SETTINGS = 161;
    public static final int PCMD_GET_ALL_COORDINATE = 162;
    
    /**
     * OPERATION uses SET 1, GET 2, REPORT 3, and CONFIGURATION repeats that order at 4, 5 and 6.
     */
    public static final int DOOR_LOCK_CONFIGURATION_GET = 5;
    public static final int DOOR_LOCK_CONFIGURATION_REPORT = 6;
    public static final int DOOR_LOCK_CONFIGURATION_SET = 4;
    public static final int DOOR_LOCK_OPERATION_GET = 2;
    public static final int DOOR_LOCK_OPERATION_REPORT = 3;
    public static final int DOOR_LOCK_OPERATION_SET = 1;
    
    /**
     * The page numbers are 4 to 8 without gaps. They equal values in several other groups, for
     * example CONTEXT_MENU_ID_ALARM_NOTIFICATION 4.
     */
    public static final int CAMERA_SETTINGS = 4;
    public static final int VIDEO_SETTINGS = 5;
    public static final int STREAM_SETTINGS = 6;
    public static final int PUSH_EVENT_SETTINGS = 7;
    public static final int SD_CARD_PLAYBACK = 8;
    
    /**
     * NONE is 0, so a zeroed int field reads as no gesture until DRAG or ZOOM is set.
     */
    public static final int GESTURE_NONE = 0;
    public static final int GESTURE_DRAG = 1;
    public static final int GESTURE_ZOOM = 2;

	/**
	 * Both strings equal their own field names. Code that matches on the text and code that
	 * matches on the name agree for these two.
	 */
	public static final String ZWAVE_PUSH_SETTING_INFO = "ZWAVE_PUSH_SETTING_INFO";
	public static final String KNAME_STORAGE = "KNAME_STORAGE";
    
    public static final int ZWAVE_DEVICE_FUNCTION = 9;


    /**
     * The 27 GENERIC_TYPE values are all distinct, so each can be a case label in one switch.
     * Several, such as 0x03 and 0x04, equal SPECIFIC_TYPE values, which live in a separate field.
     */
    public static final int GENERIC_TYPE_AV_CONTROL_POINT =	0x03; //AV Control Point.
	public static final int GENERIC_TYPE_DISPLAY = 0x04;
	public static final int GENERIC_TYPE_EXTERNAL = 0x00;
	public static final int GENERIC_TYPE_GENERIC_CONTROLLER	= 0x01;
	public static final int GENERIC_TYPE_METER_PULSE = 0x30;
	public static final int GENERIC_TYPE_METER = 0x31;
	public static final int GENERIC_TYPE_NETWORK_EXTENDER = 0x05;
	public static final int GENERIC_TYPE_NON_INTEROPERABLE = 0xff;
	public static final int GENERIC_TYPE_REPEATER_SLAVE = 0x0f;
	public static final int GENERIC_TYPE_SECURITY_PANEL	= 0x17;
	public static final int GENERIC_TYPE_SEMI_INTEROPERABLE = 0x50;
	public static final int GENERIC_TYPE_SENSOR_ALARM =	0xa1; //Notification Sensor.
	public static final int GENERIC_TYPE_SENSOR_MULTILEVEL = 0x21;
	public static final int GENERIC_TYPE_SENSOR_BINARY = 0x20; // Binary Sensor.
	public static final int GENERIC_TYPE_SENSOR_NOTIFICATION = 0x07;
	public static final int GENERIC_TYPE_STATIC_CONTROLLER = 0x02;
	public static final int GENERIC_TYPE_SWITCH_BINARY = 0x10;
	public static final int GENERIC_TYPE_SWITCH_MULTILEVEL = 0x11;
	public static final int GENERIC_TYPE_SWITCH_REMOTE = 0x12;
	public static final int GENERIC_TYPE_SWITCH_TOGGLE = 0x13;
	public static final int GENERIC_TYPE_THERMOSTAT = 0x08;
	public static final int GENERIC_TYPE_VENTILATION = 0x16; 
	public static final int GENERIC_TYPE_WINDOW_COVERING = 0x09;
	public static final int GENERIC_TYPE_ZIP_NODE = 0x15;
	public static final int GENERIC_TYPE_APPLIANCE = 0x06;
	public static final int GENERIC_TYPE_ENTRY_CONTROL = 0x40;
	public static final int GENERIC_TYPE_WALL_CONTROLLER = 0x18;


	/**
	 * SPECIFIC_TYPE values repeat across device families. 0x01 alone is the value of more than a
	 * dozen of them, so a specific type only identifies a device when paired with its generic
	 * type.
	 */
	public static final int SPECIFIC_TYPE_SIREN = 0x05;
	public static final int SPECIFIC_TYPE_NOTIFICATION_SENSOR =	0x01; // General Notification Sensor.
	
	public static final int SPECIFIC_TYPE_SIMPLE_METER = 0x01;
	public static final int SPECIFIC_TYPE_ADV_ENERGY_CONTROL = 0x02;
	public static final int SPECIFIC_TYPE_WHOLE_HOME_METER_SIMPLE = 0x03;
	
	public static final int SPECIFIC_TYPE_NOT_USED = 0x00;
	public static final int SPECIFIC_TYPE_REPEATER_SLAVE = 0x01;
	public static final int SPECIFIC_TYPE_SIMPLE_DISPLAY = 0x01;
	public static final int SPECIFIC_TYPE_PC_CONTROLLER	= 0x01;
	public static final int SPECIFIC_TYPE_SCENE_CONTROLLER = 0x02;
	public static final int SPECIFIC_TYPE_STATIC_INSTALLER_TOOL = 0x03;
	public static final int SPECIFIC_TYPE_SET_TOP_BOX =	0x04;
	public static final int SPECIFIC_TYPE_SUB_SYSTEM_CONTROLLER = 0x05;
	public static final int SPECIFIC_TYPE_TV = 0x06;
	public static final int SPECIFIC_TYPE_GATEWAY =	0x07;
	public static final int SPECIFIC_TYPE_PORTABLE_SCENE_CONTROLLER = 0x02;
	public static final int SPECIFIC_TYPE_PORTABLE_INSTALLER_TOOL = 0x03;
	public static final int SPECIFIC_TYPE_REMOTE_CONTROL_AV = 0x04;
	public static final int SPECIFIC_TYPE_REMOTE_CONTROL_SIMPLE	= 0x06;
	public static final int SPECIFIC_TYPE_SATELLITE_RECEIVER = 0x04;
	public static final int SPECIFIC_TYPE_SATELLITE_RECEIVER_V2 = 0x11;
	public static final int SPECIFIC_TYPE_DOORBELL = 0x12;
	
	public static final int SPECIFIC_TYPE_POWER_SWITCH_MULTILEVEL = 0x01;
	public static final int SPECIFIC_TYPE_COLOR_TUNABLE_MULTILEVEL = 0x02;
	public static final int SPECIFIC_TYPE_SCENE_SWITCH_MULTILEVEL = 0x04;
	public static final int SPECIFIC_TYPE_FAN_SWITCH = 0x08;
	public static final int SPECIFIC_TYPE_POWER_SWITCH_BINARY =	0x01;
	public static final int SPECIFIC_TYPE_COLOR_TUNABLE_BINARY = 0x02;
	public static final int SPECIFIC_TYPE_SCENE_SWITCH_BINARY =	0x03;
	public static final int SPECIFIC_TYPE_VALVE_OPEN_CLOSE = 0x06;

	public static final int SPECIFIC_TYPE_SWITCH_REMOTE_BINARY = 0x01;
	public static final int SPECIFIC_TYPE_SWITCH_REMOTE_MULTILEVEL = 0x02;
	public static final int SPECIFIC_TYPE_SWITCH_REMOTE_TOGGLE_BINARY = 0x03;
	public static final int SPECIFIC_TYPE_SWITCH_REMOTE_TOGGLE_MULTILEVEL = 0x04;
	public static final int SPECIFIC_TYPE_SWITCH_TOGGLE_BINARY = 0x01;
	public static final int SPECIFIC_TYPE_SWITCH_TOGGLE_MULTILEVEL = 0x02;
	
	public static final int SPECIFIC_TYPE_DOOR_LOCK = 0x01;
	public static final int SPECIFIC_TYPE_ADVANCED_DOOR_LOCK = 0x02;
	public static final int SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK = 0x03;
	public static final int SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK_DEADBOLT = 0x04;
	public static final int SPECIFIC_TYPE_SECURE_EXTENDER =	0x01;
	public static final int SPECIFIC_TYPE_SECURE_DOOR =	0x05;
	public static final int SPECIFIC_TYPE_SECURE_GATE = 0x06;
	public static final int SPECIFIC_TYPE_SECURE_BARRIER_ADDON = 0x07;
	public static final int SPECIFIC_TYPE_SECURE_BARRIER_OPEN_ONLY = 0x08;
	public static final int SPECIFIC_TYPE_SECURE_BARRIER_CLOSE_ONLY	= 0x09;
	public static final int SPECIFIC_TYPE_SECURE_LOCKBOX = 0x0a;

	/**
	 * 0x0b sits above the alarm-sensor specifics 0x01 to 0x05 that follow it. The trailing
	 * comments group several of those entries under one heading but do not change their values.
	 */
	public static final int SPECIFIC_TYPE_ALARM_SENSOR = 0x0b;
	public static final int SPECIFIC_TYPE_BASIC_ROUTING_ALARM_SENSOR = 0x01; //Routing
	public static final int SPECIFIC_TYPE_ROUTING_ALARM_SENSOR = 0x02; //Routing
	public static final int SPECIFIC_TYPE_ZENSOR_NET_ALARM_SENSOR = 0x04; //Routing
	public static final int SPECIFIC_TYPE_ADV_ZENSOR_NET_ALARM_SENSOR = 0x05; //Routing
	public static final int SPECIFIC_TYPE_MOTOR_MULTIPOSITION = 0x03;
	
	public static final int SPECIFIC_TYPE_ZONED_SECURITY_PANEL = 0x01;
	
	public static final int SPECIFIC_TYPE_ROUTING_SMOKE_SENSOR = 0x07;
	public static final int SPECIFIC_TYPE_BASIC_ZENSOR_NET_SMOKE_SENSOR = 0x08;
	public static final int SPECIFIC_TYPE_ZENSOR_NET_SMOKE_SENSOR = 0x09;
	public static final int SPECIFIC_TYPE_BASIC_ROUTING_SMOKE_SENSOR = 0x06;
	public static final int SPECIFIC_TYPE_ADV_ZENSOR_NET_SMOKE_SENSOR = 0x0a;

	/**
	 * The trailing comment tags this 0x01 entry; its value still collides with the other 0x01
	 * specifics listed here.
	 */
	public static final int SPECIFIC_TYPE_BASIC_WALL_CONTROLLER	= 0x01;//Central Scene.
	
	public static final int SPECIFIC_TYPE_CLASS_A_MOTOR_CONTROL = 0x05;
	public static final int SPECIFIC_TYPE_CLASS_B_MOTOR_CONTROL = 0x06;
	public static final int SPECIFIC_TYPE_CLASS_C_MOTOR_CONTROL = 0x07;
	public static final int SPECIFIC_TYPE_BASIC_ZENSOR_NET_ALARM_SENSOR	= 0x03; //Routing.
	
	public static final int SPECIFIC_TYPE_ROUTING_SENSOR_BINARY = 0x01;  //TYPE_SENSOR_BINARY.
	public static final int SPECIFIC_TYPE_ROUTING_SENSOR_MULTILEVEL = 0x01;
	
	public static final int SPECIFIC_TYPE_CHIMNEY_FAN = 0x02;
	public static final int SPECIFIC_TYPE_RESIDENTIAL_HRV = 0x01;
	public static final int SPECIFIC_TYPE_SIMPLE_WINDOW_COVERING = 0x01;
	public static final int SPECIFIC_TYPE_THERMOSTAT_HEATING = 0x01;
	public static final int SPECIFIC_TYPE_THERMOSTAT_GENERAL = 0x02;
	public static final int SPECIFIC_TYPE_SETBACK_SCHEDULE_THERMOSTAT = 0x03;
	public static final int SPECIFIC_TYPE_SETPOINT_THERMOSTAT = 0x04;
	public static final int SPECIFIC_TYPE_SETBACK_THERMOSTAT = 0x05;
	public static final int SPECIFIC_TYPE_THERMOSTAT_GENERAL_V2 = 0x06;
	public static final int SPECIFIC_TYPE_GENERAL_APPLIANCE	= 0x01;
	public static final int SPECIFIC_TYPE_KITCHEN_APPLIANCE	= 0x02;
	public static final int SPECIFIC_TYPE_LAUNDRY_APPLIANCE = 0x03;
	public static final int SPECIFIC_TYPE_ENERGY_PRODUCTION = 0x01;
	public static final int SPECIFIC_TYPE_NODE_MAP_ABUS = 0x03;

	public static final int SPECIFIC_TYPE_POWER_STRIP = 0x04;
	public static final int SPECIFIC_TYPE_ZIP_TUN_NODE = 0x01;
	public static final int SPECIFIC_TYPE_ZIP_ADV_NODE = 0x02;
	public static final int SPECIFIC_TYPE_PORTABLE_REMOTE_CONTROLLER = 0x01;
    
    public static final int B1_MODEL_ID = 160;
    
    /**
     * The gateway IDs are consecutive, 61 to 63, so a range test from 61 to 63 selects all three.
     */
    public static final int GATEWAY1_MODEL_ID = 61;
    public static final int GATEWAY2_MODEL_ID = 62;
    public static final int GATEWAY3_MODEL_ID = 63;
    
    public static final int IC202w_MODEL_ID = 1;
    public static final int IC402_MODEL_ID = 15;
    public static final int IC602_JSW_MODEL_ID = 14;
    public static final int IC602_MODEL_ID = 13;
    
    public static final int RELAYSERVER_MODEL_ID = 9;
    
    public static final int IC722LTE_5M_MODEL_ID = 226;
    public static final int BACKUP_MODEL_ID = 8;
    public static final int IC360_MODEL_ID = 230;
    public static final int IC502HD_MODEL_ID = 135;
    public static final int IC502FHD_MODEL_ID = 136;
    public static final int IC737w_MODEL_ID = 131;
    public static final int IC747w_MODEL_ID = 141;
    public static final int IC717w_MODEL_ID = 23;
    public static final int IC722w5M_MODEL_ID = 221;
    public static final int IC727w_MODEL_ID = 121;
    public static final int IC727_5M_MODEL_ID = 222;
    public static final int IC735_MODEL_ID = 223;
    public static final int IC739_5M_MODEL_ID = 224;
    public static final int IC727HD_MODEL_ID = 122;
    public static final int IC727LTE_MODEL_ID = 213;
    public static final int IC727s_MODEL_ID = 215;
    public static final int IC727LTEs_MODEL_ID = 216;
    public static final int IC729_MODEL_ID = 227;
    public static final int IC737FHD_MODEL_ID = 133;
    public static final int IC737FHD_X_MODEL_ID = 134;
    public static final int IC747_MODEL_ID = 142;
    public static final int IC731FHD_MODEL_ID = 152;
    public static final int IC731w_MODEL_ID = 151;
    public static final int IC721w_MODEL_ID = 202;
    public static final int IC722w_MODEL_ID = 201;
    public static final int IC722LTE_MODEL_ID = 203;
    public static final int IC733_MODEL_ID = 212;
    public static final int IC733s_MODEL_ID = 217;
    public static final int IC701_MODEL_ID = 218;
	/**
	 * These two entries are written in hex. 0x83 is 131 and 0x84 is 132, and 131 also appears
	 * above in decimal, so a search for a model number should check both bases.
	 */
	public static final int IC737wp_MODEL_ID = 0x83;
	public static final int IC737_MODEL_ID = 0x84;
	
    public static final int IC202_MODEL_ID = 2;
    public static final int IC207_MODEL_ID = 102;
    public static final int IC207w_MODEL_ID = 101;
    public static final int IC711w = 110;
    public static final int IC717HD = 111;
    public static final int IC717FHD_MODEL_ID = 113;
    public static final int IC717FHD_X_MODEL_ID = 114;
    public static final int IC717g_MODEL_ID = 24;
    public static final int IC212_MODEL_ID = 4;
    public static final int IC212w_MODEL_ID = 3;

	/**
	 * 0xb4 is 180 and 0xb5 is 181. Further down, 0xc, 0xb and 0xa are 12, 11 and 10 in decimal.
	 */
	public static final int IC180_MODEL_ID = 0xb4;
	public static final int IC180LTE_MODEL_ID = 0xb5;
	public static final int IC502_MODEL_ID = 6;
	public static final int IC502p_MODEL_ID = 26;
	public static final int IC502w_MODEL_ID = 5;
	public static final int IC502wp_MODEL_ID = 25;

    public static final int D1s_MODEL_ID = 214;
    public static final int D1w_MODEL_ID = 209;
    public static final int D1_MODEL_ID = 210;
    public static final int S1_MODEL_ID = 211;
    
    public static final int VS316_MODEL_ID = 7;
	public static final int VS306_MODEL_ID = 0xc;
	public static final int VS316D_MODEL_ID = 0xb;
	public static final int VS316_ALL_MODEL_ID = 0xa;
    public static final String ERROR_CAMERADATA_IS_NULL = "Error - CameraData is NULL";
    /**
     * One %d for the model ID. String.format(PLAY_SUCCESS_MODELID, 213) gives "Play success!
     * modelID = 213".
     */
    public static final String PLAY_SUCCESS_MODELID = "Play success! modelID = %d";
    public static final String PARSE_DONE = "Parse done!";
    public static final String LIVE_REFRESH_KEY = "LIVE_REFRESH_KEY";


	/**
	 * Three HTML fragments. HTML_BIG and HTML_SLASH_BIG are an opening and closing pair meant to
	 * wrap the same text. The font string opens a tag whose closing text is not a constant in this
	 * class.
	 */
	public static final String FONT_FACE_AEIAL = "<font face=\"arial\">";

	public static final String HTML_BIG = "<big>";
    public static final String HTML_SLASH_BIG = "</big>";
	/**
	 * Pads each number to two digits with zeros. String.format(TIME_FORMAT_02D_02D, 5, 7) gives
	 * "05:07". Width 2 is a minimum, so 120 prints as three digits and -5 prints as "-5".
	 */
	public static final String TIME_FORMAT_02D_02D = "%02d:%02d";
	
	/**
	 * The battery GET and REPORT are 2 and 3, matching the SET/GET/REPORT numbering used by other
	 * command classes here.
	 */
	public static final int BATTERY_GET = 2;
	public static final int BATTERY_REPORT = 3;
	
	/**
	 * The four history types are spaced 17 apart (17, 34, 51 and 68, which are 0x11, 0x22, 0x33
	 * and 0x44), so none of them collides with another.
	 */
	public static final int HISTORY_TYPE_TEMPERATURE = 17;
	
	public static final int HISTORY_TYPE_HUMIDITY = 34;
	
	public static final int HISTORY_TYPE_LUMINANCE = 51;
	
	public static final int HISTORY_TYPE_POWER = 68;

    /**
     * The house modes are single bits, 1, 2 and 4, and so are combinable with |. THERMOSTAT_HOME,
     * SLEEP and AWAY repeat the same three values.
     */
    public static final int HOUSE_MODE_HOME = 1;
    public static final int HOUSE_MODE_SLEEP = 2;
    public static final int HOUSE_MODE_AWAY = 4;
    
    /**
     * Both are durations in milliseconds, as the names say. The button shift, 350, is exactly half
     * of the 700 ms progress delay.
     */
    public static final int HOUSE_MODE_CIRCULAR_PROGRESS_DELAY_MILLISECOND = 700;
    public static final int HOUSE_MODE_BUTTON_SHIFT_MILLISECOND = 350;
    
    /** Result code */
    // Home.
    public static final int CAMERA_MAIN_PAGE = 21;
    /**
     * The codes in this Home group are not unique across the class. EDIT_CAMERA 1 and
     * PLAY_LIVE_VIDEO 2 match DELETE_CAMERA_DATA 1 and DELETE_ALL_CAMERA_DATA 2, which are defined
     * a few lines down.
     */
    public static final int PLAY_LIVE_VIDEO = 2; // Start live video. 
    public static final int PLAY_SUBCAMERA_LIVE = 28; // Start live video for sub camera. 
    public static final int EDIT_CAMERA = 1; // Edit camera.
    public static final int EDIT_SUBCAMERA = 27; // Edit sub camera.
    public static final int CHOOSE_HOUSE_MODE = 16; // Choose house mode.
    public static final int GOTO_SCHEDULE_DETAIL = 32; //Goto schedule detail.
    public static final int PLAY_4CH_LIVE_VIDEO = 31; // Play 4CH live video. 
    /**
     * FIND, DELETE and DELETE_ALL use 0, 1 and 2 for operations on stored camera data, a separate
     * use from the result codes around them.
     */
    public static final int FIND_CAMERA_DATA = 0;//Find camera data.
    public static final int DELETE_CAMERA_DATA = 1;//Delete camera data.
    public static final int DELETE_ALL_CAMERA_DATA = 2;//Delete all camera data.
    public static final int IMPORT_CAMLIST = 26;//Import camera data.
    public static final int INFORMATION_PAGE = 25;//Information page.
    public static final int MAP_RESULT = 24;//Map result
    public static final int SET_EVENT_MASK = 23;//Set event mask.
    public static final int EDIT_CAMERA_FROM_ROOM_TO_HOME = 22;//Edit camera from room to home.
    public static final int GOTO_ADD_OR_REMOVE_DEVICE_PAGE = 40;//Goto add remove device page.
    public static final int GOTO_DEVICE_DETAILS_PAGE = 41;//Goto device detail.
    public static final int EVENT_HISTORY_EVENT = 39;//Event history.
    
    
    // Schedule.
    public static final int ADD_SCHEDULE_TIMES = 33; //Add schedule times.
    /**
     * Add and edit schedule times are 33 and 34. The two channel numbers below reuse 0 and 1.
     */
    public static final int EDIT_SCHEDULE_TIMES = 34; //Edit schedule times.
    public static final int PLAYBACK_CHANNEL = 0; //Playback channel.
    public static final int GET_PLAYBACK_FILE_CHANNEL = 1; //Get playback file channel.
    
    // Settings.
    public static final int ADD_USER_ACCOUNT = 29;//Add user account.
    /**
     * Add and edit user account are 29 and 30. Together with EDIT_SUBCAMERA 27,
     * PLAY_SUBCAMERA_LIVE 28 and PLAY_4CH_LIVE_VIDEO 31 they form a consecutive range.
     */
    public static final int EDIT_USER_ACCOUNT = 30;//Edit user account.
    
    /**
     * 13 fills the gap in the function codes between ZWAVE_ROOM_UNSIGNED_FUNCTION 12 and
     * ZWAVE_SELETE_DEVICE_ROOM_CAMERA 14.
     */
    public static final int ZWAVE_ROOM_SETTINGS_FUNCTION = 13;

	// Crop Image.
	public static final int CROP_IMAGE = 20;
	
    /**
     * The HOME function codes are 16 to 19. HOME_ADD_FUNCTION at 16 also equals CHOOSE_HOUSE_MODE
     * and CONTEXT_MENU_SCHEDULE_EDIT.
     */
    public static final int HOME_MAIN_FUNCTION = 17;
    
    public static final int HOME_ADD_FUNCTION = 16;
    
    public static final int HOME_INFO_FUNCTION = 18;
    
    public static final int HOME_INFO_EDIT = 19;
    
    /** Result code */
    public static final int RESULT_GROUP_LOAD_IMAGE = 35; // Results for load image from group.
    /**
     * The room image result is 15 and the group image result is 35; the two do not overlap.
     */
    public static final int RESULT_LOAD_IMAGE = 15; // Results for load image from room.

    // Camera Context Menu ID
    public static final int CONTEXT_MENU_ID_EDIT_CAMID_PASSWORD = 2;
    /**
     * Across the camera, room, scene, schedule and group menus, the IDs 2 to 22 are each used
     * exactly once. A single handler can therefore dispatch on the ID alone, and a new menu item
     * needs a number outside 2 to 22.
     */
    public static final int CONTEXT_MENU_ID_GET_STREAM_SETTINGS = 3;
    public static final int CONTEXT_MENU_ID_ALARM_NOTIFICATION = 4;
    public static final int CONTEXT_MENU_ID_GET_VIDEO_SETTINGS = 5;
    public static final int CONTEXT_MENU_ID_OTHER_SETTINGS = 6;
    public static final int CONTEXT_MENU_ID_SD_CARD_PLAYBACK = 7;
    public static final int CONTEXT_MENU_ID_TEMPERATURE_CHART = 8;
    public static final int CONTEXT_MENU_ID_ZWAVE = 9;
    public static final int CONTEXT_MENU_ID_DELETE = 10;

    // ROOM Context Menu ID
    public static final int CONTEXT_MENU_ROOM_EDIT = 11;
    public static final int CONTEXT_MENU_ROOM_DELETE = 12;
    /**
     * The room menu uses 11, 12, 19 and 20. Its image items are not adjacent to its edit and
     * delete items because 13 to 18 belong to the scene and schedule menus.
     */
    public static final int CONTEXT_MENU_ROOM_FIXED_IMAGE = 19;
    public static final int CONTEXT_MENU_ROOM_DYNAMNIC_IMAGE = 20;

    // SCENE Context Menu ID
    public static final int CONTEXT_MENU_SCENE_EDIT = 13;
    public static final int CONTEXT_MENU_SCENE_DELETE = 14;
    public static final int CONTEXT_MENU_SCENE_FIXED_IMAGE = 15;
    public static final int CONTEXT_MENU_SCENE_DYNAMNIC_IMAGE = 18;

    // SCHEDULE Context Menu ID
    public static final int CONTEXT_MENU_SCHEDULE_EDIT = 16;
    public static final int CONTEXT_MENU_SCHEDULE_DELETE = 17;
    

	// GROUP Context Menu Group ID
    public static final int CONTEXT_MENU_GROUP_FIXED_IMAGE = 21;
    public static final int CONTEXT_MENU_GROUP_DYNAMNIC_IMAGE = 22;
    
    public static final int AUX = 9;
    /**
     * The sensor kinds take 2 to 13, each used once. For every one of them, the matching
     * LOG_EVENT_SENSOR_BINARY value is the kind plus 20; for example, WATER 6 maps to
     * LOG_EVENT_SENSOR_BINARY_WATER 26.
     */
    public static final int DOOR_WINDOW = 10;
    public static final int FREEZE = 7;
    public static final int GLASS_BREAK = 13;
    public static final int HEAT = 5;
    public static final int MOTION = 12;
    public static final int SMOKE = 2;
    public static final int TAMPER = 8;
    public static final int TILT = 11;
    public static final int WATER = 6;
    public static final int CO = 3;
    public static final int CO2 = 4;

	/**
	 * A GET and REPORT pair at 4 and 5, following the user-code commands at 1 to 3.
	 */
	public static final int USERS_NUMBER_GET = 4;
	public static final int USERS_NUMBER_REPORT = 5;

	/**
	 * The sensor-alarm commands run 1 to 4 in get and report pairs, the report following its get
	 * each time.
	 */
	public static final int SENSOR_ALARM_GET = 1;
	public static final int SENSOR_ALARM_REPORT = 2;
	public static final int SENSOR_ALARM_SUPPORTED_GET = 3;
	public static final int SENSOR_ALARM_SUPPORTED_REPORT = 4;

	/**
	 * The master-code commands are written in hex: 0x0e is 14, 0x0f is 15 and 0x10 is 16.
	 */
	public static final int MASTER_CODE_GET = 0x0f;
	public static final int MASTER_CODE_REPORT = 0x10;
	public static final int MASTER_CODE_SET = 0x0e;

	public static final int THERMOSTAT_MODE_GET = 2;
	public static final int THERMOSTAT_MODE_REPORT = 3;
	public static final int THERMOSTAT_MODE_SET = 1;
	public static final int THERMOSTAT_MODE_SUPPORTED_GET = 4;
	public static final int THERMOSTAT_MODE_SUPPORTED_REPORT = 5;

	/**
	 * HOME, SLEEP, AWAY and WAKE are the single bits 1, 2, 4 and 8. USER is 0xff, which has all
	 * four of those bits set.
	 */
	public static final int THERMOSTAT_HOME = 1;
	public static final int THERMOSTAT_SLEEP = 2;
	public static final int THERMOSTAT_AWAY = 4;
	public static final int THERMOSTAT_WAKE = 0x8;
	public static final int THERMOSTAT_USER = 0xff;

	public static final int THERMOSTAT_FAN_MODE_GET = 2;
	public static final int THERMOSTAT_FAN_MODE_REPORT = 3;
	public static final int THERMOSTAT_FAN_MODE_SET = 1;
	public static final int THERMOSTAT_FAN_MODE_SUPPORTED_GET = 4;
	public static final int THERMOSTAT_FAN_MODE_SUPPORTED_REPORT = 5;

	/**
	 * Its version number shares the value 1 with several command numbers; it names a version, not
	 * a command.
	 */
	public static final int THERMOSTAT_OPERATING_STATE_VERSION = 1;
	public static final int THERMOSTAT_OPERATING_STATE_GET = 2;
	public static final int THERMOSTAT_OPERATING_STATE_REPORT = 3;

	public static final int THERMOSTAT_SETPOINT_GET = 2;
	public static final int THERMOSTAT_SETPOINT_REPORT = 3;
	public static final int THERMOSTAT_SETPOINT_SET = 1;
	public static final int THERMOSTAT_SETPOINT_SUPPORTED_GET = 4;
	public static final int THERMOSTAT_SETPOINT_SUPPORTED_REPORT = 5;

	/**
	 * The capabilities get and report are 9 and 0xa, that is 9 and 10.
	 */
	public static final int THERMOSTAT_SETPOINT_CAPABILITIES_GET = 9;
	public static final int THERMOSTAT_SETPOINT_CAPABILITIES_REPORT = 0xa;

	public static final int SIMPLE_AV_CONTROL_GET = 2;
	public static final int SIMPLE_AV_CONTROL_REPORT = 3;
	public static final int SIMPLE_AV_CONTROL_SET = 1;
	public static final int SIMPLE_AV_CONTROL_SUPPORTED_GET = 4;
	public static final int SIMPLE_AV_CONTROL_SUPPORTED_REPORT = 5;

	//! Multi-level Switch types.
	public static final int SPECIAL_MULTI_LEVEL_SWITCH = 0x0A;


	/**
	 * The configuration commands are 5 to 7 and the tone commands are 1 to 4 and 8 to 10. 0xa on
	 * the tone-play report is 10.
	 */
	public static final int SOUND_SWITCH_CONFIGURATION_GET = 6;
	public static final int SOUND_SWITCH_CONFIGURATION_REPORT = 7;
	public static final int SOUND_SWITCH_CONFIGURATION_SET = 5;

	public static final int SOUND_SWITCH_TONES_NUMBER_GET = 1;
	public static final int SOUND_SWITCH_TONES_NUMBER_REPORT = 2;
	public static final int SOUND_SWITCH_TONE_INFO_GET = 3;
	public static final int SOUND_SWITCH_TONE_INFO_REPORT = 4;
	public static final int SOUND_SWITCH_TONE_PLAY_GET = 9;
	public static final int SOUND_SWITCH_TONE_PLAY_REPORT = 0xa;
	public static final int SOUND_SWITCH_TONE_PLAY_SET = 8;

	public static final int DEVICE_RESET_LOCALLY_NOTIFICATION = 1;

	/**
	 * 38 is also GSS_MSG_GET_CAMID_ONLINE_STATUS_PLUS_REFRESH_NIC, so context decides which is
	 * meant.
	 */
	public static final int CHANGE_RING_STATUS_SUCCESS = 38;

	public static final int SWITCH_MULTILEVEL_SET = 1;
	public static final int SWITCH_MULTILEVEL_GET = 2;
	public static final int SWITCH_MULTILEVEL_REPORT = 3;

	/**
	 * Mobile and normal streaming are 0x00 and 0x01, so a zeroed field reads as mobile until it is
	 * set.
	 */
	public static final int STREAMING_TYPE_MOBILE = 0x00;
	public static final int STREAMING_TYPE_NORMAL = 0x01;

	public static final int CENTRAL_SCENE_VERSION = 1;



	/**
	 * In every request and reply pair defined in this message group, the reply number is the
	 * request number plus one. For example, GSS_MSG_PLAY_REQ is 3 and GSS_MSG_PLAY_REP is 4, and
	 * GSS_MSG_TRANSPARENT_REQ is 253 and GSS_MSG_TRANSPARENT_REP is 254. A new pair added here
	 * should keep that step.
	 */
	public static final int GSS_MSG_LOCATE_REP = 224;
	public static final int GSS_MSG_LOCATE_P2PD_REPLY = 252;
	public static final int GSS_MSG_KEEP_ALIVE = 56;
	public static final int GSS_MSG_REMOTE_MOTOR_CONTROL_IND = 31; // 0x1f (31).
	public static final int GSS_MSG_TRANSPARENT_REP = 254;
	public static final int GSS_MSG_TRANSPARENT_REQ = 253;
	public static final int GSS_MSG_AUTO_SEARCH_REP = 16;
	public static final int GSS_MSG_GET_CAMID_ONLINE_STATUS_REP = 20; // 0x14 (20).
	/**
	 * 38 pairs with GSS_MSG_AUTO_SEARCH_PLUS_REFRESH_NIC at 37; they form two adjacent message
	 * numbers.
	 */
	public static final int GSS_MSG_GET_CAMID_ONLINE_STATUS_PLUS_REFRESH_NIC = 38;
	public static final int GSS_MSG_PLAY_MOBILE_REQ = 227;
	public static final int GSS_MSG_PAUSE_ROBUST_BUFFERING = 244;
	public static final int GSS_MSG_GET_SCHEDULE_EVENTS_INFO_REQ	= 120;
	public static final int GSS_MSG_GET_DISABLE_ALL_EVENTS_REQ	= 245;
	public static final int GSS_MSG_SET_DISABLE_ALL_EVENTS_REQ  = 247;
	public static final int GSS_MSG_SET_DISABLE_ALL_EVENTS_REP = 248;
	public static final int GSS_MSG_GET_DI_DO_INFO_REQ = 112; // 0x70
	public static final int GSS_MSG_GET_DI_DO_INFO_REP = 113; // 0x71
	public static final int GSS_MSG_SET_DI_DO_INFO_REQ = 114; // 0x72
	public static final int GSS_MSG_SET_DI_DO_INFO_REP = 115; // 0x73
	public static final int GSS_MSG_DEL_NAS_FILE_REQ = 172; // 0xac
	public static final int GSS_MSG_GET_PRIVACY_MODE_REQ = 168; // 0xa8
	public static final int GSS_MSG_SET_PRIVACY_MODE_REQ = 170; // 0xaa
	public static final int GSS_MSG_SET_PRIVACY_MODE_REP = 171; // 0xab
	public static final int GSS_MSG_SET_DROPBOX_REQ = 162; //0xa2
	public static final int GSS_MSG_GET_DROPBOX_REQ = 160; //0xa0
	public static final int GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID = 164; // 0xa4
	public static final int GSS_MSG_ZWAVE_UNREGISTER_TOKEN_WITH_CAMID = 165; // 0xa5
	public static final int GSS_MSG_CHANGE_CAMERA_NAME_FOR_PNS = 166; // 0xa6
	public static final int GSS_MSG_OPEN_CLOSE_ALL_PUSH = 167; // 0xa7
	public static final int GSS_MSG_REBOOT_DEVICE_REQ = 132; 
	public static final int GSS_MSG_REBOOT_DEVICE_REP = 133;
	public static final int GSS_MSG_REGISTER_TOKEN_WITH_CAMID = 136;
	public static final int GSS_MSG_UNREGISTER_TOKEN_WITH_CAMID = 137;
	public static final int GSS_MSG_SET_DATE_TIME_INFO_REQ = 130;
	public static final int GSS_MSG_GET_DATE_TIME_INFO_REQ = 128; 
	public static final int GSS_MSG_GET_DATE_TIME_INFO_REP = 129;
	public static final int GSS_MSG_SET_ADMIN_LOGIN_INFO_REQ = 126; 	
	public static final int GSS_MSG_SET_ADMIN_LOGIN_INFO_REP = 127;
	public static final int GSS_MSG_GET_ADMIN_LOGIN_INFO_REQ = 124;
	public static final int GSS_MSG_GET_ADMIN_LOGIN_INFO_REP = 125;
	public static final int GSS_MSG_SET_SCHEDULE_EVENTS_INFO_REQ	= 122;
	public static final int GSS_MSG_SET_SCHEDULE_EVENTS_INFO_REP = 123;
	public static final int GSS_MSG_SET_SPEAKER_SETTINGS_REQ = 148;
	public static final int GSS_MSG_SET_SPEAKER_SETTINGS_REP = 149;
	public static final int GSS_MSG_GET_SPEAKER_SETTINGS_REQ = 146;
	public static final int GSS_MSG_GET_SPEAKER_SETTINGS_REP = 147;
	public static final int GSS_MSG_SET_PUSH_ALARM_SETTINGS_REQ = 140;
	public static final int GSS_MSG_SET_PUSH_ALARM_SETTINGS_REP = 141;
	public static final int GSS_MSG_GET_PUSH_ALARM_SETTINGS_REQ = 138;
	public static final int GSS_MSG_GET_TEMPERATURE_RECORDS_REQ = 158;
	public static final int GSS_MSG_GET_TEMPERATURE_RECORDS_REP = 159;
	public static final int GSS_MSG_SDCARD_DELETE_REQ = 156;
	public static final int GSS_MSG_DOWNLOAD_FILE_REQ = 53;
	public static final int GSS_MSG_DELETE_FILE_REQ = 51;
	public static final int GSS_MSG_GET_PATROL_NAME_INFO_REQ = 47;
	public static final int GSS_MSG_STOP_RUNNING_LED_REQ = 49;
	public static final int GSS_MSG_MOTOR_GET_PATROL_SETTINGS_REQ = 35;
	public static final int GSS_MSG_MOTOR_PATROL_CONTROL_REQ = 33;
	public static final int GSS_MSG_GET_PUSH_ALARM_SETTINGS_REP = 139;
	public static final int GSS_MSG_PAUSE_REQ = 5;
	public static final int GSS_MSG_WIFI_QRCODE_SUCCESS_IND = 155;
	public static final int GSS_MSG_FAST_FORWARD_REQ = 233;
	public static final int GSS_MSG_GET_WIRED_NETWORK_INFO_REQ = 96;
	public static final int GSS_MSG_SET_WIRED_NETWORK_INFO_REQ = 98;
	public static final int GSS_MSG_SET_WIRED_NETWORK_INFO_REP = 99;
	public static final int GSS_MSG_GET_WIFI_NETWORK_INFO_REQ  = 100;
	public static final int GSS_MSG_SET_WIFI_NETWORK_INFO_REQ = 102;
	public static final int GSS_MSG_SET_WIFI_NETWORK_INFO_REP = 103;
	public static final int GSS_MSG_SET_DATE_TIME_INFO_REP = 131;
	public static final int GSS_MSG_GET_SCHEDULE_EVENTS_INFO_REP = 121;
	public static final int GSS_MSG_AUDIO_DATA = 144; //0x90
	public static final int GSS_MSG_AUDIO_CONTROL_REQ = 142; //0x8e
	public static final int GSS_MSG_DEL_NAS_FILE_REP = 173;




	public static final int GSS_MSG_RESUME_REQ = 7;
	public static final int GSS_MSG_RESUME_REP = 8;
	public static final int GSS_MSG_UPGRADE_IPCAM_REP = 26;
	public static final int GSS_MSG_AUTO_SEARCH_REQ = 15;
	public static final int GSS_MSG_GET_CAMID_ONLINE_STATUS_REQ = 19;
	public static final int GSS_MSG_CLOSE_CHANNEL_IND = 242;
	public static final int GSS_MSG_PLAY_REQ = 3;
	public static final int GSS_MSG_DELETE_FILE_REP = 52;
	public static final int GSS_MSG_GET_PRIVACY_MODE_REP = 169;
	public static final int GSS_MSG_SET_DROPBOX_REP = 163;
	public static final int GSS_MSG_GET_DROPBOX_REP = 161;
	public static final int GSS_MSG_PAUSE_REP = 6;
	public static final int GSS_MSG_DOWNLOAD_FILE_REP = 54;
	public static final int GSS_MSG_PLAY_REP = 4;
	public static final int GSS_MSG_GET_IR_SETTINGS_REQ = 39;
	public static final int GSS_MSG_SET_IR_SETTINGS_REQ = 41;
	public static final int GSS_MSG_GET_IR_SETTINGS_REP = 40;
	public static final int GSS_MSG_SET_IR_SETTINGS_REP = 42;
	public static final int GSS_MSG_GET_SETTINGS_REQ = 11;
	public static final int GSS_MSG_STOP_DOWNLOAD_FILE_REQ = 55;
	public static final int GSS_MSG_SET_SETTINGS_REQ = 13;
	public static final int GSS_MSG_TYPE_ZWAVE_HISTORY_RECORDS = 232;
	public static final int GSS_MSG_GET_WIFI_NETWORK_INFO_REP  = 101;	
	public static final int GSS_MSG_GET_WIRED_NETWORK_INFO_REP = 97; // 0x61
	public static final int GSS_MSG_STOP_REP = 10;
	public static final int GSS_MSG_SET_SETTINGS_REP = 14;
	public static final int GSS_MSG_SET_SDCARD_ALL_INFO_REQ = 118;
	public static final int GSS_MSG_GET_SDCARD_ALL_INFO_REQ = 116;
	public static final int GSS_MSG_GET_SDCARD_ALL_INFO_REP = 117;
	/**
	 * 106 is also GSS_MSG_SET_ADVANCED_NETWORK_INFO_REQ, so these two names give the same message
	 * number.
	 */
	public static final int GSS_MSG_TYPE_LOG_EVENTS = 106;
	public static final int GSS_MSG_STOP_REQ = 9;
	public static final int GSS_MSG_GET_SETTINGS_REP = 12;
	public static final int GSS_MSG_AUTO_SEARCH_PLUS_REFRESH_NIC = 37;
	public static final int GSS_MSG_RECORDING_REQ = 57; // 0x39
	public static final int GSS_MSG_RS485_SETTINGS_IND = 62;
	public static final int GSS_MSG_SET_EMAIL_ALARM_INFO_REP = 111;
	public static final int GSS_MSG_GET_EMAIL_ALARM_INFO_REP = 109;
	public static final int GSS_MSG_GET_EMAIL_ALARM_INFO_REQ = 108;
	public static final int GSS_MSG_SET_EMAIL_ALARM_INFO_REQ = 110;
	public static final int GSS_MSG_SDCARD_DELETE_REP = 157;
	public static final int GSS_MSG_SET_SDCARD_ALL_INFO_REP = 119;
	public static final int GSS_MSG_HANDSHAKE1_FAIL_REP = 225;  // same as UPGRADE_TIME_OUT.
	/**
	 * 226 follows the 225 of the first handshake failure; the two handshake replies are adjacent.
	 */
	public static final int GSS_MSG_HANDSHAKE2_FAIL_REP = 226;
	public static final int GSS_MSG_MOTOR_MOVING_CONTROL_REQ = 32;
	public static final int GSS_MSG_BATTERY_INFO = 237;
	public static final int GSS_MSG_PLAYBACK_STOP_REP = 83;
	public static final int GSS_MSG_RECORDED_FILE_LIST_REP = 79;
	public static final int GSS_MSG_PLAYBACK_FILE_STILL_PLAYING = 85;
	public static final int GSS_MSG_RECORDING_REP = 58; // 0x3a
	public static final int GSS_MSG_PLAYBACK_FILE_FINISHED_IND = 84;
	public static final int GSS_MSG_CHECK_MOTOR_CONTROLLABLE_REP = 87;
	public static final int GSS_MSG_MOTOR_PATROL_CONTROL_REP = 34;
	public static final int GSS_MSG_CAMID_STATUS_CHECK_DONE_IND = 145;
	public static final int GSS_MSG_PLAYBACK_START_REP = 81;
	public static final int GSS_MSG_STOP_RUNNING_LED_REP = 50;
	public static final int GSS_MSG_GET_CAM_INFO_REP = 95;
	public static final int GSS_MSG_PLAYBACK_LOCAL_FILE_REP = 250;
	public static final int GSS_MSG_FAST_FORWARD_REP = 234;
	public static final int GSS_MSG_PLAYBACK_LOCAL_FILE_FINISH_IND = 251;
	public static final int GSS_MSG_PLAYBACK_LOCAL_FILE_REQ = 249;
	public static final int GSS_MSG_PLAYBACK_START_REQ = 80;
	public static final int GSS_MSG_RS485_GET_SETTINGS_REQ = 63;
	public static final int GSS_MSG_CHECK_MOTOR_CONTROLLABLE_REQ = 86;
	public static final int GSS_MSG_RS485_SET_PATROL_REP = 68;
	public static final int GSS_MSG_RS485_GET_SETTINGS_REP = 64;
	public static final int GSS_MSG_RS485_SET_SETTINGS_REQ = 65;
	public static final int GSS_MSG_AUDIO_CONTROL_REP = 143;
	public static final int GSS_MSG_RS485_SET_PATROL_REQ = 67;
	public static final int GSS_MSG_GET_CAM_INFO_REQ = 94;
	public static final int GSS_MSG_UPGRADE_STATUS_IND = 27;
	public static final int GSS_MSG_UPGRADE_IPCAM_REQ = 25;
	public static final int GSS_MSG_TEMPERATURE_INFO_IND = 154;
    public static final int GSS_MSG_GET_DISABLE_ALL_EVENTS_REP = 246;
	public static final int GSS_MSG_RS485_SET_SETTINGS_REP = 66;
	public static final int GSS_MSG_PLAYBACK_STOP_REQ = 82;
	public static final int GSS_MSG_RECORDED_FILE_LIST_REQ = 78;
	public static final int GSS_MSG_GET_PATROL_NAME_INFO_REP = 48;
	public static final int GSS_MSG_MOTOR_GET_PATROL_SETTINGS_REP = 36;
	public static final int GSS_MSG_GET_3GPP_SETTINGS_REQ = 43;
	public static final int GSS_MSG_SET_3GPP_SETTINGS_REQ = 45;
	public static final int GSS_MSG_GET_3GPP_SETTINGS_REP = 44;
	public static final int GSS_MSG_SET_3GPP_SETTINGS_REP = 46;
	public static final int GSS_MSG_GET_3G_DONGLE_SETTINGS_REQ = 150;
	public static final int GSS_MSG_SET_3G_DONGLE_SETTINGS_REP = 153;
	public static final int GSS_MSG_GET_3G_DONGLE_SETTINGS_REP = 151;
	public static final int GSS_MSG_SET_3G_DONGLE_SETTINGS_REQ = 152;
	public static final int GSS_MSG_UPDATE_CONNECTION_STATUS = 228;
	public static final int GSS_MSG_CHECK_INTERNET = 229; 
	public static final int GSS_MSG_GET_ADVANCED_NETWORK_INFO_REQ = 104;
	public static final int GSS_MSG_SET_ADVANCED_NETWORK_INFO_REQ = 106;
	public static final int GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP = 105;
	public static final int GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP = 107;
	public static final int GSS_MSG_GET_MOTION_DETECTION_TRIGGER_TYPE_REQ = 90;
	public static final int GSS_MSG_GET_MOTION_DETECTION_TRIGGER_TYPE_REP = 91;
	public static final int GSS_MSG_SET_MOTION_DETECTION_TRIGGER_TYPE_REQ = 92;
	public static final int GSS_MSG_SET_MOTION_DETECTION_TRIGGER_TYPE_REP = 93;
    public static final int GSS_MSG_GET_ALL_SUPPORTED_TYPES_REQ = 0x58; // 88
    public static final int GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP = 0x59; // 89
    
	public static final int GSS_MSG_ADD_ONE_LOCAL_IPCAM_IND = 23; // (0x17)

    // Message variables.
    public static final int GSS_VAR_CHANNEL = 1;
    /**
     * The variable IDs run from 1 to 192 without gaps, then continue more sparsely up to 262. 73,
     * 74, 75 and 259 each belong to two names, listed next to each other.
     */
    public static final int GSS_VAR_IPC_ID = 2;
    public static final int GSS_VAR_IPC_PASSWD = 3;
    public static final int GSS_VAR_RESOLUTION_X = 4;
    public static final int GSS_VAR_RESOLUTION_Y = 5;
    public static final int GSS_VAR_BIT_RATE = 6;
    public static final int GSS_VAR_FRAME_RATE = 7;
    public static final int GSS_VAR_STREAM_PORT = 8;
    public static final int GSS_VAR_RESPONSE_CODE = 9;
    public static final int GSS_VAR_FAILED_REASON = 10;
    public static final int GSS_VAR_IPC_IP = 11;
    public static final int GSS_VAR_IPCAM_FOUND = 12;
    public static final int GSS_VAR_AP_LISTEN_PORT = 13;
    public static final int GSS_VAR_ADMIN_ACCOUNT = 14;
    public static final int GSS_VAR_ADMIN_PASSWD = 15;
    public static final int GSS_VAR_CAMID_ONLINE_STATUS = 16;
    public static final int GSS_VAR_IPC_CURRNET_TIME = 17;
    public static final int GSS_VAR_MIC_ENABLE = 18;
    public static final int GSS_VAR_AUTO_SELECT = 19;
    public static final int GSS_VAR_RECORDING_ON = 20;
    public static final int GSS_VAR_DOWNLOAD_REMOTE_PLAYBACK = 21;
    public static final int GSS_VAR_INDOOR_MODE = 22;
    public static final int GSS_VAR_LIGHT_FREQ = 23;
    public static final int GSS_VAR_LED_MODE = 24;
    public static final int GSS_VAR_BRIGHTNESS = 25;
    public static final int GSS_VAR_FTPSERVER = 26;
    public static final int GSS_VAR_FTPUSER = 27;
    public static final int GSS_VAR_FTPPASSWD = 28;
    public static final int GSS_VAR_FTPFWNAME = 29;
    public static final int GSS_VAR_UPGRADE_STATUS = 30;
    public static final int GSS_VAR_UPGRADE_PERCENT = 31;
    public static final int GSS_VAR_UPGRADE_DO_NOT_RESTART = 32;
    public static final int GSS_VAR_CODEC = 33;
    public static final int GSS_VAR_DELAY_DAY_NIGHT_SWITCH = 34;
    public static final int GSS_VAR_MD_RECORDING_ENABLE = 35;
    public static final int GSS_VAR_MD_SENSITIVITY = 36;
    public static final int GSS_VAR_TIME_ON_VIDEO = 37;
    public static final int GSS_VAR_VIDEO_SYSTEM = 38;
    public static final int GSS_VAR_IPCAM_FW_VERSION = 39;
    public static final int GSS_VAR_IPCAM_MODEL_ID = 40;
    public static final int GSS_VAR_MOVING_DIRECTION = 41;
    public static final int GSS_VAR_MOVING_SPEED = 42;
    public static final int GSS_VAR_REMOTE_MOTOR_CONTROL = 43;
    public static final int GSS_VAR_PATROL_STAY_TIME = 44;
    public static final int GSS_VAR_PATROL_POS1_COORDINATE = 45;
    public static final int GSS_VAR_PATROL_POS2_COORDINATE = 46;
    public static final int GSS_VAR_PATROL_POS3_COORDINATE = 47;
    public static final int GSS_VAR_PATROL_POS4_COORDINATE = 48;
    public static final int GSS_VAR_PATROL_POS5_COORDINATE = 49;
    public static final int GSS_VAR_PATROL_COMMAND = 50;
    public static final int GSS_VAR_PATROL_PONITS = 51;
    public static final int GSS_VAR_PREFERENCE_SUPPORTED = 52;
    public static final int GSS_VAR_PREFERENCE = 53;
    public static final int GSS_VAR_IR_MODE = 54;
    public static final int GSS_VAR_IR_SCHEDULE_START_HOUR = 55;
    public static final int GSS_VAR_IR_SCHEDULE_START_MIN = 56;
    public static final int GSS_VAR_IR_SCHEDULE_STOP_HOUR = 57;
    public static final int GSS_VAR_IR_SCHEDULE_STOP_MIN = 58;
    public static final int GSS_VAR_IR_MANUAL_IR_ON = 59;
    public static final int GSS_VAR_IR_CURRENT_STATE = 60;
    public static final int GSS_VAR_IMAGE_REVERSAL_SUPPORTED = 61;
    public static final int GSS_VAR_IMAGE_REVERSAL_VALUE = 62;
    public static final int GSS_VAR_LOW_LIGHT_SUPPORTED = 63;
    public static final int GSS_VAR_LOW_LIGHT_SENSITIVITY = 64;
    public static final int GSS_VAR_VIDEO_COLOR = 65;
    public static final int GSS_VAR_TGPP_DISABLE = 66;
    public static final int GSS_VAR_VIDEO_OVER_TCPTS = 67;
    public static final int GSS_VAR_RECORDING_PATH_UTF8 = 68;
    public static final int GSS_VAR_RESERVED_DISK_SPACE = 69;
    public static final int GSS_VAR_DISK_FULL_ACTION = 70;
    public static final int GSS_VAR_RECORDING_STATUS = 71;
    public static final int GSS_VAR_RS485_ENABLE = 72;
    public static final int GSS_VAR_RS485_PROTOCOL = 73;
    /**
     * 73 is shared with GSS_VAR_RS485_PROTOCOL on the line above, and the next two pairs share 74
     * and 75 the same way.
     */
    public static final int GSS_VAR_LIMIT_BIT_RATE = 73;
    public static final int GSS_VAR_RS485_CAMERA_ID = 74;
    public static final int GSS_VAR_NEW_SFTP = 74;
    public static final int GSS_VAR_RS485_BAUD_RATE = 75;
    public static final int GSS_VAR_3GPP_SUPPORT_RESOLUTION = 75;
    public static final int GSS_VAR_KERNEL_VERSION = 76;
    public static final int GSS_VAR_RS485_PRESET_NAME = 77;
    public static final int GSS_VAR_RS485_PATROL_IS_RUNNING = 78;
    public static final int GSS_VAR_RS485_PATROL_SELECTED_TOUR = 79;
    public static final int GSS_VAR_AUDIO_SCALE = 80;
    public static final int GSS_VAR_RS485_PATROL_SEQUENCE = 81;
    public static final int GSS_VAR_RS485_ZOOM = 82;
    public static final int GSS_VAR_RS485_FOCUS = 83;
    public static final int GSS_VAR_IR_NUMBERS_SUPPORTED = 84;
    public static final int GSS_VAR_IR_NUMBERS = 85;
    public static final int GSS_VAR_SHARPNESS_SUPPORTED = 86;
    public static final int GSS_VAR_SHARPNESS = 87;
    public static final int GSS_VAR_DI_DETECTION_ENABLE = 88;
    public static final int GSS_VAR_WIFI_STATUS = 89;
    public static final int GSS_VAR_WIFI_ENABLED = 90;
    public static final int GSS_VAR_WIFI_SSID = 91;
    public static final int GSS_VAR_WIFI_SECURITY_MODE = 92;
    public static final int GSS_VAR_WIFI_WEP_ENCRYPT = 93;
    public static final int GSS_VAR_WIFI_WEP_KEY = 94;
    public static final int GSS_VAR_WIFI_WPA_ENCRYPT = 95;
    public static final int GSS_VAR_WIFI_WPA_KEY = 96;
    public static final int GSS_VAR_USER_INFO_PROVIDED = 97;
    public static final int GSS_VAR_CONNECTED_USERS = 98;
    public static final int GSS_VAR_NAS_RECORDING_IN_PROGRESS = 99;
    public static final int GSS_VAR_SD_RECORDING_IN_PROGRESS = 100;
    public static final int GSS_VAR_TUNNEL_SERVER_IP = 101;
    /**
     * The name is used as it stands. Its value is 102, just before the recorded file list
     * variables at 103 and 104.
     */
    public static final int GSS_VAR_NEXT_TLV_LEN = 102;
    public static final int GSS_VAR_RECORDED_FILE_LIST = 103;
    /**
     * The list variable is 103 and its end marker is 104, the next number.
     */
    public static final int GSS_VAR_RECORDED_FILE_LIST_END = 104;
    public static final int GSS_VAR_PLAYBACK_FILE_NAME = 105;
    public static final int GSS_VAR_PLAYBACK_TYPE = 106;
    public static final int GSS_VAR_SPECIAL_FEATURE = 107;
    public static final int GSS_VAR_MOTION_TRIGGER_TYPE = 108;
    public static final int GSS_VAR_LOGIN_USERNAME = 109;
    public static final int GSS_VAR_LOGIN_PASSWORD = 110;
    public static final int GSS_VAR_REBOOT = 111;
    public static final int GSS_VAR_TIME_ZONE = 112;
    public static final int GSS_VAR_DAYLIGHT_SAVING_TIME = 113;
    public static final int GSS_VAR_DST_RANGE = 114;
    public static final int GSS_VAR_SYSTEM_UP_TIME = 115;
    public static final int GSS_VAR_CURRENT_TIME = 116;
    public static final int GSS_VAR_WIRED_DHCP = 117;
    public static final int GSS_VAR_WIRED_IP_ADDR = 118;
    public static final int GSS_VAR_WIRED_NETMASK = 119;
    public static final int GSS_VAR_WIRED_GATEWAY = 120;
    public static final int GSS_VAR_WIRED_DNS1 = 121;
    public static final int GSS_VAR_WIRED_DNS2 = 122;
    public static final int GSS_VAR_WIFI_SCAN = 123;
    public static final int GSS_VAR_WIFI_TEST = 124;
    public static final int GSS_VAR_WIFI_DHCP = 125;
    public static final int GSS_VAR_WIFI_IP_ADDR = 126;
    public static final int GSS_VAR_WIFI_NETMASK = 127;
    public static final int GSS_VAR_WIFI_GATEWAY = 128;
    public static final int GSS_VAR_WIFI_DNS1 = 129;
    public static final int GSS_VAR_WIFI_DNS2 = 130;
    public static final int GSS_VAR_PPPOE_ENABLE = 131;
    public static final int GSS_VAR_PPPOE_USERNAME = 132;
    public static final int GSS_VAR_PPPOE_PASSWORD = 133;
    public static final int GSS_VAR_MOTION_SENSITIVITY = 134;
    public static final int GSS_VAR_EMAIL_ALARM = 135;
    public static final int GSS_VAR_EMAIL_RECIPIENT1 = 136;
    public static final int GSS_VAR_EMAIL_RECIPIENT2 = 137;
    public static final int GSS_VAR_EMAIL_RECIPIENT3 = 138;
    public static final int GSS_VAR_SMTP_SERVER = 139;
    public static final int GSS_VAR_SMTP_PORT = 140;
    public static final int GSS_VAR_SMTP_USERNAME = 141;
    public static final int GSS_VAR_SMTP_PASSWORD = 142;
    public static final int GSS_VAR_DI_NORMAL_STATUS = 143;
    public static final int GSS_VAR_DI_CURRENT_STATUS = 144;
    public static final int GSS_VAR_DO_NORMAL_STATUS = 145;
    public static final int GSS_VAR_DO_CURRENT_STATUS = 146;
    public static final int GSS_VAR_DO_ALARM_TRIGGER = 147;
    public static final int GSS_VAR_DO_ALARM_DURATION = 148;
    public static final int GSS_VAR_SD_RECORDING = 149;
    public static final int GSS_VAR_SD_FULL_OPTION = 150;
    public static final int GSS_VAR_SD_STATUS = 151;
    public static final int GSS_VAR_SD_SIZE_CAPACITY = 152;
    public static final int GSS_VAR_SD_SIZE_AVAIALBLE = 153;
    public static final int GSS_VAR_SCHEDULE_EVENTS = 154;
    public static final int GSS_VAR_REGISTRATION_STATUS = 155;
    public static final int GSS_VAR_CURRENT_IP_ADDR = 156;
    public static final int GSS_VAR_CURRENT_NETWORK_TYPE = 157;
    public static final int GSS_VAR_MAC_ADDR = 158;
    public static final int GSS_VAR_WIFI_MAC_ADDR = 159;
    public static final int GSS_VAR_NAT_TYPE = 160;
    public static final int GSS_VAR_WIFI_AP_INFO = 161;
    public static final int GSS_VAR_SMTP_USE_USER_ACCOUNT = 162;
    public static final int GSS_VAR_GET_ALL_SUPPORTED_TYPES = 163;
    public static final int GSS_VAR_CAMERA_SETTING_SUPPORTED_TYPE = 164;
    public static final int GSS_VAR_PUSH_NOTIFICATION_TOKEN = 165;
    public static final int GSS_VAR_PNS_TRIGGER_SOURCES = 166;
    public static final int GSS_VAR_SOUND_ALARM_STATUS = 167;
    public static final int GSS_VAR_SOUND_ALARM_SENSITIVITY = 168;
    public static final int GSS_VAR_PIR_STATUS = 169;
    public static final int GSS_VAR_CURRENT_TEMPERATURE = 170;
    public static final int GSS_VAR_HIGH_TEMPERATURE = 171;
    public static final int GSS_VAR_LOW_TEMPERATURE = 172;
    public static final int GSS_VAR_TEMPERATURE_TYPE = 173;
    public static final int GSS_VAR_TEMPERATURE_ALARM = 174;
    public static final int GSS_VAR_TEMPERATURE_ALARM_STATUS = 175;
    public static final int GSS_VAR_CAMERA_NAME = 176;
    public static final int GSS_VAR_AUDIO_COMMAND = 177;
    public static final int GSS_VAR_AUDIO_DATA = 178;
    public static final int GSS_VAR_SPEAKER_SUPPORT = 179;
    public static final int GSS_VAR_NIGHT_MODE_SUPPORT = 180;
    public static final int GSS_VAR_SPK_ALARM_TRIGGER = 181;
    public static final int GSS_VAR_SPK_ALARM_LOOP_TIMES = 182;
    public static final int GSS_VAR_SPK_ALARM_PLAY = 183;
    public static final int GSS_VAR_3G_MANUAL_CONFIGURE = 184;
    public static final int GSS_VAR_3G_ISP_SELECT = 185;
    public static final int GSS_VAR_3G_APN = 186;
    public static final int GSS_VAR_3G_ATD = 187;
    public static final int GSS_VAR_3G_PIN = 188;
    public static final int GSS_VAR_3G_USERNAME = 189;
    public static final int GSS_VAR_3G_PASSWORD = 190;
    public static final int GSS_VAR_3G_ISP_NAME = 191;
    public static final int GSS_VAR_3G_DONGLE_INFO = 192;
    public static final int GSS_VAR_FW_VERSION = 196;
    public static final int GSS_VAR_CONFIG_VERSION = 197;
    public static final int GSS_VAR_CLIENT_MODEL_ID = 198;
    public static final int GSS_VAR_WIFI_QRCODE_ID = 199;
    public static final int GSS_VAR_IPC_WAN_IP = 200;
    public static final int GSS_VAR_NAS_DELETE = 202;
    public static final int GSS_VAR_USER_ACCOUNT_SUPPORT = 203;
    public static final int GSS_VAR_FAIL_CODE = 204;
    public static final int GSS_VAR_DROPBOX_REFRESH_TOKEN = 205;
    public static final int GSS_VAR_NIGHT_LIGHT = 207;
    public static final int GSS_VAR_MORE_PACKETS = 208;
    public static final int GSS_VAR_MOBILE_OP = 209;
    public static final int GSS_VAR_UDID = 210;
    public static final int GSS_VAR_APP_KEY = 211;
    public static final int GSS_VAR_CLIENT_ID = 212;
    public static final int GSS_VAR_MASTER_SECRET = 213;
    public static final int GSS_VAR_ZWAVE_NUMBER_EVENT = 214;
    public static final int GSS_VAR_ZWAVE_EVENT = 215;
    public static final int GSS_VAR_ZWAVE_SCENE_EVENT = 216;
    public static final int GSS_VAR_ZWAVE_PUSH_TYPE = 217;
    public static final int GSS_VAR_PRIVACY_MODE = 218;
    public static final int GSS_VAR_SET_PRIVACY_PUSH_TYPE = 219;
    public static final int GSS_VAR_SDC_TIME_LAPSE_STATUS = 220;
    public static final int GSS_VAR_TYPE_MY_IP_ADDRESS = 221;
    public static final int GSS_VAR_FAST_FORWARD = 222;
    public static final int GSS_VAR_FORCE_IR_OFF = 223;
    public static final int GSS_VAR_STOP_REASON = 224;
    public static final int GSS_VAR_SELF_WAN_IP = 225;
	public static final int GSS_VAR_PNS_Reply  = 226;
    public static final int GSS_VAR_SDCARD_DELETE = 227;
    public static final int GSS_VAR_TEMPERATURE_RECORDS = 228;
    public static final int GSS_VAR_CLOUD_SELECT = 229;
    public static final int GSS_VAR_CLOUD_RECORDING_OPTION = 230;
    public static final int GSS_VAR_CLOUD_KEEP_DAYS = 231;
    public static final int GSS_VAR_CLOUD_LEFT_FREE_SPACE = 232;
    public static final int GSS_VAR_CLOUD_FULL_OPTION = 233;
    public static final int GSS_VAR_CLOUD_STATUS = 234;
    public static final int GSS_VAR_NAS_IP_ADDRESS = 235;
    public static final int GSS_VAR_NAS_SERVER_NAME = 236;
    public static final int GSS_VAR_NAS_SHARED_FOLDER = 237;
    public static final int GSS_VAR_NAS_ACCESS_ACCOUNT = 238;
    public static final int GSS_VAR_NAS_ACCESS_PASSWORD = 239;
    public static final int GSS_VAR_DROPBOX_TOKEN = 240;
    public static final int GSS_VAR_DROPBOX_TOKEN_SECRET = 241;
    public static final int GSS_VAR_CLOUD_LOGOUT = 242;
    public static final int GSS_VAR_DISABLE_ALL_EVENTS = 243;
    public static final int GSS_VAR_LOCATE_REPLY = 244;
    public static final int GSS_VAR_SCHEDULE_EVENTS_V2 = 245;
    public static final int GSS_VAR_HTTPSERVER = 246;
    public static final int GSS_VAR_USEHTTP = 247;
    public static final int GSS_VAR_MSG_REQ_TYPE = 248;
    public static final int GSS_VAR_TRANSPARENT_MSG = 249;
    public static final int GSS_VAR_HOME_CAMERA_CNT = 250;
    public static final int GSS_VAR_HOME_CAMERA_LIST = 251;
    public static final int GSS_VAR_PUSH_OPEN = 252;
    /**
     * 254 is named END, yet later variables use 256 to 262. Any field that holds these IDs needs
     * more than eight bits, since 256 does not fit in one unsigned byte.
     */
    public static final int GSS_VAR_END = 254;
    public static final int GSS_VAR_SET_SCHEDULE = 256;
    public static final int GSS_VAR_HOUSE_MODE_PUSH = 258;
    public static final int GSS_VAR_CLEAN_CAM_PUSH = 259;
    /**
     * 259 is shared with GSS_VAR_CLEAN_CAM_PUSH on the line above.
     */
    public static final int GSS_VAR_ADD_DEVICE_INCREASETIME = 259;
    public static final int GSS_VAR_BATTERY_INFO = 261;
    public static final int GSS_VAR_BATTERY_CHARGING = 262;

    // Add remove zwave device.
    public static final int ADD_REMOVE_DEVICE = 35;
    public static final int REMOVE_ABUS_DEVICES_SUCCESS = 36;
    public static final int ADD_ABUS_DEVICES_SUCCESS = 37;
    public static final int ADD_REMOVE_DEVICE_CANCEL_EVENT = 42;


    /**
     * These are plain display labels, one containing a slash. They match by exact string
     * comparison only, including case and spacing.
     */
    public static final String DAIKIN_TYPE_AB_MODEL = "Type A/B";
	public static final String DAIKIN_TYPE_C_MODEL = "Type C";

	/**
	 * 112 lies between the model IDs 111 and 113 defined earlier in this class, although it is
	 * declared at the end of the file.
	 */
	public static final int EzIC717HD_MODEL_ID = 112;

}
