package com.draroren.carwashcustomer.ui.widget.adapter;

import com.a.a.b.a.f;

/**
 * Holds its adapter and declares no members of its own.
 */
final class CarItemProgressListener implements f {
  final CarItemAdapter adapter;

  CarItemProgressListener(CarItemAdapter adapter) {
      this.adapter = adapter;
  }
}
