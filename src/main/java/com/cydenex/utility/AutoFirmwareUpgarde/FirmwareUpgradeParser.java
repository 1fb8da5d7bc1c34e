/*
 * Downloads firmware metadata for supported models and answers lookups against it.
 * downloadChangeModelFormJson runs on a background thread: it first fetches a table that maps
 * model ID keys to model names into modelMap, then calls downloadJsonString to fetch the firmware
 * entries. Each entry's model name is turned into an ID by parseModeID, and the finished list is
 * swapped into firmwareDataList. Every query method copies that list, scans it in order for the
 * first entry whose model equals the given ID, and returns the "NULL JsonString" sentinel or false
 * when nothing matches.
 */
package com.cydenex.utility.AutoFirmwareUpgarde;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpgradeParser {
    private String TAG = "FirmwareUpgradeParser";
    /**
     * Single shared instance; the no-argument downloadJsonString also goes through this field, so
     * getInstance must have created it first.
     */
    private static FirmwareUpgradeParser firmwareUpgradeParser = null;
    /**
     * Volatile so a reader sees either the old or the new list whole; queries copy it before
     * iterating and never modify it.
     */
    private volatile ArrayList<FirmwareData> firmwareDataList = new ArrayList<FirmwareData>();
    /**
     * Starts empty, so parseModeID uses only its built-in table until the downloaded map replaces
     * this reference.
     */
    private Map<String, String> modelMap = new HashMap<>();

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static FirmwareUpgradeParser getInstance() {
        if (firmwareUpgradeParser == null) {
            firmwareUpgradeParser = new FirmwareUpgradeParser();
        }

        return firmwareUpgradeParser;
    }

    /**
     * Runs a blocking HTTP GET on the caller's thread, so callers must keep it off the UI thread.
     * Any exception is printed and swallowed, and firmwareDataList then keeps its previous
     * contents.
     */
    private void downloadJsonString(String url) {
        Request request = new Request.Builder().url(url).build();
        // No response cache, so every call reads fresh data from the network.
        OkHttpClient client = new OkHttpClient.Builder().cache(null).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            String responseBody = response.body().string();

            JSONObject jObject = null;
            try {
                jObject = new JSONObject(responseBody);
                // Only the "products" value is parsed into entries; if the body is not a JSON
                // object with that key, the error is printed and the raw body goes to
                // AppUtils.toList unchanged.
                responseBody = jObject.getString("products");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<FirmwareData> arrFirmwareData = new ArrayList<FirmwareData>(AppUtils.toList(responseBody, FirmwareData.class));

            // Map the model name to its ID and decode the encrypted fields
            for (FirmwareData firmwareData : arrFirmwareData) {
                // A name found in neither modelMap nor the built-in table becomes "", so no query
                // for a real model ID will match that entry.
                firmwareData.setModel(parseModeID(firmwareData.getModel()));
                firmwareData.setUrl(AESUtils.encryptDecryptString(firmwareData.getUrl()));
                firmwareData.setSftpServer(AESUtils.encryptDecryptString(firmwareData.getSftpServer()));
                firmwareData.setSftpUser(AESUtils.encryptDecryptString(firmwareData.getSftpUser()));
                firmwareData.setSftpPassword(AESUtils.encryptDecryptString(firmwareData.getSftpPassword()));
                LogUtils.i(TAG, "firmwareData: " + firmwareData.getModel() + "," + firmwareData.getSftpFwFilename());
            }
            // a new download replaces the last one's entries, so a newer image is the one found
            firmwareDataList = arrFirmwareData;
            response.body().close();
            response.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Runs on success and failure alike, tearing down this per-call client's threads and
            // pooled connections.
            client.dispatcher().executorService().shutdown();
            client.dispatcher().cancelAll();
            client.connectionPool().evictAll();
            Runtime.getRuntime().gc();
        }
    }


    /**
     * Returns the URL of the first entry for the model whose version is above the device's.
     * Example: hardwareMode "105" with entry version "110" returns its URL, while version "105" is
     * skipped. Non-numeric versions make Integer.valueOf throw NumberFormatException.
     */
    public String getModelUrl(String model, String hardwareMode) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    if (Integer.valueOf(hardwareMode) < Integer.valueOf(firmwareData.getVersion())) {
                         return firmwareData.getUrl();
                    }
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Uses the same test as getModelUrl, so it is true exactly when getModelUrl returns a URL
     * rather than the sentinel.
     */
    public boolean canUpdateFW(String model, String hardwareMode) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    if (Integer.valueOf(hardwareMode) < Integer.valueOf(firmwareData.getVersion())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first matching entry's version with no comparison, so it can be at or below the
     * device's version.
     */
    public String getNewFWVersion(String model) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getVersion();
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Entries without a kernel version are skipped, and the scan continues to later entries for
     * the same model.
     */
    public String getKernelUrl(String model, String kernel) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    if (firmwareData.getKernelVer() != null) {
                        if (Integer.valueOf(kernel) < Integer.valueOf(firmwareData.getKernelVer())) {
                            return firmwareData.getKernelUrl();
                        }
                    }
                }
            }
        }
        return "NULL JsonString";
    }


    public boolean canUpdateKernel(String model, String kernel) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    if (firmwareData.getKernelVer() != null) {
                        // Unlike getKernelUrl, this also requires the device kernel to be above
                        // zero: with kernel "0" and entry "3" it returns false, although
                        // getKernelUrl would return a URL.
                        if (Integer.valueOf(kernel) > 0 && Integer.valueOf(kernel) < Integer.valueOf(firmwareData.getKernelVer())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads only the first entry for the model, so it returns null when that entry has no kernel
     * version.
     */
    public String getNewKernelVersion(String model) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getKernelVer();
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Compares the passed value against the entry's config version, not its firmware version;
     * entries without a config version are skipped.
     */
    public String getConfigUrl(String model, String hardwareMode) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getCfgVersion() != null) {
                    if (firmwareData.getModel().equals(model)) {
                        if (Integer.valueOf(hardwareMode) < Integer.valueOf(firmwareData.getCfgVersion())) {
                            return firmwareData.getCfgUrl();
                        }
                    }
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Like getNewKernelVersion, this may return null when the first matching entry has no config
     * version.
     */
    public String getNewConfigVersion(String model) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getCfgVersion();
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Skips entries whose server is null and keeps scanning, whereas the user, password and file
     * name getters stop at the first model match.
     */
    public String getSFTPServer(String model) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    if (firmwareData.getSftpServer() != null) {
                        return firmwareData.getSftpServer();
                    }
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Returns whatever the first matching entry holds, which may be null.
     */
    public String getSFTPUser(String model) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getSftpUser();
                }
            }
        }
        return "NULL JsonString";
    }

    public String getSFTPPassword(String model) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getSftpPassword();
                }
            }
        }
        return "NULL JsonString";
    }

    /**
     * Returns the first matching entry's firmware file name as parsed, since it is not passed
     * through AESUtils.
     */
    public String getSFTPFileName(String model) {
        if (firmwareDataList.size() > 0) {
            ArrayList<FirmwareData> tempFirmwareDataList = new ArrayList<FirmwareData>(firmwareDataList);
            for (FirmwareData firmwareData : tempFirmwareDataList) {
                if (firmwareData.getModel().equals(model)) {
                    return firmwareData.getSftpFwFilename();
                }
            }
        }
        return "NULL JsonString";
    }

    // Falls back to the built-in table when the downloaded map has no entry for the model
    private String parseModeID(String model) {
        // Asks for the key whose value in the downloaded map equals this name; "" means no key
        // matched.
        String modelID = getKeysByValue(modelMap, model);
        if (modelID.equals("")) {
            if (model.equals("IC502wp")) {
                modelID = "G0";
            } else if (model.equals("IC717w")) {
                modelID = "G1";
            } else if (model.equals("IC717HD")) {
                modelID = "G2";
            } else if (model.equals("IC737w")) {
                modelID = "G3";
            } else if (model.equals("IC711w")) {
                modelID = "G4";
            } else if (model.equals("IC727w")) {
                modelID = "G5";
            } else if (model.equals("IC731w")) {
                modelID = "G6";
            } else if (model.equals("IC722w")) {
                modelID = "G7";
            } else if (model.equals("IC502HD")) {
                modelID = "G8";
            } else if (model.equals("IC737wp")) {
                modelID = "G9";
            } else if (model.equals("IC737wp")) {
                modelID = "G10";
            } else if (model.equals("IC727FHD")) {
                modelID = "G11";
            } else if (model.equals("IC731FHD")) {
                modelID = "G12";
            } else if (model.equals("IC717z")) {
                modelID = "Z0";
            } else if (model.equals("IC731z")) {
                modelID = "Z1";
            } else if (model.equals("IC722z")) {
                modelID = "Z2";
            } else if (model.equals("G1")) {
                modelID = "Z3";
            } else if (model.equals("IC722zt")) {
                modelID = "Z8";
            } else if (model.equals("IC737FHD")) {
                modelID = "G13";
            } else if (model.equals("IC727LTE")) {
                modelID = "G14";
            } else if (model.equals("IC733")) {
                modelID = "G15";
            }
        }
        // Returns "" when the name is absent from both the map and the table.
        return modelID;
    }

    /**
     * Returns at once; the downloads finish later on a new thread, and nothing reports when
     * firmwareDataList is ready.
     */
    public void downloadChangeModelFormJson() {
        // Without OkHttp support, neither download runs and every query keeps returning its
        // sentinel.
        if(AppUtils.isSupportOKHttp() == false){
            Log.e(TAG, "changeModelFormJson: will do nothing because the device is not support....");
            return;
        }

        new Thread(() -> {
            OkHttpClient client = null;
            try {
                String json;
                client = new OkHttpClient.Builder().cache(null).build();
                Request request = new Request.Builder().url("http://www.firmware-host.example/AutoUpgrade/UpgradeFilename.json").build();
                // Try-with-resources closes the response even when reading the body throws.
                try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    json = response.body().string();

                    JSONObject jObject = null;
                    try {
                        jObject = new JSONObject(json);
                        // Only the "Generic" object is used; its key/value pairs become the
                        // model-ID map.
                        jObject = jObject.getJSONObject("Generic");
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String, String>>(){}.getType();
                        // The map is replaced before the firmware download, so parseModeID can
                        // resolve names through it.
                        modelMap = gson.fromJson(jObject.toString(), type);
                        // Runs on this same background thread, so the firmware list is fetched
                        // only after the model map parses; a JSONException above skips it.
                        downloadJsonString();
                        response.body().close();
                        response.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    response.close();
                }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if(client != null) {
                    client.dispatcher().executorService().shutdown();
                    client.dispatcher().cancelAll();
                    client.connectionPool().evictAll();
                    Runtime.getRuntime().gc();
                }
            }
        }).start();

    }

    /**
     * Delegates through the static instance rather than this object; both are the same when the
     * object came from getInstance.
     */
    private void downloadJsonString() {
        firmwareUpgradeParser.downloadJsonString("http://www.firmware-host.example/AutoUpgrade/Httpversions.json");
    }

    /**
     * HashMap iteration order is unspecified, so if two keys share the same value, either may be
     * returned.
     */
    private String getKeysByValue(Map<String, String> map, String value) {
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (map.get(key).toString().equals(value)) {
                return key.toString();
            }
        }
        return "";
    }

}
