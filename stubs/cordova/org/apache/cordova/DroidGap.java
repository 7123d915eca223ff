/*
 * Stand-in for Apache Cordova 2.x's DroidGap, which no registry serves: an Activity that shows the
 * app's pages in a WebView, first showing the splash drawable given as the "splashscreen" property
 * when a page is loaded with a delay. The plug-ins named in res/xml/config.xml are reached from a
 * page's cordova.exec through one JavaScript bridge object, "cordovaNative".
 */
package org.apache.cordova;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.HashMap;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

public class DroidGap extends Activity implements CordovaInterface {
	public WebView appView;
	private int splashscreen = 0;
	private final HashMap<String, String> pluginClasses = new HashMap<String, String>();
	private final HashMap<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appView = new WebView(this);
		WebSettings settings = appView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAllowUniversalAccessFromFileURLs(true);
		appView.addJavascriptInterface(new Bridge(), "cordovaNative");
		setContentView(appView);
		try {
			XmlResourceParser xml = getResources().getXml(
					getResources().getIdentifier("config", "xml", getPackageName()));
			for (int event = xml.next(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlResourceParser.START_TAG && xml.getName().equals("plugin")) {
					pluginClasses.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			Log.e("DroidGap", "config.xml: " + e);
		}
	}

	public void setIntegerProperty(String name, int value) {
		if (name.equals("splashscreen")) {
			splashscreen = value;
		}
	}

	public void loadUrl(String url) {
		appView.loadUrl(url);
	}

	/** Shows the splash for time milliseconds, then loads the page. */
	public void loadUrl(final String url, int time) {
		if (splashscreen == 0 || time <= 0) {
			loadUrl(url);
			return;
		}
		final Dialog splash = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
		ImageView image = new ImageView(this);
		image.setImageResource(splashscreen);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		splash.setContentView(image);
		splash.setCancelable(false);
		splash.show();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				splash.dismiss();
				loadUrl(url);
			}
		}, time);
	}

	public Activity getActivity() {
		return this;
	}

	/** What cordova.js calls: runs the named plug-in's action on the UI thread. */
	public class Bridge {
		@JavascriptInterface
		public void exec(final String service, final String action, final String callbackId,
				final String arguments) {
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						CordovaPlugin plugin = plugins.get(service);
						if (plugin == null) {
							plugin = (CordovaPlugin) Class.forName(pluginClasses.get(service))
									.getDeclaredConstructor().newInstance();
							plugin.cordova = DroidGap.this;
							plugins.put(service, plugin);
						}
						plugin.execute(action, new JSONArray(arguments), new CallbackContext(callbackId, appView));
					} catch (Exception e) {
						Log.e("DroidGap", service + "." + action + ": " + e);
					}
				}
			});
		}
	}
}
