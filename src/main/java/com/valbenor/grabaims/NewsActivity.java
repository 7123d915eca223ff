/*
 * Shows a list of news items as swipeable detail pages, with a headline list when the layout has a
 * fragment container. When online, a background task downloads a JSON array, fills the static
 * newsList, saves up to localNewsLength items to the local NEWS table on a separate thread, and
 * then builds the pager. When offline, it reads the NEWS table directly. newsList must be filled
 * before makeDetailListFragment runs, because the pager's page count is fixed from the list's size
 * at that moment. On layouts with fragment_container, the headline list and the pager take turns
 * being visible: selecting a headline shows the pager, and back returns to the list.
 */
package com.valbenor.grabaims;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends FragmentActivity implements
		NewsHeadlineFragment.OnHeadlineSelectedListener {
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Static and recreated empty in every onCreate; the pager count and the "n/total" text are
	 * both read from its size.
	 */
	static ArrayList<News> newsList = null;
	/**
	 * Kept so startHeadLineFragment can skip adding a fragment when the activity is recreated with
	 * saved state.
	 */
	Bundle savedInstanceState = null;
	int newsPosition = 0;
	/**
	 * Maximum number of items written to the NEWS table; e.g. 40 items from the server store only
	 * the first 15, so the offline view later shows 15.
	 */
	int localNewsLength = 15;
	private RelativeLayout mPagerContainer=null;
	/**
	 * Stays null until data is loaded, and stays null on layouts without fragment_container;
	 * onArticleSelected and onBackPressed only toggle views when it is set.
	 */
	FrameLayout fragmentContainerLayout=null;
	TextView newsNoTextView=null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		newsList = new ArrayList<News>();
		setContentView(R.layout.activity_news);
		this.savedInstanceState = savedInstanceState;
		newsNoTextView=(TextView)findViewById(R.id.newsNo);
		// The offline path reads the database on the UI thread; the online path shows a progress
		// dialog while the task runs.
		if (!Constant.isNetworkAvailable(this)) {
			Toast.makeText(this, "You are currently offline", Toast.LENGTH_LONG)
					.show();
			displayNewsFromDb();
		} else {
			new task().execute();
		}
	}

	/**
	 * On Yes it writes login status 0 and then restarts MainActivity on top of a cleared stack,
	 * which then shows the login page.
	 */
	public void logOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Logout");
		builder.setMessage("Are you sure to log out?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SqliteHelper helper1 = new SqliteHelper(
								NewsActivity.this);
						try {
							helper1.openDBWrite();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							helper1.updateLoginStatus(0);
							Constant.startMainActivityByClearTop(NewsActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						helper1.close();
					}
				}).setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void startHeadLineFragment() {
		// After a recreate the fragment manager restores the headline fragment it already had, so
		// adding another would put a second copy in the container.
		if (savedInstanceState == null) {
			// Create an instance of NewsHeadlineFragment
			NewsHeadlineFragment firstFragment = new NewsHeadlineFragment();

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
	 * The adapter receives newsList.size() once, so the list must already be complete. The page
	 * listener rewrites the counter as one-based, e.g. page index 2 of 10 shows 3/10.
	 */
	private void makeDetailListFragment() {	
		mPagerContainer=(RelativeLayout)findViewById(R.id.pagerContainer);
		
		mPager = (ViewPager) findViewById(R.id.pager);
		
		mPagerAdapter = new ScreenSlidePagerAdapter(
				getSupportFragmentManager(), newsList.size());
		mPager.setAdapter(mPagerAdapter);
		// Set the first item as default selected
		ListFragment fr = (ListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.headlines_fragment);
		// The headlines_fragment only exists in layouts that embed it; its first row is checked to
		// match the pager's first page, after its list learns of the items that came in.
		if (fr != null) {
			((NewsListViewAdapter) fr.getListAdapter()).upDateEntries(newsList);
			fr.getListView().setItemChecked(0, true);
		}
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@SuppressLint("NewApi")
			public void onPageSelected(int position) {
				newsNoTextView.setText((mPager.getCurrentItem() + 1)
						+ "/" + newsList.size());
			}
		});

	}

	public void onArticleSelected(int position) {
		// On single-pane layouts the pager container replaces the headline list after moving to
		// the chosen page.
		mPager.setCurrentItem(position);
		if(fragmentContainerLayout!=null){
			mPagerContainer.setVisibility(View.VISIBLE);
			fragmentContainerLayout.setVisibility(View.GONE);
		}
		

	}

	public void next(View view) {
		// Does nothing on the last page; previous likewise does nothing on page 0.
		if (mPager.getCurrentItem() == newsList.size() - 1) {

		} else {
			mPager.setCurrentItem(mPager.getCurrentItem() + 1);
		}
	}

	public void previous(View view) {
		if (mPager.getCurrentItem() == 0) {

		} else {
			mPager.setCurrentItem(mPager.getCurrentItem() - 1);
		}
	}

	public void goToMenu(View view) {
		Constant.startMainActivityByClearTop(this);
	}
	
	@Override
	public void onBackPressed() {
		// The first back press from the pager returns to the headline list; otherwise, instead of
		// finishing, it restarts MainActivity with a cleared stack.
		if(fragmentContainerLayout!=null&&fragmentContainerLayout.getVisibility()==View.GONE){
			mPagerContainer.setVisibility(View.GONE);
			fragmentContainerLayout.setVisibility(View.VISIBLE);
		}
		else{
			Constant.startMainActivityByClearTop(this);
		}
	}

	/**
	 * Creates a detail fragment for each position on demand; the page count is fixed when the
	 * adapter is built.
	 */
	class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		private int NUM_PAGES = 0;

		public ScreenSlidePagerAdapter(FragmentManager fm, int numPages) {
			super(fm);
			NUM_PAGES = numPages;
		}

		@Override
		public Fragment getItem(int position) {
			return NewsDetailFragment.create(position);
		}

		@Override
		public int getCount() {
			return NUM_PAGES;
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		case R.id.action_menu:
			Constant.startMainActivityByClearTop(NewsActivity.this);
			break;
		case R.id.action_exit:
			logOut();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	class task extends AsyncTask<String, String, Void> {
		private ProgressDialog progressDialog = new MyProgressDialog(
				NewsActivity.this);
		InputStream inputStream = null;
		String result = "";

		protected void onPreExecute() {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
			// Not cancelable, so the user waits until onPostExecute dismisses it on either branch.
			progressDialog.setCancelable(false);

		}

		/**
		 * Unlike the version check, lines are joined with "\n"; a failed connection leaves result
		 * as "".
		 */
		protected Void doInBackground(String... params) {
			String url_select = Constant.serverUrl+"getNews.php";

			// Set up HTTP post
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url_select);
			ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(param));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();

				// Read content
				inputStream = httpEntity.getContent();
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
			}
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						inputStream));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = br.readLine()) != null) {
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
			// The server's literal "unsuccess" reply hides the content layout and shows the
			// message view instead of parsing.
			if (result.trim().equals("unsuccess")) {
				((LinearLayout) findViewById(R.id.largeLayout))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.message))
						.setVisibility(View.VISIBLE);
				progressDialog.dismiss();
			}

			else {
				try {
					// An empty or non-JSON result throws here and shows "Server connectivity
					// problem."; the counter below is still set from whatever the list holds.
					JSONArray Jarray = new JSONArray(result);
					// Started before the list is built and runs on its own thread, so parsing here
					// does not wait for the database writes.
					insertNewsIntoDb(Jarray);

					// A missing key throws partway through; items added before it stay in
					// newsList, but the pager is not built.
					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject Jasonobject = Jarray.getJSONObject(i);
						News news = new News();
						news.setId(Jasonobject.getInt("NEWS_ID"));
						news.setDate(Jasonobject
								.getString("DATE"));
						news.setDay(Jasonobject.getString("DAY"));
						news.setHeadline(Jasonobject
								.getString("NEWS_HEADLINE"));
						news.setDetail(Jasonobject
								.getString("NEWS_DETAILS"));
						newsList.add(news);
					}
					Log.i("newsList", newsList.size() + "");
					// The pager is built only after the loop, since its page count comes from the
					// finished list.
					makeDetailListFragment();
					fragmentContainerLayout=(FrameLayout)findViewById(R.id.fragment_container);
					if (fragmentContainerLayout != null) {
						startHeadLineFragment();
					} else {
						((LinearLayout) findViewById(R.id.largeLayout))
								.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					((LinearLayout) findViewById(R.id.largeLayout))
							.setVisibility(View.GONE);
					TextView textMessage = ((TextView) findViewById(R.id.message));
					textMessage.setText("Server connectivity problem.");
					textMessage.setVisibility(View.VISIBLE);
				}
				newsNoTextView
						.setText(Math.min(1, newsList.size()) + "/" + newsList.size());
				progressDialog.dismiss();
			}

		}
	}

	/**
	 * Uses its own helper on a new thread. It deletes every NEWS row and then inserts items in
	 * server order up to localNewsLength. If the delete fails, the inserts are still attempted; a
	 * failure partway through keeps the rows already inserted.
	 */
	private void insertNewsIntoDb(final JSONArray Jarray) {
		new Thread(new Runnable() {
			public void run() {
				SqliteHelper helper1 = new SqliteHelper(NewsActivity.this);

				try {
					helper1.openDBWrite();
					// Clear the locally stored news before saving the new list
					helper1.mySqliteDataBase
							.delete("NEWS", null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					for (int i = 0; i < Jarray.length() && i < localNewsLength; i++) {
						JSONObject Jasonobject = Jarray.getJSONObject(i);
						int newsId = Jasonobject.getInt("NEWS_ID");
						String date = Jasonobject
								.getString("DATE");
						String day = Jasonobject
								.getString("DAY");
						String newsHeadline = Jasonobject
								.getString("NEWS_HEADLINE");
						String newsDetails = Jasonobject
								.getString("NEWS_DETAILS");

						ContentValues cv = new ContentValues();
						cv.put("NEWS_ID", newsId);
						cv.put("DATE", date);
						cv.put("DAY", day);
						cv.put("NEWS_HEADLINE", newsHeadline);
						cv.put("NEWS_DETAILS", newsDetails);
						helper1.mySqliteDataBase.insert("NEWS",
								null, cv);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				helper1.close();
			}
		}).start();
	}

	/**
	 * Fills newsList with every NEWS row in cursor order, then builds the same views as the online
	 * path. An empty table shows a message instead.
	 */
	private void displayNewsFromDb() {
		SqliteHelper helper1 = new SqliteHelper(this);

		try {
			helper1.openDBWrite();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Cursor cur = helper1.selectQuery("SELECT * FROM NEWS");

			if (cur.getCount() != 0) {
				cur.moveToFirst();
				boolean flag=true;
				while (flag) {
					News news = new News();
					news.setId(cur.getInt(cur.getColumnIndex("NEWS_ID")));
					news.setDate(cur.getString(cur.getColumnIndex("DATE")));
					news.setDay(cur.getString(cur.getColumnIndex("DAY")));
					news.setHeadline(cur.getString(cur
							.getColumnIndex("NEWS_HEADLINE")));
					news.setDetail(cur.getString(cur
							.getColumnIndex("NEWS_DETAILS")));
					newsList.add(news);
					// moveToNext returns false after the last row, which ends the loop.
					flag=cur.moveToNext();
				}
				makeDetailListFragment();
				
				fragmentContainerLayout=(FrameLayout)findViewById(R.id.fragment_container);
				if (fragmentContainerLayout != null) {
					startHeadLineFragment();
				} else {
					((LinearLayout) findViewById(R.id.largeLayout))
							.setVisibility(View.VISIBLE);
				}

			}

			else {
				((LinearLayout) findViewById(R.id.largeLayout))
						.setVisibility(View.GONE);
				TextView textMessage = ((TextView) findViewById(R.id.message));
				textMessage.setText("No News available in local storage.");
				textMessage.setVisibility(View.VISIBLE);
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		helper1.close();
	}

}
