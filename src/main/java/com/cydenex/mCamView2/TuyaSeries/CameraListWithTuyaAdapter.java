/*
 * Feeds a RecyclerView with an optional header row taken from the view model's single-camera list,
 * followed by one row per entry of its camera list, rendered by the Tuya holder or the SV holder
 * depending on the entry's type. needShowHeaderCamera decides the shift: when true, getItemCount
 * adds one and getItemViewType, getItemId and onBindViewHolder all read list index position minus
 * one, so changing the flag changes the mapping of every position. Stable ids come from item hash
 * codes, with a fixed id for the header.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameralistWithTuyaItemBinding;
import com.cydenex.mCamView2.databinding.CustomCameraItemBinding;
import com.cydenex.viewmodel.CameraListWithTuyaViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;

public class CameraListWithTuyaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the header row; item rows use the ordinal of CYDENEX or TUYA instead.
     */
    private static final int HEADER_VIEW = 2;
    boolean needShowHeaderCamera = false;
    CameraListWithTuyaViewModel viewModel;

    public CameraListWithTuyaAdapter(CameraListWithTuyaViewModel viewModel) {
        this.viewModel = viewModel;
        // RecyclerView only accepts this call before observers are registered, so it is set in the
        // constructor; the ids themselves come from getItemId.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CameralistWithTuyaItemBinding binding = CameralistWithTuyaItemBinding.inflate(inflater, parent, false);
        if (viewType == HEADER_VIEW) {
            CustomCameraItemBinding customCameraItemBinding = CustomCameraItemBinding.inflate(inflater, parent, false);
            return new CameraItemViewHolder(customCameraItemBinding, this.viewModel);
        } else {
            // Any non-header type other than the TUYA ordinal gets the SV holder, and
            // getItemViewType only produces the CYDENEX ordinal for that case.
            if (viewType == CameraWithTuyaInfoType.TUYA.ordinal()) {
                return new CameraListTuyaItemHolder(binding, viewModel);
            } else {
                return new CameraListSVItemHolder(binding, viewModel);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraItemViewHolder) {
            CameraItemViewHolder cameraItemViewHolder = (CameraItemViewHolder)holder;
            // The header is only at position 0, so it always binds the first entry of the
            // single-camera list.
            cameraItemViewHolder.bind(viewModel.getSingleCameraInfoWithVideoCamera().get(position));
        } else {
            if (holder instanceof CameraListTuyaItemHolder) {
                ((CameraListTuyaItemHolder)holder).bind(viewModel.getCameraWithTuyaInfoList().get(needShowHeaderCamera ? position-1 : position));
            } else {
                ((CameraListSVItemHolder)holder).bind(viewModel.getCameraWithTuyaInfoList().get(needShowHeaderCamera ? position-1 : position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (needShowHeaderCamera && position == 0) {
            return HEADER_VIEW;
        } else {
            // Only CYDENEX keeps its own type; every other type is shown as a Tuya row.
            if (CameraWithTuyaInfoType.CYDENEX == viewModel.getCameraWithTuyaInfoList().get(needShowHeaderCamera ? position-1 : position).getType()) {
                return CameraWithTuyaInfoType.CYDENEX.ordinal();
            } else {
                return CameraWithTuyaInfoType.TUYA.ordinal();
            }
        }
    }

    @Override
    public int getItemCount() {
        Log.e("debug", "viewModel.getIntegrationCameraList().size()  = " + viewModel.getCameraWithTuyaInfoList().size());
        // Logs the list size on every call. With 4 cameras the count is 5 when the header is shown
        // and 4 without it.
        return needShowHeaderCamera ? viewModel.getCameraWithTuyaInfoList().size() + 1 : viewModel.getCameraWithTuyaInfoList().size() ;
    }

    @Override
    public long getItemId(int position) {
        int cameraViewType = getItemViewType(position);
        if (cameraViewType == HEADER_VIEW) {
            // The header gets the fixed id 999.
            return 999;
        } else {
            // Item ids follow CameraWithTuyaInfo.hashCode, so an item keeps its id after moving
            // only while its hash stays the same.
            return viewModel.getCameraWithTuyaInfoList().get(needShowHeaderCamera ? position-1 : position).hashCode();
        }
    }

    /**
     * Header row. It caches the loaded file size, path and camera id to skip redundant reloads of
     * the same icon.
     */
    class CameraItemViewHolder extends RecyclerView.ViewHolder {
        private String TAG = "CameraItemViewHolder";
        private CustomCameraItemBinding binding;
        CameraListWithTuyaViewModel viewModel;
        private long fileSize = 0;
        /**
         * Empty at first, so the first bind with a non-empty camera id loads the icon.
         */
        private String camId = "";
        private String loadedPath = "";
        public CameraItemViewHolder(CustomCameraItemBinding binding, CameraListWithTuyaViewModel viewModel) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewModel = viewModel;
        }

        public void bind(@NonNull CameraInfo cameraInfo) {
            binding.camName.setText(cameraInfo.getName());
            binding.camName.setOnClickListener(v->{
                this.viewModel.gotoSettingEvent.setValue(cameraInfo);
            });
            binding.cameraImg.setOnClickListener(v ->{
                this.viewModel.gotoLiveEvent.setValue(cameraInfo);
            });
            drawImage(cameraInfo);
        }

        private void drawImage(@NonNull CameraInfo cameraInfo) {
            String iconPath = cameraInfo.getPath() + "/camIcon.jpg";
            // A gallery flag of 1 switches the icon to the cropped PNG under the same path; any
            // other value uses camIcon.jpg.
            if (cameraInfo.getIs_use_gallery() == 1) {
                iconPath = cameraInfo.getPath() + "/cropIcon.png";
            }
            //fileSize不變則不讀取 圖示不能用檔案未修改來當比較值 因用圖庫 所以會變動
            File file = new File(iconPath);
            if (file.exists())	{
                // A change of camera id also reloads, since a recycled header may show another
                // camera whose file has the same size.
                if (fileSize != file.length() || !camId.equals(cameraInfo.getCamId()) || !iconPath.equals(loadedPath)) {
                    // only load when file is exist and the file is been change(fileSize)
                    fileSize = file.length();
                    loadedPath = iconPath;
                    camId = cameraInfo.getCamId();
                    Log.d("DebugTest", "drawImage: reload image, iconPath:" + iconPath);
                    Glide.with(binding.cameraImg)
                            .load(Uri.fromFile(file))
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .skipMemoryCache(true)
                            .error(R.drawable.default_cam_img)
                            .into(binding.cameraImg);
                }
            } else {
                // don't have image then we reset viewholder status
                fileSize = 0;
                // The id is stored but loadedPath is left as it was, so a returning file at the
                // same path reloads through the size check.
                camId = cameraInfo.getCamId();
                binding.cameraImg.setImageResource(R.drawable.default_cam_img);
            }
        }
    }
}
