package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.Geofenceing.GeofenceingActivity;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TransmissionData.ExportData;
import com.cydenex.mCamView2.databinding.NewHomeControlInfoBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.viewmodel.NewHomeControlInfoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The menu page of a camera (the "CameraData" argument, else the selected camera): its name, id,
 * video password and list icon, the phone-side options (saved admin, fixed IP, temperature unit)
 * and the ways into its settings (camera, video, stream, push, geofence) and the QR export. Update
 * saves the edits and closes the page.
 */
public class NewHomeControlInfoFragment extends SVFragment {
    private static final int REQUEST_PICK_ICON = 1;
    private static final int REQUEST_PUSH = 2;
    /** The camera stores names of at most 31 bytes. */
    private static final int MAX_NAME_BYTES = 31;

    protected NewHomeControlInfoBinding binding;
    protected CameraData cd;
    private NewHomeControlInfoViewModel viewModel;

    public static NewHomeControlInfoFragment newInstance(Bundle bundle) {
        NewHomeControlInfoFragment fragment = new NewHomeControlInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewHomeControlInfoBinding.inflate(inflater, container, false);
        binding.getRoot().setClickable(true);
        Bundle bundle = getFragmentBundle();
        cd = (CameraData) bundle.getSerializable("CameraData");
        if (cd == null) cd = selectedCamera();
        if (cd == null) {
            finish();
            return binding.getRoot();
        }
        viewModel = new ViewModelProvider(this).get(NewHomeControlInfoViewModel.class);
        viewModel.camId.set(cd.camId);
        viewModel.camName.set(cd.name);
        viewModel.camVideoPw.set(AESUtils.encryptDecryptString(cd.password));
        binding.setViewmodel(viewModel);
        setupCustomTextFont(binding.relayout);

        binding.backBtn.setOnClickListener(v -> finish());
        binding.updateBtn.setOnClickListener(v -> save());
        if (bundle.getBoolean("needFocusVideoPWEdit", false)) {
            binding.passwordEt.requestFocus();
        }

        initIcon();
        initPhoneOptions();
        initMenuButtons();
        return binding.getRoot();
    }

