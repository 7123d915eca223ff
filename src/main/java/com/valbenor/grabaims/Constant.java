/*
 * Values and small helpers shared by every screen: the server's base address, the name of the page
 * that the web view shows, the network and screen checks, and the ways back to the main screen.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

public class Constant {
	/** The portal's base address, ending in "/"; every request appends its page name. */
	public static String serverUrl = "http://www.testportal.example/";
	/** The page the web view shows, as the page itself reports it through SetConstant. */
	public static String currentPage = "";

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[\\w+-]+(\\.[\\w+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean emailValidator(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}

	/** The logged-in student's id from LOGIN_INFO; 0 when there is none or the database fails. */
	public static int getStudentId(Context context) {
		int studentId = 0;
		SqliteHelper helper1 = new SqliteHelper(context);
		try {
			helper1.openDBWrite();
			Cursor cur = helper1.selectQuery("SELECT STUDENT_ID FROM LOGIN_INFO");
			if (cur.moveToFirst()) {
				studentId = cur.getInt(cur.getColumnIndex("STUDENT_ID"));
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		helper1.close();
		return studentId;
	}

	/** Comes back to the main screen on top of a cleared stack, without the splash. */
	public static void startMainActivityByClearTop(Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("splashScreen", "No");
		activity.startActivity(intent);
	}

	/** Closes the app by finishing every activity of the task. */
	public static void exitFromApp(Activity activity) {
		activity.finishAffinity();
	}
}
