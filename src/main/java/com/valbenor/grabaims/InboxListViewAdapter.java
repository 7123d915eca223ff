/*
 * Adapts a list of Inbox mails to list rows. Each row shows a short preview, with the bold subject
 * followed by the plain mail text, and the date. Views are reused through a ViewHolder, and
 * upDateEntries swaps in a new list and refreshes the rows.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class InboxListViewAdapter extends BaseAdapter {
	Activity activity;
	public ArrayList<Inbox> list;

	public ArrayList<Integer> checkedItemIndexArray = null;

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
		// Every row reports id 0.
		return 0;
	}

	public InboxListViewAdapter(Activity activity, ArrayList<Inbox> list) {
		super();
		this.activity = activity;
		this.list = list;
		checkedItemIndexArray = new ArrayList<Integer>();
	}

	private class ViewHolder {

		TextView subject, date;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();

		if (convertView == null) {

			// Inflated without a parent, and reused rows skip this step through the ViewHolder
			// stored as the view's tag.
			convertView = inflater.inflate(R.layout.inbox_list_item, null);

			ViewHolder holder = new ViewHolder();

			holder.subject = (TextView) convertView
					.findViewById(R.id.emailSubject);
			holder.date = (TextView) convertView.findViewById(R.id.emailDate);

			convertView.setTag(holder);

			// The same views are also stored under their own ids as tag keys.
			convertView.setTag(R.id.emailSubject, holder.subject);
			convertView.setTag(R.id.emailDate, holder.date);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		String emailSubject = list.get(position).getSubject();
		String emailDetailPart = list.get(position).getMailText();
		String date = list.get(position).getDate();
		// html content display using text view supporting html tags else we can
		// use webview
		String htmlData = ("<b><font color='#3B73B9'>"
				+ Html.fromHtml(emailSubject).toString().trim()
				+ "</font></b> -" + Html.fromHtml(emailDetailPart).toString()
						.trim()).replaceAll("\\s+", " ");
		// The limit counts the markup characters too. For example, a 130-character string keeps
		// the first 105 characters plus "...".
		if (htmlData.length() >= 105)
			htmlData = htmlData.substring(0, 105) + "...";

		holder.subject.setText(Html.fromHtml(htmlData));
		holder.date.setText(date);

		return convertView;
	}

	public void upDateEntries(ArrayList<Inbox> list) {
		this.list = list;
		notifyDataSetChanged();
	}

}
