package com.draroren.carwashcustomer.ui.view;

import com.a.a.b.a.m_2;

/**
 * Only keeps a reference to the owning fragment and declares no methods.
 */
final class FragmentCallback extends m_2 {
    final BaseFragment fragment;

    FragmentCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
