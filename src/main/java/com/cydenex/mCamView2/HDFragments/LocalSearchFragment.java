/*
 * Lists cameras found by one UDP query and lets the user pick one for ID and password setup. On
 * view creation an AsyncTask sends a fixed 10-byte request to port 6037 on the loopback address
 * and waits up to ten seconds for a single reply. The reply is parsed by LocalData, and up to 40
 * camera ID/IP pairs are copied into numbered row fields. The ListAdapter's count, raised by
 * showsettings, decides how many rows the ListView shows, and getView maps each position back to
 * its row fields. Tapping a row fills the shared CameraData and opens IdPasswordSettings for a
 * result, which onActivityResult hands back to the caller before finishing.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.LocalSearchViewBinding;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.LocalData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Acts as its own scroll listener so it can drop the list footer once enough rows exist. It also
 * acts as a network state listener, which only dismisses dialogs or logs.
 */
public class LocalSearchFragment extends SVFragment implements AbsListView.OnScrollListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private final static String _TAG = "mCamView-LocalSearch";

    /**
     * Set in onCreateView; its root is both registered with SVFragment and returned as the
     * fragment view.
     */
    private LocalSearchViewBinding binding;
    TextView footerButton;
    LinearLayout footerProgressBarLayout;
    /**
     * Holds the result intent built in onActivityResult; that method's parameter has the same
     * name, so the field is reached through this.intent.
     */
    Intent intent;
    /**
     * The footer inflated from local_search_more; onScroll removes it by reference, so it must
     * stay the same object added in onCreateView. The view parameters of the listener methods
     * shadow this field.
     */
    View view;
    ListView list;
    /**
     * Created with the fragment so the search button and showsettings can reset or raise its count
     * before the list exists.
     */
    ListAdapter listAdapter = new ListAdapter();
    Bundle bundle;
    /**
     * Number of entries in the most recent parsed reply, taken from localData.count in
     * showsettings.
     */
    int count_list;
    // maximum number of entries in the list
    int count = 40;
    /**
     * Index of the last visible row, computed in onScroll; for example, first visible 3 with 5
     * visible gives 3 + 5 - 1 = 7.
     */
    int lastItem;
    int visibleItemCount;
    int scrollState;
    /**
     * Camera ID of the last tapped row; getView checks the radio button of any row whose ID text
     * matches it, ignoring case.
     */
    String local_id = "";
    String local_ip;
    LocalData ld_return = new LocalData();
    /**
     * CameraData from the arguments, or a fresh one when absent; a tapped row writes its chosen ID
     * into it before it is passed on.
     */
    CameraData cd;
    /**
     * The "Home" argument, which Bundle.getInt reads as 0 when missing; when it is 1, a picked ID
     * is also copied to homeId.
     */
    int from_home = 0;
    byte reservedByte1, reservedByte2, reservedByte3;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Automatic retries left after a failed query; it is only ever decremented, so at most one
     * retry happens over the fragment's life, manual searches included.
     */
    int resend_count = 1;

    /**
     * Slot n holds entry n-1 of the reply; showsettings writes these and getView reads them by
     * position.
     */
    String rowCamId1, rowCamId2, rowCamId3, rowCamId4, rowCamId5, rowCamId6, rowCamId7, rowCamId8, rowCamId9, rowCamId10,
            rowCamId11, rowCamId12, rowCamId13, rowCamId14, rowCamId15, rowCamId16, rowCamId17, rowCamId18, rowCamId19, rowCamId20,
            rowCamId21, rowCamId22, rowCamId23, rowCamId24, rowCamId25, rowCamId26, rowCamId27, rowCamId28, rowCamId29, rowCamId30,
            rowCamId31, rowCamId32, rowCamId33, rowCamId34, rowCamId35, rowCamId36, rowCamId37, rowCamId38, rowCamId39, rowCamId40;

    String rowIp1, rowIp2, rowIp3, rowIp4, rowIp5, rowIp6, rowIp7, rowIp8, rowIp9, rowIp10,
            rowIp11, rowIp12, rowIp13, rowIp14, rowIp15, rowIp16, rowIp17, rowIp18, rowIp19, rowIp20,
            rowIp21, rowIp22, rowIp23, rowIp24, rowIp25, rowIp26, rowIp27, rowIp28, rowIp29, rowIp30,
            rowIp31, rowIp32, rowIp33, rowIp34, rowIp35, rowIp36, rowIp37, rowIp38, rowIp39, rowIp40;

    /**
     * The parsed reply; it stays null until the first successful query and is replaced on each
     * later one.
     */
    LocalData localData;

    /**
     * The arguments must not be null, because onCreateView reads CameraData and Home from them
     * without a check.
     */
    public static LocalSearchFragment newInstance(Bundle args) {

        LocalSearchFragment fragment = new LocalSearchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    void showToast(CharSequence msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Finishes this fragment first, then lets the superclass run its own back handling.
        finish();
        super.onBackPressed();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = LocalSearchViewBinding.inflate(inflater);
        setSVFragmentView(binding.getRoot());

        setupCustomTextFont(binding.relayout);

        // Starts the query before the list is set up; onPostExecute is posted to the main thread,
        // so it runs only after this method has returned with the adapter attached.
        new LocalSearchinfoTask().execute();

        bundle = getArguments();
        cd = (CameraData) bundle.getSerializable("CameraData");
        // Guards against arguments with no CameraData, so later taps always have an object to
        // write into.
        if (cd == null)
            cd = new CameraData();
        from_home = bundle.getInt("Home");

        Button cancel = (Button)findViewById(R.id.cancel_button);
        cancel.setSelected(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Repeats the search on demand after emptying the list.
        Button local_search_button = (Button)findViewById(R.id.local_search_search);
        local_search_button.setSelected(true);
        local_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting count to 0 hides every row at once; the row fields keep their old values
                // until the next showsettings overwrites them.
                listAdapter.count = 0;
                listAdapter.notifyDataSetChanged();
                new LocalSearchinfoTask().execute();
            }
        });

        // Starts disabled; the listener still checks the camera ID with checkCameraIdIsVaild, so
        // IdPasswordSettings opens only for an ID that passes that check.
        binding.selectedBtn.setEnabled(false);
        binding.selectedBtn.setBackgroundResource(R.drawable.abus_blue_button_icon);
        binding.selectedBtn.setOnClickListener(v -> {
            if (!CameraUtils.checkCameraIdIsVaild(cd.camId)) {
                return;
            }
            // A new Bundle is built so the fragment's own arguments are not changed.
            bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            bundle.putInt("Home", from_home);
            // Request code 0 is the one onActivityResult checks for.
            startFragmentForResult(R.id.rightFrameLayout, IdPasswordSettings.newInstance(bundle), 0);
        });

        // Footer row holding a progress layout, which starts hidden.
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.local_search_more, null);
        footerProgressBarLayout = (LinearLayout) view
                .findViewById(R.id.linearlayout);
        footerProgressBarLayout.setVisibility(View.GONE);
        list = (ListView) findViewById(R.id.list);
        // The footer is added before setAdapter, which older ListView versions require.
        list.addFooterView(view);
        list.setAdapter(listAdapter);
        list.setOnScrollListener(LocalSearchFragment.this);

        return binding.getRoot();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Only an OK result for request code 0 is handled; any other result leaves this fragment
        // open.
        if((requestCode == 0) && (Activity.RESULT_OK == resultCode)){
            // The extras returned by IdPasswordSettings become this fragment's result; cd is
            // refreshed from them and put back under the same key.
            bundle = intent.getExtras();
            cd = (CameraData)bundle.getSerializable("CameraData");
            bundle.putSerializable("CameraData", cd);
            this.intent = new Intent();
            this.intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, this.intent);
            finish();
        }
    }

    /**
     * Copies each parsed entry into its numbered row fields, then adds the entry count to the
     * adapter count rather than replacing it. Callers that want a fresh list reset the count
     * first, as the search button does. For example, a count of 0 and a reply of 5 entries fill
     * rows 1 to 5 and give a count of 5.
     */
    public void showsettings() {

        // Loop data in localData
        count_list = localData.count;
        // Each index picks one pair of row fields; an index from 40 up matches no case and is
        // skipped.
        for (int i = 0; i < count_list; i++) {
            switch (i) {
                case 0:
                    rowCamId1 = localData.lo1.camID;
                    rowIp1 = localData.lo1.ip;
                    break;
                case 1:
                    rowCamId2 = localData.lo2.camID;
                    rowIp2 = localData.lo2.ip;
                    break;
                case 2:
                    rowCamId3 = localData.lo3.camID;
                    rowIp3 = localData.lo3.ip;
                    break;
                case 3:
                    rowCamId4 = localData.lo4.camID;
                    rowIp4 = localData.lo4.ip;
                    break;
                case 4:
                    rowCamId5 = localData.lo5.camID;
                    rowIp5 = localData.lo5.ip;
                    break;
                case 5:
                    rowCamId6 = localData.lo6.camID;
                    rowIp6 = localData.lo6.ip;
                    break;
                case 6:
                    rowCamId7 = localData.lo7.camID;
                    rowIp7 = localData.lo7.ip;
                    break;
                case 7:
                    rowCamId8 = localData.lo8.camID;
                    rowIp8 = localData.lo8.ip;
                    break;
                case 8:
                    rowCamId9 = localData.lo9.camID;
                    rowIp9 = localData.lo9.ip;
                    break;
                case 9:
                    rowCamId10 = localData.lo10.camID;
                    rowIp10 = localData.lo10.ip;
                    break;
                case 10:
                    rowCamId11 = localData.lo11.camID;
                    rowIp11 = localData.lo11.ip;
                    break;
                case 11:
                    rowCamId12 = localData.lo12.camID;
                    rowIp12 = localData.lo12.ip;
                    break;
                case 12:
                    rowCamId13 = localData.lo13.camID;
                    rowIp13 = localData.lo13.ip;
                    break;
                case 13:
                    rowCamId14 = localData.lo14.camID;
                    rowIp14 = localData.lo14.ip;
                    break;
                case 14:
                    rowCamId15 = localData.lo15.camID;
                    rowIp15 = localData.lo15.ip;
                    break;
                case 15:
                    rowCamId16 = localData.lo16.camID;
                    rowIp16 = localData.lo16.ip;
                    break;
                case 16:
                    rowCamId17 = localData.lo17.camID;
                    rowIp17 = localData.lo17.ip;
                    break;
                case 17:
                    rowCamId18 = localData.lo18.camID;
                    rowIp18 = localData.lo18.ip;
                    break;
                case 18:
                    rowCamId19 = localData.lo19.camID;
                    rowIp19 = localData.lo19.ip;
                    break;
                case 19:
                    rowCamId20 = localData.lo20.camID;
                    rowIp20 = localData.lo20.ip;
                    break;
                case 20:
                    rowCamId21 = localData.lo21.camID;
                    rowIp21 = localData.lo21.ip;
                    break;
                case 21:
                    rowCamId22 = localData.lo22.camID;
                    rowIp22 = localData.lo22.ip;
                    break;
                case 22:
                    rowCamId23 = localData.lo23.camID;
                    rowIp23 = localData.lo23.ip;
                    break;
                case 23:
                    rowCamId24 = localData.lo24.camID;
                    rowIp24 = localData.lo24.ip;
                    break;
                case 24:
                    rowCamId25 = localData.lo25.camID;
                    rowIp25 = localData.lo25.ip;
                    break;
                case 25:
                    rowCamId26 = localData.lo26.camID;
                    rowIp26 = localData.lo26.ip;
                    break;
                case 26:
                    rowCamId27 = localData.lo27.camID;
                    rowIp27 = localData.lo27.ip;
                    break;
                case 27:
                    rowCamId28 = localData.lo28.camID;
                    rowIp28 = localData.lo28.ip;
                    break;
                case 28:
                    rowCamId29 = localData.lo29.camID;
                    rowIp29 = localData.lo29.ip;
                    break;
                case 29:
                    rowCamId30 = localData.lo30.camID;
                    rowIp30 = localData.lo30.ip;
                    break;
                case 30:
                    rowCamId31 = localData.lo31.camID;
                    rowIp31 = localData.lo31.ip;
                    break;
                case 31:
                    rowCamId32 = localData.lo32.camID;
                    rowIp32 = localData.lo32.ip;
                    break;
                case 32:
                    rowCamId33 = localData.lo33.camID;
                    rowIp33 = localData.lo33.ip;
                    break;
                case 33:
                    rowCamId34 = localData.lo34.camID;
                    rowIp34 = localData.lo34.ip;
                    break;
                case 34:
                    rowCamId35 = localData.lo35.camID;
                    rowIp35 = localData.lo35.ip;
                    break;
                case 35:
                    rowCamId36 = localData.lo36.camID;
                    rowIp36 = localData.lo36.ip;
                    break;
                case 36:
                    rowCamId37 = localData.lo37.camID;
                    rowIp37 = localData.lo37.ip;
                    break;
                case 37:
                    rowCamId38 = localData.lo38.camID;
                    rowIp38 = localData.lo38.ip;
                    break;
                case 38:
                    rowCamId39 = localData.lo39.camID;
                    rowIp39 = localData.lo39.ip;
                    break;
                case 39:
                    rowCamId40 = localData.lo40.camID;
                    rowIp40 = localData.lo40.ip;
                    break;
            }
        }
        // Raising the count and notifying makes the ListView ask getView for the new positions.
        listAdapter.count = listAdapter.count + count_list;
        listAdapter.notifyDataSetChanged();
    }


    /**
     * Shows rows backed by the fragment's numbered fields; count alone decides how many positions
     * exist.
     */
    class ListAdapter extends BaseAdapter {

        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {

            // The data lives in the fragment's fields, so the position itself serves as both the
            // item and its ID.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // The convertView argument is not used, so each call builds a fresh row with its own
            // listener.
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.local_search_item, null);

            RelativeLayout relative1 = (RelativeLayout) view
                    .findViewById(R.id.relativeLayout1);
            RadioButton rabutton = (RadioButton) view
                    .findViewById(R.id.cameraRadioButton);
            TextView caidText = (TextView) view
                    .findViewById(R.id.local_id);
            TextView caipText = (TextView) view
                    .findViewById(R.id.local_ip);
            // The radio button ignores taps, so its checked state comes only from the local_id
            // comparison below, and taps go to relative1.
            rabutton.setClickable(false);

            // Position 0 reads rowCamId1 and rowIp1, and so on up to 39; a higher position keeps
            // the layout's default texts.
            switch (position) {
                case 0:
                    caidText.setText(rowCamId1);
                    caipText.setText(rowIp1);
                    break;
                case 1:
                    caidText.setText(rowCamId2);
                    caipText.setText(rowIp2);
                    break;
                case 2:
                    caidText.setText(rowCamId3);
                    caipText.setText(rowIp3);
                    break;
                case 3:
                    caidText.setText(rowCamId4);
                    caipText.setText(rowIp4);
                    break;
                case 4:
                    caidText.setText(rowCamId5);
                    caipText.setText(rowIp5);
                    break;
                case 5:
                    caidText.setText(rowCamId6);
                    caipText.setText(rowIp6);
                    break;
                case 6:
                    caidText.setText(rowCamId7);
                    caipText.setText(rowIp7);
                    break;
                case 7:
                    caidText.setText(rowCamId8);
                    caipText.setText(rowIp8);
                    break;
                case 8:
                    caidText.setText(rowCamId9);
                    caipText.setText(rowIp9);
                    break;
                case 9:
                    caidText.setText(rowCamId10);
                    caipText.setText(rowIp10);
                    break;
                case 10:
                    caidText.setText(rowCamId11);
                    caipText.setText(rowIp11);
                    break;
                case 11:
                    caidText.setText(rowCamId12);
                    caipText.setText(rowIp12);
                    break;
                case 12:
                    caidText.setText(rowCamId13);
                    caipText.setText(rowIp13);
                    break;
                case 13:
                    caidText.setText(rowCamId14);
                    caipText.setText(rowIp14);
                    break;
                case 14:
                    caidText.setText(rowCamId15);
                    caipText.setText(rowIp15);
                    break;
                case 15:
                    caidText.setText(rowCamId16);
                    caipText.setText(rowIp16);
                    break;
                case 16:
                    caidText.setText(rowCamId17);
                    caipText.setText(rowIp17);
                    break;
                case 17:
                    caidText.setText(rowCamId18);
                    caipText.setText(rowIp18);
                    break;
                case 18:
                    caidText.setText(rowCamId19);
                    caipText.setText(rowIp19);
                    break;
                case 19:
                    caidText.setText(rowCamId20);
                    caipText.setText(rowIp20);
                    break;
                case 20:
                    caidText.setText(rowCamId21);
                    caipText.setText(rowIp21);
                    break;
                case 21:
                    caidText.setText(rowCamId22);
                    caipText.setText(rowIp22);
                    break;
                case 22:
                    caidText.setText(rowCamId23);
                    caipText.setText(rowIp23);
                    break;
                case 23:
                    caidText.setText(rowCamId24);
                    caipText.setText(rowIp24);
                    break;
                case 24:
                    caidText.setText(rowCamId25);
                    caipText.setText(rowIp25);
                    break;
                case 25:
                    caidText.setText(rowCamId26);
                    caipText.setText(rowIp26);
                    break;
                case 26:
                    caidText.setText(rowCamId27);
                    caipText.setText(rowIp27);
                    break;
                case 27:
                    caidText.setText(rowCamId28);
                    caipText.setText(rowIp28);
                    break;
                case 28:
                    caidText.setText(rowCamId29);
                    caipText.setText(rowIp29);
                    break;
                case 29:
                    caidText.setText(rowCamId30);
                    caipText.setText(rowIp30);
                    break;
                case 30:
                    caidText.setText(rowCamId31);
                    caipText.setText(rowIp31);
                    break;
                case 31:
                    caidText.setText(rowCamId32);
                    caipText.setText(rowIp32);
                    break;
                case 32:
                    caidText.setText(rowCamId33);
                    caipText.setText(rowIp33);
                    break;
                case 33:
                    caidText.setText(rowCamId34);
                    caipText.setText(rowIp34);
                    break;
                case 34:
                    caidText.setText(rowCamId35);
                    caipText.setText(rowIp35);
                    break;
                case 35:
                    caidText.setText(rowCamId36);
                    caipText.setText(rowIp36);
                    break;
                case 36:
                    caidText.setText(rowCamId37);
                    caipText.setText(rowIp37);
                    break;
                case 37:
                    caidText.setText(rowCamId38);
                    caipText.setText(rowIp38);
                    break;
                case 38:
                    caidText.setText(rowCamId39);
                    caipText.setText(rowIp39);
                    break;
                case 39:
                    caidText.setText(rowCamId40);
                    caipText.setText(rowIp40);
                    break;
            }

            // Comparing the shown text with the last picked ID keeps the check mark on the chosen
            // row when rows are rebuilt.
            if (local_id.equalsIgnoreCase(caidText.getText().toString())) {
                rabutton.setChecked(true);
            } else
                rabutton.setChecked(false);

            // A tap takes the ID and IP from this row's texts, stores the ID in cd, and sets
            // save_admin and updateIcon to 1.
            relative1.setOnClickListener(v -> {
                local_id = caidText.getText().toString();
                local_ip = caipText.getText().toString();
                cd.camId = local_id;
                cd.save_admin = 1;
                cd.updateIcon = 1;
                if (1 == from_home){
                    cd.homeId = cd.camId;
                }
                bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                bundle.putInt("Home", from_home);
                // Uses the same request code 0 as the selected button, so onActivityResult handles
                // both paths.
                startFragmentForResult(R.id.rightFrameLayout, IdPasswordSettings.newInstance(bundle), 0);
            });
            return view;
        }

    } // ListAdapter

    /**
     * Sends one query and returns the raw reply bytes, or null on any socket failure or timeout;
     * onPostExecute runs on the main thread.
     */
    private class LocalSearchinfoTask extends AsyncTask<String, Void, byte[]> {
        /**
         * When true, onPostExecute returns at once, so the reply is dropped and the loading dialog
         * is left as it is.
         */
        boolean cancelled = false;
        @Override
        protected void onPreExecute() {
            // The dialog shown here is dismissed in onPostExecute unless cancelled is true.
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... strings) {
            DatagramSocket sock = null;
            byte[] rcvdata = null;
            try {
                // Binds to any free local port; if that fails, null goes straight to the retry
                // path.
                sock = new DatagramSocket();
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }
            try {
                // Ten-second limit so receive cannot block forever; a timeout produces a null
                // result.
                sock.setSoTimeout(10000);
            } catch (SocketException e1) {
                Log.e(_TAG, "SocketException = " + e1.toString());
                if (sock != null)
                    sock.close();
                return null;
            }
            // Fixed request message sent unchanged; the layout of the reply is handled by
            // LocalData.Parse.
            byte[] sendData = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x06, (byte) 0x01, (byte) 0x0F, (byte) 0x01, (byte) 0x01, (byte) 0x00, (byte) 0xFE};
            InetAddress LocalIp;
            try {
                LocalIp = InetAddress.getByName("127.0.0.1");
            } catch (UnknownHostException e) {
                Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
                sock.close();
                return null;
            }
            // Addressed to port 6037 on the loopback address resolved above.
            DatagramPacket send = new DatagramPacket(sendData, sendData.length, LocalIp, 6037);
            try {
                sock.send(send);
            } catch (InterruptedIOException e) {
                Log.i(_TAG, "sock.receive timeout!!!");
                sock.close();
                return null;
            } catch (IOException e) {
                Log.e(_TAG, "IOException, ie = " + e.toString());
                sock.close();
                return null;
            }
            try {
                // Only the first 1514 bytes of the 3000-byte buffer can be filled, and the rest
                // stay zero. The whole array goes to Parse, so a 200-byte reply reaches Parse with
                // zeros from index 200 to 2999.
                rcvdata = new byte[3000];
                DatagramPacket revceived = new DatagramPacket(rcvdata, 1514);
                sock.receive(revceived);
                sock.close();
            } catch (InterruptedIOException e) {
                rcvdata = null;
                Log.i(_TAG, "sock.receive timeout!!!");
                sock.close();
            } catch (IOException e1) {
                rcvdata = null;
                Log.e(_TAG, "IOException, ie = " + e1.toString());
                sock.close();
                return null;
            }
            return rcvdata;
        }

        @Override
        protected void onPostExecute(byte[] rcvdata) {
            // A cancelled task exits before dismissing the dialog or touching any data.
            if (cancelled)
                return;
            dismissLoadingDialog();

            // A null reply triggers a retry while resend_count is above 0. The first failure runs
            // one more task and drops the count to 0; a second failure ends quietly with an empty
            // list.
            if (rcvdata == null) {
                if (resend_count > 0) {
                    // A new task is created because an AsyncTask instance can run only once.
                    new LocalSearchinfoTask().execute();
                    resend_count--;
                }
            } else {
                // A fresh LocalData per reply keeps no entries from an earlier parse.
                localData = new LocalData();
                localData.Parse(rcvdata);
                showsettings();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Stores the visible range on each scroll callback.
        this.visibleItemCount = visibleItemCount;
        lastItem = firstVisibleItem + visibleItemCount - 1;
        // Prints the adapter count to standard output on every scroll callback.
        System.out.println(listAdapter.count);
        // Once the adapter count reaches the 40-entry limit, the footer row is taken out of the
        // list.
        if (listAdapter.count >= count) {
            list.removeFooterView(this.view);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }


    @Override
    public void networkAvailable() {
        // Regaining the network closes every loading dialog, including one a running query has
        // shown.
        dismissAllLoadingDialog();
    }

    @Override
    public void networkUnavailable() {
        Log.d(_TAG, "network is disconnected");
    }

    /**
     * Set to false in onPause and back to true about one second later by the timer.
     */
    boolean show_check_network_dialog = true;
    @Override
    public void onPause() {
        show_check_network_dialog = false;
        // With a 1000 ms total and a 1000 ms interval, onTick does nothing useful and onFinish
        // restores the flag after about one second.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                show_check_network_dialog = true;
            }
        }.start();
        Log.i(_TAG, "onPause");
        // The flag is cleared before the superclass onPause runs.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Logs at error level and then defers to the superclass.
        Log.e(_TAG, "onDestroy");
        super.onDestroy();
    }
}
