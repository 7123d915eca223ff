/*
 * The list of news headlines; a tapped row is handed to the activity, which shows its page.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

public class NewsHeadlineFragment extends ListFragment {
	OnHeadlineSelectedListener mCallback;

	/** The activity that holds this fragment shows the page of the selected headline. */
	public interface OnHeadlineSelectedListener {
		void onArticleSelected(int position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new NewsListViewAdapter(getActivity(), NewsActivity.newsList));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallback = (OnHeadlineSelectedListener) activity;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		mCallback.onArticleSelected(position);
		getListView().setItemChecked(position, true);
	}
}
