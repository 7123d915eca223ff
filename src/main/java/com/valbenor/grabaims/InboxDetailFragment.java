package com.valbenor.grabaims;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A fragment showing the subject and text of a single inbox mail.
 */
public class InboxDetailFragment extends Fragment {
	
	/**
	 * The argument key for the page number this fragment represents.
	 */
	public static final String ARG_PAGE = "page";

	/**
	 * The fragment's page number, which is set to the argument value for
	 * {@link #ARG_PAGE}.
	 */
	private int mPageNumber;

	/**
	 * Factory method for this fragment class. Constructs a new fragment for the
	 * given page number.
	 */
	public static InboxDetailFragment create(int pageNumber) {
		InboxDetailFragment fragment = new InboxDetailFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout containing the mail view.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.inbox_detail_fragment, container, false);
		
		// A page restored after a rotation is built before the reload fills the list.
		if (mPageNumber >= InboxActivity.inboxList.size())
			return rootView;
		String subject = InboxActivity.inboxList.get(mPageNumber).getSubject();
		String mailText = InboxActivity.inboxList.get(mPageNumber).getMailText();
		String htmlData = "<div style='font-size:14px;color:#6C6F70;line-height:16pt' align=\"justify\">"
		+"<b style='color:#3B73B9;font-size:16px;'>"+subject+"</b>"+"<hr>"
				+ mailText+"</div>";
		((WebView) rootView.findViewById(R.id.emailDetail)).loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
		
		
		return rootView;
	}

	/**
	 * Returns the page number represented by this fragment object.
	 */
	public int getPageNumber() {
		return mPageNumber;
	}
}
