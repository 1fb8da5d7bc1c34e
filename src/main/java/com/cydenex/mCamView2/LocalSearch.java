package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.cydenex.utility.LocalData;
import com.cydenex.utility.SVBaseActivity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Lists the cameras on the phone's LAN: one auto-search request goes to libGSSc on
 * 127.0.0.1:6037 and its reply (message 0x10) names up to 40 cameras. Picking one opens the ID and
 * password page with that camera filled in, and a camera returned from there is returned to this
 * page's caller as "CameraData" with RESULT_OK. Extras as for IdPasswordSettings.
 */
public class LocalSearch extends SVBaseActivity {
    private static final String _TAG = "LocalSearch";
    private static final int MAX_ROWS = 40;
    private static final int REQUEST_ID_PASSWORD = 0;
    // GSS auto-search request: magic, length 6, version 1, type 0x0F, one 0x01 item, end mark
    private static final byte[] SEARCH_REQUEST = {(byte) 0xAB, (byte) 0xCD, 0x00, 0x06, 0x01, 0x0F, 0x01, 0x01, 0x00, (byte) 0xFE};

    private CameraData template;
    private int fromHome = 0;
    private final ArrayList<LocalData.local_v> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_search_view);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            template = (CameraData) extras.getSerializable("CameraData");
            fromHome = extras.getInt("Home", 0);
        }
        if (template == null) template = new CameraData();

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openIdPassword(found.get(position).camID));
        ((Button) findViewById(R.id.cancel_button)).setOnClickListener(v -> finish());
        ((Button) findViewById(R.id.local_search_search)).setOnClickListener(v -> new SearchTask().execute());
        new SearchTask().execute();
    }

    private void openIdPassword(String camId) {
        CameraData cd = new CameraData();
        cd.camId = camId;
        // A found camera becomes a home itself when a home is being added, otherwise it joins the
        // home of the template.
        cd.homeId = fromHome == 1 ? camId : template.homeId;
        cd.save_admin = 1;
        cd.updateIcon = 1;
        Intent intent = new Intent(this, IdPasswordSettings.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        bundle.putInt("Home", fromHome);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ID_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ID_PASSWORD && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showResult(LocalData data) {
        found.clear();
        adapter.clear();
        if (data != null && data.l != null) {
            for (LocalData.local_v v : data.l) {
                if (found.size() >= MAX_ROWS) break;
                found.add(v);
                adapter.add(v.camID + "   " + (v.ip == null ? "" : v.ip));
            }
        }
        adapter.notifyDataSetChanged();
        if (found.isEmpty()) Toast.makeText(this, R.string.no_device_found, Toast.LENGTH_SHORT).show();
    }

    private class SearchTask extends AsyncTask<Void, Void, LocalData> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected LocalData doInBackground(Void... voids) {
            try (DatagramSocket socket = new DatagramSocket()) {
                // The search waits up to 10 s for the one reply.
                socket.setSoTimeout(10000);
                socket.send(new DatagramPacket(SEARCH_REQUEST, SEARCH_REQUEST.length, InetAddress.getByName("127.0.0.1"), 6037));
                byte[] buffer = new byte[3000];
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                LocalData data = new LocalData();
                return data.Parse(buffer) < 0 ? null : data;
            } catch (IOException e) {
                Log.e(_TAG, "search failed: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(LocalData data) {
            dismissLoadingDialog();
            if (!isFinishing()) showResult(data);
        }
    }
}
