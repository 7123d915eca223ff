/*
 * Lets JavaScript record the current page name in the shared Constant.currentPage or ask the app
 * to exit through Constant.exitFromApp.
 */
package org.apache.cordova.plugin;

import android.app.Activity;

import com.valbenor.grabaims.Constant;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SetConstant extends CordovaPlugin {

	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		Activity currentActivity = this.cordova.getActivity();

		if (action.equals("SaveCurrentPageNameAction")) {
			Constant.currentPage = args.getString(0);
		}

		else if (action.equals("ExitAction")) {
			Constant.exitFromApp(currentActivity);

		}

		// Every action, known or not, returns true and the callback is never answered.
		return true;

	}

}
