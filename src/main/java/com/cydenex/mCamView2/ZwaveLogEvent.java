package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveEventMaskData;
import com.cydenex.utility.ZwaveLogEventData;
import com.cydenex.utility.ZwaveLogEventData.ZwaveLogEventObject;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The class is also the list's OnScrollListener; onScroll and onScrollStateChanged record
 * positions and state, while loading more rows is driven by the overscroll touch listener set in
 * onCreate.
 */
public class ZwaveLogEvent extends Activity implements AbsListView.OnScrollListener
{

	private static final String _TAG = "mCamView-ZwaveLogEvent" ;
	/**
	 * Ids for onCreateDialog, which is called directly rather than through showDialog.
	 * Authentication_dialog shows its dialog itself, while Time_Out and GETTING_FAILED_DIALOG
	 * return a created dialog that the caller must show.
	 */
	private static final int Authentication_dialog = 0;
	private static final int Time_Out = 1;
	private static final int GETTING_FAILED_DIALOG = 8 ;
	
	Intent intent ;
	CameraData cd ;
	/**
	 * Singleton reached by other screens too. This activity reads the selected camera from it,
	 * replaces its deviceData, roomData and sceneData holders, and fills its room and node maps
	 * during the Z-Wave load.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance() ;
	int scrollState ;
	/**
	 * Non-cancelable progress dialog, shown in onCreate and before every refetch; it is dismissed
	 * by the log and mask reply handlers or by the authentication Cancel button.
	 */
	CustomProgressDialog custom_dialog ;
	int visibleItemCount ;
	int lastItem ;
	/**
	 * Five zero values sent as the 0xf8 entry of every request this screen builds, including the
	 * Z-Wave commands, which copy the reference into req_type.
	 */
	int[] req_get_type = { 0, 0, 0, 0, 0 } ;
	/**
	 * Socket of the most recent log or mask request; each of those tasks replaces it, while
	 * zwave_binery_on_off uses a local socket of its own.
	 */
	DatagramSocket sock_6037 = null ;
	/**
	 * Set together with the adapter count after each mask step, to the size of dataArrayList;
	 * onScroll compares the adapter count against it.
	 */
	int total_count ;
	int count_list ;
    Bundle bundle ;
    View view ;
    Typeface font;
    /**
     * Both elements start at 0; each request sends only the first one, since add2 is given a count
     * of 1.
     */
    int[] channel_number = new int[2] ;
    // Every group is shown while no log mask has been read from the gateway.
    ZwaveEventMaskData eventMaskFilter = new ZwaveEventMaskData(0x7f);
    
