package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.ZwaveShareData;

public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener 
{
	private static final String _TAG = "WiFiNetworkFragment";
	
	ListView list;
	
	TextView select_ap;
	TextView footerButton;
	LinearLayout footerProgressBarLayout;
	
	private static final int animation_wifi = 0;
	
	String set_wifi_ssid;	
	int set_security_mode;
	String set_wifi_pw;
	String set_wep_key;
	String set_wpa_key;
	int set_wep_encrypt;
	int set_wpa_encrypt;
	View view;
	
	CameraData cd; 
	Bundle bundle, bundle_return;
	int count=50;
	int count_list;
	int fixedIp;
	int lastItem;
	int scrollState;
	int visibleItemCount;
	
	OtherSettingsNetworkWiFiScanData osnwsd;
	String wifi_select_ssid="";
	String[] Admin_data = new String[2];
	String[] wifi_set = new String[2];
	
	int strength1, strength2, strength3, strength4, strength5, strength6, strength7, strength8, strength9, strength10, strength11, strength12, strength13, strength14,
	strength15, strength16, strength17, strength18, strength19, strength20, strength21, strength22, strength23, strength24, strength25, strength26, strength27, strength28,
	strength29, strength30, strength31, strength32, strength33, strength34, strength35, strength36, strength37, strength38, strength39, strength40, strength41, strength42,
	strength43, strength44, strength45, strength46, strength47, strength48, strength49, strength50;
	int mode1, mode2, mode3, mode4, mode5, mode6, mode7, mode8, mode9, mode10, mode11, mode12, mode13, mode14,
	mode15, mode16, mode17, mode18, mode19, mode20, mode21, mode22, mode23, mode24, mode25, mode26, mode27, mode28,
	mode29, mode30, mode31, mode32, mode33, mode34, mode35, mode36, mode37, mode38, mode39, mode40, mode41, mode42,
	mode43, mode44, mode45, mode46, mode47, mode48, mode49, mode50;
	
	int set_wifi_enable, wifi_scan_state, wifi_dhcp;
	String wifi_ip_addr, wifi_subnetmast, wifi_getway, wifi_dns1, wifi_dns2;
	String wifi_list1, wifi_list2, wifi_list3, wifi_list4, wifi_list5, wifi_list6, wifi_list7, 
			wifi_list8, wifi_list9, wifi_list10, wifi_list11, wifi_list12, wifi_list13, wifi_list14, 
			wifi_list15, wifi_list16, wifi_list17, wifi_list18, wifi_list19, wifi_list20, wifi_list21,
			wifi_list22, wifi_list23, wifi_list24, wifi_list25, wifi_list26, wifi_list27, wifi_list28, 
			wifi_list29, wifi_list30, wifi_list31, wifi_list32, wifi_list33, wifi_list34, wifi_list35,
			wifi_list36, wifi_list37, wifi_list38, wifi_list39, wifi_list40, wifi_list41, wifi_list42, 
			wifi_list43, wifi_list44, wifi_list45, wifi_list46, wifi_list47, wifi_list48, wifi_list49,
			wifi_list50;
	
	ListAdapter listAdapter = new ListAdapter();
	int test_status = -1;
	ZwaveShareData shareData = ZwaveShareData.instance();
	int scan_resend = 1, get_wifi_info_resend = 1, set_wifi_settings_resend = 1;
	int old_seleted_mode = -1;
	boolean isParseData = false;
	boolean needAddFixedIp = false;
	
	public static WiFiNetworkFragment newInstance(Bundle bundle) {

		WiFiNetworkFragment fragment = new WiFiNetworkFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onBackPressed() {
		// finish runs before super.onBackPressed so the fragment's own close logic runs first.
		this.finish();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.other_settings_network_wifiscan_view,
				container, false);
		setSVFragmentView(view);
		setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));
		
		// All 50 slots start as empty strings rather than null before any scan data arrives.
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
		 
		 bundle = getArguments();
		 // cd is read before the null checks so both failures share one path. Each logs, finishes
		 // and still returns the inflated view, since onCreateView must return one.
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
		 // Any positive fixed-IP option counts as enabled; zero or negative leaves needAddFixedIp
		 // false.
		 needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0 ? true : false;
		 fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
		 new OtherSettingsNetworkinfoTask().execute(cd.camId);
		 
		 Button other_settings_back  = (Button) findViewById(R.id.other_settings_back);
         other_settings_back.setSelected(true);
		 other_settings_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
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
        		// Clicks are blocked for 1000 ms so a double tap doesn't start two set-settings
        		// tasks.
        		network_wifi_scan_update.setClickable(false);
        		new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	network_wifi_scan_update.setClickable(true);
                    }
                }, 1000);
        		// This reads osnwsd directly, so osnwsd must be assigned before the update button
        		// can be clicked.
        		wifi_set[0] = osnwsd.wifi_ssid;
        		set_security_mode = osnwsd.wifi_sercurity_mode;
	    		
	    		set_wifi_ssid = wifi_set[0];
	    		
	    		// Mode 0 sends an empty password. Mode 1 sends the WEP key with a code picked by
	    		// its length. Mode 2 sends the WPA key. Other modes leave wifi_set[1] as it was.
	    		switch(set_security_mode)
		    	{		    		
		    		case 0:
		    			wifi_set[0] = set_wifi_ssid;//SSID
		    			wifi_set[1] = "";
		    			break;
		    			
		    		case 1:
		    			wifi_set[1] = osnwsd.wifi_wep_key;//Password
		    			
			    		// Key lengths map to codes: 5 gives 63, 10 gives 64, 13 gives 127, 26
			    		// gives 128. Any other length shows an error dialog.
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
					    	// Show can throw BadTokenException when the hosting window is already
					    	// gone; it is logged so the click handler doesn't crash.
					    	try {
								msgDialog.Show();
							} catch (WindowManager.BadTokenException e) {
								Log.i(_TAG, e.toString());
							}
			    		}
		    			break;
		    			
		    		case 2:
		    			wifi_set[1] = osnwsd.wifi_wpa_key;//Password
		    			set_wpa_encrypt = 1;
		    			break;
		    		default:break;
		    	}    		 	 	    	
        		new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
        	}
		 });
		
        // Inflated with a null parent because ListView attaches it as a footer later.
        this.view = LayoutInflater.from(getActivity()).inflate(R.layout.other_settings_network_wifiscan_more, null);
		footerButton = (TextView) this.view.findViewById(R.id.add_wifi);
		
		 Button network_add_bt = (Button) this.view.findViewById(R.id.network_add_bt);
		// this.view is the list footer inflated above, not the fragment root held in the local
		// view, so this listener and the toggle below act on the footer only.
		this.view.setOnClickListener(v -> {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("CameraData", cd);
			// Request code 153 tells this fragment's result handling that the result came from the
			// add-AP screen.
			startFragmentForResult(R.id.rightFrameLayout, WifiNetworkAddAPFragment.newInstance(bundle1), 153);
		});
		
		footerProgressBarLayout = (LinearLayout) this.view.findViewById(R.id.linearlayout);
		footerProgressBarLayout.setVisibility(View.GONE);
		
		list = (ListView) findViewById(R.id.list);
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView once an adapter is set.
		list.addFooterView(this.view);
		list.setAdapter(listAdapter);
		list.setOnScrollListener(this);
		
		final CheckBox wifi_state_cb = (CheckBox) findViewById(R.id.wifi_state_cb);
		// Checking clears the list, turns on parsing and starts a new scan. Unchecking hides the
		// list, clears the selected AP and sends only the status change.
		wifi_state_cb.setOnClickListener(v -> {
			if (wifi_state_cb.isChecked()) {
				this.view.setVisibility(View.VISIBLE);
				list.setVisibility(View.VISIBLE);
				wifi_scan_state = 1;
				footerButton.setVisibility(View.VISIBLE);
				network_add_bt.setVisibility(View.VISIBLE);
				// Setting count to 0 empties the list at once, so entries from an earlier scan
				// don't show while the new scan runs.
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
}
