/*
 * Push messages. Built on every resume of the main screen: registers the device once, hands the
 * registration id to the server and keeps it only when the server took it. Receiver shows a push
 * message as a status-bar notification that opens the main screen.
 */
package com.valbenor.grabaims;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Notification {
	/**
	 * Preference key of the registration id the server accepted; its presence alone stops any
	 * later registration.
	 */
	static final String REG_ID = "regId";
	private static final String CHANNEL_ID = "news";

	public Notification(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(MainActivity.SHARED_PREF,
				Context.MODE_PRIVATE);
		// An id is stored only after the server answers success, so a failed or refused attempt
		// leaves nothing stored and the next construction tries again.
		if (prefs.getString(REG_ID, null) != null) {
			return;
		}
		new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				try {
					String regId = GoogleCloudMessaging.getInstance(context).register();
					// The id goes to the server as the form field regId in a POST to
					// registerDevice.php under the base address.
					HttpPost httpPost = new HttpPost(Constant.serverUrl + "registerDevice.php");
					ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("regId", regId));
					httpPost.setEntity(new UrlEncodedFormEntity(param));
					HttpResponse response = new DefaultHttpClient().execute(httpPost);
					BufferedReader br = new BufferedReader(new InputStreamReader(response
							.getEntity().getContent()));
					// Only a first response line equal to success returns the id. Any other line,
					// an empty body (readLine gives null) or an exception yields null.
					return "success".equals(br.readLine()) ? regId : null;
				} catch (Exception e) {
					Log.e("log_tag", "Error in registration " + e.toString());
					return null;
				}
			}

			// Runs on the main thread after the background work; commit writes the id
			// synchronously, so a later construction sees it.
			protected void onPostExecute(String regId) {
				if (regId != null) {
					prefs.edit().putString(REG_ID, regId).commit();
				}
			}
		}.execute();
	}

	public static class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel is created on every message; creating it again with the same id does not
			// add a second channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context
					.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			// Tapping the notification opens the main screen with a plain intent; FLAG_IMMUTABLE
			// gives the platform the mutability flag it requires on recent releases.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context,
					MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
			android.app.Notification notification = new android.app.Notification.Builder(context,
					CHANNEL_ID).setSmallIcon(R.drawable.notification)
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(intent.getStringExtra("message"))
					.setContentIntent(pendingIntent).setAutoCancel(true).build();
			// With the fixed id 1, each new message replaces the notification still shown instead
			// of stacking beside it.
			manager.notify(1, notification);
		}
	}
}
