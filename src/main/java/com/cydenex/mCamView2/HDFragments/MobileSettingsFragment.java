/*
 * Shows and edits a camera's streaming settings, for either the mobile stream or the normal
 * stream, and exchanges them as UDP packets with a service on the device's loopback address.
 * onCreateView reads CameraData from the arguments, picks the stream type and starts a Get task.
 * The task's reply is parsed into MobileSettingsData or VideoSettingsData, and showSettings or
 * showSettings_Normal then fills the views and wires the edit rows. Child fragments for bandwidth,
 * resolution and frame rate report back through onActivityResult, which writes into msd_set or
 * vsd_set and reveals update_bt; its visibility marks unsaved changes. Saving needs admin
 * credentials, taken from CameraData or the authentication dialog, before a Set task sends them
 * with the values and finishes with the updated CameraData as the result.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Implements View.OnClickListener so that registerOnClick can send clicks on the bandwidth,
 * resolution and frame rate rows to this fragment's onClick, which opens the matching child
 * fragment.
 */
public class MobileSettingsFragment extends SVFragment implements View.OnClickListener {
    // Constants
    private static final String _TAG = "mCamView-MobileSettings";

    // Views
    ToggleButton enable3GPP_tb;
    /**
     * Row labels are looked up in onCreateView. bitRate_tv, resolution_tv and frameRate_tv are
     * looked up only in showSettings or showSettings_Normal, so they stay null until settings have
     * loaded.
     */
    TextView bandwidth_ui,bitRate_tv, frame_ui, resolution_ui, frameRate_tv,mic_ui,enable3g_ui;
    TextView auto_ui;
    ToggleButton auto_tb;
    TextView resolution_tv;
    /**
     * Its visibility doubles as the unsaved-changes flag. It starts INVISIBLE, every edit handler
     * sets it VISIBLE, and backEvent offers to save only while it is visible.
     */
    Button update_bt;
    /**
     * One toggle serves both stream types; its listener writes the microphone value into both
     * msd_set and vsd_set, each in that object's own encoding.
     */
    ToggleButton microphone_tb;

    // Data
    MobileSettingsData msd_get;
    /**
     * Values sent by SetMobileSettingsTask. After a successful load it is the same object as
     * msd_get, so an edit made through either name is seen through both.
     */
    MobileSettingsData msd_set = new MobileSettingsData();
    /**
     * Normal-stream values read from the camera. It stays null until GetNormalSettingsTask
     * succeeds, and the stream-type listeners use that to decide between loading and only
     * redisplaying.
     */
    VideoSettingsData vsd_get;

    /**
     * Holds the fragment arguments at first. backEvent and the Set tasks later replace it with a
     * new bundle carrying the updated CameraData.
     */
    Bundle bundle;
    Bundle bundle_return;
    /**
     * The camera being edited. Its camId, model_id, saved credentials and streamingType drive
     * almost every branch, and a successful Set task writes the new stream type and credentials
     * back into it.
     */
    CameraData cd;

    // Admin account handling
    private static final int Authentication_dialog = 0;
    /**
     * Credentials for the Set tasks: [0] is the account and [1] the password. They are filled from
     * cd's saved values or from the authentication dialog just before a Set task starts, and
     * doInBackground reads them.
     */
    String[] Admin_data = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Retries left after a reply fails to parse. Both Get tasks share it, so one fragment gets a
     * single such retry in total.
     */
    int resend_count = 1;

    /**
     * Values sent by SetNormalSettingsTask. After a normal load it becomes the same object as
     * vsd_get.
     */
    VideoSettingsData vsd_set = new VideoSettingsData();

    /**
     * Chooses which data object, bitrate table, request packet and Set task every handler uses.
     */
    private int selectStreamingType = 0; // 0:Mobile, 1:Normal
    /**
     * Set from the per-camera option in AppUtils. When it is true, every outgoing packet is passed
     * through AppUtils.addFixedIp together with fixedIp.
     */
    boolean needAddFixedIp = false;
    int fixedIp;

    /**
     * Shared by both stream types. The show methods check one button from codecType 1 or 2, and
     * each Set task reads h264RadioBtn back into codecType just before sending.
     */
    RadioButton h264RadioBtn,h265RadioBtn;

    RadioButton streamingTypeNormal, streamingTypeMobile;
    /**
     * Shown only for models whose stream type is NORMAL_AND_MOBILE; for other models the user
     * cannot switch types.
     */
    RelativeLayout streamingTypeLayout;

    /**
     * Mobile-stream labels, indexed by bitrateIndex, with twelve entries. Index 7 is "1Mbps", the
     * cap applied when h265RadioBtn is picked with limitBitRate set.
     */
    final static String[] bitrate = {
            "32 Kbps", "64 Kbps", "128 Kbps", "192 Kbps", "256 Kbps",
            "512Kbps", "768Kbps", "1Mbps", "1.2Mbps",
            "1.5Mbps", "2Mbps", "3Mbps"};
    /**
     * Normal-stream labels with ten entries. Index 7 here is "1.5 Mbps", so an index read for one
     * stream type only makes sense with that type's table.
     */
    final static String[] bitrate_normal = {
            "64 Kbps", "128 Kbps", "256 Kbps", "512 Kbps", "768 Kbps",
            "1 Mbps", "1.2 Mbps", "1.5 Mbps", "2 Mbps", "3 Mbps"};


    /**
     * Request codes that onClick passes to startFragmentForResult and that onActivityResult
     * matches to decide which value came back.
     */
    final private int SET_BANDWIDTH = 5,
            SET_RESOUTION = 6,
            SET_FRAMERATE = 7;

    /**
     * Allows GetNormalSettingsTask one silent retry when no reply arrives. The first null result
     * clears it.
     */
    boolean check_camera_info_again = true;

    public MobileSettingsFragment() {
        super();
    }

