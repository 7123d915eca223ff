/*
 * Stand-in for Apache Cordova 2.x's CallbackContext: success() calls the page's success function,
 * error(message) its failure function.
 */
package org.apache.cordova.api;

import android.webkit.WebView;

import org.json.JSONObject;

public class CallbackContext {
	private final String callbackId;
	private final WebView webView;

	public CallbackContext(String callbackId, WebView webView) {
		this.callbackId = callbackId;
		this.webView = webView;
	}

	public void success() {
		webView.loadUrl("javascript:cordova.callbackSuccess('" + callbackId + "')");
	}

	public void error(String message) {
		webView.loadUrl("javascript:cordova.callbackError('" + callbackId + "', " + JSONObject.quote(message) + ")");
	}
}
