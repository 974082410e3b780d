/*
 * Shows the expenses of one event in a list loaded from a SOAP web service, and lets the user
 * open, add or delete an expense or build a PDF report of totals by type. onCreate records the
 * event id from the launching intent, reads the user id and name from the login preferences and
 * starts GettingAllExpense. That task parses the JSON reply into parallel per-field lists in the
 * background, then builds the list rows and adapter on the UI thread. Deleting stores the chosen
 * id in Delete_ExpenseId, runs DeleteExpense_ById and reloads the list on success. GetChartsValues
 * fetches totals per expense type, writes them into a PDF table on external storage and offers the
 * file through a send intent; all tasks share state through the activity's fields, so each field
 * must be set before the task that reads it starts.
 */
package com.fennelin.tripExpens;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.fennelin.smartgider.R;
import com.fennelin.tripExpens.CustomLists.UserCustomAdapterEvents;
import com.fennelin.tripExpens.CustomLists.UserEvents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Main_Event_Expense extends Activity{


	/**
	 * Rows shown by the adapter; GettingAllExpense only appends to this list, and the refresh and
	 * delete paths call userAdapter.clear() before starting a reload.
	 */
	ArrayList<UserEvents> userArray = new ArrayList<UserEvents>();
	UserCustomAdapterEvents userAdapter;
	ListView userList;
	/**
	 * Preferences file holding the id of the event currently open under Event_Key; onCreate writes
	 * it and onBackPressed clears the whole file.
	 */
	public static final String MyPREFERENCES = "MyPrefsEvents" ;
	public static final String Event_Key = "EVENT_KEY";
	/**
	 * EventID_ and EventName_ come from the launching intent and USERNAME from the login
	 * preferences; EventID_ is sent with the list and chart calls, while USERNAME and EventName_
	 * appear in the PDF header.
	 */
	String EventID_,EventName_,USERNAME;
	/**
	 * displayText holds the raw reply of the latest service call; background tasks write it and
	 * GettingAllExpense.onPostExecute reads it to choose its toast.
	 */
	String UserID,displayText;
	SharedPreferences pref;
	SharedPreferences.Editor editor,editor_Event;
	Context context;
	String EventId,EventIDRpt;
	String u1,u2,u3;

	///////// webService /////////
	private static String NAMESPACE = "http://tempuri.org/";
	/**
	 * Endpoint for the list and delete calls; GetChartsValues uses its own constants instead.
	 */
	private static String URL = "http://service.example/SmartGider.asmx";
	/**
	 * The web method name is appended to this prefix to form the SOAP action of each call.
	 */
	private static String SOAP_ACTION = "http://tempuri.org/";
	
	/**
	 * Parallel lists indexed by row position, rebuilt by every load; GetExpenseID may instead hold
	 * the single marker "Data not found".
	 */
	public ArrayList<String> GetExpenseID,GetEventId;
	/**
	 * The TAG_ constants are the JSON keys read from each row of the expense list reply.
	 */
	public static String TAG_ExpenseID="Expense_ID";
	public static String TAG_ExpenseType="Expense_Type";
	public static String TAG_ExpenseAmount="Expense_Amount";
	public static String TAG_Expense_Date="Expense_Date";
	public static String TAG_Expense_Time="Expense_Time";
	public static String TAG_Expense_Image="Expense_Image";
	public static String TAG_ExpenseAccount="Expense_Account";
	public static String TAG_EventId="Event_id";

	///////// expense detail////////
	String ExpenseType, ExpenseAmount;
	/**
	 * Each list has one entry per parsed row, in the same order as GetExpenseID and userArray, so
	 * one position selects one expense in all of them.
	 */
	public ArrayList<String> GetExpenseType,GetExpenseAmount, GetExpense_Date,GetExpense_Time,GetExpense_Image,GetExpenseAccount;
	/**
	 * Scratch fields for the row being parsed; Delete_ExpenseId is set by the delete dialog and
	 * read by Delete_Expense_Method.
	 */
	String ExpenseID,ExpenseAccount,Expense_Date,Expense_Time,Expense_Image,Delete_ExpenseId;

	/*
	 * Fonts of the PDF report
	 */
	private static Font catFont = new Font(Font.TIMES_ROMAN);
	private static Font redFont = new Font(Font.COURIER, Color.GREEN);
	private static Font subFont = new Font(Font.HELVETICA);
	private static Font smallBold = new Font(Font.HELVETICA);

	/*
	 * PDF Values From Server
	 */
	String[] floatValues;
	/**
	 * NAME_LIST and floatValues are filled from the linklist lists in
	 * GetChartsValues.onPostExecute; equal indexes pair an expense type with its total.
	 */
	String[] NAME_LIST;
	public static File file;
	///////// folder of the generated PDF reports ///////////////
	public static String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/SmartGider";
	/**
	 * Filled in the background by GetChartsValues in a single pass, so the type at index i always
	 * matches the amount at index i.
	 */
	ArrayList<String> linklistExpenseTypes,linklistExpenseAmount;
	/**
	 * Millisecond timestamp used as the report file name, e.g. 1700000000000 gives
	 * "1700000000000.pdf"; the send intent rebuilds the path from it.
	 */
	public static String NamePdf;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_event_expense);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().setDisplayShowHomeEnabled(false);
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));

		///////// next activity result /////////////////////
		EventID_ = getIntent().getStringExtra("EventId");
		EventName_ = getIntent().getStringExtra("EventName");
		//////// storing the Value in shared Preference //////
		pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// The event id is saved so that it persists while this screen is open; commit writes
		// synchronously before the next preferences file is opened.
		SharedPreferences.Editor editor_Event = pref.edit();
		editor_Event.putString(Event_Key,EventID_);  
		editor_Event.commit();

		/////////// getting shared Preference UserId /////////////
		pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor= pref.edit();
		// Both values are null if the login preferences lack the keys; the user id is then sent to
		// the service as is.
		UserID = pref.getString("UserId_Key", null);
		USERNAME = pref.getString("UserId_Key_NAME", null);

		userList = (ListView) findViewById(R.id.listView);
		// Tapping a row opens the detail popup with the raw field values of that row, taken from
		// the parallel lists by position; this works because userArray was built from those lists
		// in the same loop and order.
		userList.setOnItemClickListener (new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


				Intent i=new Intent(Main_Event_Expense.this,MainEventExpense_PopUp.class);
				i.putExtra("ExpenseType",GetExpenseType.get(position));
				i.putExtra("ExpenseAmount", GetExpenseAmount.get(position));
				i.putExtra("ExpenseAccount", GetExpenseAccount.get(position));
				i.putExtra("ExpenseImage", GetExpense_Image.get(position));
				i.putExtra("ExpenseDate", GetExpense_Date.get(position));
				i.putExtra("ExpenseTime", GetExpense_Time.get(position));
				i.putExtra("EventID", EventID_.toString());
				i.putExtra("ExpenseID", GetExpenseID.get(position));
				startActivity(i);
			}
		});
		// Returning true consumes the long press, so the ordinary click listener does not also
		// open the popup.
		userList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				Log.v("long clicked","pos: " + pos);


				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Main_Event_Expense.this);

				// set title
				alertDialogBuilder.setTitle("Smart Gider");

				// set dialog message
				alertDialogBuilder
				.setMessage("Do You Want To Delete Expense..")
				.setCancelable(true)
				.setPositiveButton("Conform",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {

						// remember the selected expense and delete it
						String idss = GetExpenseID.get(pos).toString();
						// Delete_Expense_Method reads this field rather than a task parameter, so
						// it must be set before the task starts.
						Delete_ExpenseId=idss;
						Toast.makeText(Main_Event_Expense.this,"List View Clicked:"+idss, Toast.LENGTH_LONG).show();
						new DeleteExpense_ById(Main_Event_Expense.this).execute();

					}
				})
				.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.dismiss();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
				return true;



			}
		});


		// Opens the popup without any expense extras.
		ImageButton flaotbtn2 = (ImageButton) findViewById(R.id.imageButtonFloat2);
		flaotbtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(Main_Event_Expense.this,MainEventExpense_PopUp.class);
				startActivity(i);
			}
		});
		// /////// loading all expenses of the event ///////////////
		new GettingAllExpense(Main_Event_Expense.this).execute();
	}
	/**
	 * Clears the event preferences after the activity finishes, so no event stays recorded as
	 * open.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_Event = pref.edit();
		editor_Event.clear();
		editor_Event.commit();



	}
	public class DeleteExpense_ById extends AsyncTask<String, Void, String>
	{
		private String Content;
		private String Error=null;
		private ProgressDialog Dialog;
		private Context mContext;

		JSONArray jk;
		String serviceReply;
		public DeleteExpense_ById(Context context)
		{
			mContext = context;
		}
		@Override
		protected String doInBackground(String... params) {
			// Both branches below store the same reply; a failed call yields "Error occured" from
			// Delete_Expense_Method.
			displayText=Delete_Expense_Method("Delete_ExpenseEvents","Delete_ExpenseEvents");
			if(displayText.contains("No Record Found"))
			{
				serviceReply=displayText;

			}
			else
			{
				try
				{
					serviceReply=displayText;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();

				}}
			return serviceReply;
		}
		/**
		 * Runs on the UI thread before doInBackground, so the progress dialog is visible during
		 * the network call.
		 */
		protected void onPreExecute()
		{
			Dialog = new ProgressDialog(mContext);
			Dialog.setMessage("Loading..");
			Dialog.show();
		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// Replies are checked in order: a server-side number format message, then the error or
			// no-record messages; any other reply is treated as a successful delete.
			if(serviceReply.contains("Input string was not in a correct format."))
			{
				Toast.makeText(getApplicationContext(),"Enter Events Details",Toast.LENGTH_LONG).show();

				Dialog.dismiss();
			}
			else if(serviceReply.equals("Error occured") || serviceReply.contains("No Record Found"))
			{
				Toast.makeText(getApplicationContext(), serviceReply, Toast.LENGTH_LONG).show();
				Dialog.dismiss();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Event Updated",Toast.LENGTH_LONG).show();
				// Emptied first because GettingAllExpense appends rows rather than replacing them.
				userAdapter.clear();

				new GettingAllExpense(Main_Event_Expense.this).execute();

				Dialog.dismiss();
			}
		}
	}
	/**
	 * Builds a SOAP 1.1 request carrying Expense_Id, calls the named web method and returns the
	 * reply text, or "Error occured" if anything in the call throws.
	 */
	public String Delete_Expense_Method(String name,String webMethName)
	{
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		request.addProperty("Expense_Id", Delete_ExpenseId);


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Makes ksoap2 encode the request in the form .NET ASMX services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		String resTxt = null;
		try 
		{
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);

			// Expects a single primitive value; any other reply shape throws here and is turned
			// into "Error occured" below.
			SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
			resTxt = response.toString();	

		}
		catch(Exception e)
		{
			e.printStackTrace();	
			resTxt="Error occured";
		}

		return resTxt;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_expense_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.action_refresh:
			// userAdapter stays null until the first load that has rows, so it is cleared only
			// when it exists.
			if(userAdapter==null)
			{
				new GettingAllExpense(Main_Event_Expense.this).execute();

			}
			else
			{
				userAdapter.clear();

				new GettingAllExpense(Main_Event_Expense.this).execute();

			}

			return true;

		case R.id.action_AddNew:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// ///////////// Getting All the Expenses of the Event /////////////////
	public class GettingAllExpense extends
	AsyncTask<ArrayList<String>, Void, ArrayList<String>> {
		private String Content;
		private String Error = null;
		private ProgressDialog Dialog;
		private Context mContext;

		JSONArray jk;
		String serviceReply;

		public GettingAllExpense(Context context) {
			mContext = context;
		}

		/**
		 * Calls the list service, then turns the reply into the parallel lists, returning
		 * GetExpenseID itself as the result.
		 */
		@Override
		protected ArrayList<String> doInBackground(ArrayList<String>... param) {
			displayText = GetAllExpense_Method("Get_AllEventExpenses",
					"Get_AllEventExpenses");

			// For this marker only GetExpenseID is replaced, holding one entry; onPostExecute
			// checks element 0 for it.
			if (displayText.equals("Data not found")) {
				GetExpenseID = new ArrayList<String>();
				GetExpenseID.add("Data not found");

			} else {

				try {
					if (displayText != null)
					{

						// Fresh lists on each load, so rows from an earlier load cannot remain.
						GetExpenseID = new ArrayList<String>();
						GetExpenseType= new ArrayList<String>();
						GetExpenseAmount = new ArrayList<String>();
						GetExpense_Date = new ArrayList<String>();
						GetExpense_Time = new ArrayList<String>();
						GetExpense_Image = new ArrayList<String>();
						GetExpenseAccount = new ArrayList<String>();
						GetEventId = new ArrayList<String>();
						// A reply that is not JSON, such as "Error occured", throws here and is
						// caught below, leaving GetExpenseID empty; onPostExecute then shows
						// "Error occured" because displayText matches.
						JSONArray jk = new JSONArray(displayText);
						if (jk != null) 
						{
							// a malformed row stops reading the remaining rows
							try {
								// Rows parsed before a bad one are kept; since the adds run only
								// after all eight reads of a row succeed, the eight lists always
								// stay the same length.
								for (int i = 0; i < jk.length(); i++) 
								{
									JSONObject jsonObj = (JSONObject) jk.get(i);

									ExpenseID = jsonObj.getString(TAG_ExpenseID);
									ExpenseType = jsonObj
											.getString(TAG_ExpenseType);
									ExpenseAmount = jsonObj
											.getString(TAG_ExpenseAmount);
									Expense_Date = jsonObj
											.getString(TAG_Expense_Date);
									Expense_Time = jsonObj
											.getString(TAG_Expense_Time);
									Expense_Image = jsonObj
											.getString(TAG_Expense_Image);
									ExpenseAccount = jsonObj
											.getString(TAG_ExpenseAccount);
									EventId = jsonObj
											.getString(TAG_EventId);

									GetExpenseID.add(ExpenseID);
									GetExpenseType.add(ExpenseType);
									GetExpenseAmount.add(ExpenseAmount);
									GetExpense_Date.add(Expense_Date);
									GetExpense_Time.add(Expense_Time);
									GetExpense_Image.add(Expense_Image);
									GetExpenseAccount.add(ExpenseAccount);
									GetEventId.add(EventId);

								}
							} catch (Exception e) {

							}

						}

					}
				} catch (Exception ex) {
					// Error retrieving string
					ex.printStackTrace();
				}

			}
			return GetExpenseID;
		}

		protected void onPreExecute() {
			Dialog = new ProgressDialog(mContext);
			Dialog.setMessage("Loading..");
			Dialog.show();
		}

		/**
		 * An empty result, for example from the reply "[]", gives the toast "NO ANY EventS"; a
		 * first element equal to the marker gives the no-match toast; anything else builds the
		 * rows.
		 */
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);

			if (result.isEmpty()) {
				Toast.makeText(Main_Event_Expense.this, displayText.equals("Error occured") ? "Error occured" : "NO ANY EventS", Toast.LENGTH_LONG).show();
				Dialog.dismiss();

			}

			else {
				if (!(result.get(0).contentEquals("Data not found"))) {
					// The labels are added only to the displayed rows, e.g. amount "250" shows as
					// "Amount : 250", while the click handler still passes the raw list values.
					for (int i = 0; i < GetExpenseID.size(); i++) {
						String SetEvent_ID = GetExpenseID.get(i).toString();
						String SeType = GetExpenseType.get(i).toString();
						String SetAmount = "Amount : " +  GetExpenseAmount.get(i).toString();
						String SetDate = "Date : "+ GetExpense_Date.get(i).toString();
						String SetTime = "Time : "+ GetExpense_Time.get(i).toString();
						String SetImage = GetExpense_Image.get(i).toString();
						String SetExpenseAccount= GetExpenseAccount.get(i).toString();
						String SetEventId= GetEventId.get(i).toString();

						userArray.add(new UserEvents(SetEvent_ID, SeType,
								SetAmount, SetDate, SetTime, SetImage ,SetExpenseAccount ,SetEventId));

					}

					// A new adapter is built over the same userArray on each load and replaces the
					// previous one on the list.
					userAdapter = new UserCustomAdapterEvents(
							Main_Event_Expense.this,
							R.layout.main_expense_event_row, userArray);
					userList = (ListView) findViewById(R.id.listView);
					userList.setItemsCanFocus(false);
					userList.setAdapter(userAdapter);


						userList.refreshDrawableState();
						userAdapter.notifyDataSetChanged();
						Toast.makeText(getApplicationContext(), "List Updated",
								Toast.LENGTH_LONG).show();
					
					Dialog.dismiss();

				} else {

					Toast.makeText(Main_Event_Expense.this,"Creditionals Not Match", Toast.LENGTH_LONG).show();
					Dialog.dismiss();

				}

			}

		}

		/**
		 * Sends the event and user ids as Eventid and Userid and returns the reply text, or "Error
		 * occured" on any exception.
		 */
		public String GetAllExpense_Method(String name, String webMethName) {
			SoapObject request = new SoapObject(NAMESPACE, webMethName);

			// Property which holds input parameters

			request.addProperty("Eventid", EventID_);
			request.addProperty("Userid", UserID);


			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			String resTxt = null;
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

	//////////////// Charts setting the Values ////////////// 


	public class GetChartsValues extends
	AsyncTask<String, Context, String> {
		/**
		 * These constants shadow the outer ones, so chart calls go to a different endpoint from
		 * the list and delete calls.
		 */
		private final String NAMESPACE = "http://tempuri.org/";
		private final String URL = "http://203.0.113.10:82/SmartGider.asmx";
		private final String SOAP_ACTION = "http://tempuri.org/";
		private final String METHOD_NAME = "Charts_Expense_Events";

		private String Content;
		private String Error = null;

		private Context mContext;
		ArrayList<String> menucategorylistname, menucategorylistid;
		int error = 0;
		JSONArray jk;

		public GetChartsValues(Context context) {

			mContext = context;
		}

		/**
		 * Returns "Success", "No Record Found" or "Error occured"; on success linklistExpenseTypes
		 * and linklistExpenseAmount hold the totals.
		 */
		@Override
		protected String doInBackground(String... urls) {

			String s = null;

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("Event_Id", EventID_);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				try {
					androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
					// The result is read by property name from the response body, not through
					// getResponse.
					SoapObject response = (SoapObject) envelope.bodyIn;

					SoapPrimitive totals = (SoapPrimitive) response
							.getProperty("Charts_Expense_EventsResult");

					// //////// checking Condition ////////////

					String Check = totals.toString();

					if (!Check.equals("No Record Found")) {
						JSONArray totalsArray = new JSONArray(totals.toString());

						// Keyed by type, so a later row with the same type replaces an earlier
						// one: two "Meals" rows with totals 10 and 20 keep only 20. HashMap order
						// is unspecified, so column order can differ between reports.
						HashMap<String, String> totalsByType = new HashMap<String, String>();
						ArrayList<String> categoryid = new ArrayList<String>();
						for (int i = 0; i < totalsArray.length(); i++) {
							JSONObject totalObject = totalsArray.getJSONObject(i);
							totalsByType.put(
									totalObject.getString("Expense_Type"),
									totalObject.getString("Total_amount")
									);

						}
						Iterator<String> itr = totalsByType.keySet().iterator();

						linklistExpenseTypes = new ArrayList<String>();
						linklistExpenseAmount = new ArrayList<String>();
						String key, value;
						while (itr.hasNext()) {
							key = itr.next();
							{
								value = totalsByType.get(key);
								linklistExpenseTypes.add(key);
								linklistExpenseAmount.add(value);

							}

						}
						s = "Success";

					} else {
						s = "No Record Found";
					}

				} catch (Exception e) {
					e.printStackTrace();
					s = "Error occured";

				}

			
			return s;
		}

		protected void onPreExecute() {
		}

		/**
		 * Runs on the UI thread, so the PDF below is written there; each result value selects a
		 * toast or the report.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result.equals("No Record Found")) {
				Toast.makeText(Main_Event_Expense.this.getApplicationContext(),
						"No Expense In This Event", Toast.LENGTH_LONG).show();
			}
			else if (result.equals("Error occured")) {
				Toast.makeText(Main_Event_Expense.this.getApplicationContext(),
						"Error occured", Toast.LENGTH_LONG).show();
			}

			else

			{
				NAME_LIST = linklistExpenseTypes.toArray(new String[linklistExpenseTypes.size()]);
				floatValues = linklistExpenseAmount.toArray(new String[linklistExpenseAmount.size()]);

				

				Document doc = new Document();
				try
				{
					File dir = new File(path);
					// mkdirs also creates any missing parent folders.
					if(!dir.exists())
						dir.mkdirs();


					Log.d("PDFCreator", "PDF Path: " + path);

					// A new timestamp per report gives each one its own file instead of
					// overwriting the last.
					NamePdf = Long.toString(System.currentTimeMillis());

					file = new File(dir, NamePdf+".pdf");
					FileOutputStream fOut = new FileOutputStream(file);

					// Binds the document to the file stream; this must happen before doc.open().
					PdfWriter.getInstance(doc, fOut);

					//open the document
					doc.open();

					Paragraph preface = new Paragraph();
					// We add one empty line
					addEmptyLine(preface, 1);
					// Lets write a big header
					preface.add(new Paragraph("Expense Gider", catFont));

					// Will create: Report generated by: _name, _date
					preface.add(new Paragraph(
							"Report generated by: " + USERNAME + ", " + new Date(),
							smallBold));
					addEmptyLine(preface, 2);
					preface.add(new Paragraph(
							"Table Shows the Expenses OF The   " + EventName_,smallBold));

					addEmptyLine(preface, 2);

					doc.add(preface);
					addEmptyLine(preface, 1);
					// create a table with one column per expense
					PdfPTable table = new PdfPTable(NAME_LIST.length);

					////////////// Adding the data ////////////////

					for(int i=0;i< NAME_LIST.length;i++){

						///////// header cell of each expense type ///////////////
						PdfPCell c1 =new PdfPCell(new Phrase(NAME_LIST[i]));
						c1.setHorizontalAlignment(Element.ALIGN_CENTER);

						table.addCell(c1);
					}
					// The first N cells fill row one, since the table has one column per type, and
					// that row is marked as the header repeated on each page.
					table.setHeaderRows(1);
					// The totals fill row two in the same order as the headers above.
					for(int j = 0; j < floatValues.length; j++)
					{
						table.addCell(floatValues[j]);
					}

					// All the table content is ready now
					doc.add(table);

					// We add a blank line
					Paragraph preface2 = new Paragraph();
					addEmptyLine(preface2, 10);
					doc.add(preface2);

					Paragraph p1 = new Paragraph("Notice :- This Report may be confidential or may otherwise be privileged. If you are not the intended recipient,any review, dissemination, copying or other distribution of the content is strictly prohibited. If you received this transmittal in error, please notify us by Email  info@company.example   and immediately delete this Report");
					Font paraFont= new Font(Font.COURIER);
					p1.setAlignment(Element.ALIGN_LEFT);
					p1.setFont(paraFont);
					doc.add(p1);

					Phrase footerText= new Phrase("This is an example of a footer");
					HeaderFooter pdfFooter = new HeaderFooter(footerText, false);
					doc.setFooter(pdfFooter);

				}
				catch (DocumentException de)
				{
					Log.e("PDFCreator", "DocumentException:" + de);
					Toast.makeText(Main_Event_Expense.this, "Error occured", Toast.LENGTH_LONG).show();
					return;
				}
				catch (IOException e)
				{
					Log.e("PDFCreator", "ioException:" + e);
					Toast.makeText(Main_Event_Expense.this, "Error occured", Toast.LENGTH_LONG).show();
					return;
				}
				finally
				{
					// Runs even when a catch block returns, so the document is closed on every
					// path; the send intent is reached only on success.
					doc.close();
				}

				String[] mailto = { "user@mail.example" };

				// Rebuilt from the same folder and NamePdf, so it names the file just written.
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/SmartGider", NamePdf+ ".pdf"));

				// Send intent carrying the PDF as an attachment; the chooser lets the user pick
				// the app.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Calc PDF Report");
				emailIntent.putExtra(Intent.EXTRA_TEXT, " PDF Report");
				emailIntent.setType("application/pdf");
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

				startActivity(Intent.createChooser(emailIntent, "Send email using:"));

			}

		}

	}

	////////// Creating PDF ////////////////////////

	public void createPDF()
	{

		// Writes the same layout as GetChartsValues but with seven fixed type names and amounts;
		// its local NamePdf and file shadow the static fields, so the report attached by
		// GetChartsValues is unaffected, and errors are only logged.
		Document doc = new Document();
		try
		{
			File dir = new File(path);
			if(!dir.exists())
				dir.mkdirs();


			Log.d("PDFCreator", "PDF Path: " + path);

			String NamePdf = Long.toString(System.currentTimeMillis());

			File file = new File(dir, NamePdf+".pdf");
			FileOutputStream fOut = new FileOutputStream(file);

			PdfWriter.getInstance(doc, fOut);

			//open the document
			doc.open();

			Paragraph preface = new Paragraph();
			// We add one empty line
			addEmptyLine(preface, 1);
			// Lets write a big header
			preface.add(new Paragraph("Expense Gider", catFont));

			// Will create: Report generated by: _name, _date
			preface.add(new Paragraph(
					"Report generated by: " + USERNAME + ", " + new Date(),
					smallBold));
			addEmptyLine(preface, 2);
			preface.add(new Paragraph(
					"Table Shows the Expenses OF The" + EventName_,smallBold));

			addEmptyLine(preface, 2);

			doc.add(preface);
			addEmptyLine(preface, 1);
			// create a table with a specific amount of columns
			PdfPTable table = new PdfPTable(7);

			////////////// Adding the data ////////////////
			String[] NAME_LIST = {"AirFare", "Entertainment", "Hotel", "Meals","Phone", "Transport", "Others" };

			// The seven names fill the header row of the seven-column table exactly.
			for(int i=0;i< NAME_LIST.length;i++){

				///////// header cell of each expense type ///////////////
				PdfPCell c1 =new PdfPCell(new Phrase(NAME_LIST[i]));
				c1.setHorizontalAlignment(Element.ALIGN_CENTER);

				table.addCell(c1);
			}
			table.setHeaderRows(1);
			String[] amounts= { "1.0", "1.1", "1.2", "2.1","2.2", "2.3", "2.4" };
			// Seven amounts fill the second row; both arrays must keep seven entries so each row
			// is complete.
			for(int j = 0; j < amounts.length; j++)
			{
				table.addCell(amounts[j]);
			}

			// All the table content is ready now
			doc.add(table);

			// We add a blank line
			Paragraph preface2 = new Paragraph();
			addEmptyLine(preface2, 10);
			doc.add(preface2);

			Paragraph p1 = new Paragraph("Notice :- This Report may be confidential or may otherwise be privileged. If you are not the intended recipient,any review, dissemination, copying or other distribution of the content is strictly prohibited. If you received this transmittal in error, please notify us by Email  info@company.example   and immediately delete this Report");
			Font paraFont= new Font(Font.COURIER);
			p1.setAlignment(Element.ALIGN_LEFT);
			p1.setFont(paraFont);
			doc.add(p1);

			Phrase footerText= new Phrase("This is an example of a footer");
			HeaderFooter pdfFooter = new HeaderFooter(footerText, false);
			doc.setFooter(pdfFooter);

		}
		catch (DocumentException de)
		{
			Log.e("PDFCreator", "DocumentException:" + de);
		}
		catch (IOException e)
		{
			Log.e("PDFCreator", "ioException:" + e);
		}
		finally
		{
			doc.close();
		}

	}
	/**
	 * Appends number paragraphs holding one space, e.g. 2 adds two blank lines; zero or a negative
	 * count adds nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) {
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}
}
