package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Z-Wave frames are int arrays with the command code at index 1 and the target node id usually at
 * index 4.
 */
public class LiveVideoActivityForRoomCamera extends Activity
implements ViewPager.OnPageChangeListener, View.OnClickListener,
NetworkStateReceiver.NetworkStateReceiverListener,SVideoPlayer2.SimpleOnGestureListener,
OnChartValueSelectedListener,ZwaveDeviceUpdateListener.LiveUpdateListener
{

	CameraData cd;

	CameraData zwave_control_Camera;
	boolean zwave_used = false;

	int switch_muti_node_id;
	int muti_switch_value;
	boolean is_setting_muti_switch_value = false;
	int set_cmd_node_id;
	int[] set_node_data;

	int send_type=-1;
	int[] set_node_data1;


	boolean is_reSend_cmd = false;

	Button currentProgressBtn = null;

	//關於ROOM部分
	int selete_room_id;
	boolean get_all_node_status = false;
	int[] ROOM_REMOVE_DATA = {0,0xd5,0,4,0,0,0,0}; //要再補上id(7)
	int[] ROOM_ROOM_ADD_A_NODE_DATA = {0,0xd6,0,5,0,0,0,1,61}; //加入一個node到mesh node裡面
	int[] ROOM_REMOVE_A_NODE_DATA = {0,0xd7,0,5,0,0,0,1,103}; //移除mesh node 裡面一個node
	int[] ROOM_SET_NAME_DATA = {0,0xd8,0,4,0,0,0,0};  //mesh node name;要再補上NODE ID(7)
	int[] ROOM_GET_INFO_DATA = {0,0xd9,0,4,0,0,0,1};  //get one mesh node info
	int[] ROOM_GET_ALL_INFO_DATA = {0,0xda,0,4,0,0,0,0};  //get all mesh node info
	int[] ROOM_TOTAL_ROOMS_DATA = {0,0xdb,0,4,0,0,0,0}; //get total room number
	int[] ROOM_SET_PARAMETERS = {0,0xdc,0,14,0,0,0,1,5,0x86,3,61,61,61,0,0,0,0};//set parameters

	// req_type[0]: 1 = send a set command, 0 = get request
	int[] req_type = {0,0,0,0,0};

	// 995: set temperature ; 996: set temperature and on/off (on_off == 0 sends only off)
	// temp_unit == 0 means Celsius, otherwise the value is converted to Fahrenheit
	public void send_zwave_cmd(int send_type,int nodeid,int on_off,int temp_unit,int temperature){
		// Byte 3 of every frame counts the bytes that follow it, e.g. 8 for indices 4 to 11. A
		// second frame appended to the same array keeps its own header.
		int[] TEMP_SET = {0,0xca,0,8,226,6,67,1,
						1,42,2,
						168};
		int[] TEMP_ON_OFF_SET = {0,0xca,0,8,226,6,67,1,
						1,42,2,
						168,
						0,0xca,0,5,101,3,64,1,
						1};
		int[] OFF_SET = {0,0xca,0,5,101,3,64,1,
						0};

		// Only 995 and 996 assign set_node_data and req_type[0]. Any other send_type sends
		// whatever the last call left there.
		if(send_type == 995){
			setFadeOutAnim(currentProgressBtn);
			set_node_data = TEMP_SET;
			req_type[0] = 1;//send command
			TEMP_SET[4] = nodeid;
			String high_hex;
			String low_hex;
			if(temp_unit == 0){//C
				TEMP_SET[9] = 34;
				if(temperature >= 26){
					int tenths = temperature*10;
					// The tenths value is split into a high byte and a low byte. For example, 26 C
					// gives 260 = 0x104, sent as 1 and 0x04. The split is right only while the
					// tenths value has exactly three hex digits, that is 256 to 4095.
					high_hex = Integer.toHexString(tenths).substring(0,1);
					low_hex = Integer.toHexString(tenths).substring(1,3);
				}else{
					// Below 26 C the tenths value fits in one byte, with the high byte 0. For
					// example, 25 gives 250 = 0xfa. The temperature must be at least 2 here,
					// because 1 gives "a" and substring(0,2) throws.
					low_hex = Integer.toHexString(temperature*10).substring(0,2);
					high_hex = "0";
				}
			}else{//C to F
				// The cast applies to the rounded Fahrenheit value before it is scaled. For
				// example, 20 C gives 68 F, so 680 = 0x2a8, sent as 2 and 0xa8. Index 9 keeps its
				// template value 42 in this branch.
				int tenths = (int)Math.round(temperature*1.8+32.0)*10;
				high_hex = Integer.toHexString(tenths).substring(0,1);
				low_hex = Integer.toHexString(tenths).substring(1,3);
			}
			int high_byte = Integer.parseInt(high_hex,16);
			int low_byte = Integer.parseInt(low_hex,16);
			set_node_data[10] = high_byte;
			set_node_data[11] = low_byte;
		}else if(send_type == 996){
			if(on_off == 0){
				setFadeInAnim(currentProgressBtn);
				set_node_data = OFF_SET;
				req_type[0] = 1;//send command
				OFF_SET[4] = nodeid;
			}else{
				setFadeOutAnim(currentProgressBtn);
				set_node_data = TEMP_ON_OFF_SET;
				req_type[0] = 1;//send command
				TEMP_ON_OFF_SET[4] = nodeid;
				String high_hex;
				String low_hex;
				if(temp_unit == 0){//C
					TEMP_ON_OFF_SET[9] = 34;
					if(temperature >= 26){
						int tenths = temperature*10;
						high_hex = Integer.toHexString(tenths).substring(0,1);
						low_hex = Integer.toHexString(tenths).substring(1,3);
					}else{
						low_hex = Integer.toHexString(temperature*10).substring(0,2);
						high_hex = "0";
					}
				}else{//C to F
					int tenths = (int)Math.round(temperature*1.8+32.0)*10;
					high_hex = Integer.toHexString(tenths).substring(0,1);
					low_hex = Integer.toHexString(tenths).substring(1,3);
				}
				int high_byte = Integer.parseInt(high_hex,16);
				int low_byte = Integer.parseInt(low_hex,16);
				set_node_data[10] = high_byte;
				set_node_data[11] = low_byte;
				// The second frame starts at index 12, so 16 and 20 are its node id slot and value
				// slot. on_off is sent exactly as passed in.
				set_node_data[16] = nodeid;
				set_node_data[20] = on_off;
			}
		}

		// this. is needed because the parameter has the same name as the field and shadows it.
		this.send_type=send_type;

		// This overload does not check req_type[0], so every call goes through the account check.
		if(zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("") ){
    		//輸入zwave configuration 密碼 --> onCreateDialog(id)
			((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			// Only this overload sets is_reSend_cmd before dialog 8 is shown. The frame waits in
			// set_node_data meanwhile.
			is_reSend_cmd = true;
			onCreateDialog(8).show();
    	}
		else{
			new zwave_binery_on_off().execute(zwave_control_Camera.camId);
		}
	}

	public void send_zwave_cmd(int send_type,int nodeid,int node_class,int valve, int valve2, int valve3){

		int[] GET_DATA = {0,0xcf,0,4,0,0,0,0};
		int[] SWITCH_ON_DATA = {0,0xca,0,5,6,3,38,1,99};
		int[] SWITCH_OFF_DATA = {0,0xca,0,5,6,3,38,1,0};// [8]->0:off
		int[] SWITCH_ON_OFF_MULTI_DATA = {0,0xca,0,15,
		  		 14,13,51,5,
		  		 10,
		  		 2,53,3,
		  		 15,
		  		 4,53,0,
		  		 0,
		  		 1,0};
		int[] MULTI_CHANNEL_ON_DATA = {0,0xca,0,9,23,7,96,13,
						  0,
						  1,37,1,
					  	  255};
		int[] MULTI_CHANNEL_OFF_DATA = {0,0xca,0,9,23,7,96,13,
					 	 0,
					 	 0,37,1,
					 	 0};
		int[] MULTI_CHANNEL_BOTH_DATA = {0,0xca,0,9,23,7,96,13,
					 	  	0,
					 	  	1,37,1,
					 	  	255,
					 	  	0,0xca,0,9,23,7,96,13,
					 	  	0,
					 	  	0,37,1,0};

		this.send_type=send_type;

		switch(send_type){
		case 4:
			set_node_data = SWITCH_ON_OFF_MULTI_DATA;
			req_type[0] = 1;//send command
			SWITCH_ON_OFF_MULTI_DATA[4] = nodeid;
			SWITCH_ON_OFF_MULTI_DATA[6] = node_class;
			// Index 8 is always overwritten with 5, replacing the template's 10.
			SWITCH_ON_OFF_MULTI_DATA[8] = 5;
			SWITCH_ON_OFF_MULTI_DATA[10] = valve;
			SWITCH_ON_OFF_MULTI_DATA[12] = valve2;
			SWITCH_ON_OFF_MULTI_DATA[14] = valve3;
			setFadeOutAnim(currentProgressBtn);
			break;
		case 5:
			set_node_data = GET_DATA;
			req_type[0] = 0;//only get
			break;
		case 11:
			set_node_data = SWITCH_ON_DATA;
			req_type[0] = 1;//send command
			SWITCH_ON_DATA[4] = nodeid;
			SWITCH_ON_DATA[6] = node_class;
			Log.e("LiveVideoForRoom", "node_class : " + node_class);
			if(98 == node_class || 102 == node_class){
				set_node_data[8] = 255;
				setFadeInAnim(currentProgressBtn);
			}else if(37 == node_class){
				setFadeOutAnim(currentProgressBtn);
				set_node_data[8] = 255;
			}else if(38 == node_class){
				if(muti_switch_value == 0){
					setFadeInAnim(currentProgressBtn);
				}else{
					setFadeOutAnim(currentProgressBtn);
				}
				// The level set by the caller is used once. The flag is then cleared, so the next
				// on falls back to 99.
				if(is_setting_muti_switch_value){
					set_node_data[8] = muti_switch_value;
					is_setting_muti_switch_value = false;
				}else{
					set_node_data[8] = 99;
				}
			}
			break;
		case 12:
			set_node_data = SWITCH_OFF_DATA;
			req_type[0] = 1;//send command
			SWITCH_OFF_DATA[4] = nodeid;
			SWITCH_OFF_DATA[6] = node_class;
			if(node_class == 98){
				setFadeOutAnim(currentProgressBtn);
			}else{
				setFadeInAnim(currentProgressBtn);
			}
			break;
		case 13:
			// set_node_data is not replaced, so the frame from the previous command is sent again.
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 14:
			set_node_data = ROOM_REMOVE_DATA;
			// The room arrays are fields, so the id written at index 7 stays there for later sends
			// of the same frame.
			set_node_data[7] = selete_room_id;
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 15:
			set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 16:
			set_node_data = ROOM_REMOVE_A_NODE_DATA;
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 17:
			set_node_data = ROOM_SET_NAME_DATA;
			set_node_data[7] = set_cmd_node_id;
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 18:
			set_node_data = ROOM_GET_INFO_DATA;
			req_type[0] = 0;
			get_all_node_status = true;
			break;
		case 19:
			set_node_data = ROOM_GET_ALL_INFO_DATA;
			req_type[0] = 0;
			break;
		case 20:
			set_node_data = ROOM_TOTAL_ROOMS_DATA;
			req_type[0] = 1;
			break;
		case 21:
			set_node_data = ROOM_SET_PARAMETERS;
			req_type[0] = 1;
			break;
		case 30:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = MULTI_CHANNEL_ON_DATA;
			req_type[0] = 1;//send command
			MULTI_CHANNEL_ON_DATA[4] = switch_muti_node_id;
			MULTI_CHANNEL_ON_DATA[9] = valve;
			break;
		case 31:
			setFadeInAnim(currentProgressBtn);
			set_node_data = MULTI_CHANNEL_OFF_DATA;
			req_type[0] = 1;//send command
			MULTI_CHANNEL_OFF_DATA[4] = switch_muti_node_id;
			MULTI_CHANNEL_OFF_DATA[9] = valve;
			break;
		case 32:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = MULTI_CHANNEL_BOTH_DATA;
			req_type[0] = 1;//send command
			MULTI_CHANNEL_BOTH_DATA[4] = switch_muti_node_id;
			MULTI_CHANNEL_BOTH_DATA[9] = valve;
			MULTI_CHANNEL_BOTH_DATA[17] = switch_muti_node_id;
			MULTI_CHANNEL_BOTH_DATA[22] = valve2;
			break;
		default:
			break;
		}

		if(1 == req_type[0]){
			if(zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("") ){
				((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				showDialog(8);
			}else{
				new zwave_binery_on_off().execute(zwave_control_Camera.camId);
			}
		}
		else{/*only get*/
			new zwave_binery_on_off().execute(zwave_control_Camera.camId);
		}
	}

	public void send_zwave_cmd(int send_type,int nodeid,int node_class,int valve,
								   int valve2, int valve3,ArrayList<Integer> NodeID_ArrayList,ArrayList<Integer> NodeClass_ArrayList,boolean RGB){
		zwave_used = true;
		int[] DEF_SWITCH_ON_OFF_DATA = {0,0xca,0,5,6,3,38,1,99};//def

		switch(send_type){
		case 22: {
			req_type[0] = 1;//send one command
			int on_off_value = 255; //level for on/off (0x25) nodes
			int dim_value = 99; //level for dim (0x26) nodes

			// Only classes 37 and 38 are kept and any other node is dropped. If none remain, the
			// array is empty and is sent as it is.
			if(1<NodeID_ArrayList.size()){
				int nodeid_num = NodeID_ArrayList.size();//node num
				ArrayList<Integer> ON_OFF_NODE = new ArrayList<>();  //ON_OFF===0x25
				ArrayList<Integer> DIM_NODE = new ArrayList<>(); //DIM&ON_OFF==0x26
				for(int i = 0 ; i<nodeid_num;i++){
					if(37 == NodeClass_ArrayList.get(i)){
						ON_OFF_NODE.add(NodeID_ArrayList.get(i));
					}else if(38 == NodeClass_ArrayList.get(i)){
						DIM_NODE.add(NodeID_ArrayList.get(i));
					}
				}

				int on_off_node_num = ON_OFF_NODE.size();
				int dim_node_num = DIM_NODE.size();
				int total_node_num;
				// If RGB is true, the on levels are kept: 255 for class 37 and 99 for class 38. If
				// it is false, every node gets 0.
				if(0<on_off_node_num){
					// Each frame is four header bytes, a node count, the ids and four trailing
					// bytes, so n nodes need n+9 slots. For example, two on-off nodes and one dim
					// node give 11 + 10 = 21.
					total_node_num = on_off_node_num+9;
					if(!RGB){
						on_off_value = 0;
					}
				}else{
					total_node_num = 0;
					on_off_value = 0;
				}
				if(0<dim_node_num){
					total_node_num += dim_node_num+9;
					if(!RGB){
						dim_value = 0;
					}
				}else{
					dim_value = 0;
				}

				//seting data
				int[] mixed_node1_data = new int[total_node_num];
				this.set_node_data = mixed_node1_data;
				int pos = 5;

				// With one node of each class, both frames use 0xca. The second frame begins at
				// pos+4, so pos+5 and pos+7 are its command byte and length byte.
				if(1 == on_off_node_num && 1 == dim_node_num){
					//singel+singel
					mixed_node1_data[1] = 0xca;
					// Byte 3 counts the bytes after it: the count, the ids and four trailing
					// bytes, which makes n+5.
					mixed_node1_data[3] = on_off_node_num+5;
					mixed_node1_data[4] = on_off_node_num;
					for(int i = 0 ; i<on_off_node_num;i++){
						this.set_node_data[pos] = ON_OFF_NODE.get(i);
						pos++;
					}
					mixed_node1_data[pos] = 3;
					mixed_node1_data[pos+1] = 37;
					mixed_node1_data[pos+2] = 1;
					mixed_node1_data[pos+3] = on_off_value;
					mixed_node1_data[pos+5] = 0xca;
					mixed_node1_data[pos+7] = dim_node_num+5;
					mixed_node1_data[pos+8] = dim_node_num;
					pos += 9;
					for(int i = 0 ; i<dim_node_num ; i++){
						this.set_node_data[pos] = DIM_NODE.get(i);
						pos++;
					}
					mixed_node1_data[pos] = 3;
					mixed_node1_data[pos+1] = 38;
					mixed_node1_data[pos+2] = 1;
					pos += 3;
					mixed_node1_data[pos] = dim_value;
				}else{
					if(0<on_off_node_num){
						//singel (0xca) or muti (0xdd) on-off
						if(1 == on_off_node_num){
							mixed_node1_data[1] = 0xca;
						}else{
							mixed_node1_data[1] = 0xdd;
						}
						mixed_node1_data[3] = on_off_node_num+5;
						mixed_node1_data[4] = on_off_node_num;
						for(int i = 0 ; i<on_off_node_num;i++){
							this.set_node_data[pos] = ON_OFF_NODE.get(i);
							pos++;
						}
						mixed_node1_data[pos] = 3;
						mixed_node1_data[pos+1] = 37;
						mixed_node1_data[pos+2] = 1;
						mixed_node1_data[pos+3] = on_off_value;
						pos += 4;
					}else{
						// There is no on-off frame, so the dim frame starts at index 0.
						pos = 0;
					}
					if(0<dim_node_num){
						//singel (0xca) or muti (0xdd) dim
						if(1 == dim_node_num){
							this.set_node_data[pos+1] = 0xca;
						}else{
							this.set_node_data[pos+1] = 0xdd;
						}
						this.set_node_data[pos+3] = dim_node_num+5;
						this.set_node_data[pos+4] = dim_node_num;
						pos += 5;
						for(int i = 0 ; i<dim_node_num ; i++){
							this.set_node_data[pos] = DIM_NODE.get(i);
							pos++;
						}
						this.set_node_data[pos] = 3;
						this.set_node_data[pos+1] = 38;
						this.set_node_data[pos+2] = 1;
						pos += 3;
						this.set_node_data[pos] = dim_value;
					}
				}

			}else{//only single conmmand
				// A single node reuses the plain switch frame. This path needs at least one entry
				// in each list.
				this.set_node_data = DEF_SWITCH_ON_OFF_DATA; //send onOff data
				DEF_SWITCH_ON_OFF_DATA[4] = NodeID_ArrayList.get(0);//node id
				this.set_node_data[6] = NodeClass_ArrayList.get(0);//node class
				if(RGB){ //TRUE:ON
					if(37 == NodeClass_ArrayList.get(0)){
						this.set_node_data[8] = 255;
					}
					else if(38 == NodeClass_ArrayList.get(0)){
						this.set_node_data[8] = 99;
					}
				}
			}
			break;//END case 22
		}

		case 23: { //for add a schedule -->control
			req_type[0] = 1;//send one command
			int[] MIX_OTHER_DATA =
				{0,0xca,0,15,14,13,51,5,
		  		 10,//node id 1
		  		 2,53,3,
		  		 15,//node id 2
		  		 4,53,0,
		  		 0,//node id 3
		  		 1,0,
		  		 0,0xca,0,5,59,3,38,1,99
		  		 };
			// The second frame starts at index 19, so 23 and 25 are its node id and class. Both
			// lists need at least two entries.
			this.set_node_data = MIX_OTHER_DATA;

			MIX_OTHER_DATA[4] = NodeID_ArrayList.get(0);
			this.set_node_data[6] = NodeClass_ArrayList.get(0);
			MIX_OTHER_DATA[10] =valve;//node data1 [10,12,14]
			MIX_OTHER_DATA[12] =valve2;//node data2
			MIX_OTHER_DATA[14] =valve3;//node data3

			MIX_OTHER_DATA[23] = NodeID_ArrayList.get(1);
			this.set_node_data[25] = NodeClass_ArrayList.get(1);

			setFadeOutAnim(currentProgressBtn);
			break;
		}

		default:break;
		}//end switch

		if(1 == req_type[0]){
			if(zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("") ){
				((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				showDialog(8);
			}else{
				// In this overload, set commands go through GetOtherSettingsSupportinfoTask, and
				// only gets use zwave_binery_on_off.
				new GetOtherSettingsSupportinfoTask().execute(zwave_control_Camera.camId);
			}
		}
		else{/*only get*/
			new zwave_binery_on_off().execute(zwave_control_Camera.camId);
		}
	}

	// returns 1 when the list is "*" or one of its MACs maps to this camera's ID
	int convert_mac_to_camID(List list){
		// An empty list throws here, and "*" counts only in the first position.
		if(list.get(0).equals("*")){
			return 1;
		}
		int found = 0;
		for(int i = 0 ; i<list.size() ; i++){
			// The "00:1b:c7:" prefix is removed as a case-sensitive regex. The three remaining
			// octets each get plus one and are zero-padded to three digits, so "00:1b:c7:0a:ff:01"
			// gives "011256002".
			String[] mac_parts = list.get(i).toString().replaceAll("00:1b:c7:","").split(":");
			int mac_part1 = Integer.parseInt(mac_parts[0],16);
			int mac_part2 = Integer.parseInt(mac_parts[1],16);
			int mac_part3 = Integer.parseInt(mac_parts[2],16);
			String camid = String.format("%03d", Integer.valueOf(mac_part1+1))
					+ String.format("%03d", Integer.valueOf(mac_part2+1))
					+ String.format("%03d", Integer.valueOf(mac_part3+1));
			// The loop does not stop at a match, so every entry is parsed and logged.
			if(cd.camId.equals(camid)){
				found = 1;
			}
			Log.i("LiveVideoForRoom","mac_convert_to_camid = "+camid);
		}
		return found;
	}
}
