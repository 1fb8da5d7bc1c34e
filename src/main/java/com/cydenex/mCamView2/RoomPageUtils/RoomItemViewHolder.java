/*
 * Binds one room row of a draggable list. bind shows the room's name, its delete or forward icon,
 * its power and color-bulb controls, its sensor readings and its icon, then routes taps to
 * view-model events. boundRoom records which room the row shows now, so a delayed power reset
 * redraws the row only if it was not rebound to another room. imagePath and bitmap cache the last
 * icon, so a rebind with the same path skips decoding. The power button's 45-second reset Runnable
 * is kept in powerReset so that bind can cancel it.
 */
package com.cydenex.mCamView2.RoomPageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveNewRoomItemUiBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.room.RoomInfo;

import java.io.File;

/**
 * The binding's zwaveInfoIcon must already hold a drawable, because the constructor reads its
 * intrinsic size.
 */
public class RoomItemViewHolder extends AbstractDraggableItemViewHolder {

    private String TAG = RoomItemViewHolder.class.getSimpleName();
    private ZwaveNewRoomItemUiBinding binding;
    /**
     * Path of the icon last requested. The placeholder start value makes the first bind take the
     * decode branch unless the view model returns exactly this text.
     */
    private String imagePath = "---";
    /**
     * Target size for scaled custom icons, copied in the constructor from the default icon's
     * intrinsic size.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Last scaled custom icon, assigned on the UI thread by the decode thread's post. While it is
     * null, the default room drawable is shown.
     */
    private Bitmap bitmap;
    /**
     * Only the most recent Runnable posted by a power tap is kept, so bind can cancel only that
     * one.
     */
    private Runnable powerReset;
    /**
     * Room from the latest bind. Power-tap callbacks compare their captured room against it.
     */
    private RoomInfo boundRoom;

    public RoomItemViewHolder(ZwaveNewRoomItemUiBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        Typeface typeface = AppUtils.getTypefaceByCustom(binding.getRoot().getResources().getAssets());
        // Applies the asset font to every text view nested anywhere under relayout.
        setTextFont(binding.relayout, typeface);

        width = binding.zwaveInfoIcon.getDrawable().getIntrinsicWidth();
        height = binding.zwaveInfoIcon.getDrawable().getIntrinsicHeight();

    }

