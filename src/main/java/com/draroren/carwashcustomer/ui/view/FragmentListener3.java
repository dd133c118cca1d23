package com.draroren.carwashcustomer.ui.view;

import com.a.a.b.a.f;

/**
 * Only keeps a reference to the owning fragment and declares no methods.
 */
final class FragmentListener3 implements f {

    final BaseFragment fragment;

    FragmentListener3(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
