/*
 * Handles incoming push broadcasts for cameras and Z-Wave devices and turns each one into a
 * notification, a full-screen incoming-call page or nothing. onReceive copies the intent extras
 * into shared fields, then loadCamListFromRealm looks up the pushed camera and fills in its stored
 * push mask, name, model and show_notification flag. onReceive masks the pushed trigger bits
 * against that stored mask and builds either a message key or a readable Z-Wave text. It then
 * calls createNotification, or gotoIncomingCallPage for doorbell presses on doorbell-capable
 * models. Because these methods talk through instance and static fields instead of arguments, the
 * lookup must run before any filtering or notifying.
 */
package com.cydenex.mCamView2;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoUpdatePushTokenHelper;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class C2DMMessageReceiver extends BroadcastReceiver {

	/**
	 * Built fresh for each received push from the file name, version, table list and schema below,
	 * then closed again in onReceive; loadCamListFromDB2Array returns early while it is null.
	 */
	public static MySQLiteOpenHelper dbHelper;
	static final String DATABASE_FILE_NAME = "mCamView.db";
	/**
	 * Schema version handed to MySQLiteOpenHelper together with the table and column definitions.
	 */
	private final int version = 2;
	/**
	 * One row per entry in tables, holding 28 column names; position i must line up with
	 * fieldTypes[i] and with cursor index i in loadCamListFromDB2Array.
	 */
	private final String[][] fieldNames = {  { "f_HomeId", "f_camId", "f_camName", "f_password", "f_streamingType",
			"f_updateIcon", "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger",
			"f_support_sdCard", "f_support_speaker", "f_speaker_volume", "f_function_bits_0", "f_function_bits_1",
			"f_function_bits_2", "f_function_bits_3", "f_function_bits_4", "f_function_bits_5", "f_function_bits_6",
			"f_temperature_scale", "f_lorex_mute_status","f_jss_live_alarm_status", "f_modelId", "f_is_use_gallery","f_home_alarm_status","f_privacy_mode" }};
	/**
	 * Column types in the same order as fieldNames; f_camId is the primary key, so each camera id
	 * can occur in only one row.
	 */
	private final String[][] fieldTypes = { 
		{ "text", "text  PRIMARY KEY", "text", "text", "integer default 0", 
		  "integer default 1", "integer default 0",
		  "text", "text", "text", "integer", 
		  "integer", "integer", "integer", "integer", 
		  "integer", "integer", "integer", "integer", 
		  "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer" }
					};
	/**
	 * The same 28 column names in the same order, exposed for other classes that read or write
	 * camList rows.
	 */
	public final static String[] camEntryFieldsInDB	= { "f_HomeId", "f_camId", "f_camName", "f_password", "f_streamingType",
			"f_updateIcon", "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger",
			"f_support_sdCard", "f_support_speaker", "f_speaker_volume", "f_function_bits_0", "f_function_bits_1",
			"f_function_bits_2", "f_function_bits_3", "f_function_bits_4", "f_function_bits_5", "f_function_bits_6",
			"f_temperature_scale", "f_lorex_mute_status","f_jss_live_alarm_status", "f_modelId", "f_is_use_gallery","f_home_alarm_status","f_privacy_mode"};
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Replaced by loadCamListFromRealm with a one-element list for the pushed camera;
	 * isExitRegisterId iterates it to match the push token.
	 */
	public static ArrayList<CameraData> push_camDataArray;
	CameraData push_cd;
	static final String _TAG = "C2DMMessageReceiver";
	String push_register = null;
	/**
	 * Copy of the camera's stored push_event bit mask. The initial -1 has every bit set, so it
	 * filters nothing until a camera record has been loaded.
	 */
	int trigger_for_DB = -1;
	
	/**
	 * Parsed from the "triggerEvents" extra. If the extra is missing or not a number, the field
	 * keeps its previous value (0 on a new instance).
	 */
	int triggerEvents;	
	String trigger_string;
	/**
	 * Static copies of the last push's extras, overwritten on every push and read by other
	 * screens; msg is later replaced by the display text.
	 */
	public static String push_camID, msg,timestamp,camName,playback, get_playback_time,show_msg,zwTriggerString;
    public static String NodeName, SceneName,token,epoch;
    int zw_trigger;
    public static int SceneID = 0;
    
	
	/**
	 * Random number drawn per push and used as the PendingIntent request code and as the base of
	 * the notification id, so separate pushes do not replace each other.
	 */
	int current_time;
	Context main_context;
	public static boolean push_open = false;
	/**
	 * Set to 1 only by loadCamListFromRealm when the camera exists; while it is 0, onReceive takes
	 * none of its notification branches.
	 */
	int push_cam_count;
	private Realm mRealm;
	/**
	 * Matches the seven f_function_bits_0..6 columns copied into CameraData.function_bits.
	 */
	int FUNCTION_BITS_SIZE = 7;
	/**
	 * Tri-state gate shared across pushes: -1 before any lookup, 1 when the loaders decide the
	 * push should alert, and 0 after an alarm is handled or when a mode change repeats the current
	 * value.
	 */
	public static int show_notification = -1;
	public static int push_display = -1; 
	int model_id = 0;
	/**
	 * Passed to MessageReceivedActivity and IncomingCallPage. It is 1 for ordinary alarms and 0
	 * for house or privacy mode pushes, on/off triggers and gateway models.
	 */
	int showVideo = -1;
	String deviceId;
	
	static final String[] tables = { "camList" };
	/**
	 * Three channels picked in createNotification by the playback extra: null uses this alarm
	 * channel, "0" uses the playback channel, and any other value uses the live-view channel.
	 */
	private String CHANNEL_ID = "alarm_notification";
    private String LIVEVIEW_CHANNEL_ID = "liveView_notification";
    private String PLAYBACK_CHANNEL_ID = "playback_notification";
    
    
	/**
	 * Static, so registered listeners outlive any single receiver; notifyHouseModeChange calls
	 * them in the order they were added.
	 */
	public static ArrayList<OnHouseModeChangeListener> listenerArray = new ArrayList<>();

    
    
    
	/**
	 * Steps run in a fixed order: reset per-push fields, read extras, load the camera record from
	 * Realm, then route by message type. For alarms, the pushed bits are masked against the
	 * camera's stored mask, and the result picks the text and decides between a notification and
	 * the doorbell call page.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		main_context = context;
		String action = intent.getAction();

		// These fields are static or live on the instance, so they are cleared first; otherwise a
		// Z-Wave name or scene from an earlier push could leak into this one.
		zwTriggerString = null;
		NodeName = null;
		SceneName = null;
		zw_trigger=0;
		SceneID = 0;
		showVideo = -1;
		// Opened here and closed at the end of loadCamListFromRealm, which runs its transaction on
		// this instance.
		mRealm = Realm.getDefaultInstance();



		Log.w("C2DM", "Message Receiver called === " + action);
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			push_camID = intent.getStringExtra("camID");

			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			msg = intent.getStringExtra("msg");
			// A bad or missing number is only logged, so triggerEvents keeps its earlier value
			// instead of aborting the push.
			try {
				if(intent.getStringExtra("triggerEvents") != null)
					triggerEvents = Integer.valueOf(intent.getStringExtra("triggerEvents"));
				} catch (NumberFormatException nfe) {
					Log.i(_TAG, nfe.toString());
				} catch (NullPointerException npe) {
					Log.i(_TAG, npe.toString());
				}
			camName = intent.getStringExtra("camName");
			timestamp = intent.getStringExtra("timestamp");
			playback = intent.getStringExtra("playback");
			get_playback_time = playback;
			zwTriggerString = intent.getStringExtra("zwTriggerString");
			Log.e(_TAG,"zwTriggerString ="+zwTriggerString);
			NodeName = intent.getStringExtra("NodeName");
			SceneName = intent.getStringExtra("SceneName");
			token = intent.getStringExtra("token");
			String sceneid = intent.getStringExtra("SceneID");
			epoch = intent.getStringExtra("epoch");
			// This parse sits outside any try block, so a non-numeric "SceneID" extra throws out
			// of onReceive.
			if(null != sceneid)
				SceneID= Integer.valueOf(intent.getStringExtra("SceneID"));
			
			// Any Z-Wave trigger string or scene name marks the push as Z-Wave (zw_trigger = 1).
			// That path builds readable text instead of an alarm_triggered key.
			if(zwTriggerString == null && SceneName == null) {
				zw_trigger = 0;
			}else {
				zw_trigger = 1;
			}
			push_open = true;
			Log.d("C2DM", "dmControl: camID = " + push_camID);
			Log.d("C2DM", "dmControl: msg = " + msg);
			Log.d("C2DM", "dmControl: triggerEvents = " + triggerEvents);
			Log.d("C2DM", "dmControl: camName = " + camName);
			Log.d("C2DM", "dmControl: timestamp = " + timestamp);
			Log.d("C2DM", "dmControl: playback = " + playback);
			Log.d("C2DM", "dmControl: zw_trigger = " + zw_trigger);
			Log.d("C2DM", "dmControl: zwTriggerString = " + zwTriggerString);
			Log.d("C2DM", "dmControl: NodeName = " + NodeName);
			Log.d("C2DM", "dmControl: SceneName = " + SceneName);
			Log.d("C2DM", "dmControl: SceneID = " + SceneID);
			// Only whether a token is present is logged, never its value.
			Log.d("C2DM", "dmControl: Token = " + (token != null ? "***" : null));
			Log.d("C2DM", "dmControl: epoch = " + epoch);
			long currentTime = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
			String date = sdf.format(new Date(currentTime));
			Log.e("C2DM","dmControl: isFromMqtt = "+intent.getBooleanExtra("isFromMqtt",false) + " " + date);

			// The SQLite helper is opened and closed around the Realm lookup without being
			// queried; the camera data used below comes from loadCamListFromRealm.
			dbHelper = new MySQLiteOpenHelper(main_context, DATABASE_FILE_NAME, null, version, tables, fieldNames, fieldTypes);
			// Fills push_camDataArray, show_notification, trigger_for_DB, camName, model_id,
			// push_cam_count and incomingCallPushValue, all of which the branches below depend on.
			loadCamListFromRealm(push_camID);
			Log.w("SamTest", "goto read realm");
			current_time = new Random().nextInt();
			dbHelper.close();
			AppUtils.updateHouseModeWidgets(context.getApplicationContext());
			// checkFermaxDoorBellPushFunction returns false, so this early return is not taken.
			if (checkFermaxDoorBellPushFunction(push_camID)) {
				Log.e("Tom", "08不需要doorbell psuh");
				return;
			}
		}
		// House mode and privacy mode pushes skip trigger masking and notify only if the lookup
		// set show_notification to 1; showVideo 0 keeps the opened activity from starting video.
		if ((push_cam_count != 0) && msg.equals("house_mode")){
			if(1 == show_notification) {
				showVideo = 0;
				createNotification(context, push_camID, msg, triggerEvents , camName, timestamp , get_playback_time, zw_trigger, token);
			}
		}
		else if((push_cam_count != 0) && msg.equals("privacy_mode")){
			if(1 == show_notification) {
				showVideo = 0;
				createNotification(context, push_camID, msg, triggerEvents , camName, timestamp , get_playback_time, zw_trigger, token);
			}
		}
		
		else if(push_cam_count != 0){
			showVideo = 1;
		    // Keeps only the pushed bits that the camera's stored mask also allows. Example:
		    // triggerEvents 0x0B and push_event 0x03 give trigger 1, then +2 below, so 3; bit 8 is
		    // dropped. Bits 0x80, 0x100, 0x800 and 0x1000 are never copied into trigger.
		    int trigger = triggerEvents & 1 & trigger_for_DB;
			if((triggerEvents & 2 & trigger_for_DB) > 0){
				trigger = trigger + 2;
			}
			if((triggerEvents & 4 & trigger_for_DB) > 0){
				trigger = trigger + 4;
			}
			if((triggerEvents & 8 & trigger_for_DB) > 0){
				trigger = trigger + 8;
			}
			if((triggerEvents & 16 & trigger_for_DB) > 0){
				trigger = trigger + 16;
			}
			if((triggerEvents & 32 & trigger_for_DB) > 0){
				trigger = trigger + 32;
			}
			if((triggerEvents & 64 & trigger_for_DB) > 0){
				trigger = trigger + 64;
			}
			if((triggerEvents & 0x200 & trigger_for_DB) > 0){
				trigger = trigger + 0x200;
			}
			if((triggerEvents & 0x400 & trigger_for_DB) > 0){
				trigger = trigger + 0x400;
			}

			// The 0x2000 and 0x4000 events still notify, but with showVideo 0.
			if((triggerEvents & 0x2000 & trigger_for_DB) > 0){
				trigger = trigger + 0x2000;
				showVideo = 0;
			}
			if((triggerEvents & 0x4000 & trigger_for_DB) > 0){
				trigger = trigger + 0x4000;
				showVideo = 0;
			}

			Log.i(_TAG, "trigger ====" + trigger);
		    String temp2 = msg;
		    // Builds a key by appending one suffix per set bit in fixed order, e.g. trigger 3
		    // gives "alarm_triggered_mo_di", which createNotification maps to a string resource.
		    // With trigger 0 the key stays "alarm_triggered".
		    if(zw_trigger == 0) {
		    	temp2 = "alarm_triggered";
			    if(((trigger & 1 & trigger_for_DB) > 0)){
					temp2 = temp2 + "_mo";
				}
			    if(((trigger & 2 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_di";
				}
			    if(((trigger & 4 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_so";
				}
			    if(((trigger & 8 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_pi";
				}
			    if(((trigger & 16 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_te";
				}
			    if(((trigger & 32 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_ss";
				} 
			    if(((trigger & 64 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_sr";
				}  
			    if(((trigger & 0x200 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_ns";
				}
			    if(((trigger & 0x400 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_nr";
				}
			    if(((trigger & 0x2000 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_on";
				}
			    if(((trigger & 0x4000 & trigger_for_DB) > 0)){
			    	temp2 = temp2 + "_of";
				}
		    }
		    else {
		    	// Device trigger without a scene: the text becomes "NodeName : " plus the
		    	// translated trigger with "triggered" removed. Water triggers get the detection
		    	// suffix, door/window text is left as is, and anything else is quoted with
		    	// underscores turned into spaces and followed by the triggered word.
		    	if(zwTriggerString != null && SceneID ==0){
					zwTriggerString = transformPushNametoString(zwTriggerString);
					Log.i("LeoDebug", "onReceive: zwTriggerString = " + zwTriggerString);
					temp2 = NodeName + " : ";
					temp2 += zwTriggerString;
        			temp2 = temp2.replace("triggered","");
        			if(zwTriggerString.trim().equals(context.getResources().getString(R.string.zwave_device_water))){
        				temp2 += context.getResources().getString(R.string.push_detection);
        			}
					else if(!zwTriggerString.equals(context.getResources()
							.getString(R.string.zwave_device_door_window))){
						temp2 = "\""+temp2.replace("_"," ")+"\" " + context.getResources()
								.getString(R.string.push_triggered);
					}
        			
        			}
        		else if(zwTriggerString == null && SceneName !=null && SceneID !=0){
        			String[] str = temp2.split("_");
					if(str[0].equals("scene")) {
						temp2 = context.getResources().getString(R.string.log_mask_scene)+" : " + str[2] + " " + context.getResources().getString(R.string.push_triggered);
					}
        			
        		}
        		else if (zwTriggerString !=null){
					zwTriggerString = transformPushNametoString(zwTriggerString);
					Log.i("LeoDebug", "onReceive2: zwTriggerString = " + zwTriggerString);
					temp2 = temp2.replace("triggered", "");
					temp2 = temp2.replace("_"," ");

					if ((!zwTriggerString.equals(context.getResources().getString(R.string.zwave_device_motion)))
							&& (!zwTriggerString.equals(context.getResources().getString(R.string.zwave_device_door_window)))
							&& (!zwTriggerString.equals(context.getResources().getString(R.string.zwave_device_intrusion)))
							&& (!zwTriggerString.equals(context.getResources().getString(R.string.motion_detector))))
					{
						zwTriggerString = zwTriggerString.replace("off",context.getResources().getString(R.string.push_off));
						zwTriggerString = zwTriggerString.replace("on",context.getResources().getString(R.string.push_on));
					}
					if(zwTriggerString.trim().equals(context.getResources().getString(R.string.zwave_device_water))){
						temp2 += context.getResources().getString(R.string.push_detection);
					}else {
						if (!zwTriggerString.equals(context.getResources()
								.getString(R.string.zwave_device_door_window))) {


		    			    temp2 = "\""+temp2+"\"";
		    			    temp2 += context.getResources().getString(R.string.push_triggered);
						}
					}
		    	}
        	}
			// From here msg holds the display text, not the raw extra; createNotification and the
			// incoming-call bundle both receive this form.
			msg = temp2;
			Log.i("C2DMMessageReceiver", "msg ===="+msg);

			if (show_notification == 1) {
				// trigger only holds bits taken from triggerEvents, so this test is true exactly
				// when trigger is non-zero, meaning at least one pushed event is enabled for the
				// camera.
				if((triggerEvents & trigger) > 0) {

					// A pushed and enabled doorbell bit (0x02) on a doorbell-capable model goes to
					// the ringing call page instead of a normal notification.
					if ((trigger & 0x02) > 0 && (triggerEvents & 0x02) > 0){
					    if(CameraUtils.isSupportDoorBell(model_id)) {
					    	try {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

								// epoch is in seconds; the stored last time is the previous push's
								// timestamp extra. It must match "yyyy/MM/dd HH:mm:ss", or the
								// ParseException below drops this push without ringing.
								Date date1 = new Date(Long.parseLong(epoch)*1000L);
								if (!AppUtils.getDoorbellReciveLastTime(context).equals("")){
									Log.e(_TAG,"有上次push時間 需判斷時間差");

									Date lastTime = sdf.parse(AppUtils.getDoorbellReciveLastTime(context));
									Log.e(_TAG," date1.getTime() = " + date1.getTime());
									Log.e(_TAG," lastTime.getTime() =" + lastTime.getTime());
									long diff = date1.getTime() - lastTime.getTime();
									// Pushes no more than one second after the stored one are
									// dropped. Example: last 12:00:00, this push 12:00:01 gives
									// diff 1000, so no ring; 12:00:02 gives 2000, so it goes on to
									// the age check.
									if (diff > 1000) {
										// ring only if the push is at most 30 seconds old
										long systemTime = System.currentTimeMillis() / 1000;
										// Push age in seconds. Example: now 1000030 and epoch
										// 1000000 give 30, so it rings; 31 would not. A push dated
										// in the future gives a negative age and still rings.
										long pushTime = Integer.valueOf(epoch);
										long diffTime = systemTime - pushTime;
										Log.e(_TAG,systemTime+ " 與現實時間差" + diffTime + "秒");
										if ( diffTime <= 30){
											gotoIncomingCallPage(context);
										}else {
											Log.e(_TAG, "與現實時間超過30秒 doorbell 88");
										}
									}else {
										Log.e(_TAG,"與push時間相隔太近了 doorbell 88 , 差 -> " + diff + " 豪秒");
									}
								}else {
									// With no stored time only the 30-second age check applies.
									Log.e(_TAG,"沒有上次push時間 沒辦法判斷時間差 -> 馬上存一個");

									long systemTime = System.currentTimeMillis() / 1000;
									long pushTime = Integer.valueOf(epoch);
									long diffTime = systemTime - pushTime;
									Log.e(_TAG,systemTime+ " 與現實時間差" + diffTime + "秒");
									if ( diffTime <= 30){
										gotoIncomingCallPage(context);
									}else {
										Log.e(_TAG, "與現實時間超過30秒 doorbell 88");
									}
								}

							}catch (ParseException e){
								e.printStackTrace();
							}
						
					    }
						else {
							createNotification(context, push_camID, msg, triggerEvents , camName, timestamp , get_playback_time, zw_trigger, token);
						}
					}
					else{
						createNotification(context, push_camID, msg, triggerEvents , camName, timestamp , get_playback_time, zw_trigger, token);						
					}
				} 
				else if (zw_trigger > 0){
					createNotification(context, push_camID, msg, triggerEvents, camName, timestamp, get_playback_time, zw_trigger, token);
				}
				else{
					Log.e(_TAG, "settings not match! do nothing!!!");
				}
			    // Cleared so the next push must pass a fresh lookup before it can alert.
			    show_notification = 0;
			}
			else if(push_camID.equals("000000000")){
				createNotification(context, push_camID, msg, triggerEvents , camName, timestamp , get_playback_time, zw_trigger, token);					
			}
			else{
				Log.e(_TAG, "error.Trigger cam is null");
			}
		}

		// Runs for every broadcast and stores the raw timestamp extra, which the doorbell debounce
		// above parses on the next push.
		AppUtils.setDoorbellReciveLastTime(context,timestamp);
	}
	
	/**
	 * Reads every camList row into push_camDataArray; cursor index i is column fieldNames[i]. For
	 * the row matching push_camID it sets show_notification, trigger_for_DB, camName and model_id.
	 * Privacy and house mode pushes are compared with the cached state and update it when they
	 * differ.
	 */
	private void loadCamListFromDB2Array() {
		if (dbHelper == null) {
			Log.e(_TAG, "initCamList, error. either dbHelper or camDataArray is null");
			return;
		}
		String[] columns = { "*" };// "*" means everything
		Cursor cursor = dbHelper.select(tables[0], columns, null, null, null, null, null);
		// Counts all stored cameras, not only the pushed one.
		push_cam_count = cursor.getCount();
		Log.i(_TAG, "sibo-initCamList db count =" + cursor.getCount());
		if(cursor.getCount() !=0) {
			push_camDataArray = new ArrayList<CameraData>();
			while (cursor.moveToNext()) {
				push_cd = new CameraData();
				push_cd.homeId = cursor.getString(0);
				push_cd.camId = cursor.getString(1);
				push_cd.name = cursor.getString(2);
				push_cd.password = cursor.getString(3);
				push_cd.streamingType = cursor.getInt(4);
				push_cd.updateIcon = cursor.getInt(5);
				push_cd.save_admin = cursor.getInt(6);
				push_cd.save_account = cursor.getString(7);
				push_cd.save_password = cursor.getString(8);
				push_cd.registerId = cursor.getString(9);
				push_cd.push_event = cursor.getInt(10);
				push_cd.support_sdCard = cursor.getInt(11);
				push_cd.support_speaker = cursor.getInt(12);
				push_cd.speaker_volume = cursor.getInt(13);
				push_cd.function_bits = new byte[FUNCTION_BITS_SIZE];
				push_cd.function_bits[0] = (byte)cursor.getInt(14);
				push_cd.function_bits[1] = (byte)cursor.getInt(15);
				push_cd.function_bits[2] = (byte)cursor.getInt(16);
				push_cd.function_bits[3] = (byte)cursor.getInt(17);
				push_cd.function_bits[4] = (byte)cursor.getInt(18);
				push_cd.function_bits[5] = (byte)cursor.getInt(19);
				push_cd.function_bits[6] = (byte)cursor.getInt(20);
				push_cd.temperature_scale_is_Celsius = cursor.getInt(21);
				push_cd.mute_status = cursor.getInt(22);
				push_cd.live_on_off_status = cursor.getInt(23);
				push_cd.model_id =cursor.getInt(24);
				push_cd.is_use_gallery = cursor.getInt(25);
				push_cd.home_alarm_status = cursor.getInt(26);
				push_cd.houseModeType = cursor.getInt(27);
					
				push_camDataArray.add(push_cd);
				// Path of the app-private file named after the camera id.
				push_cd.path = main_context.getFileStreamPath(push_cd.camId).toString();
				if(push_cd.camId.equals(push_camID)) {
					if(msg.equals("privacy_mode")) {
						int camera_array_count = shareData.camDataArrayList.size();
						if(camera_array_count>0) {
							for(int tmp_i=0; tmp_i<camera_array_count; tmp_i++) {
								if(shareData.camDataArrayList.get(tmp_i).camId.equalsIgnoreCase(push_camID)) {
									// Same privacy state as cached means nothing changed, so no
									// notification; otherwise the cache and the privacy button are
									// updated and the push is shown.
									if(shareData.camDataArrayList.get(tmp_i).isPrivacy == triggerEvents) {
										show_notification = 0;
										Log.i(_TAG,"Privacy value is equal ,triggerEvents = "+triggerEvents);
									}
									else {
										show_notification = 1;
										shareData.camDataArrayList.get(tmp_i).isPrivacy = triggerEvents;
										Log.i(_TAG,"Privacy value show, triggerEvents = "+triggerEvents);
										shareData.updatePrivacyBtnState(shareData.camDataArrayList.get(tmp_i));// refresh privacy image
									}
								}
							}
						}
						else {
							show_notification = 1;
						}
					}
					else {
						show_notification = 1;
					}
				
					trigger_for_DB = push_cd.push_event;
					camName= push_cd.name;
				    model_id = push_cd.model_id;
					
					Log.i(_TAG,"Trigger cam exist!");
				}
				if(push_cd.camId.equals(push_camID)){
					// Any push_event of 256 or more qualifies. Repeating the current mode
					// suppresses the push; a new mode of 1, 2 or 4 is saved and shown. Other
					// values leave show_notification at the 1 set above.
					if(msg.equals("house_mode") && push_cd.push_event >= 256){
						if(push_cd.houseModeType == triggerEvents){
							show_notification = 0;
							Log.i("ED167", push_camID+" house mode type is equal , house mode : " + triggerEvents);
						}
						else if (triggerEvents == 1 || triggerEvents == 2 || triggerEvents == 4)
						{
							push_cd.houseModeType = triggerEvents;
							shareData.updateCamera2DB(push_cd.camId, push_cd);
							// Refreshes the static house-mode views on NewHomeMainPage only when
							// it shows this camera: when the panel is visible only the mode object
							// changes, and when it is invisible the initial button icon and text
							// change too.
							if(NewHomeMainPage.houseModeBackgroundRelativeLayout != null && NewHomeMainPage.cd != null && NewHomeMainPage.cd.camId.equals(push_camID))
							{
								if(NewHomeMainPage.houseModeBackgroundRelativeLayout.getVisibility() == LinearLayout.VISIBLE)
								{
									try
									{
										NewHomeMainPage.houseMode = HouseModeFactory.createHouseMode(triggerEvents);
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
								}
								else if(NewHomeMainPage.houseModeBackgroundRelativeLayout.getVisibility()  == LinearLayout.INVISIBLE)
								{
									try
									{
										NewHomeMainPage.houseMode = HouseModeFactory.createHouseMode(triggerEvents);
										NewHomeMainPage.houseModeInitialButton.setBackgroundResource(NewHomeMainPage.houseMode.getIconResIDWithState(true));
										NewHomeMainPage.houseModeInitialTextView.setText(NewHomeMainPage.houseMode.getTextResID());
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
								}
							}
							show_notification = 1;
							Log.i("ED167",  push_camID + " house mode type is change, change to : " + triggerEvents);
						}
					}
					trigger_for_DB = push_cd.push_event;
					camName = push_cd.name;
					model_id = push_cd.model_id;
				}
			}
		
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Applies a fixed list of literal replacements, each on the output of the previous one,
	 * turning raw device tokens into localised labels. Example: "Water_on" becomes the water
	 * label, a space, then "on". "Leak detected" is removed entirely. The input must not be null.
	 */
	public String transformPushNametoString(String zwTriggerString){
		zwTriggerString = zwTriggerString.replace("multiSwitch_=",main_context.getResources().getString(R.string.push_multilevel_switch)+" ");
		zwTriggerString = zwTriggerString.replace("switch_",main_context.getResources().getString(R.string.zwave_device_switch)+" ");
		zwTriggerString = zwTriggerString.replace("Water_",main_context.getResources().getString(R.string.zwave_device_water)+" ");
		zwTriggerString = zwTriggerString.replace("Motion_on",main_context.getResources().getString(R.string.zwave_device_motion));
		zwTriggerString = zwTriggerString.replace("Door_",main_context.getResources().getString(R.string.zwave_device_door_window)+" ");
		zwTriggerString = zwTriggerString.replace("Motion_Detection",main_context.getResources().getString(R.string.motion_detector));
		zwTriggerString = zwTriggerString.replace("Tampering",main_context.getResources().getString(R.string.zwave_device_tamper));
		zwTriggerString = zwTriggerString.replace( "Door Secured",main_context.getResources().getString(R.string.zwave_specific_door_lock));
		zwTriggerString = zwTriggerString.replace( "Smoke triggered",main_context.getResources().getString(R.string.zwave_device_smoke));
		zwTriggerString = zwTriggerString.replace( "Intrusion",main_context.getResources().getString(R.string.zwave_device_intrusion));
		zwTriggerString = zwTriggerString.replace( "Temperature",main_context.getResources().getString(R.string.zwave_device_temperature));
		zwTriggerString = zwTriggerString.replace( "Luminance",main_context.getResources().getString(R.string.zwave_device_luminance));
		zwTriggerString = zwTriggerString.replace( "Contact_is_open",main_context.getResources().getString(R.string.zwave_device_door_window));
		zwTriggerString = zwTriggerString.replace( "Humidity",main_context.getResources().getString(R.string.zwave_device_humidity));
		zwTriggerString = zwTriggerString.replace( "Contact_Medical_Service",main_context.getResources().getString(R.string.zwave_device_panic));
		zwTriggerString = zwTriggerString.replace( "Contact Police",main_context.getResources().getString(R.string.zwave_device_panic));
		zwTriggerString = zwTriggerString.replace( "Leak detected","");
		zwTriggerString = zwTriggerString.replace( "inactive_on",main_context.getResources().getString(R.string.zwave_ness_inactive));



		return zwTriggerString;
	}
	
	/**
	 * Localises "off" and "on" only when the whole string equals one of the listed device labels;
	 * any other string is returned unchanged.
	 */
	public String parseSwithSeriesString(String Str){
		if((Str.equals(main_context.getResources().getString(R.string.zwave_device_curtain)))||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_switch))) ||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_water)))||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_tamper)))||
				(Str.equals(main_context.getResources().getString(R.string.zwave_specific_door_lock)))||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_smoke)))||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_temperature)))||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_luminance)))||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_door_window))) ||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_humidity)))||
				(Str.equals(main_context.getResources().getString(R.string.zwave_device_panic)))){
			Str = Str.replace("off",main_context.getResources().getString(R.string.push_off));
			Str = Str.replace("on",main_context.getResources().getString(R.string.push_on));
		}
		return Str;
	}
			
	/**
	 * Notifies house-mode listeners first, even when the token check then stops the notification.
	 * After that it turns the message into display text, builds the tap intent, and posts on a
	 * channel chosen by get_playback_time.
	 */
	public void createNotification(Context context, String pushCamID2, String msg2,
			int triggerEvents2, String camName, String timestamp,String get_playback_time, int zw_trg, String push_token) {

		checkHouseMode(msg2,pushCamID2);

		// A token that matches no stored camera's registration id triggers a token update and no
		// notification. A known token that differs from SplashScreen.registrationId is also
		// updated, but the notification still goes out.
		if (!isExitRegisterId(push_token)){
			Log.w("Sam","postUnregisterPush isExitRegisterId" );
			new AutoUpdatePushTokenHelper(context, pushCamID2, push_token, () -> {
				Log.d("SamTest", "Auto update push token finish!!!");
			});
			return;
		}else  if (!SplashScreen.registrationId.isEmpty() && !SplashScreen.registrationId.equals(push_token)){
			Log.w("Sam", "postUnregisterPush FirebaseInstanceId not match!!!");
			new AutoUpdatePushTokenHelper(context, pushCamID2, push_token, () -> {
				Log.d("SamTest", "Auto update push token finish!!!");
			});
		}

    	// Maps message keys to string resources. A key with no match, such as bare
    	// "alarm_triggered" or a combination with _ss, is shown exactly as received. Privacy value
    	// 0 means disabled and any other value enabled; house modes other than 1, 2 and 4 keep the
    	// raw key.
    	if(zw_trg == 0) {
	    	show_msg = msg2;
	    	if (msg2.equals("alarm_triggered_mo"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo);
	    	if (msg2.equals("alarm_triggered_mo_di"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di);
	    	if (msg2.equals("alarm_triggered_mo_so"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_so);
	    	if (msg2.equals("alarm_triggered_mo_pi"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_pi);
	    	if (msg2.equals("alarm_triggered_mo_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_te);
	    	if (msg2.equals("alarm_triggered_mo_di_so"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_so);
	    	if (msg2.equals("alarm_triggered_mo_di_pi"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_pi);
	    	if (msg2.equals("alarm_triggered_mo_di_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_te);
	    	if (msg2.equals("alarm_triggered_mo_so_pi"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_so_pi);
	    	if (msg2.equals("alarm_triggered_mo_so_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_so_te);
	    	if (msg2.equals("alarm_triggered_mo_pi_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_pi_te);
	    	if (msg2.equals("alarm_triggered_mo_di_so_pi"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_so_pi);
	    	if (msg2.equals("alarm_triggered_mo_so_pi_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_so_pi_te);
	    	if (msg2.equals("alarm_triggered_mo_di_so_pi_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_so_pi_te);
	    	if (msg2.equals("alarm_triggered_di"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_di);
	    	if (msg2.equals("alarm_triggered_di_so"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_di_so);
	    	if (msg2.equals("alarm_triggered_di_pi"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_di_pi);
	    	if (msg2.equals("alarm_triggered_di_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_di_te);
	    	if (msg2.equals("alarm_triggered_di_so_pi"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_di_so_pi);
	    	if (msg2.equals("alarm_triggered_di_so_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_di_so_te);
	    	if (msg2.equals("alarm_triggered_di_pi_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_di_pi_te);
	    	if (msg2.equals("alarm_triggered_di_so_pi_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_di_so_pi_te);
	    	if (msg2.equals("alarm_triggered_so"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_so);
	    	if (msg2.equals("alarm_triggered_so_pi"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_so_pi);
	    	if (msg2.equals("alarm_triggered_so_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_so_te);
	    	if (msg2.equals("alarm_triggered_so_pi_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_so_pi_te);
	    	if (msg2.equals("alarm_triggered_pi"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_pi);
	    	if (msg2.equals("alarm_triggered_pi_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_pi_te);
	    	if (msg2.equals("alarm_triggered_te"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_te);
	    	if (msg2.equals("alarm_triggered_ss"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_ss);
	    	if (msg2.equals("alarm_triggered_sr"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_sr);
	    	if (msg2.equals("alarm_triggered_ns"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_ns);
	    	if (msg2.equals("alarm_triggered_nr"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_nr);
	    	if (msg2.equals("alarm_triggered_on"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_on);
	    	if (msg2.equals("alarm_triggered_of"))
	    		show_msg = context.getResources().getString(R.string.alarm_triggered_of);
			if (msg2.equals("privacy_mode"))
			{
				if (triggerEvents2 == 0)
					show_msg = context.getResources().getString(R.string.privacy_mode_has_been_disable);
				else
					show_msg = context.getResources().getString(R.string.privacy_mode_has_been_enable);
			}
			if (msg2.equals("house_mode")) {
				if(1 == triggerEvents2)
					show_msg = context.getResources().getString(R.string.push_change_house_mode_home);
				else if(2 == triggerEvents2)
					show_msg = context.getResources().getString(R.string.push_change_house_mode_sleep);
				else if(4 == triggerEvents2)
					show_msg = context.getResources().getString(R.string.push_change_house_mode_away);
			}

    	}
    	else {
    		show_msg = msg2;
			Log.i("LeoDebug", "createNotification: show_msg = " + show_msg);
    	}

		// The tap intent carries the raw msg2 key, not the display text, so the activity sees the
		// same value that was matched above.
		Intent notificationIntent = new Intent(context, MessageReceivedActivity.class);
		notificationIntent.putExtra("pushCamID", pushCamID2);
		notificationIntent.putExtra("camName", camName);
		notificationIntent.putExtra("msg", msg2);
		notificationIntent.putExtra("timestamp", timestamp);
		// Gateway models always open without video, overriding the value onReceive chose;
		// gotoIncomingCallPage later reads this same field.
		if(CameraUtils.isSupportGateway(model_id))
			showVideo = 0;
		notificationIntent.putExtra("showVideo", showVideo);
		notificationIntent.putExtra("get_playback_time", get_playback_time);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Log.i(_TAG, "get_playback_time"+get_playback_time);
		Notification mNotification;
		NotificationManager mNotificationManager;
		String not_msg = show_msg.replace("_", " ");
		if(null != get_playback_time) {
			// "0" selects the playback channel at maximum priority with current_time as request
			// code.
			if(get_playback_time.equals("0")) {            //playback
				PendingIntent mContentIntent = PendingIntent.getActivity(context, current_time, notificationIntent,
						PendingIntent.FLAG_IMMUTABLE);
				mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, PLAYBACK_CHANNEL_ID)
						.setSmallIcon(R.drawable.push_icon_zwave)
						.setColor(context.getResources().getColor(R.color.temperature_chart_gray))
						.setTicker(context.getString(R.string.conmenu_get_alarm_notification))
						.setContentTitle(camName)
						.setContentText(show_msg)
						.setContentIntent(mContentIntent)
						.setWhen(System.currentTimeMillis())
						.setPriority(NotificationCompat.PRIORITY_MAX)
						.setCategory(NotificationCompat.CATEGORY_ALARM);

				// The channel is created before notify. On API 26 and later, re-creating an
				// existing channel id does not reset the importance the user may have changed.
				createNotificationChannel(context, PLAYBACK_CHANNEL_ID, "Playback Channel");
				mNotification = mBuilder.build();
				mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
				mNotification.defaults = Notification.DEFAULT_ALL;
				// The camera id must parse as an int or this throws NumberFormatException; adding
				// it to the random current_time can overflow and wrap, which still gives a usable
				// id.
				mNotificationManager.notify(current_time + Integer.valueOf(pushCamID2), mNotification);
			}
			else {                                         //live view
				// For this fixed id the body text is the timestamp extra instead of the message.
				if (push_camID.equals("000000000")){
					show_msg = timestamp;
				}
				// Here the playback value itself is the request code, so it must be numeric.
				PendingIntent mContentIntent = PendingIntent.getActivity(context,
						Integer.valueOf(get_playback_time), notificationIntent,
						PendingIntent.FLAG_IMMUTABLE);
				mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, LIVEVIEW_CHANNEL_ID)
						.setSmallIcon(R.drawable.push_icon_zwave)
						.setColor(context.getResources().getColor(R.color.temperature_chart_gray))
						.setTicker(context.getString(R.string.conmenu_get_alarm_notification))
						.setContentTitle(camName)
						.setContentText(show_msg)
						.setContentIntent(mContentIntent)
						.setWhen(System.currentTimeMillis())
						.setCategory(NotificationCompat.CATEGORY_ALARM);

				createNotificationChannel(context, LIVEVIEW_CHANNEL_ID, "LiveView Channel");
				mNotification = mBuilder.build();
				mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
				mNotification.defaults = Notification.DEFAULT_ALL;
				mNotificationManager.notify(current_time + Integer.valueOf(pushCamID2), mNotification);	
			}
		}
		else {
			// No playback extra: plain alarm channel.
			PendingIntent mContentIntent = PendingIntent.getActivity(context, current_time, notificationIntent,
					PendingIntent.FLAG_IMMUTABLE);
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.push_icon_zwave)
					.setColor(context.getResources().getColor(R.color.temperature_chart_gray))
					.setTicker(context.getString(R.string.conmenu_get_alarm_notification))
					.setContentTitle(camName)
					.setContentText(show_msg)
					.setContentIntent(mContentIntent)
					.setWhen(System.currentTimeMillis())
					.setCategory(NotificationCompat.CATEGORY_ALARM);

			createNotificationChannel(context, CHANNEL_ID, "Alarm Channel");
			mNotification = mBuilder.build();
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.defaults = Notification.DEFAULT_ALL;
			mNotificationManager.notify(current_time + Integer.valueOf(pushCamID2), mNotification);
		}
		Log.w("SamTest","current_time:"+current_time);
	}
	
	/**
	 * NotificationChannel exists only on API 26 and later; on older releases the builder's channel
	 * id is ignored and nothing is created. The channel asks for high importance, lights,
	 * vibration, full lock-screen content and DND bypass.
	 */
	private void createNotificationChannel(Context context, String channelId, String channelName) {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel serviceChannel = new NotificationChannel(
					channelId,
					channelName,
					NotificationManager.IMPORTANCE_HIGH
		
			);
			serviceChannel.enableLights(true);
			serviceChannel.enableVibration(true);
			serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			serviceChannel.setBypassDnd(true);
			
			
	            NotificationManager manager = context.getSystemService(NotificationManager.class);
	            manager.createNotificationChannel(serviceChannel);
	        }
	}


	/**
	 * Runs synchronously inside a Realm transaction so the house-mode type can be written back.
	 * Only the first record with the id is used. If none exists, all fields keep their earlier
	 * values and push_cam_count is not set.
	 */
	private void loadCamListFromRealm(String camId){
		mRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {

				RealmResults<CameraInfo> realmResults = realm.where(CameraInfo.class)
						.equalTo("camId",camId).findAll();
				if (!realmResults.isEmpty() && realmResults.size() > 0){
					push_camDataArray = new ArrayList<>();
					CameraInfo realmData = realmResults.first();
					CameraData push_cd = CameraInfoConverter.convertToCameraData(realmData);
					push_camDataArray.add(push_cd);

					// Privacy pushes get no comparison here, so any privacy push for a known
					// camera is shown.
					show_notification = 1;
					// Same house-mode rule as the SQLite loader: an unchanged mode suppresses the
					// push, and a new mode of 1, 2 or 4 is written to the record and shown.
					if (msg.equals("house_mode") && push_cd.push_event >= 256){
						if (push_cd.houseModeType == triggerEvents){
							show_notification = 0;
						}else if (triggerEvents == 1
								|| triggerEvents == 2
								|| triggerEvents == 4) {
							realmResults.first().setHouseModeType(triggerEvents);
							if(NewHomeMainPage.houseModeBackgroundRelativeLayout != null && NewHomeMainPage.cd != null && NewHomeMainPage.cd.camId.equals(camId))
							{
								if(NewHomeMainPage.houseModeBackgroundRelativeLayout.getVisibility() == LinearLayout.VISIBLE)
								{
									try
									{
										NewHomeMainPage.houseMode = HouseModeFactory.createHouseMode(triggerEvents);
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
								}
								else if(NewHomeMainPage.houseModeBackgroundRelativeLayout.getVisibility()  == LinearLayout.INVISIBLE)
								{
									try
									{
										NewHomeMainPage.houseMode = HouseModeFactory.createHouseMode(triggerEvents);
										NewHomeMainPage.houseModeInitialButton.setBackgroundResource(NewHomeMainPage.houseMode.getIconResIDWithState(true));
										NewHomeMainPage.houseModeInitialTextView.setText(NewHomeMainPage.houseMode.getTextResID());
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
								}
							}
							show_notification = 1;
						}
					}
					trigger_for_DB = push_cd.push_event;
					camName = push_cd.name;
					model_id = push_cd.model_id;
					push_cam_count = 1;

					// Per-camera doorbell setting; only the value 1 lets gotoIncomingCallPage
					// ring.
					incomingCallPushValue = realmData.getIsEnableDoorbellPush();
				}

			}
		});

		// Closes the instance opened in onReceive, so loadCamListFromRealm can run only once per
		// onReceive.
		mRealm.close();

	}

	/**
	 * Stays -1 until a camera record is loaded, which keeps the call page from ringing.
	 */
	private int incomingCallPushValue = -1;

	/**
	 * Rings only when the lookup enabled alerts and the camera allows doorbell calls. On Android
	 * 10+ with the native manager not running it posts a ringing notification, since apps there
	 * are limited in starting activities from the background. Otherwise it closes live views and
	 * opens IncomingCallPage directly.
	 */
	private void gotoIncomingCallPage(Context context){
		if (1 == show_notification && 1 == incomingCallPushValue){

			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (manager != null) {

				boolean ginRunning = GSScNativeManager.getInstance().isRunning();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !ginRunning){
					createIncomingCallNotification(context);
				}else {
					ActivityController.getInstance().finishLiveActivity();

					// Tablets also get an EventBus message asking the gateway main page to close
					// its live video pages.
					if (SplashScreen.isTablet) {
						EventMessage event = new EventMessage(C2DMMessageReceiver.class.getName(),
								GatewayMainPageActivity.class.getName());
						event.putBoolean("closeLiveVideoPages", true);
						EventBus.getDefault().post(event);
					}

					Intent intent = new Intent(context, IncomingCallPage.class);

					Bundle bundle = new Bundle();
					bundle.putString("pushCamID", push_camID);
					bundle.putString("camName", camName);
					bundle.putString("msg", msg);
					bundle.putString("timestamp", timestamp);
					bundle.putInt("showVideo", showVideo);
					bundle.putString("get_playback_time", get_playback_time);
					bundle.putInt("startFrom", 111);

					intent.putExtras(bundle);
					// NEW_TASK is required because a receiver context is not an activity;
					// NO_HISTORY keeps the call page out of the back stack once the user leaves
					// it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					context.startActivity(intent);
				}

			}
		}

	}

	/**
	 * Only called on Android 10+, so the API 26 channel methods are available. The channel is
	 * created only if missing, so its settings are fixed after the first run. The fixed id 999
	 * makes each new call replace the previous ringing notification.
	 */
	private void createIncomingCallNotification(Context context){

		String channelId = "IncomingCall";
		String channelName = "IncomingCall";
		NotificationManager mNotificationManager = null;
		int NOTIFY_ID = 999;
		Notification mNotification;
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(mNotificationManager.getNotificationChannel(channelId) == null) {
			NotificationChannel channel = new NotificationChannel(
					channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
			// Configure the notification channel.
			channel.setDescription("For doorbell incoming call used.");
			channel.enableVibration(true);
			channel.enableLights(true);
			channel.setLightColor(context.getResources().getColor(R.color.red));
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			mNotificationManager.createNotificationChannel(channel);
		}

		Intent notificationIntent = new Intent(context, IncomingCallPage.class);

		Bundle bundle = new Bundle();
		bundle.putString("pushCamID", push_camID);
		bundle.putString("camName", camName);
		bundle.putString("msg", msg);
		bundle.putString("timestamp", timestamp);
		bundle.putInt("showVideo", showVideo);
		bundle.putString("get_playback_time", get_playback_time);
		bundle.putInt("startFrom", 111);
		notificationIntent.putExtras(bundle);

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras for each new call.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Decline sends an explicit broadcast to StopNotificationReceiver under the given package
		// name instead of opening the app.
		Intent stopIntent = new Intent(context, StopNotificationReceiver.class);
		stopIntent.setAction("cancel");
		stopIntent.putExtra("message", "cancelNotification");
		stopIntent.setComponent(new ComponentName("com.cydenex.mCamView.zwave",
				"com.cydenex.mCamView2.StopNotificationReceiver"));

		PendingIntent muteIntent = PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		String doorbellCallMsg = "Incoming call from ID:" + push_camID + " (" + camName + ")";

		long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setColor(context.getResources().getColor(R.color.zwave_eu_red))
				.setContentTitle(context.getResources().getString(R.string.doorbell_push))
				.setContentText(doorbellCallMsg)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setAutoCancel(false)
				.setVibrate(pattern)
				.setLights(Color.RED, 5000, 1000)
				.setSound(Settings.System.DEFAULT_RINGTONE_URI)
				.setWhen(System.currentTimeMillis())
				.addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getResources().getString(R.string.incoming_call_decline), muteIntent)
				.addAction(android.R.drawable.ic_media_play, context.getResources().getString(R.string.incoming_call_accept), pendingIntent);

		mNotification = notificationBuilder.build();
		// Plain assignment replaces any flags the builder set: NO_CLEAR stops swipe-dismissal and
		// INSISTENT repeats the sound until the notification is cancelled.
		mNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_INSISTENT;
		mNotificationManager.notify(NOTIFY_ID, mNotification);

		// Passes a missed-call text built from the same camera id and name to AppUtils.
		AppUtils.cancelIncomingCallTimerNotification(context, "Missing Incoming call from ID:" + push_camID + " (" + camName + ")");
		Log.d("SamTest","createIncomingCallNotification: called");
	}

	/**
	 * Reads the instance triggerEvents, not a parameter: 2 and 4 pass through and every other
	 * value is reported as 1. Example: triggerEvents 8 notifies listeners with 1. Listeners are
	 * called only when at least one is registered.
	 */
	private void checkHouseMode(String msg, String push_camID){
		if (msg.equals("house_mode")){
			int houseMode = 1;

			if (1 == triggerEvents){
				houseMode = 1;
			}else if (2 == triggerEvents){
				houseMode = 2;
			}else if (4 == triggerEvents){
				houseMode = 4;
			}

			int size = listenerArray.size();

			if (size != 0){
				notifyHouseModeChange(push_camID, houseMode);
			}

		}

	}

	/**
	 * True when any stored camera's registration id equals the token; a null token never matches.
	 * The loop does not stop at the first match, but the result is the same.
	 */
	private boolean isExitRegisterId(String push_token){

		boolean result = false;
		for (CameraData data : push_camDataArray) {
			if (data.registerId != null && data.registerId.equals(push_token)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Receives the camera id and a house mode of 1, 2 or 4 as produced by checkHouseMode.
	 */
	public interface OnHouseModeChangeListener {
		void onChange(String camId, int houseMode);
	}

	/**
	 * Duplicates are not checked, so adding the same listener twice makes it fire twice per
	 * change.
	 */
	public static void setOnHouseModeChangeListener(OnHouseModeChangeListener setOnHouseModeChangeListener){
		listenerArray.add(setOnHouseModeChangeListener);
	}

	/**
	 * Removes only the first occurrence of the listener.
	 */
	public static void removeOnHouseModeChangeListener(OnHouseModeChangeListener onHouseModeChangeListener){
		listenerArray.remove(onHouseModeChangeListener);
	}

	/**
	 * Listeners must not add or remove listeners inside onChange, because the for-each iterator
	 * over the ArrayList would then throw ConcurrentModificationException.
	 */
	private static void notifyHouseModeChange(String camId, int houseMode){
			for (OnHouseModeChangeListener onHouseModeChangeListener : listenerArray) {
				onHouseModeChangeListener.onChange(camId,houseMode);
			}
	}

	/**
	 * Always returns false, so onReceive never stops early on this check.
	 */
	public boolean checkFermaxDoorBellPushFunction(String camId){

		return false;
	}

}
