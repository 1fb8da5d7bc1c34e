/*
 * Wraps an AlertCustomDialog that a constructor builds once and keeps in alert for Show and
 * isShowing. Each constructor sets the message, the cancelable flag and a positive button, and
 * hides the cancel button. The variants differ in where the title, message and buttons come from.
 * A null context skips building, so alert stays null.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.DialogInterface;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

public class MsgDialog {
	AlertCustomDialog alert;
	Context _context;
	/**
	 * Fixed error dialog with title R.string.error and an OK button with no listener; it cannot be
	 * cancelled.
	 */
	public MsgDialog(Context context, int message ) {
		if( null != context)
		{
	    	AlertCustomDialog builder = new AlertCustomDialog(context);
	    	builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.ok,null);
			builder.setCancelButtonGone();
			builder.setTitle(R.string.error);
			
	    	alert = builder.create();
		}
	}

	/**
	 * Same as the single-message form, except the title comes from the caller's resource id.
	 */
	public MsgDialog(Context context, int title , int message ) {
		if( null != context)
		{
	    	AlertCustomDialog builder = new AlertCustomDialog(context);
	    	builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.ok,null);
			builder.setCancelButtonGone();
			builder.setTitle(title);
	    	
	    	alert = builder.create();
		}
	}

	/**
	 * A title of -1 means no title is set. The caller controls cancelability and the positive
	 * button's text and listener.
	 */
	public MsgDialog(Context context, int title , int message, boolean cancelable, int postiveMsgID, DialogInterface.OnClickListener positive) {
		if( null != context)
		{
	    	AlertCustomDialog builder = new AlertCustomDialog(context);
	    	builder.setMessage(message);
			builder.setCancelable(cancelable);
			
			builder.setPositiveButton( postiveMsgID, positive);
			builder.setCancelButtonGone();
			if( -1 != title )
				builder.setTitle(title);
	    	
	    	alert = builder.create();
		}
	}

	/**
	 * This form sets no title, and its message is a plain string rather than a resource id.
	 */
	public MsgDialog(Context context, String msg, boolean cancelable,
			int postiveMsgID, DialogInterface.OnClickListener positive) {
		if( null != context)
		{
			_context = context;
	    	AlertCustomDialog builder = new AlertCustomDialog(context);
	    	builder.setMessage(msg);
			builder.setCancelable(cancelable);
			builder.setPositiveButton( postiveMsgID, positive);
			builder.setCancelButtonGone();

	    	alert = builder.create();
		}
	}

	/**
	 * Passing -1 as negativeMsgID leaves out the negative button, and -1 as title leaves out the
	 * title.
	 */
	public MsgDialog( Context context, 
			int title , int message, boolean cancelable, 
			int postiveMsgID, DialogInterface.OnClickListener positive, 
			int negativeMsgID, DialogInterface.OnClickListener negative) {
		if( null != context)
		{
			_context = context;
	    	AlertCustomDialog builder = new AlertCustomDialog(context);
	    	builder.setMessage(message);
			builder.setCancelable(cancelable);
			builder.setCancelButtonGone();
			builder.setPositiveButton( postiveMsgID, positive);
			if( -1 != negativeMsgID )
				builder.setNegativeButton( negativeMsgID, negative);
			
			if( -1 != title )
				builder.setTitle(title);
			
	    	alert = builder.create();
		}
	}

	public MsgDialog( Context context, 
			int title , String message, boolean cancelable, 
			int postiveMsgID, DialogInterface.OnClickListener positive) {
		if( null != context)
		{
			_context = context;
	    	AlertCustomDialog builder = new AlertCustomDialog(context);
	    	builder.setMessage(message);
			builder.setCancelable(cancelable);
			builder.setCancelButtonGone();
			builder.setPositiveButton( postiveMsgID, positive);
			
			if( -1 != title )
				builder.setTitle(title);
			
	    	alert = builder.create();
		}
	}
	
	/**
	 * If alert is null or show throws, the catch block absorbs the exception and nothing is shown.
	 */
	public void Show(){
		try{
			alert.show();
		}
		catch( Exception ex ){
		}
	}
	/**
	 * Returns false when no dialog was built.
	 */
	public boolean isShowing(){
		return ((null != alert) && (alert.isShowing()));
	}
}
