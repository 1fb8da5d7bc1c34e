/*
 * Runs a pick, load and crop flow across two callbacks. The first onCreate launches the gallery
 * picker, and onActivityResult with request 15 loads the chosen image into the CropImageView. The
 * image comes from the MediaStore file path when one is found, and otherwise from the content
 * stream. The activity finishes whenever loading fails or the pick is cancelled. After recreation
 * the saved URI is replayed through the same onActivityResult path, so the image is decoded again
 * instead of being kept.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveShareData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a gallery image, crop a 4:3 frame from it, and hands back a 320x240 bitmap
 * through the static NewHomeMainPage.cropBitmap_new. The result intent itself carries no data.
 */
public class NewHomeCropImage extends Activity {
	private static final int ON_TOUCH = 1;
	CropImageView cropImageView;
	ZwaveShareData shareData;
	/**
	 * Holds the loaded source bitmap first and later the scaled crop. A non-null value here skips
	 * the file decode in onActivityResult.
	 */
	Bitmap croppedImage;
	String picturePath;
	/**
	 * Saved in onSaveInstanceState, so a recreated activity can load the same picture again.
	 */
	Uri selectedImageUri;
	private static final int ROTATE_NINETY_DEGREES = 90;
	private static final String SELECTED_IMAGE = "SELECTED_IMAGE";
	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

	/**
	 * The pair is saved and restored as instance state, starting at 10 each.
	 */
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

	public NewHomeCropImage() {
		shareData = ZwaveShareData.instance();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
		outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
		// Only saved once an image has been picked.
		if (selectedImageUri != null) {
			outState.putParcelable(SELECTED_IMAGE, selectedImageUri);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
		mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The picker is launched on the first onCreate only, and its result arrives as request 15.
		// On recreation the already picked image is loaded again below.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					15);
		}

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_home_crop_page);

		// Installs CrashHandler as the default handler unless SplashScreen.disable_chash_handle is
		// set.
		if (SplashScreen.disable_chash_handle == false) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup mGroup = (ViewGroup) findViewById(R.id.mylayout);
		Typeface tf = AppUtils.getTypefaceByCustom(this.getAssets());
		setFont(mGroup, tf);

		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		// The crop frame is fixed to 4:3, the shape of the 320x240 bitmap handed back.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(320, 240);

		// Replays the pick result with the saved URI, so recreation goes through the normal
		// loading path.
		Uri restoredImage = savedInstanceState == null ? null
				: (Uri) savedInstanceState.getParcelable(SELECTED_IMAGE);
		if (restoredImage != null) {
			onActivityResult(15, RESULT_OK, new Intent().setData(restoredImage));
		}

		final Button crop = (Button) findViewById(R.id.Button_crop);
		crop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				croppedImage = cropImageView.getCroppedImage();
				// The 4:3 crop is scaled to 320x240. For example, a 400x300 crop shrinks by 0.8
				// both ways.
				croppedImage = Bitmap.createScaledBitmap(croppedImage, 320,
						240, true);
				NewHomeMainPage.cropBitmap_new = croppedImage;
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		final Button backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * EditText and Button both extend TextView, so the cast is valid for all three types. Nested
	 * groups are searched depth first.
	 */
	public void setFont(ViewGroup mContainer, Typeface font) {
		final int mCount = mContainer.getChildCount();

		// Loop through all of the children.
		for (int i = 0; i < mCount; ++i) {
			final View mChild = mContainer.getChildAt(i);
			if (mChild instanceof TextView || mChild instanceof EditText
					|| mChild instanceof Button) {
				// Set the font if it is a TextView.
				((TextView) mChild).setTypeface(font);
			} else if (mChild instanceof ViewGroup) {
				// Recursively attempt another ViewGroup.
				setFont((ViewGroup) mChild, font);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {


		switch (requestCode) {
		case 15:
			// A cancelled pick or missing data finishes the activity at once.
			if (resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				selectedImageUri = selectedImage;
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Reset, so a path from an earlier pick can't be reused if this query gives none.
				picturePath = null;
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							// getColumnIndex returns -1 when the provider has no DATA column, and
							// the path then stays null.
							if (columnIndex >= 0) {
								picturePath = cursor.getString(columnIndex);
							}
						}
					} finally {
						cursor.close();
					}
				}

				// Without a file path the image is decoded straight from the content stream. An
				// IOException ends the activity.
				if (picturePath == null){
					try {
						InputStream stream = getContentResolver().openInputStream(selectedImage);
						try {
							croppedImage = BitmapFactory.decodeStream(stream);
						} finally {
							stream.close();
						}
						cropImageView.setImageBitmap(croppedImage);
					} catch (IOException e) {
						e.printStackTrace();
						finish();
					}
				}

				if (picturePath != null) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inScaled false keeps the decoded pixel size, with no density scaling.
						options.inDither = false;
						options.inPurgeable = true;
						options.inScaled = false;

						File f = new File(picturePath);
						// Decodes only when the file exists and no bitmap was loaded yet.
						// Exceptions and OutOfMemoryError leave croppedImage null.
						if (f.exists() && croppedImage == null) {
							croppedImage = BitmapFactory.decodeFile(picturePath,
									options);
							cropImageView.setImageBitmap(croppedImage);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}

				// If nothing could be decoded, the activity finishes with no result set.
				if (croppedImage == null) {
					finish();
				}
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		return true;
	}
}
