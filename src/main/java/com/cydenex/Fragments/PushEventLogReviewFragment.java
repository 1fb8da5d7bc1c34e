/*
 * Shows a dialog listing the lines of a push-event log file kept at a fixed cache path, and lets
 * the user delete that file. onCreateView wires the back and clean buttons, then initData reads
 * the file into eventLists before showEvents builds the list from it, so that order is required.
 * Each line is displayed as two text rows, split at the marker "=====> ".
 */
package com.cydenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.PushEventLogLayoutBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * @Describle 此fragnment用于将存储在本地的pushEvent的log日志呈现出来，点击清除按钮，会将这个log文件删除。
 */

public class PushEventLogReviewFragment extends DialogFragment {
    private String _TAG = "PushEventLogReview";
    private ArrayList<String> eventLists = new ArrayList<>();
    private PushEventLogLayoutBinding binding;
    /**
     * Attaches the given arguments, which onCreateView never reads.
     */
    public static PushEventLogReviewFragment newInstance(Bundle args) {
        PushEventLogReviewFragment fragment = new PushEventLogReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PushEventLogLayoutBinding.inflate(inflater);
        binding.backBtn.setOnClickListener(v -> {
            if (getDialog()!=null)
                getDialog().cancel();
        });
        binding.cleanBtn.setOnClickListener(v -> {
            // Uses the same fixed path as initData and showEvents. If the file exists, a toast
            // reports whether delete succeeded and the dialog closes. If it does not exist,
            // pressing the button does nothing.
            String path = "/data/data/com.cydenex.mCamView.zwave/cache/mcamviewzwave_test_log.sv";
            File file = new File(path);
            if (file.exists()) {
                Toast.makeText(getActivity(), "Delete file result:"+file.delete(), Toast.LENGTH_SHORT).show();
                if (getDialog()!=null)
                    getDialog().cancel();
            }
        });
        initData();
        showEvents();
        // Makes the root view consume taps itself.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    private void showEvents() {
        // With no lines in an existing file, a no-data dialog replaces the list (initData reports
        // a missing file). Its OK button closes this whole dialog fragment.
        if (eventLists.size() > 0) {
            binding.eventListView.setAdapter(new EventListAdapter(getActivity()));
        } else if (new File("/data/data/com.cydenex.mCamView.zwave/cache/mcamviewzwave_test_log.sv").exists()) {
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setTitle(R.string.no_data)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        if (getDialog()!=null)
                            getDialog().cancel();
                    }).create().show();
        }
    }
    //讀取本地log文件，每一個非空行為一筆事件
    private void initData() {
        // If the file is absent, the alert in the else branch is shown and eventLists stays empty.
        // showEvents then adds nothing more, because its own check needs the file to exist.
        String path = "/data/data/com.cydenex.mCamView.zwave/cache/mcamviewzwave_test_log.sv";
        File file = new File(path);
        if (file.exists()) {
            try {
                FileInputStream fins = new FileInputStream(file.getPath());
                DataInputStream in = new DataInputStream(fins);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                // The loop runs while ready() reports input that can be read without blocking. A
                // null from readLine adds nothing.
                while (br.ready()){
                    String str = br.readLine();
                    // Blank lines are skipped, so a file holding only blank lines leaves the list
                    // empty and leads to the no-data alert in showEvents.
                    if (str!=null && !str.equals(""))
                        eventLists.add(str);
                }
                br.close();
                in.close();
                fins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setTitle(R.string.no_data)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        if (getDialog()!=null)
                            getDialog().cancel();
                    }).create().show();
        }
    }

    /**
     * Adapter over the fragment's eventLists. getItem and getItemId return fixed placeholders, so
     * only getCount and getView shape the list.
     */
    private class EventListAdapter extends BaseAdapter {
        private Context mContext;

        public EventListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return eventLists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, and the passed convertView is not reused.
            convertView = mInflater.inflate(R.layout.alexa_setup_child, parent, false);
            TextView tv = convertView.findViewById(R.id.alexa_child_text);
            // For example, "10:02=====> motion" shows "10:02" on one line and "motion" below it.
            // Text after a second marker, as in "a=====> b=====> c", is dropped, leaving "a" and
            // "b".
            tv.setText(eventLists.get(position).split("=====> ")[0]+"\n"+eventLists.get(position).split("=====> ")[1]);
            tv.setTextSize(14);
            return convertView;
        }
    }
}
