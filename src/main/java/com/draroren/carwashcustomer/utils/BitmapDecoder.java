/*
 * Decodes an image file into a Bitmap reduced to about 1280×1280 pixels or fewer. A bounds-only
 * pass reads the dimensions, computeSampleSize picks inSampleSize, and a second pass decodes the
 * image. Returns null for a null or missing file, or when decoding runs out of memory.
 */
package com.draroren.carwashcustomer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapDecoder {
	
	static int defaultSize = 12;
	static Bitmap bitmapCache = null;
	static Bitmap defaultBitmap = null;
	
	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength) {
		double w = options.outWidth;
		double h = options.outHeight;
		// 像素上限为 1280 * 1280
		int lowerBound = (int) Math.ceil(Math.sqrt(w * h / (1280 * 1280)));
		
		// With a side length given, this is the largest factor that keeps both sides at least that
		// long. It is raised to lowerBound when smaller, so the pixel cap takes priority.
		int upperBound = minSideLength == -1 ? 128 :
			(int) Math.min(Math.floor(w / minSideLength), 
					Math.floor(h / minSideLength));		
		int roundedSize;
		if (upperBound < lowerBound) {
			upperBound = lowerBound;
		}		
		if (minSideLength == -1) {
			upperBound = lowerBound;
		}
		
		// Factors up to 8 round up to a power of two (3 becomes 4); larger ones round up to a
		// multiple of 8 (9 becomes 16). For 4000×3000 with side 1280, the upper bound of 2 is
		// raised to 3 and rounded up to 4.
		if (upperBound <= 8) {
			roundedSize = 1;
			while (roundedSize < upperBound) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (upperBound + 7) / 8 * 8;
		}
		return roundedSize;
	}
	
	public static Bitmap decodeSampledBitmap(File file){
		Bitmap bitmap = null;				
		
		if(file == null || !file.exists()) return bitmap;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(file.getPath(), options);
		
		// The side length passed here is 1280.
		options.inSampleSize = computeSampleSize(options, Math.min(1280, 1280));
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		
		try{
			bitmap = BitmapFactory.decodeFile(file.getPath(), options);			
		} catch(OutOfMemoryError error) {
			error.printStackTrace();
		}
		
		return bitmap;
	}
}
