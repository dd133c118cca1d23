/*
 * Fetches the order detail for a discount coupon, using a MyFavorableCouponDetailFragment's
 * couponId, userId and partakeId, and hands it to the fragment's static showDetail. A null
 * dataService or an ApiException yields null, and the exception is kept in the inherited error
 * field.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.core.api.error.ApiException;

final class LoadCouponDetailTask extends BaseTask
{
  final MyFavorableCouponDetailFragment fragment;

  public LoadCouponDetailTask(MyFavorableCouponDetailFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  private OrderDetail loadCouponDetail()
  {
    try
    {
      if (this.dataService != null)
      {
        OrderDetail orderDetail = this.dataService.getDiscountCouponDetail(this.fragment.couponId, this.fragment.userId, this.fragment.partakeId);
        return orderDetail;
      }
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
    return loadCouponDetail();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    OrderDetail orderDetail = (OrderDetail)resultObject;
    super.onPostExecute(orderDetail);
    // An error does not end the method here. A fixed message is shown instead of the exception's
    // text, and the null result then skips the display step below.
    if (this.error != null)
      this.fragment.showToast("信息获取失败");
    if (orderDetail != null)
    {
      MyFavorableCouponDetailFragment.showDetail(this.fragment, orderDetail);
      // The bottom bar is hidden only after a detail has actually been shown.
      this.fragment.hideBottomBar();
    }
  }
}
