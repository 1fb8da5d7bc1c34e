package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.util.ArrayList;

/**
 * Edits a scene's if, then and when parts on a working copy, scene_single_data_new, and writes it
 * back into scene_single_data only when the user saves.
 */
public class ZwaveSceneIfThenWhen extends FragmentActivity {

	CustomProgressDialog custom_dialog;
	ZwaveShareData shareData=ZwaveShareData.instance();
	String[] Admin_data=new String[2];
	ZwaveRoomInfoData zRoomData_get=new ZwaveRoomInfoData();
	ZwaveParseData zData_get=new ZwaveParseData();
	Bundle bundle;
	CameraData cd;
	Intent intent;
	BitmapFactory.Options bfoOptions;
	Button update_btn;
	HorizontalScrollView scroll_if;
	HorizontalScrollView scroll_then;
	HorizontalScrollView scroll_when;
	Typeface font;
	ZwaveSceneAllInfoData scene_single_data;

	ZwaveSceneAllInfoData scene_single_data_new;
	int smart_show=0;
	public boolean is_save_change_finish = false;


	private ZwaveSceneIfThenWhenViewModel viewModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		font=AppUtils.getTypefaceByCustom(this.getAssets());
		super.onCreate(savedInstanceState);

		NewHomeListPage.skip_check_network=true;
		bundle=this.getIntent().getExtras();
		bfoOptions = new BitmapFactory.Options();
		bfoOptions.inScaled = true;
		viewModel = new ViewModelProvider(this).get(ZwaveSceneIfThenWhenViewModel.class);
		cd = viewModel.getCurrentCameraDataFromRealm();
		// Keep the account and password as they were on entry so the back button can put them back
		// before returning cd.
		Admin_data[0]=cd.save_account;
		Admin_data[1]=cd.save_password;
		zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
		zRoomData_get.ZwaveRoomAllInfoDataArray = viewModel.getCurrentRoomInfoFromRealm();
		shareData.node_info_map = viewModel.getDeviceInfoMap();
		shareData.room_info_map = viewModel.getRoomInfoMap();
		scene_single_data=viewModel.getSelectSceneInfoFromRealm();

		setContentView(R.layout.zwave_scene_if_than_when);

