/*
 * Robolectric tests of the main screen: the page it loads at start for each login state and
 * intent, its orientation, its options menu, the abbreviations screen, the version check, and push
 * registration and display. The Portal helper starts activities, reads the page the web view
 * loaded, and sets the login state through Portal.login, which returns an open database helper.
 * Before each test the portal answers version 1.0.0. Where work runs in the background, a test
 * either waits with Portal.until or sleeps and then idles the main looper so the posted results
 * land.
 */
package com.valbenor.grabaims;

import static com.valbenor.grabaims.Portal.HTML;
import static com.valbenor.grabaims.Portal.page;
import static com.valbenor.grabaims.Portal.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Runs before each test, so each one starts against version 1.0.0 unless it serves another
	 * answer itself.
	 */
	@Before
	public void serve() throws Exception {
		Portal.serve("version|1.0.0");
	}

	@Test
	public void startLoadsSetupLoginMenuOrTestPage() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The splash is the first dialog shown, and no page is loaded while it is up.
		Dialog splash = ShadowDialog.getShownDialogs().get(0);
		assertTrue(splash.isShowing());
		assertNull(page(first));
		// Ten seconds of fake time on the main looper let the splash run out; then the setup page
		// askUrl.html loads, and a phone-sized screen is held in portrait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(splash.isShowing());
		assertEquals(HTML + "askUrl.html", page(first));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, first.getRequestedOrientation());

		// With LOGIN_STATUS 0 a fresh start shows the login page, and with 1 the menu page; the
		// helper is closed at once because only the stored row matters.
		Portal.login(0).close();
		assertEquals(HTML + "login.html", page(start(new Intent())));
		Portal.login(1).close();
		assertEquals(HTML + "menu.html", page(start(new Intent())));
		// The extras are joined with || into the page query in the order id, name, marks, duration
		// and type, then 0 when no facebookPost extra is given: 5||Quiz||100||30||1||0.
		Intent test = new Intent().putExtra("testId", 5).putExtra("testName", "Quiz").putExtra("testMarks", 100)
				.putExtra("testDuration", 30).putExtra("testType", 1);
		assertEquals(HTML + "test.html?5||Quiz||100||30||1||0", page(start(test)));
	}

	@Test
	public void tabletTakesLandscape() {
		// The large qualifier reaches SCREENLAYOUT_SIZE_LARGE, so Constant.isTablet is true and
		// the screen is held in landscape.
		RuntimeEnvironment.setQualifiers("large");
		MainActivity tablet = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tablet.getRequestedOrientation());
	}

	@Test
	public void optionsMenuOnlyWhenLoggedIn() {
		// Logged out, the options menu gets no items; logged in, it gets three: menu,
		// abbreviations and exit.
		Portal.login(0).close();
		RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		start(new Intent()).onCreateOptionsMenu(menu);
		assertEquals(0, menu.size());

		SqliteHelper helper = Portal.login(1);
		MainActivity main = start(new Intent().putExtra("testId", 5));
		main.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		String test = page(main);
		// currentPage is set by hand, as a page would set it through SetConstant; on menu.html the
		// menu item leaves the test page loaded, and elsewhere it loads menu.html.
		Constant.currentPage = "menu.html";
		shadowOf(main).clickMenuItem(R.id.action_menu);
		assertEquals(test, page(main));
		Constant.currentPage = "test.html";
		shadowOf(main).clickMenuItem(R.id.action_menu);
		assertEquals(HTML + "menu.html", page(main));

		shadowOf(main).clickMenuItem(R.id.action_abbr);
		assertEquals(AbbDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Exit asks for confirmation. Its positive button sets LOGIN_STATUS to 0 and restarts the
		// main screen over a cleared stack without the splash, and that restart loads the login
		// page.
		shadowOf(main).clickMenuItem(R.id.action_exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Cursor cur = helper.selectQuery("SELECT LOGIN_STATUS FROM LOGIN_INFO");
		cur.moveToFirst();
		assertEquals(0, cur.getInt(0));
		helper.close();
		Intent restart = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// The mask checks only that FLAG_ACTIVITY_CLEAR_TOP is among the flags, not that it is the
		// only flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals("No", restart.getStringExtra("splashScreen"));
		assertEquals(HTML + "login.html", page(Robolectric.buildActivity(MainActivity.class, restart).setup().get()));
	}

	@Test
	public void abbreviationsListTheirMeaningsAndClose() {
		AbbDialogActivity abbreviations = Robolectric.buildActivity(AbbDialogActivity.class).setup().get();
		// The layout's root holds the two explanation texts at indexes 0 and 1 and the close
		// control at index 2; clicking that control finishes the activity.
		ViewGroup list = (ViewGroup) ((ViewGroup) abbreviations.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("MM: maximum marks", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("Min: minutes allowed", ((TextView) list.getChildAt(1)).getText().toString());
		list.getChildAt(2).performClick();
		assertTrue(abbreviations.isFinishing());
	}

	@Test
	public void versionCheckAsksForUpdateOrChecksPlayServicesOnce() throws Exception {
		// checkGooglePlay is a private static flag of MainActivity, reached through reflection so
		// that the services check starts armed.
		Field checkGooglePlay = MainActivity.class.getDeclaredField("checkGooglePlay");
		checkGooglePlay.setAccessible(true);
		checkGooglePlay.set(null, true);
		// A served version above 1.0.0 brings the Update Required dialog and leaves the flag set,
		// so the services check has not run.
		Portal.serve("version|1.1.0");
		start(new Intent());
		Portal.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Update Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(true, checkGooglePlay.get(null));

		// A served version below 1.0.0 needs no update, so the services check runs, clears the
		// flag and shows InstallerDialog.
		Portal.serve("version|0.9.5");
		MainActivity main = start(new Intent());
		Portal.until(() -> ShadowDialog.getLatestDialog() instanceof InstallerDialog);
		assertEquals(false, checkGooglePlay.get(null));
		InstallerDialog installer = (InstallerDialog) ShadowDialog.getLatestDialog();
		installer.findViewById(R.id.btn_yes).performClick();
		assertEquals("market://details?id=com.google.android.gms", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(installer.isShowing());
		// With the flag cleared, a new instance shows no dialog; the sleep gives the background
		// version check time to finish before the looper is idled.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void notificationRegistersOnceAndShowsPushMessages() throws Exception {
		// The first start registers the device, and the server keeps one device line holding the
		// same id that was then stored.
		MainActivity main = start(new Intent());
		SharedPreferences prefs = main.getSharedPreferences(MainActivity.SHARED_PREF, Context.MODE_PRIVATE);
		Portal.until(() -> prefs.getString(Notification.REG_ID, null) != null);
		assertEquals(List.of("device|" + prefs.getString(Notification.REG_ID, null)), Portal.server.kept);
		// A second start finds the stored id and sends nothing, so the server still holds one
		// line.
		start(new Intent());
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Portal.server.kept.size());

		// deliver hands a push message to the receiver; the notification shown carries its text
		// and opens MainActivity when tapped.
		GoogleCloudMessaging.getInstance(main).deliver("New test online");
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("New test online", shown.extras.getString(android.app.Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
