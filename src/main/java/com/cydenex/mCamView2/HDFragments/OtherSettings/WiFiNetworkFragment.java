/*
 * Reads a camera's Wi-Fi settings and scan results over UDP from port 6037 on the loopback
 * address, shows the scanned networks in a list, and sends a chosen SSID and key back. On creation
 * an info request fills osnwsd and wifi_scan_state. If Wi-Fi is on, showsettings starts a scan
 * request, and its reply is copied into fifty numbered slot fields (wifi_listN, strengthN, modeN)
 * that ListAdapter draws by position. Tapping a row either sends an open network at once or opens
 * the password dialog from createDialog. Both paths end in SetOtherSettingsNetworkWifiTask, which
 * builds its packet from the shared fields wifi_set, set_security_mode, set_wep_encrypt,
 * set_wpa_encrypt, wifi_scan_state and Admin_data. Every request carries the camera id and the
 * admin credentials, and every reply must pass the same magic-byte, version and message-type
 * checks before its code-length-value variables are read.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;


/**
 * Also listens to list scrolling, so it can track the last visible row and remove the add-network
 * footer once fifty rows exist. All state lives in package-private fields shared by the UI
 * callbacks, the inner AsyncTasks and ListAdapter. The background halves of the tasks read and
 * write some of these fields off the main thread: Admin_data and wifi_set. So values a task needs
 * must be in place before execute is called, and must not be changed while it runs.
 */
