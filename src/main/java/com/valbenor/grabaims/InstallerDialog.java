/*
 * Tells that Google Play services is needed for notifications and offers its store page.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * The dialog handles both of its buttons as their click listener, and each click ends with the
 * dialog dismissed.
 */
public class InstallerDialog extends Dialog implements View.OnClickListener {
	/**
	 * The store page is started from this activity, not from the dialog.
	 */
	private Activity activity;

	public InstallerDialog(Activity activity) {
		super(activity, R.style.DialogTheme);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.installer_dialog);
		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Only the yes button opens the store page; the no button, like any other view, just
		// dismisses.
		if (v.getId() == R.id.btn_yes) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.google.android.gms")));
		}
		dismiss();
	}
}
