package com.cydenex.mCamView2;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.triggertrap.seekarc.SeekArc;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live video screen for a room camera that also carries Z-Wave device controls. Most controls open
 * numbered dialogs through showDialog, and onCreateDialog below builds them.
 */
public class LiveVideoActivityForRoomCamera extends Activity
                        implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{
	
	/**
	 * Static handle to the running instance. onCreateDialog calls isFinishing on it, so it must be
	 * assigned before any dialog is shown.
	 */
	public static Activity LiveVideoActivityZForRoomCamera;	

	boolean zwave_used = false ;
	boolean audioPlayStarted = false;
	boolean end_6666 = false;
	boolean end                = false;
	boolean show_buffer_progress = false;
	boolean show_color_picker = false;
	
	int resultCode = 0;
	String new_IPCPW = null;
	String new_IPCPW_confirm = null;
	Intent intent;
	Bundle bundle;
	
	ProgressDialog mDialog2;
	
    int use_auto_upgrade;
    int config_open = 0;

	int status, percentage;
	private int mProgress;
    private ProgressDialog mProgressDialog;
    private Handler mProgressHandler;
    String[] Admin_data = new String[2];

    private int originalMutilevelSwitchValue;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
	int muti_switch_value;
	int switch_muti_node_id;
	boolean is_setting_muti_switch_value = false;
	ColorPicker colorPicker;
	static  ToggleButton	select_switch_change;
	/**
	 * Static, so the last known power state of the colour light outlives this activity instance
	 * and seeds the toggle the next time the picker is built.
	 */
	static  boolean			power_on = false;
	
	int color_switch_position = 0;
	int color_colorful_position = 0;
	int color_node_position = 0;
	
	Button muti_switch_porgressBtnButton=null;
	LoadingDialog custom_dialog ;
	
	/**
	 * Maps each progress button placed in zwave_x1 to the time its wait started, in milliseconds.
	 */
	Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
	boolean is_wait_progress_btn=false;
	boolean start_rendering = false;
    CameraData zwave_control_Camera;
    CameraData cd;
    ArrayList<ZwaveAllInfoData> node_list;
    View  view, view2, view3 ,view4,view5,view6, view7;
    SeekBar switch_seek_bar;
    
    RelativeLayout zwave_x1;
    
    Button colorPicker_porgressBtnButton = null;
    AlertDialog colorAlertDialog = null;
    int thermostat_scale;
    int switch_thermostat_node_id;
    Button thermostat_porgressBtnButton = null;
    Button close_bt, open_bt;
   
    @Override
	protected Dialog onCreateDialog(int id) {
		// A loading dialog still on screen is closed before another dialog opens. If the window or
		// the static activity handle is gone, the dismiss only logs; the NullPointerException
		// catch also covers an unset handle.
		if (custom_dialog!=null && custom_dialog.isShowing()){
			   try {
				   if(custom_dialog!=null && !LiveVideoActivityZForRoomCamera.isFinishing() &&  custom_dialog.isShowing()){
					   custom_dialog.dismiss();
				   }
			   } catch (NullPointerException e) {
				   Log.i("LiveVideoForRoom",e.toString());
			   } catch (IllegalArgumentException e) {
				   Log.i("LiveVideoForRoom",e.toString());
			   } catch (WindowManager.BadTokenException e) {
				   Log.i("LiveVideoForRoom",e.toString());
			   }
		   }
		 // Every dialog opening ends any buffering indicator.
		 show_buffer_progress = false;
		switch (id) {
		case 1:
			 final View customView = LayoutInflater.from(this).inflate(R.layout.change_vedio_password_dialog, null);
			 final EditText ipcam_pw = (EditText) customView.findViewById(R.id.set_ipcam_password);
			 final EditText ipcam_pw_confirm = (EditText) customView.findViewById(R.id.set_ipcam_password_confirm);
			 return new AlertDialogiOSLike(this)
			   .setTitle(R.string.authentication)
			   .setView(customView)
			   .setCancelable(false)
			   .setPositiveButton(R.string.ok,
			     new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
			       new_IPCPW = ipcam_pw.getText().toString();
			       new_IPCPW_confirm = ipcam_pw_confirm.getText().toString();
			       // An empty password shows a warning whose OK button reopens this same dialog so
			       // the user can retry.
			       if(new_IPCPW.length() == 0)
			       {
			    	   int msg = R.string.admin_video_pw_not_empty;
	    	           MsgDialog MsgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, msg, false, R.string.ok, (alert, which) -> showDialog(1));
					   // Show can throw BadTokenException when the window is already gone; it is
					   // only logged.
					   try
					   {
					    MsgDialog.Show();
					   }
					   catch (WindowManager.BadTokenException e) 
					   {
						   Log.i("LiveVideoForRoom", "BadTokenException" + e);
					   }					       
			       }
			       else if(new_IPCPW.equals(new_IPCPW_confirm) 
			    		   && !new_IPCPW.equals("lorex")
			    		   && !new_IPCPW.equals("yescam")){
			    	   
			    	   new SetOtherSettingsAdminlogTask().execute(new String[]{cd.camId});	
			       }
			       else
			       {
			    	   int msg = R.string.admin_login_pwConfirm_error;
			    	   if (new_IPCPW.equals("lorex")) {
			    		   msg = R.string.lorex_please_change_password_to_something_other_tnan;
	    	           }
			    	   else if (new_IPCPW.equals("ipcam")) {
			    		   msg = R.string.ipcam_please_change_password_to_something_other_tnan;
			    	   }
	    	           MsgDialog MsgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, msg, false, R.string.ok, (alert, which) -> showDialog(1));
					    MsgDialog.Show();
			       }
				   // The keyboard is hidden on every OK path, including after the warnings.
				   InputMethodManager imm = (InputMethodManager) getSystemService(LiveVideoActivityForRoomCamera.this.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(),0);
																 
			      }
			 })
			 .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
	                  // These are only hints to the VM before the activity finishes on cancel.
	                  System.runFinalization(); 
	                  Runtime.getRuntime().gc();
	                  System.gc(); 

			    	LiveVideoActivityForRoomCamera.this.finish();
			      }
			 }).create();
		case 2:
			 final View customView2 = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
			 final EditText admin_account = (EditText) customView2.findViewById(R.id.username_edit);
			 final EditText admin_pw = (EditText) customView2.findViewById(R.id.password_edit);
			 
			 return new AlertDialog.Builder(this)
			   .setTitle(R.string.authentication)
			   .setView(customView2)
			   .setCancelable(false)
			   .setPositiveButton(R.string.ok,
			     new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
			       // Both fields go through AESUtils before being stored. The emptiness check
			       // below tests the processed account string, not the raw text.
			       Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
			       Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());
			       
			       if (!Admin_data[0].equals("")) {
			    	   new SetUpgradeTask().execute(new String[]{cd.camId});
			    	   // showDialog(5) must come before setProgress, because building dialog 5 is
			    	   // what assigns mProgressDialog. mProgress starts from the last reported
			    	   // percentage.
			    	   showDialog(5);
			    	   mProgress = percentage;
					   /* Reset the progress bar to 0% */
					   mProgressDialog.setProgress(0);
					   mProgressHandler.sendEmptyMessage(0);
			       } else {
			    	   MsgDialog msgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, R.string.authnotnull, false, R.string.ok, (alert, which) -> showDialog(2));
					   msgDialog.Show();
			       }
				   InputMethodManager imm = (InputMethodManager) getSystemService(LiveVideoActivityForRoomCamera.this.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(admin_account.getWindowToken(),0);
			      }
			 })
			 .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			      // Cancelling authentication leaves the screen. It stops the connection and
			      // listener, sets both end flags and returns result 0 with zwave_control_Camera
			      // under "zwave_control_Camera". Dialogs 5, 6 and 8 use the same exit.
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
			    	resultCode = 0;
			    	pauseConnection();
			    	unRegisterUpdateListener();
			    	audioPlayStarted = false;
		            start_rendering = false;
		            end_6666 = true;	
		            end	= true;
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
			    	LiveVideoActivityForRoomCamera.this.finish();
			      }
			 }).create();
		case 3:
			return new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setCancelable(false)
				.setTitle(getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v." + CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// With no stored admin account, dialog 2 asks for credentials and starts
						// the upgrade itself.
						if (cd.admin_account == null) {
							showDialog(2);
						} else {
							new SetUpgradeTask().execute(new String[]{cd.camId});
							showDialog(5);
							mProgress = percentage;
							/* Reset the progress bar to 0% */
							mProgressDialog.setProgress(0);
							mProgressHandler.sendEmptyMessage(0);						  
						}
					}
				}
				)
				.setNegativeButton(R.string.cancel,
					 new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog,
							int whichButton) {
							  /* User clicked Cancel */
							  end	= false;
							  NewHomeListPage.upgrade_fm_status = false;
						  }
					 }).create();
		case 4:
			return new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setCancelable(false)
			.setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (cd.admin_account == null) {
						showDialog(2);
						// config_open is set in both branches; it marks this upgrade as a config
						// upgrade rather than a firmware upgrade.
						config_open = 1;
					} else {
						new SetUpgradeTask().execute(new String[]{cd.camId});
						showDialog(5);
						mProgress = percentage;
						/* Reset the progress bar to 0% */
						mProgressDialog.setProgress(0);
						mProgressHandler.sendEmptyMessage(0);
						config_open = 1;
					}
				}
			}
			)
			.setNegativeButton(R.string.cancel,
				 new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog,
						int whichButton) {
						  /* User clicked Cancel */
						  end	= false;
						  NewHomeListPage.upgrade_config_status = false;
					  }
				 }).create();
		case 5:
			mProgressDialog = new ProgressDialog(this);
			// A title is set only when status is 0; otherwise the dialog has none.
			if(status == 0){
			   mProgressDialog.setTitle(R.string.admin_idle);
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The maximum is 100, so progress values are percentages.
			mProgressDialog.setMax(100);
			// The only button leaves the activity, not just the dialog.
			mProgressDialog.setButton(getText(R.string.admin_dismiss), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
					resultCode = 0;
			    	unRegisterUpdateListener();
			    	pauseConnection();
			    	audioPlayStarted = false;
			        start_rendering = false;
			        end_6666 = true;
			        end	= true;
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
			    	LiveVideoActivityForRoomCamera.this.finish();
			    }
			});
			return mProgressDialog;
		case 6:
			mDialog2 = new ProgressDialog(LiveVideoActivityForRoomCamera.this);
			mDialog2.setMessage(getText(R.string.admin_reboot));
			// After 45 * 1000 = 45000 ms the reboot dialog closes and the activity finishes with
			// result 0, whatever the reboot outcome.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mDialog2.dismiss();
					end_6666 = true;
					unRegisterUpdateListener();
		        	end	= true;
					resultCode = 0;
			    	pauseConnection();
			        audioPlayStarted = false;
			        start_rendering = false;
			        bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
			    	LiveVideoActivityForRoomCamera.this.finish();
				}
	       }, 45 * 1000);
        return mDialog2;	
		case 7: {
            Log.i("LiveVideoForRoom", "color_node_position = " + color_node_position + "node count = " + node_list.size());
			// color_node_position must be a valid index into node_list.
			final ZwaveAllInfoData z_Data =  node_list.get(color_node_position);
			final View customView_colorPicker = LayoutInflater.from(this).inflate(R.layout.act_picker_live, null);

			colorPicker = (ColorPicker)customView_colorPicker.findViewById(R.id.colorPicker);
			float[] ss={0,0.0f,0.0f};

			// The stored RGB goes through HSV and back to give an opaque colour for the picker.
			// For example, 255, 0, 0 gives H=0, S=1, V=1, then 0xFFFF0000.
			Color.RGBToHSV(z_Data.is_Red,z_Data.is_Green,z_Data.is_Blue, ss);
			
			Log.i("HSV_H", "Hue=" + ss[0]);
			Log.i("HSV_H", "Saturation=" + ss[1]);
			Log.i("HSV_H", "Value=" + ss[2]);
			
			int color= Color.HSVToColor(ss);

			colorPicker.setColor(color);
			
			select_switch_change = (ToggleButton) customView_colorPicker.findViewById(R.id.color_select_switch_change_bt);
			if  (power_on)
				select_switch_change.setChecked(true);
			else
				select_switch_change.setChecked(false);			
		   
		    return(colorAlertDialog = new AlertDialog.Builder(this)
		   .setView(customView_colorPicker)
		   .setCancelable(false)
		   .setPositiveButton(R.string.ok,
		     new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton) {
		    	  // The four toggle and power combinations are handled separately. On to on sends
		    	  // only the colour. On to off turns the switch off. Off to on sends colour and
		    	  // switch together. Off to off does nothing.
		    	  if(select_switch_change.isChecked() == true && power_on == true) {
		    		  int color = colorPicker.getColor();
		    		  
		    		  // An unchanged colour returns early. Like the off-to-off case, it leaves
		    		  // show_color_picker set and adds no progress button.
		    		  if (z_Data.is_Red == Color.red(color)
		    				&& z_Data.is_Green == Color.green(color)
		    				&& z_Data.is_Blue == Color.blue(color))
		    			  return;

		    		  
		    		  String color_string = "R: " + Color.red(color) + " G: "+Color.green(color) +" B: "+Color.blue(color);
		    		  
		    		  send_zwave_cmd(4, z_Data.node_id, z_Data.cmd_Status_list.get(color_colorful_position).cmd_class, Color.red(color), Color. green(color), Color.blue(color));
		    		  
		              Toast.makeText(LiveVideoActivityForRoomCamera.this, color_string, Toast.LENGTH_SHORT).show();
		    	  } else if (select_switch_change.isChecked() == false && power_on == true) {
		    		  Toast.makeText(LiveVideoActivityForRoomCamera.this, "off", Toast.LENGTH_SHORT).show();
		    		  
		    		  // Switching off sends class 38 with zero colour values and records the
		    		  // switch status as 0 locally.
		    		  send_zwave_cmd(12,z_Data.node_id,38,0,0,0);
		    		  
		    		  z_Data.cmd_Status_list.get(color_switch_position).cmd_on_off_status = 0;
		    		  power_on = false;
		    	  } else if (select_switch_change.isChecked() == true && power_on == false) {
		    		  Toast.makeText(LiveVideoActivityForRoomCamera.this, "on", Toast.LENGTH_SHORT).show();
		    		  int color = colorPicker.getColor();
		    		  
		    		  ArrayList<Integer> class_enable_list = new ArrayList<Integer>();
		    		  ArrayList<Integer> class_list = new ArrayList<Integer>();
		    		  
		    		  // The two lists are read as pairs. Entry i pairs a node id with a command
		    		  // class: first the colour class, then class 38.
		    		  class_enable_list.add(new Integer(z_Data.node_id));
		        	  class_list.add(new Integer (z_Data.cmd_Status_list.get(color_colorful_position).cmd_class));
		        	  
		        	  class_enable_list.add(new Integer(z_Data.node_id));
		        	  class_list.add(new Integer (38));
		    		  
		    		  send_zwave_cmd(23,0,0, Color.red(color), Color. green(color), Color.blue(color),class_enable_list,class_list,true);
		    		  
		    		  z_Data.cmd_Status_list.get(color_switch_position).cmd_on_off_status = 1;
		    		  power_on = true;		    		  
		    	  } else if (select_switch_change.isChecked() == false && power_on == false) {
		    		  return;
		    	  }

		       	  show_color_picker = false;
		       	  
		     	// The progress button is attached and its wait start time recorded. A View that
		     	// already has a parent cannot be added again, so this button must be detached
		     	// before the next use.
		     	if(colorPicker_porgressBtnButton!=null){
			      	zwave_x1.addView(colorPicker_porgressBtnButton);
			      	Long start_time = System.currentTimeMillis();
			      	btn_waittime_map.put(colorPicker_porgressBtnButton, start_time);
			      	is_wait_progress_btn = true;
			 	}
				}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int whichButton) {
			    	  show_color_picker = false;
			    	  colorPicker_porgressBtnButton= null;
			      }
			 }).create());
		}
		case 8: {
			 final View customView3 = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
			 final EditText auth_admin_account = (EditText) customView3.findViewById(R.id.username_edit);
			 final EditText auth_admin_pw = (EditText) customView3.findViewById(R.id.password_edit);
			 
			 return new AlertDialogiOSLike(this)
			   .setTitle(R.string.authentication)
			   .setView(customView3)
			   .setCancelable(false)
			   .setPositiveButton(R.string.ok,
			     new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
			       Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
			       Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());
			       // Credentials for the support-info query go to zwave_control_Camera when Z-Wave
			       // is in use, and that camera's id is queried. Otherwise cd.camId is used.
			       if (cd != null) {
					   // A null or empty account shows an error whose OK reopens this dialog.
					   if (Admin_data[0] != null && !Admin_data[0].equals("")) {
							if (zwave_used) {
								zwave_control_Camera.save_account = Admin_data[0];
								zwave_control_Camera.save_password = Admin_data[1];
								new GetOtherSettingsSupportinfoTask().execute(new String[]{zwave_control_Camera.camId});
							} else {
								new GetOtherSettingsSupportinfoTask().execute(new String[]{cd.camId});
							}
				       } else {
		        	           MsgDialog msgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.authnotnull, false, R.string.ok, (alert, which) -> showDialog(8));
						   msgDialog.Show();
				       }
				   } else {
					   Log.e("LiveVideoForRoom", "Error - CameraData is NULL");
				   }
				   InputMethodManager imm = (InputMethodManager) getSystemService(LiveVideoActivityForRoomCamera.this.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(),0);
			      }
			   })
			  .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
					   InputMethodManager imm = (InputMethodManager) getSystemService(LiveVideoActivityForRoomCamera.this.INPUT_METHOD_SERVICE);
					   imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(),0);
					   resultCode = 0;
					   pauseConnection();
					   unRegisterUpdateListener();
					   audioPlayStarted = false;
					   start_rendering = false;
					   end_6666 = true;
					   end = true;
					   bundle = new Bundle();
					   intent = new Intent();
					   bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					   intent.putExtras(bundle);
					   setResult(resultCode, intent);
					   LiveVideoActivityForRoomCamera.this.finish();
			      }
			  }).create();
		}
		case 9: {	

			final  View customView_thermostat = LayoutInflater.from(this).inflate(R.layout.zwave_switch_muti_level_dialog, null);
			switch_seek_bar =(SeekBar) customView_thermostat.findViewById(R.id.switch_muti_level_seekbar);
			final TextView muti_switch_txt = (TextView) customView_thermostat.findViewById(R.id.muti_switch_value_txt);
			TextView title_text = (TextView) customView_thermostat.findViewById(R.id.title_txt);

			// cmd_data_for_muti_switch must be set before dialog 9 is shown.
			show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_text);
			title_text.setText(title_text.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
			Log.e("LiveVideoForRoom", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);
			close_bt = (Button)customView_thermostat.findViewById(R.id.close_button);
			open_bt = (Button)customView_thermostat.findViewById(R.id.open_button);
			// Curtains swap the button labels, because their levels are shown inverted below.
			if(cmd_data_for_muti_switch.support_curtain == 1){
				close_bt.setText(R.string.schedule_open_circuit);
				open_bt.setText(R.string.schedule_close_circuit);
			}
			else {
				if(cmd_data_for_muti_switch.support_colorful_switch == 1){
					close_bt.setText(R.string.off);
					open_bt.setText(R.string.on);			
				}
				else if((cmd_data_for_muti_switch.support_buzzer == 1)
						|| (cmd_data_for_muti_switch.support_alarm == 1)){
					// Buzzer and alarm keep the layout's button labels
				}
				else
				{
					close_bt.setText(R.string.schedule_close_circuit);
					open_bt.setText(R.string.schedule_open_circuit);
				}
			}
			close_bt.setOnClickListener(new Button.OnClickListener() { 
				public void onClick(View v) {
					switch_seek_bar.setProgress(0);
					muti_switch_value = 0;
				 }
			});
			open_bt.setOnClickListener(new Button.OnClickListener() { 
				public void onClick(View v) {
					switch_seek_bar.setProgress(100);
					muti_switch_value = 100;
				 }
			});	
			
			// The level is saved before any inversion, so the comparison on OK is made in device
			// terms.
			originalMutilevelSwitchValue = muti_switch_value;
			
			// For curtains the shown level is 100 minus the device level; for example, a stored 30
			// shows as 70.
			if (cmd_data_for_muti_switch.support_curtain == 1){
				switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
				muti_switch_value = Math.abs(muti_switch_value - 100);
			}
			else
			{
				switch_seek_bar.setProgress(muti_switch_value);
			}
			muti_switch_txt.setText(muti_switch_value+ " %");
						
			switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {
					// On release the level snaps down to a multiple of 10; for example, 57 becomes
					// 50. While dragging, only the label follows, and muti_switch_value changes on
					// release or through the two buttons.
					seekBar.setProgress(seekBar.getProgress()/10 * 10);
					muti_switch_value = seekBar.getProgress()/10*10;
				}
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					muti_switch_txt.setText(seekBar.getProgress()/10*10+ " %");
				}
			});		
			return new AlertDialogiOSLike(this)
			  .setView(customView_thermostat)
			  .setCancelable(false)
			  .setPositiveButton(R.string.ok,
			    new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog,
			     int whichButton) {		    	
			    	// Curtain levels are flipped back to device terms before comparing and
			    	// sending.
			    	if (cmd_data_for_muti_switch.support_curtain == 1){
			    		muti_switch_value =  Math.abs(muti_switch_value - 100);
			    	}
			    	if(originalMutilevelSwitchValue != muti_switch_value){
			    		// Z-Wave multilevel levels top out at 99, so 100 is sent as 99.
			    		if (100 == muti_switch_value)
			    			muti_switch_value = 99;
			    		// The level is not an argument of this call. It stays in
			    		// muti_switch_value, with is_setting_muti_switch_value set first.
			    		is_setting_muti_switch_value = true;
		    	   		  send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
		    	   		  
		    	   		  if(muti_switch_porgressBtnButton!= null){
								zwave_x1.addView(muti_switch_porgressBtnButton);
						      	Long start_time = System.currentTimeMillis();
						      	btn_waittime_map.put(muti_switch_porgressBtnButton, start_time);
						      	is_wait_progress_btn = true;
						 	}
			    		}
			     }
			    })
			   .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,
			      int whichButton) {
		    	   		muti_switch_porgressBtnButton= null;
		    	   		is_wait_progress_btn = false;
			    }
			   })
			   .setCancelable(false)
			   .create();
		}
		case 10: {
			final  View customView_alert_dialog = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
			EditText seting_value =(EditText) customView_alert_dialog.findViewById(R.id.temperature_edit);
			RelativeLayout layout = (RelativeLayout) customView_alert_dialog.findViewById(R.id.seekArcLayout);
			final SeekArc seekArc = (SeekArc) customView_alert_dialog.findViewById(R.id.seekArc);
			final TextView seekArcProgress = (TextView) customView_alert_dialog.findViewById(R.id.progressText);
			final ImageView seekArcLayoutbackground = (ImageView) customView_alert_dialog.findViewById(R.id.thermostatBackground);
            final ImageView powerButton = (ImageView) customView_alert_dialog.findViewById(R.id.thermostat_on);

            final TextView leftDegree = (TextView) customView_alert_dialog.findViewById(R.id.leftDegree);
            final TextView rightDegree = (TextView) customView_alert_dialog.findViewById(R.id.rightDegree);

            // The arc's end labels follow cd's scale, where 0 means Fahrenheit: 43 to 82 °F or 6
            // to 28 °C.
            leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43\u00b0F" : "6\u00b0C");
            rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

            final TextView switchDegree = (TextView) customView_alert_dialog.findViewById(R.id.switchDegree);
            switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "\u00b0F" : "\u00b0C");
            // Switching units changes cd itself, and the current arc position is re-read in the
            // new scale.
            switchDegree.setOnClickListener(v -> {
                if (cd.temperature_scale_is_Celsius == 0) {
                    cd.temperature_scale_is_Celsius = 1;
                }else{
                    cd.temperature_scale_is_Celsius = 0;
                }
                int sendSeekBarValue2 = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String iSString2 = cd.temperature_scale_is_Celsius == 0 ? "\u00b0F" : "\u00b0C";
                seekArcProgress.setText(String.valueOf(sendSeekBarValue2) + iSString2);
                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43\u00b0F" : "6\u00b0C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "\u00b0F" : "\u00b0C");
            });
            // AtomicBoolean serves as a mutable holder the lambdas and listeners below can change.
            final AtomicBoolean isPowerOn = new AtomicBoolean(false);
            final AtomicBoolean isSupportOnOff = new AtomicBoolean(false);
            ZwaveAllInfoData z_data =null; 
            
            for(ZwaveAllInfoData data:node_list){
            	if(data.node_id == switch_thermostat_node_id){
            		 z_data = data;
            		 break;
            	}
            }
            // A thermostat missing from node_list counts as powered on.
            if(z_data != null && z_data.airStatus == 0) {
                isPowerOn.set(false);
            } else
            {
                isPowerOn.set(true);
            }
            if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_data)) {
                isSupportOnOff.set(true);
                powerButton.setVisibility(View.VISIBLE);
                if (isPowerOn.get()) {
                    powerButton.setBackgroundResource(R.drawable.airc_on);
                } else {
                    powerButton.setBackgroundResource(R.drawable.airc_off);
                    seekArcLayoutbackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                    seekArc.setVisibility(View.INVISIBLE);
                }
                powerButton.setOnClickListener(v -> {
                    isPowerOn.set(!isPowerOn.get());
                    if (isPowerOn.get()) {
                        powerButton.setBackgroundResource(R.drawable.airc_on);
                        seekArcLayoutbackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                        seekArc.setVisibility(View.VISIBLE);
                    } else {
                        powerButton.setBackgroundResource(R.drawable.airc_off);
                        seekArcLayoutbackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                        seekArc.setVisibility(View.INVISIBLE);
                    }
				});
            }
			seting_value.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            setupSeekArc(seekArc, seekArcProgress);
		    return new AlertDialogiOSLike(this)
           .setView(customView_alert_dialog)
		   .setPositiveButton(R.string.ok,
		     new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,
		        int whichButton) {
                // A Fahrenheit setting is sent in whole Celsius; for example, 72 °F becomes 22.2
                // and then 22.
                int sendSeekBarValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
			 	if(cd.temperature_scale_is_Celsius == 0){
					TemperatureConverter temperatureConverter = new TemperatureConverter(sendSeekBarValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
					sendSeekBarValue = (int)Math.round(temperatureConverter.toCelsius());
			 	}
                // Thermostats that support on and off get command 996 with the power flag. Others
                // get 995 with 0 in that place.
                if (isSupportOnOff.get()) {
                    send_zwave_cmd(996, switch_thermostat_node_id, isPowerOn.get() ? 1 : 0, thermostat_scale, sendSeekBarValue);
                } else {
                    send_zwave_cmd(995, switch_thermostat_node_id, 0, thermostat_scale, sendSeekBarValue);
                }

                if (thermostat_porgressBtnButton!=null){
                    zwave_x1.addView(thermostat_porgressBtnButton);
                    Long start_time = System.currentTimeMillis();
                    btn_waittime_map.put(thermostat_porgressBtnButton, start_time);
                    is_wait_progress_btn = true;
                }
		      }
		     })
		    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,
		       int whichButton) {
           		  is_wait_progress_btn = false;
		     }
		    })
		    .setCancelable(false)
		    .create();
		}
		case 11: {

			final  View customView_alert_dialog = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
			final EditText philio_siren_alert_value =(EditText) customView_alert_dialog.findViewById(R.id.temperature_edit);
			TextView title_txt = (TextView) customView_alert_dialog.findViewById(R.id.title_txt);
			TextView message_txt = (TextView) customView_alert_dialog.findViewById(R.id.message_txt);
			title_txt.setText("Siren Control");
			message_txt.setText("Choose alarm sound");
			philio_siren_alert_value.setHint("1~6");
			philio_siren_alert_value.setText("");
		    return new AlertDialogiOSLike(this)
           .setView(customView_alert_dialog)
		   .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,int whichButton) {
		    	  int siren_value = 0;
		    	  // An empty field counts as 0 and so fails the 1 to 6 range check.
		    	  if(philio_siren_alert_value.getText().length() > 0)
		    		  siren_value = Integer.valueOf(philio_siren_alert_value.getText().toString());
		    	  
		    	  if(siren_value >= 1 && siren_value <= 6)
		    	  {
						is_setting_muti_switch_value = true;
						muti_switch_value = siren_value;
		    			send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);	
		    			// The chosen sound is recorded locally as soon as the command is sent.
		    			cmd_data_for_muti_switch.cmd_on_off_status = muti_switch_value;
			   		  if(muti_switch_porgressBtnButton!= null){
							zwave_x1.addView(muti_switch_porgressBtnButton);
					      	Long start_time = System.currentTimeMillis();
					      	btn_waittime_map.put(muti_switch_porgressBtnButton, start_time);
					      	is_wait_progress_btn = true;
					 	}
			      }
			      else
			      {
			    	   // Closing the range error also ends any progress wait.
			    	   MsgDialog msgDialog = new MsgDialog( LiveVideoActivityForRoomCamera.this, R.string.error, R.string.siren_valueRange, false, R.string.ok, (alert, which) -> is_wait_progress_btn = false);
					   msgDialog.Show();
			      }				
		       }
		     })
		    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,
		       int whichButton) {
		    	   muti_switch_porgressBtnButton= null;
		     }
		    })
		    .setCancelable(false)
		    .create();
		}
		case 12: {
			final  View customView_alert_dialog = LayoutInflater.from(this).inflate(R.layout.show_video_local_dialog, null);
			
			final CheckBox check = (CheckBox) customView_alert_dialog.findViewById(R.id.no_show_dialog);
			TextView text = (TextView) customView_alert_dialog.findViewById(R.id.player_1);				
		    ImageSpan span = new ImageSpan(this, R.drawable.btn_playback);
		    // The "zzz" marker in the message is replaced by the playback icon
		    SpannableString spanstr = new SpannableString(getResources().getString(R.string.show_video_local_dialog).replaceAll("zzz", "") );
		    int start = getResources().getString(R.string.show_video_local_dialog).indexOf("zzz");
		    // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
		    spanstr.setSpan(span, start, start + 1, 17);
		    text.setText(spanstr);
		    
		    return new AlertDialogiOSLike(this)
           .setView(customView_alert_dialog)
		   .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,int whichButton) {
		    	  // The do-not-show choice is saved only when confirmed with OK.
		    	  if (check.isChecked()){
		    		  AppUtils.noShowDialog(LiveVideoActivityForRoomCamera.this);
		    	  }
		       }
		     })
		    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,
		       int whichButton) {
		    	   muti_switch_porgressBtnButton= null;
		     }
		    })
		    .setCancelable(false)
		    .create();
		}		
		}
		return null;
	}
}
