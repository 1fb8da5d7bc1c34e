/*
 * Shows a Z-Wave frequency picker as a list of radio buttons, one for each FrequencyCode constant,
 * backed by a ZwaveFrequencyViewModel that fetches and stores the setting. onCreateView connects
 * the view model's state LiveData to loading dialogs, failure alerts and closing the page. It then
 * builds the list and asks for the current settings 300 ms later. Tapping a row stores that code
 * as the pending choice and redraws the list. The update button is visible only while the pending
 * code differs from getCountryCode's value, and a SET_SUCCESS after pressing it closes the page.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveFrequencyPageBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.ZwaveFrequencyViewModel;

import java.util.ArrayList;
import java.util.Arrays;

public class ZwaveFrequencyFragment extends SVFragment {

    private ZwaveFrequencyPageBinding binding;
    private ZwaveFrequencyViewModel viewModel;
    /**
     * Holds every FrequencyCode constant in enum order. The adapter keeps a reference to this same
     * list, so initListView clears and refills it in place instead of replacing it.
     */
    private ArrayList<ZwaveFrequencyViewModel.FrequencyCode> countryCodeLists = new ArrayList<>();
    private FrequencyListAdapter adapter;

    public static ZwaveFrequencyFragment newInstance(Bundle bundle)
    {
        ZwaveFrequencyFragment fragment = new ZwaveFrequencyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        viewModel = new ViewModelProvider(this).get(ZwaveFrequencyViewModel.class);
        binding = ZwaveFrequencyPageBinding.inflate(layoutInflater);

        setupCustomTextFont(binding.linearLayout1);

        // Each state maps to one UI reaction. GETTING and SETTING show the loading dialog, and
        // every other state dismisses it. Both failure alerts close the page when OK is pressed.
        viewModel.stateChangeEvent.observe(getViewLifecycleOwner(), state -> {
            switch (state)
            {
                case NORMAL:
                    dismissAllLoadingDialog();
                    break;
                case SET_SUCCESS:
                    dismissAllLoadingDialog();
                    finish();
                    break;
                case GET_FAIL:
                    dismissAllLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.warning)
                            .setMessage(R.string.get_settings_failed)
                            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                            .create().show();
                    break;
                case SET_FAIL:
                    dismissAllLoadingDialog();
                    new AlertCustomDialog(getActivity())
                        .setTitle(R.string.warning)
                        .setMessage(R.string.setsettings_set_video_settings_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                        .create().show();
                    break;
                // Rows drawn while the state was GETTING left their buttons unchecked, so the list
                // is redrawn once the settings have arrived.
                case GET_SUCCESS:
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    dismissAllLoadingDialog();
                    break;
                case GETTING:
                case SETTING:
                    showLoadingDialog();
                    break;
            }
        });

        binding.updateBtn.setOnClickListener(v -> {
            viewModel.setFrequencySettings();
        });

        binding.backBtn.setOnClickListener(v -> {
            finish();
        });

        initListView();

        // The Handler is created on the thread running onCreateView, so the fetch runs there 300
        // ms later. Its GETTING state then raises the loading dialog.
        new Handler().postDelayed(() -> viewModel.getFrequencySettings(),300);

        return binding.getRoot();
    }

    private void initListView()
    {
        countryCodeLists.clear();
        countryCodeLists.addAll(Arrays.asList(ZwaveFrequencyViewModel.FrequencyCode.values()));
        adapter = new FrequencyListAdapter(getActivity(), countryCodeLists);
        binding.frequencyList.setAdapter(adapter);
    }

    private class FrequencyListAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater inflater;
        private ArrayList<ZwaveFrequencyViewModel.FrequencyCode> frequencyList;

        public FrequencyListAdapter(Context context, ArrayList<ZwaveFrequencyViewModel.FrequencyCode> list) {
            mContext = context;
            frequencyList = list;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return frequencyList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so no listener or
            // checked state is carried over from another position.
            View row = inflater.inflate(R.layout.zwave_frequency_item, parent, false);

            final RadioButton radioButton = (RadioButton)row.findViewById(R.id.frequencyRadioButton);

            // During a fetch the pending code is not loaded yet, so the button stays unchecked.
            // Otherwise it is checked only when this constant's value equals the pending code's
            // value.
            if (viewModel.stateChangeEvent.getValue() != ZwaveFrequencyViewModel.STATE.GETTING) {
               radioButton.setChecked(frequencyList.get(position).getValue() == viewModel.getSetCountryCode().getValue() ? true : false);
            }

            // The label is the constant's name followed directly by its frequency text, with no
            // separator.
            radioButton.setText(frequencyList.get(position).toString() + frequencyList.get(position).getFrequency());

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redrawing every row recomputes each button's checked state from the new
                    // pending code, which unchecks the previous pick. The button comparison then
                    // decides whether there is anything to send.
                    if (radioButton.isChecked()) {
                        viewModel.setSetupCountryCode(frequencyList.get(position));
                        notifyDataSetChanged();
                        if(viewModel.getCountryCode().getValue() == viewModel.getSetCountryCode().getValue())
                            binding.updateBtn.setVisibility(View.INVISIBLE);
                        else
                            binding.updateBtn.setVisibility(View.VISIBLE);
                    }
                }
            });

            return row;
        }
    }
}
