package com.valbenor.grabaims;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The class that will show the news details page.
 * 
 *
 */
public class NewsDetailFragment extends Fragment {
    public static final String ARG_PAGE = "page";

    private int mPageNumber;

    /**
     * Passes the page through arguments rather than a field so the index survives the fragment
     * being recreated by the system.
     */
    public static NewsDetailFragment create(int pageNumber) {
    	NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only set through create(), so a fragment built with the empty constructor and no
        // arguments has no page to read.
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the news detail layout.
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.news_detail, container, false);
        		
        // mPageNumber indexes NewsActivity.newsList directly; a page restored after a rotation can
        // be built before the reload fills the list.
        if (mPageNumber >= NewsActivity.newsList.size())
            return rootView;
        String headline = NewsActivity.newsList.get(mPageNumber).getHeadline();
        String detail = NewsActivity.newsList.get(mPageNumber).getDetail();
        
        // Headline and detail are inserted unescaped, so any markup they carry is rendered as HTML
        // inside the page.
        String htmlData = "<div style='font-size:14px;color:#6c6f70;line-height:16pt' align=\"justify\">"
        		+ "<b style='color:#3B73B9;font-size:16px;'>"
        		+ headline
        		+ "</b>"
        		+ detail
        		+ "</div>";
        
        WebView newsDetail = (WebView)rootView.findViewById(R.id.newsDetail);
        // With a base URL the markup is taken as it is, so the '#' of its colours starts no fragment.
        newsDetail.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

        return rootView;
    }

    public int getPageNumber() {
        return mPageNumber;
    }
}
