/*
 * Exposes Z-Wave devices attached to saved cameras as Android device controls, talking to each
 * camera through TLV get and set requests. Discovery queries every Z-Wave-capable camera that has
 * stored credentials. It turns each supported command class into a stateless control whose ID
 * joins the camera ID, a kind separator and the node ID. createPublisherFor parses those IDs back,
 * fetches live status per node and pushes stateful controls into a shared replay processor.
 * performControlAction pushes its optimistic and corrective updates into that same processor, so
 * createPublisherFor must run first: it creates the processor and the retry list that the other
 * paths write to.
 */
package com.cydenex.newFeatures;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.controls.Control;
import android.service.controls.ControlsProviderService;
import android.service.controls.actions.BooleanAction;
import android.service.controls.actions.CommandAction;
import android.service.controls.actions.ControlAction;
import android.service.controls.actions.FloatAction;
import android.service.controls.templates.ControlButton;
import android.service.controls.templates.RangeTemplate;
import android.service.controls.templates.StatelessTemplate;
import android.service.controls.templates.ToggleTemplate;
import android.util.Log;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.NewRequest.CallbackI;
import com.cydenex.NewRequest.GetAnySettingsRequest;
import com.cydenex.NewRequest.SetAnySettingsRequest;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.ReplayProcessor;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Flow;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.reactivestreams.FlowAdapters;

/**
 * Control IDs carry all routing state: the separator inside an ID tells every method which kind of
 * node it names, so no map from ID to device is kept in memory.
 */
public class DeviceControllerService extends ControlsProviderService {
    /**
     * Separator for binary switch IDs, e.g. camera "CAM1" and node 5 give "CAM1-!-5". It does not
     * occur inside "-!!-", so checking it first never captures multilevel IDs.
     */
    private final String splitDeviceString = "-!-";
    /**
     * Separator for multilevel switch IDs, e.g. "CAM1-!!-5".
     */
    private final String multiLevelString = "-!!-";
    /**
     * Separator for temperature sensor IDs; "-//-" does not contain it, so luminance IDs never
     * match a check for this one.
     */
    private final String temperatureString = "-/-";
    /**
     * Separator for luminance sensor IDs, e.g. "CAM1-//-5".
     */
    private final String luminanceString = "-//-";
    /**
     * Structure name shared by every control built here, so the system groups them together.
     */
    private final String deviceControlString = "Device control";

    /**
     * Sink for all stateful control updates. It is created fresh by each createPublisherFor call
     * and written by the status callbacks and by performControlAction. As a replay processor it
     * hands every earlier update to a subscriber that attaches late.
     */
    private ReplayProcessor updatePublisher;
    /**
     * IDs whose status request already failed once; a second failure for a listed ID yields a
     * "Sync failed" control instead of another retry. The list is reset only when
     * createPublisherFor runs again.
     */
    private ArrayList<String> resendList;
    

    /**
     * Nothing to set up here; the processor and the retry list are created in createPublisherFor.
     */
    public DeviceControllerService() {
    }