    private CameraData selectedCamera() {
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo select = realm.where(SelectCameraInfo.class).findFirst();
            return select == null || select.getCameraInfo() == null ? null
                    : CameraInfoConverter.convertToCameraData(select.getCameraInfo());
        } finally {
            realm.close();
        }
    }

    private void initIcon() {
        drawIcon();
        if (cd.is_use_gallery == 1) binding.chooseGallery.setChecked(true);
        else binding.dynamicIconUpdate.setChecked(true);
        // A picture from the gallery replaces the live snapshot as the list icon.
        binding.chooseGallery.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_ICON);
        });
        binding.dynamicIconUpdate.setOnClickListener(v -> {
            cd.is_use_gallery = 0;
            drawIcon();
        });
    }

    private void drawIcon() {
        String iconPath = cd.path + (cd.is_use_gallery == 1 ? "/cropIcon.png" : "/camIcon.jpg");
        Bitmap bitmap = new File(iconPath).exists() ? BitmapFactory.decodeFile(iconPath) : null;
        if (bitmap != null) binding.controlIconImageView.setImageBitmap(bitmap);
        else binding.controlIconImageView.setImageResource(R.drawable.default_cam_img);
    }

    private void initPhoneOptions() {
        binding.saveAdminTb.setChecked(cd.save_admin == 1);
        boolean fixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) == 1;
        binding.fixedIpTb.setChecked(fixedIp);
        binding.fixedIpEdit.setText(AppUtils.getFixedIpfunValue(getActivity(), cd.camId));
        binding.fixedIpEditLayout.setVisibility(fixedIp ? View.VISIBLE : View.GONE);
        binding.fixedIpTb.setOnCheckedChangeListener((button, checked) ->
                binding.fixedIpEditLayout.setVisibility(checked ? View.VISIBLE : View.GONE));
        // The speaker follows the camera's own alarm setting; there is nothing to choose here.
        binding.syncSpeakerLayout.setVisibility(View.GONE);
        binding.temperatureLayout.setVisibility(cd.support_temperature > 0 ? View.VISIBLE : View.GONE);
        showTemperatureUnit();
        binding.temperatureBt.setOnClickListener(v -> {
            cd.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius == 1 ? 0 : 1;
            showTemperatureUnit();
        });
    }

    private void showTemperatureUnit() {
        binding.temperatureBt.setText(cd.temperature_scale_is_Celsius == 1 ? "\u00B0C" : "\u00B0F");
    }

    private void initMenuButtons() {
        binding.cameraBt.setOnClickListener(v -> startFragment(R.id.rightFrameLayout, OtherSettingsFragment.newInstance(cameraBundle())));
        binding.videoBt.setOnClickListener(v -> startFragment(R.id.rightFrameLayout, VideoSettingsSelectionFragment.newInstance(cameraBundle())));
        binding.streamBt.setOnClickListener(v -> startFragment(R.id.rightFrameLayout, MobileSettingsFragment.newInstance(cameraBundle())));
        binding.pushBt.setOnClickListener(v -> startFragmentForResult(R.id.rightFrameLayout, PushNotificationFragment.newInstance(cameraBundle()), REQUEST_PUSH));
        binding.geofenceBt.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GeofenceingActivity.class);
            intent.putExtra("bundleData", cameraBundle());
            startActivity(intent);
        });
        binding.exportQrcodeBt.setOnClickListener(v -> new ExportData(getActivity(), new ExportData.Callback() {
            @Override
            public void onSuccess() {
                Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private Bundle cameraBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUSH && resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("CameraData") != null) {
            keepPushed((CameraData) data.getSerializableExtra("CameraData"));
        }
        if (requestCode != REQUEST_PICK_ICON) return;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && storeGalleryIcon(data.getData())) {
            cd.is_use_gallery = 1;
        } else if (cd.is_use_gallery != 1) {
            binding.dynamicIconUpdate.setChecked(true);
        }
        drawIcon();
    }

    /** Keeps the camera the push page hands back: the pages read cd, and a reopened page the stored camera. */
    private void keepPushed(CameraData pushed) {
        cd = pushed;
        store(pushed.camId, info -> info.setPush_event(pushed.push_event));
    }

    /** Keeps the picked picture, scaled to icon size, as the camera's cropIcon.png. */
    private boolean storeGalleryIcon(Uri uri) {
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            if (picked == null) return false;
            int side = Math.min(picked.getWidth(), picked.getHeight());
            Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
            Bitmap icon = Bitmap.createScaledBitmap(square, 256, 256, true);
            File folder = new File(cd.path);
            if (!folder.exists()) folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(folder, "cropIcon.png"))) {
                return icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Checks the edits; on success they go into cd and onSave stores them. */
    private void save() {
        String name = binding.homeNameEt.getText().toString().trim();
        String password = binding.passwordEt.getText().toString();
        String ip = binding.fixedIpEdit.getText().toString().trim();
        int error = 0;
        if (name.isEmpty()) error = R.string.name_cannot_be_empty;
        else if (StringUtils.encodeNamebyGSSc(name).length > MAX_NAME_BYTES) error = R.string.name_exceeds_max_length;
        else if (binding.fixedIpTb.isChecked() && !Patterns.IP_ADDRESS.matcher(ip).matches()) error = R.string.fixed_ip_format_error;
        if (error != 0) {
            new AlertCustomDialog(getActivity()).setTitle(error)
                    .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
            return;
        }
        cd.name = name;
        cd.password = AESUtils.encryptDecryptString(password);
        cd.save_admin = binding.saveAdminTb.isChecked() ? 1 : 0;
        AppUtils.saveFixedIpfun(getActivity(), cd.camId, (binding.fixedIpTb.isChecked() ? 1 : 0) + "-" + ip);
        onSave(cd);
    }

    /** Stores the edited camera and closes the page. */
    protected void onSave(CameraData edited) {
        store(edited.camId, info -> {
            info.setName(edited.name);
            info.setPassword(edited.password);
            info.setIs_use_gallery(edited.is_use_gallery);
            info.setSave_admin(edited.save_admin);
            info.setTemperature_scale_is_Celsius(edited.temperature_scale_is_Celsius);
        });
        setResult(Activity.RESULT_OK, new Intent().putExtras(cameraBundle()));
        finish();
    }

    /** Changes the stored camera of this id, if there is one. */
    public static void store(String camId, java.util.function.Consumer<CameraInfo> change) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                if (info != null) change.accept(info);
            });
        } finally {
            realm.close();
        }
    }
}
