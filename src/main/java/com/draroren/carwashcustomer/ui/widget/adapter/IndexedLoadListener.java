/*
 * Load callback IndexedCarAdapter.getView passes to the image loader; it keeps the adapter and
 * overrides no handler.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class IndexedLoadListener extends SimpleImageLoadingListener {
  final IndexedCarAdapter adapter;

  IndexedLoadListener(IndexedCarAdapter adapter) {
      super();
      this.adapter = adapter;
  }
}
