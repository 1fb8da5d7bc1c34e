/*
 * Binds one scene row of a draggable RecyclerView list. bind copies a SceneInfo's name, enabled
 * state, triggered state and push state into the row's buttons, then sets click listeners that
 * call NewScenePageViewModel and play a frame animation for a fixed delay. The view model gives
 * the scene picture as a file path. initSceneImages decodes that file off the main thread, scales
 * and rounds it, and hands it back with a post; it caches the result per holder in bitmap, keyed
 * by imagePath, so a rebind with the same path reuses it. When no picture is cached, the event and
 * action icons from SceneIconViewCreater are shown instead, and for disabled scenes they are
 * greyed on worker threads. createInformationDialog builds a text dump of the scene, with bytes
 * formatted by toHex, and shows it in a dialog.
 */
package com.cydenex.mCamView2.ScenePageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneItemUiBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import java.io.File;

/**
 * One instance is reused for many scenes as the list scrolls, so bind sets the view properties it
 * touches in both the enabled and the disabled branch. imagePath and bitmap carry over between
 * binds so that a decoded picture can be reused.
 */
public class SceneItemViewHolder extends AbstractDraggableItemViewHolder {

    private ZwaveNewSceneItemUiBinding binding;
    /**
     * Greyscale filter for the scene picture of disabled scenes. It is built once from matrix in
     * the constructor and shared by every bind.
     */
    private ColorMatrixColorFilter filter;
    private ColorMatrix matrix = new ColorMatrix();

    /**
     * Path of the picture last requested for this holder. Because it starts at "---", the first
     * bind sees a change and starts a decode for any real path. It is updated before the decode
     * finishes, so a later bind with the same path does not start a second decode.
     */
    private String imagePath = "---";
    /**
     * Written and read on the main thread only. The decode thread hands its result over through a
     * post.
     */
    private Bitmap bitmap;
    private String TAG = "SceneItemViewHolder";

    /**
     * Applies the custom typeface from the app's assets to every text view under relayout once,
     * because the layout is kept across later binds.
     */
    public SceneItemViewHolder(ZwaveNewSceneItemUiBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        setTextFont(binding.relayout, AppUtils.getTypefaceByCustom(binding.getRoot().getResources().getAssets()));

        // Saturation 0 turns each pixel into its grey luminance, so setColorFilter(filter) shows a
        // disabled scene's picture in greyscale.
        matrix.setSaturation(0);//sat 0-1
        filter = new ColorMatrixColorFilter(matrix);
    }

