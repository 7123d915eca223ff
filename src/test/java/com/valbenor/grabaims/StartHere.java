package com.valbenor.grabaims;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * The start here, with Robolectric as the host (not one of the tests): starts the stub server on its
 * data file, points the app at it and opens MainActivity as the launcher does, then prints what the
 * screen shows. With -Dstudent=ID the device is already set up and that student logged in.
 * Run: mvn -q test -Dtest=StartHere [-Dstudent=7]
 */
@RunWith(RobolectricTestRunner.class)
public class StartHere {
	@Test
	public void start() throws Exception {
		PortalServer server = new PortalServer(0, Files.readAllLines(Paths.get("stubs/server/portal-data.txt")));
		Constant.serverUrl = "http://127.0.0.1:" + server.port() + "/";
		System.out.println("Stub server: " + Constant.serverUrl);
		String student = System.getProperty("student");
		if (student != null) {
			SqliteHelper helper = Portal.login(1);
			helper.mySqliteDataBase.execSQL("UPDATE LOGIN_INFO SET STUDENT_ID = ?", new Object[] { student });
			helper.close();
		}
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		boolean splash = false;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			splash |= shown.getClass() == Dialog.class && shown.isShowing();
		}
		System.out.println("Splash shown: " + splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Page loaded: " + Portal.page(main));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("Dialog: " + (alert != null && alert.isShowing() ? shadowOf(alert).getTitle()
				: dialog != null && dialog.isShowing() ? dialog.getClass().getSimpleName() : "none"));
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			items.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle());
		}
		System.out.println("Options menu: " + (items.length() > 0 ? items : "none"));
		server.stop();
	}
}
