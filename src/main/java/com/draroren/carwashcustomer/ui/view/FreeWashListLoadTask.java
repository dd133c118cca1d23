/*
 * Fetches one page of the user's free-wash coupons for a FreeWashListFragment and merges it into
 * the fragment's coupons list. The page number is read from the fragment at request time. The
 * hasMore flag decides whether the results rebuild the list or are appended to it. Errors are kept
 * in the inherited error field and shown as a toast.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.LogUtil;

import java.util.List;

final class FreeWashListLoadTask extends BaseTask
{
  /**
   * Nothing here sets this flag, so it stays false unless the creator assigns it. When true, the
   * existing list is cleared; when false, a failed load steps page back by one.
   */
  boolean hasMore;
  final FreeWashListFragment fragment;

  public FreeWashListLoadTask(FreeWashListFragment fragment, Activity activity, String message, boolean showDialog)
  {
    super(activity, message, true, showDialog);
    this.fragment = fragment;
  }

  private List loadFreeWashPage()
  {
    try
    {
      LogUtil.logTrace("page" + this.fragment.page);
      List list = this.dataService.listMyFreeCoupons(this.fragment.userId, String.valueOf(this.fragment.page));
      return list;
    }
    catch (ApiException e)
    {
      e.printStackTrace();
      this.error = e;
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return loadFreeWashPage();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    List list = (List)resultObject;
    super.onPostExecute(list);
    // Called before any branch, so it runs on every outcome, including errors and null lists.
    FreeWashListFragment.stopListLoading(this.fragment);
    // Drop the loaded pages before appending fresh results
    if (this.hasMore)
    {
      this.fragment.adapter.clear();
      this.fragment.coupons = null;
    }
    if (this.error != null)
    {
      // A failed load-more moves the page back, so the next one asks for the same page again.
      if (!this.hasMore)
        this.fragment.page -= 1;
      this.fragment.showToast(this.error.getMessage());
      return;
    }
    if (list != null)
    {
      // A page shorter than 10 items counts as the last one: 7 items turn load-more off, while
      // exactly 10 leave it on.
      if (list.size() < 10)
        this.fragment.listView.setLoadMoreEnabled(false);
      else
        this.fragment.listView.setLoadMoreEnabled(true);
      // When coupons is null (a first page, or after the clear above), the returned list becomes
      // the backing list itself, so later pages are added to that same object.
      if (this.fragment.coupons == null)
        this.fragment.coupons = list;
      else
        this.fragment.coupons.addAll(list);
      FreeWashListFragment.refreshList(this.fragment);
    }
  }
}
