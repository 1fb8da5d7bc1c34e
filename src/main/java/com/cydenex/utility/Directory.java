/*
 * Deletes a file or directory and logs each attempt; when the first delete fails, it clears one
 * level of the directory's contents and tries again.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.File;

public class Directory
{
	public static String _TAG = "mCamView-Directory";
	public static boolean remove(String path)
	{
		return remove(new File(path));
	}
	public static boolean remove(File file)
	{
		boolean result = file.delete();
		Log.d(_TAG, String.format("Delete %s %s", file.toString(), result ? "Success" : "Failed"));

		if(!result)
		{
			// listFiles returns null for a non-directory or on an I/O error, so the first failure
			// stands. A non-empty child directory fails, and then so does the retry.
			File[] childrenFiles = file.listFiles();
			if(childrenFiles == null)
			{
				return false;
			}
			for (File childFile : childrenFiles)
			{
				if(childFile != null)
				{
					boolean childResult = childFile.delete();
					Log.d(_TAG, String.format("Delete %s %s", childFile.toString(), childResult ? "Success" : "Failed"));
				}
			}

			result = file.delete();
		}

		return result;
	}
}
