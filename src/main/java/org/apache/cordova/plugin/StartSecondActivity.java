/*
 * execute accepts one action and hands the screen name to startSecondActivity, which launches the
 * matching activity, delegates MainActivity to a Constant helper, or builds a share chooser
 * through shareIt, then answers the callback. shareIt queries installed apps that accept
 * plain-text sends and gives each its own package-pinned intent.
 */
package org.apache.cordova.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valbenor.grabaims.Constant;
import com.valbenor.grabaims.InboxActivity;
import com.valbenor.grabaims.InviteFriendActivity;
import com.valbenor.grabaims.NewsActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Opens a native screen or the share chooser by the name passed from JavaScript; unknown names are
 * reported to the page as an error.
 */
public class StartSecondActivity extends CordovaPlugin {

	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if (action.equals("StartSecondActivityAction")) {

			String activityName = args.getString(0);
			startSecondActivity(activityName, callbackContext);
			return true;
		}
		// Returning false makes Cordova report the action as not found.
		return false;
	}

	private void startSecondActivity(String activityName, CallbackContext callbackContext) {

		Activity curr = this.cordova.getActivity();
		Intent i = null;

		if (activityName.equals("InviteFriendActivity")) {
			i = new Intent(curr, InviteFriendActivity.class);
			curr.startActivity(i);
		}

		else if (activityName.equals("MainActivity")) {
			// Delegated to Constant.startMainActivityByClearTop rather than started here with an
			// intent.
			Constant.startMainActivityByClearTop(curr);
		}

		else if (activityName.equals("NewsActivity")) {
			i = new Intent(curr, NewsActivity.class);
			curr.startActivity(i);
		}

		else if (activityName.equals("InboxActivity")) {
			i = new Intent(curr, InboxActivity.class);
			curr.startActivity(i);
		}
		
		else if (activityName.equals("ShareActivity")) {
			shareIt(curr);
		}

		else {
			callbackContext.error("Unknown screen " + activityName);
			return;
		}
		// Reached only after one of the known branches launched something; the unknown-name branch
		// returns before this, so the page gets exactly one answer.
		callbackContext.success();
	}
	
	public void shareIt(Activity activity) {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();

        Intent sharingIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Text given to every app except the Facebook package, which gets a web address instead.
        String shareBody = "Give online offline test on you mobile";

        PackageManager pm = activity.getPackageManager();
        // Flags 0 applies no extra filtering; the list holds every activity that resolves a
        // text/plain ACTION_SEND.
        List<ResolveInfo> activityList = pm.queryIntentActivities(
                sharingIntent, 0);
        for (final ResolveInfo app : activityList) {
            String packageName = app.activityInfo.packageName;
            Intent targetedShareIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            targetedShareIntent.setType("text/plain");
            targetedShareIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT, "share");

            if (TextUtils.equals(packageName, "com.facebook.katana")) {
                targetedShareIntent
                        .putExtra(Intent.EXTRA_TEXT, "www.testportal.example");
            } else {
                targetedShareIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT, shareBody);

            }
            // Pinning the package makes each chooser entry open that one app with its own text
            // rather than a generic send.
            targetedShareIntent.setPackage(packageName);
            targetedShareIntents.add(targetedShareIntent);
        }
        // The first targeted intent becomes the chooser's base and the rest are added as initial
        // intents; with no matching apps the plain intent is the base, and the chooser says so.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.isEmpty() ? sharingIntent
                : targetedShareIntents.remove(0), "Share Idea");
        // EXTRA_INITIAL_INTENTS takes a Parcelable array, hence the typed toArray; after the
        // remove above it holds every targeted intent but the first.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                targetedShareIntents
                        .toArray(new Parcelable[] {}));
        activity.startActivity(chooserIntent);

    }

}
