/*
 * Scans a QR code whose Base64 text, AES-decrypted, gives a "host:port" pair. It then opens a
 * socket to that address on a background thread, reads an encrypted JSON camera list and stores
 * each gateway and camera entry through the home-list view model. onResume sets up the scanner and
 * starts the camera, and the read listener passes the first decoded text to receiveDataProcess.
 * Socket work stays off the UI thread, and every result or failure is posted back through the
 * scanner view. processData writes the records and then offers an app restart. isAppendMode
 * decides whether existing camId values are skipped, and isReaded blocks repeated scans while one
 * is handled.
 */
package com.cydenex.mCamView2.TransmissionData;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.FragmentTransInfoBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.widget.sendData.TransDataJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class QrCodeScanFragment extends SVFragment {

    private FragmentTransInfoBinding binding;
    /**
     * Both models are scoped to this fragment; viewModel both supplies the current camera list for
     * the duplicate check and receives every imported CameraData.
     */
    private NewHomeListPageViewModel viewModel;
    private NewCameraListPageViewModel cameraViewModel;

    private final String cameraType = "CameraInfo";
    /**
     * Read once in onCreateView from the "isAppendMode" argument; it stays false when no arguments
     * are set.
     */
    private boolean isAppendMode = false;     //true:append, false:overwrite
    /**
     * Created only after a QR text splits into exactly two parts, and dismissed either after
     * processData or in a failure runnable.
     */
    private AlertCustomDialog waitingDialog;
    /**
     * Set by the first scan result and cleared by onResume or by the OK button of the bad-QR
     * dialog, so one code is handled once.
     */
    private boolean isReaded = false;

    /**
     * The args bundle is expected to carry the boolean "isAppendMode"; without it the import runs
     * in overwrite mode.
     */
    public static QrCodeScanFragment newInstance(Bundle args) {
        QrCodeScanFragment fragment = new QrCodeScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTransInfoBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(NewHomeListPageViewModel.class);
        cameraViewModel = new ViewModelProvider(this).get(NewCameraListPageViewModel.class);

        Bundle bundle = getArguments();
        if (bundle != null)
            isAppendMode = bundle.getBoolean("isAppendMode");

        // A clickable root consumes touch events, so taps do not pass through to views beneath
        // this fragment.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    private void initQrCodeScanner() {
        //set QR code
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        // EnumMap keyed by DecodeHintType holds the scanner's decoding hints; only QR codes are
        // listed as possible formats.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // The payload is decoded as UTF-8 before being handed to receiveDataProcess.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        binding.s2QrCode.setDecodeHints(hints);

        binding.s2QrCode.setQRDecodingEnabled(true);
        // The camera refocuses every 2000 ms while the scanner runs.
        binding.s2QrCode.setAutofocusInterval(2000L);
        binding.s2QrCode.setBackCamera();
        binding.s2QrCode.setOnQRCodeReadListener((text, points) -> {
            // The listener can fire for every frame that contains a code, so later results are
            // dropped until isReaded is cleared.
            if (isReaded) {
                return;
            }
            isReaded = true;
            receiveDataProcess(text);
        });
    }

    private void receiveDataProcess(String text) {
        //QR code to "host:port"
        String qrCodeStr = "";
        try {
            // If decryption throws, qrCodeStr stays "", which splits into one element and falls
            // into the failure dialog below.
            qrCodeStr = new String(AESUtils.decryptBase64EncodeData(text.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example "host:5000" gives ["host", "5000"]; text with no colon or with more than one
        // colon gives a length other than 2 and is rejected.
        String[] ipData = qrCodeStr.split(":");
        if (ipData.length != 2) {
            new AlertCustomDialog(binding.s2QrCode.getContext())
                    .setMessage(R.string.failed)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        // Clearing the flag here lets the user scan another code after dismissing
                        // the error.
                        isReaded = false;
                    })
                    .create().show();
            return;
        }

        waitingDialog = new AlertCustomDialog(binding.s2QrCode.getContext())
                .setMessage(R.string.importing_camera_list)
                .setPositiveButton(R.string.ok, null)
                .create();
        waitingDialog.show();
        // Two indicators run at once; the failure paths dismiss both, while the success path
        // dismisses waitingDialog after processData and the loading dialog in processData's posted
        // dialog.
        showLoadingDialog();

        // Network I/O cannot run on the main thread, so all socket work happens here and UI
        // changes are posted back through binding.s2QrCode.
        Thread thread = new Thread(() -> {
            boolean isConnectSuccess = false;
            // A non-numeric port makes Integer.valueOf throw NumberFormatException, which reaches
            // the generic Exception handler; try-with-resources closes the socket on every path.
            try (Socket socket = new Socket(ipData[0], Integer.valueOf(ipData[1]))) {
                // A read that waits longer than 30000 ms throws SocketTimeoutException, which is
                // handled as a generic failure rather than a connection failure.
                socket.setSoTimeout(30000);
                InputStream input = socket.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));
                StringBuilder out = new StringBuilder();
                String line;
                // Reading continues until the sender closes the stream; line breaks are dropped,
                // so the Base64 text is joined into one string before decryption.
                while ((line = bufferedReader.readLine()) != null) {
                    out.append(line);
                }
                String ret = out.toString();
                String jsonStr = new String(AESUtils.decryptBase64EncodeData(ret.getBytes()));
                Gson gson = new Gson();
                TransDataJson transDataJson = gson.fromJson(jsonStr, TransDataJson.class);
                // Gson returns null for empty JSON, which leaves isConnectSuccess false and leads
                // to the failure dialog after the try block.
                if (transDataJson != null) {
                    isConnectSuccess = true;
                    // processData touches views and the view model, so it runs on the UI thread
                    // through the view's message queue.
                    binding.s2QrCode.post(() -> {
                        //save data to DB
                        processData(transDataJson);
                        //close Dialog
                        if (waitingDialog != null)
                            waitingDialog.dismiss();
                    });
                } else {
                    isConnectSuccess = false;
                }
            } catch (ConnectException e) {
                if (!isConnectSuccess) {
                    // Each failure path waits 500 ms, then closes both indicators, shows the
                    // message and calls finish().
                    binding.s2QrCode.postDelayed(() -> {
                        if (waitingDialog != null)
                            waitingDialog.dismiss();
                        dismissLoadingDialog();
                        new AlertCustomDialog(binding.s2QrCode.getContext())
                                .setMessage(R.string.not_connect_to_mobile)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                        finish();
                    }, 500L);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                if (!isConnectSuccess) {
                    binding.s2QrCode.postDelayed(() -> {
                        if (waitingDialog != null)
                            waitingDialog.dismiss();
                        dismissLoadingDialog();
                        new AlertCustomDialog(binding.s2QrCode.getContext())
                                .setMessage(isAppendMode ? R.string.append_cam_failed: R.string.replace_cam_failed)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                        finish();
                    }, 500L);
                }
                return;
            } catch (Throwable t) {
                if (!isConnectSuccess) {
                    binding.s2QrCode.postDelayed(() -> {
                        if (waitingDialog != null)
                            waitingDialog.dismiss();
                        dismissLoadingDialog();
                        new AlertCustomDialog(binding.s2QrCode.getContext())
                                .setMessage(isAppendMode ? R.string.append_cam_failed: R.string.replace_cam_failed)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                        finish();
                    }, 500L);
                }
                throw t;
            }
            // connected, but no usable data was received
            if (!isConnectSuccess) {
                binding.s2QrCode.postDelayed(() -> {
                    if (waitingDialog != null)
                        waitingDialog.dismiss();
                    dismissLoadingDialog();
                    new AlertCustomDialog(binding.s2QrCode.getContext())
                            .setMessage(isAppendMode ? R.string.append_cam_failed: R.string.replace_cam_failed)
                            .setPositiveButton(R.string.ok, null)
                            .create().show();
                    finish();
                }, 500L);
            }
        });
        thread.start();
    }

    /**
     * Runs on the UI thread with the parsed list; gateway entries (gateway.main) and camera
     * entries (cameras.sub) are mapped to CameraData the same way, apart from homeId.
     */
    private void processData(TransDataJson transDataJson) {
        if (isAppendMode) {
            //add new camera info
            if (transDataJson.gateway != null && transDataJson.gateway.main.size() > 0) {
                for (TransDataJson.GatewayDTO.MainDTO dto : transDataJson.gateway.main) {
                    //check if the camera is in current list
                    if (viewModel.getCameraList().where().equalTo("camId", dto.id).findAll().size() > 0) {
                        continue;
                    }
                    CameraData cameraData = new CameraData();
                    cameraData.camId = dto.id;
                    cameraData.name = dto.name;
                    cameraData.save_account = dto.admin;
                    cameraData.save_password = dto.password;
                    cameraData.password = dto.videoPassword;
                    // A gateway uses its own id as homeId, while sub cameras take homeId from
                    // dto.remain.
                    cameraData.homeId = dto.id;
                    cameraData.registerId = SplashScreen.registrationId;
                    cameraData.streamingType = 0;
                    cameraData.updateIcon = 1;
                    cameraData.is_use_gallery = 0;
                    // Imported records start with a zero-filled seven-element function_bits array.
                    cameraData.function_bits = new byte[7];
                    // The record's path is a directory named after camId inside the app's private
                    // files directory.
                    File file = getActivity().getFileStreamPath(cameraData.camId);
                    cameraData.path = file.toString();
                    // mkdir returns false when the directory already exists, so a re-import reuses
                    // it and only the log line is skipped.
                    if (file.mkdir())
                        Log.d("ImportTest", "create gateway dir success: " + cameraData.path);
                    viewModel.addCameraInfo(cameraData);
                }
            }
            if (transDataJson.cameras != null && transDataJson.cameras.sub.size() > 0) {
                for (TransDataJson.CamerasDTO.SubDTO dto: transDataJson.cameras.sub) {
                    //check if the camera is in current list
                    if (viewModel.getCameraList().where().equalTo("camId", dto.id).findAll().size() > 0) {
                        continue;
                    }
                    CameraData cameraData = new CameraData();
                    cameraData.camId = dto.id;
                    cameraData.name = dto.name;
                    cameraData.save_account = dto.admin;
                    cameraData.save_password = dto.password;
                    cameraData.password = dto.videoPassword;
                    // homeId comes from remain, which ties this camera to the gateway record whose
                    // camId matches that value.
                    cameraData.homeId = dto.remain;
                    cameraData.registerId = SplashScreen.registrationId;
                    cameraData.streamingType = 0;
                    cameraData.updateIcon = 1;
                    cameraData.is_use_gallery = 0;
                    cameraData.function_bits = new byte[7];
                    File file = getActivity().getFileStreamPath(cameraData.camId);
                    cameraData.path = file.toString();
                    if (file.mkdir())
                        Log.d("ImportTest", "create camera dir success: " + cameraData.path);
                    viewModel.addCameraInfo(cameraData);
                }
            }
        }
        else {
            // Overwrite mode builds the same records but calls addCameraInfo for every entry
            // without checking for an existing camId.
            if (transDataJson.gateway != null && transDataJson.gateway.main.size() > 0) {
                for (TransDataJson.GatewayDTO.MainDTO dto: transDataJson.gateway.main) {
                    CameraData cameraData = new CameraData();
                    cameraData.camId = dto.id;
                    cameraData.name = dto.name;
                    cameraData.save_account = dto.admin;
                    cameraData.save_password = dto.password;
                    cameraData.password = dto.videoPassword;
                    cameraData.homeId = dto.id;
                    cameraData.registerId = SplashScreen.registrationId;
                    cameraData.streamingType = 0;
                    cameraData.updateIcon = 1;
                    cameraData.is_use_gallery = 0;
                    cameraData.function_bits = new byte[7];
                    File file = getActivity().getFileStreamPath(cameraData.camId);
                    cameraData.path = file.toString();
                    if (file.mkdir())
                        Log.d("ImportTest", "create gateway dir success: " + cameraData.path);
                    viewModel.addCameraInfo(cameraData);
                }
            }
            if (transDataJson.cameras != null && transDataJson.cameras.sub.size() > 0) {
                for (TransDataJson.CamerasDTO.SubDTO dto: transDataJson.cameras.sub) {
                    CameraData cameraData = new CameraData();
                    cameraData.camId = dto.id;
                    cameraData.name = dto.name;
                    cameraData.save_account = dto.admin;
                    cameraData.save_password = dto.password;
                    cameraData.password = dto.videoPassword;
                    cameraData.homeId = dto.remain;
                    cameraData.registerId = SplashScreen.registrationId;
                    cameraData.streamingType = 0;
                    cameraData.updateIcon = 1;
                    cameraData.is_use_gallery = 0;
                    cameraData.function_bits = new byte[7];
                    File file = getActivity().getFileStreamPath(cameraData.camId);
                    cameraData.path = file.toString();
                    if (file.mkdir())
                        Log.d("ImportTest", "create camera dir success: " + cameraData.path);
                    viewModel.addCameraInfo(cameraData);
                }
            }
        }

        // Posted so the success dialog appears after the current UI message, which also dismisses
        // waitingDialog, has finished.
        binding.getRoot().post(() -> {
            dismissLoadingDialog();
            new AlertCustomDialog(getActivity())
                    .setTitle(isAppendMode ? R.string.append_cam_success: R.string.replace_cam_success)
                    .setMessage(R.string.restart_application_now)
                    .setPositiveButton(R.string.ok, ((dialogInterface, i) -> {
                        // The update listener, the online-status listener and the GSSc manager are
                        // stopped before the relaunch.
                        ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
                        SVCameraOnlineStatusListener.instance().stopListener();
                        GSScNativeManager.getInstance().stopGSSc();

                        // Looks up the launcher intent for the fixed package name
                        // "com.cydenex.mCamView.zwave" through the package manager.
                        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.cydenex.mCamView.zwave");
                        // Every tracked activity is closed before the launch intent starts, so the
                        // app restarts with the imported list.
                        ActivityController.getInstance().deleteAllActivity();
                        startActivity(intent);
                    }))
                    .create()
                    .show();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner is configured on each resume before the camera starts, and isReaded is
        // cleared so a returning user can scan again.
        initQrCodeScanner();
        binding.s2QrCode.startCamera();
        isReaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startCamera in onResume, so the camera runs only while the fragment is
        // resumed.
        binding.s2QrCode.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
