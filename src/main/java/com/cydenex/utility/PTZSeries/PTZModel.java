/*
 * Drives a camera's PTZ patrol screen: it reads, stores, moves to and renames five patrol
 * positions, and reads or writes a remote motor-control setting. Each public Call method starts a
 * background task or thread. Its callbacks update PTZItemArray or videoSettingsData, then report a
 * PTZType to the attached IPTZView through doUpdateUI. Saving coordinates chains into re-reading
 * them, and reading coordinates may chain into reading names. Requests rejected for credentials
 * keep enough state for reCallSetPTZName or reCallSetMotorOption to resend after CallSetAdminInfo
 * stores new ones.
 */
package com.cydenex.utility.PTZSeries;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.GetPatrolNameTask;
import com.cydenex.utility.CameraTask.GetPatrolXYTask;
import com.cydenex.utility.CameraTask.GotoPatrolXYTask;
import com.cydenex.utility.CameraTask.SetPatrolNameTask;
import com.cydenex.utility.CameraTask.SetPatrolXYTask;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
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
import java.util.ArrayList;

public class PTZModel implements IPTZMode {
    public String _TAG = "PTZModel";
    /**
     * Number of patrol positions; GetPTZXY and GetPTZName copy this many entries from each result,
     * because the list is filled to this size once in the constructor.
     */
    final int ITEM_NUMBER = 5;
    ArrayList<PTZItem> PTZItemArray = new ArrayList<PTZItem>();
    /**
     * videoSettingsData holds the last settings read for the live channel; vsd_set is the same
     * object once CallSetMotorOption runs, and SetVideoSettingsTask serialises every field of it.
     */
    VideoSettingsData videoSettingsData, vsd_set;
    /**
     * Item index and name of the last rename rejected for admin credentials; -1 means no rename is
     * pending for reCallSetPTZName.
     */
    int failchannel = -1;
    String failStr = "";
    /**
     * Channel passed to every task and request, so setChannel must be called before the Call
     * methods for them to target the right channel.
     */
    int liveingCh = 0;
    IPTZView _view;
    ZwaveShareData shareData = ZwaveShareData.instance();
    boolean isGetDone = false;
    CameraData _cameraData;
    private Realm mRealm;

    private Callback mCallback;

    public interface Callback {
        void onCallSaveAdmin(String account, String password);
    }

    /**
     * Fills the five empty PTZItem slots so later index-based writes never hit an empty list, and
     * opens a default Realm instance.
     */
    public PTZModel(CameraData _cameraData) {
        this._cameraData = _cameraData;

        initArrayItem();
        mRealm = Realm.getDefaultInstance();
    }

    private void initArrayItem() {
        for (int i = 0; i < ITEM_NUMBER; i++) {
            PTZItemArray.add(new PTZItem());
        }
    }

    public void setChannel(int ch) {
        liveingCh = ch;
    }

    public void SetUpdater(IPTZView mview) {
        _view = mview;
    }

    /**
     * Writes the current camera position into slot pos, then on completion re-reads all
     * coordinates so the list and view reflect the device.
     */
    private void SetPTZXY(int pos) {
        Log.e("ptzlog", "SetPTZXY - liveingCh = " + liveingCh);
        SetPatrolXYTask mSetPatrolXYTask = new SetPatrolXYTask(new SetPatrolXYTask.Callback() {
            public void onPreExecute() {

            }

            public void onPostExecute() {
                GetPTZXY();
            }
        });
        mSetPatrolXYTask.setChannel(liveingCh);
        mSetPatrolXYTask.execute(pos);
    }