public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener 
{
	private static final String _TAG = "WiFiNetworkFragment";
	
	/**
	 * ListView that shows listAdapter's rows, with the add-network row held in the view field as
	 * its footer. onScroll removes that footer once the row cap is reached.
	 */
	ListView list;
	
	/**
	 * Label for the currently selected SSID. Some handlers look it up again by id before clearing
	 * it, and a successful set request writes the sent SSID into it.
	 */
	TextView select_ap;
	TextView footerButton;
	LinearLayout footerProgressBarLayout;
	
	/**
	 * Dialog id understood by createDialog. A row tap on a secured network passes it to get the
	 * password dialog.
	 */
	private static final int animation_wifi = 0;
	/**
	 * SSID staged by a row tap. The password dialog copies it into wifi_set[0], and after a
	 * successful set request it becomes the label text and the new wifi_select_ssid.
	 */
	String set_wifi_ssid;
	/**
	 * Chooses the layout of the set request: per the comment in the row click handler, 0 means
	 * none, 1 WEP and 2 WPA. Mode 0 adds no encrypt variable; modes 1 and 2 add one encrypt
	 * variable and the key. Several places overwrite it: row taps, getView on the selected row,
	 * show_scan_settings, and the scan reply handler.
	 */
	int set_security_mode;
	String set_wifi_pw;
	String set_wep_key;
	String set_wpa_key;
	/**
	 * Derived from the WEP key length just before a send: 5 gives 63, 10 gives 64, 13 gives 127
	 * and 26 gives 128. Every WEP path in this class rejects other lengths with the encrypt error
	 * dialog.
	 */
	int set_wep_encrypt;
	/**
	 * Set to 1 whenever a WPA send is prepared. No other value is assigned anywhere in this class.
	 */
	int set_wpa_encrypt;
	/**
	 * Footer row inflated from other_settings_network_wifiscan_more. Inside onCreateView a local
	 * variable of the same name holds the page itself, so this.view is used there to mean the
	 * footer. Elsewhere the field name alone refers to the footer.
	 */
	View view;

	/**
	 * Camera data taken from the fragment arguments. Its camId is the single parameter of every
	 * task, and the first nine bytes of that id go into each request.
	 */
	CameraData cd;
	/**
	 * Fragment arguments, kept so the info and scan tasks can read the admin_account and admin_pw
	 * entries on their background threads.
	 */
	Bundle bundle, bundle_return;
	/**
	 * Row cap that matches the fifty slot fields. onScroll removes the footer as soon as
	 * listAdapter.count reaches it.
	 */
	int count=50;
	/**
	 * Number of entries in the latest scan reply. show_scan_settings caps it at 50 before using it
	 * as the adapter count.
	 */
	int count_list;
	int fixedIp;
    /**
     * Index of the last visible list row, footer included, recorded by onScroll. onActivityResult
     * uses it as the slot for a manually added network.
     */
    int lastItem;
	int scrollState;
	int visibleItemCount;
	/**
	 * Parsed reply of the latest successful info or scan request, replaced whole on each success.
	 * It is null until the first success, so every handler that reads it depends on an earlier
	 * reply having arrived.
	 */
	OtherSettingsNetworkWiFiScanData osnwsd;
	/**
	 * SSID the camera reports as selected. getView compares each row's SSID with it to choose the
	 * highlighted row, so it has to stay non-null; it starts as an empty string.
	 */
	String wifi_select_ssid = "";
	/**
	 * Index 0 is the admin account and index 1 its password. The info and scan tasks copy them
	 * from the arguments' admin_account and admin_pw entries in the background. The set and status
	 * tasks read them without reloading, so one of those two tasks must have run first.
	 */
	String[] Admin_data = new String[2];
	/**
	 * Index 0 holds the selected SSID and index 1 holds the key chosen for its security mode.
	 */
	//get ssid, password
	String[] wifi_set = new String[2];
	
	/**
	 * Fifty signal-level slots, one per list position; strength1 belongs to position 0. getView
	 * hides the level icon for 0 and shows icon_wifi_scan_1 to icon_wifi_scan_5 for 1 to 5.
	 */
	int strength1, strength2, strength3, strength4, strength5, strength6, strength7, strength8, strength9, strength10, strength11, strength12, strength13, strength14,
	strength15, strength16, strength17, strength18, strength19, strength20, strength21, strength22, strength23, strength24, strength25, strength26, strength27, strength28,
	strength29, strength30, strength31, strength32, strength33, strength34, strength35, strength36, strength37, strength38, strength39, strength40, strength41, strength42,
	strength43, strength44, strength45, strength46, strength47, strength48, strength49, strength50;
	/**
	 * Security mode for each slot, numbered the same way. Mode 0 hides the row's lock icon. A row
	 * tap copies the slot's value into set_security_mode.
	 */
	int mode1, mode2, mode3, mode4, mode5, mode6, mode7, mode8, mode9, mode10, mode11, mode12, mode13, mode14,
	mode15, mode16, mode17, mode18, mode19, mode20, mode21, mode22, mode23, mode24, mode25, mode26, mode27, mode28,
	mode29, mode30, mode31, mode32, mode33, mode34, mode35, mode36, mode37, mode38, mode39, mode40, mode41, mode42,
	mode43, mode44, mode45, mode46, mode47, mode48, mode49, mode50;
	
	/**
	 * wifi_scan_state is the enabled flag sent with code 0x5a, 1 when the checkbox is ticked and 0
	 * when it is not. showsettings also uses it to decide whether to scan. wifi_dhcp and the
	 * address strings on the next line are copied from the scan reply and passed on by the
	 * settings icon.
	 */
	int set_wifi_enable, wifi_scan_state, wifi_dhcp;
	String wifi_ip_addr, wifi_subnetmast, wifi_getway, wifi_dns1, wifi_dns2;
	/**
	 * SSID slots for list positions 0 to 49. onCreateView resets all of them to empty strings, and
	 * a scan reply or a manual add overwrites them by position.
	 */
	String wifi_list1, wifi_list2, wifi_list3, wifi_list4, wifi_list5, wifi_list6, wifi_list7, 
			wifi_list8, wifi_list9, wifi_list10, wifi_list11, wifi_list12, wifi_list13, wifi_list14, 
			wifi_list15, wifi_list16, wifi_list17, wifi_list18, wifi_list19, wifi_list20, wifi_list21,
			wifi_list22, wifi_list23, wifi_list24, wifi_list25, wifi_list26, wifi_list27, wifi_list28, 
			wifi_list29, wifi_list30, wifi_list31, wifi_list32, wifi_list33, wifi_list34, wifi_list35,
			wifi_list36, wifi_list37, wifi_list38, wifi_list39, wifi_list40, wifi_list41, wifi_list42, 
			wifi_list43, wifi_list44, wifi_list45, wifi_list46, wifi_list47, wifi_list48, wifi_list49,
			wifi_list50;
	
	/**
	 * The adapter's count field, not the slot contents, decides how many rows are drawn. The tasks
	 * and the result handler set that count directly.
	 */
	ListAdapter listAdapter = new ListAdapter();
	int test_status = -1;
	/**
	 * Shared instance from ZwaveShareData.instance(). This class uses it only to apply the custom
	 * typeface to view groups.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * scan_resend and get_wifi_info_resend start at 1 and are only ever decremented. So each of
	 * those tasks gets one automatic retry over the whole life of the fragment, not one per
	 * request.
	 */
	int scan_resend = 1, get_wifi_info_resend = 1, set_wifi_settings_resend = 1;
	/**
	 * Mode of the list entry whose SSID matches the selected one, found by show_scan_settings. The
	 * value -1 means no match has been found yet, and the switch that reads it has no case for -1.
	 */
	int old_seleted_mode = -1;
	/**
	 * Set only when the user ticks the Wi-Fi checkbox, and cleared when it is unticked. While it
	 * is true, each successful scan is followed by a set request that pushes the reply's SSID, key
	 * and enabled flag back. On the automatic first scan it is still false, so loading the screen
	 * sends no settings.
	 */
	boolean isParseData = false;
	/**
	 * Per-camera option read in onCreateView. When it is true, every outgoing packet is passed
	 * through AppUtils.addFixedIp with fixedIp, and the returned array is what gets sent.
	 */
	boolean needAddFixedIp = false;
	
	/**
	 * Callers put a Serializable CameraData under "CameraData", plus the admin_account and
	 * admin_pw strings. onCreateView calls finish() without a CameraData, and the tasks read the
	 * credentials from these same arguments.
	 */
	public static WiFiNetworkFragment newInstance(Bundle bundle) {

		WiFiNetworkFragment fragment = new WiFiNetworkFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	/**
	 * Builds the page, clears the slots, checks the arguments and starts the info request. If the
	 * bundle or its CameraData is missing, it logs, calls finish() and returns the inflated page
	 * before any listener is installed. Every handler set up later therefore assumes cd is
	 * non-null.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.other_settings_network_wifiscan_view,
				container, false);
		setSVFragmentView(view);
		setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));
		
		// All fifty slots begin as empty strings before any reply arrives. The order of these
		// assignments has no effect.
		wifi_list50 = "";
		wifi_list49 = "";
		wifi_list48 = "";
		wifi_list47 = "";
		wifi_list46 = "";
		wifi_list45 = "";
		wifi_list44 = "";
		wifi_list43 = "";
		wifi_list42 = "";
		wifi_list41 = "";
		wifi_list40 = "";
		wifi_list39 = "";
		wifi_list38 = "";
		wifi_list37 = "";
		wifi_list36 = "";
		wifi_list35 = "";
		wifi_list34 = "";
		wifi_list33 = "";
		wifi_list32 = "";
		wifi_list31 = "";
		wifi_list30 = "";
		wifi_list29 = "";
		wifi_list28 = "";
		wifi_list27 = "";
		wifi_list26 = "";
		wifi_list25 = "";
		wifi_list24 = "";
		wifi_list23 = "";
		wifi_list22 = "";
		wifi_list21 = "";
		wifi_list20 = "";
		wifi_list19 = "";
		wifi_list18 = "";
		wifi_list17 = "";
		wifi_list16 = "";
		wifi_list15 = "";
		wifi_list14 = "";
		wifi_list13 = "";
		wifi_list12 = "";
		wifi_list11 = "";
		wifi_list10 = "";
		wifi_list9 = "";
		wifi_list8 = "";
		wifi_list7 = "";
		wifi_list6 = "";
		wifi_list5 = "";
		wifi_list4 = "";
		wifi_list3 = "";
		wifi_list2 = "";
		wifi_list1 = "";
		
		 TextView title = (TextView)findViewById(R.id.titleView);
		 title.setText(R.string.network_wifiSecurity);
		 select_ap = (TextView) findViewById(R.id.wifi_select_ap);
		 
		 // The ternary keeps getSerializable from being called on a null bundle. The two checks
		 // that follow then log and call finish() for whichever piece is missing.
		 bundle = getArguments();
		 cd = bundle != null ? (CameraData) bundle.getSerializable("CameraData") : null;
		 if (bundle == null) {
			 Log.e("WiFiNetworkFragment", "Error - bundle is NULL");
			 finish();
			 return view;
		 }
		 if (cd == null) {
			 Log.e("WiFiNetworkFragment", "Error - CameraData is NULL");
			 finish();
			 return view;
		 }
		 // Both fixed-IP settings are read before the first task starts, because every task's
		 // background half consults needAddFixedIp and fixedIp when it builds its packet.
		 needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0 ? true : false;
		 fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
		 // First request of the screen. Its reply sets wifi_scan_state and calls showsettings,
		 // which starts the scan when Wi-Fi is enabled.
		 new OtherSettingsNetworkinfoTask().execute(cd.camId);
		 
		 Button other_settings_back  = (Button) findViewById(R.id.other_settings_back);
         other_settings_back.setSelected(true);
		 other_settings_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		 // Resends the camera's current SSID and key exactly as the last reply reported them, so
		 // it dereferences osnwsd and needs a reply to have arrived first. The button starts
		 // invisible.
		 final Button network_wifi_scan_update = (Button) findViewById(R.id.network_wifi_scan_update);
		 network_wifi_scan_update.setVisibility(View.INVISIBLE);
		 network_wifi_scan_update.setSelected(true);
		 network_wifi_scan_update.setOnClickListener(new View.OnClickListener() {
        	@Override
	    	public void onClick(View v) {
        		if (cd == null) {
        			Log.e("WiFiNetworkFragment", "Error - CameraData is NULL");
        			return;
        		}
        		// The button is disabled for one second to absorb repeated taps. The Handler is
        		// created on the UI thread here, so the re-enable also runs there.
        		network_wifi_scan_update.setClickable(false);
        		new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	network_wifi_scan_update.setClickable(true);
                    }
                }, 1000);
        		// The SSID and mode come from the reply's own fields, not from a list row. This
        		// path therefore resends what the camera already reports, including its stored WEP
        		// or WPA key.
        		wifi_set[0] = osnwsd.wifi_ssid;
        		set_security_mode = osnwsd.wifi_sercurity_mode;
	    		
	    		set_wifi_ssid = wifi_set[0];
	    		
	    		switch(set_security_mode)
		    	{		    		
		    		case 0:
		    			wifi_set[0] = set_wifi_ssid;//SSID
		    			wifi_set[1] = "";
		    			break;
		    			
		    		case 1:
		    			wifi_set[1] = osnwsd.wifi_wep_key;//Password
		    			
			    		// Same length table as the password dialog. For example, a 13-character
			    		// key sets set_wep_encrypt to 127 and a 10-character key sets it to 64.
			    		// Any other length shows the encrypt error and returns before a task is
			    		// started.
			    		if(wifi_set[1].length() == 5) {
			    			set_wep_encrypt = 63;
			    		}
			    		else if(wifi_set[1].length() == 10) {
			    			set_wep_encrypt = 64;
			    		}
			    		else if(wifi_set[1].length() == 13) {
			    			set_wep_encrypt = 127;
			    		}
			    		else if(wifi_set[1].length() == 26) {
			    			set_wep_encrypt = 128;
			    		}
			    		else {//wep key length is incorrect
			    			MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.network_wifi_encrypt_error, false, R.string.ok, (dialog, which) -> {});
					    	try {
								msgDialog.Show();
							} catch (WindowManager.BadTokenException e) {
								Log.i(_TAG, e.toString());
							}
							return;
			    		}
		    			break;
		    			
		    		case 2:
		    			wifi_set[1] = osnwsd.wifi_wpa_key;//Password
		    			// WPA sends only the encrypt value 1, and the key is the reply's stored
		    			// WPA key.
		    			set_wpa_encrypt = 1;
		    			break;
		    		default:break;
		    	}    		 	 	    	
        		// The task reads wifi_set, set_security_mode and the encrypt fields when its
        		// background half runs. Any later change to them before then would alter what is
        		// sent.
        		new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
        	}
		 });
		
        // Footer row with the add-network control. A click anywhere on the row opens
        // WifiNetworkAddAPFragment with request code 153, and onActivityResult handles its result.
        this.view = LayoutInflater.from(getActivity()).inflate(R.layout.other_settings_network_wifiscan_more, null);
		footerButton = (TextView) this.view.findViewById(R.id.add_wifi);
		
		 Button network_add_bt = (Button) this.view.findViewById(R.id.network_add_bt);
		this.view.setOnClickListener(v -> {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("CameraData", cd);
			startFragmentForResult(R.id.rightFrameLayout, WifiNetworkAddAPFragment.newInstance(bundle1), 153);
		});
		
		footerProgressBarLayout = (LinearLayout) this.view.findViewById(R.id.linearlayout);
		// The footer's progress area stays hidden. Nothing in this class shows it again.
		footerProgressBarLayout.setVisibility(View.GONE);
		
		list = (ListView) findViewById(R.id.list);
		// addFooterView is called before setAdapter, the order older Android versions require for
		// footers. onScroll later removes this footer by reference.
		list.addFooterView(this.view);
		list.setAdapter(listAdapter);
		// Scroll events feed lastItem and the footer removal in onScroll.
		list.setOnScrollListener(this);
		
		final CheckBox wifi_state_cb = (CheckBox) findViewById(R.id.wifi_state_cb);
		wifi_state_cb.setOnClickListener(v -> {
			// Ticking shows the list and footer, empties the rows, sets isParseData and starts a
			// scan. The scan reply then refills the slots and, because isParseData is now true,
			// triggers a set request that carries wifi_scan_state 1.
			if (wifi_state_cb.isChecked()) {
				this.view.setVisibility(View.VISIBLE);
				list.setVisibility(View.VISIBLE);
				wifi_scan_state = 1;
				footerButton.setVisibility(View.VISIBLE);
				network_add_bt.setVisibility(View.VISIBLE);
				listAdapter.count = 0;
				listAdapter.notifyDataSetChanged();				
				isParseData = true;
				new OtherSettingsWifiScaninfoTask().execute(cd.camId);
			} else {
				this.view.setVisibility(View.INVISIBLE);
				list.setVisibility(View.INVISIBLE);
				wifi_scan_state = 0;
				select_ap = (TextView) findViewById(R.id.wifi_select_ap);
				select_ap.setText("");	
				network_add_bt.setVisibility(View.INVISIBLE);
				listAdapter.count = 0;
				listAdapter.notifyDataSetChanged();
				isParseData = false;
	        	new SetOtherSettingsNetworkWifiStatusTask().execute(cd.camId);
			}
			
			// debounce repeated toggles
			wifi_state_cb.setClickable(false);
    		new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                	wifi_state_cb.setClickable(true);
                }
            }, 1000);
		}
			);
		return view;
	}


    /**
     * Handles two child screens. Request code 153 comes from the add-access-point form, and
     * request code 152 comes from the per-network settings opened by a row's settings icon.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 153: result of adding an access point by hand
        if (requestCode == 153) {
            // A cancelled add-AP screen leaves the list unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // While the footer is visible, lastItem is the footer's own position, one past the
                // last network. Example: seven networks all on screen occupy positions 0 to 6,
                // with the footer at 7. So lastItem is 7, wifi_list8 receives the SSID, strength8
                // becomes 0 so no signal icon shows, and count grows from 7 to 8.
                String addapssid = data.getStringExtra("wifiaddAP_ssid");
                // If the form returns no security extra, -1 is stored as the mode. Such a row
                // keeps its lock icon, because only mode 0 hides it.
                int addapsecurity = data.getIntExtra("wifiaddAP_security", -1);
                if (!"".equals(addapssid)) {
                    switch (lastItem)
                    {
                        case 0:
                            wifi_list1 = addapssid;
                            strength1 = 0;
                            mode1 = addapsecurity;
                            break;
                        case 1:
                            wifi_list2 = addapssid;
                            strength2 = 0;
                            mode2 = addapsecurity;
                            break;
                        case 2:
                            wifi_list3 = addapssid;
                            strength3 = 0;
                            mode3 = addapsecurity;
                            break;
                        case 3:
                            wifi_list4 = addapssid;
                            strength4 = 0;
                            mode4 = addapsecurity;
                            break;
                        case 4:
                            wifi_list5 = addapssid;
                            strength5 = 0;
                            mode5 = addapsecurity;
                            break;
                        case 5:
                            wifi_list6 = addapssid;
                            strength6 = 0;
                            mode6 = addapsecurity;
                            break;
                        case 6:
                            wifi_list7 = addapssid;
                            strength7 = 0;
                            mode7 = addapsecurity;
                            break;
                        case 7:
                            wifi_list8 = addapssid;
                            strength8 = 0;
                            mode8 = addapsecurity;
                            break;
                        case 8:
                            wifi_list9 = addapssid;
                            strength9 = 0;
                            mode9 = addapsecurity;
                            break;
                        case 9:
                            wifi_list10 = addapssid;
                            strength10 = 0;
                            mode10 = addapsecurity;
                            break;
                        case 10:
                            wifi_list11 = addapssid;
                            strength11 = 0;
                            mode11 = addapsecurity;
                            break;
                        case 11:
                            wifi_list12 = addapssid;
                            strength12 = 0;
                            mode12 = addapsecurity;
                            break;
                        case 12:
                            wifi_list13 = addapssid;
                            strength13 = 0;
                            mode13 = addapsecurity;
                            break;
                        case 13:
                            wifi_list14 = addapssid;
                            strength14 = 0;
                            mode14 = addapsecurity;
                            break;
                        case 14:
                            wifi_list15 = addapssid;
                            strength15 = 0;
                            mode15 = addapsecurity;
                            break;
                        case 15:
                            wifi_list16 = addapssid;
                            strength16 = 0;
                            mode16 = addapsecurity;
                            break;
                        case 16:
                            wifi_list17 = addapssid;
                            strength17 = 0;
                            mode17 = addapsecurity;
                            break;
                        case 17:
                            wifi_list18 = addapssid;
                            strength18 = 0;
                            mode18 = addapsecurity;
                            break;
                        case 18:
                            wifi_list19 = addapssid;
                            strength19 = 0;
                            mode19 = addapsecurity;
                            break;
                        case 19:
                            wifi_list20 = addapssid;
                            strength20 = 0;
                            mode20 = addapsecurity;
                            break;
                        case 20:
                            wifi_list21 = addapssid;
                            strength21 = 0;
                            mode21 = addapsecurity;
                            break;
                        case 21:
                            wifi_list22 = addapssid;
                            strength22 = 0;
                            mode22 = addapsecurity;
                            break;
                        case 22:
                            wifi_list23 = addapssid;
                            strength23 = 0;
                            mode23 = addapsecurity;
                            break;
                        case 23:
                            wifi_list24 = addapssid;
                            strength24 = 0;
                            mode24 = addapsecurity;
                            break;
                        case 24:
                            wifi_list25 = addapssid;
                            strength25 = 0;
                            mode25 = addapsecurity;
                            break;
                        case 25:
                            wifi_list26 = addapssid;
                            strength26 = 0;
                            mode26 = addapsecurity;
                            break;
                        case 26:
                            wifi_list27 = addapssid;
                            strength27 = 0;
                            mode27 = addapsecurity;
                            break;
                        case 27:
                            wifi_list28 = addapssid;
                            strength28 = 0;
                            mode28 = addapsecurity;
                            break;
                        case 28:
                            wifi_list29 = addapssid;
                            strength29 = 0;
                            mode29 = addapsecurity;
                            break;
                        case 29:
                            wifi_list30 = addapssid;
                            strength30 = 0;
                            mode30 = addapsecurity;
                            break;
                        case 30:
                            wifi_list31 = addapssid;
                            strength31 = 0;
                            mode31 = addapsecurity;
                            break;
                        case 31:
                            wifi_list32 = addapssid;
                            strength32 = 0;
                            mode32 = addapsecurity;
                            break;
                        case 32:
                            wifi_list33 = addapssid;
                            strength33 = 0;
                            mode33 = addapsecurity;
                            break;
                        case 33:
                            wifi_list34 = addapssid;
                            strength34 = 0;
                            mode34 = addapsecurity;
                            break;
                        case 34:
                            wifi_list35 = addapssid;
                            strength35 = 0;
                            mode35 = addapsecurity;
                            break;
                        case 35:
                            wifi_list36 = addapssid;
                            strength36 = 0;
                            mode36 = addapsecurity;
                            break;
                        case 36:
                            wifi_list37 = addapssid;
                            strength37 = 0;
                            mode37 = addapsecurity;
                            break;
                        case 37:
                            wifi_list38 = addapssid;
                            strength38 = 0;
                            mode38 = addapsecurity;
                            break;
                        case 38:
                            wifi_list39 = addapssid;
                            strength39 = 0;
                            mode39 = addapsecurity;
                            break;
                        case 39:
                            wifi_list40 = addapssid;
                            strength40 = 0;
                            mode40 = addapsecurity;
                            break;
                        case 40:
                            wifi_list41 = addapssid;
                            strength41 = 0;
                            mode41 = addapsecurity;
                            break;
                        case 41:
                            wifi_list42 = addapssid;
                            strength42 = 0;
                            mode42 = addapsecurity;
                            break;
                        case 42:
                            wifi_list43 = addapssid;
                            strength43 = 0;
                            mode43 = addapsecurity;
                            break;
                        case 43:
                            wifi_list44 = addapssid;
                            strength44 = 0;
                            mode44 = addapsecurity;
                            break;
                        case 44:
                            wifi_list45 = addapssid;
                            strength45 = 0;
                            mode45 = addapsecurity;
                            break;
                        case 45:
                            wifi_list46 = addapssid;
                            strength46 = 0;
                            mode46 = addapsecurity;
                            break;
                        case 46:
                            wifi_list47 = addapssid;
                            strength47 = 0;
                            mode47 = addapsecurity;
                            break;
                        case 47:
                            wifi_list48 = addapssid;
                            strength48 = 0;
                            mode48 = addapsecurity;
                            break;
                        case 48:
                            wifi_list49 = addapssid;
                            strength49 = 0;
                            mode49 = addapsecurity;
                            break;
                        case 49:
                            wifi_list50 = addapssid;
                            strength50 = 0;
                            mode50 = addapsecurity;
                            break;
                    }
                    // The count grows for any non-empty SSID. If lastItem lies outside 0 to 49, no
                    // slot is written before this step.
                    listAdapter.count = listAdapter.count + 1;
                    listAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 152) {
            // 152: rescan the access point list
            listAdapter.count = 0;
            // Returning from the settings screen clears the rows and rescans, whatever the result
            // code. isParseData keeps its value, so a set request follows the scan only if the
            // checkbox was ticked in this session.
            listAdapter.notifyDataSetChanged();
            new OtherSettingsWifiScaninfoTask().execute(cd.camId);
        }
    }

    /**
     * Builds the password dialog for id animation_wifi. Every other id returns null.
     */
    protected AlertCustomDialog createDialog(int id) {
        switch (id) {
            case animation_wifi:
                // Inflates a fresh layout on every call, so each dialog has its own EditText and
                // show-password checkbox, captured by the listeners below.
                View addpw = LayoutInflater.from(getActivity()).inflate(R.layout.animation_wifi, null);
                final EditText pw = (EditText) addpw.findViewById(R.id.pw);
                CheckBox cb = (CheckBox) addpw.findViewById(R.id.show_pw_checkBox);
                // The checkbox switches between plain text, set through a null transformation, and
                // masked input. The cursor is then put back at the end of the text so typing
                // continues there.
                cb.setOnClickListener(v -> {
                    if (cb.isChecked()) {
                        if ((pw.getText().toString() != null))
                            pw.setTransformationMethod(null);
                    } else if ((pw.getText().toString() != null))
                        pw.setTransformationMethod(new PasswordTransformationMethod());
                    if (pw.getText().length() > 0)
                        pw.setSelection(pw.getText().length());
                });
                // Built with create() and returned unshown. The row click handler calls show() on
                // it.
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.wifi_password)
                        .setView(addpw)
                        .setPositiveButton(R.string.ok, (dialog, which1) -> {
                            // Blank or whitespace-only input shows the field_cannot_be_empty alert
                            // and sends nothing, so the user can try again.
                            set_wifi_pw = pw.getText().toString();
                            if (set_wifi_pw.equalsIgnoreCase("") || set_wifi_pw == null || set_wifi_pw.trim().length() == 0) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.field_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog12, which12) -> {
                                        }).show();
                            } else {
                                // For WEP the typed length must be 5, 10, 13 or 26. Example: a
                                // 10-character key sets set_wep_encrypt to 64, while an
                                // 8-character key shows the encrypt error and returns without
                                // sending. For WPA set_wpa_encrypt becomes 1. Other modes touch
                                // neither encrypt field.
                                if (set_security_mode == 1) {
                                    if (pw.length() == 5)
                                        //Character only
                                        set_wep_encrypt = 63;
                                    else if (pw.length() == 10)
                                        //Hex only
                                        set_wep_encrypt = 64;
                                    else if (pw.length() == 13)
                                        //Character only
                                        set_wep_encrypt = 127;
                                    else if (pw.length() == 26)
                                        //Hex only
                                        set_wep_encrypt = 128;
                                    else {
                                        final MsgDialog msg = new MsgDialog(getActivity(), R.string.error, R.string.network_wifi_encrypt_error, false, R.string.ok, (dialog1, which) -> {
                                        });
                                        try {
                                            msg.Show();
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i("WiFiNetworkFragment", e.toString());
                                        }
                                        return;
                                    }
                                } else if (set_security_mode == 2)
                                    set_wpa_encrypt = 1;
                                // set_wifi_ssid was staged by the row tap that opened this dialog,
                                // so the request carries the tapped network's SSID with the typed
                                // key.
                                wifi_set[0] = set_wifi_ssid;
                                wifi_set[1] = set_wifi_pw;
                                new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
                                // Hides the keyboard that the row tap forced open before showing
                                // the dialog.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pw.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            // Cancel sends nothing. It only hides the keyboard that the row tap
                            // forced open.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pw.getWindowToken(), 0);
                        })
                        .create();
        }
        return null;
    }

    /**
     * Applies the info reply's enabled flag to the page; the info task calls it right after
     * setting wifi_scan_state. When the flag is 1, it ticks the checkbox and starts the scan
     * itself, because setChecked does not fire the checkbox's click listener. Any other value
     * hides the list, footer text and add button and unticks the box.
     */
    public void showsettings() {
        // The footer is normally inflated in onCreateView. It is inflated here only if missing,
        // and such a copy is not attached to the list.
        if (view == null) view = LayoutInflater.from(getActivity()).inflate(R.layout.other_settings_network_wifiscan_more, null);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.relayout);
        Typeface typeface = AppUtils.getTypefaceByCustom(getActivity().getAssets());
        shareData.setFont(container, typeface);
        footerButton = (TextView) view.findViewById(R.id.add_wifi);
        Button addbutton = (Button) view.findViewById(R.id.network_add_bt);
        CheckBox enableWifiCheckBox = (CheckBox) findViewById(R.id.wifi_state_cb);
        // isParseData is still false on this path, so the resulting scan fills the list without
        // sending settings back.
        if (wifi_scan_state == 1) {
            enableWifiCheckBox.setChecked(true);

            new OtherSettingsWifiScaninfoTask().execute(cd.camId);

        } else {
            view.setVisibility(View.INVISIBLE);
            list.setVisibility(View.INVISIBLE);
            select_ap = (TextView) findViewById(R.id.wifi_select_ap);
            select_ap.setText("");
            addbutton.setVisibility(View.INVISIBLE);
            footerButton.setVisibility(View.INVISIBLE);
            enableWifiCheckBox.setChecked(false);
        }

    }




	/**
	 * Copies a scan reply from osnwsd into the fields. It finds the mode of the selected SSID,
	 * copies the network address settings, and, when the checkbox is ticked, fills the slots and
	 * resets the adapter count. It needs osnwsd set, which the scan task does just before calling
	 * it.
	 */
	public void show_scan_settings()
	{
		CheckBox state = (CheckBox) findViewById(R.id.wifi_state_cb);
		TextView ssid = (TextView) findViewById(R.id.wifi_select_ap);

		if(wifi_scan_state == 0)
		{
			wifi_select_ssid = "";
			ssid.setText("");
		}
		if(wifi_scan_state == 1)
		{
			// A null SSID leaves no selection. wifi_set and the modes then keep their earlier
			// values, and the label is cleared below.
			if(osnwsd.wifi_ssid == null)
			{
				wifi_select_ssid = "";
			}
			else
			{
				wifi_select_ssid = osnwsd.wifi_ssid;
				ssid.setText(wifi_select_ssid);
				// wifi_set[0] takes the selected SSID here. The key is chosen after the search
				// from the matched entry's mode.
				wifi_set[0] = osnwsd.wifi_ssid;
				count_list = osnwsd.count;
				// Linear search over the reply's entries: for index i it compares the member
				// numbered i+1 of osnwsd, w1 for i = 0. Every match overwrites old_seleted_mode,
				// so with duplicate SSIDs the last one wins. Example: a selected SSID that equals
				// the SSID of w3, whose w_mode is 2, sets old_seleted_mode to 2. Indexes of 50 and
				// above match no case.
				for(int i = 0; i < count_list; i++)
				{
					switch(i)
					 {
					   case 0:
						if(wifi_select_ssid.equals(osnwsd.w1.w_ssid))
							{
							old_seleted_mode = osnwsd.w1.w_mode;
							}
					   break;
					   case 1:
						if(wifi_select_ssid.equals(osnwsd.w2.w_ssid))
							{
							old_seleted_mode = osnwsd.w2.w_mode;
							}
					   break;
					   case 2:
						if(wifi_select_ssid.equals(osnwsd.w3.w_ssid))
							{
							old_seleted_mode = osnwsd.w3.w_mode;
							}
					   break;
					   case 3:
						if(wifi_select_ssid.equals(osnwsd.w4.w_ssid))
							{
								old_seleted_mode = osnwsd.w4.w_mode;
							}
					   break;
					   case 4:
						if(wifi_select_ssid.equals(osnwsd.w5.w_ssid))
							{
							old_seleted_mode = osnwsd.w5.w_mode;
							}
					   break;
					   case 5:
						if(wifi_select_ssid.equals(osnwsd.w6.w_ssid))
							{
							old_seleted_mode = osnwsd.w6.w_mode;
							}
					   break;
					   case 6:
						if(wifi_select_ssid.equals(osnwsd.w7.w_ssid))
							{
							old_seleted_mode = osnwsd.w7.w_mode;
							}
					   break;
					   case 7:
						if(wifi_select_ssid.equals(osnwsd.w8.w_ssid))
							{
							old_seleted_mode = osnwsd.w8.w_mode;
							}
					   break;
					   case 8:
						if(wifi_select_ssid.equals(osnwsd.w9.w_ssid))
							{
							old_seleted_mode = osnwsd.w9.w_mode;
							}
					   break;
					   case 9:
						if(wifi_select_ssid.equals(osnwsd.w10.w_ssid))
							{
							old_seleted_mode = osnwsd.w10.w_mode;
							}
					   break;
					   case 10:
						if(wifi_select_ssid.equals(osnwsd.w11.w_ssid))
							{
							old_seleted_mode = osnwsd.w11.w_mode;
							}
					   break;
					   case 11:
						if(wifi_select_ssid.equals(osnwsd.w12.w_ssid))
							{
							old_seleted_mode = osnwsd.w12.w_mode;
							}
					   break;
					   case 12:
						if(wifi_select_ssid.equals(osnwsd.w13.w_ssid))
							{
							old_seleted_mode = osnwsd.w13.w_mode;
							}
					   break;
					   case 13:
						if(wifi_select_ssid.equals(osnwsd.w14.w_ssid))
							{
							old_seleted_mode = osnwsd.w14.w_mode;
							}
					   break;
					   case 14:
						if(wifi_select_ssid.equals(osnwsd.w15.w_ssid))
							{
							old_seleted_mode = osnwsd.w15.w_mode;
							}
					   break;
					   case 15:
						if(wifi_select_ssid.equals(osnwsd.w16.w_ssid))
							{
							old_seleted_mode = osnwsd.w16.w_mode;
							}
					   break;
					   case 16:
						if(wifi_select_ssid.equals(osnwsd.w17.w_ssid))
							{
							old_seleted_mode = osnwsd.w17.w_mode;
							}
					   break;
					   case 17:
						if(wifi_select_ssid.equals(osnwsd.w18.w_ssid))
							{
							old_seleted_mode = osnwsd.w18.w_mode;
							}
					   break;
					   case 18:
						if(wifi_select_ssid.equals(osnwsd.w19.w_ssid))
							{
							old_seleted_mode = osnwsd.w19.w_mode;
							}
					   break;
					   case 19:
						if(wifi_select_ssid.equals(osnwsd.w20.w_ssid))
							{
							old_seleted_mode = osnwsd.w20.w_mode;
							}
					   break;
					   case 20:
						if(wifi_select_ssid.equals(osnwsd.w21.w_ssid))
							{
							old_seleted_mode = osnwsd.w21.w_mode;
							}
					   break;
					   case 21:
						if(wifi_select_ssid.equals(osnwsd.w22.w_ssid))
							{
							old_seleted_mode = osnwsd.w22.w_mode;
							}
					   break;
					   case 22:
						if(wifi_select_ssid.equals(osnwsd.w23.w_ssid))
							{
							old_seleted_mode = osnwsd.w23.w_mode;
							}
					   break;
					   case 23:
						if(wifi_select_ssid.equals(osnwsd.w24.w_ssid))
							{
							old_seleted_mode = osnwsd.w24.w_mode;
							}
					   break;
					   case 24:
						if(wifi_select_ssid.equals(osnwsd.w25.w_ssid))
							{
							old_seleted_mode = osnwsd.w25.w_mode;
							}
					   break;
					   case 25:
						if(wifi_select_ssid.equals(osnwsd.w26.w_ssid))
							{
							old_seleted_mode = osnwsd.w26.w_mode;
							}
					   break;
					   case 26:
						if(wifi_select_ssid.equals(osnwsd.w27.w_ssid))
							{
							old_seleted_mode = osnwsd.w27.w_mode;
							}
					   break;
					   case 27:
						if(wifi_select_ssid.equals(osnwsd.w28.w_ssid))
							{
							old_seleted_mode = osnwsd.w28.w_mode;
							}
					   break;
					   case 28:
						if(wifi_select_ssid.equals(osnwsd.w29.w_ssid))
							{
							old_seleted_mode = osnwsd.w29.w_mode;
							}
					   break;
					   case 29:
						if(wifi_select_ssid.equals(osnwsd.w30.w_ssid))
							{
							old_seleted_mode = osnwsd.w30.w_mode;
							}
					   break;
					   case 30:
						if(wifi_select_ssid.equals(osnwsd.w31.w_ssid))
							{
							old_seleted_mode = osnwsd.w31.w_mode;
							}
					   break;
					   case 31:
						if(wifi_select_ssid.equals(osnwsd.w32.w_ssid))
							{
							old_seleted_mode = osnwsd.w32.w_mode;
							}
					   break;
					   case 32:
						if(wifi_select_ssid.equals(osnwsd.w33.w_ssid))
							{
								old_seleted_mode = osnwsd.w33.w_mode;
							}
					   break;
					   case 33:
						if(wifi_select_ssid.equals(osnwsd.w34.w_ssid))
							{
							old_seleted_mode = osnwsd.w34.w_mode;
							}
					   break;
					   case 34:
						if(wifi_select_ssid.equals(osnwsd.w35.w_ssid))
							{
							old_seleted_mode = osnwsd.w35.w_mode;
							}
					   break;
					   case 35:
						if(wifi_select_ssid.equals(osnwsd.w36.w_ssid))
							{
							old_seleted_mode = osnwsd.w36.w_mode;
							}
					   break;
					   case 36:
						if(wifi_select_ssid.equals(osnwsd.w37.w_ssid))
							{
							old_seleted_mode = osnwsd.w37.w_mode;
							}
					   break;
					   case 37:
						if(wifi_select_ssid.equals(osnwsd.w38.w_ssid))
							{
							old_seleted_mode = osnwsd.w38.w_mode;
							}
					   break;
					   case 38:
						if(wifi_select_ssid.equals(osnwsd.w39.w_ssid))
							{
							old_seleted_mode = osnwsd.w39.w_mode;
							}
					   break;
					   case 39:
						if(wifi_select_ssid.equals(osnwsd.w40.w_ssid))
							{
							old_seleted_mode = osnwsd.w40.w_mode;
							}
					   break;
					   case 40:
						if(wifi_select_ssid.equals(osnwsd.w41.w_ssid))
							{
							old_seleted_mode = osnwsd.w41.w_mode;
							}
					   break;
					   case 41:
						if(wifi_select_ssid.equals(osnwsd.w42.w_ssid))
							{
							old_seleted_mode = osnwsd.w42.w_mode;
							}
					   break;
					   case 42:
						if(wifi_select_ssid.equals(osnwsd.w43.w_ssid))
							{
							old_seleted_mode = osnwsd.w43.w_mode;
							}
					   break;
					   case 43:
						if(wifi_select_ssid.equals(osnwsd.w44.w_ssid))
							{
								old_seleted_mode = osnwsd.w44.w_mode;
							}
					   break;
					   case 44:
						if(wifi_select_ssid.equals(osnwsd.w45.w_ssid))
							{
							old_seleted_mode = osnwsd.w45.w_mode;
							}
					   break;
					   case 45:
						if(wifi_select_ssid.equals(osnwsd.w46.w_ssid))
							{
							old_seleted_mode = osnwsd.w46.w_mode;
							}
					   break;
					   case 46:
						if(wifi_select_ssid.equals(osnwsd.w47.w_ssid))
							{
							old_seleted_mode = osnwsd.w47.w_mode;
							}
					   break;
					   case 47:
						if(wifi_select_ssid.equals(osnwsd.w48.w_ssid))
							{
							old_seleted_mode = osnwsd.w48.w_mode;
							}
					   break;
					   case 48:
						if(wifi_select_ssid.equals(osnwsd.w49.w_ssid))
							{
							old_seleted_mode = osnwsd.w49.w_mode;
							}
					   break;
					   case 49:
						// Last case of the search. An entry beyond the fiftieth is never compared.
						if(wifi_select_ssid.equals(osnwsd.w50.w_ssid))
							{
							old_seleted_mode = osnwsd.w50.w_mode;
							}
					   break;
					 }
				}
			   // With no match, old_seleted_mode keeps its earlier value, -1 at first, and for -1
			   // the switch below leaves wifi_set[1] untouched. The scan task overwrites
			   // set_security_mode from the reply's own field right after this method returns.
			   set_security_mode = old_seleted_mode;
				switch(old_seleted_mode)
				{
				case 0:
					wifi_set[1] = "";
					break;
				case 1:
					// Mode 1 takes the stored WEP key and mode 2 the stored WPA key, so a resend
					// reuses the key the camera already holds.
					wifi_set[1] = osnwsd.wifi_wep_key;
					break;
				case 2:
					wifi_set[1] = osnwsd.wifi_wpa_key;
					break;
				}
			}
		}
		// Runs for both states, so the label shows empty text when Wi-Fi is off or no SSID was
		// reported.
		ssid.setText(wifi_select_ssid);
		// The address settings are kept for the settings icon, which passes them on to
		// WifiNetworkScanInfoFragment.
		wifi_dhcp = osnwsd.wifi_dhcp;
		wifi_ip_addr = osnwsd.wifi_ip_addr;
		wifi_subnetmast = osnwsd.wifi_netmask;
		wifi_getway = osnwsd.wifi_getway;
		wifi_dns1 = osnwsd.wifi_dns1;
		wifi_dns2 = osnwsd.wifi_dns2;
		
		// Slots are filled only while the checkbox is ticked. showsettings ticks it before
		// starting the scan, and the user ticks it before the other path.
		if(state.isChecked() == true)
		{
			int num = osnwsd.count;
			// Caps the copy at the fifty slots. Example: a reply with count 63 fills positions 0
			// to 49 and shows 50 rows, and the footer then goes away on the next scroll event.
			if(num >= 50)
			{
				num = 50;
			}
			count_list = num;
			for(int i = 0; i<num; i++)
			{
				// Index i copies the SSID, strength and mode of the reply's member numbered i+1
				// into wifi_list, strength and mode slot i+1. Example: i = 0 fills wifi_list1,
				// strength1 and mode1.
				switch(i)
				 {
				   case 0 :
					wifi_list1 = osnwsd.w1.w_ssid;
					strength1 = osnwsd.w1.w_strength;
					mode1 = osnwsd.w1.w_mode;
				   break;
				   case 1 :
					wifi_list2 = osnwsd.w2.w_ssid;
					strength2 = osnwsd.w2.w_strength;
					mode2 = osnwsd.w2.w_mode;
				   break;
				   case 2 :
					wifi_list3 = osnwsd.w3.w_ssid;
					strength3 = osnwsd.w3.w_strength;
					mode3 = osnwsd.w3.w_mode;
				   break;
				   case 3 :
					wifi_list4 = osnwsd.w4.w_ssid;
					strength4 = osnwsd.w4.w_strength;
					mode4 = osnwsd.w4.w_mode;
				   break;
				   case 4 :
					wifi_list5 = osnwsd.w5.w_ssid;
					strength5 = osnwsd.w5.w_strength;
					mode5 = osnwsd.w5.w_mode;
				   break;
				   case 5 :
					wifi_list6 = osnwsd.w6.w_ssid;
					strength6 = osnwsd.w6.w_strength;
					mode6 = osnwsd.w6.w_mode;
				   break;
				   case 6 :
					wifi_list7 = osnwsd.w7.w_ssid;
					strength7 = osnwsd.w7.w_strength;
					mode7 = osnwsd.w7.w_mode;
				   break;
				   case 7 :
					wifi_list8 = osnwsd.w8.w_ssid;
					strength8 = osnwsd.w8.w_strength;
					mode8 = osnwsd.w8.w_mode;
				   break;
				   case 8 :
					wifi_list9 = osnwsd.w9.w_ssid;
					strength9 = osnwsd.w9.w_strength;
					mode9 = osnwsd.w9.w_mode;
				   break;
				   case 9 :
					wifi_list10 = osnwsd.w10.w_ssid;
					strength10 = osnwsd.w10.w_strength;
					mode10 = osnwsd.w10.w_mode;
				   break;
				   case 10 :
					wifi_list11 = osnwsd.w11.w_ssid;
					strength11 = osnwsd.w11.w_strength;
					mode11 = osnwsd.w11.w_mode;
				   break;
				   case 11 :
					wifi_list12 = osnwsd.w12.w_ssid;
					strength12 = osnwsd.w12.w_strength;
					mode12 = osnwsd.w12.w_mode;
				   break;
				   case 12 :
					wifi_list13 = osnwsd.w13.w_ssid;
					strength13 = osnwsd.w13.w_strength;
					mode13 = osnwsd.w13.w_mode;
				   break;
				   case 13 :
					wifi_list14 = osnwsd.w14.w_ssid;
					strength14 = osnwsd.w14.w_strength;
					mode14 = osnwsd.w14.w_mode;
				   break;
				   case 14 :
					wifi_list15 = osnwsd.w15.w_ssid;
					strength15 = osnwsd.w15.w_strength;
					mode15 = osnwsd.w15.w_mode;
				   break;
				   case 15 :
					wifi_list16 = osnwsd.w16.w_ssid;
					strength16 = osnwsd.w16.w_strength;
					mode16 = osnwsd.w16.w_mode;
				   break;
				   case 16 :
					wifi_list17 = osnwsd.w17.w_ssid;
					strength17 = osnwsd.w17.w_strength;
					mode17 = osnwsd.w17.w_mode;
				   break;
				   case 17 :
					wifi_list18 = osnwsd.w18.w_ssid;
					strength18 = osnwsd.w18.w_strength;
					mode18 = osnwsd.w18.w_mode;
				   break;
				   case 18 :
					wifi_list19 = osnwsd.w19.w_ssid;
					strength19 = osnwsd.w19.w_strength;
					mode19 = osnwsd.w19.w_mode;
				   break;
				   case 19 :
					wifi_list20 = osnwsd.w20.w_ssid;
					strength20 = osnwsd.w20.w_strength;
					mode20 = osnwsd.w20.w_mode;
				   break;
				   case 20 :
					wifi_list21 = osnwsd.w21.w_ssid;
					strength21 = osnwsd.w21.w_strength;
					mode21 = osnwsd.w21.w_mode;
				   break;
				   case 21 :
					wifi_list22 = osnwsd.w22.w_ssid;
					strength22 = osnwsd.w22.w_strength;
					mode22 = osnwsd.w22.w_mode;
				   break;
				   case 22 :
					wifi_list23 = osnwsd.w23.w_ssid;
					strength23 = osnwsd.w23.w_strength;
					mode23 = osnwsd.w23.w_mode;
				   break;
				   case 23 :
					wifi_list24 = osnwsd.w24.w_ssid;
					strength24 = osnwsd.w24.w_strength;
					mode24 = osnwsd.w24.w_mode;
				   break;
				   case 24 :
					wifi_list25 = osnwsd.w25.w_ssid;
					strength25 = osnwsd.w25.w_strength;
					mode25 = osnwsd.w25.w_mode;
				   break;
				   case 25 :
					wifi_list26 = osnwsd.w26.w_ssid;
					strength26 = osnwsd.w26.w_strength;
					mode26 = osnwsd.w26.w_mode;
				   break;
				   case 26 :
					wifi_list27 = osnwsd.w27.w_ssid;
					strength27 = osnwsd.w27.w_strength;
					mode27 = osnwsd.w27.w_mode;
				   break;
				   case 27 :
					wifi_list28 = osnwsd.w28.w_ssid;
					strength28 = osnwsd.w28.w_strength;
					mode28 = osnwsd.w28.w_mode;
				   break;
				   case 28 :
					wifi_list29 = osnwsd.w29.w_ssid;
					strength29 = osnwsd.w29.w_strength;
					mode29 = osnwsd.w29.w_mode;
				   break;
				   case 29 :
					wifi_list30 = osnwsd.w30.w_ssid;
					strength30 = osnwsd.w30.w_strength;
					mode30 = osnwsd.w30.w_mode;
				   break;
				   case 30 :
					wifi_list31 = osnwsd.w31.w_ssid;
					strength31 = osnwsd.w31.w_strength;
					mode31 = osnwsd.w31.w_mode;
				   break;
				   case 31 :
					wifi_list32 = osnwsd.w32.w_ssid;
					strength32 = osnwsd.w32.w_strength;
					mode32 = osnwsd.w32.w_mode;
				   break;
				   case 32 :
					wifi_list33 = osnwsd.w33.w_ssid;
					strength33 = osnwsd.w33.w_strength;
					mode33 = osnwsd.w33.w_mode;
				   break;
				   case 33 :
					wifi_list34 = osnwsd.w34.w_ssid;
					strength34 = osnwsd.w34.w_strength;
					mode34 = osnwsd.w34.w_mode;
				   break;
				   case 34 :
					wifi_list35 = osnwsd.w35.w_ssid;
					strength35 = osnwsd.w35.w_strength;
					mode35 = osnwsd.w35.w_mode;
				   break;
				   case 35 :
					wifi_list36 = osnwsd.w36.w_ssid;
					strength36 = osnwsd.w36.w_strength;
					mode36 = osnwsd.w36.w_mode;
				   break;
				   case 36 :
					wifi_list37 = osnwsd.w37.w_ssid;
					strength37 = osnwsd.w37.w_strength;
					mode37 = osnwsd.w37.w_mode;
				   break;
				   case 37 :
					wifi_list38 = osnwsd.w38.w_ssid;
					strength38 = osnwsd.w38.w_strength;
					mode38 = osnwsd.w38.w_mode;
				   break;
				   case 38 :
					wifi_list39 = osnwsd.w39.w_ssid;
					strength39 = osnwsd.w39.w_strength;
					mode39 = osnwsd.w39.w_mode;
				   break;
				   case 39 :
					wifi_list40 = osnwsd.w40.w_ssid;
					strength40 = osnwsd.w40.w_strength;
					mode40 = osnwsd.w40.w_mode;
				   break;
				   case 40 :
					wifi_list41 = osnwsd.w41.w_ssid;
					strength41 = osnwsd.w41.w_strength;
					mode41 = osnwsd.w41.w_mode;
				   break;
				   case 41 :
					wifi_list42 = osnwsd.w42.w_ssid;
					strength42 = osnwsd.w42.w_strength;
					mode42 = osnwsd.w42.w_mode;
				   break;
				   case 42 :
					wifi_list43 = osnwsd.w43.w_ssid;
					strength43 = osnwsd.w43.w_strength;
					mode43 = osnwsd.w43.w_mode;
				   break;
				   case 43 :
					wifi_list44 = osnwsd.w44.w_ssid;
					strength44 = osnwsd.w44.w_strength;
					mode44 = osnwsd.w44.w_mode;
				   break;
				   case 44 :
					wifi_list45 = osnwsd.w45.w_ssid;
					strength45 = osnwsd.w45.w_strength;
					mode45 = osnwsd.w45.w_mode;
				   break;
				   case 45 :
					wifi_list46 = osnwsd.w46.w_ssid;
					strength46 = osnwsd.w46.w_strength;
					mode46 = osnwsd.w46.w_mode;
				   break;
				   case 46 :
					wifi_list47 = osnwsd.w47.w_ssid;
					strength47 = osnwsd.w47.w_strength;
					mode47 = osnwsd.w47.w_mode;
				   break;
				   case 47 :
					wifi_list48 = osnwsd.w48.w_ssid;
					strength48 = osnwsd.w48.w_strength;
					mode48 = osnwsd.w48.w_mode;
				   break;
				   case 48 :
					wifi_list49 = osnwsd.w49.w_ssid;
					strength49 = osnwsd.w49.w_strength;
					mode49 = osnwsd.w49.w_mode;
				   break;
				   case 49 :
					// Last slot. Its row is position 49.
					wifi_list50 = osnwsd.w50.w_ssid;
					strength50 = osnwsd.w50.w_strength;
					mode50 = osnwsd.w50.w_mode;
				   break;
				 } 
			}
			// The count is zeroed, then set to count_list, so the adapter shows exactly the rows
			// just copied. Slots beyond count keep older values but are never drawn.
			listAdapter.count = 0;
			listAdapter.count += count_list;
			listAdapter.notifyDataSetChanged();
		}
		if(state.isChecked() == false)
		{
			// When unticked, the footer is taken out of the layout (GONE), not just made
			// invisible.
			view.setVisibility(View.GONE);
		}
	}

    /**
     * Shows, as plain text in a dialog, the last reply's SSID, WEP and WPA keys, address, netmask,
     * gateway and DHCP flag. It needs osnwsd and the footer view, whose context builds the dialog.
     */
    private void showScanSettingsDialog(View v){
        String msg = "SSID:" + osnwsd.wifi_ssid + "\nWEP:"+  osnwsd.wifi_wep_key+ "\nWPA:" + osnwsd.wifi_wpa_key
                +  "\nIP:" + osnwsd.wifi_ip_addr
                +  "\nMASK:" + osnwsd.wifi_netmask+ "\nGATEWAY:" + osnwsd.wifi_getway + "\nDHCP:" + osnwsd.wifi_dhcp +"\n";
        LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
        View v2 = layoutInflater.inflate(R.layout.device_detail_layout, null);
        TextView infoText = (TextView) v2.findViewById(R.id.detailText);
        infoText.setText(msg);

        AlertCustomDialog alert = new AlertCustomDialog(this.view.getContext());
        alert.setTitle("Connect WiFi Info")
                .setView(v2)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }

    /**
     * Example: first visible row 12 with 9 visible items gives lastItem 20. The footer is removed
     * once the adapter count reaches the cap of 50, when every slot is taken. removeFooterView on
     * an already removed footer only returns false.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastItem = (firstVisibleItem + visibleItemCount) - 1;
        if(listAdapter.count >= count) {
            list.removeFooterView(WiFiNetworkFragment.this.view);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for reference. No logic in this class reads it.
        this.scrollState = scrollState;
    }

    /**
     * Splits the low 32 bits of value into four bytes, lowest byte first, and logs them in that
     * order. Example: 0x0A0B0C0D gives {0x0D, 0x0C, 0x0B, 0x0A}.
     */
    public byte[] htonl(long value){
        byte[] res= new byte[4];
        for(int i=0;i<4;i++){
            res[i]=new Long((value >> (i<<3)) & 0xFF).byteValue();
        }
        Log.i("WiFiNetworkFragment", String.format("res 0x%x-0x%x-0x%x-0x%x",res[0],res[1],res[2],res[3]));
        return res;
    }

    /**
     * Reads a signed byte as a value from 0 to 255. Example: (byte)0xFE gives 254, while a plain
     * widening would give -2.
     */
    public static int unsignedToBytes(byte b) {
        return b & 0xFF;
    }

    /**
     * Sends the selected SSID, security mode and key together with the enabled flag, then blocks
     * for one reply. On success it updates the label and the selection. Every value it reads is
     * shared with the UI, so callers set wifi_set, set_security_mode and the encrypt fields before
     * calling execute.
     */
    private class SetOtherSettingsNetworkWifiTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            String uid = params[0];
            DatagramSocket client = null;
            try {
                client = new DatagramSocket();
                // The receive timeout is 155 seconds, longer than the 30 seconds of the read
                // requests. A timeout surfaces as an IOException: the method returns null and the
                // failure dialog appears.
                client.setSoTimeout(155000);
                // Only the first nine bytes of camId are sent, so the id must encode to at least
                // nine bytes.
                byte[] uidBytes = uid.getBytes();
                byte[] admin_uid = Admin_data[0].getBytes();
                byte[] admin_pw = Admin_data[1].getBytes();
                // A null SSID sends an empty SSID and an empty key. The key slot is cleared with
                // it, so the getBytes calls below have two strings to read.
                if(wifi_set[0] == null){
                    wifi_set[0] = "";
                    wifi_set[1] = "";
                }
                byte[] wifi_ssid = wifi_set[0].getBytes();
                byte[] wifi_pw = wifi_set[1].getBytes();
                int adminid_len = admin_uid.length;
                int adminpw_len = admin_pw.length;
                int wifi_ssid_len = wifi_ssid.length;
                int wifi_pw_len = wifi_pw.length;
                // Fixed overhead is 43 bytes for an open network and 52 when an encrypt variable
                // and a key follow. Example: account admin (5), password 1234 (4), SSID Home (4)
                // and an 8-byte WPA key give 5+4+4+8+52 = 73 bytes. The same strings as an open
                // network with no key give 5+4+4+0+43 = 56.
                int packet_len;
                if(set_security_mode == 0){
                    packet_len = adminid_len + adminpw_len + wifi_ssid_len + wifi_pw_len + 43;
                }else{
                    packet_len = adminid_len + adminpw_len + wifi_ssid_len + wifi_pw_len + 52;
                }
                byte[] pkt = new byte[packet_len];

                pkt[0] = (byte)0xAB;
                pkt[1] = (byte)0xCD;
                pkt[2] = 0x00;
                // The length byte holds packet_len minus the 4-byte head, and the high byte pkt[2]
                // is fixed at 0. So only lengths up to 255 after the head are carried. Example:
                // the 73-byte WPA packet stores 69 here.
                pkt[3] = (byte) (packet_len-4);
                // Format version 1 and message type 0x66 come first, then three bytes of 1. Next
                // is the camera id variable: code 2, length 0x0a, nine id bytes and the zero at
                // pkt[20].
                pkt[4] = (byte)0x01;
                pkt[5] = (byte)0x66;
                pkt[6] = (byte)0x01;
                pkt[7] = (byte)0x01;
                pkt[8] = (byte)0x01;
                pkt[9] = (byte)0x02;
                pkt[10] = (byte)0x0a;
                pkt[11] = uidBytes[0];
                pkt[12] = uidBytes[1];
                pkt[13] = uidBytes[2];
                pkt[14] = uidBytes[3];
                pkt[15] = uidBytes[4];
                pkt[16] = uidBytes[5];
                pkt[17] = uidBytes[6];
                pkt[18] = uidBytes[7];
                pkt[19] = uidBytes[8];

                pkt[20] = 0x00;
                pkt[21] = 0x0e;
                // Each string variable is a code byte, a length byte equal to the byte count plus
                // one, then the bytes and a zero terminator. The account uses code 0x0e and the
                // password 0x0f.
                pkt[22] = (byte)(adminid_len+1);
                for( int i = 0; i < admin_uid.length; i++) {
                    pkt[23+i] = admin_uid[i];
                }
                pkt[ 23 + admin_uid.length ] = 0x00;
                pkt[ 24 + admin_uid.length ] = 0x0f;
                pkt[ 25 + admin_uid.length ] =  (byte)(adminpw_len+1);
                for( int i = 0; i < admin_pw.length; i++) {
                    pkt[ 26 + admin_uid.length +i ] = admin_pw[i];
                }
                pkt[ 26 + admin_uid.length + admin_pw.length ] = 0x00;
                // Code 0x5a with length 4 carries wifi_scan_state as four big-endian bytes from
                // toByteArray. Example: a ticked checkbox writes 00 00 00 01.
                pkt[ 27 + admin_uid.length + admin_pw.length ] = 0x5a;
                pkt[ 28 + admin_uid.length + admin_pw.length ] = 0x04;

                byte [] byte_wifi_scan_state = toByteArray(wifi_scan_state);
                pkt[ 29 + admin_uid.length + admin_pw.length ] = byte_wifi_scan_state[0];
                pkt[ 30 + admin_uid.length + admin_pw.length ] = byte_wifi_scan_state[1];
                pkt[ 31 + admin_uid.length + admin_pw.length ] = byte_wifi_scan_state[2];
                pkt[ 32 + admin_uid.length + admin_pw.length ] = byte_wifi_scan_state[3];
                // Code 0x5b introduces the SSID as a zero-terminated string whose length byte
                // counts the terminator. Example: Home is written with length 5.
                pkt[ 33 + admin_uid.length + admin_pw.length ] = 0x5b;
                //wifi_ssid_length
                pkt[ 34 + admin_uid.length + admin_pw.length ] = (byte)(wifi_ssid_len+1);
                for( int i = 0; i < wifi_ssid.length; i++) {
                    pkt[ 35 + admin_uid.length + admin_pw.length + i ] = wifi_ssid[i];
                    Log.i("WiFiNetworkFragment", String.format("wifi ssid [%d] =  %s", i,wifi_ssid[i]));
                }
                pkt[ 35 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = 0x00;
                // Code 0x5c with length 4 carries set_security_mode big-endian. Right after this
                // variable the optional part begins at the offset next.
                pkt[ 36 + admin_uid.length + admin_pw.length + wifi_ssid.length] = 0x5c;
                pkt[ 37 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = 0x04;
                byte [] byte_set_security_mode = toByteArray(set_security_mode);
                pkt[ 38 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = byte_set_security_mode[0];
                pkt[ 39 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = byte_set_security_mode[1];
                pkt[ 40 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = byte_set_security_mode[2];
                pkt[ 41 + admin_uid.length + admin_pw.length + wifi_ssid.length ] = byte_set_security_mode[3];
                // Example: with the 5-, 4- and 4-byte strings above, next is 42+5+4+4 = 55.
                int next = 42 + admin_uid.length + admin_pw.length + wifi_ssid.length;
                // Mode 1 writes the 0x5d encrypt variable and the 0x5e key, and mode 2 writes the
                // 0x5f and 0x60 pair. Either pair is 9 bytes of fixed overhead plus the key, which
                // is the 52 minus 43 difference. Mode 0 writes neither.
                switch(set_security_mode){
                    case 1 : 	// WEP
                        pkt[ 0 +  next] = (byte)0x5d;
                        pkt[ 1 +  next] = 0x04;
                        byte [] byte_set_wep_encrypt = toByteArray(set_wep_encrypt);
                        pkt[ 2 +  next] = byte_set_wep_encrypt[0];
                        pkt[ 3 +  next] = byte_set_wep_encrypt[1];
                        pkt[ 4 +  next] = byte_set_wep_encrypt[2];
                        pkt[ 5 +  next] = byte_set_wep_encrypt[3];
                        pkt[ 6 +  next] = (byte)0x5e;
                        //wifi_pw_length
                        pkt[ 7 +  next] = (byte)(wifi_pw_len+1);
                        for( int i = 0; i < wifi_pw.length; i++) {
                            pkt[ 8 +  next + i] =  wifi_pw[i];
                        }
                        // Zero terminator after the WEP key. Example: a 5-character key fills
                        // next+8 to next+12, and the terminator is written at next+13.
                        pkt[ 8 + next + wifi_pw.length ] = 0x00;
                        break;
                    case 2 : 	// WPA
                        pkt[ 0 +  next] = (byte)0x5f;
                        pkt[ 1 +  next] = 0x04;
                        byte [] byte_set_wpa_encrypt = toByteArray(set_wpa_encrypt);
                        pkt[ 2 +  next] = byte_set_wpa_encrypt[0];
                        pkt[ 3 +  next] = byte_set_wpa_encrypt[1];
                        pkt[ 4 +  next] = byte_set_wpa_encrypt[2];
                        pkt[ 5 +  next] = byte_set_wpa_encrypt[3];
                        pkt[ 6 +  next] = (byte)0x60;
                        //wifi_pw_length
                        pkt[ 7 +  next] = (byte)(wifi_pw_len+1);
                        for( int i = 0; i < wifi_pw.length; i++) {
                            pkt[ 8 +  next + i] =  wifi_pw[i];
                        }
                        pkt[ 8 + next + wifi_pw.length ] = 0x00;
                        break;
                }

                // end marker goes right after the last variable
                int end = admin_uid.length + admin_pw.length + wifi_ssid.length + wifi_pw.length;
                // Example: the WPA packet above gives end = 21+51 = 72, the last index of its 73
                // bytes, and the open packet gives 13+42 = 55 of 56. So the 0xFE marker always
                // lands on the final byte.
                if(set_security_mode ==  0){
                    end += 42;
                    pkt[ end ] = (byte)0xfe;
                }else{
                    end += 51;
                    pkt[ end ] = (byte)0xfe;
                }
                // The fixed-IP step may return a new array. Assigning it back to pkt makes the
                // send below use it, with its own length.
                if(needAddFixedIp)
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                try {
                    // Requests go to UDP port 6037 on this device's loopback address, as in every
                    // task here.
                    InetAddress ipAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(pkt, pkt.length, ipAddr, 6037);
                    try {
                        client.send(sendPacket);
                        // One receive of up to 1514 bytes. The whole buffer is returned, so
                        // parseReply relies on the reply's own length field, not on the datagram
                        // length.
                        byte[] buf2 = new byte[1514];
                        DatagramPacket receivePacket = new DatagramPacket(buf2, buf2.length);
                        client.receive(receivePacket);
                        return buf2;
                    } catch (IOException ie) {
                        Log.e("WiFiNetworkFragment", "IOException, ie = " + ie.toString());
                        if(client != null) client.close();
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = " + uhe.toString());
                    if(client != null) client.close();
                    return null;
                }
            } catch (SocketException se) {
                Log.e("WiFiNetworkFragment", "SocketException = " + se.toString());
                if (client != null) {
                    client.close();
                    return null;
                }
            } finally {
                if (client != null) {
                    client.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // The loading dialog opened in onPreExecute is closed first, on every outcome.
            dismissLoadingDialog();
            if(result != null) {
                int ret = parseReply(result);
                if (ret == 0) {
                    // Success makes the sent SSID the selected one and redraws the rows. getView
                    // then highlights the new row and derives wifi_set from it again.
                    select_ap.setText(set_wifi_ssid);
                    wifi_select_ssid = set_wifi_ssid;
                    listAdapter.notifyDataSetChanged();
                } else {
                    int errMsgId;
                    // Failure reasons map to messages: 4 means update failed, 8 a generic error
                    // and 5 get failed. Anything else, including the -1 to -3 header errors, uses
                    // the video-settings failure text. The OK button calls finish().
                    switch (ret) {
                        case 4:
                            errMsgId = R.string.settings_updated_failed;
                            break;
                        case 8:
                            errMsgId = R.string.error;
                            break;
                        case 5:
                            errMsgId = R.string.get_settings_failed;
                            break;

                        default:
                            errMsgId = R.string.setsettings_set_video_settings_failed;
                            break;
                    }
                    Log.e("WiFiNetworkFragment", "Faield reason = " + ret + ". errId = " + errMsgId);

                    MsgDialog msg = new MsgDialog(getActivity(), R.string.error,
                            errMsgId , false,
                            R.string.ok,
                            (dialog, which) -> finish());
                    try {
                        msg.Show();
                    }catch (WindowManager.BadTokenException e) {
                        Log.i("WiFiNetworkFragment",e.toString() );
                    }
                }

            } else {
                // No reply at all, from a timeout, socket error or lookup error, shows the
                // update-failed message. Its OK button also calls finish().
                MsgDialog msg = new MsgDialog(getActivity(), R.string.error,
                        R.string.settings_updated_failed , false,
                        R.string.ok,
                        (dialog, which) -> finish());
                try {
                    msg.Show();
                }catch (WindowManager.BadTokenException e) {
                }
            }
        }
        /**
         * Big-endian conversion: the last array element gets the lowest byte. Example: 63 gives
         * {0x00, 0x00, 0x00, 0x3F}. -1 gives four 0xFF bytes, because >>= keeps the sign bit.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for(int i = 3; i > -1; --i) {
                ret[i] = new Integer(value & 0xff).byteValue();
                value >>= 8;
            }
            return ret;
        }


        /**
         * Returns -1 for wrong magic bytes, -2 for a format version other than 1 and -3 for a
         * message type other than 103. Otherwise it returns 0 when variable 9 holds 0, and the
         * value of variable 10 (or 1 if absent) in any other case.
         */
        int parseReply(byte []pkt){
            int pktLen = 0;
            int i = 0;

            if( pkt[i] != (byte) 0xAB || pkt[i+1] != (byte)0xCD ) {
                Log.e("WiFiNetworkFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]) );
                return -1;
            } else {
                i += 2;
            }
            // mgmt pkt info len
            pktLen = (Utility.toUnsigned(pkt[i++])<<8) + Utility.toUnsigned(pkt[i++]);

            // message format version
            byte msgFormatVersion = pkt[i++];
            if( 1 != msgFormatVersion ) {
                Log.e("WiFiNetworkFragment", String.format("message format version %d incorrect", msgFormatVersion) );
                return -2;
            }

            // message type
            byte msgType = pkt[i++];
            if( 103 != msgType ) {
                Log.e("WiFiNetworkFragment", String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)", msgType, 103) );
                return -3;
            }

            // Both default to 1, so a reply that lacks variable 9 counts as a failure with reason
            // 1.
            byte responseCode = 1; // 0 = success
            byte wifiFailedReason = 1;

            // variables: code byte, length byte, value
            while( i < pktLen && i + 1 < pkt.length ) {
                byte varCode = pkt[i];

                switch(varCode) {
                    case 1:
                        break;

                    case 9:
                        if( i + 2 < pkt.length ) {
                            responseCode = pkt[i+2];
                        }
                        break;
                    case 10:
                        if( i + 2 < pkt.length ) {
                            wifiFailedReason = pkt[i+2];
                        }
                        break;

                    default:
                        Log.e("WiFiNetworkFragment", String.format("unknown variable 0x%x", varCode));
                }
                // Advancing by the length byte plus 2 also skips unknown and ignored variables
                // such as code 1.
                i += Utility.toUnsigned(pkt[i+1]) + 2;
            }
            Log.d("WiFiNetworkFragment", "Parse done!" );
            if(responseCode == 0) {
                return 0;
            } else {
                Log.e("WiFiNetworkFragment", String.format("responseCode = %d, failedReason = %d", responseCode, wifiFailedReason) );
                return wifiFailedReason;
            }
        }
    }

    /**
     * Sends only the credentials and the enabled flag; the unticked checkbox uses it. It waits up
     * to 65 seconds. A reply with reason 0 shows nothing, while any other reason, or no reply,
     * shows a dialog whose OK calls finish().
     */
    private class SetOtherSettingsNetworkWifiStatusTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String ip = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(65000);
                byte[] bIp = ip.getBytes();
                byte[] UserName = Admin_data[0].getBytes();
                byte[] Password = Admin_data[1].getBytes();
                // Fixed overhead is 34 bytes. Example: a 5-byte account and a 4-byte password give
                // a 43-byte packet with length byte 39, and the end marker lands at 33+9 = 42.
                int data_len = UserName.length + Password.length;
                byte[] pkt = new byte[34 + data_len];
                pkt[0] = (byte) (0xAB);
                pkt[1] = (byte) (0xCD);
                pkt[2] = (byte) (0x00);
                pkt[3] = (byte) (30 + data_len);
                pkt[4] = (byte) (0x01); // Version
                pkt[5] = (byte) (0x66);
                pkt[6] = (byte) (0x01);
                pkt[7] = (byte) (0x01);
                pkt[8] = (byte) (0x01);
                pkt[9] = (byte) (0x02);

                pkt[10] = (byte) (0x0A);
                // Only the first nine bytes of the camera id are copied. The id must encode to at
                // least nine bytes, and pkt[20] supplies the tenth byte the length of 0x0A
                // announces.
                pkt[11] = bIp[0];
                pkt[12] = bIp[1];
                pkt[13] = bIp[2];
                pkt[14] = bIp[3];
                pkt[15] = bIp[4];
                pkt[16] = bIp[5];
                pkt[17] = bIp[6];
                pkt[18] = bIp[7];
                pkt[19] = bIp[8];

                pkt[20] = (byte) (0x00);
                pkt[21] = (byte) (0x0E); // User name
                pkt[22] = (byte) (UserName.length + 1);
                for (int i = 0; i < UserName.length; i++) {
                    pkt[23 + i] = UserName[i];
                }
                pkt[23 + UserName.length] = (byte) (0x00);
                pkt[24 + UserName.length] = (byte) (0x0F);
                pkt[25 + UserName.length] = (byte) (Password.length + 1);
                for (int i = 0; i < Password.length; i++) {
                    pkt[26 + UserName.length + i] = Password[i];
                }
                pkt[26 + UserName.length + Password.length] = (byte) (0x00);

                pkt[27 + UserName.length + Password.length] = (byte) (0x5A); // wifi_scan_state
                pkt[28 + UserName.length + Password.length] = (byte) (0x04);
                // The flag is written as four big-endian bytes. Example: 0 after unticking writes
                // 00 00 00 00.
                byte[] bOption = toByteArray(wifi_scan_state);
                Log.i("WiFiNetworkFragment", "wifi_scan_state = " + wifi_scan_state);
                pkt[29 + UserName.length + Password.length] = bOption[0];
                pkt[30 + UserName.length + Password.length] = bOption[1];
                pkt[31 + UserName.length + Password.length] = bOption[2];
                pkt[32 + UserName.length + Password.length] = bOption[3];

                pkt[33 + UserName.length + Password.length] = (byte)(0xFE); // 254

                if(needAddFixedIp) {
                    // As in the other tasks, the fixed-IP step may return a new array, which
                    // replaces pkt before sending.
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                }

                try {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(pkt, pkt.length, addr, 6037);
                    // A receive timeout arrives as an InterruptedIOException and is logged apart
                    // from other I/O errors. Both fall through to the final return null.
                    try {
                        sock.send(packet);
                        byte data[] = new byte[1514];
                        packet = new DatagramPacket(data, data.length);
                        sock.receive(packet);
                        return data;
                    } catch (InterruptedIOException iioe) {
                        Log.i("WiFiNetworkFragment", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("WiFiNetworkFragment", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("WiFiNetworkFragment", "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        /*
                * 0: process success
                * -1: Magic Id 0xABCD incorrect
                * -2: GSS version incorrect
                * -3: GSS message type incorrect
                * 4:  set network info failed
                * 5:  get network info failed
                * */
        int parseReply(byte[] pkt) {
            int pkt_offs = 0;

            if ((byte) 0xAB != pkt[pkt_offs + 0] || (byte) 0xCD != pkt[pkt_offs + 1]) {
                Log.e("WiFiNetworkFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[pkt_offs + 0], pkt[pkt_offs + 1]));
                return -1;
            }

            if (1 != pkt[pkt_offs + 4]) {
                Log.e("WiFiNetworkFragment", String.format("message format version %d incorrect", pkt[pkt_offs + 4]));
                return -2;
            }

            if (103 != pkt[pkt_offs + 5]) {
                Log.e("WiFiNetworkFragment", String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)", pkt[pkt_offs + 5], 103));
                return -3;
            }

            // data_len is read from bytes 2 and 3. Variables are read from offset 6 while the
            // offset is below it, and each step skips the code, the length and the value. Example:
            // 09 01 00 at offset 6 sets responseCode to 0 and moves var_offs to 9.
            int data_len = (Utility.toUnsigned(pkt[pkt_offs + 2]) << 8) + Utility.toUnsigned(pkt[pkt_offs + 3]);
            int var_offs = pkt_offs + 6;
            // clientId holds the first byte of variable 0x28, used only in the success log line.
            byte clientId = 0x0;
            byte responseCode = 0x1;
            byte failedReason = 0x1;
            int var_len;

            while (var_offs < data_len) {
                byte var_name = pkt[var_offs];

                switch (var_name) {
                    case 0x1:
                        break;
                    case 0x9:
                        responseCode = pkt[var_offs + 2];
                        break;
                    case 0xa:
                        failedReason = pkt[var_offs + 2];
                        break;
                    case 0x28:
                        clientId = pkt[var_offs + 2];
                        break;
                    default:
                        Log.e("WiFiNetworkFragment", String.format("unknown variable 0x%x", var_name));
                        break;
                }

                var_len = Utility.toUnsigned(pkt[var_offs + 1]);
                var_offs += 2 + var_len;
            }

            Log.d("WiFiNetworkFragment", "Parse done!");

            if (0 == responseCode) {
                Log.i("WiFiNetworkFragment", String.format("Play success! modelID = %d", clientId));
                return 0;
            } else {
                Log.e("WiFiNetworkFragment", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // Default message. Only reason 5 picks a different one. Reason 0 returns before any
            // dialog.
            int errId = R.string.settings_updated_failed;

            dismissLoadingDialog();

            if (result == null) {
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok,
                        (dialog1, arg1) -> finish());
                try {
                    dialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("WiFiNetworkFragment", e.toString());
                }
            } else {
                int ret = parseReply(result);
                switch (ret) {
                    case 0:
                        return;
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    default:
                        break;
                }
                Log.e("WiFiNetworkFragment", "Faield reason = " + ret + ". errId = " + errId);
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok,
                        (dialog2, arg1) -> finish());
                try {
                    dialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("WiFiNetworkFragment", e.toString());
                }
            }
        }

        /**
         * Same big-endian conversion as the set task's copy. Example: 1 gives {0, 0, 0, 1}.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int i = 3; i > -1; i--) {
                ret[i] = new Integer(value & 0xFF).byteValue();
                value = value >> 8;
            }
            return ret;
        }
    }

	/**
	 * Requests the Wi-Fi info together with the scan list (type 100) under a 30-second receive
	 * timeout. It parses the reply into osnwsd, fills the list through show_scan_settings and, if
	 * isParseData is set, sends the current settings back 100 ms later.
	 */
	private class OtherSettingsWifiScaninfoTask extends
			AsyncTask<String, Void, byte[]> {

		/**
		 * Same checks as the other parsers, but it expects type 101. Variable 40 only feeds the
		 * success log.
		 */
		int parseReply(byte[] rcvBuf) {
			// check magic id is correct or not
			if ((byte) 0xAB != rcvBuf[0] || (byte) 0xCD != rcvBuf[1]) {
				Log.e("WiFiNetworkFragment", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						rcvBuf[0], rcvBuf[1]));
				return -1;
			}

			// check message format version is correct or not
			if (1 != rcvBuf[4]) {
				Log.e("WiFiNetworkFragment", String.format(
						"message format version %d incorrect", rcvBuf[4]));
				return -2;
			}

			// check message type is correct or not
			if (101 != rcvBuf[5]) {
				Log.e("WiFiNetworkFragment",
						String.format(
								"message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)",
								rcvBuf[5],
								101));
				return -3;
			}

			// rcvBuf length indicator
			int dataLen = ((Utility.toUnsigned(rcvBuf[2]) << 8) + Utility
					.toUnsigned(rcvBuf[3]));
			// i is only logged. Parsing uses j, starting past the six header bytes.
			int i = 0;

			Log.i("WiFiNetworkFragment", String.format("dataLen = %d i = %d ", dataLen, i));

			// skip magic id, packet length, version and message type
			int j = 6;
			byte responseCode, failedReason, modelID;
			responseCode = failedReason = 1;
			modelID = 0;

			// The loop stops at dataLen, or when fewer than three bytes remain, which keeps
			// rcvBuf[j+2] in range. Example: 09 01 00 0A 01 04 from j = 6 reads responseCode 0,
			// then failedReason 4, and ends at j = 12. The result is 0, because responseCode alone
			// decides success.
			while (j < dataLen && j + 2 < rcvBuf.length) {
				switch (rcvBuf[j]) {

				// response code (9)
				case 9:
					responseCode = rcvBuf[j + 2];
					break;

				// failed reason (10)
				case 10:
					failedReason = rcvBuf[j + 2];
					break;

				// model id (40)
				case 40:
					modelID = rcvBuf[j + 2];
					break;

				default:
					break;

				} // end of switch

				j += (2 + Utility.toUnsigned(rcvBuf[j + 1]));
			} // end of while

			Log.d("WiFiNetworkFragment", "Parse done!");

			if (0 == responseCode) {
				Log.i("WiFiNetworkFragment", String.format("Play success! modelID = %d", modelID));
				return 0;
			}

			Log.e("WiFiNetworkFragment", String.format(
					"responseCode = %d, failedReason = %d", responseCode,
					failedReason));

			return failedReason;
		}

		@Override
		protected void onPreExecute() {

			showLoadingDialog();

		}

		@Override
		protected byte[] doInBackground(String... strings) {

			final int LISTEN_PORT = 6037;
			final int UDP_DATA_MAX_LENGTH = 1514;
			final int TIMEOUT = 30000; // millisecond

			// Credentials are copied from the arguments on the background thread at the start of
			// every scan, so Admin_data is filled even if the info request failed.
			Admin_data[0] = (String) bundle.getSerializable("admin_account");
			Admin_data[1] = (String) bundle.getSerializable("admin_pw");

			// get camId for this task
			String camId = strings[0];

			DatagramSocket sock = null;

			try {
				// create socket
				sock = new DatagramSocket();

				// set time-out for socket receive
				sock.setSoTimeout(TIMEOUT);

				// get camId hex byte array
				byte camId_hex[] = camId.getBytes();
				byte Admin_Account[] = Admin_data[0].getBytes();
				byte Admin_PassWord[] = Admin_data[1].getBytes();

				// Fixed overhead is 80 bytes: 9 header bytes, 12 for the camera id, 3 around each
				// credential, thirteen 4-byte variables and the end marker. Example: 5 plus 4
				// credential bytes give 89 bytes and a length byte of 85.
				int add_step = Admin_Account.length + Admin_PassWord.length;
				// declare message object
				byte outBuf[] = new byte[80 + add_step];

				/* fill in message */
				int idx = 0;
				// magic id
				outBuf[idx++] = (byte) 0xAB;
				outBuf[idx++] = (byte) 0xCD;

				// length of the message after the first 4 bytes
				outBuf[idx++] = 0;
				// The length byte excludes the four head bytes and assumes the total stays under
				// 260, since the high byte above is 0.
				outBuf[idx++] = (byte) (80 + add_step - 4);

				// message format version
				outBuf[idx++] = 1;

				// message type : get wifi network info request
				outBuf[idx++] = 100;

				// Send code
				outBuf[idx++] = 1;

				// These two bytes and the send-code byte before them are all 1, matching the same
				// three bytes in the other requests.
				outBuf[idx++] = 1;
				outBuf[idx++] = 1;

				// data type : camera id(2), length(10), value
				outBuf[idx++] = 2;
				outBuf[idx++] = 10; // 0x0A
				outBuf[idx++] = camId_hex[0];
				outBuf[idx++] = camId_hex[1];

				outBuf[idx++] = camId_hex[2];
				outBuf[idx++] = camId_hex[3];
				outBuf[idx++] = camId_hex[4];
				outBuf[idx++] = camId_hex[5];
				outBuf[idx++] = camId_hex[6];
				outBuf[idx++] = camId_hex[7];
				outBuf[idx++] = camId_hex[8];
				// The tenth byte of the camera id variable, after the nine id bytes.
				outBuf[idx++] = 0; // null

				// data type : admin account(14), length, value
				outBuf[idx++] = 14; // 0x0E
				outBuf[idx++] = (byte) (Admin_Account.length + 1);

				for (int j = 0; j < Admin_Account.length; j++) {
					outBuf[idx++] = Admin_Account[j];
				}
				outBuf[idx++] = 0; // null

				// data type : admin password(15), length, value
				outBuf[idx++] = 15; // 0x0F
				outBuf[idx++] = (byte) (Admin_PassWord.length + 1);

				for (int j = 0; j < Admin_PassWord.length; j++) {
					outBuf[idx++] = Admin_PassWord[j];
				}
				outBuf[idx++] = 0; // null

				// data type : 123, length, value
				outBuf[idx++] = 123; // 0x7B
				// First of thirteen variables with codes 123, 91 to 96 and 125 to 130. Each has
				// length 2 and two zero bytes, and none of them depends on any field.
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 91, length, value
				outBuf[idx++] = 91;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 92, length, value
				outBuf[idx++] = 92;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 93, length, value
				outBuf[idx++] = 93;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 94, length, value
				outBuf[idx++] = 94;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 95, length, value
				outBuf[idx++] = 95;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 96, length, value
				outBuf[idx++] = 96;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 125, length, value
				outBuf[idx++] = 125;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 126, length, value
				outBuf[idx++] = 126;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 127, length, value
				outBuf[idx++] = 127;
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 128, length, value
				outBuf[idx++] = (byte) 128; // 0x80
				// Codes 128 to 130 lie outside Java's signed byte range, so the lines that write
				// them cast, storing 0x80, 0x81 and 0x82.
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 129, length, value
				outBuf[idx++] = (byte) 129; // 0x81
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// data type : 130, length, value
				outBuf[idx++] = (byte) 130; // 0x82
				outBuf[idx++] = 2;

				outBuf[idx++] = 0;
				outBuf[idx++] = 0;

				// message body end (254)
				outBuf[idx++] = (byte) 0xFE;

				// The fixed-IP step may return a different array, so the send uses iOutBuf rather
				// than outBuf.
				byte[] iOutBuf;
				if (needAddFixedIp) {
					iOutBuf = AppUtils.addFixedIp(false, outBuf, fixedIp);
				} else {
					iOutBuf = outBuf;
				}

				InetAddress server = InetAddress.getByName("127.0.0.1");

				DatagramPacket pktOut = new DatagramPacket(iOutBuf,
						iOutBuf.length, server, LISTEN_PORT);

				try {
					/** send WiFi information request. */
					sock.send(pktOut);

					// receive response from Settings Server
					byte inBuf[] = new byte[UDP_DATA_MAX_LENGTH];
					DatagramPacket pktIn = new DatagramPacket(inBuf,
							inBuf.length);

					sock.receive(pktIn);
					// The finally block closes the socket again. A second close on a
					// DatagramSocket has no effect.
					sock.close();
					return inBuf;
				} catch (InterruptedIOException e) {
					Log.i("WiFiNetworkFragment", "sock.receive timeout!!!");
				} catch (IOException e) {
					Log.e("WiFiNetworkFragment",
							"IOException, ie = " + e.toString());
				}

			} catch (SocketException e) {
				Log.e("WiFiNetworkFragment",
						"SocketException = " + e.toString());
			} catch (UnknownHostException e) {
				Log.e("WiFiNetworkFragment",
						"UnknownHostException, uhe = " + e.toString());
			} finally {
				if (sock != null) {
					sock.close();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(final byte[] buf) {
			dismissLoadingDialog();
			// Does nothing once isFinishing() reports true or the fragment is detached, because
			// the dialogs need an activity.
			if (!isFinishing()) {
				if (getActivity() != null) {
					if (null == buf) {
						// One retry in total. scan_resend starts at 1 and is never reset, so a
						// second failure, even much later, shows the dialog whose OK calls
						// finish().
						if (scan_resend > 0) {
							new OtherSettingsWifiScaninfoTask()
									.execute(cd.camId);
							scan_resend--;
						} else {
							MsgDialog dialog = new MsgDialog(
									getActivity(),
									R.string.error,
									R.string.get_settings_failed,
									false,
									R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									});
							try {
								dialog.Show();
							} catch (WindowManager.BadTokenException e) {
								Log.i("WiFiNetworkFragment", e.toString());
							}
						}
					} else {
						int errId = parseReply(buf);
						switch (errId) {
						case 0:
							// A fresh data object for each reply. show_scan_settings reads it at
							// once.
							osnwsd = new OtherSettingsNetworkWiFiScanData();

							osnwsd.Parse(buf);

							/**
							 * Show setting data
							 */
							show_scan_settings();

							String ssid = "";
							String pa_key = "";

							// These overwrite what show_scan_settings derived: the SSID and mode
							// now come from the reply's own fields, not from the list match.
							wifi_set[0] = osnwsd.wifi_ssid; // ssid
							set_security_mode = osnwsd.wifi_sercurity_mode; // Wifi
																			// Security

							set_wifi_ssid = wifi_set[0];

							/**
							 * Parsing Wi-Fi Encrypt
							 */
							switch (set_security_mode) {
							case 0: // None
								ssid = set_wifi_ssid;
								pa_key = "";

								wifi_set[0] = ssid;
								wifi_set[1] = pa_key;

								break;

							case 1: // WEP
								pa_key = osnwsd.wifi_wep_key;
								wifi_set[1] = pa_key;

								// Same WEP length table as the other paths. Example: a
								// 26-character stored key sets set_wep_encrypt to 128.
								if (wifi_set[1].length() == 5) {
									set_wep_encrypt = 63;
								} else if (wifi_set[1].length() == 10) {
									set_wep_encrypt = 64;
								} else if (wifi_set[1].length() == 13) {
									set_wep_encrypt = 127;
								} else if (wifi_set[1].length() == 26) {
									set_wep_encrypt = 128;
								} else {
									MsgDialog dialog = new MsgDialog(
											getActivity(),
											R.string.error,
											R.string.network_wifi_encrypt_error,
											false, R.string.ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											});
									try {
										dialog.Show();
									} catch (WindowManager.BadTokenException e) {
										Log.i("WiFiNetworkFragment", e.toString());
									}
								}
								break;

							case 2: // WPA
								pa_key = osnwsd.wifi_wpa_key;
								wifi_set[1] = pa_key;

								set_wpa_encrypt = 1;
								break;
							}

							// The 100 ms delay posts the set request so it starts after this
							// callback returns. It carries the reply's SSID and key with
							// wifi_scan_state, so ticking the checkbox re-applies the camera's own
							// settings with Wi-Fi on.
							if (isParseData) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										new SetOtherSettingsNetworkWifiTask()
												.execute(cd.camId);
									}
								}, 100);
							}

							break;

						default:

							// Same reason-to-message table as the info task. A pending retry takes
							// precedence over the dialog.
							int messageId = 0;
							switch (errId) {
							case 4:
								messageId = R.string.settings_updated_failed;
								break;
							case 5:
								messageId = R.string.get_settings_failed;
								break;
							case 8:
								messageId = R.string.error;
								break;
							default:
								messageId = R.string.getsettings_get_Other_settings_failed;
								break;
							}
							Log.e("WiFiNetworkFragment",
									"Faield reason = " + errId
											+ ". errId = " + messageId);

							if (scan_resend > 0) {
								new OtherSettingsWifiScaninfoTask()
										.execute(new String[] { cd.camId });
								scan_resend--;
							} else {
								MsgDialog msgDialog = new MsgDialog(
										getActivity(),
										R.string.error,
										messageId,
										false,
										R.string.ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										});

								try {
									msgDialog.Show();
								} catch (WindowManager.BadTokenException e) {
									Log.i("WiFiNetworkFragment",
											e.toString());
								}
							}
							break;
						}
					}
				}
			}
		}
	}

	
	/**
	 * Adapter over the fifty slot fields. getCount returns count, which the tasks and the result
	 * handler set, and getView picks the slot by position through one large switch. getItem and
	 * getItemId both return the position itself.
	 */
	class ListAdapter extends BaseAdapter {
		int count=0;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}


		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, so no icon or colour state
			// carries over between rows. The lock and level icons start from the layout defaults.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.other_settings_network_wifiscan_item, null);
			ViewGroup vg = (ViewGroup) convertView.findViewById(R.id.relayout);
			shareData.setFont(vg, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
			TextView tv = (TextView) convertView.findViewById(R.id.network_name);
			final ImageView settings = (ImageView) convertView.findViewById(R.id.network_settings);
			ImageView lock = (ImageView) convertView.findViewById(R.id.network_wifi_lock);
			ImageView lavel = (ImageView) convertView.findViewById(R.id.network_wifi_lavel);
			// green holds the R.color.yellow colour, which is applied to the selected network's
			// name.
			int green = ContextCompat.getColor(context,R.color.yellow);
			
			// Position p uses slot p+1. All fifty cases follow the pattern shown for position 0:
			// name, level icon, lock icon, then the selected-row check.
			switch (position) {
			case 0:
				tv.setText(wifi_list1);
				// Strength 0 hides the level icon, and 1 to 5 pick icon_wifi_scan_1 to
				// icon_wifi_scan_5. Any other value leaves the layout's default image.
				switch (strength1) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				// Only mode 0 hides the lock, so any other value, such as -1 from a manual add,
				// still shows it.
				if(mode1 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list1 != null) {
					// Drawing the selected row also writes wifi_set and set_security_mode. So each
					// redraw of that row resets the pending SSID and key to the camera's selection
					// and its stored WEP or WPA key. Modes other than 0, 1 and 2 leave wifi_set[1]
					// as it was.
					if (wifi_select_ssid.equals(wifi_list1)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list1;
						set_security_mode = mode1;
						
						switch (mode1) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
						    break;
						}
					}
				}
				break;
				
			case 1:
				tv.setText(wifi_list2);
				switch (strength2) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				if(mode2 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list2 != null) {
					if (wifi_select_ssid.equals(wifi_list2)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list2;
						set_security_mode = mode2;
						switch (mode2) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 2:
				tv.setText(wifi_list3);
				switch (strength3) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode3 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list3 != null) {
					if (wifi_select_ssid.equals(wifi_list3)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list3;
						set_security_mode = mode3;
						switch (mode3) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 3:
				tv.setText(wifi_list4);
				switch (strength4) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode4 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list4 != null) {
					if (wifi_select_ssid.equals(wifi_list4)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list4;
						set_security_mode = mode4;
						switch (mode4) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 4:
				tv.setText(wifi_list5);
				switch (strength5) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode5 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list5 != null) {
					if (wifi_select_ssid.equals(wifi_list5)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list5;
						set_security_mode = mode5;
						switch (mode5) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 5:
				tv.setText(wifi_list6);
				switch (strength6) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode6 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list6 != null) {
					if (wifi_select_ssid.equals(wifi_list6)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list6;
						set_security_mode = mode6;
						switch (mode6) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 6:
				tv.setText(wifi_list7);
				switch (strength7) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode7 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list7 != null) {
					if (wifi_select_ssid.equals(wifi_list7)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list7;
						set_security_mode = mode7;
						switch (mode7) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 7:
				tv.setText(wifi_list8);
				switch (strength8) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode8 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list8 != null) {
					if (wifi_select_ssid.equals(wifi_list8)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list8;
						set_security_mode = mode8;
						switch (mode8) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 8:
				tv.setText(wifi_list9);
				switch (strength9) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode9 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list9 != null) {
					if (wifi_select_ssid.equals(wifi_list9)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list9;
						set_security_mode = mode9;
						switch (mode9) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 9:
				tv.setText(wifi_list10);
				switch (strength10) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode10 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list10 != null) {
					if (wifi_select_ssid.equals(wifi_list10)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list10;
						set_security_mode = mode10;
						switch (mode10) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 10:
				tv.setText(wifi_list11);
				switch (strength11) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode11 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list11 != null) {
					if (wifi_select_ssid.equals(wifi_list11)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list11;
						set_security_mode = mode11;
						switch (mode11) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 11:
				tv.setText(wifi_list12);
				switch (strength12) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode12 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list12 != null) {
					if (wifi_select_ssid.equals(wifi_list12)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list12;
						set_security_mode = mode12;
						switch (mode12) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 12:
				tv.setText(wifi_list13);
				switch (strength13) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode13 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list13 != null) {
					if (wifi_select_ssid.equals(wifi_list13)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list13;
						set_security_mode = mode13;
						switch (mode13) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 13:
				tv.setText(wifi_list14);
				switch (strength14) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode14 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list14 != null) {
					if (wifi_select_ssid.equals(wifi_list14)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list14;
						set_security_mode = mode14;
						switch (mode14) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 14:
				tv.setText(wifi_list15);
				switch (strength15) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode15 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list15 != null) {
					if (wifi_select_ssid.equals(wifi_list15)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list15;
						set_security_mode = mode15;
						switch (mode15) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 15:
				tv.setText(wifi_list16);
				switch (strength16) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode16 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list16 != null) {
					if (wifi_select_ssid.equals(wifi_list16)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list16;
						set_security_mode = mode16;
						switch (mode16) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 16:
				tv.setText(wifi_list17);
				switch (strength17) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				if(mode17 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list17 != null) {
					if (wifi_select_ssid.equals(wifi_list17)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list17;
						set_security_mode = mode17;
						switch (mode17) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 17:
				tv.setText(wifi_list18);
				switch (strength18) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode18 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list18 != null) {
					if (wifi_select_ssid.equals(wifi_list18)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list18;
						set_security_mode = mode18;
						switch (mode18) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 18:
				tv.setText(wifi_list19);
				switch (strength19) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode19 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list19 != null) {
					if (wifi_select_ssid.equals(wifi_list19)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list19;
						set_security_mode = mode19;
						switch (mode19) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 19:
				tv.setText(wifi_list20);
				switch (strength20) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode20== 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list20 != null) {
					if (wifi_select_ssid.equals(wifi_list20)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list20;
						set_security_mode = mode20;
						switch (mode20) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 20:
				tv.setText(wifi_list21);
				switch (strength21) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode21 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list21 != null) {
					if (wifi_select_ssid.equals(wifi_list21)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list21;
						set_security_mode = mode21;
						switch (mode21) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 21:
				tv.setText(wifi_list22);
				switch (strength22) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode22 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list22 != null) {
					if (wifi_select_ssid.equals(wifi_list22)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list22;
						set_security_mode = mode22;
						switch (mode22) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 22:
				tv.setText(wifi_list23);
				switch (strength23) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode23 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list23 != null) {
					if (wifi_select_ssid.equals(wifi_list23)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list23;
						set_security_mode = mode23;
						switch (mode23) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 23:
				tv.setText(wifi_list24);
				switch (strength24) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode24 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list24 != null) {
					if (wifi_select_ssid.equals(wifi_list24)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list24;
						set_security_mode = mode24;
						switch (mode24) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 24:
				tv.setText(wifi_list25);
				switch (strength25) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode25 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list25 != null) {
					if (wifi_select_ssid.equals(wifi_list25)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list25;
						set_security_mode = mode25;
						switch (mode25) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 25:
				tv.setText(wifi_list26);
				switch (strength26) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode26 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list26 != null) {
					if (wifi_select_ssid.equals(wifi_list26)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list26;
						set_security_mode = mode26;
						switch (mode26) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 26:
				tv.setText(wifi_list27);
				switch (strength27) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode27 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list27 != null) {
					if (wifi_select_ssid.equals(wifi_list27)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list27;
						set_security_mode = mode27;
						switch (mode27) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 27:
				tv.setText(wifi_list28);
				switch (strength28) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode28 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list28 != null) {
					if (wifi_select_ssid.equals(wifi_list28)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list28;
						set_security_mode = mode28;
						switch (mode28) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 28:
				tv.setText(wifi_list29);
				switch (strength29) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode29 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list29 != null) {
					if (wifi_select_ssid.equals(wifi_list29)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list29;
						set_security_mode = mode29;
						switch (mode29) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 29:
				tv.setText(wifi_list30);
				switch (strength30) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode30 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list30 != null) {
					if (wifi_select_ssid.equals(wifi_list30)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list30;
						set_security_mode = mode30;
						switch (mode30) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 30:
				tv.setText(wifi_list31);
				switch (strength31) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode31 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list31 != null) {
					if (wifi_select_ssid.equals(wifi_list31)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list31;
						set_security_mode = mode31;
						switch (mode31) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 31:
				tv.setText(wifi_list32);
				switch (strength32) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode32 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list32 != null) {
					if (wifi_select_ssid.equals(wifi_list32)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list32;
						set_security_mode = mode32;
						switch (mode32) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 32:
				tv.setText(wifi_list33);
				switch (strength33) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode33 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list33 != null) {
					if (wifi_select_ssid.equals(wifi_list33)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list33;
						set_security_mode = mode33;
						switch (mode33) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 33:
				tv.setText(wifi_list34);
				switch (strength34) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode34 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list34 != null) {
					if (wifi_select_ssid.equals(wifi_list34)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list34;
						set_security_mode = mode34;
						switch (mode34) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 34:
				tv.setText(wifi_list35);
				switch (strength35) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode35 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list35 != null) {
					if (wifi_select_ssid.equals(wifi_list35)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list35;
						set_security_mode = mode35;
						switch (mode35) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 35:
				tv.setText(wifi_list36);
				switch (strength36) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode36 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list36 != null) {
					if (wifi_select_ssid.equals(wifi_list36)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list36;
						set_security_mode = mode36;
						switch (mode36) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 36:
				tv.setText(wifi_list37);
				switch (strength37) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode37 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list37 != null) {
					if (wifi_select_ssid.equals(wifi_list37)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list37;
						set_security_mode = mode37;
						switch (mode37) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 37:
				tv.setText(wifi_list38);
				switch (strength38) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode38 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list38 != null) {
					if (wifi_select_ssid.equals(wifi_list38)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list38;
						set_security_mode = mode38;
						switch (mode38) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 38:
				tv.setText(wifi_list39);
				switch (strength39) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode39 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list39 != null) {
					if (wifi_select_ssid.equals(wifi_list39)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list39;
						set_security_mode = mode39;
						switch (mode39) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 39:
				tv.setText(wifi_list40);
				switch (strength40) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode40 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list40 != null) {
					if (wifi_select_ssid.equals(wifi_list40)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list40;
						set_security_mode = mode40;
						switch (mode40) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 40:
				tv.setText(wifi_list41);
				switch (strength41) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode41 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list41 != null) {
					if (wifi_select_ssid.equals(wifi_list41)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list41;
						set_security_mode = mode41;
						switch (mode41) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 41:
				tv.setText(wifi_list42);
				switch (strength42) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode42 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list42 != null) {
					if (wifi_select_ssid.equals(wifi_list42)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list42;
						set_security_mode = mode42;
						switch (mode42) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 42:
				tv.setText(wifi_list43);
				switch (strength43) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode43 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list43 != null) {
					if (wifi_select_ssid.equals(wifi_list43)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list43;
						set_security_mode = mode43;
						switch (mode43) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
			
			case 43:
				tv.setText(wifi_list44);
				switch (strength44) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode44 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list44 != null) {
					if (wifi_select_ssid.equals(wifi_list44)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list44;
						set_security_mode = mode44;
						switch (mode44) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 44:
				tv.setText(wifi_list45);
				switch (strength45) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode45 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list45 != null) {
					if (wifi_select_ssid.equals(wifi_list45)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list45;
						set_security_mode = mode45;
						switch (mode45) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 45:
				tv.setText(wifi_list46);
				switch (strength46) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode46 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list46 != null) {
					if (wifi_select_ssid.equals(wifi_list46)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list46;
						set_security_mode = mode46;
						switch (mode46) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 46:
				tv.setText(wifi_list47);
				switch (strength47) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode47 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list47 != null) {
					if (wifi_select_ssid.equals(wifi_list47)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list47;
						set_security_mode = mode47;
						switch (mode47) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 47:
				tv.setText(wifi_list48);
				switch (strength48) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode48 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list48 != null) {
					if (wifi_select_ssid.equals(wifi_list48)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list48;
						set_security_mode = mode48;
						switch (mode48) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			case 48:
				tv.setText(wifi_list49);
				switch (strength49) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode49 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list49 != null) {
					if (wifi_select_ssid.equals(wifi_list49)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list49;
						set_security_mode = mode49;
						switch (mode49) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
				
			// Last slot. Positions above 49 match no case and draw the bare layout with an empty
			// name.
			case 49:
				tv.setText(wifi_list50);
				switch (strength50) {
				case 0:
					lavel.setVisibility(View.INVISIBLE);
					break;
				case 1:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_1));
					break;
				case 2:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_2));
					break;
				case 3:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_3));
					break;
				case 4:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_4));
					break;
				case 5:
					lavel.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_wifi_scan_5));
					break;
				}
				
				if(mode50 == 0)  //none
					lock.setVisibility(View.GONE);
				
				if (wifi_list50 != null) {
					if (wifi_select_ssid.equals(wifi_list50)) {
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						wifi_set[0] = wifi_list50;
						set_security_mode = mode50;
						switch (mode50) {
						case 0:    //none
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							wifi_set[1] = osnwsd.wifi_wpa_key;
					        break;
						}
					}
				}
				break;
			}
			
			// The settings icon is visible only on the selected row. It opens
			// WifiNetworkScanInfoFragment with the credentials and the address settings from the
			// last scan. Coming back from it triggers the 152 rescan.
			settings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle passValues = new Bundle();
					passValues.putSerializable("CameraData", cd);
					passValues.putSerializable("admin_account", Admin_data[0]);
					passValues.putSerializable("admin_pw", Admin_data[1]);
					passValues.putSerializable("wifi_dhcp", wifi_dhcp);
					passValues.putSerializable("wifi_ip_addr", wifi_ip_addr);
					passValues.putSerializable("wifi_subnetmast", wifi_subnetmast);
					passValues.putSerializable("wifi_getway", wifi_getway);
					passValues.putSerializable("wifi_dns1", wifi_dns1);
					passValues.putSerializable("wifi_dns2", wifi_dns2);

					startFragmentForResult(R.id.rightFrameLayout, 
							WifiNetworkScanInfoFragment.newInstance(passValues), 152);
				}
			});
			
			// Tapping a name stages its SSID and mode. The SSID is sent only after this choice,
			// either at once or from the password dialog.
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is a final parameter of getView, so each listener reads the slot of
					// the row it was built for.
					switch (position)
					{
					case 0:
						set_wifi_ssid = wifi_list1;
						set_security_mode = mode1;
						break;
					case 1:
						set_wifi_ssid = wifi_list2;
						set_security_mode = mode2;
						break;
					case 2:
						set_wifi_ssid = wifi_list3;
						set_security_mode = mode3;
						break;
					case 3:
						set_wifi_ssid = wifi_list4;
						set_security_mode = mode4;
						break;
					case 4:
						set_wifi_ssid = wifi_list5;
						set_security_mode = mode5;
						break;
					case 5:
						set_wifi_ssid = wifi_list6;
						set_security_mode = mode6;
						break;
					case 6:
						set_wifi_ssid = wifi_list7;
						set_security_mode = mode7;
						break;
					case 7:
						set_wifi_ssid = wifi_list8;
						set_security_mode = mode8;
						break;
					case 8:
						set_wifi_ssid = wifi_list9;
						set_security_mode = mode9;
						break;
					case 9:
						set_wifi_ssid = wifi_list10;
						set_security_mode = mode10;
						break;
					case 10:
						set_wifi_ssid = wifi_list11;
						set_security_mode = mode11;
						break;
					case 11:
						set_wifi_ssid = wifi_list12;
						set_security_mode = mode12;
						break;
					case 12:
						set_wifi_ssid = wifi_list13;
						set_security_mode = mode13;
						break;
					case 13:
						set_wifi_ssid = wifi_list14;
						set_security_mode = mode14;
						break;
					case 14:
						set_wifi_ssid = wifi_list15;
						set_security_mode = mode15;
						break;
					case 15:
						set_wifi_ssid = wifi_list16;
						set_security_mode = mode16;
						break;
					case 16:
						set_wifi_ssid = wifi_list17;
						set_security_mode = mode17;
						break;
					case 17:
						set_wifi_ssid = wifi_list18;
						set_security_mode = mode18;
						break;
					case 18:
						set_wifi_ssid = wifi_list19;
						set_security_mode = mode19;
						break;
					case 19:
						set_wifi_ssid = wifi_list20;
						set_security_mode = mode20;
						break;
					case 20:
						set_wifi_ssid = wifi_list21;
						set_security_mode = mode21;
						break;
					case 21:
						set_wifi_ssid = wifi_list22;
						set_security_mode = mode22;
						break;
					case 22:
						set_wifi_ssid = wifi_list23;
						set_security_mode = mode23;
						break;
					case 23:
						set_wifi_ssid = wifi_list24;
						set_security_mode = mode24;
						break;
					case 24:
						set_wifi_ssid = wifi_list25;
						set_security_mode = mode25;
						break;
					case 25:
						set_wifi_ssid = wifi_list26;
						set_security_mode = mode26;
						break;
					case 26:
						set_wifi_ssid = wifi_list27;
						set_security_mode = mode27;
						break;
					case 27:
						set_wifi_ssid = wifi_list28;
						set_security_mode = mode28;
						break;
					case 28:
						set_wifi_ssid = wifi_list29;
						set_security_mode = mode29;
						break;
					case 29:
						set_wifi_ssid = wifi_list30;
						set_security_mode = mode30;
						break;
					case 30:
						set_wifi_ssid = wifi_list31;
						set_security_mode = mode31;
						break;
					case 31:
						set_wifi_ssid = wifi_list32;
						set_security_mode = mode32;
						break;
					case 32:
						set_wifi_ssid = wifi_list33;
						set_security_mode = mode33;
						break;
					case 33:
						set_wifi_ssid = wifi_list34;
						set_security_mode = mode34;
						break;
					case 34:
						set_wifi_ssid = wifi_list35;
						set_security_mode = mode35;
						break;
					case 35:
						set_wifi_ssid = wifi_list36;
						set_security_mode = mode36;
						break;
					case 36:
						set_wifi_ssid = wifi_list37;
						set_security_mode = mode37;
						break;
					case 37:
						set_wifi_ssid = wifi_list38;
						set_security_mode = mode38;
						break;
					case 38:
						set_wifi_ssid = wifi_list39;
						set_security_mode = mode39;
						break;
					case 39:
						set_wifi_ssid = wifi_list40;
						set_security_mode = mode40;
						break;
					case 40:
						set_wifi_ssid = wifi_list41;
						set_security_mode = mode41;
						break;
					case 41:
						set_wifi_ssid = wifi_list42;
						set_security_mode = mode42;
						break;
					case 42:
						set_wifi_ssid = wifi_list43;
						set_security_mode = mode43;
						break;
					case 43:
						set_wifi_ssid = wifi_list44;
						set_security_mode = mode44;
						break;
					case 44:
						set_wifi_ssid = wifi_list45;
						set_security_mode = mode45;
						break;
					case 45:
						set_wifi_ssid = wifi_list46;
						set_security_mode = mode46;
						break;
					case 46:
						set_wifi_ssid = wifi_list47;
						set_security_mode = mode47;
						break;
					case 47:
						set_wifi_ssid = wifi_list48;
						set_security_mode = mode48;
						break;
					case 48:
						set_wifi_ssid = wifi_list49;
						set_security_mode = mode49;
						break;
					case 49:
						set_wifi_ssid = wifi_list50;
						set_security_mode = mode50;
						break;
					}
					/*
					 * security_mode Value 
					   0=NONE, 1=WEP, 2=WPA
					 */
					Log.i("WiFiNetworkFragment","set_security_mode=="+set_security_mode);
					
					// Open networks skip the password dialog and send with an empty key. Example:
					// tapping position 2 with mode3 at 0 sends wifi_list3 with no key. With mode3
					// at 2, the dialog opens instead, and OK sets set_wpa_encrypt to 1 before
					// sending.
					if(set_security_mode == 0)
					{
						wifi_set[0] = set_wifi_ssid;
						wifi_set[1] = "";
						new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
					}else{
						((InputMethodManager) getActivity().getSystemService(
								Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(
								InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
						// The keyboard is forced open before the dialog appears.
						createDialog(animation_wifi).show();
					}
					
				}
			});
			return convertView;
		}
	}

	/**
	 * Fetches the camera's Wi-Fi settings (type 100) with a single zero-valued 0x5a variable. On
	 * success it stores the reply in osnwsd, copies its enabled flag to wifi_scan_state and calls
	 * showsettings.
	 */
	private class OtherSettingsNetworkinfoTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() { 
			showLoadingDialog();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			try {
				// Credentials are copied from the arguments here, on the background thread. The
				// scan and set tasks started later rely on them.
				String aa = (String) bundle
						.getSerializable("admin_account");
				String ap = (String) bundle.getSerializable("admin_pw");
				Admin_data[0] = aa;
				Admin_data[1] = ap;
				
				byte[] data;
				InetAddress host;
				String camId = params[0];

	            // If creating the socket fails, the method returns null at once, and onPostExecute
	            // handles that like a missing reply.
	            try 
	            {
	                sock = new DatagramSocket();
	                sock.setSoTimeout(30 * 1000);
	            } 
	            catch (SocketException e) 
	            {
					Log.e("WiFiNetworkFragment", 
							"SocketException = "+e.toString());
					if(sock != null)
						sock.close();
	                return null;
	            }

				byte[] camIDBuffer = camId.getBytes();
				byte[] adminAccountBuffer = Admin_data[0].getBytes();
				byte[] adminPasswordBuffer = Admin_data[1].getBytes();

				int credentialsLen = adminAccountBuffer.length + adminPasswordBuffer.length;
				
				// Fixed overhead is 32 bytes. Example: 5 plus 4 credential bytes give 41 bytes
				// with length byte 37, and the end marker at index 9+31 = 40.
				data = new byte[credentialsLen + 32];
	            
				data[0] = (byte) 0xAB;
				data[1] = (byte) 0xCD;
				data[2] = 0;
				data[3] = (byte) (credentialsLen + 28);
				data[4] = (byte) 0x01;
				data[5] = (byte) 100;	// GSS_MSG_GET_WIFI_NETWORK_INFO_REQ		= 100
				data[6] = 1;
				data[7] = 1;
				data[8] = 1;
						
				data[ 9] = 2;						// camera id TLV
				data[10] = 10;
				data[11] = camIDBuffer[0];
				data[12] = camIDBuffer[1];
				data[13] = camIDBuffer[2];
				data[14] = camIDBuffer[3];
				data[15] = camIDBuffer[4];
				data[16] = camIDBuffer[5];
				data[17] = camIDBuffer[6];
				data[18] = camIDBuffer[7];
				data[19] = camIDBuffer[8];
				data[20] = 0;

				data[21] = 14;						// account TLV
				data[22] = (byte) (adminAccountBuffer.length + 1);
				for (int i = 0; i < adminAccountBuffer.length; ++i) {
					data[23 + i] = adminAccountBuffer[i];
				}
				data[23 + adminAccountBuffer.length] = 0;

				data[24 + adminAccountBuffer.length] = 15;		// password TLV
				data[25 + adminAccountBuffer.length] = (byte) (adminPasswordBuffer.length + 1);
				for (int i = 0; i < adminPasswordBuffer.length; ++i) {
					data[26 + adminAccountBuffer.length + i] = adminPasswordBuffer[i];
				}
				// credentialsLen + 26 equals 26 plus the account length plus the password length:
				// the byte right after the password.
				data[credentialsLen + 26] = 0;
				
				data[ credentialsLen + 27]   = (byte) 0x5a;		// TAG
				data[ credentialsLen + 28]   = (byte) 0x02;		// length
				data[ credentialsLen + 29]   = (byte) 0;		
				data[ credentialsLen + 30]   = (byte) 0;
				
				data[ credentialsLen + 31] = (byte)0xfe;		// done tag.
            	if(needAddFixedIp) {
            		data = AppUtils.addFixedIp(false, data, fixedIp);
            	}
				try {
					host = InetAddress.getByName("127.0.0.1");
					DatagramPacket pkt = new DatagramPacket(data, data.length,
							host, 6037);
					try {
						sock.send(pkt);
						byte[] buffer = new byte[1514];
						pkt = new DatagramPacket(buffer, buffer.length);
						sock.receive(pkt);
						sock.close();
						return buffer;

					} catch (InterruptedIOException ex) {
						Log.i("WiFiNetworkFragment", "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("WiFiNetworkFragment", "IOException, ie = "
								+ ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = "
							+ uhe.toString());
				}

		         
				if(sock != null)
					sock.close();
			} finally {
				if(sock != null)
					sock.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(byte[] res) {

			dismissLoadingDialog();

			// Stops before any UI work if isFinishing() reports true or the fragment is detached.
			if (isFinishing() || getActivity()==null) {
				return;
			}

			int errId;
			if (res != null) {
				int failedReason = parseReply(res);
				if (failedReason == 0) {
					osnwsd = new OtherSettingsNetworkWiFiScanData();
					osnwsd.Parse(res);
					
					// wifi_enabled decides, in showsettings, whether the scan starts.
					wifi_scan_state = osnwsd.wifi_enabled;
					
					showsettings();

				} else {

					switch (failedReason) {
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					case 8:
						errId = R.string.error;
						break;
					default:
						errId = R.string.getsettings_get_Other_settings_failed;
					}
					Log.e("WiFiNetworkFragment", "Faield reason = "+ failedReason+". errId = "+errId);
					
					// One retry over the life of the fragment. The dialog appears only after that
					// retry is spent, and its OK calls finish().
					if(get_wifi_info_resend > 0) {
						OtherSettingsNetworkinfoTask task = new OtherSettingsNetworkinfoTask();
						String[] info = new String[1];
						info[0] = cd.camId;				
						task.execute(info);
						get_wifi_info_resend--;
						
						return;
					}
					
					MsgDialog dialog = new MsgDialog(getActivity(),
							R.string.error, errId, false, R.string.ok,
							(arg0, arg1) -> finish());
					try {
						dialog.Show();
					} catch (WindowManager.BadTokenException e) {
						Log.i("WiFiNetworkFragment", e.toString());
					}
				}
			} else { // no data
				
				if(get_wifi_info_resend > 0) {
					OtherSettingsNetworkinfoTask task = new OtherSettingsNetworkinfoTask();
					String[] info = new String[1];
					info[0] = cd.camId;				
					task.execute(info);
					get_wifi_info_resend--;
					return;
				}
				
				MsgDialog dialog = new MsgDialog(getActivity(),
						R.string.error,
						R.string.get_settings_failed, false,
						R.string.ok, (dlg, which) -> finish());
				try {
					dialog.Show();
				} catch (WindowManager.BadTokenException e) {
					Log.i("WiFiNetworkFragment", e.toString());
				}
			}
		}

		/**
		 * Same checks as the scan parser: magic bytes, version 1 and type 101. Variable 0x28 only
		 * feeds the log.
		 */
		int parseReply(byte[] res) {
			if (((byte) 0xAB != res[0]) || ((byte) 0xCD != res[1])) {
				Log.e("WiFiNetworkFragment",
						String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", res[0], res[1]));
				return -1;
			}

			if (0x01 != res[4]) {
				Log.e("WiFiNetworkFragment",
						String.format("message format version %d incorrect",
								res[4]));
				return -2;
			}

			if (101 != res[5]) {
				Log.e("WiFiNetworkFragment",
						String.format(
								"message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)",
								res[5], 101));
				return -3;
			}
			
			int dataLen = (Utility.toUnsigned(res[2]) << 8) + Utility.toUnsigned(res[3]);

			Log.i("WiFiNetworkFragment",String.format("dataLen = %d i = %d ", dataLen , 0));
			byte responseCode = 1;
			byte failedReason = 1;
			
			byte modelId = 0;			
			// Example: bytes 28 01 05 09 01 00 from offset 6 set modelId to 5, then responseCode
			// to 0, and end at offset 12. The method then returns 0.
			for (int i = 6; i < dataLen && i + 2 < res.length; ) {	
				switch (res[i]) {
				case 0x28:				// model id
					modelId = res[i+2];
					break;
				case 0x09:				// response code
					responseCode = res[i+2];
					break;
				case 0x0A:				// failed reason
					failedReason = res[i+2];
					break;
				default:
					break;
				}
				i = i + 2 + Utility.toUnsigned(res[i+1]);						
			}
			
			Log.d("WiFiNetworkFragment", "Parse done!");

			// Success depends only on response code 0. Otherwise the failed reason is returned, 1
			// when the reply had no variable 0x0A.
			if (responseCode == 0) {

				Log.i("WiFiNetworkFragment", String.format("Play success! modelID = %d", modelId));
				
				return 0;
			} else {
				Log.e("WiFiNetworkFragment",
						String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;	
			}
		} // parseReply
	}

    /*
     * This fragment is to show the wifi network and list signal icon + lock icon
     */
}
