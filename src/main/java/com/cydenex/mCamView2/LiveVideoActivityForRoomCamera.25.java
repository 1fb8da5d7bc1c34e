package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

/**
 * Live view for a room camera. It connects through SetupConnectionTask, sets up controls from the
 * camera's reported capabilities, and may offer a firmware or config upgrade.
 */
public class LiveVideoActivityForRoomCamera extends Activity
        implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {


    private TextView videoStatusTextView;


    ImageView imic;
    ImageView ialarm;
    ImageView imic_landspace;
    ImageView ialarm_landspace;

    CameraData cd;

    Intent intent;
    Bundle bundle;

    CameraData zwave_control_Camera;

    /**
     * Passed to setResult. Negative values encode why the connection failed.
     */
    int resultCode = 0;

    /**
     * Static, so every instance shares it. A task whose current_sessionID no longer equals it is
     * treated as stale.
     */
    static int sessionID;
    /**
     * One audio track shared by all instances, released when a connection fails.
     */
    static AudioTrack audioPlayer = null;
    int current_sessionID = 0;
    int modelID = -1;

    MsgDialog md;

    LoadingDialog custom_dialog;

    int cd_firmware = 0;
    int cd_config_version = 0;

    int gen_config_version = 0;

    int gen_firmware = 0; // auto upgrade

    boolean start_rendering = false;

    boolean end = false;
    boolean end_6666 = false;

    boolean checkPtzStatusAgagin = false;

    boolean audioPlayStarted = false;
    boolean upgrade_syn = false;
    boolean support_temperature = false;
    boolean support_http_auto_upgrade = false;
    boolean use_http_auto_upgrade = false;

    /**
     * -1 means no audio and 0 means audio is available.
     */
    int audio_supported_state = -1;

    Handler mHandler = null;

    /**
     * Runs the connection for one CameraData, and its byte[] result is the camera's play reply.
     * The cancelled flag, together with the session check, stops a finished task from updating the
     * UI.
     */
    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPostExecute(byte[] result) {

            // Apply the reply only if this task still belongs to the live session. sessionID is
            // static and shared, so a newer connection attempt makes an older task's result stale,
            // and that result is then dropped without touching the UI.
            if ((current_sessionID == sessionID) && !cancelled) {

                if (!isFinishing()) {

                    if (result != null) {
                        // A reply code of 0 means success. Any other value is mapped to a
                        // caller-facing resultCode and a message, and codes 15 and 27 both mean
                        // access denied (-6).
                        int ret = parsePlayReply(result);
                        if (ret != 0) {
                            try {
                                // audioPlayer is static, so it is released and nulled here to stop
                                // it outliving a failed session or reaching the next one.
                                if (audioPlayer != null) {
                                    audioPlayer.flush();
                                    audioPlayer.stop();
                                    audioPlayer.release();
                                    audioPlayer = null;
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            int id = R.string.lvideo_connection_failed;
                            switch (ret) {
                                case 1:
                                    resultCode = -2;
                                    id = R.string.lvideo_password_error;
                                    break;
                                case 2:
                                    resultCode = -4;
                                    id = R.string.lvideo_user_full;
                                    break;
                                case 3:
                                    resultCode = -3;
                                    id = R.string.lvideo_subcamera_offline;
                                    break;
                                case 7:
                                    resultCode = -5;
                                    id = R.string.lvideo_reject;
                                    break;
                                case 15:
                                    resultCode = -6;
                                    id = R.string.lvideo_access_denied;
                                    break;
                                case 27:
                                    resultCode = -6;
                                    id = R.string.lvideo_access_denied;
                                    break;
                                default:
                                    resultCode = -1;

                            }
                            Log.e("LiveVideoForRoom", "Faield reason0 = " + ret + ". errId = " + id);

                            if (custom_dialog.isShowing() && !isFinishing()) {
                                custom_dialog.dismiss();
                            }




                            videoStatusTextView.setText(id);
                            videoStatusTextView.setVisibility(View.VISIBLE);

                            // On an error reply, OK only clears the loading dialog and shows the
                            // offline status. The activity stays open.
                            md = new MsgDialog(LiveVideoActivityForRoomCamera.this, id, R.string.null_string,
                                    false, R.string.ok, (dialog, which) -> {
                                if (custom_dialog.isShowing() && !isFinishing()) {
                                    custom_dialog.dismiss();
                                }

                                videoStatusTextView.setText(R.string.lvideo_status_offline);
                                videoStatusTextView.setVisibility(View.VISIBLE);

                            });

                            return;
                        } else {

                            Log.i("LiveVideoForRoom", "MODELID == " + modelID);

                            // Reconcile the two model IDs. An unknown cd.model_id (0 or below)
                            // takes modelID, and then a known one is copied back. For example, 0
                            // and 131 both end as 131. If both are 0 or below, neither changes.
                            if (cd.model_id <= 0) {
                                cd.model_id = modelID;
                            }

                            if (cd.model_id > 0) {
                                modelID = cd.model_id;
                            }



                            if (PTZSupportedLevel() > 0) {
                                checkPtzStatusAgagin = true;
                            }


                            // The mic and alarm buttons are shown or hidden together, in both
                            // portrait and landscape layouts.
                            if (cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)) {

                                imic.setVisibility(View.VISIBLE);
                                imic_landspace.setVisibility(View.VISIBLE);

                                ialarm.setVisibility(View.VISIBLE);
                                ialarm_landspace.setVisibility(View.VISIBLE);
                            } else {
                                imic.setVisibility(View.INVISIBLE);
                                imic_landspace.setVisibility(View.INVISIBLE);
                                ialarm.setVisibility(View.INVISIBLE);
                                ialarm_landspace.setVisibility(View.INVISIBLE);


                            }

                            if (cd.model_id == 131 ||
                                    cd.model_id == 133 ||
                                    cd.model_id == 113 ||
                                    cd.model_id == 132 ||
                                    modelID == 141 ||
                                    cd.model_id == 142 ||
                                    cd.model_id == 111) {
                                if (NewHomeListPage.support_temperatur_chart) {

                                    byte temperatureBits = cd.function_bits[1];
                                }
                            } else {
                                // Models outside this list never report temperature support.
                                support_temperature = false;

                            }

                            // Orientation is unlocked only after a successful connect.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);


                            // Streaming type 1 keeps its type and marks audio as supported (0).
                            // The listed models, or any camera reporting a speaker, are forced to
                            // streaming type 0 with audio. All others get -1 and keep their
                            // streaming type.
                            if (1 == cd.streamingType) {
                                audio_supported_state = 0;
                            } else {
                                if (cd.model_id == 101 ||
                                        cd.model_id == 102 ||
                                        cd.model_id == 26 ||
                                        cd.model_id == 26 ||
                                        cd.model_id == 25 ||
                                        cd.model_id == 24 ||
                                        cd.model_id == 23 ||
                                        cd.model_id == 132 ||
                                        cd.model_id == 113 ||
                                        cd.model_id == 114 ||
                                        cd.model_id == 134 ||
                                        cd.model_id == 131 ||
                                        cd.model_id == 133 ||
                                        cd.model_id == 135 ||
                                        cd.model_id == 136 ||
                                        cd.model_id == 151 ||
                                        cd.model_id == 152 ||
                                        cd.model_id == 142 ||
                                        cd.model_id == 141 ||
                                        cd.model_id == 111 ||
                                        cd.model_id == 112 ||
                                        cd.model_id == 121 ||
                                        cd.model_id == 110 ||
                                        cd.model_id == 201 ||
                                        cd.model_id == 221 ||
                                        cd.model_id == 202 ||
                                        cd.model_id == 210) {
                                    audio_supported_state = 0;
                                    cd.streamingType = 0;

                                } else {

                                    if (cd.support_speaker == 1) {
                                        audio_supported_state = 0;
                                        cd.streamingType = 0;
                                    } else {
                                        audio_supported_state = -1;

                                    }

                                }

                            }

                            // Settings are requested only after the streaming type and audio state
                            // are settled.
                            new GetMobileSettingsTask().execute(cd.camId);


                            Log.i("LiveVideoForRoom", "Streaming type === " + cd.streamingType);

                            // Firmware 30605 or newer uses the HTTP upgrade list, and anything
                            // older uses the legacy list in the branch below.
                            if (cd.firmware_version >= 30605) {
                                support_http_auto_upgrade = true;
                            }


                            cd_firmware = (Integer) cd.firmware_version;
                            Log.i("LiveVideoForRoom", "sssss cd_firmware =" + cd_firmware);
                            cd_config_version = (Integer) cd.config_version;





                            if (!support_http_auto_upgrade && CameraList.auto_upgrade_list != null) {

                                //紀錄是否需要自動升級的情況。
                                int current_size = CameraList.auto_upgrade_list.size();


                                // If several entries match the model, the last one wins. With no
                                // match, use_auto_upgrade keeps its earlier value.
                                for (int z = 0; z < current_size; z++) {
                                    if (CameraList.auto_upgrade_list.get(z).auto_upgrade_model == cd.model_id) {
                                        use_auto_upgrade = z;
                                    }
                                }

                                // The size check guards get(). Integer.valueOf throws
                                // NumberFormatException if the version strings are not decimal.
                                if (current_size != 0 && CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version != null) {


                                    gen_firmware = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version);
                                    gen_config_version = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version);
                                    Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd.clientModelID);

                                    // Prompt only if the camera has no recorded upgrade action (0)
                                    // or the recorded one is older than the offered firmware.
                                    if (cd.action_auto_upgrade == 0 || cd.action_auto_upgrade < gen_firmware) {
                                        if (cd.clientModelID != null) {
                                            // Only the first two characters of clientModelID, or
                                            // the only one if it is shorter, are compared with the
                                            // upgrade entry's model.
                                            if (cd.clientModelID.length() < 2) {
                                                cd_clientModelID = cd.clientModelID.substring(0, 1);
                                            } else {
                                                cd_clientModelID = cd.clientModelID.substring(0, 2);

                                            }
                                            gen_clientModeID = CameraList.auto_upgrade_list.get(use_auto_upgrade).clientModelID;
                                            Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd_clientModelID + "cd.clientModelID +" + gen_clientModeID);

                                            if (cd_clientModelID.equals(gen_clientModeID)) {

                                                gen_handler = new Handler();
                                                // The prompt is delayed 2 s. Dialog 3 offers
                                                // firmware, and dialog 4 offers only configuration.
                                                // Firmware 0 is treated as unknown and never prompts
                                                // a firmware upgrade.
                                                gen_handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {


                                                        // With older firmware and an older config,
                                                        // upgrade_syn makes the config follow the firmware.
                                                        // For example, 30500 < 30601 with config 2 < 3 shows
                                                        // dialog 3 and sets upgrade_syn.
                                                        if (cd_firmware < gen_firmware && cd_firmware != 0) {
                                                            if (NewHomeListPage.upgrade_fm_status) {
                                                                if (cd_config_version < gen_config_version) {
                                                                    Log.i("LiveVideoForRoom", " upgrade_syn in first");
                                                                    upgrade_syn = true;
                                                                }
                                                                showDialog(3);
                                                            }
                                                        } else if (cd_firmware == gen_firmware && cd_config_version < gen_config_version) {
                                                            if (NewHomeListPage.upgrade_config_status) {
                                                                showDialog(4);
                                                            }
                                                        } else if (cd_firmware > gen_firmware && cd_config_version < gen_config_version) {

                                                            if (NewHomeListPage.upgrade_config_status) {
                                                                showDialog(4);
                                                            }
                                                        }

                                                        if (NewHomeListPage.Debug_only) {
                                                            Log.i("LiveVideoForRoom", "cd.firmware_version  =" + cd_firmware + "shareData.FW_version = " + gen_firmware + "cd_config_version =" + cd_config_version + "gen_config_version =" + gen_config_version);
                                                        }
                                                    }
                                                }, 2000);

                                                // Remove first so only one connection-info update is
                                                // pending, then restart it after 1 s.
                                                mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                                mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                            }
                                        }
                                    }
                                }

                            } else if (support_http_auto_upgrade && CameraList.auto_upgrade_list_http != null) {


                                int source_size = 0;

                                // Each entry whose model matches the ID prefix sets gen_firmware
                                // and use_auto_upgrade, so the last match wins. Only a newer
                                // version goes on to the source checks.
                                for (int j = 0; j < CameraList.auto_upgrade_list_http.size(); j++) {
                                    if (cd.clientModelID != null) {
                                        if (cd.clientModelID.length() < 2) {
                                            cd_clientModelID = cd.clientModelID.substring(0, 1);
                                        } else {
                                            cd_clientModelID = cd.clientModelID.substring(0, 2);

                                        }
                                        gen_clientModeID = CameraList.auto_upgrade_list_http.get(j).model;

                                        if (cd_clientModelID.equals(gen_clientModeID)) {

                                            gen_firmware = CameraList.auto_upgrade_list_http.get(j).version;
                                            use_auto_upgrade = j;


                                            if (gen_firmware > cd_firmware) {

                                                if (CameraList.auto_upgrade_list_http.get(j).source != null) {
                                                    source_size = CameraList.auto_upgrade_list_http.get(j).source.size();
                                                }

                                                // 1 means this camera may upgrade. A non-empty
                                                // devices list replaces it with the result of
                                                // convert_mac_to_camID.
                                                int up_date_model = 1;


                                                if (CameraList.auto_upgrade_list_http.get(j).devices != null && CameraList.auto_upgrade_list_http.get(j).devices.size() > 0) {

                                                    up_date_model = convert_mac_to_camID(CameraList.auto_upgrade_list_http.get(j).devices);

                                                }

                                                for (int k = 0; k < source_size; k++) {


                                                    // A source value of 0 accepts any installed
                                                    // firmware. When the device is eligible, the loop
                                                    // breaks on the first entry either way, so only
                                                    // source.get(0) decides. For example, with source
                                                    // [30500, 30600] and firmware 30600, no upgrade is
                                                    // flagged.
                                                    if (CameraList.auto_upgrade_list_http.get(j).source.get(k) == 0) {  // this is unlimit
                                                        if (1 == up_date_model) {
                                                            //Go ahead update
                                                            use_http_auto_upgrade = true;
                                                            break;
                                                        }

                                                    } else {
                                                        if (1 == up_date_model) {

                                                            if (cd_firmware == CameraList.auto_upgrade_list_http.get(j).source.get(k)) {
                                                                use_http_auto_upgrade = true;

                                                            }
                                                            //Update only the qualified.
                                                            break;
                                                        }


                                                    }
                                                }

                                                // An empty or null source list places no limit on
                                                // the installed firmware.
                                                if (source_size == 0) { //Empty array == unlimit

                                                    if (1 == up_date_model) {
                                                        use_http_auto_upgrade = true;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }


                                // The HTTP path offers only the firmware dialog and does not
                                // compare config versions.
                                if (use_http_auto_upgrade) {

                                    if (cd.action_auto_upgrade == 0 || cd.action_auto_upgrade < gen_firmware) {

                                        gen_handler = new Handler();
                                        gen_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {


                                                if (NewHomeListPage.upgrade_fm_status) {
                                                    showDialog(3);
                                                }


                                            }
                                        }, 2000);

                                        mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                        mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);

                                    }
                                }

                            }


                            // This check runs whenever the legacy list exists, whichever branch
                            // ran above. It reloads both version pairs and skips the
                            // action_auto_upgrade test.
                            if (CameraList.auto_upgrade_list != null) {

                                //紀錄是否需要自動升級的情況。
                                int current_size = CameraList.auto_upgrade_list.size();


                                for (int z = 0; z < current_size; z++) {
                                    if (CameraList.auto_upgrade_list.get(z).auto_upgrade_model == cd.model_id) {
                                        use_auto_upgrade = z;


                                    }
                                }
                                if (current_size != 0 && CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version != null) {

                                    cd_firmware = (Integer) cd.firmware_version;

                                    gen_firmware = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version);
                                    cd_config_version = (Integer) cd.config_version;
                                    gen_config_version = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version);
                                    Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd.clientModelID);

                                    if (cd.clientModelID != null) {
                                        if (cd.clientModelID.length() < 2) {
                                            cd_clientModelID = cd.clientModelID.substring(0, 1);
                                        } else {
                                            cd_clientModelID = cd.clientModelID.substring(0, 2);

                                        }
                                        gen_clientModeID = CameraList.auto_upgrade_list.get(use_auto_upgrade).clientModelID;
                                        Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd_clientModelID + "cd.clientModelID +" + gen_clientModeID);

                                        if (cd_clientModelID.equals(gen_clientModeID)) {

                                            gen_handler = new Handler();
                                            gen_handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (cd_firmware < gen_firmware && cd_firmware != 0) {
                                                        if (NewHomeListPage.upgrade_fm_status) {
                                                            if (cd_config_version < gen_config_version) {
                                                                Log.i("LiveVideoForRoom", " upgrade_syn in first");
                                                                upgrade_syn = true;
                                                            }
                                                            showDialog(3);
                                                        }
                                                    } else if (cd_firmware == gen_firmware && cd_config_version < gen_config_version) {
                                                        if (NewHomeListPage.upgrade_config_status) {
                                                            showDialog(4);
                                                        }
                                                    } else if (cd_firmware > gen_firmware && cd_config_version < gen_config_version) {

                                                        if (NewHomeListPage.upgrade_config_status) {
                                                            showDialog(4);
                                                        }
                                                    }

                                                    if (NewHomeListPage.Debug_only) {
                                                        Log.i("LiveVideoForRoom", "cd.firmware_version  =" + cd_firmware + "MCamView.FW_version = " + gen_firmware + "cd_config_version =" + cd_config_version + "gen_config_version =" + gen_config_version);
                                                    }
                                                }
                                            }, 2000);

                                            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                        }
                                    }
                                }
                            }


                        }
                    } else {
                        // A null reply means no answer at all. The dialog is built only once per
                        // activity, and OK ends the session and finishes with resultCode 0,
                        // returning zwave_control_Camera.
                        if (md == null) {
                            md = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error,
                                    R.string.lvideo_connection_failed, false, R.string.ok,
                                    new AlertCustomDialog.positiveClick() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stop listening and set both end flags before
                                            // finish() so nothing keeps acting on this session.
                                            unRegisterUpdateListener();
                                            end_6666 = true;
                                            end = true;
                                            dialog.dismiss();
                                            resultCode = 0;
                                            audioPlayStarted = false;
                                            start_rendering = false;
                                            bundle = new Bundle();
                                            intent = new Intent();
                                            bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                                            intent.putExtras(bundle);
                                            setResult(resultCode, intent);
                                            finish();
                                        }
                                    });

                            if (!isFinishing() && md != null) {
                                if (custom_dialog.isShowing() && !isFinishing()) {
                                    custom_dialog.dismiss();
                                }

                                videoStatusTextView.setText(R.string.lvideo_status_offline);
                                videoStatusTextView.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                }

            } else {


                // A stale or cancelled task only tears down the listener and marks the session
                // ended. It does not touch dialogs or the status text.
                unRegisterUpdateListener();
                end_6666 = true;
                end = true;


                return;
            }

        }
    }

    /**
     * Posts the delayed upgrade prompt.
     */
    Handler gen_handler;

    String cd_clientModelID, gen_clientModeID;

    /**
     * Index into the legacy or HTTP upgrade list, depending on which branch set it last.
     */
    int use_auto_upgrade = 0;
}
