package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.ZwaveShareData;

/**
 * This fragment is to show the wifi network and list signal icon + lock icon
 */
public class WiFiNetworkFragment extends SVFragment  implements AbsListView.OnScrollListener{

	/**
	 * Passed whole to the scan-info fragment, and its camId identifies the camera for the settings
	 * task. It must be set before rows can be tapped.
	 */
	CameraData cd;
	Bundle bundle ;
	/**
	 * Holds the stored WEP and WPA keys copied into wifi_set[1] for the selected network. It must
	 * be non-null whenever a WEP or WPA row matching wifi_select_ssid is drawn.
	 */
	OtherSettingsNetworkWiFiScanData osnwsd;
	/**
	 * Starts as a non-null empty string so getView can call equals on it before a network has been
	 * selected.
	 */
	String wifi_select_ssid = "";
	/**
	 * Index 0 is sent as admin_account and index 1 as admin_pw.
	 */
	String[] Admin_data = new String[2];
	/**
	 * Index 0 holds the SSID and index 1 holds the key for it, empty for an open network. It is
	 * written both by getView for the selected row and by a tap on an open network.
	 */
	String[] wifi_set = new String[2];
	/**
	 * Sent to the scan-info fragment under wifi_dhcp along with the address fields below.
	 */
	int wifi_dhcp;
	/**
	 * Passed unchanged to the scan-info fragment, and each may be null.
	 */
	String wifi_ip_addr, wifi_subnetmast, wifi_getway, wifi_dns1, wifi_dns2;
	/**
	 * Used here only to apply the custom typeface to each row.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * 0 means none, 1 WEP and 2 WPA, as the code below tests. Both getView and the name click
	 * handler write it.
	 */
	int set_security_mode;
	/**
	 * SSID of the last tapped row. It is null if that slot was empty and keeps its value when a
	 * tap matches no slot.
	 */
	String set_wifi_ssid;
	/**
	 * Fixed slots for up to 50 scanned SSIDs, where slot N is shown at row N - 1. A null slot
	 * shows blank text and can never match the selected SSID.
	 */
	String wifi_list1,wifi_list2,wifi_list3,wifi_list4,wifi_list5,wifi_list6,wifi_list7,
	       wifi_list8,wifi_list9,wifi_list10,wifi_list11,wifi_list12,wifi_list13,
	       wifi_list14,wifi_list15,wifi_list16,wifi_list17,wifi_list18,wifi_list19,
	       wifi_list20,wifi_list21,wifi_list22,wifi_list23,wifi_list24,wifi_list25,
	       wifi_list26,wifi_list27,wifi_list28,wifi_list29,wifi_list30,wifi_list31,
	       wifi_list32,wifi_list33,wifi_list34,wifi_list35,wifi_list36,wifi_list37,
	       wifi_list38,wifi_list39,wifi_list40,wifi_list41,wifi_list42,wifi_list43,wifi_list44,
	       wifi_list45,wifi_list46,wifi_list47,wifi_list48,wifi_list49,wifi_list50;
	/**
	 * Signal level per slot. 0 hides the icon, 1 to 5 choose a scan icon, and other values leave
	 * the layout default.
	 */
	int strength1,strength2,strength3,strength4,strength5,strength6,strength7,
	    strength8,strength9,strength10,strength12,strength13,strength14,strength15,
	    strength16,strength17,strength18,strength19,strength20,strength21,strength22,
	    strength23,strength24,strength25,strength26,strength27,strength28,strength29,
	    strength30,strength31,strength32,strength33,strength34,strength35,strength36,
	    strength37,strength38,strength39,strength40,strength41,strength42,strength43,
	    strength44,strength45,strength46,strength47,strength48,strength49,strength50;
	/**
	 * Security mode per slot, using the same 0, 1, 2 meaning as set_security_mode. 0 hides the
	 * lock and leads straight to the settings task when tapped.
	 */
	int mode1,mode2,mode3,mode4,mode5,mode6,mode7,mode8,mode9,mode10,mode11,mode12,mode13,
	    mode14,mode15,mode16,mode17,mode18,mode19,mode20,mode21,mode22,mode23,
	    mode24,mode25,mode26,mode27,mode28,mode29,mode30,mode31,mode32,mode33,
	    mode34,mode35,mode36,mode37,mode38,mode39,mode40,mode41,mode42,mode43,
	    mode44,mode45,mode46,mode47,mode48,mode49,mode50;

	/**
	 * Adapts the 50 numbered slot triples (SSID, strength, mode) to list rows. Drawing the
	 * selected network's row also loads its SSID, mode and key into wifi_set and
	 * set_security_mode.
	 */
	class ListAdapter extends BaseAdapter {


