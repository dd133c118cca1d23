/*
 * Hosts MyFreeCouponDetailFragment, created in onCreate and installed through replaceFragment. The
 * fragment reads its extras from this activity's intent.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class MyFreeCouponDetailActivity extends BaseActivity {

    private MyFreeCouponDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new MyFreeCouponDetailFragment();
        replaceFragment(fragment);
    }
}
