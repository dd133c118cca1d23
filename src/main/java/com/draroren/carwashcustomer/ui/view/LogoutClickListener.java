package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

final class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  final MineFragment fragment;

  LogoutClickListener(MineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The saved user info is cleared first, then userId is re-read from getUserInfo.
    this.fragment.getActivity().getSharedPreferences("user_info", 0).edit().clear().commit();
    this.fragment.userId = this.fragment.getUserInfo().getSn();
    this.fragment.showUserInfo();
  }
}
