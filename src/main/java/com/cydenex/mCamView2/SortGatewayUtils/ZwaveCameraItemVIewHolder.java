/*
 * Binds one camera row in the sortable gateway list and keeps its icon current. bind picks the
 * icon file path, sets the name and the settings-only buttons, wires the click handlers, then
 * calls loadImage. loadImage compares the file with the cached camId, size and path fields and
 * asks Glide to load only when one of them differs. The spinner animator is built once per holder
 * and shared by every bind, so bind cancels it before reuse.
 */
package com.cydenex.mCamView2.SortGatewayUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.SortCameraListItemBinding;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;

/**
 * Row holder for the draggable gateway camera list. It remembers the camId, path and file size of
 * the last icon it loaded, so a rebind can skip reloading an unchanged icon.
 */
public class ZwaveCameraItemVIewHolder extends AbstractDraggableItemViewHolder {
	private SortCameraListItemBinding binding;
	private ObjectAnimator circularRotate;
	/**
	 * camId and fileSize are updated by both branches of loadImage, but loadedPath only when Glide
	 * is actually asked to load.
	 */
	private String camId = "";
	private String iconPath = "";
	private long fileSize = 0;
	private String loadedPath = "";

	public ZwaveCameraItemVIewHolder(SortCameraListItemBinding binder) {
		super(binder.getRoot());
		this.binding = binder;

		// One full turn every 900 ms, repeated forever at constant speed; it stops only when
		// cancelled.
		circularRotate = ObjectAnimator.ofFloat(binding.homeLoadingIcon, "rotation", 0f, 360f)
			.setDuration(900);
		circularRotate.setRepeatCount(ValueAnimator.INFINITE);
		circularRotate.setRepeatMode(ValueAnimator.RESTART);
		circularRotate.setInterpolator(new LinearInterpolator());
	}

	public void bind(CameraInfo camera, NewHomeListPageViewModel viewModel, ZwaveCameraListDragAdapter.ViewCallback callback) {
		SortGatewayViewCreater.setFiliter(binding.getRoot(), camera);

		// Flag 0 uses camIcon.jpg in the camera folder; any other value uses camId plus
		// homeImage.png, e.g. path "/x" and camId "A1" give "/x/A1homeImage.png".
		if (camera.getIs_use_gallery() == 0)
			iconPath = camera.getPath() + "/camIcon.jpg";
		else
			iconPath = camera.getPath() + "/" + camera.getCamId() + "homeImage.png";

		// An empty string from the view model means no default path, so the path chosen above is
		// kept.
		if (CameraUtils.isSupportGateway(camera.getModel_id()) && !viewModel.getDefaultCameraPathFromInputCamId(camera.getCamId()).equals(""))
			iconPath = viewModel.getDefaultCameraPathFromInputCamId(camera.getCamId()) + "/camIcon.jpg";

		// A recycled holder may still be spinning for its previous camera.
		if (circularRotate.isRunning())
			circularRotate.cancel();

		binding.camlistHomeName.setText(camera.getName());

		if (viewModel.getShowSettingStatus()) {
			binding.camlistLogout.setVisibility(View.VISIBLE);
			binding.camlistRemove.setVisibility(View.VISIBLE);
		} else {
			binding.camlistLogout.setVisibility(View.INVISIBLE);
			binding.camlistRemove.setVisibility(View.INVISIBLE);
		}

		binding.camlistLogout.setOnClickListener(v -> {
			viewModel.doLogoutEvent.setValue(camera);
		});

		binding.camlistRemove.setOnClickListener(v -> {
			viewModel.doRemoveEvent.setValue(camera);
		});

		// The callback receives the animator and the loading view before the animator starts; the
		// click event is posted afterwards.
		binding.homeIcon.setOnClickListener(v -> {
			callback.onViewClick(circularRotate, binding.homeLoadingIcon);
			circularRotate.start();
			viewModel.doClickHomeEvent.setValue(camera);
		});

		loadImage(camera.getCamId());
	}

	// Reloads the icon only when the file size, the path or the camera changed since the last load
	private void loadImage(String tempCamId) {
		File temp = new File(iconPath);
		Log.d("DebugTest", "loadImage: fileSize:" + fileSize + ", file.length:" + temp.length() + ", camId:" + camId + ", tempCamId:" + tempCamId + ", path:" + iconPath);
		if (temp.exists()) {
			// Example: same camId and path, but the file grew from 10240 to 12288 bytes, so the
			// icon is reloaded.
			if (fileSize != temp.length() || !camId.equals(tempCamId) || !iconPath.equals(loadedPath)) {
				fileSize = temp.length();
				loadedPath = iconPath;
				camId = tempCamId;
				// The path stays the same while the file content changes, so a time-based
				// signature and skipping the memory cache make Glide decode the file again.
				Glide.with(binding.homeIcon)
					.load(Uri.fromFile(temp))
					.signature(new ObjectKey(System.currentTimeMillis()))
					.skipMemoryCache(true)
					.error(R.drawable.new_home_info2n)
					.into(binding.homeIcon);
			}
		} else {
			// Resetting fileSize to 0 means that once the file appears, its length differs and
			// triggers a load unless the file is empty.
			fileSize = 0;
			camId = tempCamId;
			binding.homeIcon.setImageResource(R.drawable.new_home_info2n);
		}
	}
}
