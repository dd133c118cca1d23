package com.draroren.carwashcustomer.ui.view;

import com.a.a.b.a.f;

/**
 * Only keeps a reference to the owning fragment and declares no methods.
 */
final class FragmentListener implements f {

    final BaseFragment fragment;

    FragmentListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
