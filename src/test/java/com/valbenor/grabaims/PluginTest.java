/*
 * Tests of the plug-ins and the screens they open: storing the page name and exiting, opening
 * screens and the share chooser, auto-sync of stored responses, posting a result, and inviting
 * friends. Before each test the portal answers version 1.0.0 and a student line whose id 7 appears
 * in every synced response. The setup also keeps a logged-in helper open for seeding and reading
 * tables, and fetches the bridge of a started main screen; the helper is closed after each test.
 * Each call goes through bridge.exec with a service, an action, a callback id and a JSON argument
 * array. Results are read from started activities or services, toasts, table rows and the page
 * loaded.
 */
package com.valbenor.grabaims;

import static com.valbenor.grabaims.Portal.HTML;
import static com.valbenor.grabaims.Portal.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcelable;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.cordova.DroidGap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each plug-in reached as a page calls it, through the Cordova bridge of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	/**
	 * Stays open for the whole test so rows can be inserted into STUDENT_RESPONSE and read back
	 * from it.
	 */
	private SqliteHelper helper;
	private MainActivity main;
	private DroidGap.Bridge bridge;

	@Before
	public void start() throws Exception {
		Portal.serve("version|1.0.0", "student|7|ann@example.com|secret");
		helper = Portal.login(1);
		main = Portal.start(new Intent());
		bridge = Portal.bridge(main);
	}

	@After
	public void close() {
		helper.close();
	}

	/**
	 * Each call takes one started activity off the recorded list, so a second call returns a
	 * different intent or null.
	 */
	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Registers a resolvable activity for intents matching the given one, so that resolveActivity
	 * and the share chooser find the named package.
	 */
	private void install(Intent intent, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	static Intent share() {
		return new Intent(Intent.ACTION_SEND).setType("text/plain");
	}

	@Test
	public void setConstantKeepsThePageNameAndExits() {
		// The first element of the JSON array becomes Constant.currentPage.
		bridge.exec("SetConstant", "SaveCurrentPageNameAction", "c1", "[\"test.html\"]");
		assertEquals("test.html", Constant.currentPage);
		bridge.exec("SetConstant", "ExitAction", "c2", "[]");
		assertTrue(main.isFinishing());
	}

	@Test
	public void startSecondActivityOpensEachScreenAndTheShareChooser() {
		// The only argument is the simple class name of the screen, and that class is opened.
		for (Class<?> screen : new Class<?>[] { NewsActivity.class, InboxActivity.class, InviteFriendActivity.class }) {
			bridge.exec("StartSecondActivity", "StartSecondActivityAction", "s", "[\"" + screen.getSimpleName() + "\"]");
			assertEquals(screen.getName(), next().getComponent().getClassName());
		}
		// MainActivity is not opened directly but through the clear-top restart, so the flags are
		// exactly FLAG_ACTIVITY_CLEAR_TOP and the splash is off.
		bridge.exec("StartSecondActivity", "StartSecondActivityAction", "s", "[\"MainActivity\"]");
		Intent restart = next();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
		assertEquals("No", restart.getStringExtra("splashScreen"));

		// With no share app installed, the chooser still wraps a plain ACTION_SEND.
		bridge.exec("StartSecondActivity", "StartSecondActivityAction", "s", "[\"ShareActivity\"]");
		assertEquals(Intent.ACTION_SEND, next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		// With a mail app and the Facebook app installed, the chooser's main intent targets the
		// mail app with the invitation text. The Facebook app is the only extra initial intent,
		// and its text is just the portal's host name.
		install(share(), "com.example.mail");
		install(share(), "com.facebook.katana");
		bridge.exec("StartSecondActivity", "StartSecondActivityAction", "s", "[\"ShareActivity\"]");
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.mail", mail.getPackage());
		assertEquals("Give online offline test on you mobile", mail.getStringExtra(Intent.EXTRA_TEXT));
		Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals(1, others.length);
		assertEquals("com.facebook.katana", ((Intent) others[0]).getPackage());
		assertEquals("www.testportal.example", ((Intent) others[0]).getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Seeds one STUDENT_RESPONSE row with fixed scores; only the test id, attempt, answer and
	 * completion vary.
	 */
	private void response(int testId, int attempt, String answer, int complete) {
		Portal.insert(helper, "STUDENT_RESPONSE", "TEST_ID", testId, "TEST_TYPE", 1, "STUDENT_ANSWER", answer,
				"RESPONSE_TIME", "12,30", "RIGHT_QUESTIONS", 3, "WRONG_QUESTIONS", 1, "LEFT_QUESTIONS", 0,
				"NEGATIVE_MARKS", 1, "CORRECT_MARKS", 12, "LEFT_MARKS", 0, "STATUS_STRING", "done",
				"ATTEMPT_NUMBER", attempt, "TEST_COMPLETE", complete);
	}

	/**
	 * ResultAction does not sync inline but starts ConnectivityService, so the test builds that
	 * service from the started intent and runs one command. It then waits until the page gets the
	 * named cordova callback for this id and returns the latest toast.
	 */
	private String sync(String callbackId, String callback) throws Exception {
		bridge.exec("AutoSyncPlugin", "ResultAction", callbackId, "[]");
		Robolectric.buildService(ConnectivityService.class, shadowOf(main).getNextStartedService()).create()
				.startCommand(0, 1);
		Portal.until(() -> page(main).startsWith("javascript:cordova." + callback + "('" + callbackId + "'"));
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Remaining test ids in ascending order, separated by spaces; an empty table gives an empty
	 * string.
	 */
	private String testIdsLeft() {
		Cursor cur = helper.selectQuery("SELECT TEST_ID FROM STUDENT_RESPONSE ORDER BY TEST_ID");
		StringBuilder ids = new StringBuilder();
		while (cur.moveToNext()) {
			ids.append(cur.getInt(0)).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void autoSyncSendsFinishedResponsesAndDeletesThoseSent() throws Exception {
		// Only completed rows are sent and deleted, so incomplete test 3 stays. In
		// response|7|2|1|d,e,f|12,30|3|1|0|1|12|0|done the fields are student 7, test 2, type 1,
		// the answer, the time, then right 3, wrong 1, left 0, negative 1, correct 12, left marks
		// 0 and the status. Attempt number 3 appears nowhere.
		response(1, 1, "a,b,c", 1);
		response(2, 3, "d,e,f", 1);
		response(3, 1, "g", 0);
		assertEquals("Synchronization complete", sync("a1", "callbackSuccess"));
		assertEquals(List.of("response|7|1|1|a,b,c|12,30|3|1|0|1|12|0|done",
				"response|7|2|1|d,e,f|12,30|3|1|0|1|12|0|done"), Portal.server.kept.stream()
				.filter(line -> line.startsWith("response")).collect(Collectors.toList()));
		assertEquals("3", testIdsLeft());

		// With a completed row whose answer is null, the sync ends in callbackError. Row 4 is
		// still deleted, while row 5 stays beside the incomplete row 3.
		response(4, 1, "h", 1);
		response(5, 1, null, 1);
		assertEquals("Error in Synchronizing.", sync("a2", "callbackError"));
		assertEquals("3 5", testIdsLeft());
	}

	@Test
	public void autoSyncOfflineStartsNoService() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the plug-in shows a toast, starts no service and fails the page
		// callback with the same message.
		shadowOf(manager).setActiveNetworkInfo(null);
		bridge.exec("AutoSyncPlugin", "ResultAction", "o1", "[]");
		assertEquals("Problem in internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedService());
		Portal.until(() -> page(main).equals("javascript:cordova.callbackError('o1', \"Problem in internet connection\")"));
	}

	@Test
	public void facebookPostsTheResultAndComesBackToTheTestMarkedPosted() {
		// publish goes on only if an app in the Facebook package resolves the send intent.
		install(share().setPackage("com.facebook.katana"), "com.facebook.katana");
		// After the screen name come the test id, name, marks, duration and type, which arrive as
		// extras of FacebookActivity.
		bridge.exec("FacebookPlugin", "FacebookAction", "f1", "[\"FacebookActivity\",5,\"Quiz\",100,30,1]");
		Intent open = next();
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, open).setup().get();
		facebook.findViewById(R.id.publishButton).performClick();
		// The two calls yield the return to MainActivity and the post handed to the Facebook app.
		Intent back = shadowOf(facebook).getNextStartedActivity();
		Intent post = shadowOf(facebook).getNextStartedActivity();
		assertEquals("com.facebook.katana", post.getPackage());
		assertEquals("I scored 100 marks in the test Quiz (30 minutes).", post.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		// The facebookPost extra of 1 ends the test page query with 1 instead of 0.
		assertEquals(HTML + "test.html?5||Quiz||100||30||1||1", page(again));
	}

	@Test
	public void inviteFriendHandsTheInvitationToEachApp() {
		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		String message = invite.getString(R.string.request_message);
		invite.findViewById(R.id.phoneContact).performClick();
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		assertEquals(message, sms.getStringExtra("sms_body"));
		invite.findViewById(R.id.email).performClick();
		Intent mail = shadowOf(invite).getNextStartedActivity();
		assertEquals("mailto:", mail.getDataString());
		assertEquals(invite.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(message, mail.getStringExtra(Intent.EXTRA_TEXT));

		// Without the Facebook app the button only shows a toast and starts nothing. Once the app
		// resolves, the invitation text is handed over and the screen stays open.
		invite.findViewById(R.id.facebook).performClick();
		assertEquals("Facebook app is not installed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(invite).getNextStartedActivity());
		install(share().setPackage("com.facebook.katana"), "com.facebook.katana");
		invite.findViewById(R.id.facebook).performClick();
		assertEquals(message, shadowOf(invite).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(invite.isFinishing());
	}
}
