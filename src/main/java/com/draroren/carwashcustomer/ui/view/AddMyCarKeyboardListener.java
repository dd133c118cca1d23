/*
 * Fills the plate-province field of AddMyCarFragment from a key press on the province keyboard,
 * then hides the keyboard when the key is released. The remaining keyboard callbacks are empty, so
 * only press and release have any effect.
 */
package com.draroren.carwashcustomer.ui.view;

import android.inputmethodservice.KeyboardView;

import com.draroren.carwashcustomer.Dictionaries;
import com.draroren.carwashcustomer.utils.LogUtil;

final class AddMyCarKeyboardListener implements KeyboardView.OnKeyboardActionListener {
    final AddMyCarFragment fragment;

    AddMyCarKeyboardListener(AddMyCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKey(int p, int[] p2) {
    }

    @Override
    public final void onPress(int primaryCode) {
        LogUtil.logTrace("primaryCode: " + primaryCode);
        // The key's primaryCode is used directly as an index into Dictionaries.plateProvinces, so
        // each key code must lie within that array's bounds. For example, code 0 writes the
        // array's first entry into provinceText.
        fragment.provinceText.setText(Dictionaries.plateProvinces[primaryCode]);
    }

    @Override
    public final void onRelease(int p) {
        // Hiding on release means each press-and-release picks exactly one province and closes the
        // keyboard.
        AddMyCarFragment.hideKeyboard(fragment);
    }

    @Override
    public final void onText(CharSequence p) {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeUp() {
    }
}
