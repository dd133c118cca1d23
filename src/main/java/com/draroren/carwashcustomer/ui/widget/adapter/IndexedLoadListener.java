package com.draroren.carwashcustomer.ui.widget.adapter;

import com.a.a.b.a.m_2;

/**
 * Holds its adapter and adds nothing to the inherited behaviour.
 */
final class IndexedLoadListener extends m_2 {
  final IndexedCarAdapter adapter;

  IndexedLoadListener(IndexedCarAdapter adapter) {
      super();
      this.adapter = adapter;
  }
}