		update_btn=(Button) findViewById(R.id.zwave_update);
		update_btn.setSelected(true);
		Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup group=(ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(group, AppUtils.getTypefaceByCustom(getAssets()));

		custom_dialog = CustomProgressDialog.createDialog(this);
		scroll_if=(HorizontalScrollView)findViewById(R.id.sv);
		scroll_then=(HorizontalScrollView)findViewById(R.id.sv2);
		scroll_when=(HorizontalScrollView)findViewById(R.id.sv3);

		scroll_if.setHorizontalScrollBarEnabled(false);
		scroll_then.setHorizontalScrollBarEnabled(false);
		scroll_when.setHorizontalScrollBarEnabled(false);


		scene_single_data_new=new ZwaveSceneAllInfoData();
		scene_single_data_new.sceneID=scene_single_data.sceneID;
		scene_single_data_new.sceneName=scene_single_data.sceneName;
		scene_single_data_new.num_event=scene_single_data.num_event;
		scene_single_data_new.num_action=scene_single_data.num_action;
		scene_single_data_new.num_cmds=scene_single_data.num_cmds;
		// The copied lists are new ArrayLists, so adding or removing entries leaves the original
		// unchanged until save. The elements themselves are still shared with the original.
		scene_single_data_new.event_cmd_Status_list=new ArrayList<>(scene_single_data.event_cmd_Status_list);
		scene_single_data_new.action_cmd_Status_list=new ArrayList<>(scene_single_data.action_cmd_Status_list);
		scene_single_data_new.schedule_method=scene_single_data.schedule_method;
		scene_single_data_new.start_time=scene_single_data.start_time;
		scene_single_data_new.end_time=scene_single_data.end_time;
		scene_single_data_new.time_weekday_flag=scene_single_data.time_weekday_flag;
		scene_single_data_new.houseMode=scene_single_data.houseMode;
		scene_single_data_new.fanPower=scene_single_data.fanPower;
		scene_single_data_new.airStatus=scene_single_data.airStatus;
		scene_single_data_new.temperature_str=scene_single_data.temperature_str;
		scene_single_data_new.temperature_str_Thermostat=scene_single_data.temperature_str_Thermostat;

		Log.e("Dana", "size:"+scene_single_data.event_cmd_Status_list.size());

		// smart_show only ever goes from 0 to 1 here: one event with support_wall_controller == 1
		// is enough.
		for (int i = 0; i < scene_single_data.event_cmd_Status_list.size(); i++)
		{
			if (scene_single_data.event_cmd_Status_list.get(i).support_wall_controller == 1)
				smart_show = 1;
		}


		// Count repeated actions of the same node with command class 0x60 toward num_action
		int zwave_reckon_button_count=0;

		// num_action rises only when a 0x60 action has exactly one later action on the same node,
		// and never above 12. Example: two 0x60 actions on node 5 add 1. Three give a count of 2
		// on the first one, which is never reset, so scanning stops for the rest of the list.
		for(int i=0;i< scene_single_data_new.action_cmd_Status_list.size();i++){

			if (scene_single_data_new.action_cmd_Status_list.get(i).cmd_class == 0x60 && zwave_reckon_button_count<2){
				for(int j=i+1;j< scene_single_data_new.action_cmd_Status_list.size();j++){
					if(scene_single_data_new.action_cmd_Status_list.get(i).node_id==scene_single_data_new.action_cmd_Status_list.get(j).node_id)
						zwave_reckon_button_count++;
				}
			}


			// If num_action is already 12, the count is not reset and keeps adding across later
			// actions.
			if(zwave_reckon_button_count==1){
				if(scene_single_data_new.num_action<12){
					scene_single_data_new.num_action++;

					zwave_reckon_button_count=0;
				}
			}
		}

		create_if_than_ui();

		TextView name=(TextView) findViewById(R.id.scene_name);
		name.setText(scene_single_data.sceneName);

		name.setTypeface(font);
		Button back=(Button) findViewById(R.id.zwave_back);
		back.setSelected(true);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				bundle = new Bundle();

				// Credentials are only touched if an account was captured on entry. Without
				// save_admin == 1 they are blanked before cd is returned.
				if (Admin_data[0] != null) {
					if (cd.save_admin == 1) {
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					} else {
						cd.save_account = "";
						cd.save_password = "";
					}
				}

				bundle.putSerializable("CameraData", cd);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				ZwaveSceneIfThenWhen.this.setResult(RESULT_OK, intent);

				// The update button's visibility works as the unsaved-changes flag. It starts
				// hidden and is hidden again after every save.
				if(update_btn.getVisibility()==View.VISIBLE){



						new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
								.setMessage(R.string.do_you_want_save)
								.setPositiveButton(R.string.yes, (dialog, which) -> {
											// A scene with no actions is refused: nothing is
											// written back and only an error is shown.
											if (scene_single_data_new.action_cmd_Status_list.size() > 0) {

												is_save_change_finish = true;

												// Showing the progress dialog can throw if the
												// window is gone. The exception is logged so the
												// save still goes ahead.
												try {
													if (custom_dialog != null && !custom_dialog.isShowing())
														custom_dialog.show();
												} catch (NullPointerException e) {
													Log.i("ZwaveSceneIfThenWhen", e.toString());
												} catch (IllegalArgumentException e) {
													Log.i("ZwaveSceneIfThenWhen", e.toString());
												} catch (WindowManager.BadTokenException e) {
													Log.i("ZwaveSceneIfThenWhen", e.toString());
												}

												// Only these fields are written back; name, times
												// and climate fields stay as loaded. The lists are
												// assigned by reference, so both objects share them
												// afterwards.
												scene_single_data.event_cmd_Status_list = scene_single_data_new.event_cmd_Status_list;
												scene_single_data.action_cmd_Status_list = scene_single_data_new.action_cmd_Status_list;
												scene_single_data.num_event = scene_single_data_new.num_event;
												scene_single_data.num_action = scene_single_data_new.num_action;
												scene_single_data.num_cmds = scene_single_data_new.num_cmds;

												scene_single_data.schedule_method = scene_single_data_new.schedule_method;
												scene_single_data.time_weekday_flag = scene_single_data_new.time_weekday_flag;
												scene_single_data.houseMode = scene_single_data_new.houseMode;


												send_zwave_cmd(23);

											} else {

												new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
														.setMessage(R.string.set_scene_error)
														.setCancelable(false)
														.setNegativeButton(R.string.ok, null)
														.setCancelButtonGone()
														.create().show();
											}
										}
								)
								.setNegativeButton(R.string.no, (dialog, which) -> {
									// This call replaces the result set above, so on this path the
									// caller gets no CameraData extra.
									ZwaveSceneIfThenWhen.this.setResult(RESULT_OK);
									ZwaveSceneIfThenWhen.this.finish();
								}).setCancelable(false)
								.create().show();

				}else{
					ZwaveSceneIfThenWhen.this.setResult(RESULT_OK);
					ZwaveSceneIfThenWhen.this.finish();
				}
			}
		});
		
		update_btn.setVisibility(View.INVISIBLE);
		update_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try
				{
					// The progress dialog is shown before the action check. The empty branch below
					// has to dismiss it again.
					if(custom_dialog!=null && !custom_dialog.isShowing())
						custom_dialog.show();
				}
				catch(NullPointerException e){
					Log.i("ZwaveSceneIfThenWhen", e.toString());
				}
				catch(IllegalArgumentException e){
					Log.i("ZwaveSceneIfThenWhen", e.toString());
				}
				catch (WindowManager.BadTokenException e) {
					Log.i("ZwaveSceneIfThenWhen",e.toString());
				}
				if(scene_single_data_new.action_cmd_Status_list.size()>0){

					scene_single_data.event_cmd_Status_list=scene_single_data_new.event_cmd_Status_list;
					scene_single_data.action_cmd_Status_list=scene_single_data_new.action_cmd_Status_list;
					scene_single_data.num_event=scene_single_data_new.num_event;
					scene_single_data.num_action=scene_single_data_new.num_action;
					scene_single_data.num_cmds=scene_single_data_new.num_cmds;

					scene_single_data.schedule_method=scene_single_data_new.schedule_method;
					scene_single_data.time_weekday_flag=scene_single_data_new.time_weekday_flag;
					scene_single_data.houseMode=scene_single_data_new.houseMode;

					send_zwave_cmd(23);
					update_btn.setVisibility(View.INVISIBLE);

				}else{

					try
					{
						if(custom_dialog!=null && custom_dialog.isShowing())
							custom_dialog.dismiss();
					}
					catch(NullPointerException e){
						Log.i("ZwaveSceneIfThenWhen", e.toString());
					}
					catch(IllegalArgumentException e){
						Log.i("ZwaveSceneIfThenWhen", e.toString());
					}
					catch (WindowManager.BadTokenException e) {
						Log.i("ZwaveSceneIfThenWhen",e.toString());
					}

					new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
							.setMessage(R.string.set_scene_error)
							.setCancelable(false)
							.setPositiveButton(R.string.ok, (dialog, which) -> {
										dialog.cancel();
									}
							)
							.setCancelButtonGone()
							.create().show();

					update_btn.setVisibility(View.INVISIBLE);
				}
			}
		});		
	}

	/**
	 * Every add button first stores the working copy in the view model, so the opened screen sees
	 * the current edits. The if and then screens return with request code 14, the when screen with
	 * 11.
	 */
	private void initClickListeners() {
		
		findViewById(R.id.add_if).setOnClickListener(v -> {
			// Adding is blocked while isOverSizeOfSceneIf() reports the if side as full.
			if(!isOverSizeOfSceneIf()) {
				viewModel.updateSceneInfo(scene_single_data_new);
				Intent i = new Intent();
				i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneIfSeleteDeviceRoomCamera.class);
				startActivityForResult(i, 14);
			}
		});

		findViewById(R.id.scene_add_if).setOnClickListener(v -> {
			if(!isOverSizeOfSceneIf()) {
				viewModel.updateSceneInfo(scene_single_data_new);
				Intent i = new Intent();
				i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneIfSeleteDeviceRoomCamera.class);
				startActivityForResult(i, 14);
			}
		});

		findViewById(R.id.add_then).setOnClickListener(v -> {
			if(!isOverSizeOfSceneThen()) {
				viewModel.updateSceneInfo(scene_single_data_new);
				Intent i = new Intent();
				i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneThenSeleteDeviceRoomCamera.class);
				startActivityForResult(i, 14);
			}
		});

		findViewById(R.id.scene_add_then).setOnClickListener(v -> {
			if(!isOverSizeOfSceneThen()) {
				viewModel.updateSceneInfo(scene_single_data_new);
				Intent i = new Intent();
				i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneThenSeleteDeviceRoomCamera.class);
				startActivityForResult(i, 14);
			}
		});

		findViewById(R.id.scene_add_when).setOnClickListener(v -> {
			viewModel.updateSceneInfo(scene_single_data_new);
			Intent i = new Intent();
			Bundle bundle=new Bundle();
			// Unlike the if and then screens, the time screen also receives the camera data.
			bundle.putSerializable("CameraData", cd);
			i.putExtras(bundle);
			i.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);
			startActivityForResult(i, 11);
		});
	}
}
