/*
 * Shows and saves a camera's email alarm, FTP or HTTP upload, periodic trigger and image file name
 * settings, talking over UDP to a service on the loopback address. onCreateView starts
 * GetOtherSettingsSupportinfoTask when no SupportModelData came in the arguments, and that task
 * then starts GetOtherSettingsScheduleEmailAlarmTask; if support data was passed in, the settings
 * task starts directly. The settings task parses the reply into ossea and calls showSettings,
 * which binds the views and listeners. Any later edit reveals update_bt, and doUpdateEvent then
 * validates the fields and starts SetOtherSettingsScheduleEmailAlarmTask, whose onPreExecute
 * copies the views into ossea and the shared fields before doInBackground sends them. SMTP values
 * go to and come back from EmailSMTPSettingFragment through request code 152.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleEmailAlarmData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * showSettings and the set task read smd and ossea directly, so both must be filled first; the
 * loading chain started in onCreateView fills smd, then ossea, then calls showSettings.
 */
public class ScheduleEmailAlarmFragmentOld extends SVFragment {

  private static final String _TAG = "OS-ScheduleEmail";

  /**
   * The arguments must carry "CameraData" and may carry "SupportModelData"; onCreateView reads
   * both by those keys.
   */
  public static ScheduleEmailAlarmFragmentOld newInstance(Bundle bundle) {
    ScheduleEmailAlarmFragmentOld fragment = new ScheduleEmailAlarmFragmentOld();
    fragment.setArguments(bundle);
    return fragment;
  }

  Bundle bundle;
  CameraData cd;

  /**
   * Kept INVISIBLE from onCreateView until showSettings runs, so no half-bound form is shown while
   * the settings load.
   */
  ScrollView parnentLayout;
  ClearableEditText email1_ed, emailET2, email3edit;
  Button update_bt;

  TextView SMTP;
  /**
   * SMTP port sent as TLV 140. It is loaded from ossea.smtpPort and replaced by the "smtp_port"
   * result extra, which gives -1 when the extra is absent.
   */
  int smtp_port_return;

  /**
   * Sent as TLV 162. It is loaded from ossea.smtpUseUser and replaced by the "smtpUseUser_return"
   * extra, which gives -1 when absent.
   */
  int smtp_use_user;
  Bundle bundle_return;
  /**
   * Account at index 0 and password at index 1. The get task's doInBackground copies them from cd,
   * and the set task reuses them, so a save depends on a load having run first.
   */
  String[] Admin_data = new String[2];
  /**
   * Snapshots of the three recipient fields, taken by setSettings just before sending as TLV 136,
   * 137 and 138.
   */
  String[] email = new String[3];
  /**
   * SMTP server, user and password at indexes 0, 1 and 2. A result without extras can store null
   * here; setSettings turns each null into "" before the set task sends them.
   */
  String[] smtp = new String[3];
  /**
   * Bit mask of the chosen triggers, built in setSettings: motion 1, DI 2, schedule 4, PIR 16 and
   * sound 256. The set task sends it as TLV 108 in four bytes.
   */
  int newTriggerType = 0;

  /**
   * 1 when the send toggle is on and 0 when it is off. It is seeded from ossea.emailAlarm in
   * showSettings and forced to 1 in the set task when cd.support_zwave is 1.
   */
  int newemailAlarm = 0;
  /**
   * One-based motion sensitivity: spinner position plus one, sent as TLV 134.
   */
  int newmontionsen;

  int newmotionTriggerType = 0;
  int soundSensitivyit;

  /**
   * newsoundsen is the one-based sound sensitivity, sent as TLV 168. The other two hold the
   * zero-based positions the spinners start at.
   */
  int newsoundsen, montionSensityvity;
  /**
   * Trigger interval parsed from trigger_interval by setSettings and sent as TLV 115.
   */
  int interval;

  SupportModelData smd;
  OtherSettingsScheduleEmailAlarmData ossea;

  ZwaveShareData shareData = ZwaveShareData.instance();
  TextView email_trigger_ui, montion_sen_ui, send_email_ui;

  TextView recipient1, recipient2, recipient3;

  ClearableEditText trigger_interval;

  /**
   * Set to true only after showSettings returns. Listeners that fire on the setChecked calls made
   * while binding loaded values therefore leave update_bt hidden.
   */
  boolean is_init_finish = false;
  /**
   * The first onItemSelected of each spinner comes from its initial selection; these flags let
   * that first call pass without revealing update_bt.
   */
  boolean is_first_for_spinner = false;
  boolean is_first_for_spinner2 = false;

  /**
   * Set to 0 by the schedule radio and to 1 by the sound, DI, motion and PIR checkboxes, in their
   * click listeners in showSettings.
   */
  int checked;

  /**
   * Decided in showSettings from bit 2 of cd.function_bits[3]. When false, the interval row is
   * hidden and doUpdateEvent skips the interval checks.
   */
  boolean isSupportSetMotionTriggerInterval = false;

  /**
   * Read per camera in onCreateView. When needAddFixedIp is set, the hand-built packet goes
   * through AppUtils.addFixedIp, and each TLV request gets a type 11 item carrying this value.
   */
  private int fixedIp;
  private boolean needAddFixedIp = false;
  /**
   * Holds the image-name option toggle and name field, found in showSettings; doUpdateEvent and
   * the set task read them when smd.support_specify_image_file_name is 1.
   */
  ToggleButton specifyImageNameOption;

  ClearableEditText specifyImageNameField;
  boolean firstInitShadow = false;
  boolean firstInitObject = false;

