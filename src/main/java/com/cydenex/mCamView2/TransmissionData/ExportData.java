/*
 * Shares the stored camera list with another device on the local network. The constructor encrypts
 * this phone's private IP plus a random port, shows the result as a QR code through
 * QRCodeDataCreateDialog, and starts a worker thread that listens on that port. The worker builds
 * the camera JSON from Realm once, encrypts it, and hands each accepted connection to a
 * ClientSocketHandler on its own thread. The dialog's cancel listener and the worker share the
 * cancel flag and serverSocket: closing the socket unblocks accept and ends the export.
 */
package com.cydenex.mCamView2.TransmissionData;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.cydenex.Fragments.IntegrationCameraList.CameraInterationType;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;
import com.cydenex.widget.sendData.TransDataJson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class ExportData {
    /**
     * Written into dataType of the payload by both JSON builders.
     */
    private final String cameraType = "CameraInfo";

    /**
     * Set by the dialog's cancel listener; the accept loop checks it, and the error path uses it
     * to tell a user cancel from a real socket failure.
     */
    private boolean cancel = false;
    private boolean isTimeout = false;
    /**
     * Holds the listening socket while the worker runs so the cancel listener can close it; null
     * before binding and after shutdown.
     */
    private ServerSocket serverSocket = null;
    private QRCodeDataCreateDialog dialog;


    /**
     * onSuccess reports an export ended by cancel; onFailed reports a socket error that happened
     * without a cancel.
     */
    public interface Callback {
        void onSuccess();

        void onFailed(String msg);
    }


    public ExportData(Context context, Callback callback) {
        // Math.random() is in [0, 1), so the port falls in 10001..20000; for example 0.5 gives
        // 5000 + 10001 = 15001.
        int port = (int) (Math.random() * 10000.0) + 10001;
        String ipAddress = PhoneIPInfo.getInstance().getPrivateIp();
        ipAddress = ipAddress + ":" + port;
        String info;
        try {
            // The QR text is the encrypted, Base64-encoded "ip:port" string the scanning device
            // needs to connect back.
            info = new String(AESUtils.encryptAndBase64Encode(ipAddress.getBytes()));
        } catch (Exception e) {
            AlertCustomDialog dialog = new AlertCustomDialog(context);
            dialog.setTitle(R.string.failed);
            dialog.setMessage(R.string.create_qrcode_failed);
            dialog.setPositiveButton(R.string.ok, null);
            dialog.create().show();
            // On this path no QR dialog or server thread is created and neither callback method is
            // called.
            return;
        }


        dialog = new QRCodeDataCreateDialog(context, info);
        // Closing the server socket here is what interrupts the blocking accept on the worker
        // thread.
        dialog.setListener(() -> {
            cancel = true;
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                serverSocket = null;
            }
            dialog.dismissDialog();
        });

        new Thread(() -> {
            // try-with-resources closes the socket again on exit; the field copy lets the cancel
            // listener reach it.
            try (ServerSocket serverSocket1 = new ServerSocket(port)) {
                serverSocket = serverSocket1;
                // Built and encrypted once, then the same string is sent to every client that
                // connects.
                String data = createDataToJson();
                String sendData = new String(AESUtils.encryptAndBase64Encode(data.getBytes()));
                while (!cancel) {
                    // Blocks until a client connects; after a cancel closes the socket it throws,
                    // and control leaves through the catch below.
                    Socket socket = serverSocket.accept();
                    socket.setSoTimeout(30 * 1000);
                    // Each client is served on its own thread so a slow reader does not hold up
                    // further accepts.
                    new Thread(new ClientSocketHandler(socket, sendData)).start();
                }
                serverSocket.close();
                serverSocket = null;
                callback.onSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                serverSocket = null;
                // onFailed runs on this worker thread, while the cancel case posts onSuccess to
                // the main looper, so an onFailed handler that touches views must switch threads
                // itself.
                if (!cancel)
                    callback.onFailed("Socket error.");
                else
                    new Handler(Looper.getMainLooper()).post(callback::onSuccess);
            }
            // The dialog is dismissed on the main thread whatever way the worker ends.
            new Handler(Looper.getMainLooper()).post(() -> dialog.dismissDialog());
        }).start();
    }


    /**
     * Reads every CameraInfo in ascending indexPosition order and splits rows into gateway.main
     * and cameras.sub; each list is created only when its first row arrives.
     */
    private String createDataToJson() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CameraInfo> cameraInfos = realm.where(CameraInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
        TransDataJson dataJson = new TransDataJson();
        dataJson.dataType = this.cameraType;
        for (CameraInfo info : cameraInfos) {

            // A row whose camId equals its homeId ignoring case, such as "A1" and "a1", counts as
            // a gateway; any other row is a sub camera that records its homeId in remain.
            if (info.getCamId().equalsIgnoreCase(info.getHomeId())) {
                if (dataJson.gateway == null) {
                    dataJson.gateway = new TransDataJson.GatewayDTO();
                    dataJson.gateway.main = new ArrayList<>();
                }
                TransDataJson.GatewayDTO.MainDTO dto = new TransDataJson.GatewayDTO.MainDTO();
                dto.id = info.getCamId();
                dto.name = info.getName();
                dto.admin = info.getSave_account();
                dto.password = info.getSave_password();
                dto.videoPassword = info.getPassword();
                dataJson.gateway.main.add(dto);
            } else {
                if (dataJson.cameras == null) {
                    dataJson.cameras = new TransDataJson.CamerasDTO();
                    dataJson.cameras.sub = new ArrayList<>();
                }
                TransDataJson.CamerasDTO.SubDTO dto = new TransDataJson.CamerasDTO.SubDTO();
                dto.id = info.getCamId();
                dto.name = info.getName();
                dto.admin = info.getSave_account();
                dto.password = info.getSave_password();
                dto.videoPassword = info.getPassword();
                dto.remain = info.getHomeId();
                dataJson.cameras.sub.add(dto);
            }
        }
        // Closed only after the loop, since the Realm results can be read only while the instance
        // is open.
        realm.close();

        Gson gson = new Gson();
        // Gson leaves out null fields by default, so a list with no rows produces no key at all.
        return gson.toJson(dataJson);
    }

    /**
     * Same payload shape as createDataToJson, but from the integration list: single cameras and
     * every camera inside a group all go to gateway.main, so cameras stays null and no remain is
     * set.
     */
    private String createIntegrationDataToJson() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CameraIntegrationInfo> cameraInfos = realm.where(CameraIntegrationInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
        TransDataJson dataJson = new TransDataJson();
        dataJson.dataType = this.cameraType;
        for (CameraIntegrationInfo info : cameraInfos) {
            if (CameraInterationType.CAMERA == info.getType()) {
                CameraInfo cameraInfo = info.getCameraInfo();

                if (dataJson.gateway == null) {
                    dataJson.gateway = new TransDataJson.GatewayDTO();
                    dataJson.gateway.main = new ArrayList<>();
                }
                TransDataJson.GatewayDTO.MainDTO dto = new TransDataJson.GatewayDTO.MainDTO();
                dto.id = cameraInfo.getCamId();
                dto.name = cameraInfo.getName();
                dto.admin = cameraInfo.getSave_account();
                dto.password = cameraInfo.getSave_password();
                dto.videoPassword = cameraInfo.getPassword();
                dataJson.gateway.main.add(dto);
            } else {
                for (CameraInfo info1 : info.getCameraGroupInfo().getCameraInfos()) {
                    if (dataJson.gateway == null) {
                        dataJson.gateway = new TransDataJson.GatewayDTO();
                        dataJson.gateway.main = new ArrayList<>();
                    }
                    TransDataJson.GatewayDTO.MainDTO dto = new TransDataJson.GatewayDTO.MainDTO();
                    dto.id = info1.getCamId();
                    dto.name = info1.getName();
                    dto.admin = info1.getSave_account();
                    dto.password = info1.getSave_password();
                    dto.videoPassword = info1.getPassword();
                    dataJson.gateway.main.add(dto);
                }
            }

        }
        realm.close();

        Gson gson = new Gson();
        return gson.toJson(dataJson);
    }

    private class ClientSocketHandler implements Runnable {
        private Socket clientSocket;
        private final String sendData;

        public ClientSocketHandler(Socket clientSocket, String sendData) {
            this.clientSocket = clientSocket;
            this.sendData = sendData;
        }

        @Override
        public void run() {
            try {
                // Writes the whole encrypted payload at once; nothing is read from the client.
                OutputStream outputStream = this.clientSocket.getOutputStream();

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                writer.write(sendData);
                writer.flush();

                // Keeps the connection open for three seconds after the flush before closing; the
                // close in finally also covers the exception path.
                Thread.sleep(3000);
                clientSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    clientSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