    /**
     * Discovers all controls: runs the blocking work on an IO thread, waits for the camera
     * replies, then emits each collected control on the main thread.
     */
    @Override
    public Flow.Publisher createPublisherForAllAvailable() {
        // Captured so the callbacks inside the lambda can build PendingIntents and read string
        // resources from the service.
        Context context = this;

        // The single "Any Camera" item only triggers the map step once; its value is never read.
        return FlowAdapters.toFlowPublisher(
                Flowable.just("Any Camera")
                        .subscribeOn(Schedulers.io())
                        .map(data -> {
                            // Opened on the IO thread that runs this map and closed at the end of
                            // it, after the wait.
                            Realm realm = Realm.getDefaultInstance();
                            ArrayList<Control> controlData = new ArrayList<>();
                            // One request body, reused for every camera, asking for TLV types 207
                            // and 240; the replies of both types are parsed as device info below.
                            TLVArray list = new TLVArray();
                            list.add(new TLV(207, 0, TLV.VERSION.TWO));
                            list.add(new TLV(240, 0, TLV.VERSION.TWO));
                            // Index 1 counts requests sent and index 0 counts replies or errors
                            // received; an array lets the anonymous callbacks change them. If no
                            // camera qualifies, both stay 0 and the wait below ends at once.
                            final int[] response = {0, 0};

                            for (CameraInfo info :
                                    realm.where(CameraInfo.class).findAll()) {
                                // Only cameras whose function bits report Z-Wave support and that
                                // have a saved account and password are queried.
                                if (CameraUtils.isSupportZwaveFunction(info.getFunction_bits()) && info.getSave_account() != null && info.getSave_password() != null) {
                                    // Counted before execute, so the number of requests is known
                                    // before any reply can bump index 0.
                                    response[1]++;
                                    String camID = info.getCamId();
                                    // The request runs asynchronously; its callback fills
                                    // controlData and bumps the reply counter.
                                    new GetAnySettingsRequest(info.getCamId(), info.getSave_account(), info.getSave_password()).setTLVBuffer(list.toByteArray()).execute(new CallbackI() {
                                        @Override
                                        public void onFinish(Object result) {
                                            // A result that is not a TLVArray adds no controls but
                                            // still counts as a reply below.
                                            if (result instanceof TLVArray) {

                                                // Each TLV of a matching type is parsed into its own
                                                // DeviceInfo; TLVs of other types in the reply are
                                                // skipped.
                                                for (TLV tlv :
                                                        (TLVArray) result) {
                                                    if(tlv.getType() == 207 || tlv.getType() == 240){
                                                        DeviceInfo info = new DeviceInfo();
                                                        // A node yields one control per supported command
                                                        // class, so a node with both a switch class and a
                                                        // temperature sensor appears twice, with different
                                                        // IDs.
                                                        info.parseData(tlv.getBuffer());
                                                        // Z-Wave command classes: 0x25 binary switch, 0x31 multilevel sensor (0x01 temperature, 0x03 luminance), 0x26 multilevel switch
                                                        for (CmdClassInfo cmdInfo :
                                                                info.getCmdClassList()) {
                                                            // Binary switch: the ID uses splitDeviceString. The
                                                            // PendingIntent request code is node ID plus class,
                                                            // e.g. node 5 gives 5 + 0x25 = 42, so different
                                                            // classes of one node get distinct intents.
                                                            if(cmdInfo.getCmd_class() == 0x25){
                                                                Intent intent = new Intent();
                                                                PendingIntent pi = PendingIntent.getActivity(context, info.getNode_id() + cmdInfo.getCmd_class(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                                // Discovery only builds stateless controls; live
                                                                // state arrives later through createPublisherFor.
                                                                Control control = new Control.StatelessBuilder(camID + splitDeviceString + info.getNode_id(), pi)
                                                                        .setTitle(info.getNode_name() + parseDeviceConnectionToString(info, context))
                                                                        .setSubtitle(camID)
                                                                        .setStructure(deviceControlString)
                                                                        .setDeviceType(15)
                                                                        .build();
                                                                controlData.add(control);
                                                            }else if(cmdInfo.getCmd_class() == 0x31 && cmdInfo.getParameters()[0] == 0x01 ){
                                                                Intent intent = new Intent();
                                                                PendingIntent pi = PendingIntent.getActivity(context, info.getNode_id() + cmdInfo.getCmd_class(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                                // Title example: name "Hall", reading "23.5 °C" and
                                                                // no idle suffix give "Hall#23.5 °C ".
                                                                Control control = new Control.StatelessBuilder(camID + temperatureString + info.getNode_id(), pi)
                                                                        .setTitle(info.getNode_name() + "#"+parseSensorValueToString(cmdInfo)+" " + parseDeviceConnectionToString(info, context))
                                                                        .setSubtitle(camID)
                                                                        .setStructure(deviceControlString)
                                                                        .setDeviceType(-6)
                                                                        .build();
                                                                controlData.add(control);
                                                            }else if(cmdInfo.getCmd_class() == 0x31 && cmdInfo.getParameters()[0] == 0x03 ){
                                                                Intent intent = new Intent();
                                                                PendingIntent pi = PendingIntent.getActivity(context, info.getNode_id() + cmdInfo.getCmd_class(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                                Control control = new Control.StatelessBuilder(camID + luminanceString + info.getNode_id(), pi)
                                                                        .setTitle(info.getNode_name() + "#"+parseSensorValueToString(cmdInfo)+" " + parseDeviceConnectionToString(info, context))
                                                                        .setSubtitle(camID)
                                                                        .setStructure(deviceControlString)
                                                                        .setDeviceType(-6)
                                                                        .build();
                                                                controlData.add(control);
                                                            }else if(cmdInfo.getCmd_class() == 0x26){
                                                                Intent intent = new Intent();
                                                                PendingIntent pi = PendingIntent.getActivity(context, info.getNode_id() + cmdInfo.getCmd_class(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                                Control control = new Control.StatelessBuilder(camID + multiLevelString + info.getNode_id(), pi)
                                                                        .setTitle(info.getNode_name() + "#multiLevel "+ parseDeviceConnectionToString(info, context))
                                                                        .setSubtitle(camID)
                                                                        .setStructure(deviceControlString)
                                                                        .setDeviceType(13)
                                                                        .build();
                                                                controlData.add(control);
                                                            }

                                                        }

                                                    }
                                                }

                                            }

                                            // Counted whether or not the result held any devices,
                                            // so the wait loop can finish.
                                            response[0]++;
                                        }

                                        @Override
                                        public void onError(String errorMessage) {
                                            // A failed camera still counts as answered; its
                                            // devices are simply absent from the list.
                                            response[0]++;
                                        }
                                    });
                                }
                            }

                            // Wait for each camera to respond, at most 10 seconds.
                            long start = System.currentTimeMillis();

                            // Elapsed time is truncated to whole seconds, so the loop stops once
                            // 10 full seconds pass; e.g. 9999 ms converts to 9 and keeps waiting.
                            // The 100 ms sleep polls the counters set by the callbacks.
                            while (response[0] != response[1] && TimeUnit.SECONDS.convert(System.currentTimeMillis() - start, TimeUnit.MILLISECONDS) < 10.0f) {
                                Log.d("JordanTest","createPublisherForAllAvailable: wait data response[0]:" + response[0] + ", response[1]:" + response[1] );
                                Thread.sleep(100);
                            }
                            // Closed on the same thread that opened it, which Realm requires.
                            realm.close();

                            Log.d("JordanTest","createPublisherForAllAvailable: parse done list size:" + controlData.size() );

                            // The list goes to flatMap, which emits its controls one at a time on
                            // the main thread.
                            return controlData;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(list -> Flowable.fromIterable(list)));

    }

    /**
     * Builds the idle suffix for a title from the node's inactive hours, shifted down by one. Only
     * shifted values 2 to 23, or 249 and up, produce text; every other value gives an empty
     * string.
     */
    private String parseDeviceConnectionToString(DeviceInfo info, Context context) {
        // Example: inactive_hours 5 gives hour 4, which passes the check below and shows the idle
        // text with 4; inactive_hours 1, 2 or 25 to 249 give no suffix.
        int hour = info.getInactive_hours() -1;
        // Hours 24 to 248 fall outside both ranges and return the empty string.
        if(2 <= hour && (24 > hour || 249 <= hour)){
            if(hour < 249){
                // Hours 2 to 23: the count is placed between the zwave_idle and zwave_inactive_hr
                // strings, inside parentheses.
                return "(" + (context.getString(R.string.zwave_idle) +" "+hour + " " + context.getString(R.string.zwave_inactive_hr)) + ")";
            }else{
                // Hours 249 and above share one fixed message instead of a count.
                return "(" + context.getString(R.string.zwave_inactive_254hr) + ")";
            }
        }
        return "";
    }

    /**
     * Called with the IDs the user has added; each parsable ID starts a status request whose reply
     * is pushed into the new publisher.
     */
    @Override
    public Flow.Publisher<Control> createPublisherFor(List<String> controlIds) {
        Context context = this;
        // Replaces any earlier processor and retry list, so callbacks from a previous call now
        // write into the new ones.
        updatePublisher = ReplayProcessor.create();
        resendList = new ArrayList<>();
        // Used only for the synchronous camera lookups in this loop and closed before returning.
        Realm realm = Realm.getDefaultInstance();
        for (String id :
                controlIds) {
            // Each branch splits the ID into the camera ID (index 0) and the node number (index
            // 1); parseInt throws if the part after the separator is not a number. IDs containing
            // none of the four separators are ignored.
            if(id.contains(splitDeviceString)){
                String camID = id.split(splitDeviceString)[0];
                int nodeID = Integer.parseInt(id.split(splitDeviceString)[1]);
                // A camera no longer in Realm is skipped without output, so its control gets no
                // update.
                CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();
                if(camera != null)
                    getDeviceStatus(context,id , nodeID, camera.getCamId(), camera.getSave_account(), camera.getSave_password());

            }else if(id.contains(temperatureString)){
                // Same parsing for temperature IDs; getDeviceStatus later reads the separator
                // still inside the ID to pick the sensor class.
                String camID = id.split(temperatureString)[0];
                int nodeID = Integer.parseInt(id.split(temperatureString)[1]);
                CameraInfo camera =realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();
                if(camera != null)
                    getDeviceStatus(context,id , nodeID, camera.getCamId(), camera.getSave_account(), camera.getSave_password());

            }else if(id.contains(luminanceString)){
                // Same parsing for luminance IDs.
                String camID = id.split(luminanceString)[0];
                int nodeID = Integer.parseInt(id.split(luminanceString)[1]);
                CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();
                if(camera != null)
                    getDeviceStatus(context,id , nodeID, camera.getCamId(), camera.getSave_account(), camera.getSave_password());

            }else if(id.contains(multiLevelString)){
                // Same parsing for multilevel IDs.
                String camID = id.split(multiLevelString)[0];
                int nodeID = Integer.parseInt(id.split(multiLevelString)[1]);
                CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();
                if(camera != null)
                    getDeviceStatus(context,id , nodeID, camera.getCamId(), camera.getSave_account(), camera.getSave_password());
            }

        }
        // Credentials were already passed on as strings, so closing here does not affect the
        // pending requests.
        realm.close();

        // Adapts the RxJava processor to the java.util.concurrent.Flow publisher that the controls
        // API expects.
        return FlowAdapters.toFlowPublisher(updatePublisher);
    }

    /**
     * Fetches one node's info (TLV 211 carrying the node ID) and emits a stateful control matching
     * the ID's kind. On a null reply or an error it retries once, then reports a sync failure
     * using the node cached in Realm.
     */
    private void getDeviceStatus(Context context, String controlId, int nodeID, String camID, String account, String password) {
        TLVArray list = new TLVArray();
        list.add(new TLV(211,nodeID, TLV.VERSION.TWO));
        new GetAnySettingsRequest(camID,account,password).setTLVBuffer(list.toByteArray()).execute(new CallbackI() {
            @Override
            public void onFinish(Object result) {

                // Three outcomes: a usable reply, the "Account incorrect" message, and null, which
                // goes to the retry path.
                if(result != null && !result.toString().equalsIgnoreCase("Account incorrect")){
                    Log.d("JordanTest",String.format("\nGet %s message: %s\n", camID, result));
                    if (result instanceof TLVArray) {
                        for (TLV tlv :
                                (TLVArray) result) {
                            // Only the first TLV of type 211 is examined; every path inside it
                            // ends with a return.
                            if(tlv.getType() == 211) {
                                DeviceInfo info = new DeviceInfo();
                                info.parseData(tlv.getBuffer());

                                // A node ID of 0 means the camera no longer has this node, so
                                // nothing is emitted.
                                if(info.getNode_id() >0) { //Exist in camera
                                    for (CmdClassInfo cmdInfo :
                                            info.getCmdClassList()) {
                                        // The separator in controlId must match the class, so a
                                        // switch ID ignores the sensor classes of the same node.
                                        if (controlId.contains(splitDeviceString) && cmdInfo.getCmd_class() == 0x25) {
                                            // Any nonzero level counts as on, e.g. 0xFF gives 255
                                            // and shows the power_on text; the mask keeps bytes
                                            // above 0x7F from turning negative.
                                            int status = cmdInfo.getParameters()[0] & 0xFF;

                                            Intent intent = new Intent();
                                            // Request code node ID plus class, the same value
                                            // discovery used for this control.
                                            PendingIntent pi = PendingIntent.getActivity(context, nodeID + 0x25, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            Control control = new Control.StatefulBuilder(controlId, pi)
                                                    .setTitle(info.getNode_name() + parseDeviceConnectionToString(info, context))
                                                    .setSubtitle(camID)
                                                    .setStructure(deviceControlString)
                                                    .setDeviceType(15)
                                                    .setStatus(Control.STATUS_OK)
                                                    .setStatusText(status > 0 ? context.getString(R.string.power_on) : context.getString(R.string.power_off))
                                                    .setControlTemplate(new ToggleTemplate(controlId, new ControlButton(status > 0, status > 0 ? context.getString(R.string.power_on) : context.getString(R.string.power_off)))).build();


                                            // Returns at the first switch class found, so a node
                                            // listing it twice still yields one update.
                                            updatePublisher.onNext(control);
                                            return;

                                        } else if (controlId.contains(temperatureString) && cmdInfo.getCmd_class() == 0x31 && cmdInfo.getParameters()[0] == 0x01) {

                                            // Sensor controls use a stateless template, so the
                                            // reading appears in the status text with no toggle.
                                            Intent intent = new Intent();
                                            PendingIntent pi = PendingIntent.getActivity(context, nodeID + 0x31, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            Control control = new Control.StatefulBuilder(controlId, pi)
                                                    .setTitle(info.getNode_name() + parseDeviceConnectionToString(info, context))
                                                    .setSubtitle(camID)
                                                    .setStructure(deviceControlString)
                                                    .setDeviceType(-6)
                                                    .setStatus(Control.STATUS_OK)
                                                    .setStatusText(parseSensorValueToString(cmdInfo))
                                                    .setControlTemplate(new StatelessTemplate(controlId)).build();

                                            // No return here, but the return after the loop ends
                                            // the callback anyway.
                                            updatePublisher.onNext(control);

                                        } else if (controlId.contains(luminanceString) && cmdInfo.getCmd_class() == 0x31 && cmdInfo.getParameters()[0] == 0x03) {
                                            Intent intent = new Intent();
                                            PendingIntent pi = PendingIntent.getActivity(context, nodeID + 0x31, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            Control control = new Control.StatefulBuilder(controlId, pi)
                                                    .setTitle(info.getNode_name() + parseDeviceConnectionToString(info, context))
                                                    .setSubtitle(camID)
                                                    .setStructure(deviceControlString)
                                                    .setDeviceType(-6)
                                                    .setStatus(Control.STATUS_OK)
                                                    .setStatusText(parseSensorValueToString(cmdInfo))
                                                    .setControlTemplate(new StatelessTemplate(controlId)).build();

                                            updatePublisher.onNext(control);

                                        } else if (controlId.contains(multiLevelString) && cmdInfo.getCmd_class() == 0x26) {
                                            // Level byte read as unsigned, e.g. 0xFF becomes 255.
                                            int status = cmdInfo.getParameters()[0] & 0xFF;
                                            // Values of 99 and above display as 100 so the range
                                            // can reach its end; e.g. 99 and 255 both show 100%.
                                            status = status >= 99 ? 100 : status;

                                            Intent intent = new Intent();
                                            PendingIntent pi = PendingIntent.getActivity(context, nodeID + 0x26, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            // Status text joins the on/off text, a bullet and the
                                            // percent, e.g. level 40 gives the power_on text
                                            // followed by "•40%". The range runs from 0 to 100 in
                                            // steps of 10.
                                            Control control = new Control.StatefulBuilder(controlId, pi)
                                                    .setTitle(info.getNode_name() + parseDeviceConnectionToString(info, context))
                                                    .setSubtitle(camID)
                                                    .setStructure(deviceControlString)
                                                    .setDeviceType(13)
                                                    .setStatus(Control.STATUS_OK)
                                                    .setStatusText((status > 0 ? context.getString(R.string.power_on) : context.getString(R.string.power_off)) + String.format("•%d", status) + "%")
                                                    .setControlTemplate(new RangeTemplate(controlId, 0f, 100f, status, 10f, ""))
                                                    .build();

                                            updatePublisher.onNext(control);
                                            return;

                                        }
                                    }
                                }
                                // Only the first device info entry is used.
                                return;
                            }
                        }
                    }

                }else if(result != null && result.toString().equalsIgnoreCase("Account incorrect")){

                    // A credentials error is only logged; the control keeps whatever it last
                    // showed.
                    Log.e("JordanTest",String.format("\nGet %s message: %s\n", camID, result));

                }else{
                    // Second failure for this ID: build an error control from the node cached in
                    // Realm instead of retrying.
                    if(resendList.contains(controlId)){
                        Intent intent = new Intent();
                        // The request code here is the bare node ID, unlike the node ID plus class
                        // used on success.
                        PendingIntent pi = PendingIntent.getActivity(context, nodeID , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // A fresh instance is needed because this callback runs after
                        // createPublisherFor has closed its own.
                        Realm realm = Realm.getDefaultInstance();
                        CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();

                        if(camInfo != null){
                            // Looks up the cached node by node_id in the camera's device list; if
                            // it is gone, nothing is emitted.
                            DeviceInfo info = camInfo.getDeviceInfoList().where().equalTo("node_id",nodeID).findFirst();
                            if(info != null){
                                Control control =  new Control.StatefulBuilder(controlId, pi)
                                        .setTitle(info.getNode_name())
                                        .setSubtitle(camID)
                                        .setStructure(deviceControlString)
                                        .setDeviceType(0)
                                        .setStatus(Control.STATUS_ERROR)
                                        .setStatusText("Sync failed").build();
                                updatePublisher.onNext(control);

                            }
                        }
                        realm.close();
                        Log.d("JordanTest","onFinish: has resend but cannot get response...");
                    }else{
                        // Retry once before reporting the failure.
                        resendList.add(controlId);
                        // The retry sends the same request again; if it fails too, it lands in the
                        // branch above because the ID is now listed.
                        getDeviceStatus(context, controlId, nodeID, camID, account, password);
                    }

                    // Logged both when a retry is started and when the final failure is reported.
                    Log.e("JordanTest",String.format("\nGet %s message: %s\n", camID, "NULL"));
                }

            }

            @Override
            public void onError(String s) {
                Log.e("JordanTest",String.format("\nGet %s onError message: %s\n", camID, s));
                // Same once-only retry as the null-result path, here triggered by a transport
                // error.
                if(resendList.contains(controlId)){
                    Intent intent = new Intent();
                    PendingIntent pi = PendingIntent.getActivity(context, nodeID , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Realm realm = Realm.getDefaultInstance();
                    CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();

                    if(camInfo != null){
                        DeviceInfo info = camInfo.getDeviceInfoList().where().equalTo("node_id",nodeID).findFirst();
                        if(info != null){
                            Control control =  new Control.StatefulBuilder(controlId, pi)
                                    .setTitle(info.getNode_name())
                                    .setSubtitle(camID)
                                    .setStructure(deviceControlString)
                                    .setDeviceType(0)
                                    .setStatus(Control.STATUS_ERROR)
                                    .setStatusText("Sync failed").build();
                            updatePublisher.onNext(control);

                        }
                    }
                    realm.close();
                    Log.d("JordanTest","onError: has resend but cannot get response...");
                }else{
                    resendList.add(controlId);
                    getDeviceStatus(context, controlId, nodeID, camID, account, password);
                }
            }
        });
    }

    /**
     * Decodes a multilevel sensor reading: byte 1 packs precision (bits 7-5), scale (bits 4-3) and
     * size (bits 2-0), and the value starts at byte 2, read big-endian by ByteBuffer's default
     * order.
     */
    private String parseSensorValueToString(CmdClassInfo cmdInfo) {
        int precision, scale, size;
        byte value =cmdInfo.getParameters()[1];
        // The shift sign-extends a negative byte, but the mask keeps only the three wanted bits.
        // Example: 0x22 gives precision 1, scale 0 and size 2.
        precision = (value >> 5) & 0x07;
        scale = (value >> 3) & 0x03;
        size = value & 0x07;
        // Takes the bytes from index 2 up to but excluding the last one; for a 6-byte array with
        // size 2 that is indices 2 to 4, of which getShort reads the first two.
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(cmdInfo.getParameters(), 2, cmdInfo.getParameters().length -1 ));
        int data = 0;
        // Sizes 4 and 2 read a signed int or short; any other size reads one signed byte, so
        // readings can be negative.
        if( size == 4) {
            data = buffer.getInt();
        }else if(size == 2){
            data = buffer.getShort();
        }else{
            data = buffer.get();
        }
        // Precision places the decimal point, e.g. raw 235 with precision 1 becomes 23.5;
        // precision 0 keeps the integer as a double.
        double tempIndicator = precision != 0 ? data / Math.pow(10, precision) : data;

        // Byte 0 selects the sensor kind, the same byte the discovery checks compare against 0x01
        // and 0x03.
        switch ((cmdInfo.getParameters()[0] & 0xFF)) {
            case 0x01: //Temperature
                // Readings below -50 are replaced with 0; the check runs before any unit
                // conversion.
                tempIndicator = tempIndicator >= -50 ? tempIndicator : 0;
                // Scale 0 prints the double as it is, e.g. 23.5 gives "23.5 °C" and 20 gives "20.0
                // °C".
                if (scale == 0)
                    return tempIndicator + " °C";
                else {
                    // Any other scale is fed to TemperatureConverter tagged as Fahrenheit, and its
                    // toCelsius result is what gets shown.
                    TemperatureConverter converter = new TemperatureConverter(tempIndicator, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                    tempIndicator = converter.toCelsius();
                    // At most one decimal place and no trailing zero, e.g. 22.78 gives "22.8" and
                    // 22.0 gives "22".
                    DecimalFormat df = new DecimalFormat("###.#");
                    return df.format(tempIndicator) + " °C";
                }
            case 0x03: //Luminance
                // Scale 0 is labeled as a percent, any other scale as lux.
                if (scale == 0)
                    return tempIndicator + " %";
                else
                    return tempIndicator + " Lux";
            default:
                // Other sensor kinds show the bare number with no unit.
                return tempIndicator + "";
        }
    }

    /**
     * Handles a user action by its type: a BooleanAction toggles a binary switch, a CommandAction
     * re-reads a sensor, and a FloatAction sets a multilevel level. Action types or IDs matching
     * none of these leave the consumer without a response.
     */
    @Override
    public void performControlAction(String controlId, ControlAction action, Consumer<Integer> consumer) {

        Log.d("JordanTest","performControlAction controlId:" + controlId+", action type:" + action.getActionType());

        // The empty intent below serves every PendingIntent built directly in this method; the
        // callbacks build their own.
        Context context = this;
        Intent intent = new Intent();

        // The switch path answers optimistically: it reports RESPONSE_OK and shows the new state
        // before the camera replies, then corrects the control if the set request fails.
        if(action instanceof BooleanAction){
            if(controlId.contains(splitDeviceString)){
                // Node ID is parsed from the part after the separator; here the request code is
                // the bare node ID.
                int nodeId = Integer.parseInt(controlId.split(splitDeviceString)[1]);
                PendingIntent pi = PendingIntent.getActivity(context, nodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                BooleanAction todoAction = (BooleanAction) action;
                Log.d("JordanTest","performControlAction todoAction:" + todoAction.getNewState());
                Realm realm = Realm.getDefaultInstance();
                String camID = controlId.split(splitDeviceString)[0];
                // The camera and node lookups must both succeed; each miss reports RESPONSE_FAIL
                // with an "Unknown device" control.
                CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();

                if(camInfo != null){
                    DeviceInfo info = camInfo.getDeviceInfoList().where().equalTo("node_id", nodeId).findFirst();
                    if(info != null) {
                        // Copied into a plain String because the Realm is closed at the end of
                        // this branch while the callbacks still need the name.
                        String nodeName = info.getNode_name();

                        // Sent before the set request finishes; a later failure calls the consumer
                        // again with RESPONSE_FAIL.
                        consumer.accept(ControlAction.RESPONSE_OK);

                        updatePublisher.onNext(
                                new Control.StatefulBuilder(controlId, pi)
                                        .setTitle(nodeName)
                                        .setSubtitle(camID)
                                        .setStructure(deviceControlString)
                                        .setDeviceType(15)
                                        .setStatus(Control.STATUS_OK)
                                        .setStatusText(todoAction.getNewState() ? context.getString(R.string.power_on) : context.getString(R.string.power_off))
                                        .setControlTemplate(new ToggleTemplate(controlId, new ControlButton(todoAction.getNewState(), todoAction.getNewState() ? context.getString(R.string.power_on) : context.getString(R.string.power_off))))
                                        .build()
                        );

                        TLVArray list = new TLVArray();
                        // Set request body: the node ID cast to one byte (only its low 8 bits
                        // kept), the fixed bytes 0x03, 0x25 and 0x01, then 0xFF for on or 0x00 for
                        // off.
                        list.add(new TLV(202, new byte[]{(byte) nodeId, 0x03, 0x25, 0x01, todoAction.getNewState() ? (byte) 0xFF: 0x00}, TLV.VERSION.TWO));
                        // Credentials are read now, while the Realm object is still open.
                        String account = camInfo.getSave_account();
                        String password = camInfo.getSave_password();

                        new SetAnySettingsRequest(camID, account, password).setTLVBuffer(list.toByteArray()).execute(new CallbackI() {
                            @Override
                            public void onFinish(Object result) {
                                Log.d("JordanTest","SetAnySettingsRequest onFinish result: " + result);
                                // Success needs no update, since the new state is already shown.
                                if(result != null && result.toString().equalsIgnoreCase("Success")){

                                }else if(result != null && result.toString().equalsIgnoreCase("Account incorrect")){
                                    // A credentials error keeps the requested state on the toggle
                                    // but marks the control as an error with a message.
                                    consumer.accept(ControlAction.RESPONSE_FAIL);

                                    Control control = new Control.StatefulBuilder(controlId, pi)
                                            .setTitle(nodeName)
                                            .setSubtitle(camID)
                                            .setStructure(deviceControlString)
                                            .setDeviceType(15)
                                            .setStatus(Control.STATUS_ERROR)
                                            .setStatusText("Account or password error, please check the gateway information from application")
                                            .setControlTemplate(new ToggleTemplate(controlId, new ControlButton(todoAction.getNewState(), todoAction.getNewState() ? context.getString(R.string.power_on) : context.getString(R.string.power_off))))
                                            .build();

                                    updatePublisher.onNext(control);
                                }else{
                                    // Revert the switch to its previous state.
                                    consumer.accept(ControlAction.RESPONSE_FAIL);

                                    // Shows the opposite of the requested state, the state before
                                    // the tap, with an error status.
                                    Control control = new Control.StatefulBuilder(controlId, pi)
                                            .setTitle(nodeName)
                                            .setSubtitle(camID)
                                            .setStructure(deviceControlString)
                                            .setDeviceType(15)
                                            .setStatus(Control.STATUS_ERROR)
                                            .setStatusText(!todoAction.getNewState() ?  context.getString(R.string.power_on) : context.getString(R.string.power_off))
                                            .setControlTemplate(new ToggleTemplate(controlId, new ControlButton(!todoAction.getNewState(), !todoAction.getNewState() ? context.getString(R.string.power_on) : context.getString(R.string.power_off))))
                                            .build();

                                    updatePublisher.onNext(control);
                                }
                            }

                            @Override
                            public void onError(String s) {
                                // A transport error also restores the previous state, here with an
                                // OK status.
                                consumer.accept(ControlAction.RESPONSE_FAIL);

                                Control control = new Control.StatefulBuilder(controlId, pi)
                                        .setTitle(nodeName)
                                        .setSubtitle(camID)
                                        .setStructure(deviceControlString)
                                        .setDeviceType(15)
                                        .setStatus(Control.STATUS_OK)
                                        .setStatusText(!todoAction.getNewState() ? context.getString(R.string.power_on) : context.getString(R.string.power_off))
                                        .setControlTemplate(new ToggleTemplate(controlId, new ControlButton(!todoAction.getNewState(),  !todoAction.getNewState() ? context.getString(R.string.power_on) : context.getString(R.string.power_off))))
                                        .build();

                                updatePublisher.onNext(control);
                            }
                        });
                    }else{
                        // The node is not in the camera's cached device list.
                        consumer.accept(ControlAction.RESPONSE_FAIL);
                        Control control = new Control.StatefulBuilder(controlId, pi)
                                .setTitle("Unknown device")
                                .setSubtitle(camID)
                                .setStructure(deviceControlString)
                                .setDeviceType(15)
                                .setStatus(Control.STATUS_ERROR)
                                .setStatusText("Could not get device information, please check from application.")
                                .build();

                        updatePublisher.onNext(control);

                    }

                }else{
                    // The camera ID taken from the control is not in Realm.
                    consumer.accept(ControlAction.RESPONSE_FAIL);
                    Control control = new Control.StatefulBuilder(controlId, pi)
                            .setTitle("Unknown device")
                            .setSubtitle(camID)
                            .setStructure(deviceControlString)
                            .setDeviceType(15)
                            .setStatus(Control.STATUS_ERROR)
                            .setStatusText("Could not get gateway information, please check from application.")
                            .build();

                    updatePublisher.onNext(control);

                }
                // Closed after every Realm read in this branch; the callbacks use only the copied
                // strings and IDs.
                realm.close();
            }
        }else if(action instanceof CommandAction){
            // Temperature refresh: re-reads the node and, on a match, emits the new reading and
            // answers RESPONSE_OK.
            if(controlId.contains(temperatureString)){
                String nodeString = controlId.split(temperatureString)[1];
                String camID = controlId.split(temperatureString)[0];

                Realm realm = Realm.getDefaultInstance();
                CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();

                if(camInfo != null) {
                    int nodeId = Integer.parseInt(nodeString);
                    PendingIntent.getActivity(context, nodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    TLVArray list = new TLVArray();
                    // Same TLV 211 status query that getDeviceStatus sends.
                    list.add(new TLV(211, nodeId, TLV.VERSION.TWO));
                    String account = camInfo.getSave_account();
                    String password = camInfo.getSave_password();

                    new GetAnySettingsRequest(camID, account, password).setTLVBuffer(list.toByteArray()).execute(new CallbackI() {
                        @Override
                        public void onFinish(Object result) {

                            // Only a usable reply can answer the consumer; the credentials error
                            // and the null case only log, leaving the consumer unanswered.
                            if (result != null && !result.toString().equalsIgnoreCase("Account incorrect")) {
                                Log.d("JordanTest", String.format("\nGet %s message: %s\n", camID, result));
                                if (result instanceof TLVArray) {
                                    for (TLV tlv :
                                            (TLVArray) result) {
                                        if (tlv.getType() == 211) {
                                            DeviceInfo info = new DeviceInfo();
                                            info.parseData(tlv.getBuffer());

                                            if(info.getNode_id() > 0){ //Exist in camera
                                                for (CmdClassInfo cmdInfo :
                                                        info.getCmdClassList()) {
                                                    // Each matching temperature class emits an update
                                                    // and answers the consumer.
                                                    if (controlId.contains(temperatureString) && cmdInfo.getCmd_class() == 0x31 && cmdInfo.getParameters()[0] == 0x01) {

                                                        Intent intent = new Intent();
                                                        PendingIntent pi = PendingIntent.getActivity(context, nodeId + 0x31, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                        Control control = new Control.StatefulBuilder(controlId, pi)
                                                                .setTitle(info.getNode_name() + parseDeviceConnectionToString(info, context))
                                                                .setSubtitle(camID)
                                                                .setStructure(deviceControlString)
                                                                .setDeviceType(-6)
                                                                .setStatus(Control.STATUS_OK)
                                                                .setStatusText(parseSensorValueToString(cmdInfo))
                                                                .setControlTemplate(new StatelessTemplate(controlId)).build();

                                                        updatePublisher.onNext(control);
                                                        consumer.accept(ControlAction.RESPONSE_OK);
                                                    }
                                                }
                                            }
                                            // Only the first type-211 TLV is processed; if it
                                            // holds no matching class, the consumer is not
                                            // answered.
                                            return;
                                        }
                                    }

                                }


                            } else if (result != null && result.toString().equalsIgnoreCase("Account incorrect")) {

                                Log.e("JordanTest", String.format("\nGet %s message: %s\n", camID, result));

                            } else {
                                Log.e("JordanTest", String.format("\nGet %s message: %s\n", camID, "NULL"));
                            }

                        }

                        @Override
                        public void onError(String s) {
                            // Error path: shows an error status built from the node cached in
                            // Realm; if the camera or node is missing, nothing is emitted and the
                            // consumer gets no response.
                            Intent intent = new Intent();
                            PendingIntent pi = PendingIntent.getActivity(context, nodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            // Opened inside the callback because the outer instance has been
                            // closed once the request was sent.
                            Realm realm = Realm.getDefaultInstance();
                            CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();

                            if (camInfo != null) {
                                DeviceInfo info = camInfo.getDeviceInfoList().where().equalTo("node_id", nodeId).findFirst();
                                if (info != null) {
                                    Control control = new Control.StatefulBuilder(controlId, pi)
                                            .setTitle(info.getNode_name())
                                            .setSubtitle(camID)
                                            .setStructure(deviceControlString)
                                            .setDeviceType(-6)
                                            .setStatus(Control.STATUS_ERROR)
                                            .setControlTemplate(new StatelessTemplate(controlId))
                                            .build();

                                    updatePublisher.onNext(control);
                                    consumer.accept(ControlAction.RESPONSE_FAIL);
                                }
                            }
                            realm.close();
                            Log.d("JordanTest", "onError: has resend but cannot get response...");

                        }
                    });

                }
                // Closed right after the request is sent; the callback does not touch the Realm
                // objects read here.
                realm.close();

            }else if(controlId.contains(luminanceString)){

                // Luminance refresh follows the same flow as temperature, matching sensor kind
                // 0x03 instead.
                String nodeString = controlId.split(luminanceString)[1];
                String camID = controlId.split(luminanceString)[0];

                Realm realm = Realm.getDefaultInstance();
                CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();

                if(camInfo != null) {
                    int nodeId = Integer.parseInt(nodeString);
                    PendingIntent.getActivity(context, nodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    TLVArray list = new TLVArray();
                    list.add(new TLV(211, nodeId, TLV.VERSION.TWO));
                    String account = camInfo.getSave_account();
                    String password = camInfo.getSave_password();

                    new GetAnySettingsRequest(camID, account, password).setTLVBuffer(list.toByteArray()).execute(new CallbackI() {
                        @Override
                        public void onFinish(Object result) {
                            if (result != null && !result.toString().equalsIgnoreCase("Account incorrect")) {
                                Log.d("JordanTest", String.format("\nGet %s message: %s\n", camID, result));
                                if (result instanceof TLVArray) {
                                    for (TLV tlv :
                                            (TLVArray) result) {
                                        if (tlv.getType() == 211) {
                                            DeviceInfo info = new DeviceInfo();
                                            info.parseData(tlv.getBuffer());

                                            if(info.getNode_id() > 0){ //Exist in camera
                                                for (CmdClassInfo cmdInfo :
                                                        info.getCmdClassList()) {
                                                    // Each matching luminance class emits an update and
                                                    // answers the consumer with RESPONSE_OK.
                                                    if (controlId.contains(luminanceString) && cmdInfo.getCmd_class() == 0x31 && cmdInfo.getParameters()[0] == 0x03) {
                                                        Intent intent = new Intent();
                                                        PendingIntent pi = PendingIntent.getActivity(context, nodeId + 0x31, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                        Control control = new Control.StatefulBuilder(controlId, pi)
                                                                .setTitle(info.getNode_name() + parseDeviceConnectionToString(info, context))
                                                                .setSubtitle(camID)
                                                                .setStructure(deviceControlString)
                                                                .setDeviceType(-6)
                                                                .setStatus(Control.STATUS_OK)
                                                                .setStatusText(parseSensorValueToString(cmdInfo))
                                                                .setControlTemplate(new StatelessTemplate(controlId)).build();

                                                        updatePublisher.onNext(control);
                                                        consumer.accept(ControlAction.RESPONSE_OK);
                                                    }
                                                }
                                            }
                                            // Only the first type-211 TLV is processed, as in the
                                            // temperature branch.
                                            return;
                                        }
                                    }

                                }


                            } else if (result != null && result.toString().equalsIgnoreCase("Account incorrect")) {

                                Log.e("JordanTest", String.format("\nGet %s message: %s\n", camID, result));

                            } else {
                                Log.e("JordanTest", String.format("\nGet %s message: %s\n", camID, "NULL"));
                            }

                        }

                        @Override
                        public void onError(String s) {
                            // Same error handling as the temperature branch: an error control only
                            // if the node is still cached.
                            Intent intent = new Intent();
                            PendingIntent pi = PendingIntent.getActivity(context, nodeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            Realm realm = Realm.getDefaultInstance();
                            CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();

                            if (camInfo != null) {
                                DeviceInfo info = camInfo.getDeviceInfoList().where().equalTo("node_id", nodeId).findFirst();
                                if (info != null) {
                                    Control control = new Control.StatefulBuilder(controlId, pi)
                                            .setTitle(info.getNode_name())
                                            .setSubtitle(camID)
                                            .setStructure(deviceControlString)
                                            .setDeviceType(-6)
                                            .setStatus(Control.STATUS_ERROR)
                                            .setControlTemplate(new StatelessTemplate(controlId))
                                            .build();

                                    updatePublisher.onNext(control);
                                    consumer.accept(ControlAction.RESPONSE_FAIL);
                                }
                            }
                            realm.close();
                            Log.d("JordanTest", "onError: has resend but cannot get response...");

                        }
                    });

                }
                // Closed after the request has its credentials copied out as strings.
                realm.close();

            }


        }else if(action instanceof FloatAction){
            // Multilevel level change: like the switch path, it answers RESPONSE_OK first and
            // shows the requested level, then corrects the control on failure.
            if(controlId.contains(multiLevelString)){
                int nodeId = Integer.parseInt(controlId.split(multiLevelString)[1]);
                // Request code node ID plus 0x26, the same value discovery and getDeviceStatus use
                // for this control.
                PendingIntent pi = PendingIntent.getActivity(context, nodeId + 0x26, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                FloatAction todoAction = (FloatAction) action;
                Log.d("JordanTest","performControlAction22 todoAction:" + todoAction.getNewValue());
                Realm realm = Realm.getDefaultInstance();
                String camID = controlId.split(multiLevelString)[0];
                CameraInfo camInfo = realm.where(CameraInfo.class).equalTo("camId", camID).findFirst();

                if(camInfo != null){
                    DeviceInfo info = camInfo.getDeviceInfoList().where().equalTo("node_id", nodeId).findFirst();
                    if(info != null) {
                        String nodeName = info.getNode_name();
                        // Title built as a String before the Realm closes, for use in the failure
                        // callbacks.
                        String nodeTitle = nodeName + parseDeviceConnectionToString(info, context);

                        consumer.accept(ControlAction.RESPONSE_OK);

                        // The slider value is truncated, e.g. 45.7 becomes 45.
                        int status = (int) todoAction.getNewValue();

                        updatePublisher.onNext(
                                new Control.StatefulBuilder(controlId, pi)
                                        .setTitle(info.getNode_name() + parseDeviceConnectionToString(info, context))
                                        .setSubtitle(camID)
                                        .setStructure(deviceControlString)
                                        .setDeviceType(13)
                                        .setStatus(Control.STATUS_OK)
                                        .setStatusText((status > 0 ? context.getString(R.string.power_on) : context.getString(R.string.power_off)) + String.format("•%d", status) + "%")
                                        .setControlTemplate(new RangeTemplate(controlId, 0f, 100f, status, 10f, ""))
                                        .build()

                        );

                        // The device accepts at most 99 as level value.
                        TLVArray list = new TLVArray();
                        // Payload mirrors the switch request, with class 0x26 and a level byte
                        // capped at 99, e.g. a request of 100 is sent as 99.
                        list.add(new TLV(202, new byte[]{(byte) nodeId, 0x03, 0x26, 0x01, (byte) (status >= 99 ? 99 : status) }, TLV.VERSION.TWO));
                        String account = camInfo.getSave_account();
                        String password = camInfo.getSave_password();
                        // Display value for failure updates: 99 or more shows 100, as in
                        // getDeviceStatus, so a request of 99 displays 100%.
                        int finalStatus = status >= 99 ? 100 : status; //Set to 100%.

                        new SetAnySettingsRequest(camID, account, password).setTLVBuffer(list.toByteArray()).execute(new CallbackI() {
                            @Override
                            public void onFinish(Object result) {
                                Log.d("JordanTest","SetAnySettingsRequest onFinish result: " + result);
                                // Success leaves the optimistic update in place.
                                if(result != null && result.toString().equalsIgnoreCase("Success")){

                                }else if(result != null && result.toString().equalsIgnoreCase("Account incorrect")){
                                    // Credentials error: error status with a message, and the
                                    // range set to the requested level.
                                    consumer.accept(ControlAction.RESPONSE_FAIL);

                                    Control control = new Control.StatefulBuilder(controlId, pi)
                                            .setTitle(nodeTitle)
                                            .setSubtitle(camID)
                                            .setStructure(deviceControlString)
                                            .setDeviceType(13)
                                            .setStatus(Control.STATUS_ERROR)
                                            .setStatusText("Account or password error, please check the gateway information from application")
                                            .setControlTemplate(new RangeTemplate(controlId, 0f, 100f, finalStatus, 10f, ""))
                                            .build();

                                    updatePublisher.onNext(control);
                                }else{
                                    // Other replies keep the requested level, not the previous
                                    // one, but with an error status.
                                    consumer.accept(ControlAction.RESPONSE_FAIL);

                                    Control control = new Control.StatefulBuilder(controlId, pi)
                                            .setTitle(nodeTitle)
                                            .setSubtitle(camID)
                                            .setStructure(deviceControlString)
                                            .setDeviceType(13)
                                            .setStatus(Control.STATUS_ERROR)
                                            .setStatusText((finalStatus > 0 ? context.getString(R.string.power_on) : context.getString(R.string.power_off)) + String.format("•%d", finalStatus) + "%")
                                            .setControlTemplate(new RangeTemplate(controlId, 0f, 100f, finalStatus, 10f, ""))
                                            .build();

                                    updatePublisher.onNext(control);
                                }
                            }

                            @Override
                            public void onError(String s) {
                                // Transport error: same display as the other failure, an error
                                // status at the requested level.
                                consumer.accept(ControlAction.RESPONSE_FAIL);

                                Control control = new Control.StatefulBuilder(controlId, pi)
                                        .setTitle(nodeTitle)
                                        .setSubtitle(camID)
                                        .setStructure(deviceControlString)
                                        .setDeviceType(13)
                                        .setStatus(Control.STATUS_ERROR)
                                        .setStatusText((finalStatus > 0 ? context.getString(R.string.power_on) : context.getString(R.string.power_off)) + String.format("•%d", finalStatus) + "%")
                                        .setControlTemplate(new RangeTemplate(controlId, 0f, 100f, finalStatus, 10f, ""))
                                        .build();

                                updatePublisher.onNext(control);
                            }
                        });
                    }else{
                        // The node is not in the camera's cached device list.
                        consumer.accept(ControlAction.RESPONSE_FAIL);
                        Control control = new Control.StatefulBuilder(controlId, pi)
                                .setTitle("Unknown device")
                                .setSubtitle(camID)
                                .setStructure(deviceControlString)
                                .setDeviceType(13)
                                .setStatus(Control.STATUS_ERROR)
                                .setStatusText("Could not get device information, please check from application.")
                                .build();

                        updatePublisher.onNext(control);

                    }

                }else{
                    // The camera ID taken from the control is not in Realm.
                    consumer.accept(ControlAction.RESPONSE_FAIL);
                    Control control = new Control.StatefulBuilder(controlId, pi)
                            .setTitle("Unknown device")
                            .setSubtitle(camID)
                            .setStructure(deviceControlString)
                            .setDeviceType(13)
                            .setStatus(Control.STATUS_ERROR)
                            .setStatusText("Could not get gateway information, please check from application.")
                            .build();

                    updatePublisher.onNext(control);

                }
                // Closed after the credentials and title have been copied out for the pending
                // request.
                realm.close();
            }
        }


    }

}
