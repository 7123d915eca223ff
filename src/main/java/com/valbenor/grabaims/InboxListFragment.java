/*
 * The list of the student's mails; a tapped row is handed to the activity, which shows the mail.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

public class InboxListFragment extends ListFragment {
	OnInboxSelectedListener mCallback;

	/** The activity that holds this fragment shows the selected mail. */
	public interface OnInboxSelectedListener {
		void onArticleSelected(int position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new InboxListViewAdapter(getActivity(), InboxActivity.inboxList));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallback = (OnInboxSelectedListener) activity;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		mCallback.onArticleSelected(position);
		getListView().setItemChecked(position, true);
	}
}
