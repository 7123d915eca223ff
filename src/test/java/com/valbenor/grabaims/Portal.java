package com.valbenor.grabaims;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.apache.cordova.DroidGap;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/** Test helpers: the stub server, the local database and the main looper. */
class Portal {
	static final String HTML = "file:///android_asset/www/html/";
	static PortalServer server;

	/** Starts the stub server on a free port with the given data and points the app at it. */
	static void serve(String... lines) throws Exception {
		if (server != null) {
			server.stop();
		}
		server = new PortalServer(0, Arrays.asList(lines));
		Constant.serverUrl = "http://127.0.0.1:" + server.port() + "/";
	}

	/** The database the setup page makes, with a LOGIN_INFO row for student 7. */
	static SqliteHelper login(int loginStatus) {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getDir("database", Context.MODE_PRIVATE), "file__0/" + SqliteHelper.DB_NAME);
		file.getParentFile().mkdirs();
		SQLiteDatabase.openOrCreateDatabase(file, null).close();
		SqliteHelper helper = new SqliteHelper(context);
		helper.openDBWrite();
		helper.mySqliteDataBase.delete("LOGIN_INFO", null, null);
		insert(helper, "LOGIN_INFO", "STUDENT_ID", 7, "LOGIN_STATUS", loginStatus);
		return helper;
	}

	static void insert(SqliteHelper helper, String table, Object... pairs) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			cv.put((String) pairs[i], pairs[i + 1] == null ? null : pairs[i + 1].toString());
		}
		helper.mySqliteDataBase.insert(table, null, cv);
	}

	/** MainActivity as the app restarts it: no splash. */
	static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent.putExtra("splashScreen", "No")).setup().get();
	}

	static String page(DroidGap activity) {
		return shadowOf(activity.appView).getLastLoadedUrl();
	}

	static DroidGap.Bridge bridge(DroidGap activity) {
		return (DroidGap.Bridge) shadowOf(activity.appView).getJavascriptInterface("cordovaNative");
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
