/*
 * Starts a background sync service from a JavaScript call, then waits on a separate thread for it
 * to finish and reports the outcome to the page. execute checks the network, starts
 * ConnectivityService and launches the inner task. The task shows a modal progress dialog, polls
 * the static ConnectivityService.firstConnect once a second, then dismisses the dialog, answers
 * the callback and shows a toast. The static errorFlag is cleared by the task before waiting and
 * read afterwards.
 */
package org.apache.cordova.plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valbenor.grabaims.ConnectivityService;
import com.valbenor.grabaims.Constant;
import com.valbenor.grabaims.MyProgressDialog;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AutoSyncPlugin extends CordovaPlugin {

	/**
	 * Cleared in onPreExecute, so only a value set during the current wait makes onPostExecute
	 * report failure.
	 */
	public static boolean errorFlag = false;
	Activity currentActivity = null;

	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// Must be set before the task is built, since the task's progress dialog is created from
		// this activity in its field initializer.
		this.currentActivity = cordova.getActivity();
		if (action.equals("ResultAction")) {

			if(Constant.isNetworkAvailable(currentActivity))
			{
			Intent service=new Intent(currentActivity,ConnectivityService.class);
			this.currentActivity.startService(service);
			}
			else
			{
				Toast.makeText(currentActivity, "Problem in internet connection", Toast.LENGTH_LONG)
				.show();	
				callbackContext.error("Problem in internet connection");
				// Returns true so the action counts as handled; the error callback has already
				// answered the page.
				return true;
			}
			
				// Polls until ConnectivityService.firstConnect turns true, when the service's sync
				// has ended.
				monitorAutoSynchronizationTask task = new monitorAutoSynchronizationTask(
					callbackContext);
			// On its own thread: the serial executor would hold the service's sync behind this wait.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		// Any other action also returns true without calling the callback.
		return true;
	}

	public class monitorAutoSynchronizationTask extends
			AsyncTask<String, String, Void> {

		CallbackContext callbackContext = null;
		boolean syncFlag = false;

		private ProgressDialog progressDialog = new MyProgressDialog(
				AutoSyncPlugin.this.currentActivity);

		monitorAutoSynchronizationTask(CallbackContext callbackContext) {
			this.callbackContext = callbackContext;
		}

		protected void onPreExecute() {
			this.progressDialog.setMessage("Synchronizing...");
			this.progressDialog.show();
			this.progressDialog.setCancelable(false);
			errorFlag = false;
			Log.i("syncFlag1", "" + syncFlag);
			Log.i("errorFlag1", "" + errorFlag);
		}

		@Override
		protected Void doInBackground(String... params) {
			Log.i("syncFlag2", "" + syncFlag);
			try {

				// poll once a second until the connectivity service reports its first connection
				while (!syncFlag) {
					// Sleeping before the first check means even an already finished service costs
					// one second; an interrupt ends the loop with syncFlag possibly still false,
					// which onPostExecute reports as an error.
					Thread.sleep(1000);
					Log.i("sleep", "sleep");
					syncFlag = ConnectivityService.firstConnect;
					Log.i("syncFlag3", "" + syncFlag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			this.progressDialog.dismiss();
			// Success is sent only for a sync that ended without error; neither toast shows when
			// both flags are false.
			if (!errorFlag && syncFlag)
				callbackContext.success();
			else
				callbackContext.error("Error in Synchronizing.");
			Log.i("errorFlag2", "" + errorFlag);
			if (!errorFlag && syncFlag) {
				Toast.makeText(AutoSyncPlugin.this.currentActivity,
						"Synchronization complete", Toast.LENGTH_LONG).show();
			} else if (errorFlag){
				Toast.makeText(AutoSyncPlugin.this.currentActivity,
						"Error in Synchronizing.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
