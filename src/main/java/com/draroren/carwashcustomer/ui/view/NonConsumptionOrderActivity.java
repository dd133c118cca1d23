/*
 * Hosts NonConsumptionOrderFragment, creating a new instance in onCreate and installing it through
 * the inherited replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class NonConsumptionOrderActivity extends BaseActivity {

    private NonConsumptionOrderFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new NonConsumptionOrderFragment();
        replaceFragment(fragment);
    }
}
