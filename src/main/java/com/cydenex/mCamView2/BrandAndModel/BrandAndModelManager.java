/*
 * Loads a JSON raw resource whose top-level keys are brand names and whose nested keys are model
 * names, and serves brand and model lists plus per-model fields to a picker. The constructor reads
 * the text with loadJSONFromRaw, builds the brand list from the top-level keys, removes some
 * brands, sorts the rest and adds localized special entries. The shared currentDatas list holds
 * whichever list was loaded last, by getAllBrandList or getModelsByBrand, and filter searches only
 * that list. getDeviceListPicName and getInstantMethodByName read one field of a brand/model
 * entry.
 */
package com.cydenex.mCamView2.BrandAndModel;

import android.content.Context;
import android.util.Log;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandAndModelManager {
    private static final String TAG = BrandAndModelManager.class.getCanonicalName();

    private Context mContext;

    private ArrayList<String> allBrandList;
    private JSONObject mainObject;
    private CameraInfo cameraInfo;
    private final String OTHER_DEVICE = "Other Z-Wave device";

    /**
     * Refilled in place rather than replaced, so getAllBrandList, getModelsByBrand,
     * getCurrentDatas and an empty filter all hand out this same instance, and a caller holding it
     * sees later reloads.
     */
    private ArrayList<String> currentDatas = new ArrayList<>();

    public BrandAndModelManager(Context context, int resId, CameraInfo cameraInfo) {
        mContext = context;
        this.cameraInfo = cameraInfo;

        try {
            mainObject = new JSONObject(loadJSONFromRaw(resId));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        allBrandList = this.makeDeviceBrandArrayList();

        // Removing one brand before the sort and the others after it gives the same result,
        // because sorting does not change which entries are present.
        allBrandList.remove("Asta");
        Collections.sort(allBrandList, String.CASE_INSENSITIVE_ORDER);
        allBrandList.remove("Swiid");
        allBrandList.remove("Fermax");
        allBrandList.remove("POPP");
        allBrandList.remove("ABUS");

        // Each add(0, ...) pushes earlier entries down, so the list finally starts
        // wifi_ir_controller, smart_start (if supported), other_zwave_device, extension_gateway
        // (if admin on a valid camera with that function bit), then the sorted brands.
        if (cameraInfo != null && cameraInfo.isValid() &&
                CameraUtils.isSupportExtensionSVGateway(cameraInfo.getFunction_bits()) && AuthorityUtils.hasAdminAuthority(cameraInfo.getCurrentAuthority())) {
            allBrandList.add(0, mContext.getResources().getString(R.string.extension_gateway));
        }

        allBrandList.add(0, mContext.getResources().getString(R.string.other_zwave_device));
        if (cameraInfo != null && CameraUtils.isSupportSmartStart(cameraInfo.getFunction_bits())) {
            allBrandList.add(0, mContext.getResources().getString(R.string.smart_start));
        }

        allBrandList.add(0, mContext.getResources().getString(R.string.wifi_ir_controller));

        allBrandList.remove("Schneider Electric");
        // Appended after the sort, so wifi_relay stays last instead of sorting among the brands.
        allBrandList.add(mContext.getResources().getString(R.string.wifi_relay));

        updateCurrentDatas(allBrandList);
    }

    private void checkConfioDevicesList() {
        CustomizeBrandList.updateListWithConfio(allBrandList);
    }

    public ArrayList<String> getAllBrandList() {
        updateCurrentDatas(allBrandList);
        return currentDatas;
    }

    public ArrayList<String> getCurrentDatas() {
        return currentDatas;
    }

    /**
     * An unknown brand yields an empty list, because getDevicesModelArray catches the
     * JSONException; for one brand key two extra model entries are appended before the
     * case-insensitive sort.
     */
    public ArrayList<String> getModelsByBrand(String brand) {
        updateCurrentDatas(getDevicesModelArray(brand));
        if (brand.equals("MCS")) {
            currentDatas.add("Type A/B");
            currentDatas.add("Type C");
        }

        Collections.sort(currentDatas, String.CASE_INSENSITIVE_ORDER);
        return currentDatas;
    }

    private void updateCurrentDatas(ArrayList<String> datas) {
        currentDatas.clear();
        currentDatas.addAll(datas);
    }

    /**
     * A null or empty query returns currentDatas itself, with no other_zwave_device handling.
     * Otherwise names match case-insensitively by substring and are ordered by where the match
     * starts: for "ab", "Abc" (index 0) comes before "xAb" (index 1); ties keep their order
     * because Collections.sort is stable.
     */
    public ArrayList<String> filter(String textString) {
        if (textString == null || textString.isEmpty()) {
            return currentDatas;
        }
        ArrayList<String> filteredList = new ArrayList<>();
        for (String name : currentDatas) {
            if (name.toLowerCase().contains(textString.toLowerCase())) {
                filteredList.add(name);
            }
        }

        Collections.sort(filteredList, (s1, s2) -> {
            s1 = s1.toLowerCase();
            s2 = s2.toLowerCase();
            String key = textString.toLowerCase();
            int index1 = s1.indexOf(key);
            int index2 = s2.indexOf(key);

            if (index1 < index2) {
                return -1;
            } else if (index1 > index2) {
                return 1;
            }
            return 0;
        });

        checkOtherDeviceItem(filteredList);

        return filteredList;
    }

    /**
     * Removes one existing other_zwave_device entry and appends it, so the filtered result ends
     * with it even when it did not match the query. The break is needed because removing during
     * the for-each loop would throw ConcurrentModificationException on the next step.
     */
    private void checkOtherDeviceItem(ArrayList<String> filteredList) {
        for (String device : filteredList) {
            if (device.equals(mContext.getResources().getString(R.string.other_zwave_device))) {
                filteredList.remove(mContext.getResources().getString(R.string.other_zwave_device));
                break;
            }
        }

        filteredList.add(mContext.getResources().getString(R.string.other_zwave_device));
    }

    private void sortArrayByName(ArrayList<String> filteredList) {
        Collections.sort(filteredList, (o1, o2) -> o1.compareToIgnoreCase(o2));
    }

    /**
     * Decodes the whole resource as UTF-8 in 1024-character chunks and returns it as one string,
     * which the constructor parses as JSON.
     */
    public String loadJSONFromRaw(int resId) throws IOException {

        String base64Encoded;

        InputStream is = mContext.getResources().openRawResource(resId);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            is.close();
        }
        is.close();


        base64Encoded = writer.toString();

        return base64Encoded;
    }


    public ArrayList<String> makeDeviceBrandArrayList() {
        ArrayList<String> strings = new ArrayList<String>();

        Iterator<String> iterator = mainObject.keys();
        while (iterator.hasNext()) {
            String mainKey = iterator.next();
            strings.add(mainKey);
            Log.e(TAG, "Main Key: ------>" + mainKey);
        }

        return strings;
    }

    public ArrayList<String> getDevicesModelArray(String keyName) {
        ArrayList<String> models = new ArrayList<String>();

        try {
            Iterator<String> data = mainObject.getJSONObject(keyName).keys();

            while (data.hasNext()) {
                String key = data.next();
                models.add(key);
                Log.e(TAG, "data Key: ------>" + key);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json parsing error: " + e.getMessage());
        }
        return models;
    }

    public String getDeviceListPicName(String brand, String model) {

        String listPicName = "";
        try {
            JSONObject object = mainObject.getJSONObject(brand);
            // Turns "-", spaces and "/" into "_", removes ".png" and lowercases; for example "Ab-c
            // d.png" becomes "ab_c_d". A missing brand, model or field leaves the empty string.
            listPicName = object.getJSONObject(model).getString("listPicName").replaceAll("-", "_").replaceAll(" ", "_").replaceAll("/", "_").replaceAll(".png", "").toLowerCase();
        } catch (JSONException e) {
            Log.e("devlog", "Json parsing error: " + e.getMessage());
        }

        return listPicName;
    }

    public String getInstantMethodByName(String brand, String model) {
        String instantMethod = "";
        try {
            JSONObject object = mainObject.getJSONObject(brand);
            instantMethod = object.getJSONObject(model).getString("instantMethod");
        } catch (Exception e) {
            Log.e("devlog", "Json parsing error: " + e.getMessage());
        }

        return instantMethod;
    }


}
