/*
 * Progress callback created alongside CarItemLoadListener for each image CarItemAdapter binds, one
 * pair per getView call.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Holds its adapter and ignores the progress.
 */
final class CarItemProgressListener implements ImageLoadingProgressListener {
  final CarItemAdapter adapter;

  CarItemProgressListener(CarItemAdapter adapter) {
      this.adapter = adapter;
  }

  /**
   * Empty body, so download progress reported for car images changes nothing on screen.
   */
  @Override
  public void onProgressUpdate(String imageUri, View view, int current, int total) {
  }
}
