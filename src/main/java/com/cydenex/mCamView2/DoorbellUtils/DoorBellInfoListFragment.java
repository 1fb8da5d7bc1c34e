package com.cydenex.mCamView2.DoorbellUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.playbackData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * The doorbells of the selected gateway. Tapping one fetches its cloud clips into pbDataArray and
 * opens them in the doorbell calendar (CalendarDoorBellFragment).
 */
public class DoorBellInfoListFragment extends SVFragment {
    private static final String TAG = "DoorBellInfoListFragment";

    /** The clips of the doorbell chosen last, as the calendar shows them. */
    public static ArrayList<playbackData> pbDataArray = new ArrayList<>();

    private final ArrayList<String[]> doorbells = new ArrayList<>();

    public static DoorBellInfoListFragment newInstance(Bundle bundle) {
        DoorBellInfoListFragment fragment = new DoorBellInfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_choice_list, container, false);
        setSVFragmentView(view);
        // The page covers the one below it, so taps must not pass through.
        view.setClickable(true);
        Button back = view.findViewById(R.id.camera_choice_back_btn);
        back.setText(R.string.back);
        back.setOnClickListener(v -> finish());
        ((TextView) view.findViewById(R.id.camera_choice_title)).setText(R.string.doorbell_playback);

        loadDoorbells();
        ArrayList<String> names = new ArrayList<>();
        for (String[] doorbell : doorbells) names.add(doorbell[1]);
        ListView list = view.findViewById(R.id.camera_choice_list);
        list.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, item, position, id) -> fetchClips(doorbells.get(position)));
        return view;
    }

    /** Every camera of the selected gateway that is a doorbell, the gateway itself included. */
    private void loadDoorbells() {
        doorbells.clear();
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
            if (selected == null || selected.getCameraInfo() == null) return;
            RealmResults<CameraInfo> cameras = realm.where(CameraInfo.class)
                    .equalTo("homeId", selected.getCameraInfo().getCamId()).findAll();
            for (CameraInfo camera : cameras) {
                if (CameraUtils.isSupportDoorBell(camera.getModel_id())) {
                    doorbells.add(new String[]{camera.getCamId(), camera.getName()});
                }
            }
        } finally {
            realm.close();
        }
    }

    private void fetchClips(String[] doorbell) {
        showLoadingDialog();
        new DoorBellGetPlaybackTask(doorbell[0], getActivity(), new DoorBellGetPlaybackTask.Callback() {
            @Override
            public void onComplete(ArrayList<DoorBellPlaybackData> list) {
                ArrayList<playbackData> clips = toPlaybackData(list);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (isFinishing()) return;
                    dismissAllLoadingDialog();
                    if (clips.isEmpty()) {
                        new AlertCustomDialog(getActivity()).setMessage(R.string.aws_no_data)
                                .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                        return;
                    }
                    pbDataArray.clear();
                    pbDataArray.addAll(clips);
                    Bundle bundle = new Bundle();
                    bundle.putString("cameraName", doorbell[1]);
                    startFragment(R.id.rightFrameLayout, CalendarDoorBellFragment.newInstance(bundle));
                });
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "clip list of " + doorbell[0] + " failed: " + e);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (isFinishing()) return;
                    dismissAllLoadingDialog();
                    new AlertCustomDialog(getActivity()).setMessage(R.string.aws_get_list_fail)
                            .setPositiveButton(R.string.yes, null).setCancelButtonGone().create().show();
                });
            }
        }).excute();
    }

    /**
     * The clips as the player takes them: the ISO time "yyyy-MM-ddTHH:mm:ss.SSS" split into the
     * day and "HH:mm:ss". Clips without a readable time are left out.
     */
    static ArrayList<playbackData> toPlaybackData(ArrayList<DoorBellPlaybackData> list) {
        ArrayList<playbackData> result = new ArrayList<>();
        for (DoorBellPlaybackData item : list) {
            if (item.getDate() == null) continue;
            String[] dateAndTime = item.getDate().split("\\.")[0].split("T");
            String[] ymd = dateAndTime[0].split("-");
            if (dateAndTime.length < 2 || ymd.length < 3) continue;
            playbackData data = new playbackData();
            data.date = dateAndTime[0];
            data.file_name = dateAndTime[1];
            data.file_name_for_play = item.getRecord();
            data.triggerType = item.getType();
            try {
                data.year = Integer.parseInt(ymd[0]);
                data.month = Integer.parseInt(ymd[1]);
                data.day = Integer.parseInt(ymd[2]);
            } catch (NumberFormatException e) {
                continue;
            }
            result.add(data);
        }
        return result;
    }
}
