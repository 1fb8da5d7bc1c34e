/*
 * Binds one group row: room name, delete or forward icon by remove mode, power and color-bulb
 * controls, and an optional custom icon, while clicks only hand events to NewRoomPageViewModel. A
 * power tap starts a loading animation and posts a 45 s timeout on the button's handler; a later
 * bind removes it once the send status is DONE. boundGroup records the group currently shown, so
 * delayed work from a reused holder does not redraw another group. Custom icons are decoded on a
 * background thread and posted back only if the holder's image path still matches.
 */
package com.cydenex.mCamView2.RoomPageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveNewGroupItemUiBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;

import java.io.File;

public class GroupItemViewHolder extends AbstractDraggableItemViewHolder {
    private String TAG = GroupItemViewHolder.class.getSimpleName();
    private ZwaveNewGroupItemUiBinding binding;
    /**
     * Starts as "---" so the first bind's path comparison differs from whatever getCustomImage
     * returns, unless it returns exactly that string.
     */
    private String imagePath = "---";
    /**
     * Last decoded custom icon, reused on rebinds while the image path stays the same.
     */
    private Bitmap bitmap;
    private int width = 0;
    private int height = 0;
    /**
     * Only the most recent power timeout is kept, so bind can remove that one.
     */
    private Runnable powerTimeout;
    private GroupInfo boundGroup;

    public GroupItemViewHolder(ZwaveNewGroupItemUiBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        setTextFont(binding.relayout, AppUtils.getTypefaceByCustom(binding.getRoot().getResources().getAssets()));
        // The default icon's intrinsic size, read once here, is the size every custom image is
        // scaled to.
        width = binding.zwaveInfoIcon.getDrawable().getIntrinsicWidth();
        height = binding.zwaveInfoIcon.getDrawable().getIntrinsicHeight();
    }

