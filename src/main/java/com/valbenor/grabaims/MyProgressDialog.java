/*
 * Progress dialog that always uses the app's NewDialog style.
 */
package com.valbenor.grabaims;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog extends ProgressDialog{
	public MyProgressDialog(Context context) {
		super(context,R.style.NewDialog);	
	}
}
