/*
 * Signs the user in with the email and password from the form, calling the SOAP method
 * "User_Login" from a background task. A reply containing "No Record Found" shows a credentials
 * toast, and the marker "Error occured" shows an error toast. Any other reply is parsed as a JSON
 * array whose user id and name are stored under UserId_Key and UserId_Key_NAME in "MyPrefs", where
 * the home grid reads the id. A session is then created, Master_DashBoard opens, and this activity
 * finishes. displayText and the static USER_ID and USER_NAME carry values from the background step
 * to the UI step.
 */
package com.fennelin.tripExpens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennelin.smartgider.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Login_Activity extends Activity {

	private static String NAMESPACE = "http://tempuri.org/";
	private static String URL 	    = "http://service.example/SmartGider.asmx";
	private static String SOAP_ACTION = "http://tempuri.org/";
	/**
	 * These file and key names must match the ones DisplayGridAdapter reads, "MyPrefs" and
	 * "UserId_Key".
	 */
	public static final String MyPREFERENCES = "MyPrefs" ;
	public static final String UserId_Key = "UserId_Key"; 
	public static final String UserId_Key_NAME = "UserId_Key_NAME"; 

	Button btn_Login;
	EditText username,password;
	public static String USER_ID,USER_NAME;
	public static String status;
	public static String TAG_Login;
	public static String TAG_Password="User_password";
	public static String TAG_USER_ID="User_id";
	public static String TAG_USER_NAME="User_name";
	public static String TAG_APPOINTMENT_CONDITION="user_appointment_booking";
	String displayText;
	SharedPreferences sharedpreferences;
	SessionManager sessionmanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		getActionBar().hide();
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, 
				LayoutParams.FLAG_FULLSCREEN); 
		sessionmanager   = new SessionManager(getApplicationContext());
		username         = (EditText) findViewById (R.id.editText1);
		username.setHintTextColor(getResources().getColor(R.color.Hint_Color));
		password         = (EditText) findViewById(R.id.editText2);
		password.setHintTextColor(getResources().getColor(R.color.Hint_Color));
		btn_Login        = (Button) findViewById(R.id.buttonLogin);		

		btn_Login.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A new task is made on each tap, because one AsyncTask instance can execute only
				// once.
				new LoginFunction(Login_Activity.this).execute();

			}
		});	
	}

	public class LoginFunction extends AsyncTask<String, Void, String> {

		private ProgressDialog Dialog;
		private Context mContext;
		private String Error = null;
		private String Content;
		String serviceReply;
		JSONArray jk;

		public LoginFunction(Context context) {
			this.mContext = context;
		}

		@Override
		protected String doInBackground(String... params) {


			// Login_Method reads the EditText contents from this background thread.
			displayText = Login_Method("User_Login","User_Login");

			// A substring match, so any reply that contains the phrase counts as no record.
			if (displayText.contains("No Record Found")) {

				serviceReply = displayText;

			} else {
				try {
					serviceReply = displayText;
					if (displayText != null) {
						TAG_Login = "Login OK";
						JSONArray jsonArray = new JSONArray(displayText);				

						if (jsonArray != null) {
							// Each object overwrites USER_ID and USER_NAME, so the last object
							// wins. An empty array "[]" leaves whatever static values a prior
							// login set.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = (JSONObject) jsonArray.get(i);
								USER_ID               = jsonObject.getString(TAG_USER_ID);
								USER_NAME             = jsonObject.getString(TAG_USER_NAME);
							}
						}					
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// A parse failure becomes the same marker a failed SOAP call returns, so
					// onPostExecute handles both alike.
					serviceReply = "Error occured";
				}
			}
			return serviceReply;
		}

		protected void onPreExecute() {
			Dialog = new ProgressDialog(mContext);
			Dialog.setMessage("Loading..");
			Dialog.show();

		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// Reads the serviceReply field, which holds the same string as result.
			if (serviceReply.contains("No Record Found")) {
				Toast.makeText(getApplicationContext(), "Creditionals Not Match", Toast.LENGTH_LONG).show();
				Dialog.dismiss();
			}  else if (serviceReply.equals("Error occured")) {
				Toast.makeText(getApplicationContext(), "Error occured", Toast.LENGTH_LONG).show();
				Dialog.dismiss();
			}  else {

				sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(UserId_Key, USER_ID);
				editor.putString(UserId_Key_NAME, USER_NAME);
				// commit writes synchronously, so the id is stored before Master_DashBoard or the
				// grid reads it.
				editor.commit();
				sessionmanager.createLoginSession(username.getText().toString(), password.getText().toString());
				Intent i = new Intent(Login_Activity.this, Master_DashBoard.class);
				// Clears activities above the target in the stack and starts it as a new task; the
				// user id is also passed as an extra.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("User_ID", USER_ID);
				startActivity(i);
				Dialog.dismiss();
				finish();
			}

		}

	}

	// Login
	public String Login_Method(String name, String webMethName) {
		String resTxt = null;
		SoapObject request = new SoapObject(NAMESPACE, webMethName);				
		request.addProperty("user_email", username.getText().toString()); 
		request.addProperty("user_password", password.getText().toString()); 
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION+webMethName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resTxt = response.toString();
		} catch (Exception e) {
			e.printStackTrace();
			resTxt = "Error occured";
		}
		return resTxt;
	}

}
