package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Legacy list of cameras, one CamListChild row each: the sub-cameras of the home in the
 * "CameraData" extra, or every stored camera without one. Tapping a row selects it and opens its
 * live view; edit mode shows a delete box on each row and deletes the ticked ones. Pushes update
 * the selected camera's privacy button and the rows' pictures through ZwaveShareData.
 */
public class CameraListActivity extends Activity {
    private static final String _TAG = "CameraListActivity";

    /** Height of the status bar in pixels, read by the full-screen pages. */
    public static int statusBarHeight = 0;
    /** Network the cameras were last reached over; a change makes the pages call UpdateNic. */
    public static String last_connection_name = "";

    public Handler mHandler = new Handler(Looper.getMainLooper());
    /** Rows whose delete box is ticked. */
    public List<View> removeList = new ArrayList<>();
    /** Default camera picture; its size also sizes the row pictures. */
    public Bitmap mIcon;
    public ZwaveShareData shareData = ZwaveShareData.instance();
    public CameraData selectedCD;

    private LinearLayout container;
    private Button privacyBtn;
    private Button deleteBtn;
    private boolean editMode = false;
    private final ArrayList<CamListChild> rows = new ArrayList<>();

    /**
     * Tells the native client that the phone's network interface changed, so it rebinds.
     */
    public static void UpdateNic() {
        new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CameraData[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_list_activity);
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) statusBarHeight = CameraList.statusBarHeight = getResources().getDimensionPixelSize(resId);
        shareData.cameraListActivity_obj = this;

        mIcon = BitmapFactory.decodeResource(getResources(), R.drawable.new_home_info2n);
        if (mIcon == null) mIcon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        container = findViewById(R.id.camlist_container);
        privacyBtn = findViewById(R.id.camlist_privacy_btn);
        deleteBtn = findViewById(R.id.camlist_delete_btn);
        Button editBtn = findViewById(R.id.camlist_edit_btn);
        Button backBtn = findViewById(R.id.camlist_back_btn);
        ((TextView) findViewById(R.id.camlist_title_txt)).setText(R.string.camera);
        backBtn.setText(R.string.back);
        editBtn.setText(R.string.edit);
        deleteBtn.setText(R.string.delete);
        privacyBtn.setText(R.string.privacy_mode);

        backBtn.setOnClickListener(v -> finish());
        editBtn.setOnClickListener(v -> setEditMode(!editMode));
        deleteBtn.setOnClickListener(v -> deleteTickedCameras());
        loadCameras();
    }

    @Override
    protected void onDestroy() {
        if (shareData.cameraListActivity_obj == this) shareData.cameraListActivity_obj = null;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadCameras() {
        container.removeAllViews();
        rows.clear();
        removeList.clear();
        CameraData home = getIntent().getExtras() == null ? null
                : (CameraData) getIntent().getExtras().getSerializable("CameraData");
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<CameraInfo> infos = home == null ? realm.where(CameraInfo.class).findAll()
                    : realm.where(CameraInfo.class).equalTo("homeId", home.camId).findAll();
            for (CameraInfo info : infos) {
                // A home's own record has camId == homeId and is not a camera of the list.
                if (home != null && info.getCamId().equalsIgnoreCase(home.camId)) continue;
                addRow(CameraInfoConverter.convertToCameraData(info));
            }
        } finally {
            realm.close();
        }
    }

    private void addRow(CameraData cd) {
        CamListChild row = new CamListChild(this, this, mIcon);
        row.setAttr(cd);
        loadPicture(row, cd);
        row.setOnClickListener(v -> {
            if (editMode) return;
            selectedCD = cd;
            updatePrivacyBtnFromPush();
            // 153 is the privacy-on state; live view is refused while privacy hides the picture.
            if (cd.isPrivacy == 153) {
                Toast.makeText(this, R.string.privacy_mode, Toast.LENGTH_SHORT).show();
                return;
            }
            shareData.cd_for_camList_item = cd;
            Intent intent = new Intent(this, LiveVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        rows.add(row);
        container.addView(row);
    }

    private void loadPicture(CamListChild row, CameraData cd) {
        File icon = new File(cd.path + "/camIcon.jpg");
        Bitmap bitmap = icon.exists() ? BitmapFactory.decodeFile(icon.getPath()) : null;
        row.camPic.setImageBitmap(bitmap != null ? bitmap : mIcon);
    }

    private void setEditMode(boolean on) {
        editMode = on;
        deleteBtn.setVisibility(on ? View.VISIBLE : View.GONE);
        if (!on) removeList.clear();
        for (CamListChild row : rows) row.checkStatus(on);
    }

    private void deleteTickedCameras() {
        Realm realm = Realm.getDefaultInstance();
        try {
            for (View v : new ArrayList<>(removeList)) {
                if (!(v instanceof CamListChild) || ((CamListChild) v).cd == null) continue;
                CamListChild row = (CamListChild) v;
                String camId = row.cd.camId;
                realm.executeTransaction(r -> {
                    CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    if (info != null) info.deleteFromRealm();
                });
                if (selectedCD != null && selectedCD.camId.equalsIgnoreCase(camId)) selectedCD = null;
                rows.remove(row);
                container.removeView(row);
            }
        } finally {
            realm.close();
        }
        setEditMode(false);
        updatePrivacyBtnFromPush();
    }

    /**
     * Shows whether privacy mode is on for the selected camera; may be called from any thread.
     */
    public void updatePrivacyBtnFromPush() {
        mHandler.post(() -> {
            boolean on = selectedCD != null && selectedCD.isPrivacy == 153;
            privacyBtn.setEnabled(selectedCD != null);
            privacyBtn.setSelected(on);
            privacyBtn.setText(getString(R.string.privacy_mode) + (selectedCD == null ? "" : on ? ": ON" : ": OFF"));
        });
    }

    /**
     * Reloads the picture of the row showing this camera after a push refreshed its icon file.
     */
    public void updateCameraIconFromPush(String camId) {
        mHandler.post(() -> {
            for (CamListChild row : rows) {
                if (row.cd != null && row.cd.camId.equalsIgnoreCase(camId)) loadPicture(row, row.cd);
            }
        });
    }
}