    /**
     * Walks the view tree depth first. EditText and Button both extend TextView, so the cast is
     * valid for all three checks. Only ViewGroups that are not text views are descended into.
     */
    private void setTextFont(ViewGroup viewGroup, Typeface font) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView || child instanceof EditText || child instanceof Button) {
                ((TextView) child).setTypeface(font);
            } else if (child instanceof ViewGroup) {
                setTextFont((ViewGroup) child, font);
            }
        }
    }

    /**
     * Refreshes the whole row for sceneInfo. The steps run in a fixed order: state-driven
     * visibility first, then the remove-mode overrides, the permission check, the icon views, the
     * listeners, and last the picture, which may hide or grey what the icon step set.
     */
    public void bind(SceneInfo sceneInfo, NewScenePageViewModel mViewModel, String selectedCameraUid) {

        // set background color by drag state
        final int dragState = getDragStateFlags();
        // The background changes only when the drag manager marks the state as updated; otherwise
        // the color from the previous bind stays. An active drag gets grey, and an inactive one
        // goes back to transparent; the value is passed to setBackgroundColor as a color int.
        if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_UPDATED) != 0) {
            int bgResId;

            if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = Color.GRAY;
            } else {
                bgResId = Color.TRANSPARENT;
            }

            binding.relayout.setBackgroundColor(bgResId);
        }

        //scene name
        binding.zwaveSceneName.setText(sceneInfo.getSceneName());

        //scene trigger enable button
        if (1 == sceneInfo.getDisable()) {
            //disable scene
            binding.sceneTriggeredBtn.setBackgroundResource(R.drawable.new_home_scene_off);
            binding.sceneTriggeredBtn.setText(R.string.disabled);
            binding.sceneTriggeredBtn.setGravity(Gravity.CENTER);
            // A disabled scene cannot be run by hand or have push toggled here. Both buttons are
            // hidden and disabled, and the action text is blanked so a recycled row shows no stale
            // label.
            binding.sceneActionButton.setVisibility(View.INVISIBLE);
            binding.sceneActionButton.setText(" ");
            binding.sceneActionButton.setTextColor(Color.WHITE);
            binding.sceneActionButton.setEnabled(false);
            binding.sceneAlarmButton.setEnabled(false);
            binding.sceneAlarmButton.setVisibility(View.INVISIBLE);
        } else {
            // Enabled scene: gravity, visibility, enabled state and text changed by the disabled
            // branch are set back here, because the holder may have shown a disabled scene before.
            // A scene_status of 1 shows triggered; any other value shows running.
            binding.sceneTriggeredBtn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            binding.sceneActionButton.setVisibility(View.VISIBLE);
            binding.sceneActionButton.setText(binding.getRoot().getContext().getResources().getString(R.string.scene_action));
            binding.sceneActionButton.setEnabled(true);
            binding.sceneAlarmButton.setEnabled(true);
            binding.sceneAlarmButton.setVisibility(View.VISIBLE);
            if (1 == sceneInfo.getScene_status()) {
                binding.sceneTriggeredBtn.setText(R.string.scene_triggered);
                binding.sceneTriggeredBtn.setBackgroundResource(R.drawable.new_home_scene_triggered);
            } else {
                binding.sceneTriggeredBtn.setText(R.string.scene_running);
                binding.sceneTriggeredBtn.setBackgroundResource(R.drawable.new_home_scene_running);
            }

            // Push state is looked up per scene and per selected camera, so the alarm icon depends
            // on selectedCameraUid.
            if (mViewModel.checkPushStatus(sceneInfo, selectedCameraUid)) {
                //alarm set on
                binding.sceneAlarmButton.setBackgroundResource(R.drawable.new_home_scene_alarm_on);
            } else {
                //alarm set off
                binding.sceneAlarmButton.setBackgroundResource(R.drawable.new_home_scene_alarm_off);
            }
        }
        // Remove mode swaps the edit button for the delete image and hides the alarm button, even
        // for enabled scenes. Outside remove mode the alarm button is shown again only for enabled
        // scenes, which matches the branch above.
        if (mViewModel.getRemoveStatus()) {
            binding.deleteImg.setVisibility(View.VISIBLE);
            binding.zwaveSceneEditButton.setVisibility(View.INVISIBLE);
            binding.zwaveSceneEditButton.setTextColor(Color.WHITE);
            binding.sceneAlarmButton.setVisibility(View.INVISIBLE);
        } else {
            binding.deleteImg.setVisibility(View.GONE);
            binding.zwaveSceneEditButton.setVisibility(View.VISIBLE);
            if (1 == sceneInfo.getDisable()) {
                //disable scene
                binding.sceneAlarmButton.setVisibility(View.INVISIBLE);
            } else {
                binding.sceneAlarmButton.setVisibility(View.VISIBLE);
            }
        }

        // The trigger button is disabled only when both hold: the current authority cannot modify,
        // and the camera's function bits report user management. A camera without user management
        // keeps the button enabled whatever the authority. getSelectedCameraInfo must not return
        // null here.
        CameraInfo mCameraInfo = mViewModel.getSelectedCameraInfo();
        if (!AuthorityUtils.isUserCanModify(mCameraInfo.getCurrentAuthority())
                && CameraUtils.isSupportUserManagement(mCameraInfo.getFunction_bits())) {
            //for read only permission
            binding.sceneTriggeredBtn.setEnabled(false);

        } else {
            binding.sceneTriggeredBtn.setEnabled(true);
        }

        // These fill the left and right icon views from the scene's events and actions.
        // initSceneImages runs later and may hide these views when a picture exists, or read their
        // tags to grey them for a disabled scene.
        SceneIconViewCreater.parseSceneEventIcon(binding.zwaveSceneInfoIconLeft, binding.zwaveSceneInfoIconLeftTxt, sceneInfo, mViewModel, selectedCameraUid);

        SceneIconViewCreater.parseSceneActionIcon(binding.zwaveSceneInfoIconRight, binding.zwaveSceneInfoIconRightTxt, sceneInfo, mViewModel, selectedCameraUid);
        //scene trigger click event
        initSceneTriggeredClickListener(mViewModel, sceneInfo);
        //scene action click event
        initSceneActionClickListener(mViewModel, sceneInfo);
        //scene setting click event
        initSceneSettingClickListener(mViewModel, sceneInfo);
        //scene alarm click event
        initSceneAlarmClickListener(mViewModel, sceneInfo, selectedCameraUid);
        // The picture step comes after the icon views and listeners. Its decode may finish after
        // bind returns and post its result to this row.
        initSceneImages(mViewModel, sceneInfo, selectedCameraUid);
        //scene information event - for debug
        initDebugEvent(sceneInfo);

        // A tap elsewhere on the row opens this scene's detail page. The lambda captures this
        // sceneInfo, so the listener is replaced on every bind.
        binding.getRoot().setOnClickListener(v -> mViewModel.gotoSceneDetailPage(sceneInfo));
    }

    /**
     * Toggles push for the scene. The loading animation is chosen from the state before the
     * toggle. The view model then flips the state and counts the click. After 2000 ms the static
     * icon is chosen from whatever checkPushStatus reports at that time.
     */
    private void initSceneAlarmClickListener(NewScenePageViewModel mViewModel, SceneInfo sceneInfo, String selectedCameraUid) {
        binding.sceneAlarmButton.setOnClickListener(v -> {
            //show the alarm loading anim
            if (mViewModel.checkPushStatus(sceneInfo, selectedCameraUid)) {
                //alarm set on
                binding.sceneAlarmButton.setBackgroundResource(R.drawable.new_home_scene_alarm_on_loading_anim);
            } else {
                //alarm set off
                binding.sceneAlarmButton.setBackgroundResource(R.drawable.new_home_scene_alarm_off_loading_anim);
            }
            // The cast needs the loading drawable to be a frame animation. getBackground must be
            // read after setBackgroundResource, so the animation just set is the one started.
            AnimationDrawable mSceneAlarmButtonAnim = (AnimationDrawable) binding.sceneAlarmButton.getBackground();
            mSceneAlarmButtonAnim.start();
            mViewModel.setPushStatus(sceneInfo);
            //count the click event
            mViewModel.callClickScenePushEvent();
            // Handler() binds to the calling thread's looper. Click callbacks run on the main
            // thread, so the delayed reset runs there too.
            new Handler().postDelayed(
                    () -> {
                        if (mViewModel.checkPushStatus(sceneInfo, selectedCameraUid)) {
                            //alarm set on
                            binding.sceneAlarmButton.setBackgroundResource(R.drawable.new_home_scene_alarm_on);
                        } else {
                            //alarm set off
                            binding.sceneAlarmButton.setBackgroundResource(R.drawable.new_home_scene_alarm_off);
                        }
                        // By this point the background has been replaced, so stopping only halts
                        // the old animation drawable, which is no longer shown.
                        mSceneAlarmButtonAnim.stop();
                    }, 2000);
        });
    }

    /**
     * Shows a loading animation that matches the current state (off, triggered or running) and
     * asks the view model to change the scene's disable flag. After 5000 ms only the animation is
     * stopped; bind is what sets the static background again.
     */
    private void initSceneTriggeredClickListener(NewScenePageViewModel mViewModel, SceneInfo sceneInfo) {
        binding.sceneTriggeredBtn.setOnClickListener(v -> {
            if (1 == sceneInfo.getDisable()) {
                //disable scene
                binding.sceneTriggeredBtn.setBackgroundResource(R.drawable.new_home_scene_off_loading_anim);
            } else {
                if (1 == sceneInfo.getScene_status()) {
                    //scene triggered
                    binding.sceneTriggeredBtn.setBackgroundResource(R.drawable.new_home_scene_triggered_loading_anim);
                } else {
                    //scene running
                    binding.sceneTriggeredBtn.setBackgroundResource(R.drawable.new_home_scene_running_loading_anim);
                }
            }
            // Same rule as the alarm button: the background must be a frame animation, and it is
            // read only after it has been set.
            AnimationDrawable mSceneTriggeredBtnAnim = (AnimationDrawable) binding.sceneTriggeredBtn.getBackground();
            mSceneTriggeredBtnAnim.start();

            mViewModel.setDisableScene(sceneInfo);

            new Handler().postDelayed(() -> {
                mSceneTriggeredBtnAnim.stop();
            }, 5000);
        });
    }

    /**
     * Runs the scene's action once, by scene ID. Unlike the other buttons, this one always uses
     * the same loading drawable, and after 2000 ms it always goes back to the action-on icon.
     */
    private void initSceneActionClickListener(NewScenePageViewModel mViewModel, SceneInfo sceneInfo) {
        binding.sceneActionButton.setOnClickListener(v -> {
            //manual action for scene
            binding.sceneActionButton.setBackgroundResource(R.drawable.new_home_scene_action_on_loading_anim);
            mViewModel.setSceneAction(sceneInfo.getSceneID());

            AnimationDrawable mSceneActionBtnAnim = (AnimationDrawable) binding.sceneActionButton.getBackground();
            mSceneActionBtnAnim.start();

            new Handler().postDelayed(() -> {
                binding.sceneActionButton.setBackgroundResource(R.drawable.new_home_scene_action_on);
                mSceneActionBtnAnim.stop();
            }, 2000);
        });
    }

    /**
     * bind shows either the edit button or the delete image, depending on remove mode. Both call
     * the same view model method with this scene.
     */
    private void initSceneSettingClickListener(NewScenePageViewModel mViewModel, SceneInfo sceneInfo) {
        binding.zwaveSceneEditButton.setOnClickListener(v -> mViewModel.setOnClickSceneSetting(sceneInfo));
        binding.deleteImg.setOnClickListener(v -> mViewModel.setOnClickSceneSetting(sceneInfo));
    }

    /**
     * Chooses what the large icon shows. If a decoded bitmap is cached, it shows the scene
     * picture. If the scene has neither events nor actions, it shows a placeholder. Otherwise it
     * shows an empty frame with the event and action icons. A changed path starts a background
     * decode, and the result is applied when it arrives.
     */
    private void initSceneImages(NewScenePageViewModel mViewModel, SceneInfo sceneInfo, String selectedCameraUid) {
        String sceneImagePath = mViewModel.getSceneImagePath(sceneInfo, selectedCameraUid);
        // These options are shared by the picture decode and the icon decodes below. inScaled
        // false keeps pixel sizes as stored rather than scaling them by screen density.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;         //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        options.inScaled = false;


        // Only a new path starts work. Example: binding scene A with path p starts a decode; when
        // scrolling later rebinds the holder to A with p, the cached bitmap is shown without
        // decoding. If that decode failed, imagePath is still p, so no retry happens until the
        // path changes.
        if (!imagePath.equals(sceneImagePath)) {
            imagePath = sceneImagePath;
            Log.e(TAG, "image path changed:" + imagePath + ",scene name:" + sceneInfo.getSceneName());
            // A missing file or an empty path drops the cached bitmap, so one of the fallback
            // branches below runs.
            if (!imagePath.equals("") && new File(imagePath).exists()) {
                // Cleared first, so this bind, and any bind before the decode arrives, shows the
                // fallback rather than the previous scene's picture.
                bitmap = null;
                Thread thread = new Thread(() -> {
                    Bitmap decoded = null;
                    try {
                        decoded = BitmapFactory.decodeFile(sceneImagePath, options);
                        int newBitmapWidth = 500;
                        int newBitmapHeight = 500;
                        if (decoded != null) {
                            // Scaled to 500 by 500 whatever the source aspect ratio, then passed
                            // through the shared rounded-corner helper.
                            decoded = Bitmap.createScaledBitmap(decoded, newBitmapWidth, newBitmapHeight, true);
                            decoded = ZwaveShareData.instance().getRoundedCornerBitmap(decoded);
                            final Bitmap result = decoded;
                            // The post runs on the main thread. If the holder was rebound to
                            // another path in the meantime, imagePath no longer matches and the
                            // result is dropped, so a late decode cannot overwrite a newer scene's
                            // picture.
                            this.binding.zwaveSceneInfoIcon.post(() -> {
                                if (!sceneImagePath.equals(imagePath)) {
                                    return;
                                }
                                bitmap = result;
                                // The grey filter follows the disable flag of the sceneInfo
                                // captured when the decode started.
                                if (sceneInfo.getDisable() > 0) {
                                    this.binding.zwaveSceneInfoIcon.setImageBitmap(bitmap);
                                    this.binding.zwaveSceneInfoIcon.setColorFilter(filter);
                                } else {
                                    this.binding.zwaveSceneInfoIcon.setImageBitmap(bitmap);
                                    this.binding.zwaveSceneInfoIcon.clearColorFilter();
                                }
                                // While a picture is shown, the event and action icons are hidden.
                                // The check skips the change when they are already invisible.
                                if (this.binding.zwaveSceneInfoIconLeft.getVisibility() != View.INVISIBLE) {
                                    this.binding.zwaveSceneInfoIconLeft.setVisibility(View.INVISIBLE);
                                    this.binding.zwaveSceneInfoIconRight.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    } catch (OutOfMemoryError ex) {
                        // An OutOfMemoryError during decoding or scaling is caught and ignored.
                        // Nothing is posted, bitmap stays null, and the row keeps its fallback
                        // icon.
                        decoded = null;
                    }
                });
                thread.start();
            } else {
                bitmap = null;
            }
        }
        // Cached picture: it takes the place of the icons. When
        // AppUtils.isUsingNewFullPageBackBtn() is true, the IF and THEN labels are hidden as well.
        if (bitmap != null) {
            binding.zwaveSceneInfoIcon.setImageBitmap(this.bitmap);

            if (sceneInfo.getDisable() > 0) {
                binding.zwaveSceneInfoIcon.setColorFilter(filter);
            } else {
                binding.zwaveSceneInfoIcon.clearColorFilter();
            }
            if (this.binding.zwaveSceneInfoIconLeft.getVisibility() != View.INVISIBLE) {
                this.binding.zwaveSceneInfoIconLeft.setVisibility(View.INVISIBLE);
                this.binding.zwaveSceneInfoIconRight.setVisibility(View.INVISIBLE);
            }
            if (AppUtils.isUsingNewFullPageBackBtn()) {
                if (this.binding.zwaveIFText.getVisibility() != View.INVISIBLE) {
                    this.binding.zwaveIFText.setVisibility(View.INVISIBLE);
                }
                if (this.binding.zwaveTHENText.getVisibility() != View.INVISIBLE) {
                    this.binding.zwaveTHENText.setVisibility(View.INVISIBLE);
                }
            }
        } else if (sceneInfo.getAction_cmd_Status_list().size() <= 0 && sceneInfo.getEvent_cmd_Status_list().size() <= 0) {
            // No picture and no event or action commands: a whole-scene placeholder is chosen by
            // the disable flag. When isUsingNewFullPageBackBtn is true, the IF and THEN labels are
            // made visible.
            if (sceneInfo.getDisable() > 0) {
                binding.zwaveSceneInfoIcon.setImageResource(R.drawable.scene_disable);
            } else {
                binding.zwaveSceneInfoIcon.setImageResource(R.drawable.scene_cook);
            }
            if (AppUtils.isUsingNewFullPageBackBtn()) {
                if (this.binding.zwaveIFText.getVisibility() != View.VISIBLE) {
                    this.binding.zwaveIFText.setVisibility(View.VISIBLE);
                }
                if (this.binding.zwaveTHENText.getVisibility() != View.VISIBLE) {
                    this.binding.zwaveTHENText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Commands exist but there is no picture. The left icon is always shown, and the right
            // one only when there is at least one action. If there are no actions, the right icon
            // is not hidden, so it keeps any visibility from an earlier bind.
            if (this.binding.zwaveSceneInfoIconLeft.getVisibility() != View.VISIBLE) {
                this.binding.zwaveSceneInfoIconLeft.setVisibility(View.VISIBLE);
            }
            if (this.binding.zwaveSceneInfoIconRight.getVisibility() != View.VISIBLE) {
                if(sceneInfo.getAction_cmd_Status_list().size() > 0) {
                    this.binding.zwaveSceneInfoIconRight.setVisibility(View.VISIBLE);
                }
            }
            if (AppUtils.isUsingNewFullPageBackBtn()) {
                // IF is hidden when there is an event or a schedule method above 0, and THEN is
                // hidden when there is an action. Neither label is made visible again in this
                // branch.
                if (sceneInfo.getEvent_cmd_Status_list().size() > 0 || sceneInfo.getSchedule_method() > 0) {
                    if (this.binding.zwaveIFText.getVisibility() != View.INVISIBLE) {
                        this.binding.zwaveIFText.setVisibility(View.INVISIBLE);
                    }
                }
                if (sceneInfo.getAction_cmd_Status_list().size() > 0) {
                    if (this.binding.zwaveTHENText.getVisibility() != View.INVISIBLE) {
                        this.binding.zwaveTHENText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Disabled: an empty frame is shown. Each icon view that has a tag is decoded again
            // from resources on its own thread, greyed with convertGreyImg, and set back on the
            // main thread through a main-looper Handler.
            if (sceneInfo.getDisable() > 0) {
                binding.zwaveSceneInfoIcon.setImageResource(R.drawable.scene_disable_empty);
                if (binding.zwaveSceneInfoIconLeft.getTag() != null) {
                    // The tag is cast to int and used as a drawable resource ID, so a tag of any
                    // other type throws ClassCastException here.
                    int iconID = (int) binding.zwaveSceneInfoIconLeft.getTag();
                    Thread thread = new Thread(() -> {
                        Bitmap bitmap = BitmapFactory.decodeResource(binding.zwaveSceneInfoIconLeft.getContext().getResources(), iconID, options);
                        final Bitmap bm = ZwaveShareData.instance().convertGreyImg(bitmap);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            binding.zwaveSceneInfoIconLeft.setImageBitmap(bm);
                        });
                    });
                    thread.start();
                }
                if (binding.zwaveSceneInfoIconRight.getTag() != null) {
                    int iconID = (int) binding.zwaveSceneInfoIconRight.getTag();
                    Thread thread = new Thread(() -> {
                        Bitmap bitmap = BitmapFactory.decodeResource(binding.zwaveSceneInfoIconLeft.getContext().getResources(), iconID, options);
                        final Bitmap bm = ZwaveShareData.instance().convertGreyImg(bitmap);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            binding.zwaveSceneInfoIconRight.setImageBitmap(bm);
                        });
                    });
                    thread.start();
                } else {
                    // With no tag on the right icon, only its background is set to an empty
                    // drawable; its image is left as it was.
                    binding.zwaveSceneInfoIconRight.setBackgroundResource(R.drawable.empty_icon);
                }
            } else {
                // Enabled: setImageBitmap(null) removes whatever image the left icon view had.
                binding.zwaveSceneInfoIcon.setImageResource(R.drawable.scene_cook_empty);
                binding.zwaveSceneInfoIconLeft.setImageBitmap(null);
                // The right icon keeps its image only when the first action has cmd_class 0x8f, a
                // node ID other than 0, and parameters that match none of the three SceneUtil
                // checks. Every other case, including having no actions, clears the image.
                if (sceneInfo.getAction_cmd_Status_list().size() > 0 &&
                        sceneInfo.getAction_cmd_Status_list().get(0).getCmd_class() == 0x8f &&
                        sceneInfo.getAction_cmd_Status_list().get(0).getNode_id() != 0 &&
                        !SceneUtil.checkIsZXT310(sceneInfo.getAction_cmd_Status_list().get(0).getParameters()) &&
                        !SceneUtil.checkIsSoundSwitch(sceneInfo.getAction_cmd_Status_list().get(0).getParameters()) &&
                        !SceneUtil.checkConfioMultiChannel(sceneInfo.getAction_cmd_Status_list().get(0).getParameters())
                ) {
                } else {
                    Log.w("Kai", "into here scene name:" + sceneInfo.getSceneName());
                    binding.zwaveSceneInfoIconRight.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Shows the scene detail dialog in v's context and always returns false.
     */
    private boolean onInformationLongClick(SceneInfo sceneInfo, View v) {
        createInformationDialog(sceneInfo, v);
        return false;
    }

    /**
     * Builds a plain-text dump of the scene: the header fields one per line, then each event and
     * each action with its fields and its parameter bytes in hex. The text is shown in an
     * AlertCustomDialog whose view is inflated from device_detail_layout.
     */
    private void createInformationDialog(SceneInfo sceneInfo, View v) {
        StringBuilder detailInfo = new StringBuilder();
        detailInfo.append("sceneName:");
        detailInfo.append(sceneInfo.getSceneName());
        detailInfo.append("\n");
        detailInfo.append("sceneID:");
        detailInfo.append(sceneInfo.getSceneID());
        detailInfo.append("\n");
        detailInfo.append("num_event:");
        detailInfo.append(sceneInfo.getNum_event());
        detailInfo.append("\n");
        detailInfo.append("num_action:");
        detailInfo.append(sceneInfo.getNum_action());
        detailInfo.append("\n");
        detailInfo.append("disable:");
        detailInfo.append(sceneInfo.getDisable());
        detailInfo.append("\n");
        detailInfo.append("scene_status:");
        detailInfo.append(sceneInfo.getScene_status());
        detailInfo.append("\n");
        detailInfo.append("time_weekday_flag:");
        detailInfo.append(sceneInfo.getTime_weekday_flag());
        detailInfo.append("\n");
        detailInfo.append("schedule_method:");
        detailInfo.append(sceneInfo.getSchedule_method());
        detailInfo.append("\n");
        detailInfo.append("houseMode:");
        detailInfo.append(sceneInfo.getHouseMode());
        detailInfo.append("\n");
        detailInfo.append("start_time:");
        detailInfo.append(sceneInfo.getStart_time());
        detailInfo.append("\n");
        detailInfo.append("end_time:");
        detailInfo.append(sceneInfo.getEnd_time());
        detailInfo.append("\n");

        // The loop runs up to getNum_event, not the list size, so the event list must hold at
        // least that many entries or get(i) throws IndexOutOfBoundsException.
        if (sceneInfo.getNum_event() > 0) {
            detailInfo.append(">>>>>>>>>>>>>>>>>>>>>>");
            detailInfo.append("\n");
            detailInfo.append("Event:");
            detailInfo.append("\n");
            for (int i = 0; i < sceneInfo.getNum_event(); i++) {
                {
                    //iterate event list
                    detailInfo.append("======");
                    detailInfo.append(i + 1);
                    detailInfo.append(".======");
                    detailInfo.append("\n");
                    detailInfo.append("node_id:");
                    detailInfo.append(sceneInfo.getEvent_cmd_Status_list().get(i).getNode_id());
                    detailInfo.append("\n");
                    detailInfo.append("room_id:");
                    detailInfo.append(sceneInfo.getEvent_cmd_Status_list().get(i).getRoom_id());
                    detailInfo.append("\n");
                    detailInfo.append("and_or:");
                    detailInfo.append(sceneInfo.getEvent_cmd_Status_list().get(i).getAnd_or());
                    detailInfo.append("\n");
                    detailInfo.append("camera_value:");
                    detailInfo.append(sceneInfo.getEvent_cmd_Status_list().get(i).getCamera_value());
                    detailInfo.append("\n");
                    detailInfo.append("remain_sec:");
                    detailInfo.append(sceneInfo.getEvent_cmd_Status_list().get(i).getRemain_sec());
                    detailInfo.append("\n");
                    detailInfo.append("compare:");
                    detailInfo.append(sceneInfo.getEvent_cmd_Status_list().get(i).getCompare());
                    detailInfo.append("\n");
                    detailInfo.append("cmdLen:");
                    detailInfo.append(sceneInfo.getEvent_cmd_Status_list().get(i).getCmdLen());
                    detailInfo.append("\n");
                    detailInfo.append("cmd_class:0x");
                    // cmd_class and cmd are cast to byte, which keeps only the low 8 bits, so a
                    // value of 0x18F prints as 8F.
                    detailInfo.append(toHex((byte) sceneInfo.getEvent_cmd_Status_list().get(i).getCmd_class()));
                    detailInfo.append("\n");
                    detailInfo.append("cmd:0x");
                    detailInfo.append(toHex((byte) sceneInfo.getEvent_cmd_Status_list().get(i).getCmd()));
                    detailInfo.append("\n");
                    detailInfo.append("Parameters:");
                    detailInfo.append("\n");
                    // Parameters print with a comma between entries and a newline after every
                    // fourth. Example with six bytes: the first line ends with "[3] = 0x.., " and
                    // a newline, the second holds [4] and [5], and the newline after the loop ends
                    // it. With exactly four bytes, the fourth entry adds a newline and the one
                    // after the loop adds another, which leaves a blank line.
                    for (int j = 0; j < sceneInfo.getEvent_cmd_Status_list().get(i).getParameters().length; j++) {
                        detailInfo.append("[");
                        detailInfo.append(j);
                        detailInfo.append("]");
                        detailInfo.append(" = 0x");
                        detailInfo.append(toHex(sceneInfo.getEvent_cmd_Status_list().get(i).getParameters()[j]));
                        if (j != sceneInfo.getEvent_cmd_Status_list().get(i).getParameters().length - 1) {
                            detailInfo.append(", ");
                        }
                        if ((j + 1) % 4 == 0) {
                            detailInfo.append("\n");
                        }
                    }
                    detailInfo.append("\n");
                }
            }
        }
        if (sceneInfo.getNum_action() > 0) {
            detailInfo.append(">>>>>>>>>>>>>>>>>>>>>>");
            detailInfo.append("\n");
            detailInfo.append("Action:");
            detailInfo.append("\n");
            // Same layout as the events, but without and_or and compare. getNum_action must not
            // exceed the size of the action list.
            for (int i = 0; i < sceneInfo.getNum_action(); i++) {
                {
                    //iterate action list
                    detailInfo.append("======");
                    detailInfo.append(i + 1);
                    detailInfo.append(".======");
                    detailInfo.append("\n");
                    detailInfo.append("node_id:");
                    detailInfo.append(sceneInfo.getAction_cmd_Status_list().get(i).getNode_id());
                    detailInfo.append("\n");
                    detailInfo.append("room_id:");
                    detailInfo.append(sceneInfo.getAction_cmd_Status_list().get(i).getRoom_id());
                    detailInfo.append("\n");
                    detailInfo.append("camera_value:");
                    detailInfo.append(sceneInfo.getAction_cmd_Status_list().get(i).getCamera_value());
                    detailInfo.append("\n");
                    detailInfo.append("remain_sec:");
                    detailInfo.append(sceneInfo.getAction_cmd_Status_list().get(i).getRemain_sec());
                    detailInfo.append("\n");
                    detailInfo.append("cmdLen:");
                    detailInfo.append(sceneInfo.getAction_cmd_Status_list().get(i).getCmdLen());
                    detailInfo.append("\n");
                    detailInfo.append("cmd_class:0x");
                    detailInfo.append(toHex((byte) sceneInfo.getAction_cmd_Status_list().get(i).getCmd_class()));
                    detailInfo.append("\n");
                    detailInfo.append("cmd:0x");
                    detailInfo.append(toHex((byte) sceneInfo.getAction_cmd_Status_list().get(i).getCmd()));
                    detailInfo.append("\n");
                    detailInfo.append("Parameters:");
                    detailInfo.append("\n");
                    for (int j = 0; j < sceneInfo.getAction_cmd_Status_list().get(i).getParameters().length; j++) {
                        detailInfo.append("[");
                        detailInfo.append(j);
                        detailInfo.append("]");
                        detailInfo.append(" = 0x");
                        detailInfo.append(toHex(sceneInfo.getAction_cmd_Status_list().get(i).getParameters()[j]));
                        if (j != sceneInfo.getAction_cmd_Status_list().get(i).getParameters().length - 1) {
                            detailInfo.append(", ");
                        }
                        if ((j + 1) % 4 == 0) {
                            detailInfo.append("\n");
                        }
                    }
                    detailInfo.append("\n");
                }
            }
        }

        String detailString = detailInfo.toString();

        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        View dialogView = inflater.inflate(R.layout.device_detail_layout, null);
        TextView mTextViewGetNotificationMgrName = dialogView.findViewById(R.id.detailText);
        mTextViewGetNotificationMgrName.setText(detailString);

        // The title and button text are fixed English strings, not string resources, and the OK
        // button is given no listener of its own.
        AlertCustomDialog builder = new AlertCustomDialog(v.getContext());
        builder.setTitle("Scene detail")
                .setView(dialogView)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }

    /**
     * Formats one byte as two uppercase hex digits. The shift sign-extends negative bytes, and the
     * 0x0F mask removes the extra bits. Example: (byte) 0x8F is -113, so hexValue >> 4 is -8, and
     * masking gives 8; the low nibble is 15, so the result is "8F".
     */
    private String toHex(byte hexValue) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char decimalArray[] = new char[4];
        int firstBit = hexValue >> 4 & 0x0F;
        int secondBit = hexValue & 0x0F;

        decimalArray[0] = hexArray[firstBit];
        decimalArray[1] = hexArray[secondBit];
        return "" + decimalArray[0] + decimalArray[1];
    }

    private void initDebugEvent(SceneInfo sceneInfo) {
    }

}
