package com.valbenor.grabaims;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter class for the news list view.
 * 
 *
 */
public class NewsListViewAdapter extends BaseAdapter {

	Activity activity;
	public ArrayList<News> list;

	public ArrayList<Integer> checkedItemIndexArray = null;
	
	private class ViewHolder {
		TextView heading;
		TextView date;
	}

	public NewsListViewAdapter(Activity activity,
			ArrayList<News> list) {
		super();

		this.activity = activity;
		this.list = list;
		checkedItemIndexArray = new ArrayList<Integer>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_list_item, null);

			holder = new ViewHolder();

			holder.heading = (TextView) convertView
					.findViewById(R.id.newsHeading);
			holder.date = (TextView) convertView
					.findViewById(R.id.newsDate);

			convertView.setTag(holder);
			convertView.setTag(R.id.newsHeading, holder.heading);
			convertView.setTag(R.id.newsDate, holder.date);

		} else {
			// Reused rows carry the ViewHolder as their untagged tag, set when the row was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		String newsHeading = list.get(position).getHeadline();
		String newsDetailPart = list.get(position).getDetail();
		
		// Both parts are first turned to plain text, escaped again, then wrapped in new markup, so
		// only the heading colour and bold reach the row and a '<' in the text stays text.
		String htmlData = "<b><font color='#3B73B9'>" + TextUtils.htmlEncode(Html.fromHtml(newsHeading).toString().trim()) + "</font></b> -"
											  + TextUtils.htmlEncode(Html.fromHtml(newsDetailPart).toString().trim());
		
		// Collapses runs of whitespace, including newlines left by the HTML conversion, into
		// single spaces before the length check.
		htmlData = htmlData.replaceAll("\\s+", " ");
		
		Spanned shownData = Html.fromHtml(htmlData);
		CharSequence htmlFinalData = null;
		
		// Cuts the shown text at 190 characters and adds "...", so a 250-character entry
		// shows its first 190 plus the ellipsis; the cut is made after the markup is read, so it
		// splits no tag.
		if(shownData.length() >= 190)
			htmlFinalData = TextUtils.concat(shownData.subSequence(0, 190), "...");
		else
			htmlFinalData = shownData;
		
		holder.heading.setText(htmlFinalData);
		holder.date.setText(list.get(position).getDate());

		return convertView;
	}
	
	/**
	 * Replaces the list reference rather than copying it, then redraws the rows.
	 */
	public void upDateEntries(ArrayList<News> theList) {
		this.list = theList;
		this.notifyDataSetChanged();
	}
}
