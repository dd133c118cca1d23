package com.draroren.carwashcustomer.ui.widget.adapter;

import com.a.a.b.a.m_2;

/**
 * Holds its adapter and adds nothing to the inherited behaviour.
 */
final class CarItemLoadListener extends m_2 {
  final CarItemAdapter adapter;

  CarItemLoadListener(CarItemAdapter adapter) {
      super();
      this.adapter = adapter;
  }
}