    // Apply the typeface to every text view in the hierarchy
    private void setTextFont(ViewGroup group, Typeface typeface) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            // All three checked types are TextView subclasses, so the cast holds; other view
            // groups are searched recursively.
            if (child instanceof TextView || child instanceof EditText || child instanceof Button) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                setTextFont((ViewGroup) child, typeface);
            }
        }
    }

    public void bind(GroupInfo groupInfo,NewRoomPageViewModel viewModel,String camId){
        int dragState = getDragStateFlags();

        // 0x80000000: drag state updated, 2: item active
        if (((dragState & 0x80000000) != 0)) {
            // 0 is a transparent color, so an updated but inactive row loses the gray drag
            // highlight.
            int bgResId = 0;

            if ((dragState & 2) != 0) {
                bgResId = Color.GRAY;
            }
            binding.relayout.setBackgroundColor(bgResId);
        }
        binding.zwaveRoomName.setText(groupInfo.getRoom_name());
        // In remove mode the delete icon replaces the forward arrow; otherwise the reverse.
        if(viewModel.getRemoveStatus().get()){
            binding.deleteImg.setVisibility(View.VISIBLE);
            binding.forwareImage.setVisibility(View.GONE);
        }
        else{
            binding.deleteImg.setVisibility(View.GONE);
            binding.forwareImage.setVisibility(View.VISIBLE);
        }
        // Must be set before the timeout can run, since the timeout compares its own group with
        // this field.
        boundGroup = groupInfo;
        initControlDeviceUI(groupInfo,viewModel,camId);
        initGroupIcon(groupInfo,viewModel,camId);
        initClickListeners(groupInfo,viewModel,camId);

        // This removes only the 45 s timeout posted on click from the power button's handler.
        if(viewModel.getSendStatus().getValue() == NewRoomPageViewModel.SendCmdStatus.DONE){
            // With no handler (view detached) or no timeout posted yet, nothing is removed.
            if ( binding.roomPower.getHandler() != null && powerTimeout != null){
                binding.roomPower.getHandler().removeCallbacks(powerTimeout);
            }
        }

    }

    private void initClickListeners(GroupInfo groupInfo, NewRoomPageViewModel viewModel, String camId){
        binding.zwaveInfoIcon.setOnClickListener(v->{
            viewModel.setEditGroupIconEvent(groupInfo);
        });
        binding.colorPicker.setOnClickListener(v->{
            viewModel.setShowGroupColorBulbEvent(groupInfo);
        });
        binding.deleteImg.setOnClickListener(v->{
            viewModel.setDeleteGroupEvent(groupInfo);
        });
        binding.roomPower.setOnClickListener(v->{
            // power button click
            if(viewModel.getSendStatus().getValue() == NewRoomPageViewModel.SendCmdStatus.DONE){
                // if send cmd status is done,that can send cmd
                // check current power status
                if(viewModel.checkPowerOn(groupInfo,camId)){
                    // A group that is on gets the power-on loading animation and a power-off
                    // event; a group that is off gets the reverse.
                    binding.roomPower.setBackground(binding.roomPower.getContext().getResources().getDrawable(R.drawable.new_home_room_power_on_loading_anim));
                    viewModel.setGroupAllDevicePowerOffEvent(groupInfo);
                }
                else{
                    binding.roomPower.setBackground( binding.roomPower.getContext().getResources().getDrawable(R.drawable.new_home_room_power_off_loading_anim));
                    viewModel.setGroupAllDevicePowerOnEvent(groupInfo);
                }
                // Start loading animation
                AnimationDrawable mAnimation = (AnimationDrawable) binding.roomPower.getBackground();
                // The cast relies on both loading drawables set above being animation drawables.
                mAnimation.start();
                // After 45000 ms the animation stops, the icon is recomputed from current state
                // if the row still shows this group, and status is forced to DONE, whether or not
                // a reply came.
                powerTimeout = ()->{
                    mAnimation.stop();
                    if (groupInfo.equals(boundGroup))
                        initControlDeviceUI(groupInfo,viewModel,camId);
                    viewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);
                };
                // Posted on the power button's handler, the same handler bind uses to remove it.
                binding.roomPower.getHandler().postDelayed(powerTimeout,45000);
            }
        });

        binding.getRoot().setOnClickListener(v->{
            viewModel.setGotoGroupDetailPage(groupInfo,camId);
        });
    }

    private void initControlDeviceUI(GroupInfo groupInfo, NewRoomPageViewModel viewModel, String camId){
        // When devices can't be controlled, the power button turns INVISIBLE and keeps its space,
        // while both color controls are GONE.
        if(viewModel.checkCanControlDevices(groupInfo,camId)){
            if(viewModel.checkPowerOn(groupInfo,camId)){
                binding.roomPower.setBackgroundResource(R.drawable.new_home_room_power_on);
            }
            else{
                binding.roomPower.setBackgroundResource(R.drawable.new_home_room_power_off);
            }
            binding.roomPower.setVisibility(View.VISIBLE);
            // Check Room have this device type
            if(viewModel.checkHasColorBulb(groupInfo,camId)) {
                if(viewModel.checkColorBulbPowerOn(groupInfo,camId)){
                    binding.colorPicker.setBackgroundResource(R.drawable.new_home_room_pocolorful_on);
                    binding.zwaveColorImage.setVisibility(View.GONE);
                }
                else{
                    binding.colorPicker.setBackgroundResource(R.drawable.zwave_scene_list_colorful_empty);
                    Drawable d = binding.colorPicker.getContext().getResources().getDrawable(R.drawable.zwave_colorful_info_mask_roompage);
                    // The filter multiplies each RGB channel by 0 and adds 0, so the mask draws
                    // black with its own alpha kept.
                    LightingColorFilter mColorFilter = new LightingColorFilter(0xFF000000, 0xFF000000);
                    // mutate gives this drawable its own state, so the color filter does not
                    // spread to other users of the same resource.
                    d.mutate();
                    d.setColorFilter(mColorFilter);
                    binding.zwaveColorImage.setVisibility(View.VISIBLE);
                    binding.zwaveColorImage.setImageDrawable(d);
                }
                binding.colorPicker.setVisibility(View.VISIBLE);
            } else{
                binding.zwaveColorImage.setVisibility(View.GONE);
                binding.colorPicker.setVisibility(View.GONE);
            }
        }
        else{

            binding.roomPower.setVisibility(View.INVISIBLE);
            binding.zwaveColorImage.setVisibility(View.GONE);
            binding.colorPicker.setVisibility(View.GONE);
        }
    }

    private void initGroupIcon(GroupInfo groupInfo, NewRoomPageViewModel viewModel, String camId){
        String customImagePath = viewModel.getCustomImage(camId,groupInfo.getGroup_id(), 1);
        // Only a changed path resets the bitmap or starts a load; the same path reuses the stored
        // bitmap.
        if (!imagePath.equals(customImagePath)){
            imagePath = customImagePath;
            // An empty path or a file that no longer exists leaves the default group icon.
            if (customImagePath.equals("") || !(new File(imagePath).exists())) {
                bitmap = null;
            }else{
                // load image
                bitmap = null;
                Thread loadZwaveIconThread = new Thread(()-> {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inDither = false;        //禁抖动
                    opt.inPurgeable = true;
                    opt.inScaled = false;
                    try {
                        Bitmap decoded = BitmapFactory.decodeFile(customImagePath,opt);
                        // A file that fails to decode gives null, and the row keeps the default
                        // icon.
                        Bitmap scaled = decoded == null ? null : Bitmap.createScaledBitmap(decoded, width, height, true);
                        if (scaled != null){
                            binding.zwaveInfoIcon.post(()->{
                                // If the holder was rebound to a different path meanwhile, the
                                // stale result is dropped.
                                if (customImagePath.equals(imagePath)) {
                                    bitmap = scaled;
                                    binding.zwaveInfoIcon.setImageBitmap(scaled);
                                }
                            });
                        }
                    } catch (OutOfMemoryError oom) {
                        // Out of memory while decoding leaves the default icon in place.
                        bitmap = null;
                        return;
                    }
                });
                loadZwaveIconThread.start();
            }
        }
        // Runs on every bind, so a cached bitmap shows at once and otherwise the default group
        // drawable is set.
        if(bitmap!=null) {
            binding.zwaveInfoIcon.setImageBitmap(bitmap);
        } else{
            binding.zwaveInfoIcon.setImageBitmap(null);
            binding.zwaveInfoIcon.setImageDrawable(binding.zwaveInfoIcon.getResources().getDrawable(R.drawable.zwave_group_info));
        }
    }


}
