/*
 * Grid cell carrying one IconType. Stored hotkey numbers are matched against these ordinals, so
 * space is 0 and icon_01 to icon_27 are 1 to 27. Reordering the constants changes which icon a
 * saved number shows.
 */
package com.cydenex.mCamView2.EasyHomes.HotkeyUtils;

import com.quavonor.gridviewpager.GridItem;

/**
 * Represents a single gridview item.
 */
public class HokeyIconGridItem extends GridItem {
    private IconType   gridType;

    public IconType getGridType() {
        return gridType;
    }

    public enum IconType
    {
        space,
        icon_01,
        icon_02,
        icon_03,
        icon_04,
        icon_05,
        icon_06,
        icon_07,
        icon_08,
        icon_09,
        icon_10,
        icon_11,
        icon_12,
        icon_13,
        icon_14,
        icon_15,
        icon_16,
        icon_17,
        icon_18,
        icon_19,
        icon_20,
        icon_21,
        icon_22,
        icon_23,
        icon_24,
        icon_25,
        icon_26,
        icon_27
    }
    public HokeyIconGridItem(int index, IconType it) {
        // No data object is given to GridItem; only the index is passed on.
        super(null,index);
        this.gridType = it;
    }


}
