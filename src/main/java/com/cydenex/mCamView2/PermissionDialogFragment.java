/*
 * Asks for location permission in two steps: fine location first and, on Android 10 (API 29, Q)
 * and later, background location next. The continue button makes the first request that is still
 * missing. Each grant comes back through onRequestPermissionsResult, which calls
 * gotoGeofenceSetting. That method either requests the next missing permission or, once all are
 * held, sets RESULT_OK and closes. A denial ends the chain, and the screen stays open.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.PermissionLayoutBinding;

public class PermissionDialogFragment extends SVFragment {
     private PermissionLayoutBinding binding;
     private Context mContext;
     /**
      * One request code serves both requests, so the result handler does not know which permission
      * was answered. It re-checks the current state instead.
      */
     final int MY_PERMISSIONS_REQUEST_ID = 1;

     public static PermissionDialogFragment newInstance(Bundle bundle) {
          PermissionDialogFragment fragment = new PermissionDialogFragment();
          fragment.setArguments(bundle);
          return fragment;
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
          binding = PermissionLayoutBinding.inflate(inflater);

          mContext = binding.getRoot().getContext();

          // This handler only starts a request. The success result and the finish call come
          // through onRequestPermissionsResult. If everything is already granted, a click here
          // does nothing.
          binding.continueBtn.setOnClickListener(v -> {
               if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                       != PackageManager.PERMISSION_GRANTED) {
                    // Uses the fragment's own requestPermissions, so the answer is delivered to
                    // this fragment's onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
               } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                         if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                 != PackageManager.PERMISSION_GRANTED) {
                              requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
                         }
                    }
               }
          });

          // Replaces the "ThisApp" placeholder in the layout text with the label of the installed
          // app.
          binding.textMsg.setText(binding.textMsg.getText().toString().replace("ThisApp",getApplicationName(mContext)));

          binding.BtnBack.setOnClickListener(v -> finish());
          // A clickable root takes the touches itself, so they do not reach views drawn beneath
          // this fragment.
          binding.getRoot().setClickable(true);
          return binding.getRoot();
     }

     public String getApplicationName(Context context) {
          return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
     }

     /**
      * Walks the permission chain. If fine location is missing, it requests fine location. If
      * background location is missing on Q or later, it requests that. Otherwise it reports
      * RESULT_OK and finishes. On versions before Q, fine location alone is enough.
      */
     private void gotoGeofenceSetting() {
          if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                  != PackageManager.PERMISSION_GRANTED) {
               ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                       Manifest.permission.ACCESS_FINE_LOCATION);
               requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
          } else {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                         ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                 Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                         requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
                    } else {
                         setResult(Activity.RESULT_OK);
                         finish();
                    }
               } else {
                    setResult(Activity.RESULT_OK);
                    finish();
               }
          }
     }

     @Override
     public void onRequestPermissionsResult(int reqCode, String[] perms, int[] results) {
          switch (reqCode) {
               case MY_PERMISSIONS_REQUEST_ID: {
                    Log.e("jdoe","onRequestPermissionsResult okok ");
                    // Only a grant moves the chain forward. An empty result array, which can
                    // happen when the request is interrupted, is treated like a denial.
                    if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                         gotoGeofenceSetting();
                    }
                    return;
               }
          }
     }
}
