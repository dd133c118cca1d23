/*
 * Shows the user's coupons in a pull-to-refresh XListView and opens a coupon's detail when it is
 * tapped. Loading runs in MyCouponListLoadTask, which is given this fragment and reports back
 * through the static stopLoading and showCoupons helpers. The coupons field holds the list that
 * showCoupons passes to the adapter and that onItemClick indexes. The list reloads from page 1 on
 * every resume, on pull-to-refresh, and when the detail screen returns result code 2015.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.ui.widget.XListView;
import com.draroren.carwashcustomer.ui.widget.XListViewListener;
import com.draroren.carwashcustomer.ui.widget.adapter.ShopListAdapter;
import com.draroren.carwashcustomer.utils.LogUtil;

import java.util.List;

public class MyCouPonListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        XListViewListener {

    XListView listView;
    /**
     * Page number starting at 1. A full reload resets it to 1 and onLoadMore increments it.
     */
    int page = 1;
    /**
     * The list passed to the adapter by showCoupons and indexed by onItemClick, so both see the
     * same entries.
     */
    List<OrderDetail> coupons;
    ShopListAdapter adapter;

    /**
     * cancel is passed straight to the task constructor. When hasMore is true the call is a full
     * reload and the page goes back to 1; when it is false, the page that onLoadMore already
     * advanced is kept. For example, after two load-mores the page is 3, and an onRefresh sets it
     * back to 1.
     */
    private void loadCoupons(boolean cancel, boolean hasMore) {
        if (hasMore) {
            // A reload replaces the list, so it asks for the first page again.
            page = 1;
        }

        MyCouponListLoadTask task = new MyCouponListLoadTask(
                this, this.getActivity(), getString(R.string.loading), cancel);
        // hasMore is set on the task after it is constructed and before execute starts it.
        task.hasMore = hasMore;
        task.execute();

    }

    // Called by the load task when loading has finished.
    static void stopLoading(MyCouPonListFragment fragment) {
        // Both indicators are stopped, so whichever gesture started the load, the header or the
        // footer, is reset.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    // Called by the load task to show the loaded coupons.
    static void showCoupons(MyCouPonListFragment fragment) {
        LogUtil.logTrace("listSize" + fragment.coupons.size());
        fragment.adapter.setData(fragment.coupons);
    }

    @Override
    public final void onRefresh() {
        page = 1;
        loadCoupons(false, true);
    }

    @Override
    public final void onLoadMore() {
        page++;
        loadCoupons(false, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2("我的优惠券");
        showBackButton();

        View view = getView();

        listView = (XListView) view.findViewById(R.id.x_product_list_view);
        // Pull-up loading starts out disabled, so onLoadMore fires only if loading is enabled
        // later.
        listView.setPullLoadEnable(false);
        adapter = new ShopListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2015 serves as both the request code sent in onItemClick and the result code checked
        // here. Any other result leaves the list as it is.
        if (requestCode == 2015) {
            if (resultCode == 2015) {
                loadCoupons(true, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.activity_shop_list, null);
        return layout;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row id is cast to int and used as the index into coupons. The partakeId
        // extra is taken from getAmount().
        String couponId = coupons.get((int) id).getId();
        String partakeId = coupons.get((int) id).getAmount();
        Intent intent = new Intent(getActivity(), MyFavorableCouponDetailActivity.class);
        intent.putExtra("couponId", couponId);
        intent.putExtra("partakeId", partakeId);
        startActivityForResult(intent, 2015);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first time the fragment is shown, with cancel set
        // to true.
        loadCoupons(true, true);
    }
}
