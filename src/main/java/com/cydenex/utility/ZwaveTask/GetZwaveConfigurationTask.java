/*
 * Reads the current values of a node's configuration parameters into the given ConfigurationData
 * items. When the camera is offline, the values come from stored DeviceInfo records. When it is
 * online, they come from UDP requests to a local service on port 6037. Offline work runs on the
 * caller's thread and calls onFinish directly. Online work runs on a new thread: for each item it
 * sends a configuration request, waits two seconds, then fetches the device info and picks out the
 * matching parameter entry, posting outcomes to the main looper. Work begins in the constructor,
 * so creating the object starts it.
 */
package com.cydenex.utility.ZwaveTask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.RealmResults;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class GetZwaveConfigurationTask {

    private final String _TAG = "GetCnfigurationTask";

    /**
     * Items in configurationDataArray are updated in place, so the caller reads values from the
     * same objects once onFinish arrives. In offline mode a null deviceInfo returns without
     * calling any callback method.
     */
    public GetZwaveConfigurationTask(CameraData cd, int nodeID, DeviceInfo deviceInfo, ArrayList<ConfigurationData> configurationDataArray, boolean isOffline, final Callback callback) {
        //Camera offline, use DB data
        if (isOffline) {
            if (deviceInfo == null)    return;
            //Find result form DB
            RealmResults<CmdClassInfo> query_cmdcls = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 0x70).findAll();
            if (query_cmdcls == null) {
                return;
            }
            //Get result form DB and parse it
            for (CmdClassInfo cci : query_cmdcls) {
                // Each stored entry is matched against every item with the same parameter number,
                // so duplicate items all receive the value.
                for (ConfigurationData item : configurationDataArray) {
                    if ((cci.getParameters()[0] & 0xFF) != item.getParameter())    continue;
                    ByteBuffer tmp = ByteBuffer.wrap(cci.getParameters());
                    tmp.get();//parameter
                    int tmp_size = tmp.get() & 0xff;
                    // Values are read big-endian, ByteBuffer's default. Example: parameters {5, 2,
                    // 0xFF, 0xFE} set parameter 5 to getShort() = -2, since two- and four-byte
                    // values are signed while a one-byte value is masked to 0..255. Any other size
                    // leaves the item's value unchanged.
                    switch (tmp_size) {
                        case 1:
                            item.setCurrentValue(tmp.get() & 0xff);//value
                            break;
                        case 2:
                            item.setCurrentValue(tmp.getShort());//value
                            break;
                        case 4:
                            item.setCurrentValue(tmp.getInt());//value
                            break;
                    }
                }
            }
            // Offline, onFinish runs on the caller's thread and is reached even when no stored
            // entry matched any item.
            callback.onFinish();
            return;
        }
        //Camera online, user original socket data
        new Thread(() -> {
            Log.i(_TAG, "GetZwaveConfigurationTask  GOGOGO!!!");
            Log.e(_TAG, "GetZwaveConfigurationTask  configurationDataArray size = " + configurationDataArray.size());
            DatagramSocket socket;
            try {
                // One socket serves every request. A receive that gets no reply within 43 seconds
                // throws a timeout, which ends the run with onSocketFail.
                socket = new DatagramSocket();
                socket.setSoTimeout(43000);
                byte[] zwaveConfiguration;
                int dataSize = 0;
                // Items are handled one at a time in list order; dataSize counts how many have
                // been filled so far.
                for (ConfigurationData configurationData : configurationDataArray) {
                    try {
                        zwaveConfiguration = ZwaveRequestDataFactory.getZwaveCnfiguration(cd.camId, cd.save_account, cd.save_password, nodeID, configurationData.getParameter());
                        Log.i(_TAG, "GetZwaveConfiguration nodeid = " + nodeID + " parameter = " + configurationData.getParameter());
                        DatagramPacket datagramPacket = new DatagramPacket(zwaveConfiguration, zwaveConfiguration.length, InetAddress.getLocalHost(), 6037);
                        socket.send(datagramPacket);
                        //等待回應
                        byte[] receiver = new byte[4096];
                        DatagramPacket packet = new DatagramPacket(receiver, receiver.length);
                        // The reply is read into a fixed 4096-byte buffer; a longer datagram is
                        // cut to that size by the socket.
                        socket.receive(packet);

                        // A responseCode of 0 means the configuration request was accepted;
                        // anything else is reported through onParseFail with that parsed reply and
                        // ends the run.
                        CameraFailReasonParseData result = new CameraFailReasonParseData(receiver);
                        if (result.responseCode == 0) {
                            //等Zwave兩秒
                            Thread.sleep(2000);
                            // After the pause the whole device info for the node is requested,
                            // because the configuration values are read out of its command class
                            // list rather than from the first reply.
                            byte[] getDeviceInfo = ZwaveRequestDataFactory.getDeviceInfoById(cd.camId, cd.save_account, cd.save_password, nodeID);
                            Log.i(_TAG, "getDeviceInfoById  nodeid = " + nodeID);
                            DatagramPacket getDeviceInfoDPc = new DatagramPacket(getDeviceInfo, getDeviceInfo.length, InetAddress.getLocalHost(), 6037);
                            socket.send(getDeviceInfoDPc);
                            byte[] receiver2 = new byte[4096];
                            try {
                                DatagramPacket packet2 = new DatagramPacket(receiver2, receiver2.length);
                                socket.receive(packet2);
                                CameraFailReasonParseData result2 = new CameraFailReasonParseData(receiver2);
                                if (result2.responseCode == 0) {
                                    byte[] configurationParameters = null;

                                    //Parse result and create a devinfo object
                                    for (TLV tlv : result2.GSScMessage.getTlvs()) {
                                        if (tlv.getType() == 0xf9) {
                                            TLVArray ta = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                            for (TLV t : ta) {
                                                if (t.getType() == 0xd3) {
                                                    DeviceInfo devInfo = new DeviceInfo();
                                                    devInfo.parseData(t.getBuffer());
                                                    List<CmdClassInfo> CCL = devInfo.getCmdClassList();
                                                    for (CmdClassInfo cci : CCL) {
                                                        // An entry qualifies only with cmd_class 0x70, cmd
                                                        // 0x06, a non-empty parameter array and a first byte
                                                        // equal to the requested parameter number.
                                                        if ((cci.getCmd_class() == 0x70) && (cci.getCmd() == 0x06)
                                                                && cci.getParameters() != null && cci.getParameters().length > 0
                                                                && (cci.getParameters()[0] & 0xFF) == configurationData.getParameter()) {
                                                            configurationParameters = cci.getParameters();
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    //Put result into view model
                                    if (configurationParameters != null) {
                                        ByteBuffer b = ByteBuffer.wrap(configurationParameters);
                                        // The reply's parameter number is logged. Only an entry
                                        // whose number matches the requested item is stored in it.
                                        int parameter = b.get() & 0xFF;
                                        int size = b.get() & 0xFF;

                                        // Same layout and signedness as the offline decoding: one
                                        // byte masked unsigned, two or four bytes signed
                                        // big-endian. Other sizes still count toward dataSize
                                        // without changing the value.
                                        switch (size) {
                                            case 0x1:
                                                configurationData.setCurrentValue(b.get() & 0xFF);
                                                break;
                                            case 0x2:
                                                configurationData.setCurrentValue(b.getShort());
                                                break;
                                            case 0x4:
                                                configurationData.setCurrentValue(b.getInt());
                                                break;
                                        }
                                        dataSize++;

                                        Log.d(_TAG, "configurationData.parameter: " + parameter);
                                        Log.d(_TAG, "configurationData.size: " + size);
                                        Log.d(_TAG, "configurationData.value: " + configurationData.getCurrentValue());
                                        Log.d(_TAG, "==============================");
                                        Log.e(_TAG, "configurationData count --> " + dataSize);
                                        // onFinish is posted once, when the last item is filled;
                                        // with N items it fires after the Nth success. Because any
                                        // failure ends the loop, a partial run never reaches this.
                                        if (dataSize == configurationDataArray.size()) {
                                            new Handler(Looper.getMainLooper()).post(callback::onFinish);
                                        }
                                        // Only a successful parse moves on to the next parameter
                                        continue;
                                    } else {
                                        // The device info reply was accepted but held no matching
                                        // entry for this parameter.
                                        new Handler(Looper.getMainLooper()).post(callback::onDataFail);
                                        Log.e(_TAG, "GetZwaveConfiguration configurationParameters == null");
                                    }
                                } else {
                                    new Handler(Looper.getMainLooper()).post(() -> callback.onParseFail(result2));
                                    Log.e(_TAG, "getDeviceInfoById responseCode != 0 -> " + result2.failReason);
                                }
                            } catch (SocketException ex) {
                                Log.e(_TAG, "GetZwaveConfiguration SocketException ex");
                                new Handler(Looper.getMainLooper()).post(callback::onSocketFail);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onParseFail(result));
                            Log.e(_TAG, "GetZwaveConfiguration responseCode != 0 -> " + result.failReason);
                        }
                    } catch (InterruptedException e) {
                        Log.e(_TAG, "GetZwaveConfiguration InterruptedException");
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(callback::onSocketFail);
                    } catch (UnknownHostException e) {
                        Log.e(_TAG, "GetZwaveConfiguration UnknownHostException");
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(callback::onSocketFail);
                    } catch (IOException e) {
                        Log.e(_TAG, "GetZwaveConfiguration IOException");
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(callback::onSocketFail);
                    }
                    // Any failure stops the remaining requests
                    break;
                }
                // Reached after the loop completes or breaks; any failure has already been posted
                // by then.
                socket.close();
            } catch (SocketException e) {
                Log.e(_TAG, "GetZwaveConfiguration SocketException e");
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(callback::onSocketFail);
            }
        }).start();
    }

    //Configuration data interface
    public interface Callback {
        /**
         * Called once every item is filled; offline it is called after the stored entries are
         * scanned.
         */
        void onFinish();

        /**
         * Posted when the device info reply lacks a matching parameter entry.
         */
        void onDataFail();

        /**
         * Posted for socket creation failure, send or receive errors including timeouts, and an
         * interrupted wait.
         */
        void onSocketFail();

        /**
         * Receives the parsed reply whose responseCode was not 0, from either of the two requests.
         */
        void onParseFail(CameraFailReasonParseData result);
    }
}
