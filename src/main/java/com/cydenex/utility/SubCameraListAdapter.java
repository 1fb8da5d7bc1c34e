/*
 * Lists cameras, inflating each row with data binding and binding that row's CameraData to
 * variableId. Each row's name, picture, forward and delete controls get new listener objects for
 * that camera. The shared ObservableBoolean status, read each time a row is drawn, chooses between
 * edit mode with the delete button shown and normal mode with the forward button shown. Thumbnails
 * come from camIcon.jpg in each camera's path and are scaled to the size of a default icon. That
 * icon is decoded once in the constructor and is also the fallback image.
 */
package com.cydenex.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

import java.io.File;
import java.util.ArrayList;

public class SubCameraListAdapter<T> extends BaseAdapter {

    private Context mComtext;
    private ArrayList<CameraData> cameraList;
    /**
     * Its width and height set the size of every thumbnail, and it is shown whenever no thumbnail
     * can be loaded.
     */
    Bitmap mDefaultIcon ;

    private int itemLayoutId;
    private int variableId;
    private NewHomeMainPageViewModel viewModel;

    /**
     * true means edit mode; the caller's object is used as is, so its value at draw time decides
     * each row's buttons.
     */
    public ObservableBoolean status;

    public SubCameraListAdapter(Context context, int layout, int variableId, ArrayList<CameraData> cameraList, ObservableBoolean status, NewHomeMainPageViewModel mViewModel) {
        this.itemLayoutId = layout;
        this.variableId = variableId;
        mComtext=context;
        this.cameraList=cameraList;
        this.status=status;
        this.viewModel=mViewModel;
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inDither = false;
        options1.inPurgeable = true;
        mDefaultIcon = BitmapFactory.decodeResource(mComtext.getResources(), R.drawable.default_cam_img,options1);

    }

    public int getCount(){
        return cameraList.size();
    }

    @Override
    public T getItem(int position) {
        // Unchecked cast: callers must use a T that CameraData can be assigned to, or their use of
        // the result fails with ClassCastException.
        return (T)cameraList.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    /**
     * A recycled convertView already carries a binding made by this adapter, so only its contents
     * are replaced. Listeners, image and visibility are all reset because the same view may now
     * show another position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewDataBinding binding;

        if (convertView == null) {

            final LayoutInflater layoutInflater = LayoutInflater.from(mComtext);
            binding = DataBindingUtil.inflate(layoutInflater, this.itemLayoutId, parent, false);

        } else {
            binding = DataBindingUtil.getBinding(convertView);

        }

        binding.getRoot().findViewById(R.id.camName).setOnClickListener(new SubCameraNameClickListener(cameraList.get(position), mComtext,viewModel));

        binding.getRoot().findViewById(R.id.camPic).setOnClickListener(new SubCameraImgViewClickListener(cameraList.get(position), mComtext,viewModel));

        Button button_forward = (Button)binding.getRoot().findViewById(R.id.ic_forward);
        Button button_delete  = (Button)binding.getRoot().findViewById(R.id.delete_btn);


        ImageView img = (ImageView)binding.getRoot().findViewById(R.id.camPic);


        createImage(img,cameraList.get(position).path);

        // In edit mode the forward button is INVISIBLE, keeping its space, and its earlier
        // listener stays attached. In normal mode the delete button is GONE.
        if(status.get())
        {
            button_delete.setOnClickListener(new SubCameraDeleteListener(cameraList.get(position), mComtext,viewModel));
            button_delete.setVisibility(View.VISIBLE);
            button_forward.setVisibility(View.INVISIBLE);

        }
        else
        {
            button_forward.setOnClickListener(new SubCameraNameClickListener(cameraList.get(position), mComtext,viewModel));
            button_delete.setVisibility(View.GONE);
            button_forward.setVisibility(View.VISIBLE);
        }

        // Binds the camera to the layout's variable, so bound text fields update with the row.
        binding.setVariable(variableId,cameraList.get(position));
        return binding.getRoot();
    }

    /**
     * Looks for pathString + "/camIcon.jpg". When it is missing or cannot be scaled, the default
     * icon is shown instead.
     */
    private void createImage(ImageView img,String pathString){

        int width = mDefaultIcon.getWidth();
        int height = mDefaultIcon.getHeight();

        String temp_path = pathString + "/camIcon.jpg";
        File f = new File(temp_path);
        if (f.exists())
        {
            Log.e("Dana", "setImagePath:" + temp_path + "," + height + "," + width);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            Bitmap bmp = BitmapFactory.decodeFile(temp_path, options);
            if (bmp != null) {
                try {
                    // filter=false, and the size is the default icon's exact width and height,
                    // whatever the source's aspect ratio.
                    Bitmap scale_pic = Bitmap.createScaledBitmap(bmp, width,
                            height, false);
                    img.setImageBitmap(scale_pic);
                } catch (Exception e1) {
                    img.setImageBitmap(mDefaultIcon);
                }
            } else {
                // A second decode is tried. If it also gives null, createScaledBitmap throws and
                // the catch shows the default icon.
                Bitmap pic1 = BitmapFactory.decodeFile(temp_path, options);
                try {
                    Bitmap scale_pic = Bitmap.createScaledBitmap(pic1, width,
                            height, false);
                    img.setImageBitmap(scale_pic);
                } catch (Exception e1) {
                    img.setImageBitmap(mDefaultIcon);
                }
            }
        }

        else {
            img.setImageBitmap(mDefaultIcon);
        }
    }
}
