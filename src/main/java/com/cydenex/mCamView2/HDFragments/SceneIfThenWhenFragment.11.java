package com.cydenex.mCamView2.HDFragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveSceneAllInfoData;

public class SceneIfThenWhenFragment extends SVFragment{
	 /**
	  * Builds, without showing, a dialog that edits one scene command. It picks a shape code
	  * (square 1, circle 2, cross 3, triangle 4, minus 5, plus 6) and a "trigger after" delay in
	  * seconds. status.parameters must have at least three entries, and index 2 holds the code.
	  */
	 public AlertCustomDialog for_sceneShape_AlertDialog( final ZwaveSceneAllInfoData.CmdStatus status){
	    	View myView = LayoutInflater.from(getActivity()).inflate(R.layout.scene_shape_layout,null);
	    	RelativeLayout my_setting_rl = (RelativeLayout) myView.findViewById(R.id.trigger_after_layout);
	    	my_setting_rl.setVisibility(View.VISIBLE);
	    	final EditText et = (EditText)myView.findViewById(R.id.trigger_after_edit_text);
	    	et.setText(status.remain_sec+"");
	    	// One-element array so the click lambdas can change the selection, which a captured
	    	// local cannot. The & 0xff reads the stored byte as 0..255, so a stored (byte)0x06
	    	// reads back as 6, not a negative number.
	    	final int [] temp = {(status.parameters[2] &0xff)};
	    	
	    	    // square circle  cross   triangle  minus  plus
	    	final Button square = (Button)myView.findViewById(R.id.square);
	    	final Button circle = (Button)myView.findViewById(R.id.circle);
	    	final Button cross = (Button)myView.findViewById(R.id.cross);
	    	final Button triangle = (Button)myView.findViewById(R.id.triangle);
	    	final Button minus = (Button)myView.findViewById(R.id.minus);
	    	final Button plus = (Button)myView.findViewById(R.id.plus);
	    	
	    	
	    	// Each listener sets its own code and resets the other five backgrounds, so exactly
	    	// one button looks selected after any click.
	    	cross.setOnClickListener((v) -> {
					temp[0] = 0x03;
					cross.setBackgroundResource(R.drawable.circle_selected);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    	});
	    	triangle.setOnClickListener((v) -> {
					temp[0] = 0x04;
	    			cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_selected);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    	});
	    	circle.setOnClickListener((v) -> {
					temp[0] = 0x02;
	    			cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_selected);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    			
	    	});
	    	square.setOnClickListener((v) -> {
					temp[0] = 0x01;
	    			cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_selected);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    	});
	    	minus.setOnClickListener((v) -> {
					temp[0] = 0x05;
					cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_selected);
	    			plus.setBackgroundResource(R.drawable.circle_not_select);
	    	});
	    	plus.setOnClickListener((v) -> {	
					temp[0] = 0x06;
					cross.setBackgroundResource(R.drawable.circle_not_select);
	    			triangle.setBackgroundResource(R.drawable.circle_not_select);
	    			circle.setBackgroundResource(R.drawable.circle_not_select);
	    			square.setBackgroundResource(R.drawable.circle_not_select);
	    			minus.setBackgroundResource(R.drawable.circle_not_select);
	    			plus.setBackgroundResource(R.drawable.circle_selected);
	    	});
	    	
	    	
	    	
	    	// Runs once, before any click, to highlight the stored code. A value outside 1..6
	    	// leaves every button unselected, but temp keeps that value and it is written back on
	    	// OK.
	    	switch(temp[0]){
	    	case 0x01:  // square
	    		square.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x02:  // circle
	    		circle.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x03:  // cross
	    		cross.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x04:  // triangle
	    		triangle.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x05:  // minus
	    		minus.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	case 0x06:  // plus
	    		plus.setBackgroundResource(R.drawable.circle_selected);
				break;
	    	default:
				break;
	    	}
	    	
	    	
	    	
	    	final CheckBox cb = (CheckBox)myView.findViewById(R.id.checkBox);
	    	
	    	// The delay field starts read-only. Nothing in this method checks the box, so it stays
	    	// disabled, showing the loaded remain_sec, until the user checks it.
	    	et.setEnabled(false);
	    	cb.setOnCheckedChangeListener((buttonView,  isChecked) -> {
	    		if(isChecked){
	    			et.setEnabled(true);
	    		}else{
	    			// Unchecking resets the delay to 0 before disabling the field, so an OK with
	    			// the box cleared always saves 0 seconds.
	    			et.setText("0");
	    			et.setEnabled(false);
	    		}
	    	});
	    	return new AlertCustomDialog(getActivity())
	        .setTitle(R.string.zwave_specific_remote_control)
	        .setView(myView)
	        .setPositiveButton(R.string.ok,(dialog, id) -> {
	        	String value = et.getText().toString();
		    	if((value == null ) || value.equalsIgnoreCase("")){
					new AlertCustomDialog(getActivity())
					.setTitle(R.string.trigger_after_value_can_not_be_empty)
					.setPositiveButton(R.string.ok,(dia, idd) -> {
					})
					.setCancelButtonGone()
					.create().show();
		    		return ;
		    	}
				int time = Integer.parseInt(value);
				// The limit is inclusive: 3600 is accepted and 3601 is rejected. The early returns
				// leave status unchanged.
				if(3600 <  time){
					new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_over_than_limit_value)
					.setPositiveButton(R.string.ok, (dialog1, which) -> {
					})
					.setCancelButtonGone()
					.create().show();
		    		return;
				}
	    		// Narrowing back to byte undoes the & 0xff read, so codes 1..6 round-trip
	    		// unchanged.
	    		status.parameters[2] = (byte)temp[0];
	    		status.remain_sec = Integer.parseInt(value);
	        	// live_str holds the code as decimal text, e.g. triangle gives "4".
	        	status.live_str = String.valueOf(temp[0]);
	        	status.compare = 0;
	        	status.isControllble = 0;
				// Runs after every field of status is written, so the refresh sees the new code
				// and delay together.
				refreshAllUI();
	        })
	        .setNegativeButton(R.string.cancel,(dialog, id) -> {
	        })
	        .setCancelable(false)
	        .create();
    }
	    
   
     /**
      * Same editor as the shape dialog, but for swipe codes: up 1, down 2, left 3, right 4,
      * swipe_cr 5, swipe_cl 6. The same three-entry precondition applies to status.parameters.
      */
     public AlertCustomDialog for_sceneSwipe_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus status){
    	View myView = LayoutInflater.from(getActivity()).inflate(R.layout.scene_swipe_layout,null); 
    	RelativeLayout my_setting_rl = (RelativeLayout) myView.findViewById(R.id.trigger_after_layout);
    	my_setting_rl.setVisibility(View.VISIBLE);
    	final EditText et = (EditText) myView.findViewById(R.id.trigger_after_edit_text);
    	et.setText(status.remain_sec+"");
    	final int [] temp = {(status.parameters[2] &0xff)};
    	
    	final Button swipe_r = (Button)myView.findViewById(R.id.swipe_r);
    	final Button swipe_l = (Button)myView.findViewById(R.id.swipe_l);
    	final Button swipe_up = (Button)myView.findViewById(R.id.swipe_up);
    	final Button swipe_down = (Button)myView.findViewById(R.id.swipe_down);
    	final Button swipe_cr = (Button)myView.findViewById(R.id.swipe_cr);
    	final Button swipe_cl = (Button)myView.findViewById(R.id.swipe_cl);
    	
    	
    	swipe_up.setOnClickListener((v) -> {
				temp[0] = 0x01;//swipe_up
				swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
				swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
				swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
				swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
				swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
				swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});
    	swipe_down.setOnClickListener((v) -> {
				temp[0] = 0x02;//swipe_down
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
				swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});
    	swipe_l.setOnClickListener((v) -> {
				temp[0] = 0x03;//swipe_l
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});
    	swipe_r.setOnClickListener((v) -> {
				temp[0] = 0x04;// swipe_r
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);

		});
    	swipe_cr.setOnClickListener((v) -> {
				temp[0] = 0x05;//swipe_cr
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});
    	swipe_cl.setOnClickListener((v) -> {
				temp[0] = 0x06;// swipe_cl
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
    			swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
		});
    	
    	// Has no default case. A stored code outside 1..6 highlights nothing and is saved back
    	// unchanged on OK.
    	switch(temp[0]){
    	case 0x01:  
    			swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
				break;
    	case 0x02:  
				swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
				break;
    	case 0x03:  
    			swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
				break;
    	case 0x04:  
    			swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
				break;
    	case 0x05:  
    			swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
				break;
    	case 0x06:  
    			swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
				break;
    	}
    	
    	final CheckBox cb = (CheckBox)myView.findViewById(R.id.checkBox);
    	et.setEnabled(false);
    	cb.setOnCheckedChangeListener((buttonView,  isChecked) -> {
    		if(isChecked){
    			et.setEnabled(true);
    		}else{
    			et.setText("0");
    			et.setEnabled(false);
    		}
    	});
    	// Unlike the shape dialog, a positive stored delay checks the box here. The listener
    	// registered above then enables the field. With remain_sec 0 the field stays disabled and
    	// shows "0".
    	if(status.remain_sec > 0){
    		cb.setChecked(true);
    	}
    	return new AlertCustomDialog(getActivity())
        .setTitle(R.string.zwave_specific_remote_control)
        .setView(myView)
        .setPositiveButton(R.string.ok,(dialog, id) -> {
        	String value = et.getText().toString();
	    	if((value == null ) || value.equalsIgnoreCase("")){
	    		new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_can_not_be_empty)
				.setPositiveButton(R.string.ok, (dialog1, which) -> {
				})
				.setCancelButtonGone()
				.create().show();
				return ;
			}
			final int time = Integer.parseInt(value);
			// Same inclusive limit of 3600 seconds as the shape dialog.
			if(3600 <  time){
				new AlertCustomDialog(getActivity()).setTitle(R.string.trigger_after_value_over_than_limit_value)
				.setPositiveButton(R.string.ok, (dialog1, which) -> {
					})
				.setCancelButtonGone()
				.create().show();
	    		return;
			}
    		// Same write-back order as the shape dialog: code, delay, the code's decimal text,
    		// then compare and isControllble reset to 0, and only then the UI refresh.
    		status.parameters[2] = (byte)temp[0];
    		status.remain_sec = Integer.parseInt(value);
        	status.live_str = String.valueOf(temp[0]);
        	status.compare = 0;
        	status.isControllble = 0;
			refreshAllUI();
        })
        .setNegativeButton(R.string.cancel,(dialog, id) -> {
        })
        .setCancelable(false)
        .create();
    }	  
}
