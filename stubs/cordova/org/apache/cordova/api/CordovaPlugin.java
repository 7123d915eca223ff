/*
 * Stand-in for Apache Cordova 2.x's CordovaPlugin: the host sets cordova before the first execute.
 */
package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CordovaPlugin {
	public CordovaInterface cordova;

	public abstract boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException;
}
