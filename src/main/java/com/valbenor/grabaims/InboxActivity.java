/*
 * Shows a student's inbox: it fetches the mails from the server when online, or reads a locally
 * cached copy from SQLite when offline, into the static inboxList. Both paths fill the list and
 * then build a ViewPager of detail pages, plus a list fragment when the layout has a
 * fragment_container. InboxDetailFragment reads mails from inboxList by page index, so the list
 * must be filled before pages are shown. Online results also replace the cached INBOX table on a
 * background thread, keeping at most localInboxLength mails. Buttons and menu items move between
 * pages, reply, forward, compose, go back to the main screen or log out.
 */
package com.valbenor.grabaims;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class InboxActivity extends FragmentActivity implements
		InboxListFragment.OnInboxSelectedListener {

	/**
	 * Static so that InboxDetailFragment can read mails by page index. It is reset to a new empty
	 * list on every onCreate.
	 */
	static ArrayList<Inbox> inboxList = null;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Kept so that startInboxListFragment can skip adding a second list fragment when the activity
	 * is being restored.
	 */
	Bundle savedInstanceState = null;
	int studentId = 0;
	/**
	 * Maximum number of mails written to the local INBOX table for offline reading.
	 */
	int localInboxLength = 15;
	private RelativeLayout mPagerContainer = null;
	/**
	 * Null when the inflated layout has no fragment_container. The code uses that null to tell the
	 * side-by-side layout from the one that swaps between list and detail.
	 */
	FrameLayout fragmentContainerLayout = null;
	/**
	 * Shows the position counter in the form "current/total".
	 */
	TextView emailNoTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inboxList = new ArrayList<Inbox>();
		setContentView(R.layout.activity_inbox);
		this.savedInstanceState = savedInstanceState;
		studentId = Constant.getStudentId(this);

		emailNoTextView = (TextView) findViewById(R.id.emailNo);
		fragmentContainerLayout = (FrameLayout) findViewById(R.id.fragment_container);

		// Offline reads the cached table synchronously; online starts the task, whose
		// onPostExecute builds the same views.
		if (!Constant.isNetworkAvailable(this)) {
			Toast.makeText(this, "You are currently offline", Toast.LENGTH_LONG)
					.show();
			displayMailFromDb();
		} else {
			new task().execute();
		}

	}

	private void startInboxListFragment() {
		// If we're being restored from a previous state, the fragment
		// already exists and adding it again would overlap it.
		if (savedInstanceState == null) {

			// Create an instance of InboxListFragment
			InboxListFragment firstFragment = new InboxListFragment();

			// In case this activity was started with special instructions from
			// an Intent,
			// pass the Intent's extras to the fragment as arguments
			firstFragment.setArguments(getIntent().getExtras());

			// Add the fragment to the 'fragment_container' FrameLayout
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, firstFragment).commit();
		}

	}

	/**
	 * The pager page count is fixed here from inboxList.size(), so this must run only after the
	 * list is fully filled.
	 */
	private void makeDetailListFragment() {
		mPagerContainer = (RelativeLayout) findViewById(R.id.pagerContainer);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new InboxScreenSlidePagerAdapter(
				getSupportFragmentManager(), inboxList.size());
		mPager.setAdapter(mPagerAdapter);

		// Only when a fragment with id inbox_list_fragment already exists are its entries replaced
		// and its first row checked.
		ListFragment fr = (ListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.inbox_list_fragment);
		if (fr != null) {
			((InboxListViewAdapter) fr.getListAdapter()).upDateEntries(inboxList);
			fr.getListView().setItemChecked(0, true);
		}

		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onPageSelected(int position) {
				// The counter is one-based: for example, page index 2 of 7 mails shows "3/7".
				emailNoTextView.setText((mPager.getCurrentItem() + 1) + "/"
						+ inboxList.size());
			}
		});

	}

	@Override
	public void onArticleSelected(int position) {
		// The user selected a mail from the inbox list, show
		// the mail
		mPager.setCurrentItem(position);

		// In the swapping layout, picking a mail hides the list and shows the pager. In the
		// side-by-side layout, only the page changes.
		if (fragmentContainerLayout != null) {

			mPagerContainer.setVisibility(View.VISIBLE);
			fragmentContainerLayout.setVisibility(View.GONE);
		}

	}

	public void logOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Logout");
		builder.setMessage("Are you sure to log out?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SqliteHelper helper1 = new SqliteHelper(
								InboxActivity.this);
						try {
							// If opening the database fails, the status update below is still
							// attempted and will likely throw into its own catch.
							helper1.openDBWrite();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Updating login table for setting loggedout condition
						try {
							// Navigation to the main screen happens only if the status update did
							// not throw. The helper is closed in either case.
							helper1.updateLoginStatus(0);
							Constant.startMainActivityByClearTop(InboxActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}

						helper1.close();
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void next(View view) {
		// Stops at the last page. With an empty list the bound is -1, so the guard does not stop
		// the call.
		if (mPager.getCurrentItem() != (inboxList.size() - 1))
			mPager.setCurrentItem(mPager.getCurrentItem() + 1);
	}

	public void previous(View view) {
		if (mPager.getCurrentItem() != 0)
			mPager.setCurrentItem(mPager.getCurrentItem() - 1);
	}

	public void goToMenu(View view) {
		Constant.startMainActivityByClearTop(this);
	}

	public void composeMail(View view) {
		Intent i = new Intent(this, ComposeMailActivity.class);
		i.putExtra("studentId", studentId);
		startActivity(i);
	}

	/**
	 * Uses the current pager index to look up the mail, so inboxList must hold at least that many
	 * entries.
	 */
	public void ReplyMail(View view) {
		int position = mPager.getCurrentItem();
		Intent i = new Intent(this, ComposeMailActivity.class);
		i.putExtra("studentId", studentId);
		i.putExtra("senderEmailId", inboxList.get(position).getSenderEmailId());
		i.putExtra("subject", inboxList.get(position).getSubject());
		i.putExtra("mailText", inboxList.get(position).getMailText());
		i.putExtra("date", inboxList.get(position).getDate());
		startActivity(i);
	}

	/**
	 * Passes the same extras as a reply except senderEmailId, which leaves the recipient to be
	 * chosen.
	 */
	public void forwordMail(View view) {
		int position = mPager.getCurrentItem();
		Intent i = new Intent(this, ComposeMailActivity.class);
		i.putExtra("studentId", studentId);
		i.putExtra("subject", inboxList.get(position).getSubject());
		i.putExtra("mailText", inboxList.get(position).getMailText());
		i.putExtra("date", inboxList.get(position).getDate());
		startActivity(i);
	}

	public void inbox(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// When the detail pager is showing in the swapping layout, Back returns to the list.
		// Otherwise it leaves for the main screen.
		if (fragmentContainerLayout != null
				&& fragmentContainerLayout.getVisibility() == View.GONE) {

			mPagerContainer.setVisibility(View.GONE);
			fragmentContainerLayout.setVisibility(View.VISIBLE);
		} else {
			Constant.startMainActivityByClearTop(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_menu:
			Constant.startMainActivityByClearTop(this);
			return true;
		case R.id.action_exit:
			logOut();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Runs on its own thread so that the database work stays off the UI thread. It is started
	 * before the caller parses the same array for display.
	 */
	private void insertMailIntoDb(final JSONArray Jarray) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SqliteHelper helper1 = new SqliteHelper(InboxActivity.this);
				try {
					helper1.openDBWrite();
					// clearing previously stored mails
					helper1.mySqliteDataBase.delete("INBOX", null, null);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// storing at most localInboxLength mails for offline use
				try {

					// Stops at whichever is smaller, the array length or localInboxLength. For
					// example, 40 mails from the server store only the first 15.
					for (int count = 0; count < Jarray.length()
							&& count < localInboxLength; count++) {
						JSONObject Jasonobject = Jarray.getJSONObject(count);

						int mailId = Jasonobject.getInt("MAIL_ID");
						String date = Jasonobject.getString("DATE");
						String subject = Jasonobject.getString("SUBJECT");
						String mailText = Jasonobject.getString("MAIL_TEXT");
						String userId = Jasonobject.getString("USERID");
						String email = Jasonobject.getString("EMAIL");
						int viewed = Jasonobject.getInt("VIEWED");

						ContentValues cv = new ContentValues();
						cv.put("MAIL_ID", mailId);
						cv.put("DATE", date);
						cv.put("SUBJECT", subject);
						cv.put("MAIL_TEXT", mailText);
						// The JSON key USERID is stored under the column USER_ID.
						// displayMailFromDb reads it back from that column.
						cv.put("USER_ID", userId);
						cv.put("EMAIL", email);
						cv.put("VIEWED", viewed);

						helper1.mySqliteDataBase.insert("INBOX", null, cv);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				helper1.close();
			}
		}).start();
	}

	private void displayMailFromDb() {
		SqliteHelper helper1 = new SqliteHelper(this);
		try {
			helper1.openDBWrite();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			// Rows are read in the cursor's order, and each one becomes an Inbox appended to
			// inboxList.
			Cursor cur = helper1.selectQuery("SELECT * FROM INBOX");
			if(cur.getCount()!=0)
			{
					
				cur.moveToFirst();
				boolean doNext = true;
				while (doNext) {

					Inbox inbox = new Inbox();

					inbox.setMailId(cur.getInt(cur.getColumnIndex("MAIL_ID")));
					inbox.setDate(cur.getString(cur.getColumnIndex("DATE")));
					inbox.setSubject(cur.getString(cur
							.getColumnIndex("SUBJECT")));
					inbox.setMailText(cur.getString(cur
							.getColumnIndex("MAIL_TEXT")));
					inbox.setSenderAdminId(cur.getString(cur
							.getColumnIndex("USER_ID")));
					inbox.setSenderEmailId(cur.getString(cur
							.getColumnIndex("EMAIL")));
					inbox.setViewed(cur.getInt(cur.getColumnIndex("VIEWED")));

					inboxList.add(inbox);

					// moveToNext returns false after the last row, which ends the loop.
					doNext = cur.moveToNext();

				}

				makeDetailListFragment();
				if (fragmentContainerLayout != null) {
					startInboxListFragment();
				} else {
					((LinearLayout) findViewById(R.id.largeLayout))
							.setVisibility(View.VISIBLE);
				}
					
			}else{
				
				((LinearLayout) InboxActivity.this.findViewById(R.id.largeLayout))
				.setVisibility(View.GONE);
		TextView textMessage = (TextView) InboxActivity.this
				.findViewById(R.id.message);
		textMessage.setText("No mail available in local storage.");
		textMessage.setVisibility(View.VISIBLE);
			}
			cur.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		helper1.close();
	}

	private class InboxScreenSlidePagerAdapter extends
			FragmentStatePagerAdapter {
		private int NUM_PAGES = 0;

		public InboxScreenSlidePagerAdapter(FragmentManager fm, int numPages) {
			super(fm);
			NUM_PAGES = numPages;
		}

		@Override
		public Fragment getItem(int position) {
			return InboxDetailFragment.create(position);
		}

		@Override
		public int getCount() {
			return NUM_PAGES;
		}
	}

	/**
	 * Fetches the inbox in doInBackground and builds every view in onPostExecute on the UI thread.
	 * A blocking progress dialog is shown for the whole time.
	 */
	class task extends AsyncTask<String, String, Void> {
		private ProgressDialog progressDialog = new MyProgressDialog(
				InboxActivity.this);
		InputStream inputStream = null;
		/**
		 * Stays empty if the request or the read fails. It then fails JSON parsing and leads to
		 * the connectivity message.
		 */
		String result = "";

		protected void onPreExecute() {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
			progressDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... params) {
			String url_select = Constant.serverUrl + "getInboxList.php";

			// Set up HTTP post
			// HttpClient
			HttpClient httpClient = new DefaultHttpClient();
			// HttpPost
			HttpPost httpPost = new HttpPost(url_select);

			ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
			// The only form field sent is the student id, as text.
			param.add(new BasicNameValuePair("studentId", studentId + ""));

			try {
				// Add your data
				httpPost.setEntity(new UrlEncodedFormEntity(param));

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				inputStream = httpEntity.getContent();
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
			}

			// Convert Response to String
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						inputStream));
				String line;
				StringBuilder sb = new StringBuilder();

				while ((line = br.readLine()) != null) {
					// Line breaks are put back after each line that readLine strips, and trim()
					// later removes the trailing one before the "unsuccess" check.
					sb.append(line + "\n");
				}

				inputStream.close();

				result = sb.toString();
			} catch (Exception e) {
				Log.e("log_tag", "Error converting result " + e.toString());
			}

			return null;

		}

		protected void onPostExecute(Void v) {

			// The server's literal reply "unsuccess" hides the mail layout and shows the message
			// and footer views, without parsing anything.
			if (result.trim().equals("unsuccess")) {
				((LinearLayout) InboxActivity.this.findViewById(R.id.largeLayout))
						.setVisibility(View.GONE);
				TextView textMessage = (TextView) InboxActivity.this
						.findViewById(R.id.message);
				textMessage.setVisibility(View.VISIBLE);
				((LinearLayout) InboxActivity.this
						.findViewById(R.id.invisibleFooter))
						.setVisibility(View.VISIBLE);
				progressDialog.dismiss();
			} else {
				JSONArray Jarray;

				try {
					Jarray = new JSONArray(result);

					insertMailIntoDb(Jarray);
					// Unlike the cached copy, the shown list takes every mail in the array.
					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject Jasonobject = Jarray.getJSONObject(i);

						Inbox inbox = new Inbox();

						inbox.setMailId(Jasonobject.getInt("MAIL_ID"));
						inbox.setDate(Jasonobject.getString("DATE"));
						inbox.setSubject(Jasonobject.getString("SUBJECT"));
						inbox.setMailText(Jasonobject.getString("MAIL_TEXT"));
						inbox.setSenderAdminId(Jasonobject.getString("USERID"));
						inbox.setSenderEmailId(Jasonobject.getString("EMAIL"));
						inbox.setViewed(Jasonobject.getInt("VIEWED"));

						inboxList.add(inbox);

					}
					makeDetailListFragment();
					if (fragmentContainerLayout != null) {
						startInboxListFragment();
					} else {
						((LinearLayout) findViewById(R.id.largeLayout))
								.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					((LinearLayout) findViewById(R.id.largeLayout))
							.setVisibility(View.GONE);
					TextView textMessage = (TextView) findViewById(R.id.message);
					textMessage.setText("Server connectivity problem.");
					textMessage.setVisibility(View.VISIBLE);
				}
				// Shows "1/n" when there are mails and "0/0" when there are none. For example, 5
				// mails give "1/5".
				emailNoTextView.setText(Math.min(1, inboxList.size()) + "/" + inboxList.size());
				progressDialog.dismiss();
			}
		}

	}

}
