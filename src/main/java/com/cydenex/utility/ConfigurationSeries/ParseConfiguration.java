package com.cydenex.utility.ConfigurationSeries;

import android.content.Context;
import android.util.Log;

import com.cydenex.mCamView2.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The configuration parameters a device model offers, read from res/raw/zwave_configuration.json:
 * { "<model>": [ { "parameter": n, "size": 1|2|4 }, ... ], ... }. The list is empty for a model
 * the file does not name; the device page then uses its generic parameter panel.
 */
public class ParseConfiguration extends ArrayList<ConfigurationData> {
    private static final String TAG = "ParseConfiguration";

    public ParseConfiguration(Context context, String modelName) {
        if (modelName == null || modelName.isEmpty()) return;
        try (InputStream in = context.getResources().openRawResource(R.raw.zwave_configuration)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            JSONObject models = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONArray parameters = models.optJSONArray(modelName);
            if (parameters == null) return;
            for (int i = 0; i < parameters.length(); i++) {
                JSONObject item = parameters.getJSONObject(i);
                int size = item.getInt("size");
                // Configuration values are 1, 2 or 4 bytes long
                if (size != 1 && size != 2 && size != 4) continue;
                add(new ConfigurationData(item.getInt("parameter"), size, 0));
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read the configuration of " + modelName + ": " + e);
            clear();
        }
    }
}
