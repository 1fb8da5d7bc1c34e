package com.cydenex.mCamView2.HDFragments;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.SceneSequencer.SceneSequencerDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.util.ArrayList;

public class SceneIfThenWhenFragment extends SVFragment {
	Bundle bundle;
	CameraData cd;
	Intent intent;
	ZwaveSceneAllInfoData scene_single_data_new;
	HorizontalScrollView scroll_if,scroll_then,scroll_when;
	Button update_btn;
	private ZwaveSceneIfThenWhenViewModel viewModel;
	ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
	public CmdStatus remove_cmdData = null;
	ZwaveShareData shareData = ZwaveShareData.instance();
	int selectBtnNum = -1;

	// Handles click and long-click on the scene If/Then/When device buttons.
	private class DeviceButtonClickListener implements View.OnClickListener,View.OnLongClickListener
	{
		Button btn;
		int position;
		int btn_click_define;
		CmdStatus cmd_data;
		int btn_type;

		public DeviceButtonClickListener(Button b,int p,int n,CmdStatus cmdData,int type) {
			btn = b;
			position = p;
			btn_click_define = n;
			// Side effect on the fragment: every listener built overwrites selectBtnNum, so the
			// last one constructed sets its value until a click changes it.
			selectBtnNum = n;
			cmd_data = cmdData;
			btn_type = type;
		}
		@Override
		public boolean onLongClick(View arg0) {
			// Long click only records the item and opens a dialog. Values other than 1 or 2 show
			// nothing, but the click is still consumed because true is returned.
			remove_cmdData = cmd_data;

			if(1==btn_click_define){
				createDialog(1).show();
			}else if(2==btn_click_define){
				createDialog(2).show();
			}
			return true;
		}

