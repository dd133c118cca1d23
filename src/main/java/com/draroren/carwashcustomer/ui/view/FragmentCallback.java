package com.draroren.carwashcustomer.ui.view;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image-loading listener that holds the owning fragment and overrides none of the library's empty
 * callbacks.
 */
final class FragmentCallback extends SimpleImageLoadingListener {
    final BaseFragment fragment;

    FragmentCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
