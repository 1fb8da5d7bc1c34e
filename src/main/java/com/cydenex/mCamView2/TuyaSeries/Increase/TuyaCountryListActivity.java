package com.cydenex.mCamView2.TuyaSeries.Increase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydenex.mCamView2.TuyaSeries.CountryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the country of a Tuya account: returns its calling code as "PHONE_CODE" and its name as
 * "COUNTRY_NAME".
 */
public class TuyaCountryListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> keys = CountryUtils.getCountryKeys();
        List<String> rows = new ArrayList<>();
        for (String key : keys) rows.add(CountryUtils.getCountryTitle(key) + "  +" + CountryUtils.getCountryNum(key));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String key = keys.get(position);
            Intent result = new Intent();
            result.putExtra("PHONE_CODE", CountryUtils.getCountryNum(key));
            result.putExtra("COUNTRY_NAME", CountryUtils.getCountryTitle(key));
            setResult(RESULT_OK, result);
            finish();
        });
        setContentView(list);
    }
}
