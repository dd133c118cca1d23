/*
 * Links a KeyboardView to an EditAddMyCarFragment. Pressing a key writes the letter at that key's
 * index in Dictionaries.plateLetters into plateLetterView. Releasing the key hides the keyboard
 * through the fragment's static hideKeyboard.
 */
package com.draroren.carwashcustomer.ui.view;

import android.inputmethodservice.KeyboardView;

import com.draroren.carwashcustomer.Dictionaries;
import com.draroren.carwashcustomer.utils.LogUtil;

final class EditCarKeyboardListener
  implements KeyboardView.OnKeyboardActionListener
{
  final EditAddMyCarFragment fragment;

  EditCarKeyboardListener(EditAddMyCarFragment fragment)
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
    // The key code is the array index, so every key must map inside plateLetters; for example,
    // code 5 shows plateLetters[5], and a code outside that range throws
    // ArrayIndexOutOfBoundsException.
    this.fragment.plateLetterView.setText(Dictionaries.plateLetters[primaryCode]);
  }

  @Override
  public final void onRelease(int primaryCode)
  {
    EditAddMyCarFragment.hideKeyboard(this.fragment);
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
