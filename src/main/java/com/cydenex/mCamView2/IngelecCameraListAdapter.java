package com.cydenex.mCamView2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;

/**
 * Pages of the gateway list on the tablet and Ingelec lists: each stored row's picture and name, one
 * row the width of the list. The rows are those of getUnSortCameraList, gateways and their cameras,
 * because the activities index that list with the first visible position (next/previous skip the
 * cameras; logout, trash and the name label act on that position). A tap is reported through the
 * view model's doClickHomeEvent, which the list activity observes.
 */
public class IngelecCameraListAdapter extends RecyclerView.Adapter<IngelecCameraListAdapter.Holder> {
    private final NewHomeListPageViewModel viewModel;

    public IngelecCameraListAdapter(NewHomeListPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(parent.getContext());
        int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        row.addView(name);
        return new Holder(row, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CameraInfo camera = viewModel.getUnSortCameraList().get(position);
        holder.name.setText(camera.getName());
        holder.icon.setImageBitmap(loadIcon(camera));
        if (holder.icon.getDrawable() == null) holder.icon.setImageResource(R.drawable.new_home_info2n);
        holder.itemView.setOnClickListener(v -> viewModel.doClickHomeEvent.setValue(camera));
    }

    /**
     * The gallery picture when the user chose one, else the last live icon; a gateway shows the
     * icon of its default camera when it has one.
     */
    private Bitmap loadIcon(CameraInfo camera) {
        String path = camera.getIs_use_gallery() == 0 ? camera.getPath() + "/camIcon.jpg"
                : camera.getPath() + "/" + camera.getCamId() + "homeImage.png";
        if (CameraUtils.isSupportGateway(camera.getModel_id())) {
            String defaultPath = viewModel.getDefaultCameraPathFromInputCamId(camera.getCamId());
            if (defaultPath != null && !defaultPath.isEmpty()) path = defaultPath + "/camIcon.jpg";
        }
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    @Override
    public int getItemCount() {
        return viewModel.getUnSortCameraList().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(LinearLayout row, ImageView icon, TextView name) {
            super(row);
            this.icon = icon;
            this.name = name;
        }
    }
}
