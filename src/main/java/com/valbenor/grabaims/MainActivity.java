/*
 * Hosts the app's Cordova web pages and picks the first one to load: a setup page when a database
 * file is absent under the package's app_database directory, otherwise the login page or, when the
 * stored login status is 1, the menu page or a test page built from intent extras. Every onResume
 * starts a background Task that fetches a version string from the server and either demands an
 * update or runs a one-time Google Play services check. The static checkGooglePlay flag is shared
 * by all instances in the process. Logging out writes status 0 before restarting this activity, so
 * the restart lands on the login page.
 */
package com.valbenor.grabaims;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.cordova.DroidGap;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends DroidGap {	
	public static final String SHARED_PREF = "shared_pref";
	/**
	 * Static, so it lasts across new instances in the same process; it is cleared the first time
	 * the version check passes, and the Play services check then runs at most once per process.
	 */
	private static boolean checkGooglePlay = true;
	String DB_PATH = null;
	/**
	 * The file looked up under DB_PATH; only whether it exists is used here, to choose between the
	 * setup page and the login flow.
	 */
	String DB_NAME = "0000000000000001.db";

	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Phones get portrait and the splash drawable; tablets get landscape and splash_tab.
		int imageBackground=-1;
		if(!Constant.isTablet(this)){		
			imageBackground=R.drawable.splash;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else{
			imageBackground=R.drawable.splash_tab;	
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		String splashScreen=null;
		try{			
			// getExtras() returns null when the intent has no extras; the resulting exception is
			// swallowed, so splashScreen stays null and the splash is shown.
			splashScreen=getIntent().getExtras().getString("splashScreen");	
		}catch(Exception e){
			
		}
		// Passed as the second loadUrl argument; the extra "No" sets it to 0 and also skips
		// registering the splash image.
		int pageCallTime=10000;
		if(splashScreen!=null&&splashScreen.equals("No")){					
			pageCallTime=0;
		}
		else{
			super.setIntegerProperty("splashscreen", imageBackground);
		}
		DB_PATH=getDir("database", MODE_PRIVATE) + "/file__0/";
		File database = new File(DB_PATH+DB_NAME);	
		if(database.exists()){
			
			// getLoginStatus yields 1 only when the stored row says so; any failure reads as 0 and
			// leads to the login page.
			if(getLoginStatus()==1){
				int testId = 0;
				String testName = "";
				int testMarks = 0;
				int testDuration = 0;
				int testType=0;
				int facebookPost=0;
				try {
					
					  // Missing int keys read as 0 and a missing name as null, so a launch without
					  // a testId goes to the menu page; without any extras the exception is
					  // swallowed with the same result.
					  Bundle bundle = getIntent().getExtras();
					  testId=bundle.getInt("testId");
					  testName=bundle.getString("testName");
					  testMarks=bundle.getInt("testMarks");
					  testDuration=bundle.getInt("testDuration");
					  testType=bundle.getInt("testType");
					  facebookPost=bundle.getInt("facebookPost");
					

				} catch (Exception e) {
					
				}
				if (testId == 0) {
					super.loadUrl("file:///android_asset/www/html/menu.html",pageCallTime);
				} else {
					// The six values are joined with "||" into the query string, e.g. testId 5,
					// name Quiz, marks 100, duration 30, type 1, post 0 give
					// test.html?5||Quiz||100||30||1||0. No delay argument is passed here.
					super.loadUrl("file:///android_asset/www/html/test.html?" + testId +"||"+ testName +"||"+ testMarks +"||"+ testDuration  +"||"+ testType +"||"+ facebookPost );
				}
			
			}
			else{
				super.loadUrl("file:///android_asset/www/html/login.html",pageCallTime);
			}
		
			
			
		}
		else{
			super.loadUrl("file:///android_asset/www/html/askUrl.html",pageCallTime);
		}		
	}
	
	/**
	 * Opens the database, reads LOGIN_STATUS from the first LOGIN_INFO row and always closes the
	 * helper; an empty table or any exception leaves the result at 0.
	 */
	private int getLoginStatus(){
		int loginStatus = 0;
		SqliteHelper helper1 = new SqliteHelper(this);
		try {
			helper1.openDBWrite();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor cur;
		try {			
			cur = helper1.selectQuery("SELECT LOGIN_STATUS FROM LOGIN_INFO");
			if (cur.getCount() != 0) {
				cur.moveToFirst();
				loginStatus=cur.getInt(cur.getColumnIndex("LOGIN_STATUS"));
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		helper1.close();
		return loginStatus;
	}
	
	/**
	 * Asks for confirmation; on Yes the status is written as 0 before MainActivity restarts, so
	 * the new instance's getLoginStatus sees 0 and loads login.html.
	 */
	public void logOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Logout");
		builder.setMessage("Are you sure to log out?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SqliteHelper helper1 = new SqliteHelper(
								MainActivity.this);
						try {
							helper1.openDBWrite();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							helper1.updateLoginStatus(0);
							Constant.startMainActivityByClearTop(MainActivity.this);
							
						} catch (Exception e) {
							
							e.printStackTrace();
						}
						helper1.close();
					}
				}).setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void restartActivity() {
		Intent i = getApplicationContext()
				.getPackageManager()
				.getLaunchIntentForPackage(
						getApplicationContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Items appear only while logged in, so the login and setup pages have no options menu.
		if (getLoginStatus()==1) {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.activity_main, menu);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
	
		boolean flag = true;
		switch (item.getItemId()) {
		case R.id.action_menu:
			// Compares with the page name held in Constant so the menu page is not reloaded when
			// it is already showing.
			if(!Constant.currentPage.equals("menu.html")){
				super.loadUrl("file:///android_asset/www/html/menu.html");
			}
			
			break;
		case R.id.action_abbr:
			Intent intent = new Intent(this, AbbDialogActivity.class);
			startActivity(intent);
			break;
		case R.id.action_exit:
			logOut();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}
	
	protected void onResume(){
		// Runs on every resume, so the version check repeats each time the activity comes back,
		// including after returning from the store.
		new Task().execute();
		new Notification(this);
		super.onResume();
	}
	
	/**
	 * A missing service and one that needs an update both show InstallerDialog, a disabled service
	 * only shows a toast, and any other result does nothing.
	 */
	private void checkGooglePlayService() {
		int result=GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if (result == ConnectionResult.SERVICE_MISSING) {
			InstallerDialog installerDialog=new InstallerDialog(this);
	        installerDialog.show();
		} else if (result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			InstallerDialog installerDialog=new InstallerDialog(this);
			installerDialog.show();
		} else if (result == ConnectionResult.SERVICE_DISABLED) {
			Toast toast = Toast.makeText(this, "Please enable Google play service to get notification",
					Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	/**
	 * Fetches the server's version string in the background and compares it on the UI thread with
	 * the installed versionName.
	 */
	class Task extends AsyncTask<Void, Void, Void> {		
		String[] systemVersion;
		private ProgressDialog progressDialog = new MyProgressDialog(
				MainActivity.this);
		InputStream inputStream = null;
		String result = "";
		/**
		 * Sends a POST with an empty form to checkUpdateConstant.php and joins the response lines
		 * with no separator; if the connection fails, inputStream stays null, reading throws, and
		 * result stays "".
		 */
		protected Void doInBackground(Void... params) {
			try {
				String url_select = Constant.serverUrl+"checkUpdateConstant.php";

				// Set up HTTP post
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url_select);
				ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();

				httpPost.setEntity(new UrlEncodedFormEntity(param));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();

				// Read content
				inputStream = httpEntity.getContent();
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
			}
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						inputStream));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				inputStream.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("log_tag", "Error converting result " + e.toString());
			}
			return null;
		}

		protected void onPostExecute(Void v) {
			try {								
				Log.i("result", result);
				// The dot is escaped because split takes a regex. Both versions must have at least
				// three parts, since index 2 is logged; an empty or shorter string throws, and the
				// catch leaves the screen unchanged. Example: installed 2.3.0 against server 2.4.1
				// has equal majors and 3 < 4, so the update dialog appears.
				String[] serverVersion=result.split("\\.");
				Log.i("serverVersion", serverVersion[0]);
				Log.i("serverVersion", serverVersion[1]);
				Log.i("serverVersion", serverVersion[2]);
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				systemVersion=pInfo.versionName.split("\\.");				
				Log.i("version11", systemVersion[0]);
				Log.i("version11", systemVersion[1]);
				Log.i("version11", systemVersion[2]);
				// Up to date if the major version is newer, or equal with a minor version at least the server's
				if(Integer.parseInt(systemVersion[0])>Integer.parseInt(serverVersion[0])
						||(Integer.parseInt(systemVersion[0])==Integer.parseInt(serverVersion[0])&&Integer.parseInt(systemVersion[1])>=Integer.parseInt(serverVersion[1]))){
					if(checkGooglePlay==true){
						// The flag is cleared before the check so that later resumes skip it.
						checkGooglePlay=false;
						checkGooglePlayService();
					}
					
				}
				else{
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setTitle("Update Required");
					builder.setMessage("You are using an outdated version of App,Please get update from Google Play");
					// Not cancelable, so the back key does not close the dialog; after Go opens
					// the store, the next resume runs the check again and shows the dialog again
					// while the version is still behind.
					builder.setCancelable(false);
					builder.setPositiveButton("Go",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {	
									Intent intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id=com.valbenor.grabaims"));
									startActivity(intent);
								}
							});
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							// Consumes the first press of the search key and passes all other keys
							// on.
							if (keyCode == KeyEvent.KEYCODE_SEARCH
									&& event.getRepeatCount() == 0){ 
								return true; 
							}
							else
								return false;
						}       
					});
					AlertDialog alert = builder.create();
					alert.show();			
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