	@Override
	public void onCreate( Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        
        NewHomeListPage.skip_check_network = true ;
        
        setContentView(R.layout.log_event_list_view);
        // Installs CrashHandler as the process-wide handler for uncaught exceptions unless
        // SplashScreen.disable_chash_handle is set.
        if( !SplashScreen.disable_chash_handle )
			Thread.setDefaultUncaughtExceptionHandler( new CrashHandler(this) );
        Typeface.createFromAsset(getAssets(), 
                "fonts/HELVETICANEUELTPRO-TH.ttf");
        
        ViewGroup group = (ViewGroup)this.findViewById(R.id.relayout);
        // Applies the typeface from AppUtils to the views under relayout through
        // shareData.setFont.
        shareData.setFont(group, AppUtils.getTypefaceByCustom( getAssets() ) );
        
        
		// The user cannot cancel the dialog, so it stays until a reply handler or the
		// authentication Cancel button dismisses it.
		custom_dialog = CustomProgressDialog.createDialog(ZwaveLogEvent.this, true);
		custom_dialog.setCancelable(false);
		
		// Dialog.show can throw BadTokenException when the activity's window isn't attached; the
		// exceptions are logged and the screen carries on without the progress dialog.
		try{
			if(!custom_dialog.isShowing())custom_dialog.show();
	    } catch (WindowManager.BadTokenException e) {
	    	 Log.i(_TAG, e.toString());
	    } catch (IllegalArgumentException e) {
	    	Log.i(_TAG, e.toString());
	    } catch (NullPointerException e) {
	    	Log.i(_TAG, e.toString());
	    }
		
        // cd is the shared object itself, so clearing or storing save_account and save_password
        // below also changes what other screens read from shareData.
        cd = shareData.cd_for_camList_item;
        
        // setSegmentIndex is 0 on a new activity, so currentSegmentIndex starts at 0 and the
        // countdown in SendGetLogEventRequest.onPostExecute does not request further segments.
        currentSegmentIndex = setSegmentIndex ;
        
        // Without a remembered admin login the stored credentials are dropped, so getZwaveLogEvent
        // finds an empty account and asks for one.
        if( cd.save_admin==0 )
		{	
			cd.save_account = "" ;
			cd.save_password = "" ;
		}
        
        // Z-Wave gateways load device, room and scene data first so device, room and scene rows
        // can show names and state icons; the log request then comes from mHandler message 3.
        // Other cameras request the log at once.
        if( cd.support_zwave!=1 )
        {
        	Log.e( "william", "不需要Zwave" ) ;
        	getZwaveLogEvent(currentSegmentIndex);
        }
        else
        {
        	Log.e( "william", "需要Zwave" ) ;
        	send_zwave_cmd(59);
        }
        
        // The adapter is attached after the first request has started; replies reach onPostExecute
        // on the main thread only after onCreate returns, so list and listAdapter exist by then.
        list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(listAdapter);
        list.setOnScrollListener(this);
        // pulling past the top reloads the newest segment, pulling past the bottom loads the next one
        list.setOnTouchListener(new View.OnTouchListener() {
            private float downY;
            private static final float OVERSCROLL_THRESHOLD_IN_PIXELS = 100;
            boolean isOnTop=false;
            boolean isOnBottom=false;

            @Override
            public boolean onTouch(View view,
                                   MotionEvent motionEvent) {

                // lastPos is the ListView's total item count, so the bottom test below holds only
                // when the last item is on screen.
                int firstPos = list.getFirstVisiblePosition();
                int lastPos = list.getCount();
                int visibleItemCount = list.getChildCount();
                boolean maybeOnTop = false;
                boolean maybeOnBottom = false;

                // At the top when the first item is visible and its top edge sits exactly on the
                // list's top edge; one scrolled pixel clears it.
                if (firstPos == 0 &&
                        list.getChildAt(0) != null &&
                        list.getChildAt(0).getTop() == 0) {
                    maybeOnTop = true;
                }

                // At the bottom when the last item is visible and the last child's bottom equals
                // the list height; a list shorter than the screen is at the top and the bottom at
                // once.
                if (firstPos + visibleItemCount == lastPos &&
                        list.getChildAt(0) != null &&
                        list.getChildAt(visibleItemCount - 1).getBottom() == list.getHeight()) {
                    maybeOnBottom = true;
                }

                // Touches away from both edges are left to the ListView, so downY is recorded only
                // for a press made while at an edge.
                if (!maybeOnTop && !maybeOnBottom)
                    return false;

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // deltaY is positive when the finger moves down. Pressing at y = 300 and
                        // moving to 420 gives 120, above the 100-pixel threshold, so a top pull is
                        // armed; the flag stays set until ACTION_UP even if the finger comes back.
                        float deltaY = motionEvent.getY() - downY;
                        if (maybeOnTop && deltaY > OVERSCROLL_THRESHOLD_IN_PIXELS) {
                            isOnTop = true;
                        }
                        if (maybeOnBottom && -deltaY > OVERSCROLL_THRESHOLD_IN_PIXELS) {
                            isOnBottom = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        if (isOnTop) {
                            isOnTop = false;
                            // gotoGetTopEvent makes the next log reply replace dataArrayList
                            // instead of being put in front of it, and setSegmentIndex 0 is the
                            // segment the request carries.
                            gotoGetTopEvent = true;
                            setSegmentIndex = 0;
                            try {
                                if(!custom_dialog.isShowing()){
                                    custom_dialog.show();
                                }
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i(_TAG, e.toString());
                            } catch (NullPointerException e) {
                                Log.i(_TAG, e.toString());
                            }
                            getZwaveLogEvent(setSegmentIndex);
                            Log.i(_TAG, "Top overscroll get SegmentIndex" + setSegmentIndex);
                        }

                        if (isOnBottom) {
                            isOnBottom = false;
                            // Loads further only while below maxSegmentIndex. With maxSegmentIndex
                            // 2 and setSegmentIndex 0, two bottom pulls request segments 1 and 2,
                            // and a third only logs.
                            if (maxSegmentIndex > setSegmentIndex) {
                                try {
                                    if (!custom_dialog.isShowing()) {
                                        custom_dialog.show();
                                    }
                                } catch (WindowManager.BadTokenException e) {
                                    Log.i(_TAG, e.toString());
                                } catch (IllegalArgumentException e) {
                                    Log.i(_TAG, e.toString());
                                } catch (NullPointerException e) {
                                    Log.i(_TAG, e.toString());
                                }

                                setSegmentIndex++;
                                getZwaveLogEvent(setSegmentIndex);
                            }
                            Log.i(_TAG, "Bottom overscroll get SegmentIndex" + setSegmentIndex);
                        }

                        // Resets the baseline so the next movement is measured from where this
                        // gesture ended.
                        downY = motionEvent.getY();
                        break;
                }
                // Always false, so the ListView still gets every event and scrolls normally;
                // overscroll only adds a reload on release.
                return false;
            }
        });

        Button back_btn = (Button) ZwaveLogEvent.this.findViewById(R.id.back_btn) ;
		back_btn.setOnClickListener( new View.OnClickListener()
		{
			@Override public void onClick( View arg0 )
			{
				finish() ;
			}
		});
		
		Button menu_btn = (Button) ZwaveLogEvent.this.findViewById(R.id.menu_btn);
		menu_btn.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				Intent intent = new Intent();
		        Bundle bundle = new Bundle();
			    bundle.putSerializable("CameraData", cd);
			    intent.putExtras(bundle);
			   	intent.setClass(ZwaveLogEvent.this, ZwaveLogMask.class);
			    // Opens the mask editor under request code 23; onActivityResult reloads the log
			    // for that code whatever the result code, so the new mask is read and applied.
			    startActivityForResult(intent, 23);
			}
		});
	}
	
    /**
     * Starts a log request when cd holds an account, and otherwise asks for credentials. The
     * segment argument is not read: SendGetLogEventRequest puts setSegmentIndex into the request,
     * so callers that want another segment set that field first.
     */
    public void getZwaveLogEvent( int segment )
	{
		// Admin_data is what SendGetLogEventRequest sends, so it is refreshed from cd before every
		// request.
		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;
		
		if(NewHomeListPage.Debug_only)Log.i(_TAG, "save admin account === "+Admin_data[0]);
		// A null or empty account forces the soft keyboard up and opens the authentication dialog,
		// whose OK goes through command 59 and mHandler back to this method.
		if(Admin_data[0] != null && !Admin_data[0].equals("")  )
		{
			needUpdateDataBase=false;
			new SendGetLogEventRequest().execute(cd.camId); //去要log資料
			Log.i(_TAG, "Admin_data[0] not null ");
		}
    	else
    	{
    		( ( InputMethodManager )getSystemService( Context.INPUT_METHOD_SERVICE ) ).toggleSoftInput( InputMethodManager.SHOW_FORCED , InputMethodManager.HIDE_IMPLICIT_ONLY );
    		onCreateDialog(Authentication_dialog);
    	}
	}
   
    /**
     * Builds the dialog for an id. The authentication case calls show() itself and returns the
     * shown dialog; the other two return a created dialog that callers show. An unknown id returns
     * null.
     */
    @Override
	public Dialog onCreateDialog(int id)
    {

		switch( id )
		{
			case Authentication_dialog:
			{
				LayoutInflater factory = LayoutInflater.from(this);
				final View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
				final EditText admin_account = (EditText) textEntryView.findViewById(R.id.username_edit);
				final EditText admin_pw = (EditText) textEntryView.findViewById(R.id.password_edit);
				
				return new AlertDialogiOSLike(this)
					.setTitle( R.string.authentication )
					.setView(textEntryView)
					.setCancelable( false )
					.setPositiveButton( R.string.ok , new DialogInterface.OnClickListener(){
						public void onClick( DialogInterface dialog , int whichButton )
						{
							// The typed text is passed through AESUtils.encryptDecryptString
							// before it is stored, and that result is what requests send and what
							// a successful log reply saves to Realm.
							Admin_data[0] = AESUtils.encryptDecryptString( admin_account.getText().toString().getBytes() );
							Admin_data[1] = AESUtils.encryptDecryptString( admin_pw.getText().toString().getBytes() );
							// With NewHomeListPage.super_open set, the values are stored and used
							// even when empty.
							if(NewHomeListPage.super_open){
								cd.save_account = Admin_data[0] ;
								cd.save_password = Admin_data[1] ; 
								send_zwave_cmd(59) ;
							}else{
								if( cd != null )
						    	{
									// An empty account shows an error whose OK reopens this
									// dialog.
									if( Admin_data[0] != null && !Admin_data[0].equals("")  )
									{
										cd.save_account = Admin_data[0] ;
										cd.save_password = Admin_data[1] ;
										// Both branches restart from command 59 rather than
										// calling getZwaveLogEvent directly, so after this dialog
										// even non-Z-Wave cameras reach the log through the Z-Wave
										// load and mHandler message 3.
										send_zwave_cmd(59);
									}
						    		else
						    		{
			    					    new MsgDialog( ZwaveLogEvent.this, R.string.error, R.string.authnotnull,false, R.string.ok, 
						    		    		   ( di, i ) -> onCreateDialog(Authentication_dialog) ).Show();
						    		}
						    	}
						    	else
						    	{
						    		Log.e( _TAG, "Error - CameraData is NULL" );
						    	}
							}
							( ( InputMethodManager )getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow( admin_account.getWindowToken() , 0 );
						}
					})
					.setNegativeButton( R.string.cancel , new DialogInterface.OnClickListener(){
						public void onClick( DialogInterface dialog , int whichButton )
						{
							( ( InputMethodManager )getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow( admin_account.getWindowToken() , 0 );
							// Cancel dismisses the progress dialog before finishing the activity.
							if(custom_dialog != null)
					    	{
								try {
									if(custom_dialog.isShowing())
										custom_dialog.dismiss();
								} catch (IllegalArgumentException e) {
									Log.i(_TAG, e.toString());
								} catch (NullPointerException e) {
									Log.i(_TAG, e.toString());
								} catch (WindowManager.BadTokenException e) {
									Log.i(_TAG, e.toString());
								}
					        }
							finish() ;
						}
					})
					.show() ;
			}
			// Shown for a missing Z-Wave reply or a failure code no other case handles; its OK
			// closes the screen.
			case Time_Out:
			{
				return new AlertDialogiOSLike(this)
				.setTitle(R.string.zwave_time_out)
				.setCancelable( false )
				.setPositiveButton( R.string.ok , new DialogInterface.OnClickListener(){
					public void onClick( DialogInterface dialog , int whichButton )
					{
						finish() ;
					}
				}).create() ;
			}
			case GETTING_FAILED_DIALOG:
			{
				String msg ;
				// camColor 0 gives the camera-offline message, and any other value gives the
				// generic failure text.
				if( cd.camColor == 0 ) msg = getResources().getString( R.string.lvideo_camera_offline ) ;
				else msg = getResources().getString( R.string.get_zwave_info_failed ) ;
				Log.e( "asaCatchLog" , "cd.camColor" + cd.camColor ) ;
				return new AlertDialogiOSLike(this)
				.setTitle( msg )
				.setCancelable( false )
				.setPositiveButton( R.string.ok , new DialogInterface.OnClickListener(){
					public void onClick( DialogInterface dialog , int whichButton )
					{
						finish() ;
					}
				}).create() ;
			}
		}
		
		return null;
	}
	
	/**
	 * Keeps the visible range in fields and, once the adapter count has reached total_count, calls
	 * removeFooterView with the view passed in.
	 */
	public void onScroll( AbsListView view , int firstVisibleItem , int visibleItemCount , int totalItemCount )
	{
		this.visibleItemCount = visibleItemCount;
		lastItem = firstVisibleItem + visibleItemCount -1;
		if( listAdapter.count >= total_count )
		{
			list.removeFooterView(view);
		}
	}
	
	/**
	 * 根据过滤器检查列表项是否应该显示
	 * @param zLogEventObj
	 * @return true-被过滤掉，false-不过滤
	 */
	private boolean isFilter(ZwaveLogEventObject zLogEventObj)
	{
		// Returns true when the row must be hidden. Camera rows are grouped by event code: 5 to 7
		// recording, 4, 8 and 9 playback, 10 to 16 camera events, 1 to 3, 50 and 51 system, and
		// any other code follows the playback flag. Event 12 with cameraEventLog false, for
		// example, is hidden.
		boolean result = false;
		if (zLogEventObj.isCamera)
		{
			Log.e(".", "zLogEventObj.event=" + zLogEventObj.event);
			switch (zLogEventObj.event)
			{
			case 5:
			case 6:
			case 7:
				result = eventMaskFilter.recordingLog == false;
				break;
				
			case 4:
			case 8:
			case 9:
				result = eventMaskFilter.playbackLog == false;
				break;
				
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				result = eventMaskFilter.cameraEventLog == false;
				break;
				
			case 1:
			case 2:
			case 3:
			case 50:
			case 51:
				result = eventMaskFilter.systemLog == false;
				break;
			
			default:
				result = eventMaskFilter.playbackLog == false;
				break;
			}
		}
		else if (zLogEventObj.isDevice && eventMaskFilter.deviceLog == false)
		{
			result = true;
		}
		else if (zLogEventObj.isRoom && eventMaskFilter.roomLog == false)
		{
			result = true;
		}
		else
		{
			// A non-camera row is hidden when its kind's group is off. A device row whose group is
			// shown falls through to the room and scene tests, which hide it only if it is also
			// flagged as a room or scene of a hidden group; a row with none of the flags is shown.
			result = zLogEventObj.isScene && eventMaskFilter.sceneLog == false;
		}

		return result;
	}
	
	public void onScrollStateChanged( AbsListView view , int scrollState )
	{
		this.scrollState=scrollState;
	}
	
	/**
	 * Adapter over dataArrayList in reverse: position p shows element size - 1 - p. Its count is
	 * set only by the mask reply handler, so rows from a log reply appear once the mask step has
	 * finished.
	 */
	class ListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		/**
		 * 0 until the first mask step ends. It must not exceed dataArrayList's size, because
		 * isHidden and parseIconAndInfo index the list from it.
		 */
		int count = 0;
		
		@Override
		public int getCount()
		{
			return count;
		}
		@Override
		public Object getItem( int position )
		{
			// Returns the position itself, not a log entry; the row code reads dataArrayList
			// directly.
			return position;
		}
		
		@Override
		public long getItemId( int position )
		{
			return position;
		}
		
		public View getView(final  int position , View convertView , ViewGroup parent)
		{
			// A view is inflated only when none is recycled, and its holder is kept as the tag.
			// The holder goes into the activity field eventHolder, which therefore refers to the
			// row bound last.
			if(convertView == null)
			{
				eventHolder = new ViewHolder();
				mInflater = LayoutInflater.from( ZwaveLogEvent.this );
		        convertView = mInflater.inflate(R.layout.log_event_list_item, null);
		        Typeface.createFromAsset(getAssets(), 
		                "fonts/HELVETICANEUELTPRO-TH.ttf");
		        ViewGroup relayout = (ViewGroup)convertView.findViewById(R.id.relayout);
		        shareData.setFont(relayout, AppUtils.getTypefaceByCustom( getAssets() ) );
		        
		        eventHolder.event_image_view = (ImageView) convertView.findViewById(R.id.event_image_view);
		        eventHolder.event_time_txt = (TextView) convertView.findViewById(R.id.event_time_txt);
		        eventHolder.event_status_txt = (TextView) convertView.findViewById(R.id.event_status_txt);
		        eventHolder.event_trigger_txt = (TextView) convertView.findViewById(R.id.event_trigger_txt);
		        eventHolder.event_year_time_txt = (TextView) convertView.findViewById(R.id.event_year_time_txt);
		        eventHolder.time_bar = convertView.findViewById(R.id.time_bar);
		        
		        convertView.setTag(eventHolder);
			}
			else
			{
				eventHolder = (ViewHolder) convertView.getTag();
			}


	    	//修改Icon跟Info
	    	parseIconAndInfo( eventHolder , position,convertView);
	    	// Set on every bind, so a recycled row gets this colour whatever the previous row
	    	// held.
	    	eventHolder.event_trigger_txt.setTextColor(getResources().getColor(R.color.event_log_text) );
	    	

			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

				}
			});

			// Hidden rows stay in the adapter's count, so they are collapsed to 1 pixel and GONE.
			// A shown row gets WRAP_CONTENT and VISIBLE back, because a recycled view may carry
			// the collapsed settings; this also overrides the collapse that parseIconAndInfo
			// applies to scene rows.
			if(isHidden(position))
			{
				convertView.setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , 1 ) ) ;
				convertView.setVisibility( View.GONE ) ;
			}
			else
			{
				convertView.setVisibility( View.VISIBLE ) ;
				convertView.setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT ) ) ;
			}


			return convertView;
		}

		private boolean isHidden( int position )
		{
			// Same reverse mapping as parseIconAndInfo: with 5 entries, position 0 reads index 4
			// and position 4 reads index 0.
			int id = dataArrayList.size() - position - 1 ;
			ZwaveLogEventObject logEventObject = dataArrayList.get( id ) ;
			boolean hidden = isFilter( logEventObject ) ;
			return hidden ;
		}
	}
	
	ListView list;
	boolean gotoGetTopEvent = false;
	/**
	 * Holder of the row bound last, shared by every getView call.
	 */
	ViewHolder eventHolder = null;
	/**
	 * Log entries in reply order. Each reply's entries are inserted at index 0 unless a top reload
	 * replaces the list, and the adapter shows the list from its end.
	 */
	ArrayList<ZwaveLogEventData.ZwaveLogEventObject> dataArrayList = new ArrayList<ZwaveLogEventData.ZwaveLogEventObject>();
	ListAdapter listAdapter = new ListAdapter();
	

	public static class ViewHolder
    {
    	public ImageView event_image_view;
    	public TextView event_time_txt,event_status_txt, event_trigger_txt, event_year_time_txt;
    	public View time_bar;
    }
	
	/**
	 * Captured from shareData when the activity is constructed. mHandler message 3 reassigns them
	 * because the Z-Wave load puts new holders into shareData rather than filling the old ones.
	 */
	ZwaveParseData zData = shareData.deviceData ;
	ZwaveRoomInfoData zRoomData = shareData.roomData ;
	ZwaveSceneParseData zSceneData = shareData.sceneData ;
    
	public void parseIconAndInfo( ViewHolder holder , int i,View v )
	{
		// Rows are drawn from the end of dataArrayList; isHidden uses the same mapping, so a row's
		// content and its visibility come from one entry.
		int index = dataArrayList.size() -i -1;
        ZwaveLogEventObject listItemInfo = dataArrayList.get( index );
        String event_text = "";
        
        // Camera rows start from the camera icon, which checkEventNumber replaces for the codes
        // that have their own icon.
        if( listItemInfo.isCamera )
        {
            holder.event_image_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_camera));
            event_text = checkEventNumber( listItemInfo.event , holder.event_image_view , listItemInfo , null );
            if( 4 == listItemInfo.event ) // viewer count in front of the text
            {
            	event_text = listItemInfo.id+" "+event_text ;
            }
            if( 51 == listItemInfo.event ) // pan/tilt preset point
            {
            	// Preset numbers are shown counting from 1: an id of 0 is shown as NO.1.
            	event_text = getString(R.string.pan_tilt_preset_point)+" NO."+(listItemInfo.id+1)+" "+event_text;
            }
            holder.event_status_txt.setText(event_text);
        }
        else if( listItemInfo.isDevice )
        {
        	// Device rows show the event text first. When zData holds the node id, the text is
        	// replaced by the node's name, so an unknown node keeps the event text.
        	holder.event_image_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_info_scene_list));
        	event_text = checkEventNumber( listItemInfo.event , holder.event_image_view , listItemInfo , null );
        	holder.event_status_txt.setText(event_text);
        	ArrayList<ZwaveAllInfoData> local = zData.ZwaveAllInfoDataArray ;
    		int length = local.size() ;
    		for( int i2 = 0 ; i2 < length ; i2++ )
    		{
    			ZwaveAllInfoData data = local.get( i2 ) ;
    			if( listItemInfo.id == data.node_id ) 
    			{
    				int action = listItemInfo.action ;
    				holder.event_status_txt.setText( data.node_name ) ;
    				// Action 10 replaces the event icon with one that iconSelect picks from the
    				// node's supported commands and on/off state.
    				if( 10 == action )
    				{
    					iconSelect( data , holder.event_image_view ) ;
    				}
    				if( 46 == listItemInfo.event ) // remote control scene
    				{
    					// Only the first status with command class 91 is used.
    					// support_scene_control values 2, 3 and 4 pick their own remote icons, and
    					// any other value shares case 1's icon.
    					int count = data.cmd_Status_list.size() ;
    					for( int j = 0 ; j < count ; j++ )
    					{
    						ZwaveAllInfoData.CmdStatus status = data.cmd_Status_list.get( j ) ;
    						if( status.cmd_class == 91 )
    						{
    							switch( status.support_scene_control )
    							{
    								default:
    								case 1:
    									holder.event_image_view.setImageDrawable(getResources().getDrawable(R.drawable.sceneremote_scene)) ;
    									break;
    								case 2:
    									holder.event_image_view.setImageDrawable(getResources().getDrawable(R.drawable.sceneremote_scene_button)) ;
    									break;
    								case 3:
    									holder.event_image_view.setImageDrawable(getResources().getDrawable(R.drawable.sceneremote_scene_swipe_d4)) ;
    									break;
    								case 4:
    									holder.event_image_view.setImageDrawable(getResources().getDrawable(R.drawable.sceneremote_scene_keypad)) ;
    									break;
    							}
    							break ;
    						}
    					}
    				}
    				break ;
    			}
    		}
        }
        else if( listItemInfo.isRoom )
        {
    		// Room rows take the name of the first room whose room_id equals the row's id, and
    		// then always get the room icon.
    		ArrayList<ZwaveRoomInfoData> local = zRoomData.ZwaveRoomAllInfoDataArray ;
    		int count = local.size() ;
    		for( int j = 0 ; j < count ; j++ )
    		{
    			int id = local.get( j ).room_id ;
    			int id_check = listItemInfo.id ;
    			if( id_check == id )
    			{
    				holder.event_status_txt.setText( local.get( j ).room_name ) ;
    				break ;
    			}
    		}
    		holder.event_image_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_room));
        }
        else if( listItemInfo.isScene )
        {
        	ArrayList<ZwaveSceneAllInfoData> local = zSceneData.ZwaveSceneAllInfoData ;
    		int count = local.size() ;
    		// With no scenes loaded, the row is collapsed and the method returns before the time
    		// and action text are set; getView then sets the row's height and visibility again
    		// from the mask filter.
    		if( count == 0 )
    		{
    			v.setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , 1 ) ) ;
    			v.setVisibility( View.GONE ) ;
    			return ;
    		}
    		for( int j = 0 ; j < count ; j++ )
    		{
    			int id = listItemInfo.id ;
    			if( id == local.get( j ).sceneID )
    			{
    				holder.event_status_txt.setText( local.get( j ).sceneName ) ;
    				break ;
    			}
    		}
    		holder.event_image_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_if));
        }
        
		holder.event_status_txt.setSelected( true ) ;
		
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" ) ;
		sdf.setTimeZone( TimeZone.getDefault() ) ;
		Date date = new Date() ;
		String time_str = sdf.format( date ) ;
		// The log time is in seconds since the epoch and is shown in GMT; the string formatted
		// from the current time in the default zone just above is replaced here.
		sdf.setTimeZone( TimeZone.getTimeZone( "GMT" ) ) ;
		// The L suffix keeps the product in long arithmetic, so a seconds value above 2,147,483
		// does not wrap, as it would if both operands were int.
		Date result_date = new Date( listItemInfo.time*1000L ) ;
		time_str = sdf.format( result_date ) ;
		// Drops the leading year and slash, turning the pattern yyyy/MM/dd HH:mm:ss into MM/dd
		// HH:mm:ss; the two substrings together equal substring(5).
		time_str = time_str.substring( 5 , 10 )+time_str.substring( 10 , time_str.length() ) ;
		holder.event_time_txt.setText( time_str ) ;
		
		// The second line shows checkActionNumber's text for the row's event and action.
		holder.event_trigger_txt.setText( checkActionNumber( listItemInfo ) ) ;
		
    }
    
    /**
     * Returns the text for an event code and, for most codes, sets the row icon. Code 39, unknown
     * codes and the default return an empty string. Codes with no icon set here leave the icon the
     * caller chose. event_des is not read.
     */
    public String checkEventNumber( int event , ImageView im_view , ZwaveLogEventObject listItemInfo ,
    								String event_des )
    {
    	ZwaveAllInfoData data ;
    	ArrayList<ZwaveAllInfoData> local ;
    	String event_text = "" ;
    	int i ;
    	int length ;
    	switch( event )
    	{
    		case 1: // 系統啟動
    			event_text = getString(R.string.system_start);
    			break;
    		case 2: //	正常開機
    			event_text = getString(R.string.normal_reboot);
    			break;
    		case 3: // 非法開機
    			event_text = getString(R.string.abnormal_reboot);
    			break;
    		case 4:// 有人在瀏覽
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_online_user));
    			// An id above 1 picks the plural viewers text, and 0 or 1 picks the singular one.
    			if(1 < listItemInfo.id)
        			event_text = getString(R.string.viewers_online) ;
        		else
        			event_text = getString(R.string.viewer_online) ;
    			break;
    		case 5:
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.new_home_sd_icon_dropbox));
    			event_text = getString(R.string.info_sdCard_record) ;
    			break;
    		case 6:
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.new_home_nas_icon_dropbox));
    			event_text = getString(R.string.info_nas_record) ;
    			break;
        	case 7:
        		im_view.setImageDrawable(getResources().getDrawable(R.drawable.new_home_playback_icon_dropbox));
        		event_text = getString(R.string.dropbox_record);
        		break;
    		case 8: // sd回放
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.new_home_sd_icon_dropbox));
    			event_text = getString(R.string.conmenu_get_sd_card_playback);
    			break;
    		case 9: // nas回放
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.new_home_nas_icon_dropbox));
    			event_text = getString(R.string.nas_playback);
    			break;
    		case 10:
    			event_text = getString(R.string.schedule_schedule_speaker_alarm);
    			break;
    		case 11:
    			event_text = getString(R.string.temperature_sensor);
    			break;
    		case 12:
    			event_text = getString(R.string.pir_sensor);
    			break;
    		case 13:
    			event_text = getString(R.string.motion_detector);
    			break;
    		case 14:
    			event_text = getString(R.string.sound_detector);
    			break;
    		case 15: // send email
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_email));
    			event_text = getString(R.string.schedule_sendemail);
    			break;
    		case 16: // 更新韌體
    			event_text = getString(R.string.firmware_upgrade);
    			break;
    		case 50:
    			event_text = getString(R.string.sd_card_format);
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_formatsd));
    			break;
    		case 51: // 云台预置点变化
    			event_text = getString(R.string.has_been_changed);
    			im_view.setImageResource(R.drawable.camera_partol_eventlog);
    			break;
    			
    		case 17:
    			event_text = getString(R.string.zwave_device_color_bulb) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_colorful));
    			break ;
    		case 18:
    			event_text = getString(R.string.zwave_device_door_lock) ;
    			// For the lock, action 6 shows the closed-door icon and every other action shows
    			// the open one.
    			if( 6 == listItemInfo.action )
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_door_close));
    			}
    			else
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_door_open));
    			}
    			break ;
    		case 19:
    			// flag is true only for action 6. The icon comes from iconSelectForSwitch for the
    			// first node in zData with the row's id; a node that is not found leaves the icon
    			// as it was.
    			boolean flag = false ;
    			event_text = getString(R.string.zwave_device_switch) ;
    			local = zData.ZwaveAllInfoDataArray ;
        		length = local.size() ;
        		for( i = 0 ; i < length ; i++ )
        		{
        			data = local.get( i ) ;
        			if( listItemInfo.id == data.node_id )
        			{
        				if( 6 == listItemInfo.action )
        				{
        					flag = true ;
        				}
        				iconSelectForSwitch( data , im_view , flag ) ;
        				break ;
        			}
        		}
    			break ;
    		case 20:
    			// The first status carrying any of the three flags decides the device kind, and
    			// within a status colorful is tested before curtain and curtain before buzzer, so
    			// a status with curtain and buzzer both set counts as curtain. No flag, or an
    			// unknown node, gives the plain dimmer icons.
    			boolean is_colorful_status_on = false ;
    			boolean is_curtain_status_on = false ;
    			boolean is_buzzer_status_on = false ;
    			
    			event_text = getString(R.string.dimmer_control) ;
    			i = 0 ;
	    		length = zData.ZwaveAllInfoDataArray.size() ;
	    		for( ; i < length ; i++ )
	    		{
	    			if( listItemInfo.id == zData.ZwaveAllInfoDataArray.get( i ).node_id ) break ;
	    		}
	    		
	    		if( i != length )
	    		{
		    		int count = zData.ZwaveAllInfoDataArray.get( i ).cmd_Status_list.size();
		    		for( int j = 0 ; j < count ; j++ )
		    		{
		    			if( 1 == zData.ZwaveAllInfoDataArray.get( i ).cmd_Status_list.get( j ).support_colorful )
		    			{
		    				is_colorful_status_on = true ;
		    				break ;
		    			}
			    		if( 1 == zData.ZwaveAllInfoDataArray.get( i ).cmd_Status_list.get( j ).support_curtain )
			    		{
			    			is_curtain_status_on = true ;
			    			break ;
			    		}
			    		if( 1 == zData.ZwaveAllInfoDataArray.get( i ).cmd_Status_list.get( j ).support_buzzer )
			    		{
			    			is_buzzer_status_on = true ;
			    			break ;
			    		}
		    		}
	    		}
	    		// Action 6 picks the on or open icon; every other action picks the off or closed
	    		// one.
	    		if( 6 == listItemInfo.action )
	    		{
	    			if( is_colorful_status_on )
	    			{
	    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_colorful));
	    			}
	    			else if( is_curtain_status_on )
	    			{
	    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_curtain_open));
	    			}
	    			else if( is_buzzer_status_on )
	    			{
	    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_sensor_alarm_on));
	    			}
	    			else
	    			{
	    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_dimmer_on));
	    			}
	    		}
	    		else
	    		{
	    			if( is_colorful_status_on )
	    			{
	    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_colorful_off));
	    			}
	    			else if( is_curtain_status_on )
	    			{
	    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_curtain_close));
	    			}
	    			else if( is_buzzer_status_on )
	    			{
	    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.scene_buzzer_d));
	    			}
	    			else
	    			{
	    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_dimmer_off));
	    			}
	    		}
    			break ;
    		case 21:
    			event_text = getString(R.string.zwave_device_general_purpose) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.sensorc_on));
    			break ;
    		case 22:
    			event_text = getString(R.string.zwave_device_smoke) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_smoke_on));
    			break ;
    		case 23:
    			event_text = getString(R.string.zwave_device_co) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.scene_co_on));
    			break ;
    		case 24:
    			event_text = getString(R.string.zwave_device_co2) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_camera));
    			break ;
    		case 25:
    			event_text = getString(R.string.zwave_device_heat) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_camera));
    			break ;
    		case 26:
    			event_text = getString(R.string.zwave_device_water) ;
    			if( 6 == listItemInfo.action )
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_flooded));
    			}
    			else
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.housenoflooding_scene));
    			}
    			break ;
    		case 27:
    			event_text = getString(R.string.zwave_device_freeze) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_camera));
    			break ;
    		case 28:
    			event_text = getString(R.string.zwave_device_tamper) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.tamper_on_scene));
    			checkActionNumber( listItemInfo ) ;
    			break ;
    		case 29:
    			event_text = getString(R.string.zwave_device_aux) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_camera));
    			break ;
    		case 30:
    			event_text = getString(R.string.zwave_device_door_window) ;
    			if( 6 == listItemInfo.action )
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_window_open));
    			}
    			else
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_window_close));
    			}
    			checkActionNumber( listItemInfo ) ;
    			break ;
    		case 31:
    			event_text = getString(R.string.zwave_device_tilt) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_camera));
    			break ;
    		case 32:
    			event_text = getString(R.string.zwave_device_motion) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_trigger));
    			checkActionNumber( listItemInfo ) ;
    			break ;
    		case 33:
    			event_text = getString(R.string.zwave_device_glass_break) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_glass_trigger));
    			break ;
    		case 34:
    			event_text = getString(R.string.zwave_device_intrusion) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_trigger));
    			checkActionNumber( listItemInfo ) ;
    			break ;
    		case 35:
    			event_text = getString(R.string.zwave_device_temperature) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_trigger));
    			checkActionNumber( listItemInfo ) ;
    			break ;
    		case 36:
    			event_text = getString(R.string.zwave_device_luminance) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_trigger));
    			checkActionNumber( listItemInfo ) ;
    			break ;
    		case 37:
    			event_text = getString(R.string.zwave_device_power) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_trigger));
    			checkActionNumber( listItemInfo ) ;
    			break ;
    		case 38:
    			event_text = getString(R.string.zwave_device_humidity) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_trigger));
    			checkActionNumber( listItemInfo ) ;
    			break ;
    		case 39:
    			event_text = "" ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_camera));
    			break ;
    		case 40:
    			event_text = getString(R.string.zwave_device_gas_meter) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.playback_event_camera));
    			break ;
    		case 41:
    			event_text = getString(R.string.zwave_device_water_meter) ;
    			if( 6 == listItemInfo.action )
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_flooded));
    			}
    			else
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.housenoflooding_scene));
    			}
    			break ;
    		case 42:
    			event_text = getString(R.string.zwave_device_thermostat) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.airconditioner_scene));
    			break ;
    		case 43:
    			event_text = getString(R.string.zwave_device_thermostat) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.airconditioner_scene));
    			break ;
    		case 44:
    			event_text = getString(R.string.zwave_device_thermostat) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.thermostat_c_scene));
    			break ;
    		case 45:
    			event_text = getString(R.string.zwave_device_barrier) ;
    			if( 6 == listItemInfo.action )
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.garage_door_open_scene));
    			}
    			else
    			{
    				im_view.setImageDrawable(getResources().getDrawable(R.drawable.garage_door_close_scene));
    			}
    			break ;
    		case 46:
    			event_text = getString(R.string.zwave_specific_remote_control) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.remote_scene));
    			break ;
    		case 47:
    			event_text = getString(R.string.zwave_device_panic) ;
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.panic_on_scene));
    			break ;
    		case 49:
    			event_text = getString(R.string.show_house_mode_history) ;
    			// The house-mode icon follows action 1, 2 or 4; any other action leaves the icon
    			// unchanged.
    			if(listItemInfo.action == 1)
            		im_view.setImageDrawable(getResources().getDrawable(R.drawable.modehome));
            	else if(listItemInfo.action == 2)
            		im_view.setImageDrawable(getResources().getDrawable(R.drawable.modesleep));
            	else if(listItemInfo.action == 4)
            		im_view.setImageDrawable(getResources().getDrawable(R.drawable.modeaway));
    			break;
    		default :
    			break ;
    	}
    	
    	return event_text ;
    }
  
    /**
     * Returns the text for the row's second line. House-mode rows (event 49) use their own
     * mapping, and an unmapped action gives an empty string.
     */
    public String checkActionNumber( ZwaveLogEventObject listItemInfo )
    {
    	String action_des = "" ;
    	int action_value = listItemInfo.action ;
    	
    	if( listItemInfo.event == 49 ){ // house mode
			if(action_value == 1)
            	action_des = getString(R.string.show_house_mode_history_home) ;
            else if(action_value == 2)
            	 action_des = getString(R.string.show_house_mode_history_sleep) ;
            else if(action_value == 4)
            	action_des = getString(R.string.show_house_mode_history_away) ;
		}else{
    	
	    	switch( action_value )
	    	{
	    		case 1:
	    			action_des = getString(R.string.armed) ;
	    			break ;
	    		case 2:
	    			action_des = getString(R.string.disarmed) ;
	    			break ;
	    		case 3:
	    			action_des = getString(R.string.scene_triggered) ;
	    			break ;
	    		case 4:
	    			action_des = getString(R.string.started) ;
	    			break ;
	    		case 5:
	    			action_des = getString(R.string.stopped) ;
	    			break ;
	    		case 6:
	    			// Door lock is checked before curtain, so a node flagged as both reads lock
	    			// and unlock. Nodes missing from zData fall through to the plain on and off
	    			// text.
	    			if( isDoorLock( listItemInfo ) ) action_des = getString(R.string.lock) ;
	    			else if( isCurtainByID( listItemInfo ) ) action_des = getString(R.string.open) ;
	    			else action_des = getString(R.string.on) ;
	    			break ;
	    		case 7:
	    			if( isDoorLock( listItemInfo ) ) action_des = getString(R.string.unlock) ;
	    			else if( isCurtainByID( listItemInfo ) ) action_des = getString(R.string.close) ;
	    			else action_des = getString(R.string.off) ;
	    			break ;
	    		case 8:
	    			action_des = getString(R.string.failed) ;
	    			break ;
	    		case 9:
	    			action_des = getString(R.string.excuted) ;
	    			break ;
	    		case 10:
	    			action_des = getString(R.string.push_alarmed) ;
	    			break ;
	    		case 11:
	    			action_des = getString(R.string.user_on) ;
	    			break ;
	    		case 12:
	    			action_des = getString(R.string.user_off) ;
	    			break ;
	    		case 13:
	    			action_des = getString(R.string.user_remove) ;
	    			break ;
	    		case 14:
	    			action_des = getString(R.string.system_remove) ;
	    			break ;
	    		default :
	    			break ;
	    	}
		}
    	return action_des ;
    }
    
    /**
     * True when the first node in zData with the row's id has a status whose support_door_lock
     * equals 1; a missing node gives false.
     */
    private boolean isDoorLock( ZwaveLogEventObject obj )
    {
    	boolean is_door_lock = false ;
    	int i = 0 ;
		int length = zData.ZwaveAllInfoDataArray.size() ;
		for( ; i < length ; i++ )
		{
			if( obj.id == zData.ZwaveAllInfoDataArray.get( i ).node_id ) break ;
		}
		if( i != length )
		{
			int count = zData.ZwaveAllInfoDataArray.get( i ).cmd_Status_list.size() ;
			for( int j = 0 ; j < count ; j++ )
			{
				if( 1 == zData.ZwaveAllInfoDataArray.get( i ).cmd_Status_list.get( j ).support_door_lock )
				{
					is_door_lock = true ;
					break ;
				}
			}
		}
		return is_door_lock ;
    }
    
    /**
     * True when the node's command list has a status whose support_curtain equals 1; a missing
     * node, which yields a null list, gives false.
     */
    private boolean isCurtainByID( ZwaveLogEventObject logEventObject )
    {
    	int nodeId = logEventObject.id ;
    	ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusList = getDeviceDataByID( nodeId ) ;
    	int size ;
    	if( cmdStatusList != null )
    	{
    		size = cmdStatusList.size() ;
    		for( int i = 0 ; i < size ; i++ )
    		{
    			if( cmdStatusList.get( i ).support_curtain == 1 )
    			{
    				return true ;
    			}
    		}
    	}
    	return false ;
    }
    
    
    /**
     * Returns the command list of the node with this id, or null. The loop does not stop at a
     * match, so when two entries share an id the last one wins, while isDoorLock uses the first.
     */
    private ArrayList<ZwaveAllInfoData.CmdStatus> getDeviceDataByID( int nodeId )
    {
    	ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusList = null ;
		for( ZwaveAllInfoData data : zData.ZwaveAllInfoDataArray )
		{
			if( nodeId == data.node_id )
			{
				cmdStatusList = data.cmd_Status_list ;
			}
		}
    	return cmdStatusList ;
    }
    
    @Override
    public void onDestroy()
    {
    	view = null ;
    	super.onDestroy();
    }
    
    /**
     * Every status that carries one of the flags sets the icon, so the last such status in the
     * list decides, and within one status the flags are tested in the order below. A list with no
     * flagged status leaves the icon unchanged.
     */
    public void iconSelectForSwitch( ZwaveAllInfoData data , ImageView im_view , boolean is_on )
    {
    	int count = data.cmd_Status_list.size() ;
    	for( int j = 0 ; j < count ; j++ )
    	{
    		ZwaveAllInfoData.CmdStatus status = data.cmd_Status_list.get( j ) ;
    		if( status.support_multichannal_switch > 0 )
    		{
    			if( is_on ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_wall_on));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_wall_off));
    		}
    		else if( status.support_wall_switch > 0 )
    		{
    			if( is_on ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.water_valve_on_scene));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.water_valve_off_scene));
    		}
    		else if( status.support_switch > 0 )
    		{
    			// Switches on a node with a garage flag use the basic-set icons instead of the
    			// power-plug icons.
    			if( isGarage( data ) )
    			{
    				if( is_on ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.basicset_on_scene));
    				else im_view.setImageDrawable(getResources().getDrawable(R.drawable.basicset_off_scene));
    			}
    			else if( is_on ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_power_plug_on));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_power_plug_off));
    		}
    		else if( status.support_colorful > 0 )
    		{
    			if( is_on ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_colorful));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_colorful_off));
    		}
    		else if( status.support_curtain > 0 )
    		{
    			if( is_on ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_curtain_open));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_curtain_close));
    		}
    		else if( status.support_door_lock > 0 )
    		{
    			if( is_on ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_door_open));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_door_close));
    		}
    		else if( status.support_buzzer > 0 )
    		{
    			if( is_on ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_scene_list_sensor_alarm_on));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.scene_buzzer_d));
    		}
    	}
    }
    
    /**
     * True when any status of the node has support_garage equal to 1.
     */
    private boolean isGarage( ZwaveAllInfoData data )
    {
    	for( ZwaveAllInfoData.CmdStatus status : data.cmd_Status_list )
    	{
    		if( status.support_garage == 1 )
    		{
    			return true ;
    		}
    	}
    	return false ;
    }
    
    /**
     * Picks a state icon for a device. Nodes with support_switch_type above 0 are classified from
     * their status flags; all others are treated as sensors and read from their smoke and humidity
     * statuses. The flags use -1 for absent and 1 for present.
     */
    public void iconSelect( ZwaveAllInfoData data , ImageView im_view )
    {
    	int count = data.cmd_Status_list.size() ;
    	if( data.support_switch_type > 0 )
    	{
    		int is_switch = -1 ;
    		int is_colorful = -1 ;
    		int is_dimmer = -1 ;
    		int on_off_status = -1 ;
    		int is_curtain = -1 ;
    		int is_door_lock = -1 ;
    		int is_buzzer = -1 ;
    		for( int j = 0 ; j < count ; j++ )
    		{
    			ZwaveAllInfoData.CmdStatus status = data.cmd_Status_list.get( j ) ;
    			int found_index ;
    			// Within one status the kinds are tested in this order, so a status with both
    			// switch and curtain flags counts only as a switch. Across statuses, each kind's
    			// flag stays set once it has been set.
    			if( status.support_switch > 0 )
    			{
    				found_index = j ;
    				is_switch = 1 ;
    				if( status.support_multilevel_switch > 0 ) is_dimmer = 1 ;
    			}
    			else if( status.support_colorful > 0 )
    			{
    				found_index = j ;
    				is_colorful = 1 ;
    			}
    			else if( status.support_curtain > 0 )
    			{
    				found_index = j ;
    				is_curtain = 1 ;
    			}
    			else if( status.support_door_lock > 0 )
    			{
    				found_index = j ;
    				is_door_lock = 1 ;
    			}
    			else if( status.support_buzzer > 0 )
    			{
    				found_index = j ;
    				is_buzzer = 1 ;
    			}
    			else
    			{
    				found_index = -1 ;
    			}
    			// on_off_status becomes 1 once any status reports a value above 0; the colorful
    			// override below can change it afterwards.
    			if( status.cmd_on_off_status > 0 ) on_off_status = 1 ;
    			// colorful bulbs take their on/off state from command class 38
    			if( -1 != found_index && is_colorful > 0 )
    			{
    				// Once a colorful status has been seen, every later status that matches a kind
    				// re-reads the first class-38 status, whose value replaces on_off_status (0
    				// when it is not above 0). Without a class-38 status, the value from the loop
    				// stays.
    				int level_count = data.cmd_Status_list.size() ;
    				for( int k = 0 ; k < level_count ; k++ )
    				{
    					ZwaveAllInfoData.CmdStatus level = data.cmd_Status_list.get( k ) ;
    					if( 38 == level.cmd_class )
    					{
    						if( level.cmd_on_off_status > 0 ) on_off_status = level.cmd_on_off_status ;
    						else on_off_status = 0 ;
    						break ;
    					}
    				}
    			}
    		}
    		// Priority when several kinds are present: switch with colorful, switch with dimmer,
    		// plain switch, curtain, door lock, buzzer, then the generic switch icon.
    		if( is_switch > 0 && is_colorful > 0 )
    		{
    			if( on_off_status > 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_colorful_info));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_colorful_info_off));
    		}
    		else if( is_switch > 0 && is_dimmer > 0 )
    		{
    			if( on_off_status > 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_on));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_dimmer_info_off));
    		}
    		else if( is_switch > 0 )
    		{
    			// A switch with support_other_type 1 gets the wall icons; other switches get the
    			// power-plug icons.
    			if( 1 == data.support_other_type )
    			{
    				if( on_off_status > 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_wall_on_scene_list));
    				else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_wall_off_scene_list));
    			}
    			else if( on_off_status > 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_on));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch_power_plug_off));
    		}
    		else if( is_curtain > 0 )
    		{
    			if( on_off_status > 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_curtain_on_info));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_curtain_off_info));
    		}
    		else if( is_door_lock > 0 )
    		{
    			// For a lock, an on value shows the closed-door icon.
    			if( on_off_status > 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_door_close_scene_list));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_door_open_scene_list));
    		}
    		else if( 1 == is_buzzer )
    		{
    			// -1 remains only when no status reported a value above 0 and no class-38 value
    			// was copied, and only -1 gives the open buzzer icon; 0 or 1 gives the idle icon.
    			if( on_off_status < 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_buzzer_open));
    			else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_buzzer_idle));
    		}
    		else
    		{
    			im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_switch));
    		}
    		return ;
    	}
    	// Sensor path: the last status flagged smoke supplies smoke_status, and the last one
    	// flagged humidity supplies flood_status; a status with both flags counts as smoke. -1
    	// means not found, so smoke wins over flood, and a node with neither gets the generic
    	// sensor icon.
    	int smoke_status = -1 ;
    	int flood_status = -1 ;
    	for( int j = 0 ; j < count ; j++ )
    	{
    		ZwaveAllInfoData.CmdStatus status = data.cmd_Status_list.get( j ) ;
    		if( status.support_smoke > 0 ) smoke_status = status.cmd_on_off_status ;
    		else if( status.support_humidity > 0 ) flood_status = status.cmd_on_off_status ;
    	}
    	if( -1 < smoke_status )
    	{
    		if( smoke_status > 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_smoke_on_info));
    		else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_smoke_off_info));
    	}
    	else if( -1 < flood_status )
    	{
    		if( flood_status > 0 ) im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_flooded_info));
    		else im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_unflooded_info));
    	}
    	else
    	{
    		im_view.setImageDrawable(getResources().getDrawable(R.drawable.zwave_info_icon_sensor));
    	}
    }
    
	/**
	 * Set by send_zwave_cmd just before the task starts. req_type and send_cmd_data go into the
	 * packet, and send_zwave_type tells onPostExecute how to parse the reply.
	 */
	int[] req_type ;
	int[] send_cmd_data ;
	int send_zwave_type ;
	/**
	 * Device holder created by the command-59 reply. The command-51 reply appends its nodes to it,
	 * so 51 must only follow 59; mHandler message 2 also reads it.
	 */
	ZwaveParseData zData_get ;
	ZwaveRoomInfoData zRoomData_get ;
	ZwaveSceneParseData zSceneData_get ;

	
    /**
     * Sends one Z-Wave command built from req_type and send_cmd_data to the local relay, waits for
     * a single reply and hands it to onPostExecute, which checks it and parses it on a worker
     * thread. doInBackground returns null on a time-out or socket error.
     */
    private class zwave_binery_on_off extends AsyncTask<String,Void,byte[]> {
 
    	protected void onPreExecute(){
    		super.onPreExecute();
    	}

    	@Override
    	protected byte[] doInBackground(String... arg0)
    	{
    		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    		final Byte zero = (byte) 0;
    		final String Uid = arg0[0] ;
    		// A local socket that shadows the field, so this request never shares a socket with
    		// the log and mask tasks; the finally block closes it on every path.
    		DatagramSocket sock_6037 = null ;
    		
    		try
    		{ 					
    			sock_6037 = new DatagramSocket();
    			// After 43 seconds without a reply, receive throws SocketTimeoutException, an
    			// InterruptedIOException, and the task returns null, which onPostExecute shows as
    			// a time-out.
    			sock_6037.setSoTimeout(43000);
    			
    			//Getting data
    			ByteArrayList.list = new ArrayList<Byte>();
    			// Packet layout: two magic bytes, a two-byte length filled in after the body is
    			// built, a version byte, then the entries added through add2 and a closing 0xfe.
    			// ByteArrayList.list is static, so it is replaced at the start of each build.
    			ByteArrayList.list.add((byte)0xab);//Magic id 1
    			ByteArrayList.list.add((byte)0xcd);//Magic id 2
    			ByteArrayList.list.add(zero);//Data Length high bytes
    			ByteArrayList.list.add(zero);//Data Length low bytes
    			ByteArrayList.list.add((byte)0x02);//Version
    			ByteArrayList.add2( 0xfd );
    			ByteArrayList.add2( 0x01 , channel_number , 1 );
    			ByteArrayList.add2( 0x02 , Uid );
    			ByteArrayList.add2( 0x0e , Admin_data[0] );
    			ByteArrayList.add2( 0x0f , Admin_data[1] );
        		ByteArrayList.add2( 0xf8, req_type , req_type.length ) ;
        		ByteArrayList.add2( 0xf9 , send_cmd_data , send_cmd_data.length ) ;
    			// End of data
    			
    			ByteArrayList.list.add((byte)0xfe);
    			
    			// The length field counts every byte after the first four, high byte first: a
    			// 60-byte packet stores 56 as 0x00, 0x38.
    			int totalSize = ByteArrayList.list.size() ;
    			int dataLen = ( totalSize - 4 ) ;
    			ByteArrayList.list.set( 2 , (byte)( dataLen>>8 ) );//Data Length high bytes
    			ByteArrayList.list.set( 3 , (byte)( dataLen&0xff ) );//Data Length low bytes
    			byte[] bytes = ByteArrayList.getByteArray();
    			
    			try
    			{
    				// The relay listens on the loopback address at port 6037, so the packet goes
    				// to this device rather than straight to the camera.
    				InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
    				
    				DatagramPacket packet_6037 = new DatagramPacket(bytes,
    						totalSize,
    						inetAddress,
    						6037);

    				try
    				{
    					sock_6037.send(packet_6037);

    					// The reply goes into a 1 MiB buffer and the whole buffer is returned;
    					// bytes past the reply stay 0, and parseReply reads by offsets from the
    					// start.
    					byte[] rxMsg = new byte[0x100000];
    					DatagramPacket recva_6037 = new DatagramPacket(rxMsg , rxMsg.length );
    					{
    						sock_6037.setReceiveBufferSize(0x100000);
    						sock_6037.receive(recva_6037);
    						
    						sock_6037.close();
    						return rxMsg;
    						
    					}
    				}
    				catch( InterruptedIOException iioe )
    				{
    					Log.i(_TAG,"b sock.receive timeout!!!" );

    				}
    				catch (IOException ie) {
    					Log.e(_TAG, "IOException, ie = " + ie.toString());
    				}
    			} catch (UnknownHostException uhe) {
    				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
    			}
    		} catch (SocketException se) {
    			Log.e(_TAG, "SocketException = " +  se.toString());
    		}
			 finally
    		{
    			if( sock_6037 != null ) sock_6037.close() ;
    		}
    		
    		return null ;
    	}

    	protected void onPostExecute(final byte[] rxMsg)
    	{
    		if( rxMsg != null )
			{
				int fail_code = parseReply( rxMsg ) ;
				// A header error (-1 to -3) or a failure reason from the reply goes to
				// selete_show_dialog_type, which for commands 59 and 51 shows the authentication
				// dialog on 26 and the time-out dialog otherwise.
				if( fail_code != 0 )
				{
					selete_show_dialog_type( send_zwave_type , fail_code ) ;
				}
				else
				{
					// The 51 reply only adds nodes: a non-empty list is appended to zData_get and
					// published, and message 2 follows either way, reusing the room holder built
					// from the 59 reply.
					if( send_zwave_type == 51 )
					{
						ZwaveParseData parse = new ZwaveParseData() ;
						parse.setRxMsg( rxMsg ) ;
						parse.setDeviceParseListener( new ZwaveParseData.DeviceParseListener()
						{
							@Override
							public void onParseFinish( ArrayList<ZwaveAllInfoData> zwaveAllInfoDataList,
													   ArrayList<ZwaveRoomInfoData> zwaveRoomAllInfoDataList,
													   ArrayList<ZwaveSceneAllInfoData> zwaveSceneAllInfoDataList )
							{
								if( zwaveAllInfoDataList.size() > 0 )
								{
									zData_get.ZwaveAllInfoDataArray.addAll( zwaveAllInfoDataList ) ;
									zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size() ;
									shareData.deviceData = zData_get ;
								}
								mHandler.sendEmptyMessage( 2 ) ;
							}
						} ) ;
						// Parsing runs on its own thread. Results reach the UI through mHandler
						// messages; a reply the parser rejects calls no listener and is told as
						// a failed request.
						new Thread( () -> {
							parse.run() ;
							if( parse.failedReason != 0 ) runOnUiThread( () -> selete_show_dialog_type( 51 , parse.failedReason ) ) ;
						} ).start() ;
					}
					else if( send_zwave_type == 59 )
					{
						// A new holder replaces any earlier one before parsing starts, so the
						// listener, the worker thread and mHandler all see the same object.
						zData_get = new ZwaveParseData() ;
						zData_get.setRxMsg( rxMsg ) ;
						zData_get.setDeviceParseListener( new ZwaveParseData.DeviceParseListener()
						{
							@Override
							public void onParseFinish( ArrayList<ZwaveAllInfoData> zwaveAllInfoDataList,
													   ArrayList<ZwaveRoomInfoData> zwaveRoomAllInfoDataList,
													   ArrayList<ZwaveSceneAllInfoData> zwaveSceneAllInfoDataList )
							{
								// The listener is called only after a clean parse; a failed one
								// is told after run() below.
								if( zData_get.failedReason == 0 )
								{
									// The three parsed lists become new shared holders, each with
									// its count taken from the list size.
									zData_get.ZwaveAllInfoDataArray = zwaveAllInfoDataList ;
									zData_get.node_count = zwaveAllInfoDataList.size() ;
									shareData.deviceData = zData_get ;
									zRoomData_get = new ZwaveRoomInfoData() ;
									zRoomData_get.ZwaveRoomAllInfoDataArray = zwaveRoomAllInfoDataList ;
									zRoomData_get.room_count = zwaveRoomAllInfoDataList.size() ;
									shareData.roomData = zRoomData_get ;
									zSceneData_get = new ZwaveSceneParseData() ;
									zSceneData_get.ZwaveSceneAllInfoData = zwaveSceneAllInfoDataList ;
									zSceneData_get.sceneCount = zwaveSceneAllInfoDataList.size() ;
									shareData.sceneData = zSceneData_get ;
									// for zwave update
									if( zData_get.totalNodeCount > 30 ) // more than 30 devices
									{
										mHandler.sendEmptyMessage( 1 ) ;
									}
									else
									{
										mHandler.sendEmptyMessage( 2 ) ; // next request for room name
									}
								}
							}
						} ) ;
						new Thread( () -> {
							zData_get.run() ;
							if( zData_get.failedReason != 0 ) runOnUiThread( () -> selete_show_dialog_type( 59 , zData_get.failedReason ) ) ;
						} ).start() ;
					}
				}
			}
			// No reply (a time-out or a socket error) is told as a time-out; its OK closes the
			// screen.
			else if( ! isFinishing() )
			{
				onCreateDialog( Time_Out ).show() ;
			}
    	}
    	
    	/**
		 * parse received packet
		 */
		int parseReply( byte[] pkt ) 
	    {
	    	// Checks the header and then reads the reply's entries. Returns 0 for success, -1 for
	    	// a bad magic, -2 when byte 6 isn't 1, -3 when byte 5 isn't 0xfe, and otherwise the
	    	// reply's failure reason, which stays 1 when no 0x0a entry is present.
	    	int ret = -1;

			if( ( pkt[0] != (byte)0xab )||( pkt[1] != (byte)0xcd ) )
			{
	    		ret = -1; // magic id incorrect
				Log.e( _TAG , String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1] ) ) ;
			}
	    	else if( pkt[6] != 0x01 )  //message format version, NOT data version
	    	{
	    		ret = -2; // message format version incorrect
	    		Log.e( _TAG , String.format( "message format version %d incorrect", pkt[6] ) ) ;
	    	}
	    	else if( ( Utility.toUnsigned( pkt[5] ) != 0xfe ) )    	
	    	{
				ret = -3; // not GSS_MSG_TRANSPARENT_REP
				Log.e( _TAG , String.format( "message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe ) ) ;
	    	}
	    	else
	    	{
				// Length from bytes 2 and 3, high byte first: 0x01, 0x2c gives 300.
				int length = ( Utility.toUnsigned( pkt[2] ) << 8 ) + ( Utility.toUnsigned( pkt[3] ) );	
	    		ret = 1; // 預設失敗 
	    		
	    		if( NewHomeListPage.Debug_only )
	    		{
					for( int j = 0 ; j < length ; j++ )
					{
						Log.i( _TAG , String.format( "data [%d] = 0x%x", j, pkt[j] ) ) ;
					}
	    		}
	    		
				// a non-zero deverr (0x66) still counts as success
	    		int respLeng ;
		    	int responseCode = 1 ; // 预设失败
				int failedReason = 1 ;
		    	int deverr = 0 ;
				// Walks entries made of a type byte, a length byte and that many value bytes,
				// starting at offset 6 and stopping once the offset reaches the header length. An
				// entry at offset 10 with length 2 moves the walk to offset 14, and unknown types
				// are skipped by their length.
				for( int i = 6 ; i < length ; i += ( respLeng + 2 ) )
				{
		    		respLeng = Utility.toUnsigned( pkt[i+1] ) ;
					switch( pkt[i] )
					{
				    	case 0x09:
				    		responseCode = ( pkt[i+2] ) ;		
				    		break;
				    	case 0x0a:
							failedReason = ( pkt[i+2] ) ;		
				    		break;
				    	case 0x66:
			    			// Two bytes, high byte first; any non-zero value makes the reply count
			    			// as a success below.
			    			deverr = ( (Utility.toUnsigned( pkt[i+2] ) << 8 ) + ( Utility.toUnsigned( pkt[i+3] ) ) ) ;
				    		break;
					}
				}
				
				if(deverr != 0)
				{
					responseCode = 0 ;
					failedReason = 0 ;
				}
				Log.d( _TAG , "Parse done!" ) ;
				// Only responseCode decides the outcome: a response code of 3 with no 0x0a entry
				// returns 1.
				if( responseCode == 0 ) 
				{
					ret = 0;
					
					byte modelID = 0 ;
					
					Log.i( _TAG , String.format( "Play success! modelID = %d", modelID ) ) ;
				}
				else // failed
				{
					Log.e( _TAG , String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason ) ) ;
					ret = failedReason ;
				}
			}
	    	
	    	return ret ;
	    }
    }


	/**
	 * Requests one log segment for the camera id through the relay, using the sock_6037 field. On
	 * success it saves remembered credentials, starts the mask request and merges the parsed
	 * entries into dataArrayList; on failure it shows a message.
	 */
	private class SendGetLogEventRequest extends AsyncTask<String,Void,byte[]> {

 
		@Override
		protected byte[] doInBackground(String... arg0)
		{
			final Byte zero = (byte) 0;
			final String Uid = arg0[0] ;
			
			try
			{ 					
				sock_6037 = new DatagramSocket();
				sock_6037.setSoTimeout(43000);
				
				//Getting data
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xab);//Magic id 1
				ByteArrayList.list.add((byte)0xcd);//Magic id 2
				ByteArrayList.list.add(zero);//Data Length high bytes
				ByteArrayList.list.add(zero);//Data Length low bytes
				ByteArrayList.list.add((byte)0x02);//Version
				ByteArrayList.add2( 0xfd );
				ByteArrayList.add2( 0x01 , channel_number , 1 );
				ByteArrayList.add2( 0x02 , Uid );
				ByteArrayList.add2( 0x0e , Admin_data[0] );
				ByteArrayList.add2( 0x0f , Admin_data[1] );
				ByteArrayList.add2(0xf8, req_get_type, req_get_type.length);
				// The segment index is the last of the eight payload values and is read from the
				// field when the packet is built in the background.
				ByteArrayList.add2( 0xf9 , new int[]{ 0x00, 0x6a, 0x00, 0x04, 0x00, 0x00, 0x00, setSegmentIndex } , 8 );
				// End of data
				
				ByteArrayList.list.add((byte)0xfe);
				
				int totalSize = ByteArrayList.list.size() ;
				int dataLen = ( totalSize - 4 ) ;
				ByteArrayList.list.set( 2 , (byte)( dataLen>>8 ) );//Data Length high bytes
				ByteArrayList.list.set( 3 , (byte)( dataLen&0xff ) );//Data Length low bytes
				byte[] bytes = ByteArrayList.getByteArray();
				
				try
				{
					InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
					
					DatagramPacket packet_6037 = new DatagramPacket(bytes,
							totalSize,
							inetAddress,
							6037);

					try
					{
						sock_6037.send(packet_6037);

						byte[] rxMsg = new byte[0x100000];
						DatagramPacket recva_6037 = new DatagramPacket(rxMsg , rxMsg.length );
						{
							sock_6037.setReceiveBufferSize(0x100000);
							sock_6037.receive(recva_6037);

							return rxMsg;
							
						}
					}
					catch( InterruptedIOException iioe )
					{
						Log.i(_TAG,"b sock.receive timeout!!!" );

					}
					catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " +  se.toString());
			}
			
			return null ;
		}

		protected void onPostExecute(final byte[] rxMsg)
		{
			// With no reply, only the progress dialog is dismissed; dataArrayList and the adapter
			// stay as they were, and no message is shown.
			if(rxMsg==null){
	    	
	    	
				if(custom_dialog != null){
					try {
						if(custom_dialog.isShowing())
							custom_dialog.dismiss();
					} catch (IllegalArgumentException e) {
						Log.i(_TAG, e.toString());
					}catch (NullPointerException e) {
						Log.i(_TAG, e.toString());
					}catch (WindowManager.BadTokenException e) {
						Log.i(_TAG, e.toString());
					}
				}
				Log.e( "william", "rxmsg=null" ) ;
				
			}else{
				
				Log.e( "william", "rxmsg" ) ;
				
				int fail_code = parseReply( rxMsg ) ;
				if( fail_code == 0 )
				{
					// When the login is remembered, the credentials that just worked are written
					// into cd and into the Realm CameraInfo row with the same camId;
					// executeTransaction runs on this thread, and the instance is closed right
					// after.
					if( cd.save_admin == 1 )
					{
						cd.save_account = Admin_data[0] ;
						cd.save_password = Admin_data[1] ;
						Realm realm = Realm.getDefaultInstance();
						realm.executeTransaction(realm1 -> {
							CameraInfo cameraInfo = realm1.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
							if (cameraInfo != null) {
								cameraInfo.setSave_account(cd.save_account);
								cameraInfo.setSave_password(cd.save_password);
								needUpdateDataBase = false ;
							}
						});
						realm.close();
					}

					// The mask request starts before the entries are merged, but its onPostExecute
					// also runs on the main thread and cannot start until this method returns, so
					// it sees the merged list.
					new SendGetLogMaskRequest().execute(cd.camId);
					
					ZwaveLogEventData zwaveLogList = new ZwaveLogEventData(rxMsg);
					ArrayList<ZwaveLogEventObject> arrayList = zwaveLogList.logEventObjectArrayList;

					int length = arrayList.size() ;
					Log.e( "william", "length = " + length ) ;
					Log.e( _TAG , "length = " + length ) ;
					if( length > 0 )
					{
						// A top reload replaces the list. Otherwise the segment's entries go in
						// front, and the reversed adapter shows them at the bottom.
						if( gotoGetTopEvent )
						{
							gotoGetTopEvent = false;
							dataArrayList.clear();
							dataArrayList.addAll(arrayList);
						}
						else
						{
							dataArrayList.addAll(0,arrayList);
						}
						
						// Integer division by 1000: a total of 2,500 gives 2, and totals from
						// 8,000 to 8,999 give 8, which is cut to 7. Bottom overscroll stops at
						// this index.
						maxSegmentIndex = zwaveLogList.logEventTotalSize / 1000 ;
						if( 8 == maxSegmentIndex )
							maxSegmentIndex = 7 ;
						// While currentSegmentIndex is above 0, each reply lowers it by one and
						// starts another request, returning before the trailing log lines.
						if(currentSegmentIndex != 0){
							currentSegmentIndex--;
							getZwaveLogEvent(currentSegmentIndex) ;
							return ;
						}
					}
					else
					{
	
						// An empty segment is reported as a failure, and its OK closes the screen;
						// the mask request started above still runs.
						if(custom_dialog != null){
							try {
								if(custom_dialog.isShowing())
									custom_dialog.dismiss();
							} catch (IllegalArgumentException e) {
								Log.i(_TAG, e.toString());
							}catch (NullPointerException e) {
								Log.i(_TAG, e.toString());
							}catch (WindowManager.BadTokenException e) {
								Log.i(_TAG, e.toString());
							}
						}
							new MsgDialog( ZwaveLogEvent.this, R.string.error, R.string.get_settings_failed,false, R.string.ok,
									   ( di, i ) -> finish() ).Show() ;
					}
					
				}
				else
				{
	
					Log.e( "william", "el" + fail_code ) ;
	
					if(custom_dialog != null){
						try {
							if(custom_dialog.isShowing())
								custom_dialog.dismiss();
						} catch (IllegalArgumentException e) {
							Log.i(_TAG, e.toString());
						}catch (NullPointerException e) {
							Log.i(_TAG, e.toString());
						}catch (WindowManager.BadTokenException e) {
							Log.i(_TAG, e.toString());
						}
					}
					// Fail codes 4, 5 and 26 have their own messages; every other code, including
					// the header codes -1 to -3, gets the generic one.
					int errId = 0 ;
					switch (fail_code)
					{
						case 4:
							errId = R.string.settings_updated_failed ;
							break ;
						case 5:
							errId = R.string.get_settings_failed ;
							break ;
						case 26:
							errId = R.string.usernameerror ;
							break;
						default:
							errId = R.string.getsettings_get_Other_settings_failed ;
					}
					Log.e( "mCamView-ZwaveLogEvent", "Faield reason = " + fail_code + ". errId = " + errId ) ;
					// Code 26 leads back to the authentication dialog; every other failure closes
					// the screen on OK.
					if( fail_code == 26 )
					{
						new MsgDialog( ZwaveLogEvent.this, R.string.error, errId,false, R.string.ok,
								   ( di, i ) -> onCreateDialog( Authentication_dialog ) ).Show() ;
					}
					else
					{
						new MsgDialog( ZwaveLogEvent.this, R.string.error, errId,false, R.string.ok,
									   ( di, i ) -> finish() ).Show() ;
					}

				}
			}
			Log.i( _TAG , "list size = " + total_count ) ;
			Log.e( "william", "total_count = " + total_count ) ;
		}
		
		/**
		 * parse received packet
		 */
		int parseReply(byte[] pkt) 
		{
			int ret = -1;
			if( ( pkt[0] != (byte)0xab )||( pkt[1] != (byte)0xcd ) )
			{
				ret = -1; // magic id incorrect
				Log.e( _TAG , String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1] ) ) ;
			}
			else if( pkt[6] != 0x01 )  //message format version, NOT data version
			{
				ret = -2; // message format version incorrect
				Log.e( _TAG , String.format( "message format version %d incorrect", pkt[6] ) ) ;
			}
			else if( ( Utility.toUnsigned( pkt[5] ) != 0xfe ) )    	
			{
				ret = -3; // not GSS_MSG_TRANSPARENT_REP
				Log.e( _TAG , String.format( "message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe ) ) ;
			}
			else
			{
				int length = ( Utility.toUnsigned( pkt[2] ) << 8 ) + ( Utility.toUnsigned( pkt[3] ) );	
				ret = 1; // 預設失敗 
				
				// Dumps the first 200 bytes whatever the debug flag; this never reads past the
				// end, because every reply buffer is 0x100000 bytes.
				for(int j=0;j<200;j++){
					
					Log.i( _TAG , String.format( "data [%d] = 0x%x", j, pkt[j] ) ) ;					
				}
				
				// a non-zero deverr (0x66) still counts as success
				int respLeng ;
		    	int responseCode = 1 ; // 预设失败
				int failedReason = 1 ;
		    	int deverr = 0 ;
				for( int i = 6 ; i < length ; i += ( respLeng + 2 ) )
				{
		    		respLeng = Utility.toUnsigned( pkt[i+1] ) ;
					switch( pkt[i] )
					{
				    	case 9:
				    		responseCode = ( pkt[i+2] ) ;		
				    		break;
				    	case 0xa:
							failedReason = ( pkt[i+2] ) ;		
				    		break;
				    	case 0x66:
			    			deverr = ( (Utility.toUnsigned( pkt[i+2] ) << 8 ) + ( Utility.toUnsigned( pkt[i+3] ) ) ) ;
				    		break;
					}
				}
				
				if(deverr != 0)
				{
					responseCode = 0 ;
					failedReason = 0 ;
				}
				Log.d( _TAG , "Parse done!" ) ;
				
				if( responseCode == 0 ) 
				{
					ret = 0;
					
					byte modelID = 0 ;
					
					Log.i( _TAG , String.format( "Play success! modelID = %d", modelID ) ) ;
				}
				else // failed
				{
					Log.e( _TAG , String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason ) ) ;
					ret = failedReason ;
				}
			}
			
			return ret ;
		}
	}
    
    
    @Override
    protected void onActivityResult( int requestCode , int resultCode , Intent data )
    {
    	// Any return from the mask editor clears the list and reloads from segment 0; the log
    	// reply then starts a fresh mask read, which applies the new mask.
    	if( requestCode == 23 )
    	{
			if( !custom_dialog.isShowing() ) custom_dialog.show();
			dataArrayList.clear() ;
			setSegmentIndex = 0;
			getZwaveLogEvent( setSegmentIndex ) ;
    	}
    	super.onActivityResult( requestCode , resultCode , data );
    }
    
    /**
     * Reads the gateway's log mask after each successful log reply, rebuilds eventMaskFilter,
     * drops filtered rows from dataArrayList and publishes the list size to the adapter; every
     * path dismisses the progress dialog.
     */
    private class SendGetLogMaskRequest extends AsyncTask<String,Void,byte[]> 
	{


		@Override
		protected byte[] doInBackground(String... arg0) 
		{
			final Byte zero = (byte) 0;
			final String Uid = arg0[0] ;
			
			try 
			{ 					
				sock_6037 = new DatagramSocket();
				sock_6037.setSoTimeout(43000);
				//Getting data
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xab);//Magic id 1
				ByteArrayList.list.add((byte)0xcd);//Magic id 2
				ByteArrayList.list.add(zero);//Data Length high bytes
				ByteArrayList.list.add(zero);//Data Length low bytes
				ByteArrayList.list.add((byte)0x02);//Version
				ByteArrayList.add2( 0xfd );
				ByteArrayList.add2( 0x01 , channel_number , 1 );
				ByteArrayList.add2( 0x02 , Uid );
				// Credentials come from cd rather than Admin_data; both hold the same values once
				// getZwaveLogEvent or the authentication dialog has run.
				ByteArrayList.add2( 0x0e , cd.save_account );
				ByteArrayList.add2( 0x0f , cd.save_password );
				ByteArrayList.add2( 0xf8 , req_get_type , req_get_type.length );
				// onPostExecute searches the reply for this same 0x6c value (108) to locate the
				// mask.
				ByteArrayList.add2( 0xf9 , new int[]{ 0x00, 0x6c, 0x00, 0x00 } , 4 );
				// End of data
				
				ByteArrayList.list.add((byte)0xfe);
				
				int totalSize = ByteArrayList.list.size() ;
				int dataLen = ( totalSize - 4 ) ;
				ByteArrayList.list.set( 2 , (byte)( dataLen>>8 ) );//Data Length high bytes
				ByteArrayList.list.set( 3 , (byte)( dataLen&0xff ) );//Data Length low bytes
				byte[] bytes = ByteArrayList.getByteArray();
				
				try
				{
					InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
					
					DatagramPacket packet_6037 = new DatagramPacket(bytes, 
							totalSize, 
							inetAddress, 
							6037);
					
					try
					{
						sock_6037.send(packet_6037);
						
						byte[] rxMsg = new byte[0x100000];
						DatagramPacket recva_6037 = new DatagramPacket(rxMsg , rxMsg.length );
						{
							sock_6037.setReceiveBufferSize(0x100000);
							sock_6037.receive(recva_6037);
							
							return rxMsg;
							
						}
					}
					catch( InterruptedIOException iioe )
					{
						Log.i(_TAG,"b sock.receive timeout!!!" );
						
					}
					catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}			
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " +  se.toString());
			}
			
			return null ;
		}


		protected void onPostExecute(final byte[] rxMsg)
		{
			if(rxMsg!=null)
			{
				int fail_code = parseReply( rxMsg ) ;
				if( fail_code == 0 )
				{
					int index = -1 ;
					// Finds the first byte equal to 108 at offset 6 or later and reads the mask
					// six bytes after it: a 108 at offset 40 gives the mask byte at offset 46.
					// Without such a byte, the previous filter stays.
					for( int i = 6 ; i < rxMsg.length ; i++ )
					{
						if(  108 == Utility.toUnsigned( rxMsg[ i ] ) ) // log mask read reply
						{
							index = i + 6 ;
							break ;
						}
					}
					if( -1 != index )
					{
						int maskValue = Utility.toUnsigned( rxMsg[ index ] ) ;
						Log.i( _TAG , "Mask value = " + maskValue ) ;
						
						eventMaskFilter = new ZwaveEventMaskData(maskValue);
						
						// Iterates over a copy so that removing from dataArrayList doesn't throw
						// ConcurrentModificationException; remove(Object) drops the first equal
						// entry.
						for (ZwaveLogEventObject zLogEventObj : new ArrayList<ZwaveLogEventObject>(dataArrayList))
						{
							if (isFilter(zLogEventObj))
								dataArrayList.remove(zLogEventObj);
						}
					}
						
					if(custom_dialog != null){
						try {
							if(custom_dialog.isShowing())
								custom_dialog.dismiss();
						} catch (IllegalArgumentException e) {
							Log.i(_TAG, e.toString());
						}catch (NullPointerException e) {
							Log.i(_TAG, e.toString());
						}catch (WindowManager.BadTokenException e) {
							Log.i(_TAG, e.toString());
						}
					}
				}
				else
				{
					if(custom_dialog != null){
						try {
							if(custom_dialog.isShowing())
								custom_dialog.dismiss();
						} catch (IllegalArgumentException e) {
							Log.i(_TAG, e.toString());
						}catch (NullPointerException e) {
							Log.i(_TAG, e.toString());
						}catch (WindowManager.BadTokenException e) {
							Log.i(_TAG, e.toString());
						}
					}
				}
				// The only place the adapter count changes, so rows from a log reply appear here,
				// after the mask step; total_count gets the same value for onScroll.
				listAdapter.count = total_count = dataArrayList.size();
				listAdapter.notifyDataSetChanged();
			}
			else
			{
				// No reply (a time-out or a socket error): the rows read are shown as for a
				// refused mask read, and the progress dialog goes.
				if(custom_dialog != null){
					try {
						if(custom_dialog.isShowing())
							custom_dialog.dismiss();
					} catch (IllegalArgumentException e) {
						Log.i(_TAG, e.toString());
					}catch (NullPointerException e) {
						Log.i(_TAG, e.toString());
					}catch (WindowManager.BadTokenException e) {
						Log.i(_TAG, e.toString());
					}
				}
				listAdapter.count = total_count = dataArrayList.size();
				listAdapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * parse received packet
		 */
		int parseReply(byte[] pkt) 
		{
			// Same header checks, entry walk and return codes as the other parseReply methods.
			int ret = -1;
			if( ( pkt[0] != (byte)0xab )||( pkt[1] != (byte)0xcd ) )
			{
				ret = -1; // magic id incorrect
				Log.e( _TAG , String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1] ) ) ;
			}
			else if( pkt[6] != 0x01 )  //message format version, NOT data version
			{
				ret = -2; // message format version incorrect
				Log.e( _TAG , String.format( "message format version %d incorrect", pkt[6] ) ) ;
			}
			else if( ( Utility.toUnsigned( pkt[5] ) != 0xfe ) )    	
			{
				ret = -3; // not GSS_MSG_TRANSPARENT_REP
				Log.e( _TAG , String.format( "message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe ) ) ;
			}
			else
			{
				int length = ( Utility.toUnsigned( pkt[2] ) << 8 ) + ( Utility.toUnsigned( pkt[3] ) );	
				ret = 1; // 預設失敗 
				
				for(int j=0;j<200;j++){
					
					Log.i( _TAG , String.format( "data [%d] = 0x%x", j, pkt[j] ) ) ;					
				}
				
				// a non-zero deverr (0x66) still counts as success
				int respLeng ;
		    	int responseCode = 1 ; // 预设失败
				int failedReason = 1 ;
		    	int deverr = 0 ;
				for( int i = 6 ; i < length ; i += ( respLeng + 2 ) )
				{
		    		respLeng = Utility.toUnsigned( pkt[i+1] ) ;
					switch( pkt[i] )
					{
				    	case 9:
				    		responseCode = ( pkt[i+2] ) ;		
				    		break;
				    	case 0xa:
							failedReason = ( pkt[i+2] ) ;		
				    		break;
				    	case 0x66:
			    			deverr = ( (Utility.toUnsigned( pkt[i+2] ) << 8 ) + ( Utility.toUnsigned( pkt[i+3] ) ) ) ;
				    		break;
					}
				}
				
				if(deverr != 0)
				{
					responseCode = 0 ;
					failedReason = 0 ;
				}
				Log.d( _TAG , "Parse done!" ) ;
				
				if( responseCode == 0 ) 
				{
					ret = 0;
					
					byte modelID = 0 ;
					
					Log.i( _TAG , String.format( "Play success! modelID = %d", modelID ) ) ;
				}
				else // failed
				{
					Log.e( _TAG , String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason ) ) ;
					ret = failedReason ;
				}
			}
			
			return ret ;
		}

	}
    
    /**
     * Created on the main thread, so handleMessage runs there even for messages sent from the
     * parsing threads. Message 1 fetches more nodes with command 51, message 2 builds the shared
     * room and node maps, and message 3 refreshes the lookup holders and requests the log.
     */
    private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch ( msg.what )
			{
				case 2: // device list received, update rooms and nodes
					// Only the first room named unassigned, in any letter case, gets the localized
					// name.
					for( int i = 0 ; i < zRoomData_get.ZwaveRoomAllInfoDataArray.size() ; i++ )
					{
				    	if( zRoomData_get.ZwaveRoomAllInfoDataArray.get( i ).room_name != null
				    			&& zRoomData_get.ZwaveRoomAllInfoDataArray.get( i ).room_name.equalsIgnoreCase( "unassigned" ) )
				    	{
				    		zRoomData_get.ZwaveRoomAllInfoDataArray.get( i ).room_name = getResources().getString( R.string.unassigned ) ;
				    		break ;
				    	}
					}
					// Moves the first room to the end, so rooms A, B, C become B, C, A.
					if( zRoomData_get.ZwaveRoomAllInfoDataArray.size() > 0 )
					{
						ZwaveRoomInfoData tmpData1 = zRoomData_get.ZwaveRoomAllInfoDataArray.get( 0 ) ;
						zRoomData_get.ZwaveRoomAllInfoDataArray.remove( 0 ) ;
						zRoomData_get.ZwaveRoomAllInfoDataArray.add( tmpData1 ) ;
						int nodeNum = zData_get.ZwaveAllInfoDataArray.size() ;
						int roomNum = zRoomData_get.ZwaveRoomAllInfoDataArray.size() ;
						for( int i = 0 ; i < roomNum ; i++ )
						{
							// The key is the room id as text; the value holds the room name and
							// its temperature, humidity and light node ids, in that order.
							String key = zRoomData_get.ZwaveRoomAllInfoDataArray.get( i ).room_id + "" ;
							String[] value = new String[]{ zRoomData_get.ZwaveRoomAllInfoDataArray.get( i ).room_name,
									zRoomData_get.ZwaveRoomAllInfoDataArray.get( i ).temp_node_id + "",
									zRoomData_get.ZwaveRoomAllInfoDataArray.get( i ).humi_node_id + "",
									zRoomData_get.ZwaveRoomAllInfoDataArray.get( i ).lux_node_id + "" };
							shareData.room_info_map.put( key , value ) ;
						}
						// Each node listed in a room's room_node_id gets six strings under its id.
						// A node in several rooms is written once per room with the same value,
						// and a node in no room gets no entry.
						for( int i = 0 ; i < nodeNum ; i++ )
						{
							int node_id_check = zData_get.ZwaveAllInfoDataArray.get( i ).node_id ;
							int len = 0 ;
							for( int j = 0 ; j < roomNum ; j++ )
							{
								len = zRoomData_get.ZwaveRoomAllInfoDataArray.get( j ).room_node_id.length ;
								for( int k = 0 ; k < len ; k++ )
								{
									if( zRoomData_get.ZwaveRoomAllInfoDataArray.get( j ).room_node_id[ k ] == node_id_check )
									{
										String[] value = new String[ zwave_share_node_data_lengeth ] ;
										value[ 0 ] = zData_get.ZwaveAllInfoDataArray.get( i ).node_name ;
										value[ 1 ] = zData_get.ZwaveAllInfoDataArray.get( i ).support_notification_type + "" ;
										value[ 2 ] = zData_get.ZwaveAllInfoDataArray.get( i ).support_routing_sensor_binary + "" ;
										value[ 3 ] = zData_get.ZwaveAllInfoDataArray.get( i ).generic + "" ;
										value[ 4 ] = zData_get.ZwaveAllInfoDataArray.get( i ).specific + "" ;
										value[ 5 ] = zData_get.ZwaveAllInfoDataArray.get( i ).support_other_type + "" ;
										String key2 = node_id_check + "" ;
										shareData.node_info_map.put( key2 , value ) ;
									}
								}
							}
						}
					}
					// The log request follows 100 ms later through message 3 rather than being
					// made directly here.
					mHandler.sendEmptyMessageDelayed( 3 , 100 ) ;
					break ;
				case 3: // shared Z-Wave data ready, fetch the log
					// Picks up the holders the Z-Wave load put into shareData, since the fields
					// captured at construction still point to the old ones.
					zData = shareData.deviceData ;
					zRoomData = shareData.roomData ;
					zSceneData = shareData.sceneData ;
					getZwaveLogEvent( currentSegmentIndex ) ;
					break ;
				case 1: // more than 30 devices, fetch the second part
					send_zwave_cmd( 51 ) ;
					break ;
			}
		}
	};

	/**
	 * Shows an error dialog for a failed Z-Wave command unless the activity is finishing. Fail
	 * code 26 opens the authentication dialog, commands 5, 19 and 25 get the getting-failed
	 * dialog, command 26 gets the authentication dialog, and anything else gets the time-out
	 * dialog.
	 */
	public void selete_show_dialog_type( int cmd_type , int fail_code )
	{
		if( fail_code != 0 )
		{
			Log.i( _TAG , String.format( "show error msg -> cmd = %d, fail code = %d" ,
					cmd_type , fail_code ) ) ;
			if( ! isFinishing() )
			{
				if( fail_code == 26 )
				{
					// No show() call is needed here, because the authentication case shows its own
					// dialog.
					onCreateDialog( Authentication_dialog ) ;
				}
				else if( ( cmd_type == 5 || cmd_type == 19 || cmd_type == 25 ) )
				{
					onCreateDialog( GETTING_FAILED_DIALOG ).show() ;
				}
				else if( cmd_type == 26 )
				{
					onCreateDialog( Authentication_dialog ) ;
				}
				else
				{
					onCreateDialog( Time_Out ).show() ;
				}
			}
		}
	}
	
	/**
	 * Prepares and starts one Z-Wave command. Types 59 and 51 choose their payloads; any other
	 * type keeps the payload and req_type of the previous call. The type is kept so onPostExecute
	 * can choose how to parse the reply.
	 */
	public void send_zwave_cmd( int type )
	{
		Admin_data[ 0 ] = cd.save_account ;
		Admin_data[ 1 ] = cd.save_password ;
		switch( type )
    	{
    		case 59:
    			send_cmd_data = GET_ALL_NODES_DEVICE_ROOOM_SCENE ;
    			req_type = req_get_type ;
    			break ;
    		case 51:
    			send_cmd_data = GET_SECOND_NODE_ALL_INFO ;
    			req_type = req_get_type ;
    			break ;
    	}
		send_zwave_type = type ;
		// AsyncTask.execute queues the task on the default serial executor, so it runs after any
		// log or mask task that is already running.
		new zwave_binery_on_off().execute( cd.camId ) ;
	}
	
	/**
	 * Gateway - Relay - Get All Info - Get Second Node Info
	 * Get All Node's Device / Room / Scene IF
	 */

	String[] Admin_data = new String[2] ;
	boolean needUpdateDataBase = true ;
	/**
	 * The segment carried by the next log request: reset to 0 by a top reload or a mask change,
	 * and raised by bottom overscroll.
	 */
	int setSegmentIndex = 0 ;
	/**
	 * Counted down by the log reply handler while above 0, and passed by mHandler message 3 to
	 * getZwaveLogEvent.
	 */
	int currentSegmentIndex = 0 ;
	/**
	 * The highest segment bottom overscroll may request, taken from the last log reply's total
	 * size.
	 */
	int maxSegmentIndex = 0;
	/**
	 * Number of strings stored per node in shareData.node_info_map; mHandler fills indices 0 to 5.
	 */
	int zwave_share_node_data_lengeth = 6 ;
	/**
	 * Payload of command 51: eight values in the same shape as each block of the command-59
	 * payload below.
	 */
	int[] GET_SECOND_NODE_ALL_INFO =
			{
					0x00,0xF0, 0x00,0x04, 0x00,0x00,0x00,0x00
			} ;
	/**
	 * Payload of command 59: four eight-value blocks, each starting with 0x00 and its own code
	 * (0xCF, 0xCD, 0xDA or 0xE3), followed by 0x00, 0x04 and four zeros; all 32 values go into the
	 * 0xf9 entry.
	 */
	int[] GET_ALL_NODES_DEVICE_ROOOM_SCENE =
			{
					0x00,0xCF, 0x00,0x04, 0x00,0x00,0x00,0x00,
					
					0x00,0xCD, 0x00,0x04, 0x00,0x00,0x00,0x00,

					0x00,0xDA, 0x00,0x04, 0x00,0x00,0x00,0x00,

					0x00,0xE3, 0x00,0x04, 0x00,0x00,0x00,0x00
			} ;
	
	
	
}