  /**
   * backEvent runs first, then the base back handling runs.
   */
  @Override
  public void onBackPressed() {
    backEvent();
    super.onBackPressed();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The layout must be set with setSVFragmentView before findViewById is used, because every
    // later lookup goes through the fragment's stored view.
    View view = inflater.inflate(R.layout.other_settings_schedule_email_onoff_old, container, false);
    setSVFragmentView(view);
    setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));

    parnentLayout = findViewById(R.id.scrollView1);
    parnentLayout.setVisibility(View.INVISIBLE);

    bundle = getArguments();
    cd = (CameraData) bundle.getSerializable("CameraData");
    smd = (SupportModelData) bundle.getSerializable("SupportModelData");
    if (bundle != null) {
      if (cd != null) {
        // Fixed IP settings are read before either task starts, since both tasks read
        // needAddFixedIp and fixedIp while building their requests.
        needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0;
        fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);

        // When support data came in the arguments, the settings load starts at once. Otherwise the
        // support task fetches it first and starts the settings load from its onPostExecute.
        if (smd != null) {
          new GetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
        } else {

          new GetOtherSettingsSupportinfoTask().execute(cd.camId);
        }
        // smtp
        smtp[0] = "";
        // The SMTP entries start empty; showSettings later replaces them with the values loaded
        // into ossea.
        smtp[1] = "";
        smtp[2] = "";
      } else {
        Log.e(_TAG, "Error - CameraData is NULL");
        finish();
      }
    } else {
      Log.e(_TAG, "Error - bundle is NULL");
      finish();
    }
    return view;
  }

  /**
   * Fetches the camera's support flags into a new smd with a hand-built packet, then starts the
   * settings load. A timeout, a socket error or a failure reply shows a dialog whose OK button
   * finishes the fragment.
   */
  private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

    @Override
    protected byte[] doInBackground(String... params) {
      String cam_ID = params[0];
      DatagramSocket sock = null;

      try {
        sock = new DatagramSocket();
        // A receive that waits past 10 seconds throws SocketTimeoutException, a subclass of
        // InterruptedIOException. It is caught below, so doInBackground returns null and
        // onPostExecute shows the error.
        sock.setSoTimeout(10000);

        byte[] cid = cam_ID.getBytes();
        byte[] account = cd.save_account.getBytes();
        byte[] pwd = cd.save_password.getBytes();
        // Only the credentials vary the size. For example, a 5-byte account and a 4-byte password
        // give buf_len2 = 9, so the packet is 52 + 9 = 61 bytes.
        int buf_len2 = account.length + pwd.length;
        // A new array holds zeros. The unset bytes therefore fill the value of each length-4 item
        // near the end with zeros.
        byte[] sendBuf2 = new byte[52 + buf_len2];
        // The header layout is two magic bytes at indexes 0 and 1, a length at 2 and 3, the format
        // version at 4 and the message type at 5. The reply parser checks the same positions.
        sendBuf2[0] = -85;
        sendBuf2[1] = -51;
        sendBuf2[2] = 0;
        // Byte 2 stays 0 and byte 3 keeps the low eight bits of 48 + buf_len2, which counts the
        // bytes after the first four. With buf_len2 = 9 that is 57, and 4 + 57 = 61.
        sendBuf2[3] = (byte) (48 + buf_len2);
        sendBuf2[4] = 1;
        sendBuf2[5] = 88;
        // Items follow as type, length, value. String values end with a zero byte that is counted
        // in their length, so the nine-byte ID at type 2 has length 10 and its terminator at index
        // 20.
        sendBuf2[6] = 1;
        sendBuf2[7] = 1;
        sendBuf2[8] = 1;
        sendBuf2[9] = 2;
        sendBuf2[10] = 10;
        // The camera ID must encode to at least nine bytes. Only the first nine are copied, and a
        // shorter ID throws ArrayIndexOutOfBoundsException, which none of the catch blocks here
        // handles.
        sendBuf2[11] = cid[0];
        sendBuf2[12] = cid[1];
        sendBuf2[13] = cid[2];
        sendBuf2[14] = cid[3];
        sendBuf2[15] = cid[4];
        sendBuf2[16] = cid[5];
        sendBuf2[17] = cid[6];
        sendBuf2[18] = cid[7];
        sendBuf2[19] = cid[8];
        sendBuf2[20] = 0;
        sendBuf2[21] = 14;
        // The length is the account bytes plus the zero terminator written right after them. The
        // password item below is built the same way.
        sendBuf2[22] = (byte) (1 + account.length);
        for (int i = 0; i < account.length; ++i) {
          sendBuf2[23 + i] = account[i];
        }
        sendBuf2[23 + account.length] = 0;
        sendBuf2[24 + account.length] = 15;
        sendBuf2[25 + account.length] = (byte) (1 + pwd.length);
        for (int i = 0; i < pwd.length; ++i) {
          sendBuf2[26 + account.length + i] = pwd[i];
        }
        sendBuf2[26 + buf_len2] = 0;
        // Four items with length 4 follow; their values stay zero from the allocation. The last
        // byte, -2 as a signed byte, is 254 unsigned, the same type that closes the TLV requests
        // below.
        sendBuf2[27 + buf_len2] = -93;
        sendBuf2[28 + buf_len2] = 4;
        sendBuf2[32 + buf_len2] = 0;
        sendBuf2[33 + buf_len2] = -92;
        sendBuf2[34 + buf_len2] = 4;
        sendBuf2[38 + buf_len2] = 0;
        sendBuf2[39 + buf_len2] = -56;
        sendBuf2[40 + buf_len2] = 4;
        sendBuf2[44 + buf_len2] = 0;
        sendBuf2[45 + buf_len2] = -31;
        sendBuf2[46 + buf_len2] = 4;
        sendBuf2[50 + buf_len2] = 0;
        sendBuf2[51 + buf_len2] = -2;

        if (needAddFixedIp) {
          // addFixedIp returns the array to send, so the result replaces sendBuf2 instead of the
          // old array being changed.
          sendBuf2 = AppUtils.addFixedIp(false, sendBuf2, fixedIp);
        }

        try {
          // The request goes to port 6037 on the loopback address, and only one reply datagram is
          // read.
          InetAddress dest = InetAddress.getByName("127.0.0.1");
          DatagramPacket pkt2 = new DatagramPacket(sendBuf2, sendBuf2.length, dest, 6037);
          try {
            sock.send(pkt2);

            // Receive Info Packet
            byte[] rcvBuf = new byte[1514];
            // A datagram longer than 1514 bytes is cut to the buffer size. The whole buffer is
            // returned, zeros included, and parseReply stops at the length written in the header.
            DatagramPacket rcv_pkt = new DatagramPacket(rcvBuf, rcvBuf.length);
            sock.receive(rcv_pkt);

            return rcvBuf;
          } catch (InterruptedIOException iioe) {
            Log.i(_TAG, "sock.receive timeout!!!");
          } catch (IOException ioe) {
            Log.e(_TAG, "IOException, ie = " + ioe.toString());
          } finally {
            sock.close();
          }
        } catch (UnknownHostException e) {
          Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
        } finally {
          sock.close();
        }
      } catch (SocketException se) {
        Log.e(_TAG, "SocketException = " + se.toString());
        return null;
      } finally {
        if (sock != null) {
          sock.close();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(byte response[]) {
      // A null response (timeout or socket error) shows an error that closes the screen.
      if (response == null) {
        new MsgDialog(
                getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish())
            .Show();
      } else {
        // A reason of 0 means the reply was well formed and reported success. Only then is smd
        // replaced and the settings load started.
        int reason = parseReply(response);
        if (reason == 0) {
          smd = new SupportModelData();
          smd.Parse(response);

          new GetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);

        } else {
          // Reasons 4, 5 and 26 get their own messages. Any other reason, including -1 to -3 from
          // format errors, keeps the generic failed-to-get message.
          int errId = R.string.getsettings_get_Other_settings_failed;

          switch (reason) {
            case 4:
              errId = R.string.settings_updated_failed;
              break;
            case 5:
              errId = R.string.get_settings_failed;
              break;
            case 26:
              errId = R.string.usernameerror;
              break;
          }

          Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
          if (reason == 26) {

            new MsgDialog(
                    getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish())
                .Show();
          } else {
            new MsgDialog(
                    getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish())
                .Show();
          }
        }
      }
    }

    /**
     * Returns -1 for a bad magic, -2 for a version other than 1, and -3 for a message type other
     * than 89. Otherwise it returns 0 when the response code item is 0, or else the failure
     * reason.
     */
    int parseReply(byte[] pkt) {
      int msgLen;
      if ((pkt[0] == -85) && (pkt[1] == -51)) {
        // Magic ID correct
        if (1 != pkt[4]) {
          Log.e(_TAG, (String.format("message format version %d incorrect", pkt[4])));
          return -2;
        }
        // Byte 5 is widened with Utility.toUnsigned before comparison, so a type byte stored as a
        // negative signed byte still compares as its 0 to 255 value.
        if (89 != Utility.toUnsigned(pkt[5])) {
          Log.e(
              _TAG,
              (String.format(
                  "message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                  pkt[5], 89)));
          return -3;
        }
        // The length is big-endian over bytes 2 and 3. For example, 0x01 and 0x2C give 1 * 256 +
        // 44 = 300.
        msgLen = (Utility.toUnsigned(pkt[2])) * 256 + Utility.toUnsigned(pkt[3]);
        int i = 6;
        int modelID = 0;
        int responseCode = 1;
        int failedReason = 1;
        // The walk puts i on a type byte, reads the length at i + 1 and takes only the first value
        // byte at i + 2. For example, the bytes 9, 1, 0 set responseCode to 0 and move i ahead by
        // 1 + 2 = 3.
        while (i < msgLen) {
          switch (pkt[i]) {
            case 40:
              modelID = pkt[i + 2];
              break;
            case 9:
              responseCode = pkt[i + 2];
              break;
            case 10:
              failedReason = pkt[i + 2];
              break;
          }
          i += Utility.toUnsigned(pkt[i + 1]) + 2;
        }
        Log.d(_TAG, "Parse done!");
        // responseCode and failedReason both start at 1. A reply without a type 9 item therefore
        // counts as a failure with reason 1.
        if (responseCode == 0) {
          Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
          return 0;
        } else {
          Log.e(
              _TAG,
              (String.format("responseCode = %d, failedReason = %d", responseCode, failedReason)));
          return failedReason;
        }
      } else {
        Log.e(
            _TAG,
            (String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1])));
        return -1;
      }
    }
  }

  /**
   * Loads the current email, SMTP, FTP, periodic and image-name values into ossea, then binds them
   * with showSettings. Its reply check is the same as the support task's, except that it does not
   * check the message type.
   */
  private class GetOtherSettingsScheduleEmailAlarmTask extends AsyncTask<String, Void, byte[]> {

    @Override
    protected void onPreExecute() {
      showLoadingDialog();
    }

    @Override
    protected byte[] doInBackground(String... params) {

      String cam_ID = params[0];

      // These are set here and nowhere else; the set task sends the same array entries later.
      Admin_data[0] = cd.save_account;
      Admin_data[1] = cd.save_password;

      DatagramSocket sock = null;
      {
        try {
          sock = new DatagramSocket();
          sock.setSoTimeout(10000);
          // Five zero bytes go as the value of type 248. The set task puts {1, 0, 0, 0, 0} in the
          // same slot.
          byte[] percentage = new byte[] {0, 0, 0, 0, 0};

          TLVArray tlv_array = new TLVArray();
          tlv_array.add(new TLV(1, 0, TLV.VERSION.TWO));
          tlv_array.add(new TLV(2, cam_ID, TLV.VERSION.TWO));
          tlv_array.add(new TLV(14, Admin_data[0], TLV.VERSION.TWO));
          tlv_array.add(new TLV(15, Admin_data[1], TLV.VERSION.TWO));
          tlv_array.add(new TLV(248, percentage, TLV.VERSION.TWO));

          // Each wanted field is listed by its type with value 0, and the list travels nested as
          // the value of one type 249 item. Numbers 108 to 168 go through
          // ByteArrayList.TlvGss2TlvType first, while 115 and 327 to 351 are used as they are.
          TLVArray tlv_sub_array = new TLVArray();
          tlv_sub_array.add(
              new TLV(ByteArrayList.TlvGss2TlvType(108), 0, TLV.VERSION.TWO)); // TRIGGER TYPE
          tlv_sub_array.add(
              new TLV(ByteArrayList.TlvGss2TlvType(135), 0, TLV.VERSION.TWO)); // EMAIL ALARM
          tlv_sub_array.add(
              new TLV(
                  ByteArrayList.TlvGss2TlvType(134), 0, TLV.VERSION.TWO)); // motion sensityvity
          tlv_sub_array.add(
              new TLV(ByteArrayList.TlvGss2TlvType(168), 0, TLV.VERSION.TWO)); // sound sensityvity
          tlv_sub_array.add(new TLV(ByteArrayList.TlvGss2TlvType(136), 0, TLV.VERSION.TWO)); // email1
          tlv_sub_array.add(new TLV(ByteArrayList.TlvGss2TlvType(137), 0, TLV.VERSION.TWO)); // email2
          tlv_sub_array.add(new TLV(ByteArrayList.TlvGss2TlvType(138), 0, TLV.VERSION.TWO)); // email3
          tlv_sub_array.add(
              new TLV(ByteArrayList.TlvGss2TlvType(139), 0, TLV.VERSION.TWO)); // SMTP SERVER
          tlv_sub_array.add(
              new TLV(ByteArrayList.TlvGss2TlvType(140), 0, TLV.VERSION.TWO)); // SMTP PORT
          tlv_sub_array.add(new TLV(ByteArrayList.TlvGss2TlvType(141), 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(ByteArrayList.TlvGss2TlvType(142), 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(ByteArrayList.TlvGss2TlvType(162), 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(115, 0, TLV.VERSION.TWO));

          tlv_sub_array.add(new TLV(327, 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(328, 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(329, 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(330, 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(331, 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(332, 0, TLV.VERSION.TWO));
          tlv_sub_array.add(new TLV(333, 0, TLV.VERSION.TWO));

          // Type 351 is requested only when image file names are supported; showSettings and the
          // set task test the same flag.
          if (smd.support_specify_image_file_name == 1) {
            tlv_sub_array.add(new TLV(351, 0, TLV.VERSION.TWO));
          }
          tlv_array.add(new TLV(249, tlv_sub_array.toByteArray(), TLV.VERSION.TWO));

          if (needAddFixedIp) {
            tlv_array.add(new TLV(11, fixedIp, TLV.VERSION.TWO));
          }

          // The outer list ends with a type 254 item, after the optional fixed IP item.
          tlv_array.add(new TLV(254, 0, TLV.VERSION.TWO));

          // GSScMessage wraps the items into the message bytes under the type byte -3; the set
          // task uses the same type.
          GSScMessage gsscm = new GSScMessage((byte) -3, tlv_array);

          byte[] sendBuf2 = gsscm.toByteArray();
          Log.i(_TAG, "info pkt Len =" + sendBuf2.length);
          try {
            InetAddress dest = InetAddress.getByName("127.0.0.1");
            DatagramPacket pkt2 = new DatagramPacket(sendBuf2, sendBuf2.length, dest, 6037);
            try {
              sock.send(pkt2);

              // Receive Info Packet
              byte[] rcvBuf = new byte[2048];
              DatagramPacket rcv_pkt = new DatagramPacket(rcvBuf, rcvBuf.length);
              sock.receive(rcv_pkt);

              return rcvBuf;
            } catch (InterruptedIOException iioe) {
              Log.i(_TAG, "sock.receive timeout!!!");
            } catch (IOException ioe) {
              Log.e(_TAG, "IOException, ie = " + ioe.toString());
            } finally {
              sock.close();
            }
          } catch (UnknownHostException e) {
            Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
          } finally {
            sock.close();
          }
        } catch (SocketException se) {
          Log.e(_TAG, "SocketException = " + se.toString());
          return null;
        } finally {
          if (sock != null) {
            sock.close();
          }
        }
      }

      return null;
    }

    @Override
    protected void onPostExecute(byte response[]) {
      // The loading dialog opened in onPreExecute is closed first, so it never stays up behind the
      // result or error dialog.
      dismissLoadingDialog();
      if (response != null) {
        int reason = parseReply(response);
        if (reason != 0) {
          int errId = R.string.getsettings_get_Other_settings_failed;

          switch (reason) {
            case 4:
              errId = R.string.settings_updated_failed;
              break;
            case 5:
              errId = R.string.get_settings_failed;
              break;
          }

          Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);

          // Pressing OK finishes the fragment.
          new MsgDialog(
                  getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish())
              .Show();
          return;
        }

        // The reply is parsed into a new ossea before showSettings reads it. is_init_finish
        // becomes true only afterwards, so the listener calls made during binding do not show
        // update_bt.
        ossea = new OtherSettingsScheduleEmailAlarmData();
        ossea.Parse(response);

        showSettings();
        is_init_finish = true;
      } else {
        new MsgDialog(
                getActivity(),
                R.string.error,
                R.string.settings_updated_failed,
                false,
                R.string.ok,
                (dialog, which) -> finish())
            .Show();
      }
    }

    /**
     * It walks the same type, length, value layout as the support task's parser, reading one value
     * byte per item, and it also leaves the loop if i ever becomes negative.
     */
    int parseReply(byte package_bytes[]) {
      if ((package_bytes[0] == -85) && (package_bytes[1] == -51)) {
        // Magic ID correct
        if (1 != package_bytes[4]) {
          Log.e(
              _TAG, (String.format("message format version %d incorrect", package_bytes[4])));
          return -2;
        }
        // messageType is widened to 0 to 255 like the other header bytes.
        int messageType = Utility.toUnsigned(package_bytes[5]);
        int msgLen =
            (Utility.toUnsigned(package_bytes[2])) * 256
                + Utility.toUnsigned(package_bytes[3]);
        int i = 6;
        int modelName = 0;
        int responseCode = 1;
        int reasonCode = 1;
        // The walk ends at the header length, not at the 2048-byte buffer end, so the trailing
        // zeros are never read as items.
        while (i < msgLen) {
          if (i < 0) {
            break;
          }
          switch (package_bytes[i]) {
            case 40:
              modelName = package_bytes[i + 2];
              break;
            case 9:
              responseCode = package_bytes[i + 2];
              break;
            case 10:
              reasonCode = package_bytes[i + 2];
              break;
          }
          i += Utility.toUnsigned(package_bytes[i + 1]) + 2;
        }
        Log.d(_TAG, "Parse done!");
        if (responseCode == 0) {
          Log.i(_TAG, String.format("Play success! modelID = %d", modelName));
          return 0;
        } else {
          Log.e(
              _TAG,
              (String.format(
                  "responseCode = %d, failedReason = %d", responseCode, reasonCode)));
          return reasonCode;
        }
      } else {
        Log.e(
            _TAG,
            (String.format(
                "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                package_bytes[0], package_bytes[1])));
        return -1;
      }
    }
  }

  /**
   * Copies buf from index i onward into eventTriggerLength at the same indexes and returns that
   * same array. The array therefore needs at least buf.length entries.
   */
  private int[] parseData(int[] eventTriggerLength, int listLength, byte[] buf, int i) {
    while (i < buf.length) {
      eventTriggerLength[i] = buf[i];
      i++;
    }
    return eventTriggerLength;
  }

  /**
   * Returns true when the address is too long, over 50 characters; exactly 50 passes.
   */
  private boolean checkEmailAddressSize(String email) {
    Boolean result = false;
    if (email.length() > 50) {
      result = true;
    }

    return result;
  }

  /**
   * Matches the whole string against Android's EMAIL_ADDRESS pattern. Callers test for empty
   * first, because an empty field is allowed while an empty string does not match.
   */
  private Boolean checkEmailAddress(String email) {

    return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  /**
   * The text must be digits only, since Integer.parseInt here is not guarded. For example, "42"
   * passes, while "0" and "601" fail the range and "1000" fails the three-character limit.
   */
  private boolean checkIntervalSize(String interval) {
    boolean result = false;

    if (interval.length() <= 3 && Integer.parseInt(interval) >= 1 && Integer.parseInt(interval) < 601) {
      result = true;
    }

    return result;
  }

  /**
   * The same kind of check for 1 to 1440 in at most four characters. Here any parse failure, such
   * as "12a" or an empty string, returns false.
   */
  private boolean checkPeriodicIntervalSize(String interval) {
    boolean result = false;
    try {
      if (interval.length() <= 4 && Integer.parseInt(interval) >= 1 && Integer.parseInt(interval) < 1441) {
        result = true;
      }
    } catch (Exception e) {
      return false;
    }
    return result;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 152 is the request code that both SMTP entry points pass to startFragmentForResult. A
    // canceled result leaves the SMTP values unchanged.
    if (requestCode == 152 && resultCode == getActivity().RESULT_OK) {
      String smtp_s = data.getStringExtra("smtp_server");
      // A missing extra gives -1 for the two ints and null for the three strings; the nulls are
      // turned into "" by setSettings before sending.
      smtp_port_return = data.getIntExtra("smtp_port", -1);
      smtp_use_user = data.getIntExtra("smtpUseUser_return", -1);

      String smtpuser_str = data.getStringExtra("smtp_user");

      String smtppw_str = data.getStringExtra("smtp_pw");

      smtp[0] = smtp_s;
      smtp[1] = smtpuser_str;
      smtp[2] = smtppw_str;

      if (NewHomeListPage.Debug_only) {
        Log.i(_TAG, "smtpUseUser_return" + smtp_use_user);
      }
    }
  }

  /**
   * Called from the set task's onPreExecute. It copies the recipient fields into email[] and the
   * interval into interval, and adds trigger bits into newTriggerType. Example: motion and sound
   * checked with the email toggle on add 1 + 256 = 257.
   */
  public void setSettings() {

    RadioButton schedule_rb = findViewById(R.id.scheduleRB);
    CheckBox di_cb = findViewById(R.id.DICB);

    CheckBox motion_cb = findViewById(R.id.motionCB);
    CheckBox pir_cb = findViewById(R.id.PirCB);

    CheckBox sound_cb = findViewById(R.id.soundCB);

    ToggleButton Emailtogglebutton = findViewById(R.id.emailTGBT);

    // The fields are looked up again here and their listener set again, so this works on the
    // current views even if they were replaced.
    email1_ed = findViewById(R.id.email1edit);
    emailET2 = findViewById(R.id.email2edit);
    email3edit = findViewById(R.id.email3edit);

    email1_ed.setOnTextChangeListener(textChangeListener);
    emailET2.setOnTextChangeListener(textChangeListener);
    email3edit.setOnTextChangeListener(textChangeListener);

    trigger_interval = findViewById(R.id.trigger_interval);
    // The number-only input and the three-character limit keep typed values within the 1 to 600
    // range that the hint shows.
    trigger_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
    trigger_interval.setHint("1~600");
    trigger_interval.setMaxLength(3);

    email1_ed.setHint("example@email.com");
    emailET2.setHint("example@email.com");
    email3edit.setHint("example@email.com");

    email[0] = email1_ed.getText().toString();
    email[1] = emailET2.getText().toString();
    email[2] = email3edit.getText().toString();

    // Integer.valueOf throws NumberFormatException on empty or non-numeric text. When the interval
    // row is supported, doUpdateEvent has already rejected such text before this point.
    interval = Integer.valueOf(trigger_interval.getText().toString());

    // The SMTP result or the loaded ossea can leave nulls here; each is turned into "" so that TLV
    // 139, 141 and 142 always carry a string.
    if (smtp[0] == null) {
      smtp[0] = "";
    }
    if (smtp[1] == null) {
      smtp[1] = "";
    }
    if (smtp[2] == null) {
      smtp[2] = "";
    }

    if (schedule_rb.isChecked()) {
      newTriggerType = newTriggerType + 4;
    }
    if (motion_cb.isChecked()) {
      newTriggerType = newTriggerType + 1;
    }
    if (di_cb.isChecked()) {
      newTriggerType = newTriggerType + 2;
    }
    if (pir_cb.isChecked()) {
      newTriggerType = newTriggerType + 16;
    }
    if (sound_cb.isChecked()) {
      newTriggerType = newTriggerType + 256;
    }
    // No trigger chosen means a mask of 0, whatever was added before.
    if (!di_cb.isChecked()
        && !motion_cb.isChecked()
        && !pir_cb.isChecked()
        && !schedule_rb.isChecked()
        && !sound_cb.isChecked()) {
      newTriggerType = 0;
    }

    // With the email toggle off, the mask is 0 even when triggers are checked, so the trigger
    // selection is not sent.
    if (!Emailtogglebutton.isChecked()) {
      newTriggerType = 0;
    }
  }

  /**
   * Shared by the three recipient fields. Any text change reveals update_bt, and the null check
   * covers changes made before showSettings has set update_bt.
   */
  ClearableEditText.OnTextChangeListener textChangeListener =
      new ClearableEditText.OnTextChangeListener() {
        @Override
        public void afterTextChanged(CharSequence s) {
          if (update_bt != null) {
            update_bt.setVisibility(View.VISIBLE);
          }
        }
      };

  /**
   * Called once, from the get task after ossea is parsed. It fills the form from ossea, shows rows
   * according to smd and cd, and wires the listeners that reveal update_bt and keep trigger
   * choices consistent.
   */
  public void showSettings() {

    parnentLayout.setVisibility(View.VISIBLE);

    // setSelected(true) is used on these labels, which in Android lets a single-line marquee label
    // scroll its text.
    email_trigger_ui = findViewById(R.id.email_trigger_txt);
    email_trigger_ui.setSelected(true);

    montion_sen_ui = findViewById(R.id.motion_txt);
    montion_sen_ui.setSelected(true);

    send_email_ui = findViewById(R.id.send_email_txt);
    send_email_ui.setSelected(true);

    recipient1 = findViewById(R.id.recipient1);
    recipient1.setSelected(true);
    recipient2 = findViewById(R.id.recipient2);
    recipient2.setSelected(true);
    recipient3 = findViewById(R.id.recipient3);

    recipient3.setSelected(true);

    email1_ed = findViewById(R.id.email1edit);
    emailET2 = findViewById(R.id.email2edit);
    email3edit = findViewById(R.id.email3edit);

    email1_ed.setOnTextChangeListener(textChangeListener);
    emailET2.setOnTextChangeListener(textChangeListener);
    email3edit.setOnTextChangeListener(textChangeListener);

    // The motion trigger interval row is shown only when bit 2 of cd.function_bits[3] is set, as
    // read through Utility.byteToBit.
    if (Utility.byteToBit(cd.function_bits[3]).get(2)) {

      isSupportSetMotionTriggerInterval = true;
      findViewById(R.id.trigger_interval_title).setSelected(true);
    } else {
      findViewById(R.id.trigger_interval_layout).setVisibility(View.GONE);
      isSupportSetMotionTriggerInterval = false;
    }

    trigger_interval = findViewById(R.id.trigger_interval);
    trigger_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
    trigger_interval.setHint("1~600");

    email1_ed.setText(ossea.email1);
    emailET2.setText(ossea.email2);
    email3edit.setText(ossea.email3);

    // The loaded interval goes in as text, so setSettings and doUpdateEvent later read back
    // exactly what the camera returned unless the user edits it.
    trigger_interval.setText(ossea.motionTriggerInterval + "");

    // These loaded SMTP values are what the set task sends, unless the SMTP screen returns new
    // ones through onActivityResult.
    smtp[0] = ossea.smtpServer;
    smtp[1] = ossea.smtpUser;
    smtp[2] = ossea.smtpPw;

    smtp_port_return = ossea.smtpPort;
    smtp_use_user = ossea.smtpUseUser;

    RadioButton schedule_rb = findViewById(R.id.scheduleRB);
    CheckBox di_cb = findViewById(R.id.DICB);
    CheckBox motion_cb = findViewById(R.id.motionCB);
    CheckBox pir_cb = (CheckBox) findViewById(R.id.PirCB);

    CheckBox sound_cb = findViewById(R.id.soundCB);

    RelativeLayout specify_imageName_option_relativeLayout =
        findViewById(R.id.specify_imageName_option_relativeLayout);
    RelativeLayout specify_imageName_name_relativeLayout =
        findViewById(R.id.specify_imageName_name_relativeLayout);
    specifyImageNameOption = findViewById(R.id.specify_imageName_option);

    specifyImageNameField = findViewById(R.id.specify_imageName_field);
    // Every change is run through stringFilter. The text is rewritten and the cursor moved to the
    // end only when filtering changed something; for example, "cam 1!" becomes "cam1".
    specifyImageNameField.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = specifyImageNameField.getText().toString();
            String temp = stringFilter(input.toString());
            // When the change is a single space, or a longer entry ends in a space, filtering is
            // skipped. The space is then removed by the next change that does get filtered.
            if (!String.valueOf(s).equals(" ")) {
              if (!((input.length() > 1)) || !(input.substring(input.length() - 1).equals(" "))) {
                if (!input.equals(temp)) {
                  specifyImageNameField.setText(temp);
                  specifyImageNameField.editText.setSelection(temp.length());
                }
              }
            }
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable s) {}
        });
    // The image-name rows stay hidden unless smd.support_specify_image_file_name is 1. The name
    // field itself shows only while the option is checked.
    if (smd.support_specify_image_file_name == 1) {
      if (ossea.specifyImageFileOption == 1) {
        specifyImageNameOption.setChecked(true);
        specify_imageName_name_relativeLayout.setVisibility(View.VISIBLE);
      } else {
        specifyImageNameOption.setChecked(false);
        specify_imageName_name_relativeLayout.setVisibility(View.GONE);
      }
      specifyImageNameField.setText(ossea.specifyImageFileName);
      specify_imageName_option_relativeLayout.setVisibility(View.VISIBLE);

      specifyImageNameOption.setOnCheckedChangeListener(
          (buttonView, isChecked) -> {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }
            if (isChecked) {
              specify_imageName_name_relativeLayout.setVisibility(View.VISIBLE);
            } else {
              specify_imageName_name_relativeLayout.setVisibility(View.GONE);
            }
          });
    }

    // PIR and DI checkboxes show only when their smd flags are 1. A visible DI or sound option
    // makes paddingView INVISIBLE, so it still takes space.
    if (smd.support_PIR == 1) {
      pir_cb.setVisibility(View.VISIBLE);

    } else {
      pir_cb.setVisibility(View.GONE);
    }
    if (smd.support_DI == 1) {
      findViewById(R.id.paddingView).setVisibility(View.INVISIBLE);

      di_cb.setVisibility(View.VISIBLE);
    } else {
      di_cb.setVisibility(View.GONE);
    }

    if (CameraUtils.isSupportSoundTriggerEmail(cd.function_bits)) {
      findViewById(R.id.paddingView).setVisibility(View.INVISIBLE);
      sound_cb.setVisibility(View.VISIBLE);

      findViewById(R.id.sound_select_layout).setVisibility(View.VISIBLE);
    } else {
      sound_cb.setVisibility(View.GONE);
    }

    // For doorbell models, the DI checkbox is relabeled as the doorbell ring trigger, and its bit
    // 2 stays the same.
    if (CameraUtils.isSupportDoorBell(cd.model_id)) {
      di_cb.setText(R.string.ring_doorbell);
    }
    // Only when cd.support_zwave is 0, a doorbell model without cloud loses the schedule, motion
    // and sound choices and the padding.
    if (cd.support_zwave == 0) {
      if (CameraUtils.isDoorBellWithOutCloud(cd.model_id)) {
        schedule_rb.setVisibility(View.GONE);
        motion_cb.setVisibility(View.GONE);
        sound_cb.setVisibility(View.GONE);
        findViewById(R.id.paddingView).setVisibility(View.GONE);
      }
    }

    Button other_settings_back_button = findViewById(R.id.other_settings_back);
    other_settings_back_button.setSelected(true);

    other_settings_back_button.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            backEvent();
          }
        });

    // update_bt starts invisible and is revealed by any edit. backEvent treats a visible update_bt
    // as unsaved changes.
    update_bt = findViewById(R.id.emailalarm_update_button);
    update_bt.setSelected(true);
    update_bt.setVisibility(View.INVISIBLE);
    update_bt.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            doUpdateEvent();
          }
        });

    // The arrow and the SMTP label open the same SMTP screen with the same bundle and request code
    // 152. Both reveal update_bt first, because the returned values count as an edit.
    ImageView next = findViewById(R.id.forwardArrow);
    next.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            update_bt.setVisibility(View.VISIBLE);
            Bundle bundle_return = new Bundle();
            bundle_return.putSerializable("CameraData", cd);
            bundle_return.putSerializable("smtpServer", smtp[0]);
            bundle_return.putSerializable("smtpUser", smtp[1]);
            bundle_return.putSerializable("smtpPw", smtp[2]);
            bundle_return.putSerializable("smtpPort", smtp_port_return);
            bundle_return.putSerializable("smtp_use_user", smtp_use_user);

            startFragmentForResult(
                R.id.rightFrameLayout,
                EmailSMTPSettingFragment.newInstance(bundle_return),
                152);
          }
        });

    SMTP = findViewById(R.id.other_settings_schedule_smtp);
    SMTP.setSelected(true);
    SMTP.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            update_bt.setVisibility(View.VISIBLE);

            Bundle bundle_return = new Bundle();
            bundle_return.putSerializable("CameraData", cd);
            bundle_return.putSerializable("smtpServer", smtp[0]);
            bundle_return.putSerializable("smtpUser", smtp[1]);
            bundle_return.putSerializable("smtpPw", smtp[2]);
            bundle_return.putSerializable("smtpPort", smtp_port_return);
            bundle_return.putSerializable("smtp_use_user", smtp_use_user);

            startFragmentForResult(
                R.id.rightFrameLayout,
                EmailSMTPSettingFragment.newInstance(bundle_return),
                152);
          }
        });

    // daily settings
    if (smd.support_daily_version != -1) {
      // The daily row shows only when smd.support_daily_version is not -1.
      findViewById(R.id.daily_relativeLayout).setVisibility(View.VISIBLE);
    }

    TextView tv_daily = findViewById(R.id.other_settings_daily);
    tv_daily.setSelected(true);
    tv_daily.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            Bundle bundle_return = new Bundle();
            bundle_return.putSerializable("CameraData", cd);

            // It is started with request code 153, while onActivityResult handles only 152, so
            // nothing from the daily screen is read back here.
            startFragmentForResult(
                R.id.rightFrameLayout,
                EmailDailySettingFragment.newInstance(bundle_return),
                153);
          }
        });

    RelativeLayout email_trigger_layout = findViewById(R.id.email_trigger_layout);
    LinearLayout mail_relLayout = findViewById(R.id.mail_relativeLayout);

    LinearLayout send_relLayout = findViewById(R.id.r_relativeLayout);

    RelativeLayout smtp_relLayout = findViewById(R.id.smtp_relativeLayout);
    RelativeLayout send_mail_relLayout = findViewById(R.id.send_email_relativeLayout);

    ToggleButton Sendtogglebutton = findViewById(R.id.sendTGBT);
    ToggleButton Emailtogglebutton = findViewById(R.id.emailTGBT);

    {
      // When cd.support_zwave is 1, the email trigger and send sections are hidden; the set task
      // forces trigger type 4 and the email alarm to 1 for such cameras.
      if (1 == cd.support_zwave) {
        View sendView1 = findViewById(R.id.sendView1);
        View sendView2 = findViewById(R.id.sendView2);
        sendView1.setVisibility(View.GONE);
        sendView2.setVisibility(View.GONE);
        email_trigger_layout.setVisibility(View.GONE);
        mail_relLayout.setVisibility(View.GONE);
        send_mail_relLayout.setVisibility(View.GONE);
      }
    }
    // Seeds newemailAlarm from the loaded value while the send toggle is still unchecked, so an
    // unchanged save sends back what was loaded.
    if (!Sendtogglebutton.isChecked()) {
      newemailAlarm = ossea.emailAlarm;
    }

    // OnCheckedChangeListener fires on setChecked calls from code as well as on user taps. Turning
    // the toggle off clears newTriggerType immediately.
    Emailtogglebutton.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }
            if (!isChecked) {
              newTriggerType = 0;
            }
          }
        });

    Sendtogglebutton.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }
            if (isChecked) {
              newemailAlarm = 1;
              Log.i(_TAG, "send OK ");
            } else {
              newemailAlarm = 0;
            }
          }
        });

    // Schedule excludes the other triggers: choosing it unchecks motion, DI, PIR and sound and
    // turns the email toggle on. Its click listener does not run, so the sections it would show
    // stay as they are.
    schedule_rb.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }
            if (true == schedule_rb.isChecked()) {
              di_cb.setChecked(false);
              checked = 0;

              motion_cb.setChecked(false);
              pir_cb.setChecked(false);
              Emailtogglebutton.setChecked(true);
              sound_cb.setChecked(false);

            } else {
              checked = 1;
            }
          }
        });

    // Checking sound, and likewise DI, motion or PIR below, clears the schedule radio and turns
    // the email toggle on. Unchecking changes nothing else.
    sound_cb.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }

            if (sound_cb.isChecked()) {
              schedule_rb.setChecked(false);
              Emailtogglebutton.setChecked(true);
              checked = 1;
            }
          }
        });

    di_cb.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }

            if (di_cb.isChecked()) {
              schedule_rb.setChecked(false);
              Emailtogglebutton.setChecked(true);
              checked = 1;
            }
          }
        });

    motion_cb.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }

            if (motion_cb.isChecked()) {
              schedule_rb.setChecked(false);
              Emailtogglebutton.setChecked(true);
              checked = 1;
            }
          }
        });

    pir_cb.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }

            if (pir_cb.isChecked()) {
              schedule_rb.setChecked(false);
              Emailtogglebutton.setChecked(true);
              checked = 1;
            }
          }
        });

    // A user tap on the email toggle shows or hides the email sections. When the loaded trigger
    // type was 0, turning it on selects schedule as the default trigger.
    Emailtogglebutton.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }

            if (Emailtogglebutton.isChecked()) {
              if (1 != cd.support_zwave) {
                mail_relLayout.setVisibility(View.VISIBLE);
              }
              if (ossea.motionTriggerType == 0) {
                schedule_rb.setChecked(true);
              }

              smtp_relLayout.setVisibility(View.VISIBLE);

              send_relLayout.setVisibility(View.VISIBLE);

              send_mail_relLayout.setVisibility(View.VISIBLE);

              // The SMTP and recipient rows depend on both toggles, so they stay hidden while send
              // is off even when email is on.
              if (Sendtogglebutton.isChecked()) {
                smtp_relLayout.setVisibility(View.VISIBLE);

                send_relLayout.setVisibility(View.VISIBLE);

              } else {

                smtp_relLayout.setVisibility(View.GONE);

                send_relLayout.setVisibility(View.GONE);
              }
            } else {

              smtp_relLayout.setVisibility(View.GONE);
              send_relLayout.setVisibility(View.GONE);

              mail_relLayout.setVisibility(View.GONE);
              send_mail_relLayout.setVisibility(View.GONE);
            }
          }
        });

    // The send toggle alone controls the SMTP and recipient rows; the checked-change listener
    // above keeps newemailAlarm in step.
    Sendtogglebutton.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (is_init_finish) {
              update_bt.setVisibility(View.VISIBLE);
            }

            if (Sendtogglebutton.isChecked()) {

              smtp_relLayout.setVisibility(View.VISIBLE);

              send_relLayout.setVisibility(View.VISIBLE);

            } else {

              smtp_relLayout.setVisibility(View.GONE);

              send_relLayout.setVisibility(View.GONE);
            }
          }
        });

    ((ToggleButton) findViewById(R.id.sendFTPBT))
        .setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
              if (is_init_finish) {
                update_bt.setVisibility(View.VISIBLE);
              }
              // When support_http_fw_upgrade_and_alarm is above 0, only the HTTP server row is
              // used; otherwise the four-field FTP block is shown.
              if (isChecked) {
                if (smd.support_http_fw_upgrade_and_alarm > 0) {
                  findViewById(R.id.sendHttpRelayout).setVisibility(View.VISIBLE);
                } else {
                  findViewById(R.id.f_relativeLayout).setVisibility(View.VISIBLE);
                }
              } else {
                findViewById(R.id.sendHttpRelayout).setVisibility(View.GONE);
                findViewById(R.id.f_relativeLayout).setVisibility(View.GONE);
              }
            });

    ((ToggleButton) findViewById(R.id.periodic_option))
        .setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
              if (is_init_finish) {
                update_bt.setVisibility(View.VISIBLE);
              }
              // The periodic interval row follows the toggle, here and when the loaded value is
              // bound below.
              if (isChecked) {
                findViewById(R.id.periodic_interval_relativeLayout).setVisibility(View.VISIBLE);
              } else {
                findViewById(R.id.periodic_interval_relativeLayout).setVisibility(View.GONE);
              }
            });

    // setup ftp controll
    if (ossea != null) {

      // FTP or HTTP controls appear only when smd.support_sendFTP is not -1. Their toggle and
      // fields are then filled from ossea according to the same HTTP or FTP mode.
      if (smd.support_sendFTP != -1) {
        findViewById(R.id.send_ftp_relativeLayout).setVisibility(View.VISIBLE);
        if (ossea.sendFTPMessageOption == 1) {
          ((ToggleButton) findViewById(R.id.sendFTPBT)).setChecked(true);
          if (smd.support_http_fw_upgrade_and_alarm > 0) {
            findViewById(R.id.sendHttpRelayout).setVisibility(View.VISIBLE);
          } else {
            findViewById(R.id.f_relativeLayout).setVisibility(View.VISIBLE);
          }
        } else {
          ((ToggleButton) findViewById(R.id.sendFTPBT)).setChecked(false);
          if (smd.support_http_fw_upgrade_and_alarm > 0) {
            findViewById(R.id.sendHttpRelayout).setVisibility(View.GONE);
          } else {
            findViewById(R.id.f_relativeLayout).setVisibility(View.GONE);
          }
        }

        // In HTTP mode the label changes and only the server field is filled, with the same
        // ossea.FTPServer value that the FTP server field uses.
        if (smd.support_http_fw_upgrade_and_alarm > 0) {
          ((TextView) findViewById(R.id.send_ftp_txt)).setText(R.string.send_http_message);
          ((ClearableEditText) findViewById(R.id.http_server_field))
              .setText(ossea.FTPServer);
        } else {
          ((ClearableEditText) findViewById(R.id.ftp_server_field))
              .setText(ossea.FTPServer);
          ((ClearableEditText) findViewById(R.id.ftp_username_field))
              .setText(ossea.FTPUsername);

          ((ClearableEditText) findViewById(R.id.ftp_password_field))
              .setText(ossea.FTPPassword);

          ((ClearableEditText) findViewById(R.id.ftp_folder_field))
              .setText(ossea.FTPremoteFolder);
        }
      }

      if (smd.support_periodicTrigger != -1) {
        findViewById(R.id.periodic_relativeLayout).setVisibility(View.VISIBLE);
        // The input filter limits typing to 1 to 1440, and doUpdateEvent checks the same range
        // again with checkPeriodicIntervalSize.
        if (ossea.periodicTriggerOption == 1) {
          ((ToggleButton) findViewById(R.id.periodic_option)).setChecked(true);
          findViewById(R.id.periodic_interval_relativeLayout).setVisibility(View.VISIBLE);
        } else {
          ((ToggleButton) findViewById(R.id.periodic_option)).setChecked(false);
          findViewById(R.id.periodic_interval_relativeLayout).setVisibility(View.GONE);
        }

        ((ClearableEditText) findViewById(R.id.periodic_interval_field))
            .editText.setFilters(new InputFilter[] {new InputFilterMinMax("1", "1440")});
        ((ClearableEditText) findViewById(R.id.periodic_interval_field))
            .editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ((ClearableEditText) findViewById(R.id.periodic_interval_field))
            .setText(ossea.periodicTriggerInterval + "");
      }

      int support_shadow_sensitivity = smd.support_shadow_sensitivity;

      // The motion button is hidden for every model.
      findViewById(R.id.motion_bt).setVisibility(View.GONE);

      // When the locale country is "JP", the motion label is replaced with a fixed Japanese text.
      if (getResources()
          .getConfiguration()
          .locale
          .getCountry()
          .equals("JP")) {
        ((TextView) findViewById(R.id.motion_txt)).setText("動体検知感度");
      }

      // A nonzero loaded mask clears every trigger first, then checks one box per set bit. For
      // example, 3 checks motion (1) and DI (2), and 261 checks motion, schedule (4) and sound
      // (256).
      if (ossea.motionTriggerType != 0) {

        Emailtogglebutton.setChecked(true);
        di_cb.setChecked(false);
        motion_cb.setChecked(false);
        pir_cb.setChecked(false);
        schedule_rb.setChecked(false);
        sound_cb.setChecked(false);
        if ((ossea.motionTriggerType & 1) == 1) {
          motion_cb.setChecked(true);
        }
        // Math.pow gives exact doubles for small powers of two, so comparing the int result with
        // 2.0, 4.0, 16.0 and 256.0 works as a plain bit test.
        if ((ossea.motionTriggerType & (int) Math.pow(2, 1)) == Math.pow(2, 1)) {
          di_cb.setChecked(true);
        }

        if ((ossea.motionTriggerType & (int) Math.pow(2, 2)) == Math.pow(2, 2)) {
          schedule_rb.setChecked(true);
        }

        if ((ossea.motionTriggerType & (int) Math.pow(2, 4)) == Math.pow(2, 4)) {

          pir_cb.setChecked(true);
        }

        if ((ossea.motionTriggerType & (int) Math.pow(2, 8)) == Math.pow(2, 8)) {
          sound_cb.setChecked(true);
        }
      } else {
        // A loaded mask of 0 turns email off and, when cd.support_zwave is not 1, hides all the
        // email sections.
        Emailtogglebutton.setChecked(false);

        if (1 != cd.support_zwave) {
          smtp_relLayout.setVisibility(View.GONE);

          send_relLayout.setVisibility(View.GONE);

          mail_relLayout.setVisibility(View.GONE);
          send_mail_relLayout.setVisibility(View.GONE);
        }
      }
      // A loaded email alarm of 1 turns the send toggle on. Otherwise, when cd.support_zwave is
      // not 1, it is turned off and the SMTP and recipient rows are hidden.
      if (1 == ossea.emailAlarm) {
        Sendtogglebutton.setChecked(true);
      } else {
        if (1 != cd.support_zwave) {
          Sendtogglebutton.setChecked(false);

          smtp_relLayout.setVisibility(View.GONE);

          send_relLayout.setVisibility(View.GONE);
        }
      }

      // Sensitivities are stored one-based and spinner positions are zero-based. For example, a
      // loaded value of 3 selects position 2, and picking position 4 later stores 5.
      montionSensityvity = ossea.motionSensitivyit - 1;
      Spinner spMotionSensitivity =  findViewById(R.id.emailSpinner);
      ArrayAdapter<CharSequence> Adapterzone =
          ArrayAdapter.createFromResource(
              getActivity(), R.array.sensitivity, R.layout.room_spinner_item);
      Adapterzone.setDropDownViewResource(R.layout.spinner_layout);
      spMotionSensitivity.setAdapter(Adapterzone);
      spMotionSensitivity.setSelection(montionSensityvity);
      spMotionSensitivity.setOnItemSelectedListener(
          new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                AdapterView<?> parent, View view, int position, long id) {

              // Both the init flag and the first-callback flag must be set before a selection
              // reveals update_bt. This way neither the initial selection nor binding counts as an
              // edit.
              if (is_init_finish && is_first_for_spinner) {
                update_bt.setVisibility(View.VISIBLE);
              }
              is_first_for_spinner = true;
              newmontionsen = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
          });
      Log.i(_TAG, "newmontionsen = " + newmontionsen);

      soundSensitivyit = ossea.soundSensitivyit - 1;
      Spinner soundSpinner =  findViewById(R.id.soundSpinner);

      ArrayAdapter<CharSequence> Adapterzone2 =
          ArrayAdapter.createFromResource(
              getActivity(), R.array.sensitivity, R.layout.room_spinner_item);
      Adapterzone2.setDropDownViewResource(R.layout.spinner_layout);
      soundSpinner.setAdapter(Adapterzone2);
      soundSpinner.setSelection(soundSensitivyit);
      soundSpinner.setOnItemSelectedListener(
          new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                AdapterView<?> parent, View view, int position, long id) {

              if (is_init_finish && is_first_for_spinner2) {
                update_bt.setVisibility(View.VISIBLE);
              }
              is_first_for_spinner2 = true;
              newsoundsen = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
          });
      Log.i(_TAG, "newsoundsen = " + newsoundsen);

      // setSVTextWatch is given the whole fragment view once all the fields are filled.
      setSVTextWatch(getSVFragmentView());
    } else {
      Log.e(_TAG, "Error - ossea is NULL");
      finish();
    }
  }

  private void showErrorMsg(int messageId) {
    new MsgDialog(getActivity(), messageId).Show();
  }

  /**
   * update_bt is set visible whatever value visible has, and the value is then passed on to the
   * base class.
   */
  @Override
  public void onShowUpdate(boolean visible) {
    update_bt.setVisibility(View.VISIBLE);
    super.onShowUpdate(visible);
  }

  /**
   * Hides update_bt and then runs the checks in order. The first failure shows its message and
   * returns, leaving update_bt hidden. Only when every check passes does it start the set task.
   */
  private void doUpdateEvent() {

    if (update_bt != null) {
      update_bt.setVisibility(View.INVISIBLE);
    }
    // The name must be non-empty and at most 30 bytes in the platform default encoding. The limit
    // counts bytes, so a name of non-ASCII characters can fail with fewer than 30 characters.
    if (smd.support_specify_image_file_name == 1 && specifyImageNameOption.isChecked()) {
      if (specifyImageNameField.getText().isEmpty()) {
        showErrorMsg(R.string.enter_file_name);
        return;
      } else if (specifyImageNameField.getText().getBytes().length > 30) {
        showErrorMsg(R.string.file_name_length_error);
        return;
      }
    }

    // Empty recipient fields are allowed. Each filled one must match the address pattern before
    // the length checks below run.
    if (!email1_ed.getText().isEmpty()) {
      if (!checkEmailAddress(email1_ed.getText())) {
        showErrorMsg(R.string.invalid_email_address);
        return;
      }
    }
    if (!emailET2.getText().isEmpty()) {
      if (!checkEmailAddress(emailET2.getText())) {
        showErrorMsg(R.string.invalid_email_address);
        return;
      }
    }
    if (!email3edit.getText().isEmpty()) {
      if (!checkEmailAddress(email3edit.getText())) {
        showErrorMsg(R.string.invalid_email_address);
        return;
      }
    }
    // mail_address_size
    if (checkEmailAddressSize(email1_ed.getText())) {
      showErrorMsg(R.string.invalid_email_address_size);
      return;
    }
    if (checkEmailAddressSize(emailET2.getText())) {
      showErrorMsg(R.string.invalid_email_address_size);
      return;
    }
    if (checkEmailAddressSize(email3edit.getText())) {
      showErrorMsg(R.string.invalid_email_address_size);
      return;
    }

    // Length limits apply only while the upload toggle is on. The HTTP server may be up to 94
    // characters; the FTP server, user, password and folder may be up to 29, 31, 19 and 63.
    if (smd.support_sendFTP != -1
        && ((ToggleButton) findViewById(R.id.sendFTPBT)).isChecked()) {

      if (smd.support_http_fw_upgrade_and_alarm > 0) {

        if (((ClearableEditText) findViewById(R.id.http_server_field)).getText().length() > 94) {
          showErrorMsg(R.string.invalid_http_url_size);
          return;
        }

      } else {
        if (((ClearableEditText) findViewById(R.id.ftp_server_field)).getText().length() > 29) {
          showErrorMsg(R.string.invalid_ftp_server_size);
          return;
        }
        if (((ClearableEditText) findViewById(R.id.ftp_username_field)).getText().length() > 31) {
          showErrorMsg(R.string.invalid_ftp_username_size);
          return;
        }
        if (((ClearableEditText) findViewById(R.id.ftp_password_field)).getText().length() > 19) {
          showErrorMsg(R.string.invalid_ftp_password_size);
          return;
        }
        if (((ClearableEditText) findViewById(R.id.ftp_folder_field)).getText().length() > 63) {
          showErrorMsg(R.string.invalid_ftp_remotefolder_size);
          return;
        }
      }
    }

    // With periodic on, an empty interval or a value outside 1 to 1440 stops the save.
    if (smd.support_periodicTrigger != -1
        && ((ToggleButton) findViewById(R.id.periodic_option)).isChecked()
        && (((ClearableEditText) findViewById(R.id.periodic_interval_field)).getText().isEmpty()
            || !checkPeriodicIntervalSize(
            ((ClearableEditText) findViewById(R.id.periodic_interval_field)).getText()))) {

      showErrorMsg(R.string.email_range_periodic_interval);
      return;
    }

    // Only when the interval row is supported must the interval be digits from 1 to 600. The range
    // test after checkIntervalSize repeats its bounds.
    if (isSupportSetMotionTriggerInterval) {
      if (trigger_interval.getText().isEmpty()
          || !checkIntervalSize(trigger_interval.getText())) {
        showErrorMsg(R.string.email_range_email_interval);
        return;
      } else {

        if (Integer.valueOf(trigger_interval.getText()) > 600
            || Integer.valueOf(trigger_interval.getText()) < 1) {
          showErrorMsg(R.string.email_range_email_interval);
          return;
        }
      }
    }

    // No two non-empty recipients may be equal. The request is sent only when none repeat and cd
    // is set.
    if (!isEmailAddressExisted()) {

      if (cd != null) {
        new SetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
      } else {
        Log.e(_TAG, "Error - CameraData is NULL");
      }
    } else {
      showErrorMsg(R.string.email_address_can_not_be_the_same);
    }
  }

  private boolean isEmailAddressExisted() {
    boolean isExisted = false;
    HashMap<String, Integer> hash = new HashMap<String, Integer>();
    if (!email1_ed.getText().isEmpty()) {
      hash.put(email1_ed.getText(), 1);
    }
    if (!emailET2.getText().isEmpty()) {
      if (!hash.containsKey(emailET2.getText())) {
        hash.put(emailET2.getText(), 2);
      } else {
        isExisted = true;
      }
    }

    if (!email3edit.getText().isEmpty()) {
      if (!hash.containsKey(email3edit.getText())) {
        hash.put(email3edit.getText(), 3);
      } else {
        isExisted = true;
      }
    }

    return isExisted;
  }

  /**
   * Sends every setting in one TLV request. onPreExecute gathers the values on the UI thread
   * before doInBackground builds the message. A success reply finishes the fragment, and any
   * failure shows a dialog whose OK button finishes it.
   */
  private class SetOtherSettingsScheduleEmailAlarmTask extends AsyncTask<String, Void, byte[]> {
    ArrayList<TLV> send_cmd_data_array = new ArrayList<TLV>();

    @Override
    protected void onPreExecute() {
      showLoadingDialog();
      // Copied into ossea on the UI thread before doInBackground builds the request. An empty
      // periodic interval is stored as 0. FTP user, password and folder are copied in both modes
      // but are sent only when support_http_fw_upgrade_and_alarm is 0 or less.
      ossea.sendFTPMessageOption =
          ((ToggleButton) findViewById(R.id.sendFTPBT)).isChecked() ? 1 : 0;
      // The server value comes from the HTTP field or the FTP field, according to the same mode
      // test that showSettings used to show one of them.
      if (smd.support_http_fw_upgrade_and_alarm > 0) {
        ossea.FTPServer =
            ((ClearableEditText) findViewById(R.id.http_server_field)).getText();
      } else {
        ossea.FTPServer =
            ((ClearableEditText) findViewById(R.id.ftp_server_field)).getText();
      }

      ossea.FTPUsername =
          ((ClearableEditText) findViewById(R.id.ftp_username_field)).getText();
      ossea.FTPPassword =
          ((ClearableEditText) findViewById(R.id.ftp_password_field)).getText();
      ossea.FTPremoteFolder =
          ((ClearableEditText) findViewById(R.id.ftp_folder_field)).getText();

      ossea.periodicTriggerOption =
          ((ToggleButton) findViewById(R.id.periodic_option)).isChecked() ? 1 : 0;
      ossea.periodicTriggerInterval =
          ((ClearableEditText) findViewById(R.id.periodic_interval_field)).getText().isEmpty()
              ? 0
              : Integer.parseInt(
              ((ClearableEditText) findViewById(R.id.periodic_interval_field)).getText());

      // Besides the trigger type, setSettings loads email[] and interval from the fields, and the
      // request built in doInBackground sends both.
      setSettings();
    }

    @Override
    protected byte[] doInBackground(String... params) {

      String cam_ID = params[0];

      if (NewHomeListPage.Debug_only) {
        Log.i(_TAG, "smtp set0 ===" + smtp[0]);
        Log.i(_TAG, "smtp set1 ===" + smtp[1]);
        Log.i(_TAG, "smtp set2 ===***");
      }

      DatagramSocket sock = null;

      try {
        sock = new DatagramSocket();
        // The socket waits up to 20 seconds, twice the load tasks' wait, before the timeout path
        // returns null.
        sock.setSoTimeout(20000);
        // When cd.support_zwave is 1, schedule trigger 4 and email alarm 1 are sent whatever the
        // form shows.
        if (1 == cd.support_zwave) {
          newTriggerType = 4;
          newemailAlarm = 1;
        }
        // This five-byte value is sent as type 248, where the load request sends five zeros.
        byte[] mac_unit = new byte[] {1, 0, 0, 0, 0};

        TLVArray tlv_array = new TLVArray();

        tlv_array.add(new TLV(1, 0, TLV.VERSION.TWO));

        tlv_array.add(new TLV(2, cam_ID, TLV.VERSION.TWO));

        tlv_array.add(new TLV(14, Admin_data[0], TLV.VERSION.TWO));

        tlv_array.add(new TLV(15, Admin_data[1], TLV.VERSION.TWO));

        tlv_array.add(new TLV(248, mac_unit, TLV.VERSION.TWO));

        TLVArray tlv_sub_array = new TLVArray();

        // The trigger mask is sent as four big-endian bytes from toByteArray, not as a plain int
        // like the items that follow.
        tlv_sub_array.add(
            new TLV(
                ByteArrayList.TlvGss2TlvType(108),
                toByteArray(newTriggerType),
                TLV.VERSION.TWO)); // TRIGGER TYPE

        tlv_sub_array.add(
            new TLV(
                ByteArrayList.TlvGss2TlvType(135),
                newemailAlarm,
                TLV.VERSION.TWO)); // EMAIL ALARM

        // The one-based sensitivities set by the spinner listeners are sent as they are.
        tlv_sub_array.add(
            new TLV(
                ByteArrayList.TlvGss2TlvType(134),
                newmontionsen,
                TLV.VERSION.TWO)); // motion sensityvity

        tlv_sub_array.add(
            new TLV(
                ByteArrayList.TlvGss2TlvType(168),
                newsoundsen,
                TLV.VERSION.TWO)); // sound sensityvity

        tlv_sub_array.add(
            new TLV(ByteArrayList.TlvGss2TlvType(136), email[0], TLV.VERSION.TWO)); // email1
        tlv_sub_array.add(
            new TLV(ByteArrayList.TlvGss2TlvType(137), email[1], TLV.VERSION.TWO)); // email2
        tlv_sub_array.add(
            new TLV(ByteArrayList.TlvGss2TlvType(138), email[2], TLV.VERSION.TWO)); // email3

        tlv_sub_array.add(
            new TLV(
                ByteArrayList.TlvGss2TlvType(139), smtp[0], TLV.VERSION.TWO)); // SMTP SERVER

        tlv_sub_array.add(
            new TLV(
                ByteArrayList.TlvGss2TlvType(140),
                smtp_port_return,
                TLV.VERSION.TWO)); // SMTP PORT
        tlv_sub_array.add(
            new TLV(ByteArrayList.TlvGss2TlvType(141), smtp[1], TLV.VERSION.TWO));

        tlv_sub_array.add(
            new TLV(ByteArrayList.TlvGss2TlvType(142), smtp[2], TLV.VERSION.TWO));

        tlv_sub_array.add(
            new TLV(ByteArrayList.TlvGss2TlvType(162), smtp_use_user, TLV.VERSION.TWO));

        // interval was parsed in setSettings during onPreExecute; TLV 115 is sent whether or not
        // the interval row is shown.
        tlv_sub_array.add(
            new TLV(115, interval, TLV.VERSION.TWO));

        // The upload option and server are sent in both modes, while types 329 to 331 are added
        // only in FTP mode.
        tlv_sub_array.add(
            new TLV(
                327,
                ossea.sendFTPMessageOption,
                TLV.VERSION.TWO));
        tlv_sub_array.add(
            new TLV(
                328,
                ossea.FTPServer,
                TLV.VERSION.TWO));

        if (smd.support_http_fw_upgrade_and_alarm <= 0) {
          tlv_sub_array.add(
              new TLV(
                  329,
                  ossea.FTPUsername,
                  TLV.VERSION.TWO));
          tlv_sub_array.add(
              new TLV(
                  330,
                  ossea.FTPPassword,
                  TLV.VERSION.TWO));
          tlv_sub_array.add(
              new TLV(
                  331,
                  ossea.FTPremoteFolder,
                  TLV.VERSION.TWO));
        }
        tlv_sub_array.add(
            new TLV(
                332,
                ossea.periodicTriggerOption,
                TLV.VERSION.TWO));
        tlv_sub_array.add(
            new TLV(
                333,
                ossea.periodicTriggerInterval,
                TLV.VERSION.TWO));

        // The value of type 351 is an option byte (0x99 when checked, 0x00 when not), a length
        // byte and the name bytes. For example, "gate" gives 6 bytes: option, 4, then the four
        // letters.
        if (smd.support_specify_image_file_name == 1) {
          String fileName = specifyImageNameField.getText();
          ByteBuffer specifyImageFileName = ByteBuffer.allocate(2 + fileName.getBytes().length);
          specifyImageFileName.put(
              (byte) (specifyImageNameOption.isChecked() ? 0x99 : 0x00)); // specifyImageFileOption
          specifyImageFileName.put((byte) fileName.getBytes().length);

          specifyImageFileName.put(fileName.getBytes()); // fileName

          tlv_sub_array.add(
              new TLV(
                  351,
                  specifyImageFileName.array(),
                  TLV.VERSION.TWO));
        }

        int support_shadow_sensitivity = smd.support_shadow_sensitivity;

        // All the fields travel nested as the value of one type 249 item, as in the load request,
        // followed by the optional fixed IP item and type 254.
        tlv_array.add(
            new TLV(
                249, tlv_sub_array.toByteArray(), TLV.VERSION.TWO));

        if (needAddFixedIp) {
          tlv_array.add(new TLV(11, fixedIp, TLV.VERSION.TWO));
        }

        tlv_array.add(new TLV(254, 0, TLV.VERSION.TWO));

        GSScMessage gsscm = new GSScMessage((byte) -3, tlv_array);

        byte[] sendBuf2 = gsscm.toByteArray();
        Log.i(_TAG, "info pkt Len =" + sendBuf2.length);
        try {
          InetAddress dest = InetAddress.getByName("127.0.0.1");
          DatagramPacket pkt2 = new DatagramPacket(sendBuf2, sendBuf2.length, dest, 6037);
          try {
            sock.send(pkt2);

            // Receive reply packet
            byte[] rcvBuf = new byte[2048];
            DatagramPacket rcv_pkt = new DatagramPacket(rcvBuf, rcvBuf.length);
            sock.receive(rcv_pkt);

            // The raw 2048-byte buffer is returned and checked in onPostExecute through
            // parseReply.
            return rcvBuf;
          } catch (InterruptedIOException iioe) {
            Log.i(_TAG, "sock.receive timeout!!!");
          } catch (IOException ioe) {
            Log.e(_TAG, "IOException, ie = " + ioe.toString());
          } finally {
            sock.close();
          }
        } catch (UnknownHostException e) {
          Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
        } finally {
          sock.close();
        }
      } catch (SocketException se) {
        Log.e(_TAG, "SocketException = " + se.toString());
        return null;
      } finally {
        if (sock != null) {
          sock.close();
        }
      }

      return null;
    }

    @Override
    protected void onPostExecute(byte response[]) {
      // A reason of 0 finishes the fragment at once. Every other result, including a null
      // response, shows an error dialog whose OK button also finishes it, so the screen closes
      // either way.
      dismissLoadingDialog();

      if (response != null) {
        int reason = parseReply(response);
        if (reason == 0) {
          finish();
          return;
        }

        // Only reason 5 gets its own message; every other nonzero reason, including -1 and -2,
        // keeps the update-failed message.
        int errId = R.string.settings_updated_failed;
        if (reason == 4) {
          errId = R.string.settings_updated_failed;

        } else if (reason == 5) {
          errId = R.string.get_settings_failed;
        } else {
          errId = R.string.settings_updated_failed;
        }

        Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);

        new MsgDialog(
                getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish())
            .Show();

      } else {

        new MsgDialog(
                getActivity(),
                R.string.error,
                R.string.settings_updated_failed,
                false,
                R.string.ok,
                (dialog, which) -> finish())
            .Show();
      }
    }

    /**
     * It uses the same checks and walk as the load parser. Type 1 items are skipped silently, and
     * any type other than 1, 9, 10 and 40 is logged as unknown.
     */
    int parseReply(byte package_bytes[]) {
      if ((package_bytes[0] == -85) && (package_bytes[1] == -51)) {
        // Magic ID correct
        if (1 != package_bytes[4]) {
          Log.e(
              _TAG, (String.format("message format version %d incorrect", package_bytes[4])));
          return -2;
        }
        int msgLen =
            (Utility.toUnsigned(package_bytes[2])) * 256
                + Utility.toUnsigned(package_bytes[3]);
        int i = 6;
        int modelName = 0;
        int responseCode = 1;
        int reasonCode = 1;
        while (i < msgLen) {
          switch (package_bytes[i]) {
            case 1:
              break;
            case 40:
              modelName = package_bytes[i + 2];
              break;
            case 9:
              responseCode = package_bytes[i + 2];
              break;
            case 10:
              reasonCode = package_bytes[i + 2];
              break;
            default:
              Log.e(_TAG, String.format("unknown variable 0x%x", package_bytes[i]));
              break;
          }
          i += Utility.toUnsigned(package_bytes[i + 1]) + 2;
        }
        Log.d(_TAG, "Parse done!");
        if (responseCode == 0) {
          Log.i(_TAG, String.format("Play success! modelID = %d", modelName));
          return 0;
        } else {
          Log.e(
              _TAG,
              (String.format(
                  "responseCode = %d, failedReason = %d", responseCode, reasonCode)));
          return reasonCode;
        }
      } else {
        Log.e(
            _TAG,
            (String.format(
                "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                package_bytes[0], package_bytes[1])));
        return -1;
      }
    }

    /**
     * Writes value big-endian, low byte last. For example, 257 gives {0, 0, 1, 1}, and 261 gives
     * {0, 0, 1, 5}.
     */
    public byte[] toByteArray(int value) {
      byte[] bytes = new byte[4];
      for (int i = 3; i > -1; i--) {
        bytes[i] = new Integer(value & 0xff).byteValue();
        value = value >> 8;
      }
      return bytes;
    }
  }

  /**
   * Hides the soft keyboard first. If update_bt is visible, it asks whether to save: yes runs
   * doUpdateEvent, which stays on screen if a check fails, and no finishes without saving.
   */
  private void backEvent() {

    View focus = getActivity().getCurrentFocus();
    if (focus != null) {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    if (update_bt != null && update_bt.getVisibility() == View.VISIBLE) {
      new AlertCustomDialog(getActivity())
          .setMessage(R.string.do_you_want_save)
          .setPositiveButton(R.string.yes, (dialog, which) -> doUpdateEvent())
          .setNegativeButton(R.string.no, (dialog, which) -> finish())
          .setCancelable(false)
          .create()
          .show();
    } else {
      finish();
    }
  }

  /**
   * Removes every character except ASCII letters, digits and the characters _ , . ( ) -, spaces
   * included, then trims. For example, "front door (1)" becomes "frontdoor(1)".
   */
  public String stringFilter(String str) {
    String regEx = "[^a-zA-Z0-9_,.()-]";
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(str);
    return m.replaceAll("").trim();
  }
}
