/*
 * Feeds one page of a paged grid from a shared item list: the page number and page size fixed at
 * construction map each grid position to the item at position + page * pageSize. getView binds
 * that item's badges, text, typeface, background, scale, gravity, padding and text color onto an
 * item view. Item views are inflated once and then reused, with their child lookups cached in a
 * ViewHolder stored as the view's tag.
 */
package com.quavonor.gridviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GridItem> mData;
    //当前的页数
    private int curIndex;
    //每页的大小
    private int pageSize;

    /**
     * @param context 该页所在的页的上下文，每页之间的上下文可能不同
     * @param data    要显示的项
     * @param curIdx  下标，要和总页数有 index*pageSize < dataSize
     * @param num     每页显示的数量
     */
    public GridViewAdapter(Context context, List<GridItem> data, int curIdx, int num) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mData = data;
        curIndex = curIdx;
        pageSize = num;
    }

    /**
     * Full pages report pageSize and the last page reports the remainder; with 10 items and a page
     * size of 8, page 0 gives 8 and page 1 gives 10 - 8 = 2. The constructor rule index*pageSize <
     * dataSize keeps the count above zero.
     */
    public int getCount() {
        return (mData.size() > (curIndex + 1) * pageSize) ? pageSize : (mData.size() - curIndex
                * pageSize);
    }

    public GridItem getItem(int position) {
        return mData.get(position + curIndex * pageSize);
    }

    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }



    private class ViewHolder {
        TextView stringText;//文字
        ImageView checkedImg;//角标，如播放图标
        ImageView selectImg;//选中图标
        ImageView iconMask;//蒙层
        ImageView imageColor;//渐变色
        Button imgButton;//背景按钮
        Button selectButton;//选择按钮
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view keeps the last item's state, so every branch below sets visibility both
        // ways rather than only showing.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gvp_item_gridview, parent, false);
            holder = new ViewHolder();
            holder.stringText = (TextView) convertView.findViewById(R.id.stringText);
            holder.imgButton = (Button) convertView.findViewById(R.id.imgButton);
            holder.checkedImg = (ImageView) convertView.findViewById(R.id.checkedImg);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //序号
        int wholeIndex = position + curIndex * pageSize;

        // A resource of -1 means no badge image, so the badge shows only when an image exists and
        // the item's flag asks for it.
        if (mData.get(wholeIndex).getCheckImgResource() != -1 && mData.get(wholeIndex).isShowChecked()) {
            holder.checkedImg.setVisibility(View.VISIBLE);
            holder.checkedImg.setImageResource(mData.get(wholeIndex).getCheckImgResource());
        } else {
            holder.checkedImg.setVisibility(View.GONE);
        }

        if (mData.get(wholeIndex).getSelectedImgResource() != -1 && mData.get(wholeIndex).isSelected()) {
            holder.selectImg.setVisibility(View.VISIBLE);
            holder.selectImg.setImageResource(mData.get(wholeIndex).getSelectedImgResource());
        } else {
            holder.selectImg.setVisibility(View.GONE);
        }

        if (mData.get(wholeIndex).getName() == null) {
            holder.stringText.setVisibility(View.GONE);
        } else {
            holder.stringText.setVisibility(View.VISIBLE);
            holder.stringText.setText(mData.get(wholeIndex).getName());
        }
        // The typeface is applied even when the label is hidden, so a reused view never keeps a
        // previous item's typeface.
        holder.stringText.setTypeface(mData.get(wholeIndex).getShowTextTypeface());

        holder.imgButton.setBackgroundResource(mData.get(wholeIndex).getIconRes());
        holder.imgButton.setScaleX(mData.get(wholeIndex).getScale());
        holder.imgButton.setScaleY(mData.get(wholeIndex).getScale());
        holder.imgButton.setGravity(mData.get(wholeIndex).getGravity());
        /*设置图标显示的位置(上下左右)，图标内容上下左右与父布局的距离*/
        holder.imgButton.setPadding(mData.get(wholeIndex).paddingLeft, mData.get(wholeIndex).paddingTop,
                mData.get(wholeIndex).paddingRight, mData.get(wholeIndex).paddingBottom);

        // The text color is a color resource id resolved through this adapter's context. A failed
        // lookup is caught and printed, and the button then keeps whatever color it already had,
        // which on a reused view may come from another item.
        try {
            holder.imgButton.setTextColor(context.getResources().getColor(mData.get(wholeIndex).getTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.imgButton.setText(mData.get(wholeIndex).getTextInIcon());
        holder.imgButton.setTypeface(mData.get(wholeIndex).getShowTextTypeface());
        return convertView;
    }


}