    /**
     * Copies the coordinates into the items by index, so both result arrays must hold at least
     * five values. When bit 4 of Utility.byteToBit(function_bits[3]) is set, names are fetched
     * next and that task reports to the view; otherwise TYPE_NORMAL is reported right away.
     */
    private void GetPTZXY() {
        Log.e("ptzlog","GetPTZXY - liveingCh = " + liveingCh);
        GetPatrolXYTask mGetPatrolXYTask = new GetPatrolXYTask(new GetPatrolXYTask.Callback() {
            public void onPostExecute(int[] result_x, int[] result_y) {
                for (int i = 0; i < PTZItemArray.size(); i++) {
                    PTZItemArray.get(i).X = result_x[i];
                    PTZItemArray.get(i).Y = result_y[i];
                }


                if (Utility.byteToBit(_cameraData.function_bits[3]).get(4)) {
                    CallGetPTZName();
                } else {
                    doUpdateUI(PTZType.TYPE_NORMAL);
                }
            }

            public void onFail() {
                doUpdateUI(PTZType.TYPE_GET_FAIL);

            }
        });
        mGetPatrolXYTask.setChannel(liveingCh);
        mGetPatrolXYTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Moves the camera to stored slot pos; both callbacks are empty, so the view receives no
     * status for this call.
     */
    private void GotoPTZ(int pos) {

        GotoPatrolXYTask mGotoPatrolXYTask = new GotoPatrolXYTask(new GotoPatrolXYTask.Callback() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {


            }
        });
        mGotoPatrolXYTask.setChannel(liveingCh);
        mGotoPatrolXYTask.execute(pos);

    }


    /**
     * channel is used as the index into PTZItemArray; an unchanged name sends nothing and produces
     * no view update. On success names are re-read; an admin error records the index and text so
     * reCallSetPTZName can resend them after credentials change.
     */
    private void SetPTZName(int channel, String str) {
        if (!str.equals(PTZItemArray.get(channel).name)) {
            SetPatrolNameTask mSetPatrolNameTask = new SetPatrolNameTask(_cameraData, channel, str, new SetPatrolNameTask.Callback() {

                @Override
                public void onPostExecute(byte[] result) {
                    GetPTZName();
                }

                @Override
                public void onAdminError() {
                    failchannel = channel;
                    failStr = str;
                    doUpdateUI(PTZType.TYPE_SET_FAIL_ADMIN_ERROR);
                }

                @Override
                public void onNameFail() {
                    doUpdateUI(PTZType.TYPE_SET_FAIL_NAME_ERROR);
                }

                @Override
                public void onFail() {
                    doUpdateUI(PTZType.TYPE_SET_FAIL);
                }
            });
            mSetPatrolNameTask.execute();
        }

    }

