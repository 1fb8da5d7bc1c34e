package com.cydenex.mCamView2;

import android.os.AsyncTask;

/**
 * Base of the playback download tasks: each takes the CameraData of the camera to download from,
 * sends its request to libGSSc in doInBackground and may hand back the reply bytes.
 */
public abstract class SVAsyncTask extends AsyncTask<CameraData, Void, byte[]> {
}
