/*
 * Holds app-wide shared state for the camera and Z-Wave screens in one lazily created instance,
 * along with bitmap helpers and storage of camera records in the camList SQLite table. Camera
 * records live in the in-memory camDataArrayList and in the database reached through dbHelper.
 * loadCamListFromDB2Array creates dbHelper, so it must run before addCamera2DB, updateCamera2DB or
 * the delete methods can reach the database. Deleting a home starts in deleteCameraListAndHome and
 * spreads to per-camera rows, playback recording rows and files, using homeListObj as the Android
 * context. Methods that read or build whole rows rely on the fixed column order of v1_fieldNames
 * and camEntryFieldsInDB, positions 0 to 27.
 */
package com.cydenex.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CameraListActivity;
import com.cydenex.mCamView2.LocalPlayBack;
import com.cydenex.mCamView2.MySQLiteOpenHelper;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.PlaybackSQLiteOpenHelper;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZwaveShareData implements Serializable{
	String _TAG = "ZwaveShareData";
	/**
	 * Single shared instance, created by instance() on first use and kept for the life of the
	 * process.
	 */
	public static ZwaveShareData shareData_Instance = null;
	public ZwaveParseData deviceData;
	public ZwaveParseData zData_for_live_use;
	public ZwaveRoomInfoData roomData;
	public ZwaveSceneParseData sceneData;
	public ZwaveSceneAllInfoData scene_single_data;
	public ZwaveSceneAllInfoData scene_single_data_new;
	public String connectCamID;
	public Map<String, Map> nodeID_map;
	
	public static boolean isLocalPlayMode = true;
	public CustomProgressDialog progressBar;

	
	/**
	 * LinkedHashMap keeps homes in insertion order, so iterating it yields them in the order they
	 * were added.
	 */
	public Map<String, CameraData> home_info_map = new LinkedHashMap<String, CameraData>();
	public Map<String, String> home_info_image_path_map;
	public Map<String, String[]> node_info_map = new HashMap<String, String[]>();
	public Map<String, String[]> room_info_map = new HashMap<String, String[]>();
	public String playingLiveCamId = "";
	public String pushPlayLiveCamId = "";
	public int totalNodeCount = 0, totalRoomCount = 0, totalSceneCount = 0, houseMode = 0;
	
	public HashMap<String,String> firstLocoalCamList = new HashMap<String, String>();
	public ArrayList<String> wifiEasySetupCamIdList = new ArrayList<String>();
	public ArrayList<String> needToRegisterCamIdList = new ArrayList<String>();
	public ArrayList<CameraData> camDataArrayList = new ArrayList<CameraData>();
	/**
	 * Scratch reference reused by the list-scanning methods; after a scan it still points at the
	 * last entry examined.
	 */
	CameraData cameraData;
	/**
	 * Number of capability bytes per camera, matching the seven f_function_bits_0..6 columns.
	 */
	int FUNCTION_BITS_SIZE = 7;
	public final String[] tables = {"camList"};
	/**
	 * Column names for full-row inserts and updates; the order must match the positions used in
	 * loadCamListFromDB2Array and in the value arrays built by addCamera2DB, updateCamera2DB and
	 * convertCameraData2Array.
	 */
	public final String[] camEntryFieldsInDB = {"f_HomeId", "f_camId", "f_camName", "f_password", "f_streamingType", 
												"f_updateIcon", "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", 
												"f_push_trigger", "f_support_sdCard", "f_support_speaker", "f_speaker_volume", 
												"f_function_bits_0", "f_function_bits_1", "f_function_bits_2", "f_function_bits_3", 
												"f_function_bits_4", "f_function_bits_5", "f_function_bits_6", 
												"f_temperature_scale", "f_lorex_mute_status", "f_jss_live_alarm_status", "f_modelId", 
												"f_is_use_gallery" , "f_home_alarm_status", "f_privacy_mode"} ;
	
	
	
	/**
	 * Same columns as camEntryFieldsInDB minus f_privacy_mode, giving 27 entries instead of 28.
	 */
	public final String[] camEntryFieldsInDBZ = {"f_HomeId", "f_camId", "f_camName", "f_password", "f_streamingType", 
			"f_updateIcon", "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", 
			"f_push_trigger", "f_support_sdCard", "f_support_speaker", "f_speaker_volume", 
			"f_function_bits_0", "f_function_bits_1", "f_function_bits_2", "f_function_bits_3", 
			"f_function_bits_4", "f_function_bits_5", "f_function_bits_6", 
			"f_temperature_scale", "f_lorex_mute_status", "f_jss_live_alarm_status", "f_modelId", 
			"f_is_use_gallery" , "f_home_alarm_status"};

	


	
	public String[][] v1_fieldNames = {{"f_HomeId", "f_camId", "f_camName", "f_password", "f_streamingType", "f_updateIcon", "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger", "f_support_sdCard", "f_support_speaker", "f_speaker_volume", "f_function_bits_0", "f_function_bits_1", "f_function_bits_2", "f_function_bits_3", "f_function_bits_4", "f_function_bits_5", "f_function_bits_6", "f_temperature_scale" , "f_lorex_mute_status", "f_jss_live_alarm_status", "f_modelId", "f_is_use_gallery" , "f_home_alarm_status", "f_privacy_mode"}};
	/**
	 * Types paired by position with v1_fieldNames; f_camId is the primary key, so the table holds
	 * at most one row per camera ID and a second insert of the same ID fails.
	 */
	private final String[][] v1_fieldTypes = {{"text", "text  PRIMARY KEY", "text", "text", "integer default 0", "integer default 1", "integer default 0", "text", "text", "text",
			"integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer",
			"integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer", "integer"}};
	public String[][] v2_fieldNames = {{"f_camId", "f_camName", "f_password", "f_streamingType", "f_updateIcon", "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger", "f_support_sdCard", "f_support_speaker", "f_speaker_volume"}};
	public String[][] v3_fieldNames = {{"f_camId", "f_camName", "f_password", "f_streamingType", "f_updateIcon", "f_saveAdmin", "f_savaAccount", "f_savaPassword", "f_registrationId", "f_push_trigger" }};
	/**
	 * Stays null until loadCamListFromDB2Array assigns it; deleteCameraFromDB and updateCamera2DB
	 * check for null, while addCamera2DB and deleteAllCamerasFromDB use it directly.
	 */
	public MySQLiteOpenHelper dbHelper = null;
	
	public TextView camera_txt;
	public TextView device_txt;
	public TextView room_txt;
	public TextView scene_txt;
	public NewHomeListPage homeListObj;
	public CameraListActivity cameraListActivity_obj;
	public CameraData cd_for_camList_item;
	public boolean isRefreshCalendar = false;
	
	//for history record
	public ZwaveHistoryRecordsData mHistoryRecordData = null;
	//for room's sensor data
	public String[] mRoomSensorArray = null;
	
	/**
	 * Maps a camera ID to 1 for a correct password and 0 for a wrong one; an ID that is absent
	 * counts as correct.
	 */
	private HashMap<String, Integer>cameraPasswordStatusSet = new HashMap<String, Integer>();
	
	
	/**
	 * Creates the shared instance on first call and returns that same object on every later call.
	 */
	public static ZwaveShareData instance(){
		if(shareData_Instance == null) shareData_Instance = new ZwaveShareData();
		return shareData_Instance;
	}
	
	//for history record
	public void setHistoryRecordData(ZwaveHistoryRecordsData recordData) {
		mHistoryRecordData = recordData;
	}
	
	public ZwaveHistoryRecordsData getHistoryRecordData() {
		return mHistoryRecordData;
	}
	
	public void setRoomSensorArray(String[] recordData) {
		mRoomSensorArray = recordData;
	}
	
	public String[] getRoomSensorArray() {
		return mRoomSensorArray;
	}
	
	public void updatePrivacyBtnState(CameraData cd){
		try{
			// The match against the selected camera is case-insensitive; only that camera gets its
			// privacy flag copied and its button refreshed, and any other camera only has its list
			// icon refreshed.
			if(cameraListActivity_obj != null && cameraListActivity_obj.selectedCD != null && cd.camId.equalsIgnoreCase(cameraListActivity_obj.selectedCD.camId)){
				Log.i(_TAG, "update privacy CamID = " + cameraListActivity_obj.selectedCD.camId);
				cameraListActivity_obj.selectedCD.isPrivacy = cd.isPrivacy;
				cameraListActivity_obj.updatePrivacyBtnFromPush();
			}
			else
				if(cameraListActivity_obj != null)
					cameraListActivity_obj.updateCameraIconFromPush(cd.camId);
		}catch(NullPointerException e){
			Log.i(_TAG, e.toString());
		}
	}
	
	/**
	 * Converts each pixel to grey by weighting red, green and blue with the luminance factors
	 * 0.2126, 0.7152 and 0.0722, then writes the same value into all three channels. The weights
	 * add up to 1, so a mid grey 0xFF808080 stays 128 per channel. Pure red 0xFFFF0000 gives 255 *
	 * 0.2126 = 54.2, truncated to 54, which becomes 0xFF363636.
	 */
	public Bitmap convertGreyImg(Bitmap img) 
    { 
        int width = img.getWidth();         //获取位图的宽 
        
        int height = img.getHeight();       //获取位图的高 
        
        int []pixels = new int[width * height]; //通过位图的大小创建像素点数组 
        
        // Copies all pixels row by row into one int array, with stride equal to the width, so
        // pixel (x, y) sits at index width * y + x.
        img.getPixels(pixels, 0, width, 0, 0, width, height); 
        
        for(int i = 0; i < height; i++)  { 
        
        for(int j = 0; j < width; j++) { 
        
        int grey = pixels[width * i + j]; 
        
        // keep the original alpha channel
        int alpha = grey & 0xFF000000; 
        
        // The shifts move each 8-bit channel down to the range 0..255 before weighting.
        int red = ((grey  & 0x00FF0000 ) >> 16); 
        
        int green = ((grey & 0x0000FF00) >> 8); 
        
        int blue = (grey & 0x000000FF); 
        
        grey = (int)((float) red * 0.2126 + (float)green * 0.7152 + (float)blue * 0.0722); 
        
        // The alpha bits are ORed back in unchanged, so transparent areas of the source stay
        // transparent.
        grey = alpha | (grey << 16) | (grey << 8) | grey; 
        
        pixels[width * i + j] = grey; 
        
        } 
        
        } 
        
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
        
        result.setPixels(pixels, 0, width, 0, 0, width, height); 
        
        result.setHasAlpha(true);
        
        return result; 
        
    } 
	
	/**
	 * Draws an opaque rounded rectangle as a mask, then paints the source through it with SRC_IN.
	 * Source pixels survive only where the mask was drawn, so each corner is cut to a 36-pixel
	 * radius and becomes transparent.
	 */
	public Bitmap getRoundedCornerBitmap(Bitmap bitmap)   
    {
		     Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),   
		             bitmap.getHeight(), Bitmap.Config.ARGB_8888);   
		       
		         Canvas canvas = new Canvas(output);   
		       
		         final int color = 0xff424242;   
		         final Paint paint = new Paint();   
		         final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());   
		         final RectF rectF = new RectF(rect);   
		         final float roundPx = 36;   
		       
		         paint.setAntiAlias(true);   
		       
		         // Clears the new bitmap to fully transparent, so everything outside the mask
		         // stays empty.
		         canvas.drawARGB(0, 0, 0, 0);   
		       
		         paint.setColor(color);   
		       
		         canvas.drawRoundRect(rectF, roundPx, roundPx, paint);   
		       
		         // SRC_IN keeps the incoming bitmap only where the destination already has alpha,
		         // which is why the mask must be drawn first and must be opaque.
		         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
		       
		         canvas.drawBitmap(bitmap, rect, rect, paint);   
		       
		         return output; 
    }  
	
	/**
	 * Uses the same mask technique as getRoundedCornerBitmap, with an oval filling the full
	 * bounds. A square input gives a circle and a non-square input gives an ellipse; the red mask
	 * colour only matters for its full alpha.
	 */
	public Bitmap getCircleBitmap(Bitmap bitmap)   
    {
		     Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),   
		             bitmap.getHeight(), Bitmap.Config.ARGB_8888);   
		       
		         Canvas canvas = new Canvas(output);   
		       
		         final Paint paint = new Paint();   
		         final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());   
		         final RectF rectF = new RectF(rect);   
		       
		         paint.setAntiAlias(true);   
		       
		         canvas.drawARGB(0, 0, 0, 0);   
		     	 paint.setColor(0xffff0000);
		       
		         canvas.drawOval(rectF, paint);   
		       
		         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
		       
		         canvas.drawBitmap(bitmap, rect, rect, paint);   
		       
		         return output; 
    }  
	
	/**
	 * Writes the bitmap as PNG, which is lossless, so the quality value of 100 has no effect. Any
	 * I/O error is printed and otherwise ignored, and the caller gets no signal.
	 */
	public void saveBitmap(String path, Bitmap img)
	{
		File file = new File(path);
		
		try {
			OutputStream fout = new FileOutputStream(file);
			img.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same as the two-argument overload, but saves the static crop bitmap held by NewHomeMainPage,
	 * which must already be set.
	 */
	public void saveBitmap(String path)
	{
		File file = new File(path);
		
		try {
			OutputStream fout = new FileOutputStream(file);
			NewHomeMainPage.cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the cameras that belong to a home, leaving out the home's own entry, which is stored
	 * with camId equal to its homeId. Example: with entries (H1,H1), (H1,C2) and (H2,C3), asking
	 * for "h1" returns only (H1,C2), because both comparisons ignore case.
	 */
	public ArrayList<CameraData> getCameraListForHome(String homeID){
		
		ArrayList<CameraData> camerasWithTheSameHomeID = new ArrayList<CameraData>();
		
		int count = camDataArrayList.size();
		
		for(int i = 0; i < count; i++){

			cameraData = camDataArrayList.get(i);
			// Entries with a missing home or camera ID are skipped rather than compared.
			if(cameraData.homeId == null || cameraData.camId == null)
				continue;
			if(!cameraData.homeId.equalsIgnoreCase(homeID) || cameraData.camId.equalsIgnoreCase(homeID))
				continue; 
			camerasWithTheSameHomeID.add(cameraData);
		
		}
		return camerasWithTheSameHomeID;
	}	
	
	/**
	 * Unlike getCameraListForHome, this keeps the home's own entry too. It expects every entry in
	 * camDataArrayList to have a non-null homeId.
	 */
	public ArrayList<CameraData> getCameraListForEventHistory(String homeID){
		
		ArrayList<CameraData> camerasWithTheSameHomeID = new ArrayList<CameraData>();
		
		int count = camDataArrayList.size();
		
		for(int i = 0; i < count; i++){

			cameraData = camDataArrayList.get(i);
			Log.e("tracer", "homeId = " + cameraData.homeId + "  camId = " + cameraData.camId);
			if(!cameraData.homeId.equalsIgnoreCase(homeID))
				continue; 
			camerasWithTheSameHomeID.add(cameraData);
		
		}
		return camerasWithTheSameHomeID;
	}
	/**
	 * Removes a home and everything under it. The order matters: removeAllCamUnderHome scans
	 * camDataArrayList, so that list is replaced with a new empty one only at the very end.
	 */
	public void deleteCameraListAndHome(String homeID){
		int totalCounts = camDataArrayList.size();
		
		for(int i = 0; i < totalCounts; i++){
			cameraData = camDataArrayList.get(i);
			
			if(cameraData == null )
				continue;
			
			if(!cameraData.homeId.equalsIgnoreCase(homeID) || cameraData.camId.equalsIgnoreCase(homeID))
				continue;
			
			// Removes only the database row here; playback data and files for each camera are
			// cleared later by removeAllCamUnderHome.
			deleteCameraFromDB(cameraData.camId);
			
		}
			
		deleteCameraLocalFiles(homeID);
		// The home itself is stored as a camList row whose camId is the home ID, so it is deleted
		// through the same method.
		deleteCameraFromDB(homeID);
		LocalPlayBack.deleteAllFromDB(homeID);
		// Requires nodeID_map to be set before a home is deleted.
		nodeID_map.remove(homeID);
		// Repeats the row deletion for the home's cameras, which finds no rows left, and also
		// clears each camera's playback records and files.
		removeAllCamUnderHome(homeID);
		// Removes the home's directory under the app's private files area when it exists.
		File path = homeListObj.getFileStreamPath(homeID);
		if (path.exists())
			Directory.remove(path);
		
		
		camDataArrayList = new ArrayList<CameraData>();
	}
	/**
	 * Deletes recording entries from Recording_all_info.db that match either a 7-character slice
	 * of the ID or the full ID. Example: for "ABCDEFGHIJ" the slice taken by substring(2, 9) is
	 * "CDEFGHI". IDs shorter than 9 characters make substring throw before anything is deleted.
	 */
	public void deleteCameraLocalFiles(String id){
		final String[] RECORDING_INFO_DB = 	{"Recording_info_db"};
		final String[][] v_fieldNames = {{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"}};
		final String[][] v_fieldTypes = {{"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}};
		PlaybackSQLiteOpenHelper pbDbHelper = new PlaybackSQLiteOpenHelper(homeListObj.getApplicationContext(), "Recording_all_info.db", null, 3, RECORDING_INFO_DB, v_fieldNames, v_fieldTypes);
		String []camId = {id.substring(2, 9)};
		String []camId2 = {id};
		// Each delete has its own try, so a failing first delete does not stop the second.
		try{
			pbDbHelper.delete(RECORDING_INFO_DB[0], "CamId =?", camId);
		}catch(SQLException e){
			Log.e(_TAG, e.toString());
		}
		try{
			pbDbHelper.delete(RECORDING_INFO_DB[0], "CamId =?", camId2);
		}catch(SQLException e){
			Log.e(_TAG, e.toString());
		}
		pbDbHelper.close();
	}
	
	/**
	 * For each camera under the home, clears its camList row, its playback data, its recording
	 * entries and its file named after the camera ID. File.delete removes only a plain file or an
	 * empty directory.
	 */
	public void removeAllCamUnderHome(String homeID){
		ArrayList<CameraData> al = getCameraListForHome(homeID);
		if(al.size() > 0){
			for(CameraData cameraData: al) {
				deleteCameraFromDB(cameraData.camId);
	    		LocalPlayBack.deleteAllFromDB(cameraData.camId);
	    		
	    		deleteCameraLocalFiles(cameraData.camId);
	    		
	    		File path = new File("/data/data/"+homeListObj.getPackageName()+"/files/"+cameraData.camId);
	    		
				if(path.exists())
					path.delete();
				else
					Log.e("asaCatchLog", "Directory not found");
			}
		}
		
	}
	
	
	
	/**
	 * Type 0 to 3 picks the camera, device, room or scene counter label. Other values, or a label
	 * view that was never set, leave the screen unchanged.
	 */
	public void updateNumberForDeviceRoomScene(int type, int count){
		switch(type){
			case 0: if(camera_txt != null)camera_txt.setText("" + count);break;
			case 1: if(device_txt != null)device_txt.setText("" + count);break;
			case 2: if(room_txt != null)room_txt.setText("" + count);break;
			case 3: if(scene_txt != null)scene_txt.setText("" + count);break;
		}
	}
	
	/**
	 * Builds a fresh helper on each call and stores it in dbHelper, which the later insert, update
	 * and delete methods depend on. Reads every row and fills the result from the one whose
	 * f_camId equals camId exactly, with case counting. If no row matches, the returned CameraData
	 * is a new object with default values, not null.
	 */
	public CameraData loadCamListFromDB2Array(Context context, String camId) {
		String[] columns = "*".split(",");
		Cursor cursor = null;
		dbHelper = new MySQLiteOpenHelper(context, "mCamView.db", null, 1, tables, v1_fieldNames, v1_fieldTypes);
		cursor = dbHelper.select(tables[0], columns, null, null, null, null, null);
		Log.i(_TAG, "Dev-initCamList db count =" + cursor.getCount());
		CameraData cd = new CameraData();
		while(cursor.moveToNext()) {
			// Column indexes follow v1_fieldNames: 0 is f_HomeId, 1 is f_camId, and so on up to
			// 27, f_privacy_mode.
			if(cursor.getString(1).equals(camId)){

				cd.homeId = cursor.getString(0);
				cd.camId = cursor.getString(1);
				cd.name = cursor.getString(2);
				cd.password = cursor.getString(3);
				cd.streamingType = cursor.getInt(4);
				cd.updateIcon = cursor.getInt(5);
				cd.save_admin = cursor.getInt(6);
				cd.save_account = cursor.getString(7);
				cd.save_password = cursor.getString(8);
				cd.registerId = cursor.getString(9);
				cd.push_event = cursor.getInt(10);
				cd.support_sdCard = cursor.getInt(11);
				cd.support_speaker = cursor.getInt(12);
				cd.speaker_volume = cursor.getInt(13);
				cd.function_bits = new byte[FUNCTION_BITS_SIZE];
				// Each stored integer is narrowed to a byte, so only its low 8 bits are kept.
				cd.function_bits[0] = (byte) cursor.getInt(14);
				cd.function_bits[1] = (byte) cursor.getInt(15);
				cd.function_bits[2] = (byte) cursor.getInt(16);
				cd.function_bits[3] = (byte) cursor.getInt(17);
				cd.function_bits[4] = (byte) cursor.getInt(18);
				cd.function_bits[5] = (byte) cursor.getInt(19);
				cd.function_bits[6] = (byte) cursor.getInt(20);
				cd.temperature_scale_is_Celsius = cursor.getInt(21);				
				cd.mute_status = cursor.getInt(22);
				cd.live_on_off_status = cursor.getInt(23);
				cd.model_id = cursor.getInt(24);
				cd.is_use_gallery = cursor.getInt(25);
				cd.home_alarm_status = cursor.getInt(26);
				cd.isPrivacy =  cursor.getInt(27);
				cd.path = context.getFileStreamPath(cd.camId).toString();
			}
			
		}
		
		cursor.close();
		return cd;
	}


	/**
	 * get certain CameraData from camDataArrayList by camID
	 * @param camId | target camera ID
	 * @param operation | 0 = get by ID, 1 = delete by ID, 2 = clear all
	 * @throws Exception | if there is nothing to delete
	 */
	public CameraData actionOnCameraDataByCamID(String camId, int operation) throws Exception {
		CameraData data = null;
		if(2 == operation) { // 2 = clear all
			camDataArrayList.clear();
		} else {
			// Matching ignores case and stops at the first hit. Removing inside the for-each is
			// followed at once by a return, so the loop never moves on after the list has changed.
			for(CameraData cd : camDataArrayList){
				if(cd.camId.equalsIgnoreCase(camId)){
					data = cd;
					switch (operation) {
						// Operation 0 simply returns the matching entry.
						case 0:

							break;
						case 1: // delete by ID
							camDataArrayList.remove(cd);
							// A successful delete still returns null, so callers can't tell it
							// apart from "not found" by the return value alone.
							data = null;
							break;
						// Any other operation code still returns the matching entry, after
						// logging.
						default:
							Log.e("Qoo", "Unknown operation " + operation + ". in actionOnCameraDataByCamID");
							break;
					}
					return data;
				}
			}
			// Only a delete that finds nothing throws; a get that finds nothing falls through and
			// returns null.
			if(1 == operation){
				throw new Exception("camera data not found. nothing to delete");
			}
		}
		data = null;
		return data;
	}
	
	/**
	 * Lays out the camera's fields as strings in the 28-column order of camEntryFieldsInDB.
	 * cd.function_bits must hold at least seven bytes.
	 */
	private String[] convertCameraData2Array(String camId, CameraData cd) {
		String[] retValues = new String[28];
		String homeId = cd.homeId;
		String camIdStr = cd.camId;
		String name = cd.name;
		String pwd = cd.password;
		String streamingType = Integer.toString(cd.streamingType);
		String updateIcon = Integer.toString(cd.updateIcon);
		String save_accountMode = Integer.toString(cd.save_admin);
		String save_account = cd.save_account;
		String save_password = cd.save_password;
		String registerId = cd.registerId;
		String push_event = Integer.toString(cd.push_event);
		String support_sdCard = Integer.toString(cd.support_sdCard);
		String support_speaker = Integer.toString(cd.support_speaker);
		String speaker_volume = Integer.toString(cd.speaker_volume);
		String function_bits_0 = Integer.toString(cd.function_bits[0]);
		String function_bits_1 = Integer.toString(cd.function_bits[1]);
		String function_bits_2 = Integer.toString(cd.function_bits[2]);
		String function_bits_3 = Integer.toString(cd.function_bits[3]);
		String function_bits_4 = Integer.toString(cd.function_bits[4]);
		String function_bits_5 = Integer.toString(cd.function_bits[5]);
		String function_bits_6 = Integer.toString(cd.function_bits[6]);
		String temperature_scale = Integer.toString(cd.temperature_scale_is_Celsius);
		String mute_status = Integer.toString(cd.mute_status);
		String live_on_off_status = Integer.toString(cd.live_on_off_status);
		String model_id = Integer.toString(cd.model_id);
		String is_use_gallery = Integer.toString(cd.is_use_gallery);
		String home_alarm_status = Integer.toString(cd.home_alarm_status);
		String privacy_mode = Integer.toString(cd.isPrivacy);
		
		retValues[0 /*f_HomeId */] = homeId;
		retValues[1 /*f_camId */] = camIdStr;
		retValues[2 /*f_camName */] = name;
		retValues[3 /*f_password */] = pwd;
		retValues[4 /*f_streamingType */] = streamingType;
		retValues[5 /*f_updateIcon */] = updateIcon;
		retValues[6 /*f_saveAdmin */] = save_accountMode;
		retValues[7 /*f_savaAccount */] = save_account;
		retValues[8 /*f_savaPassword */] = save_password;
		retValues[9 /*f_registrationId */] = registerId;
		retValues[10 /*f_push_Trigger */] = push_event;
		retValues[11 /*f_support_sdCard */] = support_sdCard;
		retValues[12 /*f_support_speaker */] = support_speaker;
		retValues[13 /*f_speaker_volume */] = speaker_volume;
		retValues[14 /*f_function_bits_0 */] = function_bits_0;
		retValues[15 /*f_function_bits_1 */] = function_bits_1;
		retValues[16 /*f_function_bits_2 */] = function_bits_2;
		retValues[17 /*f_function_bits_3 */] = function_bits_3;
		retValues[18 /*f_function_bits_4 */] = function_bits_4;
		retValues[19 /*f_function_bits_5 */] = function_bits_5;
		retValues[20 /*f_function_bits_6 */] = function_bits_6;
		retValues[21 /*f_temperature_scale */] = temperature_scale;
		retValues[22 /*f_lorex_mute_status */] = mute_status;
		retValues[23 /*f_jss_live_alarm_status */] = live_on_off_status;
		retValues[24 /*f_modelId */] = model_id;
		retValues[25 /*f_is_use_gallery */] = is_use_gallery;
		retValues[26 /*f_home_alarm_status */] = home_alarm_status;
		retValues[27 /*f_privacy_mode */] = privacy_mode;
		
		
		return retValues;
	}
	
	/**
	 * Rewrites the camList row whose f_camId equals twid, then mirrors the new values into the
	 * matching in-memory entry. Because cd.camId is written too, the row's camera ID itself can
	 * change. Returns false only when dbHelper is missing or the update reports a negative result,
	 * and returns true even when no in-memory entry matches.
	 */
	public boolean updateCamera2DB(String twid, CameraData cd) {
		long updateResult = -1;
		if (null == dbHelper) {
			Log.e(_TAG, "updateCamera2DB: dbHelper is not init so will do nothing...");
			return false;
		}
		
		
		String[] values = {cd.homeId,
				cd.camId,
				cd.name,
				cd.password,
				Integer.toString(cd.streamingType),
				Integer.toString(cd.updateIcon),
				Integer.toString(cd.save_admin),
				cd.save_account,
				cd.save_password,
				cd.registerId,
				Integer.toString(cd.push_event),
				Integer.toString(cd.support_sdCard),
				Integer.toString(cd.support_speaker),
				Integer.toString(cd.speaker_volume),
				Integer.toString(cd.function_bits[0]),
				Integer.toString(cd.function_bits[1]),
				Integer.toString(cd.function_bits[2]),
				Integer.toString(cd.function_bits[3]),
				Integer.toString(cd.function_bits[4]),
				Integer.toString(cd.function_bits[5]),
				Integer.toString(cd.function_bits[6]),
				Integer.toString(cd.temperature_scale_is_Celsius),
				Integer.toString(cd.mute_status),
				Integer.toString(cd.live_on_off_status),
				Integer.toString(cd.model_id),
				Integer.toString(cd.is_use_gallery),
				Integer.toString(cd.home_alarm_status),
				Integer.toString(cd.isPrivacy),
		};
		
		String []twid2 = { twid };
		
		try {
			try {
				updateResult = dbHelper.update(tables[0], camEntryFieldsInDB, values, "f_camId=?", twid2);
			} catch (Exception e) {
				e.printStackTrace();
				updateResult = -1;
			}
		} catch (SQLException e) {
			Log.e(_TAG, "Exception, " + e.toString());
			return false;
		} catch (NullPointerException npe) {
			Log.e(_TAG, "ShareData's DB Helper is null, need to check this");
			return false;
		}
		
		// An update that matches no row reports 0, which is not negative, so the method carries on
		// and returns true.
		if (0 > updateResult) {
			Log.e(_TAG, "addCamera2DB, insert failed");
			return false;
		}
		
		CameraData data = null;
		try {
			// The in-memory entry is looked up by twid, the ID before the update, and matched
			// ignoring case.
			data = actionOnCameraDataByCamID(twid, 0);
		} catch (Exception e) {
			Log.e(_TAG, e.toString());
			data = null;
		}
		if (null != data) {
			data.homeId = cd.homeId;
			data.name = cd.name;
			data.camId = cd.camId;
			data.password  = cd.password;
			data.streamingType = cd.streamingType;
			data.updateIcon = cd.updateIcon;
			data.save_admin = cd.save_admin;
			data.save_account = cd.save_account;
			data.save_password = cd.save_password;
			data.registerId = cd.registerId;
			data.support_sdCard = cd.support_sdCard;
			data.support_speaker = cd.support_speaker;
			data.support_zwave = cd.support_zwave;
			// A null or empty registration ID is replaced by the app-wide
			// SplashScreen.registrationId, but only in memory; the database keeps the value that
			// was written above.
			if (null != data.registerId) {
				if (data.registerId.equals("")) {
					data.registerId = SplashScreen.registrationId;
				}
			} else {
				data.registerId = SplashScreen.registrationId;
			}
			data.push_event = cd.push_event;
			data.speaker_volume = cd.speaker_volume;
			// The capability bytes are copied only when the first one is nonzero, so an all-zero
			// set from the caller leaves the cached bits as they are.
			if (0 != cd.function_bits[0]) {
				data.function_bits[0] = cd.function_bits[0];
				data.function_bits[1] = cd.function_bits[1];
                data.function_bits[2] = cd.function_bits[2];
                data.function_bits[3] = cd.function_bits[3];
                data.function_bits[4] = cd.function_bits[4];
                data.function_bits[5] = cd.function_bits[5];
                data.function_bits[6] = cd.function_bits[6];
			}
			data.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
			data.mute_status = cd.mute_status;
			data.live_on_off_status = cd.live_on_off_status;
			data.model_id = cd.model_id;
			data.is_use_gallery = cd.is_use_gallery;
			data.home_alarm_status = cd.home_alarm_status;
		} else {
			Log.e(_TAG, "updateCamera2DB, findCameraDataByCamID failed! cd = null");
		}
		return true;
	}
	
	/**
	 * Inserts a new camList row and returns true on success; it does not add the camera to
	 * camDataArrayList. Requires dbHelper to be set already.
	 */
	public boolean addCamera2DB(Context context, CameraData cd) {
		// Missing capability bytes default to seven zeros so the function_bits columns below can
		// be filled.
		if (null == cd.function_bits) {
			cd.function_bits = new byte[FUNCTION_BITS_SIZE];
		}
		
		String[] values = {cd.homeId,
				cd.camId,
				cd.name,
				cd.password,
				Integer.toString(cd.streamingType),
				Integer.toString(cd.updateIcon),
				Integer.toString(cd.save_admin),
				cd.save_account,
				cd.save_password,
				cd.registerId,
				Integer.toString(cd.push_event),
				Integer.toString(cd.support_sdCard),
				Integer.toString(cd.support_speaker),
				Integer.toString(cd.speaker_volume),
				Integer.toString(cd.function_bits[0]),
				Integer.toString(cd.function_bits[1]),
				Integer.toString(cd.function_bits[2]),
				Integer.toString(cd.function_bits[3]),
				Integer.toString(cd.function_bits[4]),
				Integer.toString(cd.function_bits[5]),
				Integer.toString(cd.function_bits[6]),
				Integer.toString(cd.temperature_scale_is_Celsius),
				Integer.toString(cd.mute_status),
				Integer.toString(cd.live_on_off_status),
				Integer.toString(cd.model_id),
				Integer.toString(cd.is_use_gallery),
				Integer.toString(cd.home_alarm_status),
				Integer.toString(cd.isPrivacy),
		};
		String[] columns = "*".split(",");
		// The cursor over all rows is opened before the insert so that, if the insert fails, it
		// can look up the name stored for the existing camera ID.
		Cursor cursor = dbHelper.select(tables[0], columns, null, null, null, null, null);
		long insertResult = 0;
		String CamName = null;
		
		String c2dm_registerid = cd.registerId;
		if(c2dm_registerid != null) {
			cd.registerId = c2dm_registerid;
			Log.i(_TAG, "add_ " + "c2dm_registerid ==" + c2dm_registerid);
		}
		
		try {
			// A failing insert, such as a duplicate f_camId (the primary key), throws and goes to
			// the dialog branch instead of returning a result.
			insertResult = dbHelper.insertOrThrow(tables[0], camEntryFieldsInDB, values);
		} catch (SQLException e) {
			Log.e(_TAG, "Exception, " + e.toString());
			String targetCamId = cd.camId;
			while(cursor.moveToNext()) {
				String select_camID = cursor.getString(1);
				
				// The stored name is taken from the row whose ID matches exactly. If none matches,
				// CamName stays null and the message shows "(null)".
				if(targetCamId.equals(select_camID)){
					CamName = cursor.getString(2);
				}
				
				if(NewHomeListPage.Debug_only)
					Log.i(_TAG, "select_camID ==" + select_camID);
			}
			cursor.close();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(context.getText(R.string.addcam_camid_already_exists) + "(" + CamName + ")");
			
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.ok, null);
			
				
			AlertDialog alert = builder.create();
			
			
			alert.setButton(DialogInterface.BUTTON_POSITIVE,context.getText(R.string.ok), new DialogInterface.OnClickListener(){

		    		  @Override
		    		  public void onClick(DialogInterface dialog, int which) {
		    		  }
		    	   });


				alert.show();
				
			return false;
		}		
		
		cursor.close();
		// A negative insert result means failure; a short toast tells the user and the method
		// returns false.
		if (0 > insertResult) {
			Log.e(_TAG, "addCamera2DB, insert failed");
			Toast.makeText(context, R.string.addcam_add_camera_failed,
			Toast.LENGTH_SHORT).show();
			return false;
		}		
		
		return true;
	}
	
	/**
	 * Returns true only when at least one row was removed. A missing helper, an SQL error (the
	 * result stays -1) or zero matching rows all return false.
	 */
	public boolean deleteCameraFromDB(String camId) {
		if (null == dbHelper) {
			return false;
		}
		
		int deleteResult = -1;
		String []twid2 = { camId };
		
		try {
			deleteResult = dbHelper.delete(tables[0], "f_camId=?", twid2);
		} catch (SQLException e) {
			Log.e(_TAG, e.toString());
		}
		
		if (1 <= deleteResult) {
			homeListObj.getFileStreamPath(camId);
			return true;
		} else if (0 > deleteResult) {
			return false;
		}
		
		Log.e(_TAG, "What? No row has been deleted!");
		return false;
	}
	
	public boolean deleteAllCamerasFromDB() {
		int deleteResult = -1;
		try {
			// The where clause "1" is always true, so every row in camList is deleted.
			deleteResult = dbHelper.delete(tables[0], "1", null);
		} catch (SQLException e) {
			Log.e(_TAG, e.toString());
		}
		
		// Each of the three outcomes shows a toast through homeListObj, which must therefore be
		// set.
		if (1 <= deleteResult) {
			Toast.makeText(homeListObj,R.string.delcam_delete_camera_success,
					Toast.LENGTH_SHORT).show();
			return true;
		} else if (0 > deleteResult) {
			Toast.makeText(homeListObj,R.string.delcam_delete_camera_failed,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		Log.e(_TAG, "What? No row has been deleted!");
		Toast.makeText(homeListObj,"What? No row has been deleted!",
				Toast.LENGTH_SHORT).show();
		return false;
	}
	
	public void swapCamera2DB(CameraData cd1, CameraData cd2) {
	}
	
	/**
	 * Sets the font on all TextViews in the ViewGroup. Searches recursively for
	 * all inner ViewGroups as well. Just add a check for any other views you want to set as well (EditText, etc.)
	 * @param group - the ViewGroup
	 * @param font - the font to set
	 */
	public void setFont(ViewGroup group, Typeface font) {
		boolean isTablet = SplashScreen.isTablet;	
		int count = group.getChildCount();
		View v;
		for(int i = 0; i < count; i++) {
			v = group.getChildAt(i);
			// EditText and Button both extend TextView, so the single cast is valid for all three
			// cases. Turning off font padding removes the extra space above and below the text.
			if(v instanceof TextView || v instanceof EditText || v instanceof Button) {
					((TextView)v).setTypeface(font);
					((TextView)v).setIncludeFontPadding(false);

			}
			else if(v instanceof ViewGroup)
				setFont((ViewGroup)v, font);
		}
	}
	
	private void updateCameraPasswordStatus(String camId, boolean isCorrect) {
		if (cameraPasswordStatusSet.isEmpty()) {
			cameraPasswordStatusSet.put(camId, isCorrect ? 1 : 0);
			
		}
	}
	
	/**
	 * A camera with no recorded status counts as correct; otherwise a stored 1 means correct and a
	 * stored 0 means wrong.
	 */
	private boolean isCameraPasswordCorrect(String camId) {
		if (null == cameraPasswordStatusSet.get(camId)) {
			return true;
		}
		
		return (1 == cameraPasswordStatusSet.get(camId)) ? true : false;
	}
}