    /**
     * An empty result keeps the current names but still reports TYPE_NORMAL; a non-empty one must
     * hold at least five names, copied in order.
     */
    private void GetPTZName() {
        GetPatrolNameTask mGetPatrolNameTask = new GetPatrolNameTask(_cameraData, liveingCh, new GetPatrolNameTask.Callback() {

            @Override
            public void onPostExecute(ArrayList<String> result) {
                if (result.size() > 0) {
                    for (int i = 0; i < PTZItemArray.size(); i++) {
                        PTZItemArray.get(i).name = result.get(i);
                    }
                }
                doUpdateUI(PTZType.TYPE_NORMAL);
            }

            @Override
            public void onAdminError() {
                doUpdateUI(PTZType.TYPE_GET_FAIL_ADMIN_ERROR);
            }

            @Override
            public void onFail() {
                doUpdateUI(PTZType.TYPE_GET_FAIL);
            }
        });
        mGetPatrolNameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Asks the local service on UDP port 6037 for the live channel's video settings on a worker
     * thread, waiting up to 20 s for the reply. The reply is parsed into videoSettingsData only
     * when its fail reason is 0; otherwise the previous value, possibly null, is kept.
     */
    private void getRemoteMotorControl() {
        new Thread(() -> {
            try (DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(20000);//req for timeout
                byte[] getVideoSettingsRequestBytes = CameraRequestDataFactory.getVideoSettingsRequest(_cameraData.camId, liveingCh);

                // Prepare Dest Address
                InetAddress destAddr = InetAddress.getLocalHost();
                int port = 6037;
                // Send Packet
                DatagramPacket iPacket = new DatagramPacket(getVideoSettingsRequestBytes, getVideoSettingsRequestBytes.length, destAddr, port);
                sock.send(iPacket);

                //Receive
                byte[] receiveRawBuf = new byte[1024];
                DatagramPacket oPacket = new DatagramPacket(receiveRawBuf, receiveRawBuf.length);
                sock.receive(oPacket);

                CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(receiveRawBuf);
                Log.e("ptzlog", "failReasonParseData " + failReasonParseData.failReason);
                if (failReasonParseData.failReason == 0) {
                    videoSettingsData = new VideoSettingsData();
                    videoSettingsData.Parse(receiveRawBuf);
                    Log.e("ptzlog", " videoSettingsData.remoteMotorControllable = " + videoSettingsData.remoteMotorControllable);
                } else {
                    Log.e("ptzlog", "fail");
                }
                // View callbacks are posted to the main looper because this code runs on the
                // worker thread; the view receives true whenever remoteMotorControllable is
                // anything but 1.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (null != _view && null != videoSettingsData) {
                        _view.onUpdateMotorOption(videoSettingsData.remoteMotorControllable != 1 ? true : false);
                    }
                });

            } catch (IOException ie) {
                new Handler(Looper.getMainLooper()).post(() -> Log.e("ptzlog", "fail " + ie.toString()));
            }
        }).start();
    }

    /**
     * With no view attached the status is only logged and dropped.
     */
    private void doUpdateUI(PTZType type) {
        Log.e("ptzlog", "doUpdateUI " + type.ordinal());
        if (null != _view) {
            _view.onUpdateUI(type);
        }
    }

    @Override
    public void CallSetMotorOption(boolean isChecked) {
        // vsd_set references the same object, so the flag written below also changes
        // videoSettingsData and what getCurrentMotorOption returns, even if the send later fails.
        vsd_set = videoSettingsData;
        if (vsd_set == null) {
            return;
        }
        // Inverted encoding: checked stores 0 and unchecked stores 1, matching the != 1 test in
        // getCurrentMotorOption.
        vsd_set.remoteMotorControllable = (byte) (!isChecked ? 1 : 0);

        // Without a stored account nothing is sent and the view is told to ask for credentials;
        // reCallSetMotorOption then resends vsd_set.
        if (_cameraData.save_account == null || _cameraData.save_account.equals("")) {
            doUpdateUI(PTZType.TYPE_SET_FAIL_NAME_ERROR_MOTOR);
        } else {
            new SetVideoSettingsTask().execute(_cameraData.camId);
        }
    }

    @Override
    public boolean getCurrentMotorOption() {
        if (videoSettingsData == null) {
            return false;
        }
        return videoSettingsData.remoteMotorControllable != 1 ? true : false;
    }

    @Override
    public ArrayList<PTZItem> getArrayList() {
        return PTZItemArray;
    }

    /**
     * Starts the coordinate read and the motor-setting read in parallel, so their results reach
     * the view independently and in either order.
     */
    @Override
    public void CallGetPTZXY() {
        GetPTZXY();
        getRemoteMotorControl();
    }

    @Override
    public void CallSetPTZXY(int pos) {

        SetPTZXY(pos);
    }

    @Override
    public void CallGotoPTZ(int pos) {

        GotoPTZ(pos);
    }


    @Override
    public void CallGetPTZName() {

        GetPTZName();
    }

    @Override
    public void CallSetPTZName(int channel, String str) {

        SetPTZName(channel, str);
    }

    /**
     * The in-memory credentials are always replaced, but the stored CameraInfo row and mCallback
     * are touched only when save_admin is 1. A separate Realm instance is opened and closed around
     * the transaction, and a missing row leaves storage unchanged.
     */
    @Override
    public void CallSetAdminInfo(String admin_name, String admin_password) {
        _cameraData.save_account = admin_name;
        _cameraData.save_password = admin_password;
        if (1 == _cameraData.save_admin) {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    CameraInfo data = realm.where(CameraInfo.class).equalTo("camId", _cameraData.camId).findFirst();
                    if (null == data) return;
                    data.setSave_account(_cameraData.save_account);
                    data.setSave_password(_cameraData.save_password);
                }
            });
            realm.close();
            if (null != mCallback) {
                mCallback.onCallSaveAdmin(admin_name, admin_password);
            }
        }
    }

    @Override
    public void reCallSetPTZName() {
        if (-1 != failchannel) {
            SetPTZName(failchannel, failStr);
        }
    }

    /**
     * Sends vsd_set as it stands, so CallSetMotorOption must already have run with non-null
     * settings and save_account must be non-null.
     */
    @Override
    public void reCallSetMotorOption() {
        Log.e(_TAG, "reCallSetMotorOption GOGOGO");
        new SetVideoSettingsTask().execute(_cameraData.camId);
    }


    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    private class SetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            Log.e(_TAG, "SetVideoSettingsTask GOGOGO");
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String devToken = params[0];
            try (DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(20000);//req for timeout

                byte[] device_token = devToken.getBytes();
                byte[] save_account_bytes = _cameraData.save_account.getBytes();
                byte[] save_password_bytes = _cameraData.save_password.getBytes();
                int adminLength = save_account_bytes.length + save_password_bytes.length;
                // Fixed overhead is 96 bytes: a 23-byte header and account tag, a terminator, the
                // password tag and length, a terminator, then 69 bytes of settings. An account
                // "admin" and password "1234" give adminLength 9 and totalLength 105. The header
                // count becomes 101, and the final 0xFE lands at index 104.
                int totalLength = 96 + adminLength;

                byte[] src = new byte[totalLength];
                src[0] = (byte) 0xAB;
                src[1] = (byte) 0xCD;
                src[2] = (byte) 0x0;
                // This count is 4 less than totalLength and is stored in one byte, so only its low
                // 8 bits are sent.
                src[3] = (byte) (92 + adminLength);
                src[4] = (byte) 0x1;

                src[5] = (byte) 0xD;
                src[6] = (byte) 0x1;

                src[7] = (byte) 0x1;
                src[8] = (byte) liveingCh;
                src[9] = (byte) 0x2;
                src[10] = (byte) 0xA;

                // The token's first nine bytes are copied; a token shorter than nine bytes throws
                // ArrayIndexOutOfBoundsException here.
                src[11] = device_token[0];
                src[12] = device_token[1];
                src[13] = device_token[2];
                src[14] = device_token[3];
                src[15] = device_token[4];
                src[16] = device_token[5];
                src[17] = device_token[6];
                src[18] = device_token[7];
                src[19] = device_token[8];

                src[20] = (byte) 0x0;
                src[21] = (byte) 0xE;
                // Each text field's length byte counts its bytes plus 1 for the 0 terminator
                // written after them.
                src[22] = (byte) (save_account_bytes.length + 1);
                for (int i = 0; i < save_account_bytes.length; i++) {
                    src[23 + i] = save_account_bytes[i];
                }
                src[23 + save_account_bytes.length] = (byte) 0x0;

                src[24 + save_account_bytes.length] = (byte) 0xF;
                src[25 + save_account_bytes.length] = (byte) (save_password_bytes.length + 1);
                for (int i = 0; i < save_password_bytes.length; i++) {
                    src[26 + i + save_account_bytes.length] = save_password_bytes[i];
                }
                src[26 + adminLength] = (byte) 0x0;

                // Resolutions are sent as the last two bytes of the big-endian form, keeping the
                // low 16 bits: 1920 becomes {0,0,0x07,0x80}, and 0x07, 0x80 are sent.
                byte[] resolutionX = toByteArray(vsd_set.resolutionX);
                src[27 + adminLength] = (byte) 0x4;
                src[28 + adminLength] = (byte) 0x2;
                src[29 + adminLength] = resolutionX[2];
                src[30 + adminLength] = resolutionX[3];

                byte[] resolutionY = toByteArray(vsd_set.resolutionY);
                src[31 + adminLength] = (byte) 0x5;
                src[32 + adminLength] = (byte) 0x2;
                src[33 + adminLength] = resolutionY[2];
                src[34 + adminLength] = resolutionY[3];

                // The remaining settings are tag, length 1, value triples copied from vsd_set,
                // including the remoteMotorControllable flag set by CallSetMotorOption.
                src[35 + adminLength] = (byte) 0x7;
                src[36 + adminLength] = (byte) 0x1;
                src[37 + adminLength] = vsd_set.frameRate;

                src[38 + adminLength] = (byte) 0x6;
                src[39 + adminLength] = (byte) 0x1;
                src[40 + adminLength] = (byte) vsd_set.bitrateIndex;

                src[41 + adminLength] = (byte) 0x13;
                src[42 + adminLength] = (byte) 0x1;
                src[43 + adminLength] = vsd_set.autoSelect;

                src[44 + adminLength] = (byte) 0x16;
                src[45 + adminLength] = (byte) 0x1;
                src[46 + adminLength] = vsd_set.indoorMode;

                src[47 + adminLength] = (byte) 0x17;
                src[48 + adminLength] = (byte) 0x1;
                src[49 + adminLength] = vsd_set.lightFrequency;

                src[50 + adminLength] = (byte) 0x18;
                src[51 + adminLength] = (byte) 0x1;
                src[52 + adminLength] = vsd_set.ledMode;

                src[53 + adminLength] = (byte) 0x19;
                src[54 + adminLength] = (byte) 0x1;
                src[55 + adminLength] = vsd_set.brightness;

                src[56 + adminLength] = (byte) 0x24;
                src[57 + adminLength] = (byte) 0x1;
                src[58 + adminLength] = vsd_set.motionSensitivity;

                src[59 + adminLength] = (byte) 0x25;
                src[60 + adminLength] = (byte) 0x1;
                src[61 + adminLength] = vsd_set.timeOnVideo;

                src[62 + adminLength] = (byte) 0x2B;
                src[63 + adminLength] = (byte) 0x1;
                src[64 + adminLength] = vsd_set.remoteMotorControllable;

                src[65 + adminLength] = (byte) 0x34;
                src[66 + adminLength] = (byte) 0x1;
                src[67 + adminLength] = vsd_set.preferenceSupported;

                src[68 + adminLength] = (byte) 0x35;
                src[69 + adminLength] = (byte) 0x1;
                src[70 + adminLength] = vsd_set.preference;

                src[71 + adminLength] = (byte) 0x3D;
                src[72 + adminLength] = (byte) 0x1;
                src[73 + adminLength] = vsd_set.imageFlipSupported;

                src[74 + adminLength] = (byte) 0x3E;
                src[75 + adminLength] = (byte) 0x1;
                src[76 + adminLength] = vsd_set.imageFlip;

                src[77 + adminLength] = (byte) 0x3F;
                src[78 + adminLength] = (byte) 0x1;
                src[79 + adminLength] = vsd_set.lowLightSensitivitySupported;

                src[80 + adminLength] = (byte) 0x40;
                src[81 + adminLength] = (byte) 0x1;
                src[82 + adminLength] = vsd_set.lowLightSensitivity;

                src[83 + adminLength] = (byte) 0x41;
                src[84 + adminLength] = (byte) 0x1;
                src[85 + adminLength] = vsd_set.videoColor;

                src[86 + adminLength] = (byte) 0x56;
                src[87 + adminLength] = (byte) 0x1;
                src[88 + adminLength] = vsd_set.sharpnessSupported;

                src[89 + adminLength] = (byte) 0x57;
                src[90 + adminLength] = (byte) 0x1;
                src[91 + adminLength] = vsd_set.sharpness;

                src[92 + adminLength] = (byte) 0x21;
                src[93 + adminLength] = (byte) 0x1;
                src[94 + adminLength] = (byte) vsd_set.codecType;

                // End marker at index totalLength - 1.
                src[95 + adminLength] = (byte) 0xFE;

                InetAddress addr;
                try {
                    addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pack = new DatagramPacket(src, totalLength, addr, 6037);
                    try {
                        sock.send(pack);
                        byte[] byteArray = new byte[1514];
                        DatagramPacket packet = new DatagramPacket(byteArray, byteArray.length);
                        sock.receive(packet);
                        sock.close();
                        return byteArray;
                    } catch (InterruptedIOException iie) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] array) {
            CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(array);
            Log.e("ptzlog", "SetVideoSettingsTask " + failReasonParseData.failReason);
            if (failReasonParseData.failReason == 0) {
                return;
            } else if (failReasonParseData.failReason == 4 || failReasonParseData.failReason == 26) {
                doUpdateUI(PTZType.TYPE_SET_FAIL_NAME_ERROR_MOTOR);
            }
        }

        /**
         * Splits value into four bytes, most significant first, by taking the low 8 bits for the
         * last slot and shifting right 8 before each earlier slot.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int x = 3; x > -1; x--) {
                ret[x] = new Integer(value & 0x00ff).byteValue();
                value >>= 8;
            }
            return ret;
        }
    }
}
