/*
 * Shows a finished test's result and posts it through the Facebook app, then goes back to the test
 * page marked as posted.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class FacebookActivity extends Activity {
	int testId, testMarks, testDuration, testType;
	String testName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook);
		Bundle bundle = getIntent().getExtras();
		testId = bundle.getInt("testId");
		testName = bundle.getString("testName");
		testMarks = bundle.getInt("testMarks");
		testDuration = bundle.getInt("testDuration");
		testType = bundle.getInt("testType");
		((TextView) findViewById(R.id.fbTextDisplay)).setText(resultText());
	}

	private String resultText() {
		return "I scored " + testMarks + " marks in the test " + testName + " (" + testDuration
				+ " minutes).";
	}

	public void publish(View v) {
		if (postOnFacebook(this, resultText())) {
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("testId", testId);
			i.putExtra("testName", testName);
			i.putExtra("testMarks", testMarks);
			i.putExtra("testDuration", testDuration);
			i.putExtra("testType", testType);
			i.putExtra("facebookPost", 1);
			i.putExtra("splashScreen", "No");
			startActivity(i);
		}
	}

	/**
	 * Hands the text to the Facebook app, as the share chooser does; false, with a toast, when the
	 * app is not installed.
	 */
	static boolean postOnFacebook(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.facebook.katana");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			Toast.makeText(activity, "Facebook app is not installed", Toast.LENGTH_LONG).show();
			return false;
		}
		activity.startActivity(intent);
		return true;
	}
}
