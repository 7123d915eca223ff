/*
 * Invites a friend by SMS, e-mail or the Facebook app, each handed the invitation text.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class InviteFriendActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend);
	}

	/**
	 * One click handler for the three buttons: the view id picks the channel, and any id other
	 * than the SMS and e-mail buttons goes to the Facebook branch.
	 */
	public void invite(View v) {
		String message = getString(R.string.request_message);
		Intent intent;
		switch (v.getId()) {
		case R.id.phoneContact:
			// The smsto: address holds no number, so only the body is filled in.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", message);
			break;
		case R.id.email:
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, message);
			break;
		// postOnFacebook starts the activity itself, or shows a toast when the app is missing, so
		// this branch returns before the shared startActivity below.
		default:
			FacebookActivity.postOnFacebook(this, message);
			return;
		}
		startActivity(intent);
	}
}
