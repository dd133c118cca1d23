package com.draroren.carwashcustomer.ui.widget.adapter;

import com.a.a.b.a.f;

/**
 * Holds its adapter and declares no members of its own.
 */
final class IndexedProgressListener implements f {
  final IndexedCarAdapter adapter;

  IndexedProgressListener(IndexedCarAdapter adapter) {
      this.adapter = adapter;
  }
}
