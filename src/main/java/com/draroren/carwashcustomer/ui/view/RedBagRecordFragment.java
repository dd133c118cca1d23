/*
 * Shows a pull-to-refresh list of red-bag records in a ThreeLineAdapter, and each load is done by
 * a RedBagRecordTask given this fragment. The first load shows a progress indicator; refresh and
 * load-more load silently and change the page counter. stopListLoading ends both list indicators,
 * and finishLoadingMore clears the loadingMore flag.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.widget.XListView;
import com.draroren.carwashcustomer.ui.widget.XListViewListener;
import com.draroren.carwashcustomer.ui.widget.adapter.ThreeLineAdapter;

import java.util.List;

public class RedBagRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListViewListener {
	List records;
	ThreeLineAdapter adapter;
	XListView listView;
	/**
	 * Page numbers start at 1. onRefresh resets the page to 1 and onLoadMore adds one, so two
	 * load-mores after a refresh leave it at 3.
	 */
	int page = 1;
	boolean loadingMore;

	private void loadRecords(boolean showProgress) {
		RedBagRecordTask task = new RedBagRecordTask(this, getActivity(), getString(R.string.progress_loading), showProgress);
		task.execute();
	}

	static void stopListLoading(RedBagRecordFragment fragment) {
		fragment.listView.finishRefresh();
		fragment.listView.finishLoadMore();
	}

	static void finishLoadingMore(RedBagRecordFragment fragment) {
		fragment.loadingMore = false;
	}

	@Override
	public final void onRefresh() {
		// Empties the adapter before page 1 is fetched again, so rows from earlier pages are
		// dropped.
		adapter.clear();
		page = 1;
		loadRecords(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_red_bag_record, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle2(getString(R.string.title_red_bag_record));

		showBackButton();

		listView = (XListView) getView().findViewById(R.id.activity_coupons_listview);

		// Load-more starts disabled, so only pull-to-refresh works until something enables it.
		listView.setPullLoadEnable(false);

		adapter = new ThreeLineAdapter(getActivity());
		listView.setAdapter(adapter);

		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		loadRecords(true);
	}

	@Override
	public final void onLoadMore() {
		// The flag is set before the page moves and stays set until finishLoadingMore clears it.
		loadingMore = true;
		page++;
		loadRecords(false);
	}

	/**
	 * Row taps are received but do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
