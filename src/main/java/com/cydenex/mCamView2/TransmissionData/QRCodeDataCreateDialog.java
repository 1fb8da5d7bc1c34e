/*
 * Shows a string as a QR code in a custom alert dialog and reports the dialog's single button as a
 * cancel. The constructor draws and shows the dialog at once, so the listener is attached
 * afterwards and a press before that does nothing. If the QR bitmap cannot be made, no dialog
 * exists and dismissDialog does nothing.
 */
package com.cydenex.mCamView2.TransmissionData;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.qrcode.QRCodeGenarater;

public class QRCodeDataCreateDialog {
    private Context mContext;

    private AlertCustomDialog dialog;
    private Bitmap qrCodeImg;

    private Callback callback;

    public interface Callback {
        void onCancel();
    }

    public QRCodeDataCreateDialog(Context mContext, String msg) {
        this.mContext = mContext;
        try {
            qrCodeImg = QRCodeGenarater.createByString(msg);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // qrCodeImg stays null when encoding throws, and init then skips building the dialog.
        init(qrCodeImg, msg);
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    private void init(Bitmap bitmap, String string) {
        if (bitmap != null) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.trans_gateway_qrcode_layout, null, false);
            ((ImageView) rootView.findViewById(R.id.main_img)).setImageBitmap(bitmap);

            dialog = new AlertCustomDialog(mContext);
            dialog.setView(rootView);
            dialog.setTitle(R.string.export_cam_list);
            dialog.setMessage(R.string.please_scan_qrcode);
            dialog.setPositiveButton(R.string.cancel, null);
            dialog.create();
            dialog.show();
            // Replacing the button's listener after show keeps the dialog open on press; closing
            // is left to onCancel, which in ExportData calls dismissDialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (callback != null)
                    callback.onCancel();
            });
        }

    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }


}
