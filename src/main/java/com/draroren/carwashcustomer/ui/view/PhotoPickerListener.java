/*
 * Handles the photo-source dialog: item 0 starts the intent from BaseFragment.buildCropIntent, and
 * item 1 creates a photo file and starts the camera to write into it. Both use request code 17. A
 * failure to create the file or start the camera shows the no-SD-card toast.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.utils.ImageFileUtil;

import java.io.IOException;

final class PhotoPickerListener implements DialogInterface.OnClickListener {
    final UserDataFragment fragment;

    PhotoPickerListener(UserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = BaseFragment.buildCropIntent();
                // Both choices use request code 17, so the result arrives under the same code
                // either way.
                fragment.startActivityForResult(intent, 17);
                break;
            case 1:
                try {
                    // Stored on the fragment before launching, so the camera's output file is
                    // known when the result comes back.
                    fragment.cacheFile = ImageFileUtil.createPhotoFile();
                    // 调用照相机获取用户头像
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.cacheFile));
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    fragment.startActivityForResult(intent, 17);
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.showToast(fragment.getString(R.string.toast_no_sdcard));
                }
                break;
            // Positions other than 0 and 1 do nothing.
            default:
                break;
        }
    }
}
