package com.cydenex.mCamView2;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import java.util.Map;
import java.util.Timer;

/**
 * Activity that also receives page changes, clicks, network state changes, live device updates,
 * gestures and double-tap positions. All of these callbacks land on this one object, so the fields
 * below are state they share.
 */
public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition
{
	/**
	 * Numbered 1 to 24 to line up with the slots of Room_alarm_button. The array copies these
	 * fields only once, while they are still null.
	 */
	Button Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5,
		Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10,
		Room_alarm_button_11, Room_alarm_button_12, Room_alarm_button_13, Room_alarm_button_14, Room_alarm_button_15, Room_alarm_button_16,
		Room_alarm_button_17, Room_alarm_button_18, Room_alarm_button_19, Room_alarm_button_20, Room_alarm_button_21,
		Room_alarm_button_22, Room_alarm_button_23, Room_alarm_button_24;
	TextView Room_humidity_text_1, Room_humidity_text_10;
	/**
	 * Numbered to line up with the slots of Room_item. Assigning these names later does not reach
	 * the array.
	 */
	RelativeLayout Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5,
		Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10,
		Room_item_11, Room_item_12, Room_item_13, Room_item_14, Room_item_15, Room_item_16,
		Room_item_17, Room_item_18, Room_item_19, Room_item_20, Room_item_21,
		Room_item_22, Room_item_23, Room_item_24;
	Button Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5,
		Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10,
		Room_main_button_11, Room_main_button_12, Room_main_button_13, Room_main_button_14, Room_main_button_15, Room_main_button_16,
		Room_main_button_17, Room_main_button_18, Room_main_button_19, Room_main_button_20, Room_main_button_21,
		Room_main_button_22, Room_main_button_23, Room_main_button_24;
	Button Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5,
		Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10,
		Room_power_button_11, Room_power_button_12, Room_power_button_13, Room_power_button_14, Room_power_button_15, Room_power_button_16,
		Room_power_button_17, Room_power_button_18, Room_power_button_19, Room_power_button_20, Room_power_button_21,
		Room_power_button_22, Room_power_button_23, Room_power_button_24;
	TextView Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4, Room_temperature_text_5,
		Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8, Room_temperature_text_9, Room_temperature_text_10,
		Room_temperature_text_11, Room_temperature_text_12, Room_temperature_text_13, Room_temperature_text_14, Room_temperature_text_15, Room_temperature_text_16,
		Room_temperature_text_17, Room_temperature_text_18, Room_temperature_text_19, Room_temperature_text_20, Room_temperature_text_21,
		Room_temperature_text_22, Room_temperature_text_23, Room_temperature_text_24;
	/**
	 * Pages 1 to 6 line up with the slots of Zwave_room_page and id_room_page.
	 */
	RelativeLayout Zwave_room_page_1;
	RelativeLayout Zwave_room_page_2;
	RelativeLayout Zwave_room_page_3;
	RelativeLayout Zwave_room_page_4;
	RelativeLayout Zwave_room_page_5;
	RelativeLayout Zwave_room_page_6;

	// Placeholders for slot 0 of the index arrays below, so room numbers map straight to array slots.
	RelativeLayout reserved_0, reserved_1;
	/**
	 * Like reserved_0, these only fill slot 0 of the Button arrays.
	 */
	Button reserved_2, reserved_3, reserved_4;
	/**
	 * These fill slot 0 of the TextView arrays.
	 */
	TextView reserved_5, reserved_6;

	/**
	 * Starts at -1, not 0, so an unset value can be told apart from zero.
	 */
	int upgrade_failedReason = -1;
	String snapshotPath = null;
	String camIconPath = null;
	String new_IPCPW = null;
	String account_L = null, pw_L = null, new_IPCPW_confirm = null;

	boolean dontGetZwaveInfo = false;
	int zwave_node_count = 0;
	int zwave_zdata_count = 0;
	int channel_number[] = {0,0};
	/**
	 * Five counters, all starting at 0.
	 */
	int[] req_type = {0,0,0,0,0};
	int currentPage = 0;
	/**
	 * Both entries are null until filled.
	 */
	String[] Admin_data = new String[2];
	/**
	 * -1 until a state is stored, kept apart from 0.
	 */
	int audio_supported_state = -1;
	/**
	 * Both handlers are null until assigned. Posting through one before then throws a
	 * NullPointerException.
	 */
	Handler mmHandler = null, dialog_handler = null;
	/**
	 * java.util.Timer starts its own thread as soon as it is constructed, and that thread is not a
	 * daemon. It keeps running after the activity ends unless cancel() is called.
	 */
	Timer T = new Timer();
	MobileSettingsData msd_set = new MobileSettingsData();
	boolean get_all_node_status = false;

	/**
	 * Held as int[] rather than byte[] so values such as 0xD4 stay positive and need no cast. Each
	 * table is a per-instance array, so a slot written before one send still holds that value at
	 * the next send.
	 */
	int[] ROOM_ADD_DATA = {
		0x00, 0xD4, 0x00, 0x04, 0x00, 
		0x00, 0x00,	0x00,
	};	

	int[] ROOM_REMOVE_DATA = {
		0x00, 0xD5, 0x00, 0x04, 0x00,
		0x00, 0x00,	0x00,
	};

	int[] ROOM_ROOM_ADD_A_NODE_DATA = {
		0x00, 0xD6, 0x00, 0x05, 0x00, 
		0x00, 0x00, 0x01, 0x3D,
	};

	int[] ROOM_REMOVE_A_NODE_DATA = {
		0x00, 0xD7, 0x00, 0x05, 0x00, 
		0x00, 0x00, 0x01, 0x67,
	};	

	int[] ROOM_SET_NAME_DATA = {
		0x00, 0xD8, 0x00, 0x04, 0x00, 
		0x00, 0x00,	0x00,
	};
	
	int[] ROOM_GET_INFO_DATA = {
		0x00, 0xD9, 0x00, 0x04, 0x00, 
		0x00, 0x00,	0x01,
	};
	
	int[] ROOM_GET_ALL_INFO_DATA = {
		0x00, 0xDA, 0x00, 0x04, 0x00, 
		0x00, 0x00,
		0x00,
	};

	int[] ROOM_TOTAL_ROOMS_DATA = {
			0x00, 0xDB, 0x00, 0x04, 0x00, 
			0x00, 0x00, 0x00,
		};

	int[] ROOM_SET_PARAMETERS = {
			0x00, 0xDC, 0x00, 0x0E, 0x00, 
			0x00, 0x00, 0x01, 0x05, 0x86, 
			0x03, 0x3D, 0x3D, 0x3D, 0x00,
			0x00, 0x00, 0x00,
		};

	/**
	 * -1 before any count is known, so a count of zero rooms is distinct from a count not yet
	 * read.
	 */
	int room_count = -1;
	/**
	 * Null until assigned. Any read before that must check for null.
	 */
	Map<String,Integer[]>powerAlarmState_map = null;
	/**
	 * Null until assigned, like powerAlarmState_map.
	 */
	Map<String,String>disable_nodeID_map = null;
	boolean isInitUI = false;
	/**
	 * -1 until a send type is set.
	 */
	int send_type = -1;
	/**
	 * Fetched once when the activity object is built, not on each use.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();

	boolean is_reSend_cmd = false;
		
	/**
	 * Java runs field initializers in textual order when the object is built, before any view
	 * exists, so every slot of this array and of the arrays below starts as null. Each slot holds
	 * the reference copied at that moment. Assigning Zwave_room_page_1 later does not change
	 * Zwave_room_page[1], so views must be stored through the array index.
	 */
	RelativeLayout[] Zwave_room_page = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3, Zwave_room_page_4, Zwave_room_page_5, 									
		         Zwave_room_page_6
				};
	
	/**
	 * Index i is room i, from 1 to 24. Slot 0 is the placeholder, so loops over rooms run from 1
	 * to length - 1.
	 */
	RelativeLayout[] Room_item = {reserved_1, Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5, 
			  Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, 
			  Room_item_11, Room_item_12, Room_item_13, Room_item_14, Room_item_15, Room_item_16, 
			  Room_item_17, Room_item_18, Room_item_19, Room_item_20, Room_item_21, 
			  Room_item_22, Room_item_23, Room_item_24,};
	
	Button[] Room_main_button = {reserved_2, Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5, 
			  Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10, 
			  Room_main_button_11, Room_main_button_12, Room_main_button_13, Room_main_button_14, Room_main_button_15, Room_main_button_16, 
			  Room_main_button_17, Room_main_button_18, Room_main_button_19, Room_main_button_20, Room_main_button_21, 
			  Room_main_button_22, Room_main_button_23, Room_main_button_24,};
	Button[] Room_power_button = {reserved_3, Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, 
				 Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10, 
				 Room_power_button_11, Room_power_button_12, Room_power_button_13, Room_power_button_14, Room_power_button_15, Room_power_button_16, 
				 Room_power_button_17, Room_power_button_18, Room_power_button_19, Room_power_button_20, Room_power_button_21, 
				 Room_power_button_22, Room_power_button_23, Room_power_button_24,};
	
	Button[] Room_alarm_button = {reserved_4, Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, 
				 Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, 
				 Room_alarm_button_11, Room_alarm_button_12, Room_alarm_button_13, Room_alarm_button_14, Room_alarm_button_15, Room_alarm_button_16, 
				 Room_alarm_button_17, Room_alarm_button_18, Room_alarm_button_19, Room_alarm_button_20, Room_alarm_button_21, 
				 Room_alarm_button_22, Room_alarm_button_23, Room_alarm_button_24,};
	
	TextView[] Room_temperature_text = {reserved_5, Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4, Room_temperature_text_5, 
				  Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8, Room_temperature_text_9, Room_temperature_text_10, 
				  Room_temperature_text_11, Room_temperature_text_12, Room_temperature_text_13, Room_temperature_text_14, Room_temperature_text_15, Room_temperature_text_16, 
				  Room_temperature_text_17, Room_temperature_text_18, Room_temperature_text_19, Room_temperature_text_20, Room_temperature_text_21, 
				  Room_temperature_text_22, Room_temperature_text_23, Room_temperature_text_24,};
	
	TextView[] Room_humidity_text = {reserved_6, Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4, Room_humidity_text_5, 
			  Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10, 
			  Room_humidity_text_11, Room_humidity_text_12, Room_humidity_text_13, Room_humidity_text_14, Room_humidity_text_15, Room_humidity_text_16, 
			  Room_humidity_text_17, Room_humidity_text_18, Room_humidity_text_19, Room_humidity_text_20, Room_humidity_text_21, 
			  Room_humidity_text_22, Room_humidity_text_23, Room_humidity_text_24,};
	
	TextView[] Room_luminance_text = {reserved_7, Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4, Room_luminance_text_5, 
			  Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10, 
			  Room_luminance_text_11, Room_luminance_text_12, Room_luminance_text_13, Room_luminance_text_14, Room_luminance_text_15, Room_luminance_text_16, 
			  Room_luminance_text_17, Room_luminance_text_18, Room_luminance_text_19, Room_luminance_text_20, Room_luminance_text_21, 
			  Room_luminance_text_22, Room_luminance_text_23, Room_luminance_text_24,};
	
	TextView[] Room_temperature_scale = {reserved_8, Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4, Room_temperature_scale_5, 
				Room_temperature_scale_6, Room_temperature_scale_7, Room_temperature_scale_8, Room_temperature_scale_9, Room_temperature_scale_10, 
				Room_temperature_scale_11, Room_temperature_scale_12, Room_temperature_scale_13, Room_temperature_scale_14, Room_temperature_scale_15, Room_temperature_scale_16, 
				Room_temperature_scale_17, Room_temperature_scale_18, Room_temperature_scale_19, Room_temperature_scale_20, Room_temperature_scale_21, 
				Room_temperature_scale_22, Room_temperature_scale_23, Room_temperature_scale_24,};
	
	Button[] Room_humidity_scale = {reserved_9, Room_humidity_scale_1, Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4, Room_humidity_scale_5, 
			   Room_humidity_scale_6, Room_humidity_scale_7, Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10, 
			   Room_humidity_scale_11, Room_humidity_scale_12, Room_humidity_scale_13, Room_humidity_scale_14, Room_humidity_scale_15, Room_humidity_scale_16, 
			   Room_humidity_scale_17, Room_humidity_scale_18, Room_humidity_scale_19, Room_humidity_scale_20, Room_humidity_scale_21, 
			   Room_humidity_scale_22, Room_humidity_scale_23, Room_humidity_scale_24,};
	
	Button[] Room_luminance_scale = {reserved_10, Room_luminance_scale_1, Room_luminance_scale_2, Room_luminance_scale_3, Room_luminance_scale_4, Room_luminance_scale_5, 
			  Room_luminance_scale_6, Room_luminance_scale_7, Room_luminance_scale_8, Room_luminance_scale_9, Room_luminance_scale_10, 
			  Room_luminance_scale_11, Room_luminance_scale_12, Room_luminance_scale_13, Room_luminance_scale_14, Room_luminance_scale_15, Room_luminance_scale_16, 
			  Room_luminance_scale_17, Room_luminance_scale_18, Room_luminance_scale_19, Room_luminance_scale_20, Room_luminance_scale_21, 
			  Room_luminance_scale_22, Room_luminance_scale_23, Room_luminance_scale_24,};
	
	Button[] Room_main_progress_button = {reserved_11, Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, 
			   Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8, Room_main_progress_button_9, Room_main_progress_button_10, 
			   Room_main_progress_button_11, Room_main_progress_button_12, Room_main_progress_button_13, Room_main_progress_button_14, Room_main_progress_button_15, Room_main_progress_button_16, 
			   Room_main_progress_button_17, Room_main_progress_button_18, Room_main_progress_button_19, Room_main_progress_button_20, Room_main_progress_button_21, 
			   Room_main_progress_button_22, Room_main_progress_button_23, Room_main_progress_button_24,};
	
	/**
	 * Parallel to Zwave_room_page: entry i is the layout id for page i, from 1 to 6. Slot 0 is 0
	 * only to keep the numbering aligned, so it is never looked up as a layout.
	 */
	int[] id_room_page = {0, R.id.Zwave_room_page_1, R.id.Zwave_room_page_2, R.id.Zwave_room_page_3, R.id.Zwave_room_page_4, R.id.Zwave_room_page_5, 									
          							  R.id.Zwave_room_page_6};

	/**
	 * Entry i is the id for Room_item[i]. This table and the other id tables must keep the same
	 * length and order as their view arrays, or a view lands in the wrong room slot.
	 */
	int[] id_room_item = {0, R.id.Room_item_1, R.id.Room_item_2, R.id.Room_item_3, R.id.Room_item_4, R.id.Room_item_5, 
	          R.id.Room_item_6, R.id.Room_item_7, R.id.Room_item_8, R.id.Room_item_9, R.id.Room_item_10, 
	          R.id.Room_item_11, R.id.Room_item_12, R.id.Room_item_13, R.id.Room_item_14, R.id.Room_item_15, R.id.Room_item_16, 
	          R.id.Room_item_17, R.id.Room_item_18, R.id.Room_item_19, R.id.Room_item_20, R.id.Room_item_21, 
	          R.id.Room_item_22, R.id.Room_item_23, R.id.Room_item_24,
				};
	
	/**
	 * Entry i matches Room_main_button[i].
	 */
	int[] id_main_button = {0, R.id.Room_main_button_1, R.id.Room_main_button_2, R.id.Room_main_button_3, R.id.Room_main_button_4, R.id.Room_main_button_5, 
						  R.id.Room_main_button_6, R.id.Room_main_button_7, R.id.Room_main_button_8, R.id.Room_main_button_9, R.id.Room_main_button_10, 
						  R.id.Room_main_button_11, R.id.Room_main_button_12, R.id.Room_main_button_13, R.id.Room_main_button_14, R.id.Room_main_button_15, R.id.Room_main_button_16, 
						  R.id.Room_main_button_17, R.id.Room_main_button_18, R.id.Room_main_button_19, R.id.Room_main_button_20, R.id.Room_main_button_21, 
						  R.id.Room_main_button_22, R.id.Room_main_button_23, R.id.Room_main_button_24,};
	
	/**
	 * Entry i matches Room_power_button[i].
	 */
	int[] id_power_button = {0, R.id.Room_power_button_1, R.id.Room_power_button_2, R.id.Room_power_button_3, R.id.Room_power_button_4, R.id.Room_power_button_5, 
				 R.id.Room_power_button_6, R.id.Room_power_button_7, R.id.Room_power_button_8, R.id.Room_power_button_9, R.id.Room_power_button_10, 
				 R.id.Room_power_button_11, R.id.Room_power_button_12, R.id.Room_power_button_13, R.id.Room_power_button_14, R.id.Room_power_button_15, R.id.Room_power_button_16, 
				 R.id.Room_power_button_17, R.id.Room_power_button_18, R.id.Room_power_button_19, R.id.Room_power_button_20, R.id.Room_power_button_21, 
				 R.id.Room_power_button_22, R.id.Room_power_button_23, R.id.Room_power_button_24,};
	
	/**
	 * Entry i matches Room_alarm_button[i].
	 */
	int[] id_alarm_button = {0, R.id.Room_alarm_button_1, R.id.Room_alarm_button_2, R.id.Room_alarm_button_3, R.id.Room_alarm_button_4, R.id.Room_alarm_button_5, 
				 R.id.Room_alarm_button_6, R.id.Room_alarm_button_7, R.id.Room_alarm_button_8, R.id.Room_alarm_button_9, R.id.Room_alarm_button_10, 
				 R.id.Room_alarm_button_11, R.id.Room_alarm_button_12, R.id.Room_alarm_button_13, R.id.Room_alarm_button_14, R.id.Room_alarm_button_15, R.id.Room_alarm_button_16, 
				 R.id.Room_alarm_button_17, R.id.Room_alarm_button_18, R.id.Room_alarm_button_19, R.id.Room_alarm_button_20, R.id.Room_alarm_button_21, 
				 R.id.Room_alarm_button_22, R.id.Room_alarm_button_23, R.id.Room_alarm_button_24,};
	
	/**
	 * Entry i matches Room_temperature_text[i].
	 */
	int[] id_temperature_text = {0, R.id.Room_temperature_text_1, R.id.Room_temperature_text_2, R.id.Room_temperature_text_3, R.id.Room_temperature_text_4, R.id.Room_temperature_text_5, 
					  R.id.Room_temperature_text_6, R.id.Room_temperature_text_7, R.id.Room_temperature_text_8, R.id.Room_temperature_text_9, R.id.Room_temperature_text_10, 
					  R.id.Room_temperature_text_11, R.id.Room_temperature_text_12, R.id.Room_temperature_text_13, R.id.Room_temperature_text_14, R.id.Room_temperature_text_15, R.id.Room_temperature_text_16, 
					  R.id.Room_temperature_text_17, R.id.Room_temperature_text_18, R.id.Room_temperature_text_19, R.id.Room_temperature_text_20, R.id.Room_temperature_text_21, 
					  R.id.Room_temperature_text_22, R.id.Room_temperature_text_23, R.id.Room_temperature_text_24,};
	
	/**
	 * Entry i matches Room_humidity_text[i].
	 */
	int[] id_humidity_text = {0, R.id.Room_humidity_text_1, R.id.Room_humidity_text_2, R.id.Room_humidity_text_3, R.id.Room_humidity_text_4, R.id.Room_humidity_text_5, 
					  R.id.Room_humidity_text_6, R.id.Room_humidity_text_7, R.id.Room_humidity_text_8, R.id.Room_humidity_text_9, R.id.Room_humidity_text_10, 
					  R.id.Room_humidity_text_11, R.id.Room_humidity_text_12, R.id.Room_humidity_text_13, R.id.Room_humidity_text_14, R.id.Room_humidity_text_15, R.id.Room_humidity_text_16, 
					  R.id.Room_humidity_text_17, R.id.Room_humidity_text_18, R.id.Room_humidity_text_19, R.id.Room_humidity_text_20, R.id.Room_humidity_text_21, 
					  R.id.Room_humidity_text_22, R.id.Room_humidity_text_23, R.id.Room_humidity_text_24};
	
	/**
	 * Entry i matches Room_luminance_text[i].
	 */
	int[] id_luminance_text = {0, R.id.Room_luminance_text_1, R.id.Room_luminance_text_2, R.id.Room_luminance_text_3, R.id.Room_luminance_text_4, R.id.Room_luminance_text_5, 
					  R.id.Room_luminance_text_6, R.id.Room_luminance_text_7, R.id.Room_luminance_text_8, R.id.Room_luminance_text_9, R.id.Room_luminance_text_10, 
					  R.id.Room_luminance_text_11, R.id.Room_luminance_text_12, R.id.Room_luminance_text_13, R.id.Room_luminance_text_14, R.id.Room_luminance_text_15, R.id.Room_luminance_text_16, 
					  R.id.Room_luminance_text_17, R.id.Room_luminance_text_18, R.id.Room_luminance_text_19, R.id.Room_luminance_text_20, R.id.Room_luminance_text_21, 
					  R.id.Room_luminance_text_22, R.id.Room_luminance_text_23, R.id.Room_luminance_text_24};
}
