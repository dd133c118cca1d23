/*
 * Loads one page of red-bag records for userId and page, appends it to the fragment's records, and
 * pushes the accumulated list to the adapter.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.List;

final class RedBagRecordTask extends BaseTask {
	
	final RedBagRecordFragment fragment;

	public RedBagRecordTask(RedBagRecordFragment fragment, Activity context, String message, boolean cancelable) {
		super(context, message, true, cancelable);
		this.fragment = fragment;
	}
	
	private List fetchRedBags() {
		List recordList = null;
		try {
			recordList = dataService.listRedBagRecords(fragment.userId, fragment.page);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return recordList;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchRedBags();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List redbagList = (List) result;
		super.onPostExecute(redbagList);
		
		// List loading stops on every outcome.
		RedBagRecordFragment.stopListLoading(fragment);		
		
		// On error the load-more setting is left as it was.
		if (error != null) {
			fragment.showToast(error.getMessage());			
			if (fragment.loadingMore) {
				// Page is stepped back so the next load-more asks for the same page.
				fragment.page -= 1;
				RedBagRecordFragment.finishLoadingMore(fragment);
			}
		} else {
			if (redbagList != null) {
				// a full page means more items may follow
				if (redbagList.size() < 10) {
					fragment.listView.setLoadMoreEnabled(false);
				} else {
					fragment.listView.setLoadMoreEnabled(true);
				}

				if (fragment.records == null) {
					fragment.records = redbagList;
				} else {
					fragment.records.addAll(redbagList);
				}
				// The adapter receives the whole accumulated list, not just the new page.
				fragment.adapter.setData(fragment.records);
				// Runs after every successful load, without checking loadingMore.
				RedBagRecordFragment.finishLoadingMore(fragment);
			}
		}
	}
}
