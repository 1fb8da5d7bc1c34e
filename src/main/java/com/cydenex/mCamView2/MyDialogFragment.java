/*
 * Shows a dialog with a hotkey name field and a paged grid of 27 hotkey icons, and reports the
 * IconType ordinal of the chosen icon through Callback when the apply button is pressed. The
 * caller sets hotkeyInfo, authority, the title resource and the callback through the setters
 * before the view is created. onCreateView reads these to prefill the name, hide the name field
 * for some authority values, and preselect the icon whose ordinal equals
 * hotkeyInfo.getBackgroundColor(). Only authority and titleRes go into the saved state, so after
 * the fragment is recreated hotkeyInfo and callback are null.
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

import androidx.fragment.app.DialogFragment;

import com.quavonor.gridviewpager.GridItem;
import com.quavonor.gridviewpager.GridItemClickListener;
import com.cydenex.mCamView2.EasyHomes.HotkeyUtils.HokeyIconGridItem;
import com.cydenex.mCamView2.databinding.HotkeyInitDialogBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

import java.util.ArrayList;

public class MyDialogFragment extends DialogFragment {
    /**
     * Set by setApplyCallback; when null, apply only dismisses the dialog.
     */
    Callback callback;
    /**
     * When null, the name field stays empty and no icon starts selected.
     */
    HotkeyInfo hotkeyInfo;
    /**
     * -1 means no authority was given, and the check that hides the name field is skipped.
     */
    int authority = -1;
    /**
     * Assigned in onCreateView and null before it; public so that the host can read the typed
     * name, which the callback does not pass on.
     */
    public   EditText hotkeyNameEditText;
    /**
     * Passed to TextView.setText(int), so it must hold a valid string resource id before the view
     * is created.
     */
    int titleRes;

    public static MyDialogFragment newInstance(Bundle arguments) {
        MyDialogFragment fragment = new MyDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setHotkeyInfo(HotkeyInfo hotkeyInfo) {
        this.hotkeyInfo = hotkeyInfo;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    /**
     * Bundle keys under which onSaveInstanceState stores the two fields and onCreate reads them
     * back.
     */
    private static final String STATE_AUTHORITY = "authority";
    private static final String STATE_TITLE_RES = "titleRes";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current field values are the defaults, so a key missing from the bundle leaves its
        // field unchanged.
        if (savedInstanceState != null) {
            authority = savedInstanceState.getInt(STATE_AUTHORITY, authority);
            titleRes = savedInstanceState.getInt(STATE_TITLE_RES, titleRes);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_AUTHORITY, authority);
        outState.putInt(STATE_TITLE_RES, titleRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final HotkeyInitDialogBinding binding = HotkeyInitDialogBinding.inflate(inflater);
        hotkeyNameEditText = binding.hotkeyNameEditText;
        binding.hotkeyDialogTitle.setText(titleRes);
        // The subtitle is hidden in every case.
        binding.hotkeyDialogSubtitle.setVisibility(View.GONE);
        if (hotkeyInfo != null) {
            binding.hotkeyNameEditText.setText(hotkeyInfo.getHotkeyName());
            // The name field is hidden only when hotkeyInfo is set, an authority was given, and
            // AuthorityUtils reports operation authority without admin authority.
            if (authority != -1) {
                if (!AuthorityUtils.hasAdminAuthority(authority) && AuthorityUtils.hasOperationAuthority(authority)) {
                    binding.hotkeyNameEditText.setVisibility(View.GONE);
                }
            }
        }

        binding.hotkeyNameEditText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), binding.hotkeyNameEditText));
        // A one-element array, because the click listener and the apply lambda must both change
        // and read the same value, and a captured local must be effectively final. It stays 0 when
        // nothing is preselected or clicked, so apply then reports ordinal 0.
        int[] editcurrentIcon = new int[1];
        ArrayList<GridItem> functionItemLists = new ArrayList<>();
        // The order of this list is the order of the grid, and the click listener uses its
        // position argument as an index into this list.
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_01, HokeyIconGridItem.IconType.icon_01).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_02, HokeyIconGridItem.IconType.icon_02).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_03, HokeyIconGridItem.IconType.icon_03).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_04, HokeyIconGridItem.IconType.icon_04).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_05, HokeyIconGridItem.IconType.icon_05).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_06, HokeyIconGridItem.IconType.icon_06).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_07, HokeyIconGridItem.IconType.icon_07).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_08, HokeyIconGridItem.IconType.icon_08).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_09, HokeyIconGridItem.IconType.icon_09).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_10, HokeyIconGridItem.IconType.icon_10).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_11, HokeyIconGridItem.IconType.icon_11).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_12, HokeyIconGridItem.IconType.icon_12).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_13, HokeyIconGridItem.IconType.icon_13).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_14, HokeyIconGridItem.IconType.icon_14).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_15, HokeyIconGridItem.IconType.icon_15).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_16, HokeyIconGridItem.IconType.icon_16).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_17, HokeyIconGridItem.IconType.icon_17).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_18, HokeyIconGridItem.IconType.icon_18).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_19, HokeyIconGridItem.IconType.icon_19).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_20, HokeyIconGridItem.IconType.icon_20).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_21, HokeyIconGridItem.IconType.icon_21).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_22, HokeyIconGridItem.IconType.icon_22).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_23, HokeyIconGridItem.IconType.icon_23).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_24, HokeyIconGridItem.IconType.icon_24).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_25, HokeyIconGridItem.IconType.icon_25).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_26, HokeyIconGridItem.IconType.icon_26).setSelectedImgResource(R.drawable.scene_checked_img));
        functionItemLists.add(new HokeyIconGridItem(R.drawable.easyhomes_hotkey_icon_27, HokeyIconGridItem.IconType.icon_27).setSelectedImgResource(R.drawable.scene_checked_img));
        // The stored background color value is compared with each item's IconType ordinal; for
        // example, a value of 4 selects the item whose type has ordinal 4 and records 4 as the
        // current icon.
        if (hotkeyInfo != null) {
            for (GridItem gridItem : functionItemLists) {
                HokeyIconGridItem hokeyIconGridItem = (HokeyIconGridItem) gridItem;
                if (hokeyIconGridItem.getGridType().ordinal() == hotkeyInfo.getBackgroundColor()) {
                    hokeyIconGridItem.setSelected(true);
                    editcurrentIcon[0] = hokeyIconGridItem.getGridType().ordinal();
                }
            }
        }
        // With 4 columns and 3 rows, a page holds 12 items, so the 27 icons fill three pages of
        // 12, 12 and 3.
        binding.mGridViewPager.setPageColumns(4).setPageRows(3).setSelectedColorId(R.color.confio_green)
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void onClick(int page, int position, String title) {
                        HokeyIconGridItem hokeyIconGridItem = (HokeyIconGridItem) functionItemLists.get(position);
                        // Every item is cleared before the clicked one is marked, so at most one
                        // icon is selected at a time.
                        for (GridItem gridItem : functionItemLists) {
                            gridItem.setSelected(false);
                        }
                        hokeyIconGridItem.setSelected(true);
                        editcurrentIcon[0] = hokeyIconGridItem.getGridType().ordinal();
                        // All page adapters are refreshed so that a check mark cleared on another
                        // page disappears as well.
                        binding.mGridViewPager.notifyAllPageAdapter();
                    }
                })
                .initWithData(functionItemLists);

        // 对话框横向铺满并居中显示
        Window win = getDialog().getWindow();
        // The transparent window background lets the inflated layout draw its own background, and
        // the 50-pixel decor padding leaves side margins even though the width is MATCH_PARENT.
        win.setBackgroundDrawableResource(R.color.transparent);
        win.getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);


        // getDialog() is non-null only when the fragment is shown as a dialog. Returning true for
        // the back key consumes it after dismissing, and any other key falls through to the
        // default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        binding.cancelBtn.setOnClickListener((v) -> dismiss());
        binding.applyBtn.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs. The callback receives the selected
            // IconType ordinal. Without a callback (for example after the dialog is recreated),
            // the choice is not sent.
            dismiss();
            if (callback != null) {
                callback.onApply(editcurrentIcon[0]);
            }
        });
        return binding.getRoot();
    }

    /**
     * Call this before the user presses apply; no callback is kept in the saved state.
     */
    public void setApplyCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Takes effect only if it is called before onCreateView, which reads titleRes once.
     */
    public void setTitle(int title) {
        this.titleRes = title;
    }

    /**
     * iconIndex is the ordinal of the selected HokeyIconGridItem.IconType.
     */
    public interface Callback {
        void onApply(int iconIndex);
    }
}
