/*
 * Hosts MyCouPonListFragment, creating a new instance in onCreate and handing it to the inherited
 * replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class MyCouPonListActvity extends BaseActivity {

    private MyCouPonListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new MyCouPonListFragment();
        replaceFragment(fragment);
    }
}
