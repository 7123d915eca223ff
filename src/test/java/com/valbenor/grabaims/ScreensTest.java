/*
 * Robolectric tests that log student 7 in before each test, serve lines from the stub server, open
 * a screen and then run the main looper until its counter or message shows the expected text. They
 * then check the list, the pager page, the stored rows and the extras that the screen starts other
 * activities with. offline() stays in force for the rest of a test, so the steps after it in a
 * test run without a network. The static shown field lets a test read more views of the screen
 * that message() last opened.
 */
package com.valbenor.grabaims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The news, inbox and compose-mail screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Opened by Portal.login before each test and closed after it; tests insert rows through it.
	 */
	private SqliteHelper helper;
	/**
	 * Set by message(); inboxWithNoMailShowsTheMessageAndCompose reads the footer from it.
	 */
	private static Activity shown;

	@Before
	public void login() {
		// Status 1 means the LOGIN_INFO row for student 7 is marked logged in.
		helper = Portal.login(1);
	}

	@After
	public void close() {
		helper.close();
	}

	private static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, Constant.isNetworkAvailable returns false for the rest of
		// the test.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/**
	 * The counter's text has the form "current/total", such as "1/16", so waiting on it also waits
	 * for the data to load.
	 */
	private static <T extends FragmentActivity> T open(Class<T> screen, int counter, String shown) throws Exception {
		T activity = Robolectric.buildActivity(screen).setup().get();
		TextView text = (TextView) activity.findViewById(counter);
		Portal.until(() -> text.getText().toString().equals(shown));
		return activity;
	}

	/** Opens the screen and waits for its message, shown in place of the list and pages. */
	private static String message(Class<? extends Activity> screen) throws Exception {
		Activity activity = shown = Robolectric.buildActivity(screen).setup().get();
		TextView message = (TextView) activity.findViewById(R.id.message);
		Portal.until(() -> message.getVisibility() == View.VISIBLE);
		// The list and pages must be hidden while the message shows.
		assertEquals(View.GONE, activity.findViewById(R.id.largeLayout).getVisibility());
		return message.getText().toString();
	}

	/**
	 * Picks the pager child whose left edge equals the pager's scroll offset, which is the page in
	 * view, falling back to the first child; returns the HTML last given to that page's web view.
	 */
	private static String page(FragmentActivity activity, int webView) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		View current = pager.getChildAt(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				current = pager.getChildAt(i);
			}
		}
		return shadowOf((WebView) current.findViewById(webView)).getLastLoadDataWithBaseURL().data;
	}

	/** Turns the screen once its pages are built, as a rotation does, and waits for the reload. */
	private static void turn(Class<? extends FragmentActivity> screen, int counter, String shown) throws Exception {
		// recreate replaces the activity, so each wait reads controller.get() again; reaching the
		// same counter after recreate shows the screen reloads its data.
		ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup();
		Portal.until(() -> ((TextView) controller.get().findViewById(counter)).getText().toString().equals(shown));
		controller.recreate();
		Portal.until(() -> ((TextView) controller.get().findViewById(counter)).getText().toString().equals(shown));
	}

	private static int rows(String table) {
		// The instance initializer opens the database, so selectQuery can run on the anonymous
		// helper at once.
		Cursor cur = new SqliteHelper(RuntimeEnvironment.getApplication()) {
			{
				openDBWrite();
			}
		}.selectQuery("SELECT * FROM " + table);
		return cur.getCount();
	}

	@Test
	public void newsOnlineListsPagesAndKeepsFifteen() throws Exception {
		List<String> news = new ArrayList<String>();
		for (int i = 1; i <= 16; i++) {
			// Sixteen lines of the form news|id|date|day|headline|details, dated the 11th to the
			// 26th.
			news.add("news|" + i + "|2026-12-" + (10 + i) + "|Friday|Headline " + i + "|<p>Details " + i + "</p>");
		}
		Portal.serve(news.toArray(new String[0]));
		NewsActivity screen = open(NewsActivity.class, R.id.newsNo, "1/16");
		ListView list = ((ListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
				.getListView();
		assertEquals(16, list.getCount());
		// Headline 16 in the first row means the newest item is listed first; the row text shows
		// the details without their tags.
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.newsHeading)).getText().toString()
				.startsWith("Headline 16 -Details 16"));
		assertEquals(View.GONE, screen.findViewById(R.id.pagerContainer).getVisibility());

		// Position 14 of the sixteen rows, newest first, is Headline 2; the counter reads 15/16,
		// which is position plus one.
		shadowOf(list).performItemClick(14);
		// A condition that is always true runs the looper once.
		Portal.until(() -> true);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pagerContainer).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.fragment_container).getVisibility());
		TextView counter = (TextView) screen.findViewById(R.id.newsNo);
		assertEquals("15/16", counter.getText().toString());
		assertTrue(page(screen, R.id.newsDetail).contains("Headline 2</b><p>Details 2</p>"));
		screen.next(null);
		// Already on 16/16, so this second next leaves the counter there.
		screen.next(null);
		assertEquals("16/16", counter.getText().toString());
		// Fifteen calls reach 1/16; the sixteenth leaves it at the first page.
		for (int i = 0; i < 16; i++) {
			screen.previous(null);
		}
		assertEquals("1/16", counter.getText().toString());
		screen.onBackPressed();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_container).getVisibility());
		// Sixteen items are served, but the NEWS table ends with fifteen rows.
		Portal.until(() -> rows("NEWS") == 15);
		turn(NewsActivity.class, R.id.newsNo, "1/16");
	}

	@Test
	public void newsShowsItsMessageForEachFailure() throws Exception {
		// A server that sends only a version line gives an empty news list.
		Portal.serve("version|1.0.0");
		assertEquals("No News available.", message(NewsActivity.class));
		// With the server stopped but the network up, the request fails.
		Portal.server.stop();
		assertEquals("Server connectivity problem.", message(NewsActivity.class));
		// Offline, the screen reads the NEWS table, which is empty here, and also shows the
		// offline toast.
		offline();
		assertEquals("No News available in local storage.", message(NewsActivity.class));
		assertEquals("You are currently offline", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsOfflineShowsTheKeptRows() throws Exception {
		Portal.insert(helper, "NEWS", "NEWS_ID", 1, "DATE", "2026-12-01", "DAY", "Tuesday", "NEWS_HEADLINE", "Kept",
				"NEWS_DETAILS", "<p>Offline</p>");
		Portal.insert(helper, "NEWS", "NEWS_ID", 2, "DATE", "2026-12-02", "DAY", "Wednesday", "NEWS_HEADLINE", "Also",
				"NEWS_DETAILS", "<p>Kept</p>");
		// Offline, the list must come from the two rows inserted above.
		offline();
		NewsActivity screen = open(NewsActivity.class, R.id.newsNo, "");
		ListFragment list = (ListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertEquals(2, list.getListView().getCount());
	}

	@Test
	public void newsOnALargeScreenListsBesideThePages() throws Exception {
		// The large qualifier makes Constant.isTablet true, so the screen uses its side-by-side
		// layout and has no fragment_container.
		RuntimeEnvironment.setQualifiers("large");
		Portal.serve("news|1|2026-12-01|Tuesday|Older|<p>One</p>", "news|2|2026-12-08|Tuesday|Newer|<p>Two</p>");
		NewsActivity screen = open(NewsActivity.class, R.id.newsNo, "1/2");
		assertNull(screen.findViewById(R.id.fragment_container));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.largeLayout).getVisibility());
		ListFragment list = (ListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.headlines_fragment);
		assertEquals(2, list.getListView().getCount());
		// The first page shows the item with the later date and higher id.
		assertTrue(page(screen, R.id.newsDetail).contains("Newer"));
	}

	@Test
	public void inboxListsTheStudentsMailsAndRepliesOrForwards() throws Exception {
		// Only two of the three mails have student 7 in their first field, so the counter reads
		// 1/2.
		Portal.serve("mail|7|11|2026-12-02|Welcome|<p>Hello Ann</p>|1|admin@testportal.example|0",
				"mail|8|12|2026-12-03|Other|<p>Hello Ben</p>|1|admin@testportal.example|0",
				"mail|7|13|2026-12-04|Fees|<p>Received</p>|1|office@testportal.example|1");
		InboxActivity screen = open(InboxActivity.class, R.id.emailNo, "1/2");
		ListView list = ((ListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
				.getListView();
		shadowOf(list).performItemClick(1);
		Portal.until(() -> true);
		assertTrue(page(screen, R.id.emailDetail).contains("Fees</b><hr><p>Received</p>"));

		// A reply carries the student id, the sender's address, the subject and the date.
		screen.ReplyMail(null);
		Intent reply = shadowOf(screen).getNextStartedActivity();
		assertEquals(ComposeMailActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(7, reply.getIntExtra("studentId", 0));
		assertEquals("office@testportal.example", reply.getStringExtra("senderEmailId"));
		assertEquals("Fees", reply.getStringExtra("subject"));
		assertEquals("2026-12-04", reply.getStringExtra("date"));
		ComposeMailActivity compose = Robolectric.buildActivity(ComposeMailActivity.class, reply).setup().get();
		assertEquals("office@testportal.example", ((EditText) compose.findViewById(R.id.addressCompose)).getText().toString());
		// The compose screen fills in the sender's address and prefixes the subject with "Re: ".
		assertEquals("Re: Fees", ((EditText) compose.findViewById(R.id.subjectCompose)).getText().toString());

		screen.forwordMail(null);
		Intent forward = shadowOf(screen).getNextStartedActivity();
		// A forward carries no sender address, only the mail text.
		assertNull(forward.getStringExtra("senderEmailId"));
		assertEquals("<p>Received</p>", forward.getStringExtra("mailText"));
		// Only student 7's two mails are stored.
		Portal.until(() -> rows("INBOX") == 2);
		turn(InboxActivity.class, R.id.emailNo, "1/2");

		offline();
		assertEquals(2, ((ListFragment) open(InboxActivity.class, R.id.emailNo, "").getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container)).getListView().getCount());
	}

	@Test
	public void inboxWithNoMailShowsTheMessageAndCompose() throws Exception {
		// The only mail belongs to student 8, so student 7's inbox is empty.
		Portal.serve("mail|8|12|2026-12-03|Other|<p>Hello Ben</p>|1|admin@testportal.example|0");
		assertEquals("No mail in your inbox.", message(InboxActivity.class));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.invisibleFooter).getVisibility());
	}

	private static String send(String address) throws Exception {
		ComposeMailActivity compose = Robolectric
				.buildActivity(ComposeMailActivity.class, new Intent().putExtra("studentId", 7)).setup().get();
		((EditText) compose.findViewById(R.id.addressCompose)).setText(address);
		((EditText) compose.findViewById(R.id.subjectCompose)).setText("Leave");
		((EditText) compose.findViewById(R.id.contentCompose)).setText("Away on Monday");
		// Clearing the toasts makes the wait below see only this send's toast.
		ShadowToast.reset();
		compose.sendMailToAdmin(null);
		Portal.until(() -> ShadowToast.getLatestToast() != null);
		String toast = ShadowToast.getTextOfLatestToast();
		// The compose screen finishes only when the mail is sent.
		assertEquals(toast.equals("Mail sent successfully."), compose.isFinishing());
		return toast;
	}

	@Test
	public void composeMailChecksTheAddressAndSends() throws Exception {
		// The server knows only this address.
		Portal.serve("admin|admin@testportal.example");
		assertEquals("Enter email id", send(""));
		// "admin@" has no domain, so it fails Constant.emailValidator before any request.
		assertEquals("Invalid email id", send("admin@"));
		// Neither failed check reached the server.
		assertTrue(Portal.server.kept.isEmpty());
		assertEquals("Mail Id does not exist.", send("nobody@testportal.example"));
		assertEquals("Mail sent successfully.", send("admin@testportal.example"));
		// The server keeps a sent mail as mail|address|subject|text|student id.
		assertEquals(List.of("mail|admin@testportal.example|Leave|Away on Monday|7"), Portal.server.kept);
		offline();
		assertEquals("You are currently offline", send("admin@testportal.example"));
		// Offline, nothing more reaches the server.
		assertEquals(1, Portal.server.kept.size());
	}
}
