/*
 * Lists the signed-in user's events with their total expense, narrows the list by typed text and
 * opens ExpenseReport for the tapped event. onCreate reads the user id from "MyPrefs", wires the
 * search box and the row clicks, then starts GetAllEventsForReports. That task calls the
 * "totalexpense" web method through GetAllEvents_Method on a background thread and parses the JSON
 * array into User rows. Back on the main thread it copies them into userArray and installs a new
 * UserCustomReportAdapter, which the search box and the click handler both rely on afterwards.
 */
package com.fennelin.smartgider.Reports;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fennelin.smartgider.R;
import com.fennelin.tripExpens.CustomLists.User;
import com.fennelin.tripExpens.CustomLists.UserCustomReportAdapter;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ReportEventList extends Activity {

	private static String NAMESPACE = "http://tempuri.org/";
	private static String URL = "http://service.example/SmartGider.asmx";
	private static String SOAP_ACTION = "http://tempuri.org/";

	/**
	 * JSON keys read from each event object; if one is missing, getString throws, parsing stops,
	 * and only the events read before it are kept.
	 */
	public static String TAG_EVENT_ID = "Event_id";
	public static String TAG_EVENT_NAME = "Event_name";
	public static String TAG_EVENT_TYPE = "Event_type";
	public static String TAG_EVENT_DESC = "Event_description";
	public static String TAG_EVENT_BUDGET = "Event_budget";
	public static String TAG_EVENT_CURRENCY = "Event_currency";
	public static String TAG_EVENT_STARTDATE = "Event_start_date";
	public static String TAG_EVENT_EndDAte = "Event_end_date";
	public static String TAG_EVENT_TotalExpense = "Total_Expense";

	ListView userList;
	UserCustomReportAdapter userAdapter;
	EditText edT_search;
	/**
	 * displayText is written by the background task and holds the latest raw reply from the
	 * service.
	 */
	String UserID, displayText;
	/**
	 * The adapter is built on this list, and it is refilled in place on each successful load.
	 */
	ArrayList<User> userArray = new ArrayList<User>();
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_event_list);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getActionBar().setDisplayShowHomeEnabled(false);
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));

		pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// Null when nothing is stored under "UserId_Key"; the value is sent as the User_Id
		// property of every request.
		UserID = pref.getString("UserId_Key", null);

		edT_search = (EditText) findViewById(R.id.SearchesEd);
		userList = (ListView) findViewById(R.id.listViewReports);

		edT_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// userAdapter stays null until the first successful load, so text typed before
				// then filters nothing.
				if (userAdapter != null) {
					String text = edT_search.getText().toString().toLowerCase(Locale.getDefault());
					userAdapter.filter(text);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's item, so the id stays right after filtering
				Intent i = new Intent(ReportEventList.this, ExpenseReport.class);
				// The "EventId" extra carries the event id string that ExpenseReport reads back.
				i.putExtra("EventId", userAdapter.getItem(position).getEventIds());
				startActivity(i);
			}
		});

		// The activity is passed as the Context so the progress dialog can be shown over it.
		new GetAllEventsForReports(this).execute();
	}

	/**
	 * An inner class, so it can write the activity's displayText, userArray and userAdapter.
	 */
	public class GetAllEventsForReports extends AsyncTask<String, Void, String> {

		private ProgressDialog Dialog;
		private Context mContext;
		/**
		 * Rows are collected here off the main thread and reach userArray only in onPostExecute,
		 * so the shown list is never changed from the background.
		 */
		ArrayList<User> events = new ArrayList<User>();

		public GetAllEventsForReports(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(mContext);
			Dialog.setMessage("Loading..");
			Dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			displayText = GetAllEvents_Method("totalexpense", "totalexpense");
			// A "Data not found" reply skips parsing; an "Error occured" reply is not JSON, so the
			// parse throws, the exception is caught and events stays empty.
			if (!displayText.equals("Data not found")) {
				try {
					JSONArray jsonArray = new JSONArray(displayText);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = (JSONObject) jsonArray.get(i);
						events.add(new User(obj.getString(TAG_EVENT_NAME), obj.getString(TAG_EVENT_STARTDATE),
								obj.getString(TAG_EVENT_BUDGET), obj.getString(TAG_EVENT_ID),
								obj.getString(TAG_EVENT_TYPE), obj.getString(TAG_EVENT_DESC),
								obj.getString(TAG_EVENT_CURRENCY), obj.getString(TAG_EVENT_EndDAte),
								obj.getString(TAG_EVENT_TotalExpense)));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return displayText;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Three outcomes: "Data not found" shows the credentials toast; an empty result shows
			// "Error occured" if the call failed, otherwise "NO ANY EventS" (for example for a
			// reply of "[]"); any parsed rows replace the list.
			if (result.equals("Data not found")) {
				Toast.makeText(ReportEventList.this, "Creditionals Not Match", Toast.LENGTH_LONG).show();
			} else if (events.isEmpty()) {
				Toast.makeText(ReportEventList.this, result.equals("Error occured") ? "Error occured" : "NO ANY EventS", Toast.LENGTH_LONG).show();
			} else {
				// Clearing first makes a repeated load replace the rows instead of appending to
				// them.
				userArray.clear();
				userArray.addAll(events);
				userAdapter = new UserCustomReportAdapter(ReportEventList.this, R.layout.report_event_row, userArray);
				userList.setItemsCanFocus(false);
				userList.setAdapter(userAdapter);
				Toast.makeText(getApplicationContext(), "List Updated", Toast.LENGTH_LONG).show();
			}
			// Reached on every branch, so the dialog from onPreExecute is always dismissed.
			Dialog.dismiss();
		}
	}

	/**
	 * Builds a SOAP 1.1 request whose only property is User_Id and blocks until the reply arrives,
	 * so it must run off the main thread. It returns the text of the primitive reply, or "Error
	 * occured" on any exception, including a reply that is not a SoapPrimitive.
	 */
	public String GetAllEvents_Method(String name, String webMethName) {
		String resTxt = null;
		SoapObject request = new SoapObject(NAMESPACE, webMethName);
		request.addProperty("User_Id", UserID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 encode the request in the form that ASP.NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resTxt = response.toString();
		} catch (Exception e) {
			e.printStackTrace();
			resTxt = "Error occured";
		}
		return resTxt;
	}
}
