/*
 * Shows a dialog with a QR code generated from the camera data, plus a text of the name and ID.
 * The wording is for a gateway or a camera depending on isFormSubCam. The constructor builds the
 * bitmap and shows the dialog at once; if generation throws, qrCodeImg stays null and nothing is
 * shown. A private method can also save a bitmap as a PNG in a DCIM folder named after the app
 * label.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.qrcode.QRCodeGenarater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TransGatewayDataDialog {

    private Bitmap qrCodeImg;
    private Context mContext;
    boolean isFormSubCam = false;
    public TransGatewayDataDialog(Context context,CameraData cd, boolean isFormSubCam){
        mContext = context;
        try {
            qrCodeImg = QRCodeGenarater.createByTransGateway(cd);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Assigned before init, because init reads it to choose the labels.
        this.isFormSubCam = isFormSubCam;
        init(qrCodeImg,cd);
    }

    private void init(Bitmap img,CameraData cd){
        if (img != null){
            LayoutInflater inflater = LayoutInflater.from(mContext);

            View view = inflater.inflate(R.layout.trans_gateway_qrcode_layout, null);
            ImageView qrCode = view.findViewById(R.id.main_img);
            qrCode.setImageBitmap(img);

            // The result reads as "<name label>: <name>", a new line, then "<ID label>: <camId>".
            StringBuilder sb = new StringBuilder();
            if (!isFormSubCam) {
                sb.append(mContext.getResources().getString(R.string.gateway_name));
            } else {
                sb.append(mContext.getResources().getString(R.string.camera_name));
            }
            sb.append(": " + cd.name + "\n");

            if (!isFormSubCam) {
                sb.append(mContext.getResources().getString(R.string.gateway) + " " + mContext.getResources().getString(R.string.camId_label));
            } else {
                sb.append(mContext.getResources().getString(R.string.camera_small_letter) + " ID");
            }

            sb.append(": " + cd.camId);

            AlertCustomDialog alertCustomDialog = new AlertCustomDialog(mContext);
            alertCustomDialog.setView(view);
            alertCustomDialog.setTitle(R.string.export_qrcode);
            alertCustomDialog.setMessage(sb.toString());
            alertCustomDialog.setPositiveButton(R.string.ok, null);
            alertCustomDialog.create();
            alertCustomDialog.show();

        }
    }

    /**
     * Writes the bitmap as PNG to DCIM/<app label>/<camId>.png. When the file exists it is deleted
     * and FileOutputStream creates it again; otherwise only the immediate parent folder is made.
     */
    private void svaeImagetoAlbum(Bitmap bitmap,String camId){
//          /sdcard/DCIM/application label
        File file = new File("/sdcard/DCIM/"+mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString()+"/"+camId+".png");
        try {
            if (file.exists()){
                file.delete();
            }else{
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(file);

            // PNG is lossless, so Bitmap.compress ignores the quality value 90. The success toast
            // and media-scan broadcast, which makes the image visible to gallery apps, run only
            // when compress returns true.
            if( bitmap.compress(Bitmap.CompressFormat.PNG,90,outputStream)){
                outputStream.flush();
                outputStream.close();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                mContext.sendBroadcast(intent);
                ToastUtil.getInstance().showToast(mContext,R.string.success);
            }

        } catch (FileNotFoundException e) {
            ToastUtil.getInstance().showToast(mContext,R.string.download_status_failed);
            e.printStackTrace();
        }catch (IOException ex){
            ToastUtil.getInstance().showToast(mContext,R.string.download_status_failed);
            ex.printStackTrace();
        }
    }
}