    /**
     * Attaches args unchanged. onCreateView expects a CameraData under the key "CameraData" and
     * finishes when it is absent.
     */
    public static MobileSettingsFragment newInstance(
            Bundle args) {
        MobileSettingsFragment fragment = new MobileSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs backEvent first, which either finishes or shows the save prompt, and then passes the
     * event on to the superclass.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    /**
     * Inflates the form, wires every control and starts the first Get task. The listeners are
     * created here, but most of them only act usefully after a load has set msd_get or vsd_get.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mobile_settings, container, false);
        setSVFragmentView(v);
        ViewGroup layout = (ViewGroup) v.findViewById(R.id.relayout);
        setupCustomTextFont(layout);

        // The title text's length is checked further down to shrink the title and the update
        // button.
        TextView title = (TextView) findViewById(R.id.title_View);
        title.setText(R.string.conmenu_get_stream_settings);

        //TextView
        enable3g_ui = (TextView) findViewById(R.id.enable3GPP_label_mobileSettings);
        enable3g_ui.setSelected(true);
        bandwidth_ui = (TextView) findViewById(R.id.bandwidth_label_mobileSettings);
        bandwidth_ui.setSelected(true);
        auto_ui = (TextView) findViewById(R.id.auto_label_mobileSettings);
        auto_ui.setSelected(true);
        resolution_ui = (TextView) findViewById(R.id.resolution_label_mobileSettings);
        resolution_ui.setSelected(true);
        frame_ui = (TextView) findViewById(R.id.framerate_label_mobileSettings);
        frame_ui.setSelected(true);
        View tvStreamPresetSet = findViewById(R.id.streamSelectTitle);
        tvStreamPresetSet.setSelected(true);

        streamingTypeLayout = (RelativeLayout) findViewById(R.id.streaming_type_layout);
        streamingTypeNormal = (RadioButton) findViewById(R.id.streaming_type_normal);
        streamingTypeMobile = (RadioButton) findViewById(R.id.streaming_type_mobile);

        h264RadioBtn = (RadioButton) findViewById(R.id.codec_type_h264);
        h265RadioBtn = (RadioButton) findViewById(R.id.codec_type_h265);

        // All setup below depends on the arguments. A missing bundle or CameraData closes the
        // fragment before any task starts.
        bundle = getArguments();
        if ( bundle != null ) {
            cd = (CameraData)bundle.getSerializable("CameraData");
            if (cd != null) {

                // A positive fixed-IP option makes every request for this camera carry fixedIp.
                // Both values are read once here and not refreshed.
                if (AppUtils.getFixedIpfunOption(v.getContext(), cd.camId) > 0) {
                    needAddFixedIp = true;
                } else {
                    needAddFixedIp = false;
                }
                fixedIp = (int) AppUtils.getFixedIpfunIntValue(v.getContext(), cd.camId);

                // Starts from the camera's saved stream type. Below, it is overwritten for models
                // that support only one type.
                selectStreamingType = cd.streamingType;

                // Models with both stream types show the selector and load the type that was last
                // saved. Other models load their only type and force selectStreamingType to match;
                // for example, a NORMAL model with saved type 0 still loads normal settings and
                // sets the type to 1.
                if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                    streamingTypeLayout.setVisibility(View.VISIBLE);

                    if (selectStreamingType == 0) {
                        Log.e(_TAG, "ready to GetMobileSettingsTask !");
                        streamingTypeNormal.setChecked(false);
                        streamingTypeMobile.setChecked(true);
                        new GetMobileSettingsTask().execute(cd.camId);
                    } else {
                        Log.e(_TAG, "ready to GetNormalSettingsTask !");
                        streamingTypeNormal.setChecked(true);
                        streamingTypeMobile.setChecked(false);
                        new GetNormalSettingsTask().execute(cd.camId);
                    }
                } else {
                    if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL) {
                        Log.e(_TAG, "ready to GetNormalSettingsTask !");
                        selectStreamingType = 1;
                        new GetNormalSettingsTask().execute(cd.camId);
                    } else {
                        Log.e(_TAG, "ready to GetMobileSettingsTask !");
                        selectStreamingType = 0;
                        new GetMobileSettingsTask().execute(cd.camId);
                    }
                }

                // Switching the type marks the form as changed, because a successful save also
                // writes the chosen type into cd. Data already loaded for that type is shown again
                // without another request.
                streamingTypeNormal.setOnClickListener(view -> {
                    update_bt.setVisibility(View.VISIBLE);
                    streamingTypeMobile.setChecked(false);
                    selectStreamingType = 1;

                    if (vsd_get == null) {
                        new GetNormalSettingsTask().execute(cd.camId);
                    } else {
                        showSettings_Normal();
                    }
                });

                streamingTypeMobile.setOnClickListener(view -> {
                    update_bt.setVisibility(View.VISIBLE);
                    streamingTypeNormal.setChecked(false);
                    selectStreamingType = 0;

                    if (msd_get == null) {
                        new GetMobileSettingsTask().execute(cd.camId);
                    } else {
                        showSettings();
                    }
                });

                // Only records the choice on the loaded data. The Set task's onPreExecute reads
                // the radio buttons again before building the packet.
                h264RadioBtn.setOnClickListener(view -> {
                    if (selectStreamingType == 0) {
                        if (msd_get != null)
                            msd_get.codecType = 1;
                    } else if (selectStreamingType == 1) {
                        if (vsd_get != null)
                            vsd_get.codecType = 1;
                    }

                    update_bt.setVisibility(View.VISIBLE);
                });

                // Picking codec 2 with limitBitRate set caps bitrateIndex at 7. For example, a
                // mobile index of 10 ("2Mbps") drops to 7 ("1Mbps"), and the label updates at
                // once.
                h265RadioBtn.setOnClickListener(view -> {
                    if (selectStreamingType == 0) {
                        if (msd_get != null) {
                            msd_get.codecType = 2;

                            if (msd_get.limitBitRate && msd_get.bitrateIndex > 7) {
                                msd_get.bitrateIndex = 7;
                                bitRate_tv.setText(bitrate[msd_get.bitrateIndex]);
                            }
                        }
                    } else if (selectStreamingType == 1) {
                        if (vsd_get != null) {
                            vsd_get.codecType = 2;

                            if (vsd_get.limitBitRate && vsd_get.bitrateIndex > 7) {
                                vsd_get.bitrateIndex = 7;
                                bitRate_tv.setText(bitrate_normal[vsd_get.bitrateIndex]);
                            }
                        }
                    }

                    update_bt.setVisibility(View.VISIBLE);
                });

                // Assigned after the listeners above are created. Those listeners run only on
                // later clicks, by which time update_bt is set.
                update_bt = (Button) findViewById(R.id.update_mobileSettings);
                update_bt.setSelected(true);
                // Stays hidden until something changes, so a fresh form reports no unsaved edits.
                update_bt.setVisibility(View.INVISIBLE);

                // Shrink the text when the title is long
                String string = title.getText()+"";
                // A title longer than fifteen characters gets size 14, and the update button gets
                // size 12 so it still fits beside it.
                if(string.length()>15){
                    title.setTextSize(14);
                    update_bt.setTextSize(12);
                }

                // Saved credentials are used only when save_admin is 1 and the saved account is
                // non-empty. Otherwise the authentication dialog collects credentials and starts
                // the Set task itself.
                update_bt.setOnClickListener(view -> {
                    if (1 == cd.save_admin) {
                        if (cd.save_account != null && !cd.save_account.equals("")) {
                            Admin_data[0] = cd.save_account;
                            Admin_data[1] = cd.save_password;

                            if (cd != null) {
                                if (selectStreamingType == 0) {
                                    new SetMobileSettingsTask().execute(cd.camId);
                                } else {
                                    new SetNormalSettingsTask().execute(cd.camId);
                                }
                            } else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                        } else {
                            createDialog(Authentication_dialog).show();
                        }
                    } else {
                        createDialog(Authentication_dialog).show();
                    }
                });

                // Cancel goes through the same save prompt as Back.
                Button bt = (Button) findViewById(R.id.cancel_mobileSettings);
                bt.setSelected(true);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backEvent();
                    }
                });

                // Microphone
                microphone_tb = (ToggleButton) findViewById(R.id.microphone_ToggleButton);
                // The two data objects encode the microphone differently: mobile uses 0 or 1,
                // normal uses 1 or 2. The normal value 2 matches the 0x2 bit that
                // showSettings_Normal tests when it redisplays.
                microphone_tb.setOnClickListener(view -> {
                    update_bt.setVisibility(View.VISIBLE);
                    if (!microphone_tb.isChecked()) {
                        microphone_tb.setChecked(false);

                        msd_set.micEnabled = 0;//MOBILE
                        vsd_set.micEnabled = 1;//NORMAL
                    } else {
                        microphone_tb.setChecked(true);

                        msd_set.micEnabled = 1;//MOBILE
                        vsd_set.micEnabled = 2;//NORMAL
                    }
                });

                // Models without the 3GPP option
                switch (cd.model_id) {
                    // For these model ids only the layout changes: the 3GPP row disappears, while
                    // the mobile packet still sends whatever tgpp_disable value was loaded.
                    case 26:
                    case 25:
                    case 24:
                    case 23:
                    case 132:
                    case 131:
                    case 133:
                    case 134:
                    case 135:
                    case 136:
                    case 151:
                    case 152:
                    case 113:
                    case 114:
                    case 142:
                    case 141:
                    case 111:
                    case 112:
                    case 121:
                    case 110:
                    case 201:
                    case 221:
                    case 203:
                    case 226:
                    case 223:
                    case 224:
                    case 227:
                    case 218:
                    case 122:
                    case 222:
                    case 215:
                    case 202:
                        ((RelativeLayout) findViewById(R.id.RelativeLayout_enable3GPP)).setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            } else {
                // Without CameraData nothing can be loaded or sent, so the fragment closes.
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }

        return v;
    }

    /**
     * Decides how to leave the form. Unsaved edits lead to a prompt; otherwise the fragment
     * finishes at once.
     */
    private void backEvent() {
        bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);

        // A visible update_bt means there are unsaved edits. Yes repeats the update button's
        // credential check and starts a Set task, while No discards the edits and finishes.
        if (update_bt.getVisibility() == View.VISIBLE) {
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog1, whichButton) -> {
                        // ok button
                        if (1 == cd.save_admin) {
                            if (cd.save_account != null && !cd.save_account.equals("")) {
                                Admin_data[0] = cd.save_account;
                                Admin_data[1] = cd.save_password;

                                if (cd != null) {
                                    if (selectStreamingType == 0) {
                                        new SetMobileSettingsTask().execute(cd.camId);
                                    } else {
                                        new SetNormalSettingsTask().execute(cd.camId);
                                    }
                                } else {
                                    Log.e(_TAG, "Error - CameraData is NULL");
                                }
                            } else {
                                createDialog(Authentication_dialog).show();
                            }
                        } else {
                            createDialog(Authentication_dialog).show();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialog12, whichButton) -> finish())
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Each of the three rows reacts to its button, its label and its whole layout. It is called
     * every time settings are shown, and each call only sets the same listener again.
     */
    private void registerOnClick() {
        ((ImageView) findViewById(R.id.bandwidthMobileBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.bandwidth_label_mobileSettings)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.RelativeLayout_bandwidth_mobile)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.resolutionMobileBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.resolution_label_mobileSettings)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.RelativeLayout_resolution_mobile)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.framerateMobileBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.framerate_label_mobileSettings)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.RelativeLayout_framerate_mobile)).setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the data object for the current stream type to the child fragment. The bandwidth and
     * resolution fragments also get CameraData; the frame rate fragment does not.
     */
    @Override
    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.bandwidthMobileBtn:
            case R.id.bandwidth_label_mobileSettings:
            case R.id.RelativeLayout_bandwidth_mobile:
                mBundle = new Bundle();
                if (selectStreamingType == 0) {
                    // For the mobile type this is msd_get, which after any earlier edit is the
                    // same object as msd_set, so the child fragment sees the pending values.
                    mBundle.putSerializable("MobileSettingsData", msd_get);
                } else {
                    mBundle.putSerializable("VideoSettingsData", vsd_get);
                }
                mBundle.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, SetBandwidthFragment.newInstance(mBundle), SET_BANDWIDTH);
                break;
            case R.id.resolutionMobileBtn:
            case R.id.resolution_label_mobileSettings:
            case R.id.RelativeLayout_resolution_mobile:
                mBundle = new Bundle();
                if (selectStreamingType == 0) {
                    mBundle.putSerializable("MobileSettingsData", msd_get);
                } else {
                    mBundle.putSerializable("VideoSettingsData", vsd_get);
                }
                mBundle.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, SetResolutionFragment.newInstance(mBundle), SET_RESOUTION);
                break;
            case R.id.framerateMobileBtn:
            case R.id.framerate_label_mobileSettings:
            case R.id.RelativeLayout_framerate_mobile:
                mBundle = new Bundle();
                if (selectStreamingType == 0) {
                    mBundle.putSerializable("MobileSettingsData", msd_get);
                } else {
                    mBundle.putSerializable("VideoSettingsData", vsd_get);
                }
                startFragmentForResult(R.id.rightFrameLayout, SetFrameRateFragment.newInstance(mBundle), SET_FRAMERATE);
                break;
            default:
                break;
        }
    }

    /**
     * Applies a value returned by a child fragment to the set object for the current stream type.
     * It shows the new text, reveals update_bt when the value changed, and repoints the get object
     * at the set object.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SET_BANDWIDTH:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is the default when no index came back, and it leaves everything
                    // unchanged.
                    int bwi = data.getIntExtra("BandwidthIndex", -1);
                    if (bwi > -1) {
                        if (selectStreamingType == 0) {
                            // update_bt is revealed only when the index differs from the one about
                            // to be replaced. Picking the current value again changes nothing
                            // visible.
                            if (msd_set.bitrateIndex != bwi) {
                                update_bt.setVisibility(View.VISIBLE);
                            }
                            msd_set.bitrateIndex = bwi;
                            // Repoints msd_get at msd_set, so later redisplay and the codec clamp
                            // read the edited values.
                            msd_get = msd_set;
                            bitRate_tv.setText(bitrate[bwi]);
                        } else {
                            if (vsd_set.bitrateIndex != bwi) {
                                update_bt.setVisibility(View.VISIBLE);
                            }
                            vsd_set.bitrateIndex = bwi;
                            vsd_get = vsd_set;
                            bitRate_tv.setText(bitrate_normal[bwi]);
                        }
                    }
                }
                break;
            case SET_RESOUTION:
                if (resultCode == Activity.RESULT_OK) {
                    // The extra is expected to hold at least two entries, width first and then
                    // height.
                    int[] reso = data.getIntArrayExtra("Resolution");
                    if (reso.length > 0) {
                        // For example, {320, 240} shows "320 x 240 (QVGA)". Only widths 160, 320
                        // and 480 get a suffix.
                        String str = reso[0] + " x " + reso[1];
                        if (reso[0] == 160) {
                            str += " (Q2VGA)";
                        } else if (reso[0] == 320) {
                            str += " (QVGA)";
                        } else if (reso[0] == 480) {
                            str += " (HVGA)";
                        }
                        resolution_tv.setText(str);
                        if (selectStreamingType == 0) {
                            if (msd_set.resolutionX != reso[0]) {
                                update_bt.setVisibility(View.VISIBLE);
                            }
                            if (msd_set.resolutionY != reso[1]) {
                                update_bt.setVisibility(View.VISIBLE);
                            }
                            msd_set.resolutionX = reso[0];
                            msd_set.resolutionY = reso[1];

                            msd_get = msd_set;
                        } else {
                            if (vsd_set.resolutionX != reso[0]) {
                                update_bt.setVisibility(View.VISIBLE);
                            }
                            if (vsd_set.resolutionY != reso[1]) {
                                update_bt.setVisibility(View.VISIBLE);
                            }

                            // Doorbell models show the resolution rotated
                            if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                                // Replaces the text built above and drops the size suffix, so
                                // {640, 480} reads "480 x 640". The stored values still keep the
                                // width in resolutionX.
                                resolution_tv.setText(reso[1] + " x " + reso[0]);
                            }

                            vsd_set.resolutionX = reso[0];
                            vsd_set.resolutionY = reso[1];
                            vsd_get = vsd_set;
                        }
                    }
                }
                break;
            case SET_FRAMERATE:
                if (resultCode == Activity.RESULT_OK) {
                    // 0 is the default when no frame rate came back, and it is ignored.
                    int frate = data.getIntExtra("FrameRate", 0);
                    if (frate > 0) {
                        frameRate_tv.setText(frate + " fps");
                        if (selectStreamingType == 0) {
                            if (msd_set.frameRate != frate) {
                                update_bt.setVisibility(View.VISIBLE);
                            }
                            // Stored as a byte, so only rates up to 127 keep their value. The Set
                            // packet sends this byte unchanged.
                            msd_set.frameRate = (byte) frate;
                            msd_get = msd_set;
                        } else {
                            if (vsd_set.frameRate != frate) {
                                update_bt.setVisibility(View.VISIBLE);
                            }
                            vsd_set.frameRate = (byte) frate;
                            vsd_get = vsd_set;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the dialog asking for the camera admin account.
     */
    private AlertCustomDialog createDialog(int id) {
        // Only Authentication_dialog is built; any other id returns null.
        AlertCustomDialog dialog = null;
        if (id != Authentication_dialog)
            return null;

        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View dialogview = factory.inflate(R.layout.authentication_dialog, null);
        final EditText account_editText = (EditText) dialogview.findViewById(R.id.username_edit);
        final EditText password_editText = (EditText) dialogview.findViewById(R.id.password_edit);

        // The dialog cannot be cancelled with Back. Its OK button starts the Set task for the
        // current stream type, and its Cancel button just closes it.
        dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.authentication)
                .setView(dialogview)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog1, whichButton) -> {
                    String encryptAccount = account_editText.getText().toString();
                    String encryptPassword = password_editText.getText().toString();

                    // The typed account and password go through AESUtils.encryptDecryptString.
                    // Those results, not the raw text, are what the Set task sends and what a
                    // successful save copies into cd.
                    Admin_data[0] = AESUtils.encryptDecryptString(encryptAccount.getBytes());
                    Admin_data[1] = AESUtils.encryptDecryptString(encryptPassword.getBytes());

                    if (cd != null) {
                        // An empty result keeps the task from running. It shows an error instead,
                        // and that error's OK opens a new, empty authentication dialog.
                        if (Admin_data[0] != null && !(Admin_data[0].equals(""))) {
                            if (selectStreamingType == 0) {
                                new SetMobileSettingsTask().execute(cd.camId);
                            } else {
                                new SetNormalSettingsTask().execute(cd.camId);
                            }
                        } else {
                            MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dialog2, id2) -> createDialog(Authentication_dialog).show());
                            msgDialog.Show();
                        }
                    } else {
                        Log.e(_TAG, "Error - CameraData is NULL");
                    }
                }).setNegativeButton(R.string.cancel, (dialog13, whichButton) -> {
                });
        return dialog.create();
    }

    /**
     * Fills the form from msd_get and wires the mobile-only listeners. It runs after a successful
     * mobile load and whenever the user switches back to the mobile type.
     */
    public void showSettings() {
        ScrollView s = (ScrollView) findViewById(R.id.scroll);

        // Does nothing until GetMobileSettingsTask has stored msd_get.
        if (msd_get != null) {
            // Views are looked up here rather than in onCreateView, so the value text views stay
            // null until one of the show methods has run.
            enable3GPP_tb = (ToggleButton) findViewById(R.id.enable3GPP_ToggleButton);
            bitRate_tv = (TextView) findViewById(R.id.bandwidth_mobileSettings);
            auto_tb = (ToggleButton) findViewById(R.id.auto_mobile_ToggleButton);
            resolution_tv = (TextView) findViewById(R.id.resolution_value_mobileSettings);
            frameRate_tv = (TextView) findViewById(R.id.framerate_value_mobileSettings);

            // The microphone toggle follows msd_get only while the mobile type is selected, so
            // loading mobile data never overrides a normal-type display.
            if (selectStreamingType == 0) {
                if (msd_get.micEnabled == 0) {
                    microphone_tb.setChecked(false);
                } else {
                    microphone_tb.setChecked(true);
                }
            }

            // A tgpp_disable of 1 unchecks the toggle and hides the bandwidth and auto rows; any
            // other value shows them, except on the models that set3GPPVisibility leaves alone.
            if (msd_get.tgpp_disable == 1) {
                enable3GPP_tb.setChecked(false);
                set3GPPVisibility(false);
            } else {
                enable3GPP_tb.setChecked(true);
                set3GPPVisibility(true);
            }
            // bitrateIndex has to be a valid index into the twelve-entry mobile table.
            bitRate_tv.setText(bitrate[msd_get.bitrateIndex]);
            // An autoSelect of 0 shows the resolution and frame rate rows; any nonzero value hides
            // them.
            if (msd_get.autoSelect == 0) {
                auto_tb.setChecked(false);
                setAutoVisibility(false);
            } else {
                auto_tb.setChecked(true);
                setAutoVisibility(true);
            }
            String str = msd_get.resolutionX + " x " + msd_get.resolutionY;
            if (msd_get.resolutionX == 160) {
                str += " (Q2VGA)";
            } else if (msd_get.resolutionX == 320) {
                str += " (QVGA)";
            } else if (msd_get.resolutionX == 480) {
                str += " (HVGA)";
            }
            resolution_tv.setText(str);
            frameRate_tv.setText(msd_get.frameRate + " fps");

            // These listeners write into msd_set, which is msd_get after a load, and reveal
            // update_bt.
            enable3GPP_tb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    update_bt.setVisibility(View.VISIBLE);
                    if (enable3GPP_tb.isChecked()) {
                        set3GPPVisibility(true);
                        msd_set.tgpp_disable = 0;
                    } else {
                        set3GPPVisibility(false);
                        msd_set.tgpp_disable = 1;
                    }
                }
            });

            auto_tb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    update_bt.setVisibility(View.VISIBLE);
                    if (auto_tb.isChecked()) {
                        setAutoVisibility(true);
                        msd_set.autoSelect = 1;
                    } else {
                        setAutoVisibility(false);
                        msd_set.autoSelect = 0;
                    }
                }
            });

            // A codecType of 0 means the camera reported no codec choice, so the row is hidden. 1
            // checks h264RadioBtn, 2 checks h265RadioBtn, and any other positive value shows the
            // row without changing either button.
            if (msd_get.codecType > 0) {
                findViewById(R.id.codec_type_layout).setVisibility(View.VISIBLE);
                switch (msd_get.codecType) {
                    case 1:
                        h264RadioBtn.setChecked(true);
                        h265RadioBtn.setChecked(false);
                        break;
                    case 2:
                        h264RadioBtn.setChecked(false);
                        h265RadioBtn.setChecked(true);
                        break;
                }
            } else {
                findViewById(R.id.codec_type_layout).setVisibility(View.GONE);
            }

            // Only this method sets the scroll view visible.
            s.setVisibility(View.VISIBLE);
            registerOnClick();
        }
    }

    /**
     * Fills the form from vsd_get for the normal stream. It has no 3GPP handling, because the
     * normal packet carries no tgpp_disable entry.
     */
    public void showSettings_Normal() {
        if (vsd_get != null) {
            bitRate_tv = (TextView) findViewById(R.id.bandwidth_mobileSettings);
            auto_tb = (ToggleButton) findViewById(R.id.auto_mobile_ToggleButton);
            resolution_tv = (TextView) findViewById(R.id.resolution_value_mobileSettings);
            frameRate_tv = (TextView) findViewById(R.id.framerate_value_mobileSettings);

            // Bit 0x2 decides the toggle: a micEnabled of 2 checks it, and 1 or 0 leaves it
            // unchecked.
            if ((vsd_get.micEnabled & 0x2) > 0) {
                microphone_tb.setChecked(true);
            } else {
                microphone_tb.setChecked(false);
            }

            // bitrateIndex has to be a valid index into the ten-entry normal table.
            bitRate_tv.setText(bitrate_normal[vsd_get.bitrateIndex]);
            if (vsd_get.autoSelect == 0) {
                auto_tb.setChecked(false);
                setAutoVisibility(false);
            } else {
                auto_tb.setChecked(true);
                setAutoVisibility(true);
            }
            String str;
            // Doorbell models show the resolution rotated
            if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                // For example, resolutionX 640 and resolutionY 480 read "480 x 640". The suffix
                // test below still uses resolutionX.
                str = vsd_get.resolutionY + " x " + vsd_get.resolutionX;
            } else {
                str = vsd_get.resolutionX + " x " + vsd_get.resolutionY;
            }


            if (vsd_get.resolutionX == 160) {
                str += " (Q2VGA)";
            } else if (vsd_get.resolutionX == 320) {
                str += " (QVGA)";
            } else if (vsd_get.resolutionX == 480) {
                str += " (HVGA)";
            }

            resolution_tv.setText(str);
            frameRate_tv.setText(vsd_get.frameRate + " fps");

            // Replaces the mobile listener on the same toggle, so auto changes go to vsd_set while
            // the normal type is shown.
            auto_tb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    update_bt.setVisibility(View.VISIBLE);
                    if (auto_tb.isChecked()) {
                        setAutoVisibility(true);
                        vsd_set.autoSelect = 1;
                    } else {
                        setAutoVisibility(false);
                        vsd_set.autoSelect = 0;
                    }
                }
            });

            if (vsd_get.codecType > 0) {
                findViewById(R.id.codec_type_layout).setVisibility(View.VISIBLE);
                switch (vsd_get.codecType) {
                    case 1:
                        h264RadioBtn.setChecked(true);
                        h265RadioBtn.setChecked(false);
                        break;
                    case 2:
                        h264RadioBtn.setChecked(false);
                        h265RadioBtn.setChecked(true);
                        break;
                }
            } else {
                findViewById(R.id.codec_type_layout).setVisibility(View.GONE);
            }

            // Wires the same three rows as the mobile form; onClick then passes vsd_get because
            // selectStreamingType is 1.
            registerOnClick();
        }
    }

    /**
     * Sends one get request for the normal stream. onPostExecute then parses the reply into
     * vsd_get or retries.
     */
    private class GetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            // The loading dialog stays up until onPostExecute dismisses it or starts a retry.
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            String camId = args[0];
            DatagramSocket sock;
            InetAddress ia;
            byte[] pkt;
            byte[] id;

            try {
                sock = new DatagramSocket();
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }

            try {
                // Waits up to 25000 ms for the reply. A timeout ends in a null result.
                sock.setSoTimeout(25000);
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }

            // The request copies exactly the first nine bytes of camId, so the id has to encode to
            // at least nine bytes.
            id = camId.getBytes();

            // The packet is 25 bytes in all. Its length field 0x15 (21) counts every byte after
            // the first four, the same rule the Set tasks follow with pktLength - 4.
            pkt = new byte[]{
                    (byte) 0xab, (byte) 0xcd,
                    0, 0x15,            // message length
                    0x01,                // version
                    0x0b,                // message type
                    1,
                    1,
                    1, 2, 0x0a,            // camera id
                    id[0], id[1], id[2], id[3], id[4], id[5], id[6], id[7], id[8],
                    0, 3,                // command type
                    1, 0,                // command id
                    (byte) 0xfe          // terminator
            };

            // The array returned by addFixedIp replaces pkt, so the sent length follows that
            // array.
            if (needAddFixedIp) {
                pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
            }

            try {
                // The request goes to port 6037 on the loopback address.
                ia = InetAddress.getByName("127.0.0.1");
                DatagramPacket spkt = new DatagramPacket(pkt, pkt.length, ia, 6037);
                try {
                    sock.send(spkt);

                    // Uses a 1514-byte buffer. The whole buffer is returned however much arrived,
                    // so parseReply relies on the length field inside the reply.
                    byte[] rcv = new byte[1514];
                    DatagramPacket rpkt = new DatagramPacket(rcv, rcv.length);
                    try {
                        sock.receive(rpkt);
                        sock.close();
                        return rcv;
                    } catch (InterruptedIOException iie) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        rcv = null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        sock.close();
                        return null;
                    }
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    sock.close();
                    return null;
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                sock.close();
                return null;
            }
            sock.close();
            return null;
        }

        @Override
        protected void onPostExecute(byte[] rpkt) {
            // Drops the result when the fragment is not visible, so no dialog or view update
            // happens after it has left the screen.
            if (!isVisible()) return;

            int reason;
            int errId = R.string.getsettings_get_video_settings_failed;
            if (rpkt == null) {
                // A null result is retried once without showing anything. A second null result
                // ends in a dialog whose OK closes the fragment.
                if (check_camera_info_again) {
                    check_camera_info_again = false;
                    new GetNormalSettingsTask().execute(cd.camId);
                    return;
                }

                dismissLoadingDialog();
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.failed)
                        .setMessage(R.string.getsettings_get_video_settings_failed)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                        .setCancelButtonGone().create().show();
                return;
            }
            // 0 means the camera accepted the request. Positive values are its failure reason, and
            // -1 to -3 mark a header that did not match.
            reason = parseReply(rpkt);
            if (reason == 0) {
                vsd_get = new VideoSettingsData();
                vsd_get.Parse(rpkt);
                // vsd_set now refers to the same object as vsd_get, so edits made through vsd_set
                // are what showSettings_Normal and the Set task read.
                vsd_set = vsd_get;
                dismissLoadingDialog();
                showSettings_Normal();
            } else {
                dismissLoadingDialog();
                // Reason 4 switches the message to the set-failed string; any other failure keeps
                // the get-failed string.
                if (reason == 4) {
                    errId = R.string.setsettings_set_video_settings_failed;
                }
                Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog1, id) -> finish());
                // The dialog is built first but shown only when no retry is left. resend_count
                // starts at 1 and is shared with GetMobileSettingsTask.
                if (resend_count > 0) {
                    new GetNormalSettingsTask().execute(cd.camId);
                    --resend_count;
                } else {
                    dialog.Show();
                }

            }
        }

        /**
         * Checks the magic bytes, the version and the reply type. It then walks type-length-value
         * entries from offset 6 up to the length held in bytes 2 and 3, keeping the response code,
         * failure reason and model id.
         */
        int parseReply(byte[] pkt) {
            int reason = 1;

            byte magic0 = pkt[0];
            byte magic1 = pkt[1];

            if( magic0!=(byte) 0xab || magic1!=(byte) 0xcd )
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic0, magic1));
                return -1;
            }

            byte version = pkt[4];
            if( 1!=version )
            {
                Log.e(_TAG, String.format("message format version %d incorrect", version));
                return -2;
            }

            byte msgType = pkt[5];
            // 12 is one more than the 0x0b (11) that doInBackground sent.
            if( 12!=msgType )
            {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", msgType, 4));
                return -3;
            }

            int lenVar = ((pkt[2] & 0xff)<<8)+ (pkt[3] & 0xff);	// there 2 bytes of message length
            int offVar = 6;
            int le = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            byte modId = 0; // camera model ID, response from server

            // parsing reply
            while( offVar<lenVar )
            {
                // Each entry is a type byte, one length byte, then that many value bytes. For
                // example, 9, 1, 0 at offset 6 sets responseCode to 0 and moves offVar to 9. Known
                // types keep only their first value byte.
                byte varType = pkt[offVar];
                le = Utility.toUnsigned(pkt[offVar+1]);
                switch( varType )
                {
                    case 9:     // response code
                        responseCode = pkt[offVar+2];
                        break;
                    case 10:    // failed reason
                        failedReason = pkt[offVar+2];
                        break;
                    case 40:    // model id
                        modId = pkt[offVar+2];
                        break;
                    case 1:
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", varType));
                        break;
                }
                // Advancing by 2 plus the unsigned length keeps the walk aligned, even over types
                // this method does not know.
                offVar += (2+le);
            }

            Log.d(_TAG, "Parse done!");

            // Without a type-9 entry, responseCode stays 1. The reply then counts as failed, with
            // reason 1 unless a type-10 entry supplied another.
            if( 0==responseCode )
            {
                reason = 0;
                Log.i(_TAG, String.format("Play success! modelID = %d", modId));
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                reason = (int)failedReason;
            }

            return reason;
        }

    }

    /**
     * Mobile counterpart of GetNormalSettingsTask. It sends one get request and turns the reply
     * into msd_get.
     */
    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            String camId = args[0];
            DatagramSocket sock;
            InetAddress ia;
            byte[] pkt;
            byte[] id;

            try {
                sock = new DatagramSocket();
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }

            try {
                // Uses the same 25000 ms reply timeout as the normal get request.
                sock.setSoTimeout(25000);
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }

            id = camId.getBytes();
            // Same 25-byte layout as the normal request, except for message type 0x2b (43) and a 0
            // instead of 1 at index 8.
            pkt = new byte[]{
                    (byte) 0xab, (byte) 0xcd,
                    0, 0x15,            // message length
                    0x01,                // version
                    0x2b,                // message type
                    1,
                    1,
                    0, 2, 0x0a,            // camera id
                    id[0], id[1], id[2], id[3], id[4], id[5], id[6], id[7], id[8],
                    0, 3,                // command type
                    1, 0,                // command id
                    (byte) 0xfe          // terminator
            };

            if (needAddFixedIp) {
                pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
            }

            try {
                ia = InetAddress.getByName("127.0.0.1");
                DatagramPacket spkt = new DatagramPacket(pkt, pkt.length, ia, 6037);
                try {
                    sock.send(spkt);

                    byte[] rcv = new byte[1514];
                    DatagramPacket rpkt = new DatagramPacket(rcv, rcv.length);
                    try {
                        sock.receive(rpkt);
                        sock.close();
                        return rcv;
                    } catch (InterruptedIOException iie) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        rcv = null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        sock.close();
                        return null;
                    }
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    sock.close();
                    return null;
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                sock.close();
                return null;
            }
            sock.close();
            return null;
        }

        @Override
        protected void onPostExecute(byte[] rpkt) {
            if (!isVisible()) return;

            // Unlike the normal task, this one dismisses the loading dialog first and shows the
            // failure dialog straight away when no reply arrived.
            dismissLoadingDialog();
            int reason;
            int errId = R.string.getsettings_get_video_settings_failed;
            if (rpkt == null) {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.failed)
                        .setMessage(R.string.getsettings_get_video_settings_failed)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                        .setCancelButtonGone().create().show();
                return;
            }
            // If the reply parses, showSettings below replaces this listener with its own.
            TextView enable3g = (TextView) findViewById(R.id.enable3GPP_ToggleButton);
            enable3g.setOnClickListener(MobileSettingsFragment.this);

            reason = parseReply(rpkt);
            if (reason == 0) {
                msd_get = new MobileSettingsData();
                msd_get.Parse(rpkt);
                // msd_set now refers to the same object as msd_get, so the toggles and
                // child-fragment results edit the loaded values in place.
                msd_set = msd_get;

                showSettings();
            } else {
                if (reason == 4) {
                    errId = R.string.setsettings_set_video_settings_failed;
                }
                Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog1, id) -> finish());
                // Uses the shared resend_count, so a retry already spent by the normal task leaves
                // none here.
                if (resend_count > 0) {
                    new GetMobileSettingsTask().execute(cd.camId);
                    --resend_count;
                } else {
                    dialog.Show();
                }
            }
        }

        /**
         * Same walk as the normal parser, but the reply type has to be 44, one more than the
         * request's 0x2b (43).
         */
        int parseReply(byte[] pkt) {
            int reason = 1;
            byte magic0 = pkt[0];
            byte magic1 = pkt[1];

            if (magic0 != (byte) 0xab || magic1 != (byte) 0xcd) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic0, magic1));
                return -1;
            }

            byte version = pkt[4];
            if (1 != version) {
                Log.e(_TAG, String.format("message format version %d incorrect", version));
                return -2;
            }

            byte msgType = pkt[5];
            if (44 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", msgType, 4));
                return -3;
            }

            int lenVar = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);    // there 2 bytes of message length
            int offVar = 6;
            int le = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            byte modId = 0; // camera model ID, response from server

            // parsing reply
            while (offVar < lenVar) {
                byte varType = pkt[offVar];
                le = Utility.toUnsigned(pkt[offVar + 1]);
                switch (varType) {
                    case 9:     // response code
                        responseCode = pkt[offVar + 2];
                        break;
                    case 10:    // failed reason
                        failedReason = pkt[offVar + 2];
                        break;
                    case 40:    // model id
                        modId = pkt[offVar + 2];
                        break;
                    case 1:
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", varType));
                        break;
                }
                offVar += (2 + le);
            }

            Log.d(_TAG, "Parse done!");

            if (0 == responseCode) {
                reason = 0;
                Log.i(_TAG, String.format("Play success! modelID = %d", modId));
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                reason = (int) failedReason;
            }

            return reason;
        }

    }

    /**
     * Sends the normal-stream values with the admin credentials. On success it hands the updated
     * CameraData back as the result.
     */
    private class SetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {

            // The radio buttons are read again only when the camera reported a codec. A codecType
            // of 0 stays 0 and is still sent in the codec entry.
            if (vsd_set.codecType > 0) {
                if (h264RadioBtn.isChecked()) {
                    vsd_set.codecType = 1;
                } else {
                    vsd_set.codecType = 2;
                }
            }

            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            String camId = args[0];
            DatagramSocket sock;
            InetAddress ia;
            byte[] pkt;
            byte[] id;
            int idx;

            try {
                sock = new DatagramSocket();
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }

            try {
                // The set request waits up to 20000 ms for its reply.
                sock.setSoTimeout(20000);
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                sock.close();
                return null;
            }

            id = camId.getBytes();
            // Admin_data has to be filled before execute. Both caller paths put a non-empty
            // account in Admin_data[0] first.
            byte[] uname = Admin_data[0].getBytes();
            byte[] pw = Admin_data[1].getBytes();

            // 57 fixed bytes plus the name and password. For example, a 5-byte name and an 8-byte
            // password give 70 bytes and a length byte of 66. pkt[2] stays 0, so the length has to
            // fit in that one byte.
            int pktLength = 57 + uname.length + pw.length;
            pkt = new byte[pktLength];

            pkt[0] = (byte) 0xab;
            pkt[1] = (byte) 0xcd;
            pkt[2] = (byte) 0;
            pkt[3] = (byte) (pktLength - 4);
            pkt[4] = (byte) 1;
            pkt[5] = (byte) 0x0d;
            pkt[6] = (byte) 1;
            pkt[7] = (byte) 1;
            pkt[8] = (byte) 1;
            pkt[9] = (byte) 2;
            pkt[10] = (byte) 0x0a;
            pkt[11] = id[0];
            pkt[12] = id[1];
            pkt[13] = id[2];
            pkt[14] = id[3];
            pkt[15] = id[4];
            pkt[16] = id[5];
            pkt[17] = id[6];
            pkt[18] = id[7];
            pkt[19] = id[8];
            pkt[20] = 0;
            pkt[21] = 14;     // user name
            // The length covers the name plus the terminating 0 written after the loop.
            pkt[22] = (byte) (uname.length + 1);
            for (idx = 0; idx < uname.length; idx++) {
                pkt[23 + idx] = uname[idx];
            }

            pkt[23 + uname.length] = 0;
            pkt[24 + uname.length] = 15;    // password
            // As with the name, the length counts the password bytes plus their terminating 0.
            pkt[25 + uname.length] = (byte) (pw.length + 1);
            for (idx = 0; idx < pw.length; idx++) {
                pkt[26 + uname.length + idx] = pw[idx];
            }

            pkt[26 + uname.length + pw.length] = 0;

            // Only the low two bytes of each resolution go out, high byte first. For example, 640
            // becomes a[2] 0x02 and a[3] 0x80.
            byte[] a = toByteArray(vsd_set.resolutionX);
            pkt[27 + uname.length + pw.length] = (byte) 0x04;
            pkt[28 + uname.length + pw.length] = (byte) 0x02;
            pkt[29 + uname.length + pw.length] = a[2];
            pkt[30 + uname.length + pw.length] = a[3];

            a = toByteArray(vsd_set.resolutionY);
            pkt[31 + uname.length + pw.length] = (byte) 0x05;
            pkt[32 + uname.length + pw.length] = (byte) 0x02;
            pkt[33 + uname.length + pw.length] = a[2];
            pkt[34 + uname.length + pw.length] = a[3];

            // The remaining entries are a tag, length 1 and a value: frame rate, bitrate index,
            // microphone and auto select, then timeOnVideo and remoteMotorControllable copied
            // unchanged from the loaded data, then the codec. 0xFE ends the packet.
            pkt[35 + uname.length + pw.length] = (byte) 0x07;
            pkt[36 + uname.length + pw.length] = (byte) 0x01;
            pkt[37 + uname.length + pw.length] = vsd_set.frameRate;
            pkt[38 + uname.length + pw.length] = (byte) 0x06;
            pkt[39 + uname.length + pw.length] = (byte) 0x01;
            pkt[40 + uname.length + pw.length] = (byte) vsd_set.bitrateIndex;
            pkt[41 + uname.length + pw.length] = (byte) 0x12;
            pkt[42 + uname.length + pw.length] = (byte) 0x01;
            pkt[43 + uname.length + pw.length] = vsd_set.micEnabled;

            pkt[44 + uname.length + pw.length] = (byte) 0x13;
            pkt[45 + uname.length + pw.length] = (byte) 0x01;
            pkt[46 + uname.length + pw.length] = vsd_set.autoSelect;

            pkt[47 + uname.length + pw.length] = (byte) 0x25;
            pkt[48 + uname.length + pw.length] = (byte) 0x01;
            pkt[49 + uname.length + pw.length] = vsd_set.timeOnVideo;

            pkt[50 + uname.length + pw.length] = (byte) 0x2b;
            pkt[51 + uname.length + pw.length] = 0x01;
            pkt[52 + uname.length + pw.length] = vsd_set.remoteMotorControllable;

            pkt[53 + uname.length + pw.length] = 0x21;
            pkt[54 + uname.length + pw.length] = 0x01;
            pkt[55 + uname.length + pw.length] = (byte) vsd_set.codecType;

            pkt[56 + uname.length + pw.length] = (byte) 0xFE;

            // The fixed IP is added after the whole packet is built, so the length byte above does
            // not include anything addFixedIp appends.
            if (needAddFixedIp)
                pkt = AppUtils.addFixedIp(false, pkt, fixedIp);

            try {
                ia = InetAddress.getByName("127.0.0.1");
                DatagramPacket spkt = new DatagramPacket(pkt, pkt.length, ia, 6037);
                try {
                    sock.send(spkt);

                    byte[] rcv = new byte[1514];
                    DatagramPacket rpkt = new DatagramPacket(rcv, rcv.length);
                    try {
                        sock.receive(rpkt);
                        sock.close();
                        return rcv;
                    } catch (InterruptedIOException iie) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        rcv = null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        sock.close();
                        return null;
                    }
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    sock.close();
                    return null;
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                sock.close();
                return null;
            }
            sock.close();
            return null;
        }

        @Override
        protected void onPostExecute(byte[] rpkt) {
            // A result that arrives after the fragment has left the screen is dropped, and no
            // dialog is shown.
            if (!isVisible()) return;

            int reason;
            int errId = R.string.setsettings_set_video_settings_failed;
            if (rpkt == null) {
                dismissLoadingDialog();
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialogInterface, i) ->
                        finish());
                dialog.Show();
                return;
            }
            reason = parseReply(rpkt);
            // On success the credentials are kept in cd only when save_admin is 1. The chosen
            // stream type is recorded before the result is built, so the caller sees both.
            if (reason == 0) {
                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }

                cd.streamingType = selectStreamingType;

                bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                // The result is set before the delay, so it is already in place when finish runs.
                setResult(Activity.RESULT_OK, mIntent);
                // wait 5 seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        finish();
                    }
                }, 5000);

            } else {
                dismissLoadingDialog();
                // 4 and 5 pick the set-failed and get-failed messages, and 26 the user-name error.
                // Any other reason keeps the set-failed default.
                switch (reason) {
                    case 4:
                        errId = R.string.setsettings_set_video_settings_failed;
                        break;
                    case 5:
                        errId = R.string.getsettings_get_video_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                // A user-name error reopens the authentication dialog instead of closing the
                // fragment, so new credentials can be tried.
                if (reason == 26) {
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                            (dialog1, id) -> createDialog(Authentication_dialog).show());
                    dialog.Show();
                } else {
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog1, id) -> finish());
                    dialog.Show();
                }
            }
        }

        /**
         * Same walk as the get parsers, but the reply type has to be 14, one more than the
         * request's 0x0d (13).
         */
        int parseReply(byte[] pkt) {
            int reason = 1;

            byte magic0 = pkt[0];
            byte magic1 = pkt[1];

            if (magic0 != (byte) 0xab || magic1 != (byte) 0xcd) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic0, magic1));
                return -1;
            }

            byte version = pkt[4];
            if (1 != version) {
                Log.e(_TAG, String.format("message format version %d incorrect", version));
                return -2;
            }

            byte msgType = pkt[5];
            if (14 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_SETTINGS_REP(%d)", msgType, 14));
                return -3;
            }

            int lenVar = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);    // there 2 bytes of message length
            int offVar = 6;
            int le = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            byte modId = 0; // camera model ID, response from server

            // parsing reply
            while (offVar < lenVar) {
                byte varType = pkt[offVar];
                le = Utility.toUnsigned(pkt[offVar + 1]);
                switch (varType) {
                    case 9:     // response code
                        responseCode = pkt[offVar + 2];
                        break;
                    case 10:    // failed reason
                        failedReason = pkt[offVar + 2];
                        break;
                    case 40:    // model id
                        modId = pkt[offVar + 2];
                        break;
                    case 1:
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", varType));
                        break;
                }
                offVar += (2 + le);
            }

            Log.d(_TAG, "Parse done!");

            if (0 == responseCode) {
                reason = 0;
                Log.i(_TAG, String.format("Play success! modelID = %d", modId));
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                reason = (int) failedReason;
            }

            return reason;
        }

        /**
         * Splits an int into four big-endian bytes. The loop fills index 3 first with the low byte
         * and shifts right by 8 each pass, so 480 gives {0, 0, 0x01, 0xE0}.
         */
        public byte[] toByteArray(int value) {

            byte[] bytes = new byte[4];
            int shift = 8;
            // 32/8 = 4
            for (int i = 3; i > -1; i--) {
                bytes[i] = new Integer((value & 0xff)).byteValue();
                value = value >> shift;
            }
            return bytes;

        }
    }

    /**
     * Sends the mobile-stream values with the admin credentials. On success it hands the updated
     * CameraData back as the result.
     */
    private class SetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {

            // Reads msd_get, which is the same object as msd_set after a load, so the codec chosen
            // here is what doInBackground sends.
            if (msd_get.codecType > 0) {
                if (h264RadioBtn.isChecked()) {
                    msd_get.codecType = 1;
                } else {
                    msd_get.codecType = 2;
                }
            }

            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            String camId = args[0];
            DatagramSocket sock;
            InetAddress ia;
            byte[] pkt;
            byte[] id;
            int idx;

            try {
                sock = new DatagramSocket();
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }

            try {
                sock.setSoTimeout(20000);
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                sock.close();
                return null;
            }

            id = camId.getBytes();
            byte[] uname = Admin_data[0].getBytes();
            byte[] pw = Admin_data[1].getBytes();

            // 54 fixed bytes, three fewer than the normal packet, because the mobile packet sends
            // one tgpp_disable entry in place of the two normal-only entries.
            int pktLength = 54 + uname.length + pw.length;
            pkt = new byte[pktLength];

            pkt[0] = (byte) 0xab;
            pkt[1] = (byte) 0xcd;
            pkt[2] = (byte) 0;
            pkt[3] = (byte) (pktLength - 4);
            pkt[4] = (byte) 1;
            // The message type is 45, and parseReply expects the reply type one higher, 46.
            pkt[5] = (byte) 45;
            pkt[6] = (byte) 1;
            pkt[7] = (byte) 1;
            pkt[8] = (byte) 1;
            pkt[9] = (byte) 2;
            pkt[10] = (byte) 0x0a;
            pkt[11] = id[0];
            pkt[12] = id[1];
            pkt[13] = id[2];
            pkt[14] = id[3];
            pkt[15] = id[4];
            pkt[16] = id[5];
            pkt[17] = id[6];
            pkt[18] = id[7];
            pkt[19] = id[8];
            pkt[20] = 0;
            pkt[21] = 14;     // user name
            pkt[22] = (byte) (uname.length + 1);
            for (idx = 0; idx < uname.length; idx++) {
                pkt[23 + idx] = uname[idx];
            }

            pkt[23 + uname.length] = 0;
            pkt[24 + uname.length] = 15;    // password
            pkt[25 + uname.length] = (byte) (pw.length + 1);
            for (idx = 0; idx < pw.length; idx++) {
                pkt[26 + uname.length + idx] = pw[idx];
            }

            pkt[26 + uname.length + pw.length] = 0;

            byte[] a = toByteArray(msd_set.resolutionX);
            pkt[27 + uname.length + pw.length] = (byte) 0x04;
            pkt[28 + uname.length + pw.length] = (byte) 0x02;
            pkt[29 + uname.length + pw.length] = a[2];
            pkt[30 + uname.length + pw.length] = a[3];

            a = toByteArray(msd_set.resolutionY);
            pkt[31 + uname.length + pw.length] = (byte) 0x05;
            pkt[32 + uname.length + pw.length] = (byte) 0x02;
            pkt[33 + uname.length + pw.length] = a[2];
            pkt[34 + uname.length + pw.length] = a[3];

            pkt[35 + uname.length + pw.length] = (byte) 0x07;
            pkt[36 + uname.length + pw.length] = (byte) 0x01;
            pkt[37 + uname.length + pw.length] = msd_set.frameRate;
            pkt[38 + uname.length + pw.length] = (byte) 0x06;
            pkt[39 + uname.length + pw.length] = (byte) 0x01;
            pkt[40 + uname.length + pw.length] = (byte) msd_set.bitrateIndex;
            pkt[41 + uname.length + pw.length] = (byte) 0x12;
            pkt[42 + uname.length + pw.length] = (byte) 0x01;
            pkt[43 + uname.length + pw.length] = msd_set.micEnabled;

            pkt[44 + uname.length + pw.length] = (byte) 0x13;
            pkt[45 + uname.length + pw.length] = (byte) 0x01;
            pkt[46 + uname.length + pw.length] = msd_set.autoSelect;

            // Sends tgpp_disable as the 3GPP toggle set it, or as it was loaded when the toggle
            // was not touched.
            pkt[47 + uname.length + pw.length] = (byte) 0x42;
            pkt[48 + uname.length + pw.length] = (byte) 0x01;
            pkt[49 + uname.length + pw.length] = msd_set.tgpp_disable;

            pkt[50 + uname.length + pw.length] = 0x21;
            pkt[51 + uname.length + pw.length] = 0x01;
            pkt[52 + uname.length + pw.length] = (byte) msd_set.codecType;

            pkt[53 + uname.length + pw.length] = (byte) 0xFE;
            // As in the normal task, the fixed IP is applied only after the terminator is written.
            if (needAddFixedIp)
                pkt = AppUtils.addFixedIp(false, pkt, fixedIp);

            try {
                ia = InetAddress.getByName("127.0.0.1");
                DatagramPacket spkt = new DatagramPacket(pkt, pkt.length, ia, 6037);
                try {
                    sock.send(spkt);

                    byte[] rcv = new byte[1514];
                    DatagramPacket rpkt = new DatagramPacket(rcv, rcv.length);
                    try {
                        sock.receive(rpkt);
                        sock.close();
                        return rcv;
                    } catch (InterruptedIOException iie) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        rcv = null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        sock.close();
                        return null;
                    }
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    sock.close();
                    return null;
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                sock.close();
                return null;
            }
            sock.close();
            return null;
        }

        @Override
        protected void onPostExecute(byte[] rpkt) {
            if (!isVisible()) return;

            int reason;
            int errId = R.string.setsettings_set_video_settings_failed;
            if (rpkt == null) {
                dismissLoadingDialog();
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialogInterface, i) ->
                        finish());
                dialog.Show();
                return;
            }

            reason = parseReply(rpkt);
            if (reason == 0) {
                // Same success path as the normal task: credentials are kept only when save_admin
                // is 1, the stream type is recorded, and the fragment finishes after the delay.
                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }

                cd.streamingType = selectStreamingType;

                bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, mIntent);
                // wait 5 seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        finish();
                    }
                }, 5000);

            } else {
                dismissLoadingDialog();
                switch (reason) {
                    case 4:
                        errId = R.string.setsettings_set_video_settings_failed;
                        break;
                    case 5:
                        errId = R.string.getsettings_get_video_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                // Reason 26 lets the user retry the credentials; every other failure closes the
                // fragment after the dialog.
                if (reason == 26) {
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                            (dialog1, id) -> createDialog(Authentication_dialog).show());
                    dialog.Show();
                } else {
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog1, id) -> finish());
                    dialog.Show();
                }
            }
        }

        /**
         * Checks that the reply type is 46, then collects the response code and failure reason
         * exactly like the other parsers.
         */
        int parseReply(byte[] pkt) {
            int reason = 1;

            byte magic0 = pkt[0];
            byte magic1 = pkt[1];

            if (magic0 != (byte) 0xab || magic1 != (byte) 0xcd) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic0, magic1));
                return -1;
            }

            byte version = pkt[4];
            if (1 != version) {
                Log.e(_TAG, String.format("message format version %d incorrect", version));
                return -2;
            }

            byte msgType = pkt[5];
            if (46 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", msgType, 4));
                return -3;
            }

            int lenVar = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);    // there 2 bytes of message length
            int offVar = 6;
            int le = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            byte modId = 0; // camera model ID, response from server

            // parsing reply
            while (offVar < lenVar) {
                byte varType = pkt[offVar];
                le = Utility.toUnsigned(pkt[offVar + 1]);
                switch (varType) {
                    case 9:     // response code
                        responseCode = pkt[offVar + 2];
                        break;
                    case 10:    // failed reason
                        failedReason = pkt[offVar + 2];
                        break;
                    case 40:    // model id
                        modId = pkt[offVar + 2];
                        break;
                    case 1:
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", varType));
                        break;
                }
                offVar += (2 + le);
            }

            Log.d(_TAG, "Parse done!");

            if (0 == responseCode) {
                reason = 0;
                Log.i(_TAG, String.format("Play success! modelID = %d", modId));
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                reason = (int) failedReason;
            }

            return reason;
        }

        /**
         * Same big-endian split as the normal task's helper. Only a[2] and a[3] are used, so
         * resolutions up to 65535 survive.
         */
        public byte[] toByteArray(int value) {

            byte[] bytes = new byte[4];
            int shift = 8;
            // 32/8 = 4
            for (int i = 3; i > -1; i--) {
                bytes[i] = new Integer((value & 0xff)).byteValue();
                value = value >> shift;
            }
            return bytes;

        }
    }

    /**
     * With flag false it hides the bandwidth row, the auto row and their dividers. With flag true
     * it shows them again, except on the listed models. Views that are missing from the layout are
     * skipped.
     */
    private void set3GPPVisibility(boolean flag) {
        RelativeLayout rl_bandwidth = (RelativeLayout) findViewById(R.id.RelativeLayout_bandwidth_mobile);
        RelativeLayout rl_auto = (RelativeLayout) findViewById(R.id.RelativeLayout_auto_mobile);
        View v01 = findViewById(R.id.View01);
        View v02 = findViewById(R.id.View02);
        if (!flag) {
            if (rl_bandwidth != null)
                rl_bandwidth.setVisibility(View.GONE);
            if (rl_auto != null)
                rl_auto.setVisibility(View.GONE);
            if (v01 != null)
                v01.setVisibility(View.GONE);
            if (v02 != null)
                v02.setVisibility(View.GONE);
            // With 3GPP off and auto off, setAutoVisibility(true) also hides the resolution and
            // frame rate rows, so no edit rows remain.
            if (!auto_tb.isChecked()) {
                setAutoVisibility(true);
            }
        } else {
            // These models keep the bandwidth and auto rows hidden
            switch (cd.model_id) {
                // For these model ids, turning 3GPP on leaves the rows as they were.
                case 26:
                case 25:
                case 24:
                case 23:
                case 132:
                case 133:
                case 134:
                case 113:
                case 114:
                case 135:
                case 136:
                case 151:
                case 152:
                case 142:
                case 141:
                case 111:
                case 112:
                case 121:
                case 110:
                    return;
            }

            if (rl_bandwidth != null)
                rl_bandwidth.setVisibility(View.VISIBLE);
            if (rl_auto != null)
                rl_auto.setVisibility(View.VISIBLE);
            if (v01 != null)
                v01.setVisibility(View.VISIBLE);
            if (v02 != null)
                v02.setVisibility(View.VISIBLE);
            // With auto off, the resolution and frame rate rows come back; with auto on, they stay
            // as setAutoVisibility last set them.
            if (!auto_tb.isChecked()) {
                setAutoVisibility(false);
            }
        }
    }

    /**
     * A flag of true hides the resolution row, the frame rate row and their dividers, and false
     * shows them. auto_tb has to be set first, which showSettings and showSettings_Normal do
     * before they call this.
     */
    private void setAutoVisibility(boolean flag) {
        RelativeLayout rl_resolution = (RelativeLayout) findViewById(R.id.RelativeLayout_resolution_mobile);
        RelativeLayout rl_framerate = (RelativeLayout) findViewById(R.id.RelativeLayout_framerate_mobile);
        View v03 = findViewById(R.id.View03);
        View v04 = findViewById(R.id.View04);
        if (!flag) {
            auto_tb.isChecked();
            if (rl_resolution != null)
                rl_resolution.setVisibility(View.VISIBLE);
            if (rl_framerate != null)
                rl_framerate.setVisibility(View.VISIBLE);
            if (v03 != null)
                v03.setVisibility(View.VISIBLE);
            if (v04 != null)
                v04.setVisibility(View.VISIBLE);
        } else {
            auto_tb.isChecked();
            if (rl_resolution != null)
                rl_resolution.setVisibility(View.GONE);
            if (rl_framerate != null)
                rl_framerate.setVisibility(View.GONE);
            if (v03 != null)
                v03.setVisibility(View.GONE);
            if (v04 != null)
                v04.setVisibility(View.GONE);
        }
    }
}
