package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EventHistory.GatewayEventHistoryFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * The cameras of the selected gateway (the gateway first) to choose whose event log to show. The
 * chosen one becomes ZwaveShareData.cd_for_camList_item, which the event history page reads.
 */
public class EventLogInfoListFragment extends SVFragment {
    private final ArrayList<CameraData> cameras = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_choice_list, container, false);
        setSVFragmentView(view);
        view.setClickable(true);
        Button back = view.findViewById(R.id.camera_choice_back_btn);
        back.setText(R.string.back);
        back.setOnClickListener(v -> finish());
        ((TextView) view.findViewById(R.id.camera_choice_title)).setText(R.string.event_log);

        loadCameras();
        ArrayList<String> names = new ArrayList<>();
        for (CameraData camera : cameras) names.add(camera.name + " / " + camera.camId);
        ListView list = view.findViewById(R.id.camera_choice_list);
        list.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, item, position, id) -> {
            ZwaveShareData.instance().cd_for_camList_item = cameras.get(position);
            startFragment(R.id.rightFrameLayout, new GatewayEventHistoryFragment());
        });
        return view;
    }

    private void loadCameras() {
        cameras.clear();
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
            if (selected == null || selected.getCameraInfo() == null) return;
            String homeId = selected.getCameraInfo().getCamId();
            cameras.add(CameraInfoConverter.convertToCameraData(selected.getCameraInfo()));
            RealmResults<CameraInfo> subCameras = realm.where(CameraInfo.class).equalTo("homeId", homeId).findAll();
            for (CameraInfo camera : subCameras) {
                if (!camera.getCamId().equals(homeId)) {
                    cameras.add(CameraInfoConverter.convertToCameraData(camera));
                }
            }
        } finally {
            realm.close();
        }
    }
}
