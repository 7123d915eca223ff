/*
 * Lets a student write a mail, optionally pre-filled as a reply, and posts it to the server's
 * sendMailToAdmin.php endpoint. onCreate reads the student id and any reply fields from the
 * launching intent's extras. sendMailToAdmin checks connectivity and the address before starting
 * the background Task, which reads the three text fields directly and posts them with the student
 * id. Task's onPostExecute turns the server's text reply into a toast and closes the screen on
 * success. Menu and button handlers open the inbox or main screen, or clear the stored login
 * status after a confirmation dialog.
 */
package com.valbenor.grabaims;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ComposeMailActivity extends Activity {
	/**
	 * These three views are looked up once in onCreate and read again on the Task's background
	 * thread when the request is built.
	 */
	EditText emailAddressView=null;
	EditText emailSubjectView=null;
	EditText emailContentView=null;
	/**
	 * Comes from the "studentId" int extra and is sent as a form field with every mail;
	 * Bundle.getInt gives 0 if the extra is absent.
	 */
	int studentId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_compose_mail);
		if(!Constant.isNetworkAvailable(this)){
			Toast.makeText(this, "You are currently offline", Toast.LENGTH_LONG).show();
		}
		// The launching intent must carry extras, since the bundle is used without a check.
		Bundle bundle=getIntent().getExtras();
		studentId=bundle.getInt("studentId");
		emailAddressView=(EditText)findViewById(R.id.addressCompose);
		emailSubjectView=(EditText)findViewById(R.id.subjectCompose);
		emailContentView=(EditText)findViewById(R.id.contentCompose);

		// Reply fields are optional: each view is left unchanged when its extra is missing, so a
		// fresh compose keeps the layout's defaults.
		String emailAddress=bundle.getString("senderEmailId");
		String emailSubject=bundle.getString("subject");
		String mailText=bundle.getString("mailText");
		String mailDate=bundle.getString("date");

		if(emailAddress!=null)emailAddressView.setText(emailAddress);
		// Subject and body arrive as HTML, and Html.fromHtml turns them into display text. The
		// body is quoted below a header of the form "On date <date> <sender> wrote:".
		if(emailSubject!=null)emailSubjectView.setText("Re: "+Html.fromHtml(emailSubject));
		if(mailText!=null)emailContentView.setText("On date "+mailDate+" "+emailAddress+" wrote:\n"+
		Html.fromHtml(mailText));

	}
	/**
	 * Posts the form off the main thread. result holds the joined reply body and stays empty when
	 * the request or the read fails.
	 */
	class Task extends AsyncTask<String,String,Void>
	 {
		 
		 /**
		  * Created with the task and shown in onPreExecute; onPostExecute dismisses it.
		  */
		 private ProgressDialog progressDialog = new MyProgressDialog(ComposeMailActivity.this);
		 InputStream inputStream = null;
		 String result = "";
	   	protected void onPreExecute() {
	   		// NOTE: You can call UI Element here.
	   		//Start Progress Dialog (Message)
	   		progressDialog.setMessage("Sending...");
	   		progressDialog.show();
	   		// Cancelling the dialog cancels the task. AsyncTask then calls onCancelled instead of
	   		// onPostExecute, so no toast is shown and the screen stays open.
	   		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface arg0) {
			    Task.this.cancel(true);
		        }
		    });
	   	}
	 @Override
	 protected Void doInBackground(String... params) {
		 String url_select = Constant.serverUrl+"sendMailToAdmin.php";

		// Building Parameters                      
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPOST = new HttpPost(url_select);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Form field names and values that sendMailToAdmin.php receives; the address is the one
		// the user may have edited, not the original sender.
		nameValuePairs.add(new BasicNameValuePair("receiverEmailAddress", emailAddressView.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("mailText", emailContentView.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("subject", emailSubjectView.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("studentId", studentId+""));

		// A failure here is only logged and inputStream stays null. The read below then throws,
		// that is caught too, and result stays empty, which onPostExecute reports as a
		// connectivity problem.
		try {
			httpPOST.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpClient
			.execute(httpPOST);
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection "+e.toString());
		}

		// convert response to string
		try{
			// Lines are joined without separators, so a reply of "success\n" becomes "success" and
			// matches the check in onPostExecute.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
			sb.append(line);
			}
			inputStream.close();
			result = sb.toString();
		}
		catch(Exception e){
			Log.e("log_tag", "Error converting result "+e.toString());
		}
		 return null;
	 }
	 
	 @Override
	 protected void	onPostExecute(Void para){
		 progressDialog.dismiss();
		 Log.i("result", result);
		 // Only an exact "success" counts as sent; any other non-empty reply, whatever its
		 // content, is shown as an unknown address.
		 if(result.equals("success")){

			Toast.makeText(ComposeMailActivity.this,"Mail sent successfully.", Toast.LENGTH_LONG).show();
			finish();
		}
		else if(result.equals("")){
			// No answer came: the connection failed or was dropped.
			Toast.makeText(ComposeMailActivity.this,"Server connectivity problem.", Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(ComposeMailActivity.this,"Mail Id does not exist.", Toast.LENGTH_LONG).show(); // error message
		}
				
		 
	 }
	 }
	 /**
	  * Click handler for the send button. The checks run in order: network, then an empty or
	  * placeholder address, then Constant.emailValidator. A new Task is started only when all of
	  * them pass; each press creates a fresh one, since an AsyncTask instance can run only once.
	  */
	 public void sendMailToAdmin(View v){
		 
			if(Constant.isNetworkAvailable(this)){
				String emailAddress=emailAddressView.getText().toString();
				if(emailAddress.equals("Type Email Address")||emailAddress==null||emailAddress.equals("")){
					Toast.makeText(ComposeMailActivity.this,"Enter email id", Toast.LENGTH_LONG).show(); // error message
				}
				else{
					if (Constant.emailValidator(emailAddress)){
						new Task().execute();
					}
					else{
						Toast.makeText(ComposeMailActivity.this,"Invalid email id", Toast.LENGTH_LONG).show(); // error message
					}
				}
			}
			else{
				Toast.makeText(this, "You are currently offline", Toast.LENGTH_LONG).show();
			}
		 
	 }
	 /**
	  * Asks for confirmation. On Yes it sets the stored login status to 0 and calls
	  * Constant.startMainActivityByClearTop; No only closes the dialog.
	  */
	 public void logOut() {
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Logout");
				//Set the dialog message 
				builder.setMessage("Are you sure to log out?");
				
				//Set the positive button and click listener
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int id) {
						
						//Clear the login status and return to the main screen
						SqliteHelper helper1=new SqliteHelper(ComposeMailActivity.this);
						// A failed open is only printed. The update is still tried in its own try,
						// and close runs either way.
						try{
							helper1.openDBWrite();
						}
						catch(Exception e){
							e.printStackTrace();
						}
						try{
						helper1.updateLoginStatus(0);
						Constant.startMainActivityByClearTop(ComposeMailActivity.this);
						}
						catch(Exception e){
							e.printStackTrace();
						}
						helper1.close();
						
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int id) {
						
						//Cancelling the Alert Dialog.
						//Nothing to be done here
						
						dialog.cancel(); 
					}
				});
				//Create the alert dialog 
				AlertDialog alert = builder.create();
				
				//Display the alert dialog on the screen
				alert.show();
		 
	 }
	 /**
	  * Starts the screen on top of this one without finishing it, so back returns here.
	  */
	 public void inbox(View v){
			Intent intent=new Intent(this,InboxActivity.class);
			startActivity(intent);
		}
	 public void goToMenu(View v){
			Intent intent=new Intent(this,MainActivity.class);
			startActivity(intent);
		}
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.activity_main, menu);
			
			return true;
		}
		// handling action bar menu item click events 

		public boolean onOptionsItemSelected(MenuItem item) {

			// action_menu goes to the main screen, action_exit opens the logout dialog, and any
			// other item is handled by the superclass.
			switch (item.getItemId()) {

			case R.id.action_menu:
			Constant.startMainActivityByClearTop(ComposeMailActivity.this);
			return true;
			case R.id.action_exit:
			logOut();
			return true;

			default:

			return super.onOptionsItemSelected(item);
			}
			}
}
