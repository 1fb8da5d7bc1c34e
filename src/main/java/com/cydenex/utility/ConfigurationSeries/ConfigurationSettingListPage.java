package com.cydenex.utility.ConfigurationSeries;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.OldSetZwaveCnfigurationTask;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.ZwaveEventListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration parameters of one device model with the values just read from the device
 * (the device page's view model holds them). Tapping a parameter asks for a new value and sends a
 * Configuration Set of the parameter's size; the list shows the value once the device accepts it.
 * The device page is this page's target; its arguments name the node ("nodeID").
 */
public class ConfigurationSettingListPage extends SVFragment {
    private final String model;
    private ZwaveEventListViewModel viewModel;
    private ArrayAdapter<String> adapter;

    public ConfigurationSettingListPage(String model) {
        this.model = model;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getTargetFragment()).get(ZwaveEventListViewModel.class);

        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFFFFFFFF);
        page.setClickable(true);
        LinearLayout header = new LinearLayout(inflater.getContext());
        Button back = new Button(inflater.getContext());
        back.setText(R.string.back);
        back.setOnClickListener(v -> onBackPressed());
        header.addView(back);
        TextView title = new TextView(inflater.getContext());
        title.setText(model);
        title.setTextSize(18);
        header.addView(title);
        page.addView(header);

        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> askValue(viewModel.getConfigurationDataArray().get(position)));
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return page;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (ConfigurationData data : viewModel.getConfigurationDataArray()) {
            rows.add(getString(R.string.configuration_parameter_value, data.getParameter(), data.getCurrentValue()));
        }
        return rows;
    }

    private void refresh() {
        adapter.clear();
        adapter.addAll(rows());
    }

    private void askValue(ConfigurationData data) {
        EditText valueEdit = new EditText(getActivity());
        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        valueEdit.setText(String.valueOf(data.getCurrentValue()));
        new AlertCustomDialog(getActivity())
                .setTitle(getString(R.string.configuration_parameter_value, data.getParameter(), data.getCurrentValue()))
                .setView(valueEdit)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    Integer value = parseValue(valueEdit.getText().toString(), data.getSize());
                    if (value == null) {
                        showMessage(R.string.configuration_value_is_out_of_range);
                    } else {
                        send(data, value);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    // A value must fit the parameter's size, signed (as the device reports sizes 2 and 4) or
    // unsigned for one byte.
    private static Integer parseValue(String text, int size) {
        try {
            long value = Long.parseLong(text.trim());
            long min = size == 1 ? 0 : size == 2 ? Short.MIN_VALUE : Integer.MIN_VALUE;
            long max = size == 1 ? 255 : size == 2 ? Short.MAX_VALUE : Integer.MAX_VALUE;
            return value < min || value > max ? null : (int) value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void send(ConfigurationData data, int value) {
        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        int nodeId = getTargetFragment().getArguments().getInt("nodeID");
        // the value's bytes, most significant first
        int[] bytes = new int[data.getSize()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (value >> ((bytes.length - 1 - i) * 8)) & 0xFF;
        }
        new OldSetZwaveCnfigurationTask(cd, nodeId, data.getParameter(), bytes, new OldSetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
                showLoadingDialog();
            }

            @Override
            public void onPostExecute(byte[] result) {
                dismissLoadingDialog();
                if (result != null && new CameraFailReasonParseData(result).responseCode == 0) {
                    data.setCurrentValue(value);
                    refresh();
                } else {
                    showMessage(R.string.zwave_operation_failed);
                }
            }
        }).execute();
    }

    private void showMessage(int message) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }
}