		/**
		 * The id is just the position, so it is not tied to a network. The same id names a
		 * different SSID after the slots are refilled.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds one row, showing the SSID, signal icon and lock icon for slot position + 1. It
		 * also highlights the selected network and records its settings. The two click listeners
		 * are attached to each new row.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is never reused and a fresh row is inflated on every call. Every
			// visibility, drawable and colour therefore starts from the layout defaults. That is
			// why only the changes away from the default are set below and nothing is reset.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.other_settings_network_wifiscan_item, null);
			// The custom typeface is applied to every child of the row's container on each
			// inflate, because rows are never reused.
			ViewGroup vg = (ViewGroup) convertView.findViewById(R.id.relayout);
			shareData.setFont(vg, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
			TextView tv = (TextView) convertView.findViewById(R.id.network_name);
			final ImageView settings = (ImageView) convertView.findViewById(R.id.network_settings);
			ImageView lock = (ImageView) convertView.findViewById(R.id.network_wifi_lock);
			ImageView lavel = (ImageView) convertView.findViewById(R.id.network_wifi_lavel);
			// Text colour for the selected row, taken from R.color.yellow.
			int green = ContextCompat.getColor(context,R.color.yellow);
			
			// Row position p shows slot p + 1, for example position 0 reads wifi_list1, strength1
			// and mode1. Only positions 0 to 49 have a case. Any other position keeps the layout's
			// default text and icons.
			switch (position) {
			case 0:
				tv.setText(wifi_list1);
				// Strength 0 hides the signal icon, and 1 to 5 pick the matching scan icon. Any
				// other value matches no case, so the layout's default image stays.
				switch (strength1) {
				case 0:
					// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned
					// with rows that do show a signal level.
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
				
				// Only mode 0 hides the lock. Any other mode value, including ones outside 0 to 2,
				// leaves the lock as the layout shows it.
				if(mode1 == 0)  //none
					lock.setVisibility(View.GONE);
				
				// An empty slot (null SSID) never counts as the selected network. It never shows
				// the settings icon and never writes wifi_set.
				if (wifi_list1 != null) {
					// equals is called on wifi_select_ssid, not on the slot value, so
					// wifi_select_ssid itself must never be null when rows are drawn.
					if (wifi_select_ssid.equals(wifi_list1)) {
						// Only the selected network's row makes the settings icon visible. That
						// icon is the only way into the detailed settings screen.
						settings.setVisibility(View.VISIBLE);
						tv.setTextColor(green);
						// Drawing the row whose SSID equals wifi_select_ssid has side effects
						// beyond the view. It writes wifi_set and set_security_mode. These fields
						// are shared with the click handlers below, so they hold whatever was
						// written last, by either a redraw of the selected row or a tap. Scrolling
						// the selected row back into view rewrites them.
						wifi_set[0] = wifi_list1;
						set_security_mode = mode1;
						
						// Picks the key that goes with the selected network's security mode. A
						// mode outside 0 to 2 matches no case and leaves wifi_set[1] holding its
						// previous value.
						switch (mode1) {
						case 0:    //none
							// An open network carries an empty key rather than null.
							wifi_set[1] = "";
					        break;
						
						case 1:   //wep
							// WEP networks take the stored WEP key, so osnwsd must be set before
							// this row is drawn.
							wifi_set[1] = osnwsd.wifi_wep_key;
					        break;
						
						case 2:  //wpa
							// WPA networks take the stored WPA key, so osnwsd must be set before
							// this row is drawn.
							wifi_set[1] = osnwsd.wifi_wpa_key;
						    break;
						}
					}
				}
				break;
				
			// Same steps as position 0, applied to slot 2.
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
				
			// Position 49 is the last row that can show data, since there are exactly 50 slots.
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
			
			// The settings icon is only visible on the selected row. In practice, then, this
			// listener only fires for that row, even though it is attached to every row.
			settings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle passValues = new Bundle();
					// These keys are the names the scan-info fragment reads its values from.
					// Renaming one here breaks the hand-off unless both sides change together.
					passValues.putSerializable("CameraData", cd);
					// Admin_data[0] is sent as the account and Admin_data[1] as the password.
					// Either may still be null if nothing was stored.
					passValues.putSerializable("admin_account", Admin_data[0]);
					passValues.putSerializable("admin_pw", Admin_data[1]);
					// The int is boxed to an Integer so it can be stored as a Serializable.
					passValues.putSerializable("wifi_dhcp", wifi_dhcp);
					// The address fields are passed as they stand, null included.
					passValues.putSerializable("wifi_ip_addr", wifi_ip_addr);
					passValues.putSerializable("wifi_subnetmast", wifi_subnetmast);
					passValues.putSerializable("wifi_getway", wifi_getway);
					passValues.putSerializable("wifi_dns1", wifi_dns1);
					passValues.putSerializable("wifi_dns2", wifi_dns2);

					// The new fragment is placed in rightFrameLayout. Its result comes back tagged
					// with request code 152, which is what identifies it among other results.
					startFragmentForResult(R.id.rightFrameLayout, 
							WifiNetworkScanInfoFragment.newInstance(passValues), 152);
				}
			});
			
			// Tapping a network name picks that row's SSID and security mode from the slot fields.
			// With no security the settings task starts at once. Otherwise a dialog is shown
			// first.
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same mapping as in getView, with position p taking slot p + 1. A position
					// outside 0 to 49 matches no case and keeps the SSID and mode from the
					// previous tap.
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
					// Position 49 is the last slot. There is no default branch.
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
					
					// Only mode 0 skips the dialog. Modes 1, 2 and any other value force the soft
					// keyboard open and show dialog 0. In that branch wifi_set is not touched
					// here, so it still holds what getView last wrote for the selected row.
					if(set_security_mode == 0)
					{
						// wifi_set is filled before execute so it holds the tapped SSID and an
						// empty key when the task starts. If the tapped slot is empty, wifi_set[0]
						// becomes null.
						wifi_set[0] = set_wifi_ssid;
						wifi_set[1] = "";
						// The task is keyed by cd.camId, so cd must be set before any row can be
						// tapped.
						new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
					}else{
						((InputMethodManager) getActivity().getSystemService(
								Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(
								InputMethodManager.SHOW_FORCED, 1);
						// The keyboard is forced open before the dialog appears. The second
						// argument is InputMethodManager.HIDE_IMPLICIT_ONLY, used as the hide flag
						// of the toggle.
						createDialog(0).show();
					}
					
				}
			});
			// The freshly inflated row is returned, never the recycled one passed in.
			return convertView;
		}
	}
}
