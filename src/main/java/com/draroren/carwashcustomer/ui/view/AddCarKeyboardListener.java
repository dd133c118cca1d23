/*
 * Links a KeyboardView to an AddMyCarFragment. Pressing a key puts the plate letter found at that
 * key's index in Dictionaries.plateLetters into the fragment's letterText. Releasing the key hides
 * the keyboard through the fragment's static helper.
 */
package com.draroren.carwashcustomer.ui.view;

import android.inputmethodservice.KeyboardView;

import com.draroren.carwashcustomer.Dictionaries;
import com.draroren.carwashcustomer.utils.LogUtil;

final class AddCarKeyboardListener
  implements KeyboardView.OnKeyboardActionListener
{
  final AddMyCarFragment fragment;

  AddCarKeyboardListener(AddMyCarFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onKey(int primaryCode, int[] keyCodes)
  {
  }

  @Override
  public final void onPress(int primaryCode)
  {
    LogUtil.logTrace("primaryCode: " + primaryCode);
    // primaryCode is used directly as the array index, so every key code has to fall inside
    // plateLetters; for example, code 3 shows plateLetters[3].
    this.fragment.letterText.setText(Dictionaries.plateLetters[primaryCode]);
  }

  @Override
  public final void onRelease(int primaryCode)
  {
    AddMyCarFragment.hideKeyboard(this.fragment);
  }

  @Override
  public final void onText(CharSequence text)
  {
  }

  @Override
  public final void swipeDown()
  {
  }

  @Override
  public final void swipeLeft()
  {
  }

  @Override
  public final void swipeRight()
  {
  }

  @Override
  public final void swipeUp()
  {
  }
}
