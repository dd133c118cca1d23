package com.draroren.carwashcustomer.ui.view;

import com.a.a.b.a.m_2;

/**
 * Only keeps a reference to the owning fragment and declares no methods.
 */
final class FragmentAdapter2 extends m_2 {
    final BaseFragment fragment;

    /**
     * @param fragment 所在Fragment
     */
    FragmentAdapter2(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
