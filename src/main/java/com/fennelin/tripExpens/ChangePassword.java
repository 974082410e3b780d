/*
 * Lets a signed-in user change their password through a SOAP web service. onCreate reads the
 * stored user id and wires the button; the click handler copies the three fields into instance
 * strings, validates them, checks the network and starts PasswordChangeFunction. That task shows a
 * progress dialog and calls SetPassChange_Method off the UI thread, which sends the id and the old
 * and new passwords read from those shared fields. It then picks a toast from the reply and logs
 * the user out on success. The fields must be filled by the click before the task runs.
 */
package com.fennelin.tripExpens;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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

public class ChangePassword extends Activity {

	Button btn_changePassword;
	EditText et_oldpass, et_newPassone, et_newPasstwo;
	Context context;
	String OldPassword, newPasswordOne, newPasswordtwo;
	String UserID;
	String displayText;
	
	/**
	 * Filled from the service reply in doInBackground; with several array entries the last one
	 * wins.
	 */
	public static String USER_ID;
	public static String USER_NAME;
	public static String status;

	// User Information
	public static String TAG_Login;
	/**
	 * In this class only TAG_USER_ID and TAG_USER_NAME are read, as JSON keys of the reply.
	 */
	public static String TAG_Password = "User_password";
	public static String TAG_USER_ID = "User_id";
	public static String TAG_USER_NAME = "User_name";
	public static String TAG_APPOINTMENT_CONDITION = "user_appointment_booking";

	// Webservice Calling
	private static String NAMESPACE = "http://tempuri.org/";
	private static String URL ="http://webservice.example/Service.asmx";
	private static String SOAP_ACTION = "http://tempuri.org/";
	String USERNAME;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	SessionManager sessionmanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().setDisplayShowHomeEnabled(false);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));

		sessionmanager = new SessionManager(getApplicationContext());
		pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = pref.edit();

		// Null when no id was saved under this key; the value goes into the SOAP request
		// unchanged.
		UserID = pref.getString("UserId_Key", null);

		et_oldpass = (EditText) findViewById(R.id.editTextOldPassword);

		et_newPassone = (EditText) findViewById(R.id.editTextNewPasswordone);
		et_newPasstwo = (EditText) findViewById(R.id.editTextNewPasswordtwo);

		btn_changePassword = (Button) findViewById(R.id.buttonChangePassword);
		btn_changePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OldPassword = et_oldpass.getText().toString();
				newPasswordOne = et_newPassone.getText().toString();
				newPasswordtwo = et_newPasstwo.getText().toString();

				// Checks run in order, so only the first empty field gets an error message.
				if (OldPassword.isEmpty()) {
					et_oldpass.setError("Please Enter Old Password");
					et_oldpass.requestFocus();
				} else if (newPasswordOne.isEmpty()) {
					et_newPassone.setError("Please Enter New Password");

					et_newPassone.requestFocus();

				} else if (newPasswordtwo.equals("")) {
					et_newPasstwo.setError("Please Enter new Password");
					et_newPasstwo.requestFocus();
				} else if (newPasswordOne.equals(newPasswordtwo)) {
					if (common.isNetworkAvailable(ChangePassword.this)) {
						new PasswordChangeFunction(ChangePassword.this).execute();
						// Shown as soon as the task starts, before any reply arrives.
						Toast.makeText(getApplicationContext(), "Conform",
								Toast.LENGTH_LONG).show();
					}else{

						new AlertDialog.Builder(ChangePassword.this)
						.setTitle("Internet Not Available")
						.setMessage(
								"Please check your internet connection and try again.")
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Pressing Ok closes this screen as well as the dialog.
										finish();

									}
								}).show();
	
			}
				}else if (!newPasswordOne.equals(newPasswordtwo)) {
						et_newPassone.setError("Please Enter New Password");
						et_newPassone.requestFocus();
						et_newPasstwo.setError("Please Enter new Password");
						et_newPasstwo.requestFocus();
				}

				else {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Runs the request on a background thread; onPreExecute and onPostExecute run on the UI
	 * thread, bracketing it with the progress dialog.
	 */
	public class PasswordChangeFunction extends AsyncTask<String, Void, String> {
		private String Error = null;
		private ProgressDialog Dialog;
		private Context mContext;
		private String Content;
		JSONArray jk;
		public PasswordChangeFunction(Context context) {
			this.mContext = context;
		}

		String serviceReply;

		@Override
		protected String doInBackground(String... params) {
			
				// Both arguments are the same method name; only the second is used to build the
				// request and SOAP action.
				displayText=SetPassChange_Method(
						"Password_Change",
								"Password_Change");
				// A "No Record Found" reply skips JSON parsing and is passed through as is.
				if (displayText.contains("No Record Found")) {
					serviceReply = displayText;
				} else {
					try {
						serviceReply = displayText;
						if (displayText != null) {
							// Any reply that is not a JSON array, including "Error occured" from a
							// failed call, throws here and sets serviceReply to "Error occured"
							// below. For example, a reply of [{"User_id":"7","User_name":"x"}]
							// sets USER_ID to "7" and keeps the raw text as the result.
							JSONArray jsonArray = new JSONArray(displayText);

							if(jsonArray!=null){

							try {
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jsonObject = (JSONObject) jsonArray
											.get(i);
									USER_ID = jsonObject.getString(TAG_USER_ID);
									USER_NAME = jsonObject
											.getString(TAG_USER_NAME);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						serviceReply = "Error occured";
					}

				}
			return serviceReply;
		}

		@Override
		protected void onPreExecute() {
			this.Dialog = new ProgressDialog(mContext);
			this.Dialog.setMessage("Loading..");
			this.Dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (serviceReply
					.contains("No Record Found")) {

				Toast.makeText(getApplicationContext(),
						"Creditionals Not Match", Toast.LENGTH_LONG).show();
				Dialog.dismiss();

			} else if (displayText.equals("You Password is Incorrect")) {
				Toast.makeText(getApplicationContext(),
						"Your Password Is Incorrect", Toast.LENGTH_LONG).show();
				Dialog.dismiss();

			} else if (serviceReply.equals("Error occured")) {
				Toast.makeText(getApplicationContext(),
						"Error occured", Toast.LENGTH_LONG).show();
				Dialog.dismiss();
			}

else{
	 // Reached only when the reply parsed as a JSON array; the session manager's logoutUser is
	 // called after the change.
	 sessionmanager.logoutUser();
	 Toast.makeText(getApplicationContext(),
				"Password Changed Successfully", Toast.LENGTH_LONG).show();
	 Dialog.dismiss();
}
		}

	}
	/**
	 * The name parameter is unused; the request carries UserID, OldPassword and newPasswordOne
	 * from the fields set by the click handler.
	 */
	public	String SetPassChange_Method(String name,
			String webMethName) {
		String resTxt = null ;
		SoapObject request = new SoapObject(NAMESPACE, webMethName);
		request.addProperty("User_Id",UserID);
		request.addProperty("User_Password_old",OldPassword);
		request.addProperty("User_New_Password", newPasswordOne);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Makes ksoap2 serialize the envelope in the form ASP.NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// The SOAP action is the namespace prefix joined with the method name.
			androidHttpTransport.call(
					SOAP_ACTION + webMethName,
					envelope);

			SoapPrimitive response = (SoapPrimitive) envelope
					.getResponse();
			resTxt = response.toString();

		} catch (Exception e) {
			e.printStackTrace();
			resTxt = "Error occured";
		}

		return resTxt;
	}
}
