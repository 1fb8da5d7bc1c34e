package com.quavonor.gridviewpager;

/**
 * Callback for a tap on a grid item; page and index start at 0.
 */
public interface GridItemClickListener {

    /**
     *
     * @param position 所在的页数，第一页传0
     * @param index 所在页的位置，第一项为0
     * @param name 名称，若为文字
     */
    void onClick(int position, int index, String name);
}
