/*
 * Shows a dialog that lets the user pick one of twelve room or group icons and reports the choice
 * through Callback. Callers configure it with setRoomGroupIconId, setAuthority and setTitle before
 * showing it; those values are saved and restored when the fragment is recreated, while the
 * callback is not. onCreateView builds a 4x3 grid of IconGridItem entries and preselects the
 * stored icon from NewRoomPageViewModel when a room or group id is set. It keeps the current
 * choice in a one-element array shared by the grid click handler and the apply button, which sends
 * the chosen IconType ordinal.
 */
package com.cydenex.mCamView2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.quavonor.gridviewpager.GridItem;
import com.quavonor.gridviewpager.GridItemClickListener;
import com.cydenex.mCamView2.databinding.HotkeyInitDialogBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.viewmodel.NewRoomPageViewModel;

import java.util.ArrayList;

public class RoomChangeIconDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    public EditText hotkeyNameEditText;


    /**
     * -1 means no existing room or group. Any other value makes onCreateView look up the stored
     * icon and hide the name field.
     */
    int roomGroupId = -1;
    /**
     * Chooses between the room and group drawable sets, and is passed to getCustomImage as 0 for a
     * room and 1 for a group.
     */
    boolean isRoom = true;
    /**
     * -1 means no authority was given, which skips the permission check in onCreateView.
     */
    int authority = -1;


    /**
     * A grid item with no text that carries an IconType. The type's ordinal is the value reported
     * on apply. space has ordinal 0 and is never added to the grid, so icon_01 through icon_12
     * report 1 through 12.
     */
    static class IconGridItem extends GridItem{
        private IconType gridType;
        public enum IconType{
            space, icon_01, icon_02, icon_03, icon_04, icon_05, icon_06, icon_07, icon_08, icon_09, icon_10, icon_11, icon_12,
        }
        public IconType getGridType(){
            return gridType;
        }
        public IconGridItem(int imgResource, IconType gridType) {
            super(null, imgResource);
            this.gridType = gridType;
        }
    }

    /**
     * Only stores the bundle; no field is read from the arguments, so the setters are still
     * needed.
     */
    public static RoomChangeIconDialogFragment newInstance(Bundle args) {
        RoomChangeIconDialogFragment f = new RoomChangeIconDialogFragment();
        f.setArguments(args);

        return f;
    }


    public void setRoomGroupIconId(boolean isRoom, int roomGroupId) {
        this.roomGroupId = roomGroupId;
        this.isRoom = isRoom;
    }

    public void setAuthority(int authority){
        this.authority = authority;
    }

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_ROOM_GROUP_ID = "roomGroupId";
    private static final String STATE_IS_ROOM = "isRoom";
    private static final String STATE_AUTHORITY = "authority";
    private static final String STATE_TITLE = "titleString";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current field values act as fallbacks in case a key is missing from the restored
        // bundle.
        if (savedInstanceState != null) {
            roomGroupId = savedInstanceState.getInt(STATE_ROOM_GROUP_ID, roomGroupId);
            isRoom = savedInstanceState.getBoolean(STATE_IS_ROOM, isRoom);
            authority = savedInstanceState.getInt(STATE_AUTHORITY, authority);
            titleString = savedInstanceState.getString(STATE_TITLE, titleString);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ROOM_GROUP_ID, roomGroupId);
        outState.putBoolean(STATE_IS_ROOM, isRoom);
        outState.putInt(STATE_AUTHORITY, authority);
        outState.putString(STATE_TITLE, titleString);
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this) in onCreateView.
     */
    NewRoomPageViewModel roomViewModel;
    Callback callback;
    String titleString;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        HotkeyInitDialogBinding binding = HotkeyInitDialogBinding.inflate(inflater);
        hotkeyNameEditText = binding.hotkeyNameEditText;

        binding.hotkeyDialogTitle.setText(titleString);
        binding.hotkeyDialogSubtitle.setVisibility(View.GONE);

        //權限設定，顯示不一樣的dialog
        if (authority != -1 && !AuthorityUtils.hasAdminAuthority(authority) && AuthorityUtils.hasOperationAuthority(authority)) {
            // INVISIBLE hides the field but keeps its space in the layout. Users with operation
            // but not admin authority see only the icon grid.
            binding.hotkeyNameEditText.setVisibility(View.INVISIBLE);
        }

        binding.hotkeyNameEditText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), binding.hotkeyNameEditText));
        final ArrayList<GridItem> functionItemLists = new ArrayList<>();
        // Both branches add twelve items in enum order, so list position i holds ordinal i + 1.
        // For example, position 6 holds icon_07, which reports 7.
        if (isRoom) {
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_01, IconGridItem.IconType.icon_01).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_02, IconGridItem.IconType.icon_02).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_03, IconGridItem.IconType.icon_03).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_04, IconGridItem.IconType.icon_04).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_05, IconGridItem.IconType.icon_05).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_06, IconGridItem.IconType.icon_06).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_07, IconGridItem.IconType.icon_07).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_08, IconGridItem.IconType.icon_08).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_09, IconGridItem.IconType.icon_09).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_10, IconGridItem.IconType.icon_10).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_11, IconGridItem.IconType.icon_11).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_room_icon_12, IconGridItem.IconType.icon_12).setSelectedImgResource(R.drawable.scene_checked_img));
        } else {
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_01, IconGridItem.IconType.icon_01).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_02, IconGridItem.IconType.icon_02).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_03, IconGridItem.IconType.icon_03).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_04, IconGridItem.IconType.icon_04).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_05, IconGridItem.IconType.icon_05).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_06, IconGridItem.IconType.icon_06).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_07, IconGridItem.IconType.icon_07).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_08, IconGridItem.IconType.icon_08).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_09, IconGridItem.IconType.icon_09).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_10, IconGridItem.IconType.icon_10).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_11, IconGridItem.IconType.icon_11).setSelectedImgResource(R.drawable.scene_checked_img));
            functionItemLists.add(new IconGridItem(R.drawable.easyhomes_group_icon_12, IconGridItem.IconType.icon_12).setSelectedImgResource(R.drawable.scene_checked_img));
        }
        // A one-element array lets the lambdas below change the choice. A value of 0 means nothing
        // is selected yet.
        int[] editcurrentIcon = new int[1];

        if (roomGroupId != -1) {
            final String customStatus = roomViewModel.getCustomImage(
                    roomViewModel.getSelectedCameraInfoId(),
                    roomGroupId,
                    isRoom ? 0 : 1);
            // Only values of one or two characters are treated as an ordinal. For example, "7"
            // selects icon_07 and sets the choice to 7. "0" or "13" match no item, so nothing is
            // highlighted and the choice stays 0. An empty or longer string falls back to the
            // first icon.
            if (!customStatus.equals("") && customStatus.length() < 3) {
                for (GridItem gridItem : functionItemLists) {
                    final IconGridItem iconGridItem = (IconGridItem) gridItem;
                    final IconGridItem.IconType types = iconGridItem.getGridType();
                    if (types.ordinal() == Integer.valueOf(customStatus)) {
                        gridItem.setSelected(true);
                        editcurrentIcon[0] = iconGridItem.getGridType().ordinal();
                    }
                }
            } else {
                //default
                functionItemLists.get(0).setSelected(true);
                // The first item is icon_01, so the default choice is 1.
                editcurrentIcon[0] = ((IconGridItem) functionItemLists.get(0)).getGridType().ordinal();
            }
            // When an existing room or group is edited, only the icon can change, so the name
            // field is removed regardless of authority.
            binding.hotkeyNameEditText.setVisibility(View.GONE);
        }

        // 4 columns by 3 rows gives twelve cells, enough to hold all twelve icons on one page.
        binding.mGridViewPager.setPageColumns(4).setPageRows(3).setSelectedColorId(R.color.confio_green).setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void onClick(int page, int position, String text) {

                // Indexes the full list by position alone and ignores page. This works because
                // every item fits on one page.
                IconGridItem clickItem = (IconGridItem) functionItemLists.get(position);
                // Clears all items before marking the clicked one, so exactly one icon is
                // highlighted after a click.
                for (GridItem gridItem : functionItemLists) {
                    gridItem.setSelected(false);
                }
                clickItem.setSelected(true);
                editcurrentIcon[0] = clickItem.getGridType().ordinal();
                // Redraws the grid so the old and new highlights are both updated.
                binding.mGridViewPager.notifyAllPageAdapter();
            }
        }).initWithData(functionItemLists);


        // Centers the dialog at full width, with a transparent background and 50-pixel side
        // padding on the decor view.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(50, 0, 50, 0);
        //設定視窗尺寸
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Consuming the back key by returning true stops the default handling; the dialog is
        // dismissed here instead.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });

        binding.cancelBtn.setOnClickListener(v -> dismiss());
        // The dialog is dismissed first and the choice is reported afterwards. A choice of 0, from
        // no selection or an unmatched stored value, is sent as 1, which is icon_01.
        binding.applyBtn.setOnClickListener(v -> {
            dismiss();
            if (editcurrentIcon[0] == 0) {
                editcurrentIcon[0] = 1;
            }
            // Without a callback (for example after the dialog is recreated), the choice is not sent.
            if (callback != null) {
                callback.onApply(editcurrentIcon[0]);
            }
        });
        return binding.getRoot();
    }

    /**
     * Not saved with the instance state. It must be set again on a recreated fragment, or apply
     * sends nothing.
     */
    public void setApplyCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTitle(String titleString) {
        this.titleString = titleString;
    }

    /**
     * Receives the IconType ordinal of the chosen icon, from 1 for icon_01 to 12 for icon_12.
     */
    public interface Callback {
        void onApply(int editcurrentIcon);
    }
}
