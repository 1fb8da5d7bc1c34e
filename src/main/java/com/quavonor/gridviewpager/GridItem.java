package com.quavonor.gridviewpager;

import android.graphics.Typeface;
import android.view.Gravity;

import androidx.annotation.DrawableRes;

/**
 * One cell of a GridViewPager: an icon button with optional text inside it, a label under it, a
 * corner badge (checkImg, shown when showChecked) and a selection mark (selectedImg, shown when
 * selected). A resource of -1 means "none". Setters return the item so cells can be built in one
 * expression.
 */
public class GridItem {
    private String name;
    private int iconRes;
    private int checkImgResource = -1;
    private boolean showChecked = false;
    private int selectedImgResource = -1;
    private boolean selected = false;
    private float scale = 1f;
    private int gravity = Gravity.CENTER;
    private CharSequence textInIcon = "";
    // a colour resource id; GridViewAdapter resolves it and keeps the button's colour if it fails
    private int textColor = 0;
    private Typeface showTextTypeface = Typeface.DEFAULT;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;

    public GridItem(String name, @DrawableRes int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public GridItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public GridItem setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public int getCheckImgResource() {
        return checkImgResource;
    }

    public GridItem setCheckImgResource(@DrawableRes int checkImgResource) {
        this.checkImgResource = checkImgResource;
        return this;
    }

    public boolean isShowChecked() {
        return showChecked;
    }

    public GridItem setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
        return this;
    }

    public int getSelectedImgResource() {
        return selectedImgResource;
    }

    public GridItem setSelectedImgResource(@DrawableRes int selectedImgResource) {
        this.selectedImgResource = selectedImgResource;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public GridItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public GridItem setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public GridItem setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CharSequence getTextInIcon() {
        return textInIcon;
    }

    public GridItem setTextInIcon(CharSequence textInIcon) {
        this.textInIcon = textInIcon == null ? "" : textInIcon;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public GridItem setTextInIconColor(int colorRes) {
        this.textColor = colorRes;
        return this;
    }

    public Typeface getShowTextTypeface() {
        return showTextTypeface;
    }

    public GridItem setShowTextTypeface(Typeface typeface) {
        this.showTextTypeface = typeface;
        return this;
    }

    public GridItem setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        return this;
    }
}
