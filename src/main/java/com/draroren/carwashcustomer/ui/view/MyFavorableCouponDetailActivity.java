/*
 * Hosts MyFavorableCouponDetailFragment, creating a new instance in onCreate and passing it to
 * replaceFragment. The fragment reads its extras from this activity's intent.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class MyFavorableCouponDetailActivity extends BaseActivity {

    private MyFavorableCouponDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new MyFavorableCouponDetailFragment();
        replaceFragment(fragment);
    }
}
