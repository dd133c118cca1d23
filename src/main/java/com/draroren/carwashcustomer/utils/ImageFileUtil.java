package com.draroren.carwashcustomer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class ImageFileUtil {
	
	private static final Random random = new Random();
	private static String imageDir;
	
	/**
	 * The name has one-second resolution, so two calls in the same second return the same path.
	 * The file itself is not created.
	 */
	public static File createPhotoFile(){
		File destDir = new File(Environment.getExternalStorageDirectory()
				+ "/car4s/Pictures/");
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
		String now = dateFormat.format(new Date());
		File file = new File(destDir + "/" + now + ".jpg");
		
		return file;
	}
	
	/**
	 * Uses external storage when mounted, else the app's files dir. Sets imageDir as a side
	 * effect.
	 */
	public static File createTempImageFile(Context context) throws IOException{
		String prefix = "car4s/";
		String suffix = ".jpg";
		
		if (prefix.length() < 3) {
            throw new IllegalArgumentException("prefix must be at least 3 characters");
        }
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
			ImageFileUtil.imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator 
			+ prefix;
		
		else 
			ImageFileUtil.imageDir = context.getFilesDir().getAbsolutePath() + File.separator + prefix;
		
		File dir = new File(ImageFileUtil.imageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		 
		// Retries random names until createNewFile succeeds, which it does only for a name not yet
		// taken. An IOException ends the loop.
		while (true) {
			File tempFile = new File(dir, Integer.toString(random.nextInt()) + suffix);
			
			if (tempFile.createNewFile()) {
				return tempFile;
			}
		}
	}	
	@SuppressLint("NewApi")
	public static File getFileFromUri(Context context , Uri uri){
		
		File file = null;
		
		String scheme = uri.getScheme();
		
		// Null for schemes other than file and content, or when no path is found. A null scheme
		// throws.
		if(scheme.equals("file")){
			file = new File(uri.getPath());
		} else if(scheme.equals("content")){			
			//在4.4 之后，Uri的格式发生了改变
			if(android.os.Build.VERSION.SDK_INT>=19 && DocumentsContract.isDocumentUri(context, uri)){
				// A document uri has an id of the form "type:id" or "id"; the id is the MediaStore row
				// id. Other content uris are queried directly below.
				String wholeID = DocumentsContract.getDocumentId(uri);

				// The part after the colon, or the whole id without one
				String id = wholeID.substring(wholeID.indexOf(':') + 1);
				String[] column = { MediaStore.Images.Media.DATA };
				// where id is equal to
				String sel = MediaStore.Images.Media._ID + "=?";
				Cursor cursor = context.getContentResolver().
				                          query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				                          column, sel, new String[] { id }, null);
				int columnIndex = cursor.getColumnIndex(column[0]);
				// No row, or no path in it, leaves file null.
				if (cursor.moveToFirst() && cursor.getString(columnIndex) != null)
					file = new File(cursor.getString(columnIndex));
				cursor.close();
			} else {										
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst() && cursor.getString(column_index) != null)
						file = new File(cursor.getString(column_index));
					cursor.close();				
			}
		}
		return file;
	}
}
