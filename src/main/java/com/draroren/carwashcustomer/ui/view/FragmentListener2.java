package com.draroren.carwashcustomer.ui.view;

import com.a.a.b.a.f;

/**
 * Only keeps a reference to the owning fragment and declares no methods.
 */
final class FragmentListener2 implements f {

    final BaseFragment fragment;

    FragmentListener2(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