    /**
     * Depth-first walk. EditText and Button are TextView subclasses, so the first branch handles
     * all three, and any other ViewGroup is searched recursively.
     */
    private void setTextFont(ViewGroup root, Typeface typeface) {

        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
                ((TextView) v).setTypeface(typeface);
            } else if (v instanceof ViewGroup)
                setTextFont((ViewGroup) v, typeface);
        }

    }

    public void bind(RoomInfo roomInfo, NewRoomPageViewModel viewModel, String sn) {
        // The background changes only when the drag manager marks the state as updated. An active
        // drag gives gray and anything else gives 0, which is transparent. The value is a color,
        // not a resource id.
        final int dragState = getDragStateFlags();
        if (0 != (dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_UPDATED)) {
            int bgResId;

            if (0 != (dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_ACTIVE)) {
                bgResId = Color.GRAY;
            } else {
                bgResId = 0;
            }

            binding.relayout.setBackgroundColor(bgResId);
        }

        // Room id 0 never shows the delete icon. It shows the localized unassigned string, unless
        // renaming is supported and its stored name differs from that string ignoring case.
        if (roomInfo.getRoom_id() == 0) {
            if (CameraUtils.isSupportRenameUnassigned()) {
                // A case-insensitive match means a stored name in other casing still shows the
                // localized form.
                if (roomInfo.getRoom_name().equalsIgnoreCase(binding.zwaveRoomName.getContext().getResources().getString(R.string.unassigned))) {
                    binding.zwaveRoomName.setText(binding.zwaveRoomName.getContext().getResources().getString(R.string.unassigned));
                } else {
                    binding.zwaveRoomName.setText(roomInfo.getRoom_name());
                }
            } else {
                binding.zwaveRoomName.setText(binding.zwaveRoomName.getContext().getResources().getString(R.string.unassigned));
            }

            binding.deleteImg.setVisibility(View.GONE);
            binding.forwareImage.setVisibility(View.VISIBLE);
        } else {
            binding.zwaveRoomName.setText(roomInfo.getRoom_name());
            // Outside room 0, remove mode swaps the forward arrow for the delete icon.
            if (viewModel.getRemoveStatus().get()) {
                binding.deleteImg.setVisibility(View.VISIBLE);
                binding.forwareImage.setVisibility(View.GONE);
            } else {
                binding.deleteImg.setVisibility(View.GONE);
                binding.forwareImage.setVisibility(View.VISIBLE);
            }

        }

        // Set before listeners are installed so that a pending power reset can tell whether this
        // row still shows its room.
        boundRoom = roomInfo;

        // The remaining setup steps read the view model afresh on every bind, so a recycled row
        // never keeps the previous room's controls.
        initControlDeviceUI(roomInfo, viewModel, sn);

        initRoomSensorValues(roomInfo, viewModel, sn);

        initRoomIcon(roomInfo, viewModel, sn);

        initClickListeners(roomInfo, viewModel, sn);

        // Once sending is DONE, the delayed 45 s reset posted by this row is dropped.
        if (viewModel.getSendStatus().getValue() == NewRoomPageViewModel.SendCmdStatus.DONE) {
            // Null until the first power tap on this holder.
            if (powerReset != null) {
                binding.roomPower.removeCallbacks(powerReset);
            }

        }

    }

    private void initClickListeners(RoomInfo roomInfo, NewRoomPageViewModel viewModel, String sn) {

        // Every listener captures this bind's roomInfo, and a later bind replaces the listeners,
        // so taps always report the room currently shown.
        binding.zwaveInfoIcon.setOnClickListener(v -> {
            viewModel.setEditRoomIconEvent(roomInfo);
        });
        binding.colorPicker.setOnClickListener(v -> {
            viewModel.setShowColorBulbEvent(roomInfo);
        });
        binding.roomTemp.setOnClickListener(v -> {
            viewModel.setGetTemperatureChart(roomInfo);
        });
        binding.roomLum.setOnClickListener(v -> {
            viewModel.setGetLuminanceChart(roomInfo);
        });
        binding.roomHum.setOnClickListener(v -> {
            viewModel.setGetHumidityChart(roomInfo);
        });

        binding.deleteImg.setOnClickListener(v -> {
            viewModel.setDeleteRoomEvent(roomInfo);
        });

        binding.roomPower.setOnClickListener(v -> {
            // Taps are ignored unless sending is DONE, and the posted reset sets the status back
            // to DONE.
            if (viewModel.getSendStatus().getValue() == NewRoomPageViewModel.SendCmdStatus.DONE) {
                // A room that is on gets the power-off request with the "on" loading animation,
                // and a room that is off gets the opposite pair.
                if (viewModel.checkPowerOn(roomInfo, sn)) {
                    binding.roomPower.setBackground(binding.roomPower.getContext().getResources().getDrawable(R.drawable.new_home_room_power_on_loading_anim));
                    viewModel.setAllDevicePowerOffEvent(roomInfo);
                } else {
                    binding.roomPower.setBackground(binding.roomPower.getContext().getResources().getDrawable(R.drawable.new_home_room_power_off_loading_anim));
                    viewModel.setAllDevicePowerOnEvent(roomInfo);
                }

                // The cast requires both loading drawables to be AnimationDrawable frame lists.
                AnimationDrawable frameAnimation = (AnimationDrawable) binding.roomPower.getBackground();
                frameAnimation.start();
                // After 45000 ms (45 s) the loading animation stops, the button is redrawn from
                // the view model's current state if the row still shows this room, and the send
                // status is reset to DONE. This holds even if no reply has arrived.
                powerReset = () -> {
                    frameAnimation.stop();
                    if (roomInfo.equals(boundRoom))
                        initControlDeviceUI(roomInfo, viewModel, sn);
                    viewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);
                };
                // Posted to the view's handler, so the reset runs on the UI thread.
                binding.roomPower.getHandler().postDelayed(powerReset, 45000);
            }
        });

        // A tap anywhere else on the row opens the room's detail page.
        binding.getRoot().setOnClickListener(v -> {
            viewModel.setGotoRoomDetailPage(roomInfo);
        });
    }

    private void initControlDeviceUI(RoomInfo roomInfo, NewRoomPageViewModel viewModel, String sn) {
        // With no controllable devices, the power button turns INVISIBLE and keeps its space,
        // while the color views go GONE and collapse.
        if (viewModel.checkCanControlDevices(roomInfo, sn)) {

            if (viewModel.checkPowerOn(roomInfo, sn)) {
                binding.roomPower.setBackgroundResource(R.drawable.new_home_room_power_on);
            } else {
                binding.roomPower.setBackgroundResource(R.drawable.new_home_room_power_off);
            }
            binding.roomPower.setVisibility(View.VISIBLE);

            if (viewModel.checkHasColorBulb(roomInfo, sn)) {
                int color;
                // A color bulb that is on shows the colorful background with no mask. One that is
                // off shows an empty ring over a mask tinted black.
                if (viewModel.checkColorBulbPowerOn(roomInfo, sn)) {
                    binding.colorPicker.setBackgroundResource(R.drawable.new_home_room_pocolorful_on);
                    binding.zwaveColorImage.setVisibility(View.INVISIBLE);
                } else {
                    binding.colorPicker.setBackgroundResource(R.drawable.zwave_scene_list_colorful_empty);
                    Drawable drawable = binding.colorPicker.getContext().getResources().getDrawable(R.drawable.zwave_colorful_info_mask_roompage);
                    color = Color.BLACK;
                    // LightingColorFilter computes out = in × mul/255 + add. With black for both,
                    // every channel becomes 0 × in + 0, so the mask turns solid black and keeps
                    // its alpha.
                    ColorFilter colorFilter = new LightingColorFilter(color, color);
                    // Mutating first keeps the filter from tinting other users of this drawable's
                    // shared state.
                    drawable.mutate();
                    drawable.setColorFilter(colorFilter);
                    binding.zwaveColorImage.setVisibility(View.VISIBLE);
                    binding.zwaveColorImage.setImageDrawable(drawable);
                }
                binding.colorPicker.setVisibility(View.VISIBLE);
            } else {
                binding.zwaveColorImage.setVisibility(View.GONE);
                binding.colorPicker.setVisibility(View.GONE);
            }
        } else {
            binding.roomPower.setVisibility(View.INVISIBLE);
            binding.zwaveColorImage.setVisibility(View.GONE);
            binding.colorPicker.setVisibility(View.GONE);
        }

    }

    private void initRoomSensorValues(RoomInfo roomInfo, NewRoomPageViewModel viewModel, String sn) {

        // Each reading is shown only when the room has that sensor and its text is non-empty.
        // Otherwise it is INVISIBLE, which keeps the row's layout stable.
        if (viewModel.checkRoomHasTemperature(roomInfo, sn)) {
            binding.roomTemp.setVisibility(View.VISIBLE);
            binding.roomTemp.setText(viewModel.getRoomTempValue(roomInfo, sn));
            // The background comes from the view model's temperature-scale resource for this sn.
            binding.roomTemp.setBackgroundResource(viewModel.getTemperatureScale(sn));
            if (binding.roomTemp.getText().toString().equalsIgnoreCase("")) {
                binding.roomTemp.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.roomTemp.setVisibility(View.INVISIBLE);
        }

        if (viewModel.checkRoomHasHumidity(roomInfo, sn)) {
            binding.roomHum.setVisibility(View.VISIBLE);
            binding.roomHum.setText(viewModel.getRoomHumValue(roomInfo, sn));
            if (binding.roomHum.getText().toString().equalsIgnoreCase("")) {
                binding.roomHum.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.roomHum.setVisibility(View.INVISIBLE);
        }

        if (viewModel.checkRoomHasLuminance(roomInfo, sn)) {
            binding.roomLum.setVisibility(View.VISIBLE);
            binding.roomLum.setText(viewModel.getRoomLumValue(roomInfo, sn));
            binding.roomLum.setBackgroundResource(viewModel.getRoomLumScale(roomInfo, sn));
            // The font shrinks with text length. For example, "850" is 20sp, "1200" is 14sp and
            // "12000" is 12sp.
            int lumLength = binding.roomLum.getText().length();
            if (lumLength <= 3) {
                binding.roomLum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else if (lumLength > 4) {
                binding.roomLum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                binding.roomLum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // Checked after sizing, so an empty value still ends up hidden.
            if (binding.roomLum.getText().toString().equalsIgnoreCase("")) {
                binding.roomLum.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.roomLum.setVisibility(View.INVISIBLE);
        }
    }

    private void initRoomIcon(RoomInfo roomInfo, NewRoomPageViewModel viewModel, String sn) {
        // Decoding starts only when the path differs from the cached one. Clearing bitmap first
        // makes this bind show the default icon until the new one arrives.
        String iconPath = viewModel.getCustomImage(sn, roomInfo.getRoom_id(), 0);
        if (!imagePath.equals(iconPath)) {
            imagePath = iconPath;
            bitmap = null;
            // An empty path or a missing file leaves bitmap null, so the default drawable is used.
            if (!iconPath.equals("") && (new File(imagePath)).exists()) {
                // Decode and scale the custom icon off the UI thread
                new Thread(() -> {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = false;
                    options.inPurgeable = true;
                    // With scaling turned off, the file decodes at its stored pixel size and is
                    // then resized to exactly width × height.
                    options.inScaled = false;
                    Bitmap backgrounImage = BitmapFactory.decodeFile(iconPath, options);
                    if (backgrounImage != null) {
                        try {
                            // Passing true asks for filtered, smoother scaling.
                            Bitmap scaled = Bitmap.createScaledBitmap(backgrounImage, width, height, true);
                            if (scaled != null)
                                binding.zwaveInfoIcon.post(() -> {
                                    // Drops the result if the row moved to another icon path while
                                    // decoding.
                                    if (iconPath.equals(imagePath)) {
                                        bitmap = scaled;
                                        binding.zwaveInfoIcon.setImageBitmap(scaled);
                                    }
                                });
                        } catch (OutOfMemoryError error) {
                            // Out of memory posts nothing, so the default icon set below stays.
                            bitmap = null;
                        }
                    } else
                        bitmap = null;

                }).start();
            } else
                bitmap = null;
        }
        // A rebind with an unchanged path reuses the cached bitmap without decoding again.
        if (bitmap != null) {
            binding.zwaveInfoIcon.setImageBitmap(bitmap);
        } else {
            binding.zwaveInfoIcon.setImageBitmap(null);
            binding.zwaveInfoIcon.setImageDrawable(binding.zwaveInfoIcon.getResources().getDrawable(R.drawable.zwave_room_info));
        }
    }


}
