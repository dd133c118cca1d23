package com.draroren.carwashcustomer.ui.view;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Only keeps a reference to the owning fragment and ignores the progress.
 */
final class FragmentListener implements ImageLoadingProgressListener {

    final BaseFragment fragment;

    FragmentListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
