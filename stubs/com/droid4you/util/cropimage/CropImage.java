/*
 * Small working replacement for the droid4you crop-image activity. It reads the image at the
 * extra "image-path", cuts the largest centred part with the ratio aspectX:aspectY, scales it to
 * outputX x outputY, and writes it to the path in "output" in the "outputFormat" (PNG, JPEG or
 * WEBP; JPEG by default). The result intent's action is the saved file's URI; an image that can't
 * be read or written gives RESULT_CANCELED.
 */
package com.droid4you.util.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage extends Activity {
	private static final String TAG = "CropImage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("image-path");
		String output = intent.getStringExtra("output");
		File saved = null;
		if (imagePath != null && output != null) {
			saved = crop(imagePath, new File(output), intent.getIntExtra("aspectX", 0),
					intent.getIntExtra("aspectY", 0), intent.getIntExtra("outputX", 0),
					intent.getIntExtra("outputY", 0), intent.getStringExtra("outputFormat"));
		}
		if (saved != null) {
			setResult(RESULT_OK, new Intent(Uri.fromFile(saved).toString()));
		} else {
			setResult(RESULT_CANCELED);
		}
		// Finishes at once without showing anything, while the library's activity lets the user
		// move and resize the crop box before saving.
		finish();
	}

	private static File crop(String imagePath, File output, int aspectX, int aspectY, int outputX,
			int outputY, String format) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			Log.w(TAG, "cannot read " + imagePath);
			return null;
		}
		// Decodes at the smallest power-of-two size that still covers the output size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (outputX > 0 && outputY > 0 && bounds.outWidth / (options.inSampleSize * 2) >= outputX
				&& bounds.outHeight / (options.inSampleSize * 2) >= outputY) {
			options.inSampleSize *= 2;
		}
		Bitmap image = BitmapFactory.decodeFile(imagePath, options);
		if (image == null) {
			Log.w(TAG, "cannot decode " + imagePath);
			return null;
		}

		int width = image.getWidth();
		int height = image.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if ((long) width * aspectY > (long) height * aspectX) {
				width = (int) ((long) height * aspectX / aspectY);
			} else {
				height = (int) ((long) width * aspectY / aspectX);
			}
		}
		Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
				(image.getHeight() - height) / 2, Math.max(width, 1), Math.max(height, 1));
		if (outputX > 0 && outputY > 0) {
			cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
		}

		Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		if ("PNG".equalsIgnoreCase(format)) {
			compressFormat = Bitmap.CompressFormat.PNG;
		} else if ("WEBP".equalsIgnoreCase(format)) {
			compressFormat = Bitmap.CompressFormat.WEBP;
		}
		try (OutputStream out = new FileOutputStream(output)) {
			return cropped.compress(compressFormat, 90, out) ? output : null;
		} catch (IOException e) {
			Log.w(TAG, "cannot write " + output, e);
			return null;
		}
	}
}
