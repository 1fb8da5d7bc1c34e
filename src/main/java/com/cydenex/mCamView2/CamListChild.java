/*
 * A RelativeLayout tile for one camera entry: it inflates a row layout into itself, sizes the
 * round picture from the activity's mIcon and applies a font from the assets through the
 * activity's shareData. setAttr binds a CameraData, or hides every part when given null so the
 * tile stays as an empty slot. The delete checkbox adds or removes the tile in the activity's
 * removeList as it is toggled. checkStatus shows or hides that checkbox through the activity's
 * handler.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CamListChild extends RelativeLayout
{
	private CameraListActivity mCamList;
	/**
	 * Returned by isNotPrivacyMode and changed by setLock or by direct writes, since the field is
	 * public.
	 */
	public boolean lock=true;

	View view;
	LayoutInflater inflater;
	CameraListActivity cameraList;
	int padding;
	float dpi;
	Bitmap default_icon;
	int h,w;
	int blur=10;
	/**
	 * Stays null until setAttr gets non-null data; checkStatus reads it so a tile with no camera
	 * never shows the delete box.
	 */
	CameraData cd;

	ImageView shell;
    TextView camName;
	CircleImageView camPic;
    CheckBox delete_btn;


	/**
	 * Every constructor stores the activity and the default icon before initView, because initView
	 * reads default_icon's height and width and would throw on a null bitmap.
	 */
	public CamListChild(Context context,CameraListActivity cl,Bitmap db)
	{
		super(context);
		cameraList = cl;
		this.default_icon = db;
		initView(cameraList);
	}

	public CamListChild(Context context,AttributeSet attrs, CameraListActivity cl, Bitmap db)
	{
		super(context,attrs);
		cameraList = cl;
		this.default_icon = db;
		initView(cameraList);
	}

	public CamListChild(Context context, AttributeSet attrs, int defStyle, CameraListActivity cl, Bitmap db) 
	{
		super(context,attrs, defStyle);
		cameraList = cl;
		this.default_icon = db;
		initView(cameraList);
	}
	 
	/**
	 * The change is posted to the activity's mHandler, so callers off the UI thread can use it;
	 * hiding also unchecks the box so no stale tick shows when it reappears.
	 */
	public void checkStatus(boolean checked_status)
	{
		final boolean show = checked_status && cd!=null;
		cameraList.mHandler.post(new Runnable()
		{
			public void run() 
			{
				if(show)
				{
					delete_btn.setVisibility(VISIBLE);
				}
				else
				{
					delete_btn.setVisibility(INVISIBLE);
					delete_btn.setChecked(false);
				}
			}
		});
	}

	private void initView(CameraListActivity mCamList)
	{
		this.mCamList = mCamList;
		dpi = getResources().getDisplayMetrics().density;
		inflater= (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		h = default_icon.getHeight();
		w = default_icon.getWidth();
		// With attachToRoot true, inflate returns this layout itself, so view is this tile, and
		// that is the object stored in removeList.
		view = inflater.inflate(R.layout.hor_camlist_layout, this,true);
		camName = (TextView)view.findViewById(R.id.camName);
		camPic = (CircleImageView)view.findViewById(R.id.cam_Pic);
		camName.setTextColor(getResources().getColor(R.color.white));
		delete_btn = (CheckBox)view.findViewById(R.id.delete_btn);		
		Typeface font = Typeface.createFromAsset(mCamList.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup layout = (ViewGroup)view.findViewById(R.id.cameraListLayout);
		// Sizes are raw pixels taken from the activity icon, for example a 100 by 100 icon gives a
		// picture 130 high and 80 wide.
		camPic.getLayoutParams().height = mCamList.mIcon.getHeight() + 30;
		camPic.getLayoutParams().width = mCamList.mIcon.getWidth() - 20;

		shell = (ImageView)view.findViewById(R.id.shell);
		mCamList.shareData.setFont(layout, font);
	
	}

	public void removeShell(){
		shell.setVisibility(View.GONE);
	}

	public void buildShell(){
		shell.setVisibility(View.VISIBLE);
	}

	public boolean isNotPrivacyMode()
	{
		return lock;
	}

	public void setLock(boolean status) {
		lock=status;
	}

	/**
	 * Calling it again with new data replaces the click listener and rehides the checkbox through
	 * checkStatus(false).
	 */
	public void setAttr(CameraData cData)
	{
		if(cData!=null){
			cd=cData;
			camName.setText(cData.name);


			delete_btn.setOnClickListener( new OnClickListener()
			{
				public void onClick(View v)
				{
					// The CheckBox has already toggled itself when onClick runs, so isChecked
					// reports the new state; a tick adds this tile to removeList and an untick
					// takes it out.
					if(!delete_btn.isChecked())
					{
						delete_btn.setChecked(false);
						cameraList.removeList.remove(view);
					}
					else
					{
						delete_btn.setChecked(true);					
						cameraList.removeList.add(view);
					}
				}
			}); //END OnClickListener.
			checkStatus(false);
		}
		else{
			camName.setVisibility(INVISIBLE);
			camPic.setVisibility(INVISIBLE);
			delete_btn.setVisibility(INVISIBLE);
			shell.setVisibility(GONE);
		}

	}


}
