/*
 * A dialog-styled screen that explains the abbreviations used on the test pages.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class AbbDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abbreviation_view);
	}

	public void close(View v) {
		finish();
	}
}
