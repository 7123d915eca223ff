/*
 * Stand-in for Google's cloud messaging client, which is not served: register() hands out a
 * registration id made on the device, and deliver() brings a push message to the app as the
 * broadcast that the app's receiver declares, guarded by the app's C2D_MESSAGE permission.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) {
		return context.getPackageName() + ":" + UUID.randomUUID();
	}

	public void deliver(String message) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("message", message);
		context.sendBroadcast(intent, context.getPackageName() + ".permission.C2D_MESSAGE");
	}
}
