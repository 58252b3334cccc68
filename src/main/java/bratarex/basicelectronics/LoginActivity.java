/*
 * Lets the user edit a name and email, checks the email format and the network, then posts both to
 * a server in the background before saving them locally and opening the forum contribution screen.
 * onCreate fills the two fields from the shared preferences file, defaulting to "Guest" and "Guest
 * Email". A button click copies the fields into username and useremail, which LoadAllProducts
 * reads on its worker thread. The outcome comes back through the inherited isLoadSuccess flag, and
 * the values are saved and the next screen started only when that flag is true. On failure the
 * progress dialog closes and the user stays on this screen.
 */
package bratarex.basicelectronics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ParentActivity {

	
	/**
	 * Created in onPreExecute and dismissed in onPostExecute; it is not cancelable, so the user
	 * cannot act on the screen while the request runs.
	 */
	private ProgressDialog pDialog;
	JSONParser jParser = new JSONParser();
	ArrayList<HashMap<String, String>> productsList;
	private static String url_userdetails = "https://www.quizsite.example/android/update_userdetails.php";
	JSONArray products = null;
	/**
	 * Opened under the same name and mode as in QuizChallengeHomeActivity, so both screens read
	 * and write one preferences store.
	 */
	SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

   
    private static final String TAG_SUCCESS = "success";
	
    static final String ITEM_SKU = "bratarex.basicelectronics.goldenmember";

    private Button loginButton;
    /**
     * Written on the UI thread by onButtonClick and onPostExecute, and read by doInBackground on
     * the worker thread.
     */
    String username, useremail;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// Stored values win; the defaults only appear before the first successful save.
		username = sharedpreferences.getString("username", "Guest");
		useremail = sharedpreferences.getString("useremail", "Guest Email");
		
		EditText uname = (EditText)findViewById(R.id.username);
		EditText uemail = (EditText)findViewById(R.id.useremail);
		uname.setText(username);
	    uemail.setText(useremail);
	}
	
	public void goContributionActivity(){
		Intent intent = new Intent(this, UserForumContribute.class);
		// If UserForumContribute is already in the task, the activities above it are cleared and
		// that instance is brought forward instead of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
     * Button Click event
     * */
    public void onButtonClick(View v){
     
    	EditText uname1 = (EditText)findViewById(R.id.username);
    	username = uname1.getText().toString();
    	
    	EditText uemail1 = (EditText)findViewById(R.id.useremail);
    	useremail = uemail1.getText().toString();
    	boolean iscorrect =isEmailValid(useremail);
			
    	if(iscorrect){
	// The email is checked first, so the network is only tested for a valid address, and each
	// failure gets its own dialog.
	if (isNetworkAvailable()) {		
        // sending user details in background thread
        new LoadAllProducts().execute();
	}
	else{
		Dialog d = createConnectivityDialog();
		d.show();
	}
    	} else{
    		Dialog d = createEmailErroDialog();
    		d.show();
    	}
    }
    
    /**
     * The single OK button's listener does nothing, so tapping it only dismisses the dialog and
     * the fields keep their text.
     */
    public Dialog createEmailErroDialog() {
		// create our AlertDialog
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("Email Error")
				.setMessage("Please enter a valid email ID")
				.setPositiveButton("OK", createEmailErrorPositiveAnswerListener())
				.create();
		return dialog;
	}
    
    // listener that does nothing; the dialog just closes
			private DialogInterface.OnClickListener createEmailErrorPositiveAnswerListener() {
				DialogInterface.OnClickListener ansPositive = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				};
				return ansPositive;
			}
    
	/**
	 * Background Async Task that posts the user's name and email by making HTTP Request
	 * */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The outer activity is named explicitly because the dialog needs an activity context
			// and this code runs inside the inner task class.
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("updating user info. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * sending user details to url
		 * */
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// These two keys, "name" and "email", make up the POST body.
			params.add(new BasicNameValuePair("name", username));
			params.add(new BasicNameValuePair("email", useremail));
		

			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_userdetails, "POST", params);

			// Check your log cat for JSON response
			Log.d("All Products: ", json.toString());
			
			
			
			// A missing "success" field makes getInt throw, which lands in the catch below.
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				
				// Any success value other than 1 counts as failure, and so does a response without
				// such a field.
				if (success == 1) {
					
					// onPostExecute runs only after this method returns, so it sees the value set
					// here.
					isLoadSuccess = true;
				} else {
					isLoadSuccess = false;
				}
			} catch (JSONException e) {
				isLoadSuccess = false;
				e.printStackTrace();
			}
			// The result is unused; onPostExecute decides only from isLoadSuccess.
			return null;
		}


		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after sending user details
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
					// Nothing is saved and no screen opens when the flag is false.
					if(isLoadSuccess){
						// Store the data in shared preferences
						EditText uname1 = (EditText)findViewById(R.id.username);
						// The fields are read again here, so the stored values are whatever the
						// text boxes hold now.
						username = uname1.getText().toString();
						
						EditText uemail1 = (EditText)findViewById(R.id.useremail);
						useremail = uemail1.getText().toString();
						
						SharedPreferences.Editor editor = sharedpreferences.edit();
				          
				         editor.putString("username", username);
				         editor.putString("useremail", useremail);
				         // commit writes synchronously, so the values are on disk before the next
				         // screen starts.
				         editor.commit();
				         
				         goContributionActivity();
					}
				}
			});
		}
	}
	
	boolean isEmailValid(CharSequence email){
		// matches requires the whole string to fit the pattern, so an empty string or an address
		// with trailing text fails.
		boolean val=android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
		return val;
	}
}