		@Override
		public void onClick(View arg0) {
			Log.i("SceneIfThenWhenFragment",String.format("position = %d",position));
			// A position of -1 marks the add button rather than an existing item.
			if(-1 == position)//add button
			{
				final Intent intent = new Intent();
				final Bundle bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				intent.putExtras(bundle);

				if(1==btn_click_define)
				{
					if(isOverSizeOfSceneIf()==false)
					{
						// The scene being edited goes to the view model before the selection
						// screen opens. Both screens use request code 14. Nothing opens once the
						// If or Then limit is reached.
						viewModel.updateSceneInfo(scene_single_data_new);
						SceneIfSelectionFragment fragment = SceneIfSelectionFragment.newInstance(new Bundle());
						SceneIfThenWhenFragment.this.startFragmentForResult(R.id.rightFrameLayout, fragment, 14);
					}
				}
				else if(2==btn_click_define)
				{
					if(isOverSizeOfSceneThen()==false)
					{
						viewModel.updateSceneInfo(scene_single_data_new);
						SceneThenSelectionFragment fragment = new SceneThenSelectionFragment();
						SceneIfThenWhenFragment.this.startFragmentForResult(R.id.rightFrameLayout, fragment, 14);
					}
				}
			}
			else
			{
				if(btn_type==0)/*room*/
				{
					// isExist matches on room_id. It is only read in the Then branch; the If
					// branch instead treats a null dialog as a missing room.
					boolean isExist = false;
					/*check if room exist or not*/
					for(int i=0;i<zRoomData_get.ZwaveRoomAllInfoDataArray.size();i++)
					{
						if(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id==cmd_data.room_id)
						{
							isExist = true;
							break;
						}
					}
					if(1==btn_click_define){

						AlertCustomDialog dialog = update_button_image_and_show_diaLog(cmd_data,btn, false);
						if(dialog!=null)
						{
							dialog.show();
						}else{
							btn.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list);

							AlertCustomDialog mDialog = new AlertCustomDialog(getActivity());
							mDialog.setMessage(R.string.zwave_room_not_exist);
							mDialog.setCancelable(false);
							mDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									boolean remove_cmd_data = true;

									remove_cmdData = cmd_data;
									
									// All three rows are cleared here and rebuilt by
									// create_if_than_ui() after the removal.
									scroll_if.removeAllViews();
		                            scroll_then.removeAllViews();
			                        scroll_when.removeAllViews();
	                                int remove_index =0,cmd_status_size = 0;
		                            ArrayList<ZwaveSceneAllInfoData.CmdStatus> cmd_status_array = scene_single_data_new.event_cmd_Status_list;
	                                cmd_status_size = cmd_status_array.size();

	                                for(int i=0;i<cmd_status_size;i++)
	                                {
	                                    // This is an identity match, so only the same CmdStatus
	                                    // object is removed. An equal copy would not match.
	                                    if(remove_cmdData== cmd_status_array.get(i))
	                                    {
	                                        remove_cmd_data = false;
	                                        remove_index = i;
	                                        break;
	                                    }
	                                }

	                                if(remove_cmd_data!=true)
	                                {
	                                    scene_single_data_new.event_cmd_Status_list.remove(remove_index);
	                                    scene_single_data_new.num_event--;
	                                }
		                            // The action list is searched only when the item was not found
		                            // among the events. Each removal decrements the matching
		                            // num_event or num_action, keeping the count equal to the list
		                            // size. If the item is in neither list, nothing is removed but
		                            // the rows are still rebuilt.
		                            if(remove_cmd_data==true)
		                            {
			                            cmd_status_array = scene_single_data_new.action_cmd_Status_list;
			                            cmd_status_size = cmd_status_array.size();

			                            for(int i=0;i<cmd_status_size;i++)
			                            {
				                            if(remove_cmdData== cmd_status_array.get(i))
				                            {
					                            remove_cmd_data = false;
					                            remove_index = i;
					                            break;
				                            }
			                            }
			                            if(remove_cmd_data!=true)
			                            {
				                            scene_single_data_new.action_cmd_Status_list.remove(remove_index);
				                            scene_single_data_new.num_action--;
			                            }
		                            } 
									update_btn.setVisibility(View.VISIBLE);
									create_if_than_ui();

								}
							});

							// Cancel leaves the scene and the button as they are.
							mDialog.setNegativeButton(R.string.cancel, null);
							mDialog.create().show();

						}
					}
					else
					{
						AlertCustomDialog dialog = room_power_control_setting_AlertDialog(cmd_data,btn,!isExist);
						dialog.show();
					}
				}
				else if(btn_type==1)/*camera button*/
				{
					if(1==btn_click_define)
					{
						camera_feature_AlertDialog(cmd_data,btn_click_define).show();
					}
					else if(2==btn_click_define)
					{
						// Either value sends the button to changeHouseModeStatus instead of the
						// feature dialog.
						if(cmd_data.cmd_class!=153 && cmd_data.camera_value!=64)
						{
							if(cmd_data.camera_value==8 && CameraUtils.isSupportGateway(cd.model_id))
							{
								// Returning here skips the update_btn change below, so this case
								// leaves the scene unmarked.
								return;
							}
							camera_feature_AlertDialog(cmd_data,btn_click_define).show();
						}
						else
						{
							changeHouseModeStatus(cmd_data);
						}
					}
					update_btn.setVisibility(View.VISIBLE);
				}
				else if(btn_type==3)/*delay*/
				{
					SceneSequencerDialog dia = new SceneSequencerDialog(getActivity(),cmd_data);
					dia.setDialogCallback(form -> {
						// The loop count is stored in cmdLen. The scene is marked as changed only
						// when the dialog reports back.
						cmd_data.remain_sec = form.getDelayTime();
						cmd_data.cmdLen = form.getLoopTimes();
						update_btn.setVisibility(View.VISIBLE);
					});
					dia.show();
				}
				else if(btn_type==2)/*other button*/
				{
					AlertCustomDialog camera_feature_AlertDialog=null;
					if(1==btn_click_define){
						// This overrides the value the constructor left in selectBtnNum before the
						// dialog is built.
						selectBtnNum=0;
						camera_feature_AlertDialog = update_button_image_and_show_diaLog(cmd_data,btn,true);
					}
					else
					{							
						// When bit 0 of function_bits[3] is clear, parse_str is emptied and
						// rebuilt from the device parameters before the dialog is created without
						// the extra flag.
						if(!Utility.byteToBit(cd.function_bits[3]).get(0)){
							cmd_data.parse_str="";
							cmd_data.parse_Parameters(cmd_data.generic,cmd_data.specific,cmd_data.device_support_type,cmd_data.routing_sensor_binary,true,false);
							camera_feature_AlertDialog = update_button_image_and_show_diaLog(cmd_data,btn,false);
						}
						else
						{
							selectBtnNum=2;
							camera_feature_AlertDialog = update_button_image_and_show_diaLog(cmd_data,btn,true);
						}
					}
					if(camera_feature_AlertDialog!=null)
					{
						camera_feature_AlertDialog.show();
					}
					else{
						//check device not exist
						String [] single_node_stting = (String[]) shareData.node_info_map.get(""+cmd_data.node_id);
						if(single_node_stting==null)
						{
							btn.setBackgroundResource(R.drawable.zwave_info_scene_list);

							AlertCustomDialog mDialog = new AlertCustomDialog(getActivity());
							mDialog.setMessage(R.string.zwave_device_not_exist);
							mDialog.setCancelable(false);
							mDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									boolean remove_cmd_data = true;

									remove_cmdData = cmd_data;
									
									scroll_if.removeAllViews();
		                            scroll_then.removeAllViews();
			                        scroll_when.removeAllViews();
	                                int remove_index =0,cmd_status_size = 0;
		                            ArrayList<ZwaveSceneAllInfoData.CmdStatus> cmd_status_array = scene_single_data_new.event_cmd_Status_list;
	                                cmd_status_size = cmd_status_array.size();

	                                for(int i=0;i<cmd_status_size;i++)
	                                {
	                                    if(remove_cmdData== cmd_status_array.get(i))
	                                    {
	                                        remove_cmd_data = false;
	                                        remove_index = i;
	                                        break;
	                                    }
	                                }

	                                if(remove_cmd_data!=true)
	                                {
	                                    scene_single_data_new.event_cmd_Status_list.remove(remove_index);
	                                    scene_single_data_new.num_event--;
	                                }
		                        	if(remove_cmd_data==true)
		                            {
			                            cmd_status_array = scene_single_data_new.action_cmd_Status_list;
			                            cmd_status_size = cmd_status_array.size();

			                            for(int i=0;i<cmd_status_size;i++)
			                            {
				                            if(remove_cmdData== cmd_status_array.get(i))
				                            {
					                            remove_cmd_data = false;
					                            remove_index = i;
					                            break;
				                            }
			                            }

			                            if(remove_cmd_data!=true)
			                            {
				                            scene_single_data_new.action_cmd_Status_list.remove(remove_index);
				                            scene_single_data_new.num_action--;
			                            }
		                            }
									// Unlike the room branch, this removal does not show
									// update_btn.
									create_if_than_ui();

								}
							});

							mDialog.setNegativeButton(R.string.cancel, null);
							mDialog.create().show();
						}

					}
	
				}
			}
		}
	}
}
