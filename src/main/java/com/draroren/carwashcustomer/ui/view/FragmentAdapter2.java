/*
 * Image-loading listener that keeps the owning fragment but overrides no callback, so every
 * loading event gets the library's empty default handling.
 */
package com.draroren.carwashcustomer.ui.view;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class FragmentAdapter2 extends SimpleImageLoadingListener {
    final BaseFragment fragment;

    /**
     * @param fragment 所在Fragment
     */
    FragmentAdapter2(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
