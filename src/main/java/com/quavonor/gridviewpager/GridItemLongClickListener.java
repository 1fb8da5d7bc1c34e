package com.quavonor.gridviewpager;

/**
 * Same as the tap callback, but fired on a long press.
 */
public interface GridItemLongClickListener {

    /**
     *
     * @param position 所在的页数，第一页传0
     * @param index 所在页的位置，第一项为0
     * @param name 名称，若为文字
     */
    void onLongClick(int position, int index, String name);
}
