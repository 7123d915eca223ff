/*
 * A background service that uploads completed test responses stored in SQLite to the server's
 * saveResponse.php endpoint and deletes each response the server accepts. Every start command
 * launches a BackgroundTask unless one is already running, which the static firstConnect flag
 * tracks. The task calls getResponseFromDb, which reads the student id from LOGIN_INFO and then
 * walks the STUDENT_RESPONSE rows with TEST_COMPLETE=1. Each row is posted through
 * sendDataToServer, and the walk stops at the first row not answered with "success". Failures set
 * AutoSyncPlugin.errorFlag. The helper1 field carries the open database from getResponseFromDb
 * into deleteResponse.
 */
package com.valbenor.grabaims;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.cordova.plugin.AutoSyncPlugin;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectivityService extends Service{
	
	/**
	 * Single binder handed to every client in onBind.
	 */
	private final IBinder mBinder = new MyBinder();
	SqliteHelper helper1 = null;
	/**
	 * Prevents overlapping syncs. The task's onPreExecute clears it and its onPostExecute sets it
	 * again, both on the main thread like onStartCommand, so a start command that arrives mid-sync
	 * launches nothing. Being static, it is shared by every instance.
	 */
	public static boolean firstConnect = true;
	@Override
	public void onCreate() {
		Log.i("type", "connectivityService on create");
		super.onCreate();
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("type", "ConnectivityService start command");
		if(firstConnect){
			new BackgroundTask().execute();		
		}
		// START_STICKY asks the system to recreate the service after killing it; the new
		// onStartCommand then starts another sync.
		return START_STICKY;
	}
	
	
	
	public class BackgroundTask extends AsyncTask<String,String,Void>
	 { 	 
	   	protected void onPreExecute() {
	   		Log.i("type", "In");
	   		firstConnect = false;
	   			
	   	}
	 @Override
	 protected Void doInBackground(String... params) {


		 // Runs the whole database and network pass on the worker thread.
		 getResponseFromDb();

		 return null;
	 }
	 
	 @Override
	 protected void	onPostExecute(Void para){
		 
		 firstConnect =true;

			}		
	 }





	/**
	 * Opens a fresh helper on each run and stores it in helper1, so that deleteResponse uses the
	 * same open database. The helper is closed on both early returns and once more at the end,
	 * even after a caught exception.
	 */
	private void getResponseFromDb(){

		int studentId,right,wrong,left,negativeMarks,totalMarks;
		int testId,testType,attemptNo;
		String status,studentAnswer,answerResponse;
		helper1=new SqliteHelper(this);
		try{
			helper1.openDBWrite();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		try{//get student id
			String queryString="SELECT STUDENT_ID FROM LOGIN_INFO";
			Cursor studentCursor = helper1.selectQuery(queryString);
			// With no logged-in student, nothing is uploaded.
			if(studentCursor.getCount()==0){//no logged in student
				studentCursor.close();
				helper1.close();
				return;
			}
	        studentCursor.moveToFirst();
	        // Only the first LOGIN_INFO row is used, and its id is sent with every response.
	        studentId=studentCursor.getInt(studentCursor.getColumnIndex("STUDENT_ID"));
	        studentCursor.close();
		
		//Student_Response
			queryString="SELECT * FROM STUDENT_RESPONSE WHERE TEST_COMPLETE=1";
			Cursor responseCursor = helper1.selectQuery(queryString);
			if(responseCursor.getCount()==0){//no completed responses to sync
				responseCursor.close();
				helper1.close();
				return;
			}
		    responseCursor.moveToFirst();
		    Log.i("lenth",responseCursor.getCount()+"" );
		    // sendNext ends the loop after the first failed upload, so the remaining rows wait for
		    // a later run. For example, with rows A, B and C where B fails, A is deleted while B
		    // and C stay.
		    boolean sendNext=true;
		    do{
		    	
		    	testId=responseCursor.getInt(responseCursor.getColumnIndex("TEST_ID"));
		    	testType=responseCursor.getInt(responseCursor.getColumnIndex("TEST_TYPE"));
		    	studentAnswer=responseCursor.getString(responseCursor.getColumnIndex("STUDENT_ANSWER"));
		    	answerResponse=responseCursor.getString(responseCursor.getColumnIndex("RESPONSE_TIME"));
		    	right=responseCursor.getInt(responseCursor.getColumnIndex("RIGHT_QUESTIONS"));
		    	wrong=responseCursor.getInt(responseCursor.getColumnIndex("WRONG_QUESTIONS"));
		    	left=responseCursor.getInt(responseCursor.getColumnIndex("LEFT_QUESTIONS"));
		    	negativeMarks=responseCursor.getInt(responseCursor.getColumnIndex("NEGATIVE_MARKS"));
		    	totalMarks=responseCursor.getInt(responseCursor.getColumnIndex("CORRECT_MARKS"));
		    	
		    	int leftMarks=responseCursor.getInt(responseCursor.getColumnIndex("LEFT_MARKS"));
		    	status=responseCursor.getString(responseCursor.getColumnIndex("STATUS_STRING"));
		    	attemptNo=responseCursor.getInt(responseCursor.getColumnIndex("ATTEMPT_NUMBER"));
		    	Log.i("studentId",studentId+"||"+testId+"||"+testType+"||"+studentAnswer+"||"+answerResponse+"||"+right+"||"+wrong+"||"+left+"||"+negativeMarks+"||"+totalMarks+"||"+leftMarks+"||"+status+"||"+attemptNo);
		    	
		    	// Twelve values, in the order sendDataToServer reads them by index. attemptNo is
		    	// not sent; it is only used to delete the row.
		    	String[] myTaskParams={studentId+"",testId+"",testType+"",studentAnswer,answerResponse,right+"",wrong+"",left+"",negativeMarks+"",
		    			totalMarks+"",leftMarks+"",status+""};
		    	String result=sendDataToServer(myTaskParams);
		    	// A null result means the request failed or the reply was empty; both count as
		    	// failures here.
		    	if(result!=null&&result.equals("success")){
		    		deleteResponse(testId,attemptNo);		    		
		    	}
		    	else{
		    		AutoSyncPlugin.errorFlag=true;
		    		Log.i("errorFlag3",AutoSyncPlugin.errorFlag+"");
		    		sendNext=false;
		    	}
		    }while(sendNext&&responseCursor.moveToNext());
		    responseCursor.close();

			
		}
		catch(Exception e){
			e.printStackTrace();
		}

		
        helper1.close();

}
	/**
	 * Expects at least twelve strings at indexes 0 to 11; fewer throws
	 * ArrayIndexOutOfBoundsException. It returns the first line of the reply, or null when the
	 * request fails or the reply is empty.
	 */
	public String sendDataToServer(String... params){
		
		
		
		 String studentId=params[0];
		 String testId=params[1];
		 String testType=params[2];
		 String studentAnswer=params[3];
		 String answerResponse=params[4];
		 String right=params[5];
		 String wrong=params[6];
		 String left=params[7];
		 String negativeMarks=params[8];
		 // Holds the CORRECT_MARKS column and is posted as correctMarks.
		 String totalMarks=params[9];
		 String leftMarks=params[10];
		 String status=params[11];
		 
		 String url_select=Constant.serverUrl+"saveResponse.php";

		//Building Parameters	
		HttpClient httpClient=new DefaultHttpClient();
        HttpPost  httpPOST = new HttpPost(url_select);
        ArrayList<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("studentId",studentId));
        nameValuePairs.add(new BasicNameValuePair("testId",testId));
        nameValuePairs.add(new BasicNameValuePair("testType",testType));
        nameValuePairs.add(new BasicNameValuePair("studentAnswerString",studentAnswer));
        nameValuePairs.add(new BasicNameValuePair("responseTimeString",answerResponse));
        nameValuePairs.add(new BasicNameValuePair("rightQuestions",right));
        nameValuePairs.add(new BasicNameValuePair("wrongQuestions",wrong));
        nameValuePairs.add(new BasicNameValuePair("leftQuestions",left));
        nameValuePairs.add(new BasicNameValuePair("negativeMarks",negativeMarks));
        nameValuePairs.add(new BasicNameValuePair("correctMarks",totalMarks));
        nameValuePairs.add(new BasicNameValuePair("leftMarks",leftMarks));
        nameValuePairs.add(new BasicNameValuePair("statusString",status));

        InputStream inputStream;
		String response = null;
		// A failed request sets AutoSyncPlugin.errorFlag and returns null at once, so the caller
		// stops its loop.
		try{
			httpPOST.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse httpResponse = httpClient.execute(httpPOST);
			HttpEntity entity = httpResponse.getEntity();
			inputStream = entity.getContent();
        }catch(Exception e){
			AutoSyncPlugin.errorFlag=true;
        	Log.e("log_tag", "Error in http connection ");
        	return null;
        }
		
		//convert response to string
        try{
        	BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        	// Only the first line is read, and the caller compares it with "success".
        	response=reader.readLine();
          if(response!=null){
        	  Log.i("Response",response);
        	 }
          inputStream.close();
        }
       
        catch(Exception e){
        	Log.e("log_tag", "Error converting result ");
        }
        return response;
}





	/**
	 * Deletes every STUDENT_RESPONSE row for that test and attempt through helper1's open
	 * database. It must therefore run only between openDBWrite and close in getResponseFromDb.
	 * With testId 7 and attemptNo 2, the where clause is "TEST_ID=7 and ATTEMPT_NUMBER=2".
	 */
	private void deleteResponse(int testId,int attemptNo) {
		Log.i("delete","test deleted "+testId+"||"+attemptNo);
		helper1.mySqliteDataBase.delete("STUDENT_RESPONSE","TEST_ID="+testId+" and ATTEMPT_NUMBER="+attemptNo,null);
		
	}
	 /**
	  * Lets in-process clients bound through onBind reach this service instance.
	  */
	 public class MyBinder extends Binder {
		 ConnectivityService getService() { 
	            return ConnectivityService.this;
	        }
	    }

	@Override
	public IBinder onBind(Intent arg0) {
		Log.i("type", "ConnectivityService bind");
		return mBinder;
	}
	@Override
    public boolean onUnbind(Intent intent) {
		Log.i("type", "ConnectivityService unbind");
        return super.onUnbind(intent);
    }
    @Override
    public void onRebind(Intent intent) {
    	Log.i("type", "ConnectivityService rebind");
        super.onRebind(intent);
    }
    @Override
    public void onDestroy() {
    	Log.i("type", "ConnectivityService destroy");
        super.onDestroy();
    }
	

}
