/*
 * Shows a full-width popup with a delete button and a download button, and passes each press to
 * the Callback given at construction. The constructor inflates the layout and builds the
 * PopupWindow right away, so the buttons exist before enableDelete or enableDownload is called.
 * Before show, callers set the anchor view with setRootLayout and the position with withGravity;
 * both can be chained, and show reads the fields they fill.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.cydenex.mCamView2.R;

/**
 * 實作用來選擇影片的PopupWindow
 */
public class PlaybackPopupWindow {

    private Context mContext;
    // PopupWindow 主元件
    private PopupWindow mPopupWindow;

    /**
     * Gravity and offsets stored by withGravity and passed unchanged to showAtLocation; they stay
     * 0 until withGravity is called.
     */
    private int mGravity;
    private int x;
    private int y;
    private View rootView;

    // 各個按鈕
    private Button delBtn;
    private Button downloadBtn;

    // callback 事件
    private Callback mCallback;

    public interface Callback {
        void onDeleteClick();
        void onDownloadClick();
    }

    /**
     * 透過callback 將選取的資料Item 回應給例外新建的介面
     */
    public PlaybackPopupWindow(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;

        // Runs in the constructor because the enable methods and show use the buttons and
        // mPopupWindow it creates.
        setupLayout();
    }

    // 初始化 PopupWindow
    private void setupLayout() {
        // 新增布局
        View customLayout = LayoutInflater.from(mContext).inflate(R.layout.playback_popupwindow, null);

        setDeleteBtn(customLayout);
        setDownloadBtn(customLayout);

        // 初始化，並設定動畫與陰影
        mPopupWindow = new PopupWindow(customLayout,
                ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow);
        mPopupWindow.setElevation(5f);
    }

    /**
     * 設定下載按鈕
     */
    private void setDownloadBtn(View customLayout) {
        downloadBtn = customLayout.findViewById(R.id.download_btn);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is not dismissed here; the callback decides whether to call dismiss.
                mCallback.onDownloadClick();
            }
        });
    }

    /**
     * 設定刪除按鈕
     */
    private void setDeleteBtn(View customLayout) {
        delBtn = customLayout.findViewById(R.id.del_btn);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onDeleteClick();
            }
        });
    }

    /**
     * 指定需要讓 Popupwindow 固定 的Layout 這邊建議直接使用RecycleView View，
     * 若是單純固定使用點選的Item View，在上下滑動頁面的時后
     * 整個Popupwindow會隨按著Item 移動。
     * @param rootLayout 要指定的Layout
     */
    public PlaybackPopupWindow setRootLayout(View rootLayout) {
        this.rootView = rootLayout;
        return this;
    }

    /**
     * 指定popupwindow需要出現地方
     * @param Gravity PopupWindow 相對於的gravity 參數
     * @param x PopupWindow 相對於的x y 參數
     */
    public PlaybackPopupWindow withGravity(int Gravity, int x, int y) {
        mGravity = Gravity;
        this.x = x;
        this.y = y;
        return this;
    }

    /**
     * 設定下載按鈕是否顯示
     */
    public void enableDownload(boolean isEnable) {
        // GONE rather than INVISIBLE, so the hidden button leaves no blank gap.
        if(isEnable)
            downloadBtn.setVisibility(View.VISIBLE);
        else
            downloadBtn.setVisibility(View.GONE);

    }

    /**
     * 設定刪除按鈕是否顯示
     */
    public void enableDelete(boolean isEnable) {
        if(isEnable)
            delBtn.setVisibility(View.VISIBLE);
        else
            delBtn.setVisibility(View.GONE);
    }

    /**
     * 顯示PopupWindow
     */
    public void show() {
        // rootView supplies the window to attach to; the position comes from mGravity, x and y,
        // not from where that view sits on screen.
        mPopupWindow.showAtLocation(rootView, mGravity, x, y);
    }

    public void dismiss() {
        // Guarded so dismiss on a popup that was never shown, or is already closed, does nothing.
        if(mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }
}
