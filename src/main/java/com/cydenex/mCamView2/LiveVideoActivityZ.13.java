package com.cydenex.mCamView2;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener 
, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{
	CameraData cd;
	private CameraData gatewayCameraData;
	
	Button currentProgressBtn = null ;
	private DatagramSocket sock_6037 = null;

	boolean is_setting_muti_switch_value = false;
	int[] set_node_data1;
	int[] set_node_data;
	int[] req_type = { 0, 0, 0, 0, 0 };
	int set_cmd_node_id;
	int selete_room_id;
	boolean get_all_node_status = false;
	int[] ROOM_REMOVE_DATA = { 0, 0xD5, 0, 4, 0, 0, 0, 0 };
	int[] ROOM_ROOM_ADD_A_NODE_DATA = { 0, 0xD6, 0, 5, 0, 0, 0,1,0x3d };
	int[] ROOM_REMOVE_A_NODE_DATA = { 0, 0xD7, 0, 5, 0, 0, 0,1,0x67 };
	int[] ROOM_SET_NAME_DATA = { 0, 0xD8, 0, 4, 0, 0, 0,0};
	int[] ROOM_GET_INFO_DATA = { 0, 0xD9, 0, 4, 0, 0, 0,1 };
	int[] ROOM_GET_ALL_INFO_DATA = { 0, 0xDA, 0, 4, 0, 0, 0,0 };
	int[] ROOM_TOTAL_ROOMS_DATA = { 0, 0xDB, 0, 4, 0, 0, 0,0 };
	int[] ROOM_SET_PARAMETERS = { 0, 0xDC, 0, 14, 0, 0, 0, 1,5,0x86,3,0x3D,0x3D,0x3D,0,0,0,0};
	
	int switch_muti_node_id ;
	int muti_switch_value ;
	int send_type = -1 ;
	
	Map<String,Integer> cmd_ack_node_id_map = new HashMap<>() ;
	int[] send_room_cmd_multicast_data_for_multilevel = null ;
	int[] send_room_cmd_multicast_data_for_binary = null ;
	


	void checkPtzStatus(){
		// Sent on a worker thread because Android rejects network I/O on the main thread.
		// sock_6037 starts null and must be opened before this runs.
		new Thread()
		{
			@Override
			public void run()
			{
				// The channel is cast to a byte, so only its low 8 bits are sent.
				byte cmd[] = { (byte) 0xAB, (byte) 0xCD, 0x00, 0x06, 0x01, 0x56, 0x01, 0x01, (byte) (VideoChannelManager.getInstance().getChanel(cd.camId)), (byte) 0xFE };
		
				try
				{
					InetAddress adr = InetAddress.getByName("127.0.0.1");

					DatagramPacket p = new DatagramPacket(cmd, cmd.length, adr, 6037);

					try
					{
						// A failed send is only logged, with no retry.
						sock_6037.send(p);
						Log.i("LiveVideoActivityZ", "checkPtzStatus sent!");
					}
					catch(IOException ie)
					{
						Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					}
				}
				catch(UnknownHostException uhe)
				{
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
				
				return;
			}
		}.start();
	}
	
	public void send_zwave_cmd( int cmd_type , int node_id , int node_class ,int set_dvice_muti_value, int brightness , int warm_w) 
	{
		
		int[] Binary_on_data = { 0, 0xCA, 0, 5, 6, 3, 38, 1 , 0x63 };
		int[] Binary_off_data = { 0, 0xCA, 0, 5, 6, 3, 38, 1, 0 };
		int[] status_data = { 0, 0xCF, 0, 4, 0, 0, 0, 0 };
		// Three 8-entry frames back to back; each repeats the same header layout with its own
		// command byte at offset 1.
		int[] all_status_data = { 0, 0xCF, 0, 4, 0, 0, 0, 0,   0, 0xcd, 0, 4, 0, 0, 0, 0 , 0, 0xda, 0, 4, 0, 0, 0, 0 };
		int[] node_info_data = { 0, 0xF0, 0, 4, 0, 0, 0, 0 };
		
		int[] muti_level_data = { 0, 0xCA, 0, 0xF, 0xE, 0xD, 0x33, 5, 0xa, 2, 0x35, 3, 0xf, 4, 0x35, 0, 0 ,1 , 0 };
		int[] muti_switch_on_data = { 0, 0xCA, 0, 0x9, 0x17, 0x7, 0x60, 0xd, 0 , 0x01 , 0x25, 1, 0xff };
		int[] muti_switch_off_data = { 0, 0xCA, 0, 0x9, 0x17, 0x7, 0x60, 0xd, 0 , 0x00 , 0x25, 1, 0 };
		int[] sw_color_data = { 0, 0xCA, 0, 0xA, 0x6, 0x8, 0x71, 0x5 , 0 , 0 , 0 , 0 ,1,2 };

		send_type = cmd_type;

		switch(cmd_type)
		{
			case 24:	// get all status
				set_node_data = all_status_data;
				req_type[0] = 0;
				break;
			case 11:	// on
				set_node_data = Binary_on_data;
				req_type[0] = 1;
				Binary_on_data[4] = node_id;
				Binary_on_data[6] = node_class;
				Log.e("LiveVideoActivityZ", "node_class : "+ node_class);

				// Each class picks its own value byte and fade direction. Classes not listed keep
				// the 0x63 default with no animation change.
				if (98 == node_class || 102== node_class)
				{
					Binary_on_data[8] = 255;
					setFadeInAnim(currentProgressBtn);
				}
				else if (37 == node_class)
				{
					setFadeOutAnim(currentProgressBtn);
					Binary_on_data[8] = 255 ;
				}
				else if (38 == node_class)  {
					if(muti_switch_value==0)
						setFadeInAnim(currentProgressBtn);
					else
						setFadeOutAnim(currentProgressBtn);
					// One-shot: a value staged in muti_switch_value is used for a single send and
					// the flag is cleared. Without it the default 0x63 is sent.
					if(is_setting_muti_switch_value)
					{
						Binary_on_data[8] = muti_switch_value ;
						is_setting_muti_switch_value = false;
					}
					else
					{
						Binary_on_data[8] = 0x63 ;
					}
				}
			
				break;

			case 12:	// off
				set_node_data = Binary_off_data;
				req_type[0] = 1;
				Binary_off_data[4] = node_id;
				Binary_off_data[6] = node_class;
				if (node_class == 98)
					setFadeOutAnim(currentProgressBtn);
				else
					setFadeInAnim(currentProgressBtn);
				break;
			case 13:	// request status of all nodes
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 5:		// get node status
				set_node_data = status_data;
				req_type[0] = 0;
				break;
			case 51:	// get node info
				set_node_data = node_info_data;
				req_type[0] = 0;
				break;
			case 4:		// multi level
				req_type[0] = 1;
				setFadeOutAnim(currentProgressBtn);
				muti_level_data[4] = node_id ;
				muti_level_data[6] = node_class ;
				muti_level_data[8] = 5 ;
				muti_level_data[10] = set_dvice_muti_value;
				muti_level_data[12] = brightness;
				muti_level_data[14] = warm_w;
				set_node_data = muti_level_data;
				
				break;

			case 30:	// multi channel on
				req_type[0] = 1;
				setFadeOutAnim(currentProgressBtn);
				muti_switch_on_data[4] = switch_muti_node_id;
				muti_switch_on_data[9] = set_dvice_muti_value;
				set_node_data = muti_switch_on_data;
			
				break;
			case 31:	// multi channel off
				req_type[0] = 1;
				setFadeInAnim(currentProgressBtn);
				muti_switch_off_data[4] = switch_muti_node_id;
				muti_switch_off_data[9] = set_dvice_muti_value;
				set_node_data = muti_switch_off_data;
				break;
			case 32:	// multi channel on and off in one command
				req_type[0] = 1;
				setFadeOutAnim(currentProgressBtn);
				// Two 13-entry frames in one array, which is why the second frame's node id and
				// value sit at 4+13 and 9+13. The second frame's value comes from the brightness
				// argument.
				int[] muti_switch_both_data = {0, 202, 0, 9, 23, 7, 96, 13, 0, 0x01,37, 1, 255,  0, 202, 0, 9, 23, 7, 96, 13, 0, 0x00 , 37, 1, 0};
				muti_switch_both_data[4 ] = switch_muti_node_id;
				muti_switch_both_data[9] = set_dvice_muti_value;
				muti_switch_both_data[4+13] = switch_muti_node_id;
				muti_switch_both_data[9+13 ] = brightness;
				set_node_data = muti_switch_both_data;
				break;
			case 14:	// remove room
				set_node_data = ROOM_REMOVE_DATA;
				// ROOM_* arrays are shared fields, so the id written here persists into every
				// later send of the same array.
				set_node_data[7] = selete_room_id;
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 15:	// add a node to a room
				set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 16:	// remove a node from a room
				set_node_data = ROOM_REMOVE_A_NODE_DATA;
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 17:	// set room name
				set_node_data = ROOM_SET_NAME_DATA;
				set_node_data[7] = set_cmd_node_id;
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 18:	// get room info
				set_node_data = ROOM_GET_INFO_DATA;
				req_type[0] = 0;
				get_all_node_status = true;
				break;
			case 19:	// get info of all rooms
				set_node_data = ROOM_GET_ALL_INFO_DATA;
				req_type[0] = 0;
				break;
			case 20:	// get total rooms
				set_node_data = ROOM_TOTAL_ROOMS_DATA;
				req_type[0] = 1;
				break;
			case 21:	// set room parameters
				set_node_data = ROOM_SET_PARAMETERS;
				req_type[0] = 1;
				break;
			case 225:	// color
				setFadeOutAnim(currentProgressBtn);
				set_node_data = sw_color_data;
				req_type[0] = 1;
				sw_color_data[4] = node_id;
				// Values 0-6 pick the two bytes at index 12 and 13. Any other value leaves the
				// defaults 1 and 2.
				switch (set_dvice_muti_value)
				{
					case 0x00:
						sw_color_data[12] = 0;
						sw_color_data[13] = 0;
						break;
					case 0x01:
						sw_color_data[12] = 1;
						sw_color_data[13] = 1;
						break;
					case 0x02:
						sw_color_data[12] = 6;
						sw_color_data[13] = 22;
						break;
					case 0x03:
						sw_color_data[12] = 7;
						sw_color_data[13] = 1;
						break;
					case 0x04:
						sw_color_data[12] = 10;
						sw_color_data[13] = 1;
						break;
					case 0x05:
						sw_color_data[12] = 10;
						sw_color_data[13] = 2;
						break;
					case 0x06:
						sw_color_data[12] = 10;
						sw_color_data[13] = 3;
						break;
					default:
						break;
				}
			// The color case falls into this default, which only breaks, so no case follows it.
			default:
				break;
		}
		
		
		// Only req_type[0] is consulted. Commands marked 1 need a saved account: without one, the
		// keyboard is forced open and dialog 8 is shown, and nothing is sent on this call.
		if(1 == req_type[0])
		{
			// if need password
			String save_account = getCurrentZwaveCameraData().save_account;
			if(save_account==null || save_account.equals(""))
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				showDialog(8);
			}
			else
				new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
		}
		else
			new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
	}

	public void send_zwave_cmd(int cmd_type , int node_id , int node_class ,int set_dvice_muti_value, int brightness , int warm_w , ArrayList<Integer> node_id_arr , ArrayList<Integer> class_id_arr  , boolean is_set_class_on) 
	{
		int[] Binary_on_data = { 0, 0xCA, 0, 5, 6, 3, 38, 1 , 0 };

		send_type = cmd_type;

		switch(cmd_type)
		{
		case 22:	// switch the nodes of a room
			req_type[0] = 1;
			
			if(1 < node_id_arr.size())
			{
				int node_mun = node_id_arr.size();
				ArrayList<Integer> binary_list = new ArrayList<>() ;
				ArrayList<Integer> mutilevel_list = new ArrayList<>() ;
				cmd_ack_node_id_map.clear() ;
				for(int idx = 0; idx<node_mun ; idx++)
				{
					if(37 ==class_id_arr.get(idx))
					{
						binary_list.add(node_id_arr.get(idx)) ;	
					}
					else if(38 ==class_id_arr.get(idx))
					{
						mutilevel_list.add(node_id_arr.get(idx)) ;	
					}
					// Keyed by the decimal string of the node id, so a repeated id collapses to
					// one entry. Nodes whose class is neither 37 nor 38 are recorded here but land
					// in neither list.
					cmd_ack_node_id_map.put(""+node_id_arr.get(idx), node_id_arr.get(idx)) ;
					Log.i("LiveVideoActivityZ", "Add node id = "+node_id_arr.get(idx) +", cmdClass = "+class_id_arr.get(idx));
				}


				int binary_device_count = binary_list.size();
				int multilevel_device_count = mutilevel_list.size();
				// Both values stay 0 when switching off; on means 255 for binary and 99 for
				// multilevel nodes.
				int switch_value_binary = 0;
				int switch_value_multilevel = 0;
				if(is_set_class_on)
				{
					switch_value_binary = 255 ;
					switch_value_multilevel = 99;
				}
				if(binary_device_count>0)
				{
					// The multicast frames are sized count+9: entries 0-4, one per node id, then
					// the four-entry tail. With 3 binary nodes the array is 12 long, [3]=8, [4]=3,
					// ids sit at 5..7 and the tail at 8..11.
					int[] send_room_cmd_multicast_data = new int[binary_device_count+9] ;
					send_room_cmd_multicast_data_for_binary = send_room_cmd_multicast_data ;
				}
				if(multilevel_device_count>0)
				{
					int[] send_room_cmd_multicast_data = new int[multilevel_device_count+9] ;
					send_room_cmd_multicast_data_for_multilevel = send_room_cmd_multicast_data ;
				}
				

				// Exactly one binary and one multilevel node are sent as two 9-entry unicast
				// frames packed into one 18-entry array instead of two multicast frames.
				if(( 1 ==binary_device_count )&&(1 ==multilevel_device_count ))// one binary, one multilevelswitch
				{
					int[] set_node_data = new int[18] ;
					int send_index = 0 ;
					set_node_data[send_index++] = 0;
					set_node_data[send_index++] = 0xCA;
					set_node_data[send_index++] = 0;
					set_node_data[send_index++] = 5;
					set_node_data[send_index++] = binary_list.get(0);
					set_node_data[send_index++] = 3;
					set_node_data[send_index++] = 37;
					set_node_data[send_index++] = 1 ;
					set_node_data[send_index++] = switch_value_binary;

					set_node_data[send_index++] = 0;
					set_node_data[send_index++] = 0xCA;
					set_node_data[send_index++] = 0;
					set_node_data[send_index++] = 5;
					set_node_data[send_index++] = mutilevel_list.get(0);
					set_node_data[send_index++] = 3;
					set_node_data[send_index++] = 38;
					set_node_data[send_index++] = 1 ;
					set_node_data[send_index++] = switch_value_binary;
					
					this.set_node_data = set_node_data;
				}
				else
				{
					if(binary_device_count>0)
					{
						int[] send_room_cmd_multicast_data = send_room_cmd_multicast_data_for_binary ;
						send_room_cmd_multicast_data[1] = 0xDD ;
						// Index 3 of every frame counts the entries after it. Here that is the
						// node count plus the count byte and the four-entry tail, so 3 nodes give
						// 8.
						send_room_cmd_multicast_data[3] = binary_device_count+5;
						send_room_cmd_multicast_data[4] = binary_device_count ;
						int start_index = 5 ;
						for(int idx = 0; idx< binary_device_count ;idx++)
						{
							send_room_cmd_multicast_data[start_index++] = binary_list.get(idx);
						}
						send_room_cmd_multicast_data[start_index++] = 3;
						send_room_cmd_multicast_data[start_index++] = 37;
						send_room_cmd_multicast_data[start_index++] = 1 ;
						send_room_cmd_multicast_data[start_index++] = switch_value_binary;
					
					}

					if(multilevel_device_count>0)
					{
						int[] send_room_cmd_multicast_data = send_room_cmd_multicast_data_for_multilevel ;
						send_room_cmd_multicast_data[1] = 0xDD ;
						send_room_cmd_multicast_data[3] = multilevel_device_count+5;
						send_room_cmd_multicast_data[4] = multilevel_device_count ;
						int start_index = 5 ;
						for(int idx = 0; idx< multilevel_device_count ;idx++)
						{
							send_room_cmd_multicast_data[start_index++] = mutilevel_list.get(idx);
						}
						send_room_cmd_multicast_data[start_index++] = 3;
						send_room_cmd_multicast_data[start_index++] = 38;
						send_room_cmd_multicast_data[start_index++] = 1 ;
						send_room_cmd_multicast_data[start_index++] = switch_value_multilevel;
					}

					// When both kinds are present, set_node_data takes the binary frame. The
					// multilevel frame is only left in its field.
					if(binary_device_count > 0)
					{
						set_node_data = send_room_cmd_multicast_data_for_binary ;
					}
					else
						set_node_data = send_room_cmd_multicast_data_for_multilevel ;
				}

			}
			else
			{
				// Reached when the list holds one entry; an empty list makes get(0) throw. Value
				// index 8 stays 0 unless the class is 37 or 38 and the nodes are being switched
				// on.
				set_node_data = Binary_on_data;
				Binary_on_data[4] = node_id_arr.get(0);
				Binary_on_data[6] = class_id_arr.get(0);
				if(is_set_class_on)
				{
					if (37 == class_id_arr.get(0))
						Binary_on_data[8] = 255 ;
					else if(38 ==class_id_arr.get(0))
						Binary_on_data[8] = 99 ; 
				}
			}
			break;
		case 23:	// multi level for two nodes
			req_type[0] = 1;
			setFadeOutAnim(currentProgressBtn);
			// A 19-entry frame followed by a 9-entry frame, so the second node's id and class land
			// at 19+4=23 and 19+6=25. node_id_arr and class_id_arr need at least two entries here.
			int[] muti_level_pair_data = { 0, 0xCA, 0, 0xF, 0xE, 0xD, 0x33, 5, 0xa, 2, 0x35, 3, 0xf, 4, 0x35, 0, 0 ,1 , 0, 0, 0xCA, 0, 0x5, 0x3B, 0x3, 0x26, 0x01, 0x63 };
			set_node_data = muti_level_pair_data;
			muti_level_pair_data[8] = 5;
			muti_level_pair_data[4] = node_id_arr.get(0);
			muti_level_pair_data[6] = class_id_arr.get(0);
			muti_level_pair_data[10] = set_dvice_muti_value;
			muti_level_pair_data[12] = brightness;
			muti_level_pair_data[14] = warm_w;
			muti_level_pair_data[23] = node_id_arr.get(1);
			muti_level_pair_data[25] = class_id_arr.get(1);
			break;
		}

		String save_account = getCurrentZwaveCameraData().save_account;
		String save_password = getCurrentZwaveCameraData().save_password;

		if(1 == req_type[0])
		{
			// if need password
			if(save_account==null || save_account.equals(""))
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				
				showDialog(8);
			}
			else
				new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
		}
		else		// send cmd directly
			new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
	}

	/**
	 * The gateway's data wins over cd. The account check and the camId the command is sent to
	 * therefore both follow the gateway when one is set.
	 */
	private CameraData getCurrentZwaveCameraData() {
		if (gatewayCameraData != null) {
			return gatewayCameraData;
		}

		return cd;
	}
}
