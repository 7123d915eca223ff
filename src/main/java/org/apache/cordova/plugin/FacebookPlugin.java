/*
 * Launches FacebookActivity for a result, passing test details received from JavaScript as intent
 * extras; execute stores the six arguments in fields and startSecondActivity then copies them into
 * the intent.
 */
package org.apache.cordova.plugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.valbenor.grabaims.FacebookActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class FacebookPlugin extends CordovaPlugin {

	 int testId ,testMarks ,testDuration ,testType;
	 String testName;
	 
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if (action.equals("FacebookAction")) {
			// Argument order is fixed: screen name, then id, name, marks, duration and type; a
			// missing or mistyped entry throws JSONException out of execute.
			String activityName=args.getString(0);
			testId = args.getInt(1);
			testName = args.getString(2);
			testMarks = args.getInt(3);
			testDuration = args.getInt(4);
			testType =  args.getInt(5);
			startSecondActivity(activityName, callbackContext);
			return true;
		}
		return false;
	}

	private void startSecondActivity(String activityName, CallbackContext callbackContext) {

		Activity curr = this.cordova.getActivity();
		if (activityName.equals("FacebookActivity")) {
			Intent i = new Intent(curr, FacebookActivity.class);
			i.putExtra("testId", testId);
			i.putExtra("testName", testName);
			i.putExtra("testMarks", testMarks);
			i.putExtra("testDuration", testDuration);
			i.putExtra("testType", testType);

			Log.i("testId", ""+testId);
			Log.i("testName", testName);
			Log.i("testMarks", ""+testMarks);
			Log.i("testDuration", ""+testDuration);
			Log.i("testType", ""+testType);
			
			// Request code 1; the callback is never called here, and any name other than
			// FacebookActivity launches nothing.
			curr.startActivityForResult(i,1);
		}

	}

}
