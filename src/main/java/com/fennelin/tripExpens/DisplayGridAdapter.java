/*
 * Builds the home-screen grid and acts on taps: each cell shows the image from imgid and the
 * caption from list at the same index, and tapping an image picks an action by that index. Index 0
 * reads the stored user id from "MyPrefs", runs GetAllEvents to call the SOAP method
 * "totalexpense", parses the JSON reply into nine parallel static lists, and opens Main_Expense
 * with those lists as extras. Indexes 1 to 4 open other screens, and only index 1 first checks the
 * network. Index 5 closes the activity and ends the process. The static lists and displayText
 * carry data from the task's background step to its UI-thread step.
 */
package com.fennelin.tripExpens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.smartgider.R;
import com.fennelin.smartgider.Reports.ReportEventList;
import com.fennelin.smartgider.charts.EventsCharts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DisplayGridAdapter extends BaseAdapter{
	
	private  Activity activity;	
	boolean[] animationStates;
	private  ArrayList<String> list;
	private static String NAMESPACE  = "http://tempuri.org/";
	private static String URL 	     = "http://service.example/SmartGider.asmx";
	private static String SOAP_ACTION= "http://tempuri.org/";
	private static LayoutInflater inflater=null;	
	/**
	 * Parallel lists filled by GetAllEvents: index i in every list belongs to the i-th event
	 * object of the reply. Being static, they are shared by all adapter instances, and each Events
	 * tap replaces them with new lists.
	 */
	public static ArrayList<String> EventsNames,Event_budget,EventsTypes,EventIds,Event_description,
									Event_currency,Event_start_date,Event_end_date,EventTotalExpense;

	/**
	 * getView indexes this array by position, so it needs at least as many entries as list.
	 */
	private Integer[] imgid=null;
	String UserID;
	List<String> arrayListNames;
	public String eventId,eventname,eventtypes,eventdecs,eventbudget,eventcurrency,eventstartdate,eventenddate,eventtotalexpense;
	
	/**
	 * Keys read from each event object in the reply; the total expense key is "Total_Expense",
	 * without the Event_ prefix.
	 */
	public static   String TAG_EVENT_ID    		  = "Event_id";
	public static   String TAG_EVENT_NAME 		  = "Event_name";
	public static   String TAG_EVENT_TYPE  		  = "Event_type";
	public static   String TAG_EVENT_DESC         = "Event_description";
	public static   String TAG_EVENT_BUDGET       = "Event_budget";
	public static   String TAG_EVENT_CURRENCY     = "Event_currency";
	public static   String TAG_EVENT_STARTDATE    = "Event_start_date";
	public static   String TAG_EVENT_EndDAte      = "Event_end_date";
	public static   String TAG_EVENT_TotalExpense  = "Total_Expense";
	
	SharedPreferences.Editor editor ;
	SharedPreferences pref;

	int SPLASH_TIME_OUT = 1000;
	MainActivity dis    = new MainActivity();
	Fragment fr;
	String displayText;
	Context context;

	/**
	 * animationStates is sized from titles, and the inflater goes into a static field, so the
	 * inflater from the most recently built adapter is the one all instances use.
	 */
	public DisplayGridAdapter(Activity a,ArrayList<String> titles,Integer[] imgid) {
		this.activity       = a;
		this.list           = titles;
		animationStates     = new boolean[list.size()];
		inflater            = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
		this.imgid          = imgid;
	}		
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the title at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}	

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Inflates only when no recycled view is passed in; a recycled view already has the
		// grid_item layout, so the lookups below work either way.
		if(convertView == null){
			vi             = inflater.inflate(R.layout.grid_item, null); 
			if (!animationStates[position]) {
				animationStates[position] = true;
			}

		}

		ImageView image    = (ImageView) vi.findViewById(R.id.imageView1);
		image.setBackgroundResource(imgid[position]);
		image.setTag(imgid[position].toString());
		// The listener is set again on every call because a recycled view may have served another
		// position; the captured final position decides the action.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (position == 0) { // Event
				// The user id is read at tap time, so it reflects what the login screen last
				// stored; it is null if nothing was stored, and that null is what the request
				// carries as User_Id.
				pref            = v.getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE); 
				editor          = pref.edit();
				UserID = pref.getString("UserId_Key",null);
				if (common.isNetworkAvailable(activity)) {
					new GetAllEvents(activity).execute();
				} else {
					new AlertDialog.Builder(activity).setTitle("Internet Not Available")
							.setMessage("Please check your internet connection and try again.")
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();

				}
				}else if (position == 1) { // Charts
					if (common.isNetworkAvailable(activity)) {
						Intent i = new Intent(activity, EventsCharts.class);
						activity.startActivity(i);
						} else {
						new AlertDialog.Builder(activity).setTitle("Internet Not Available")
						.setMessage("Please check your internet connection and try again.")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
								}).show();

						}
					}else if (position == 2) { // Preference
					Intent i = new Intent(activity,Settings_Prefrence.class);
						activity.startActivity(i);
					}else if (position == 3) { // report
						Intent i = new Intent(activity,ReportEventList.class);
						activity.startActivity(i);
					}else if (position == 4) { // about US
						Intent i  = new Intent(activity,About_Us.class);
						activity.startActivity(i);
					}else if (position == 5) { // Exit
						// Closes the activity, then ends the whole process with status 0.
						activity.finish();
						System.exit(0);
					}
				
				}
			});
			// The font is loaded from assets again on every getView call.
			Typeface font = Typeface.createFromAsset(activity.getAssets(),"Raleway-Regular.ttf");
			TextView title = (TextView) vi.findViewById(R.id.emergencytitlenames);
			title.setText(list.get(position).toString());
			title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			title.setTypeface(font);	
			return vi;
		}



		/**
		 * onPreExecute shows the progress dialog on the UI thread, doInBackground makes the SOAP
		 * call and parses the reply, and onPostExecute, back on the UI thread, shows a toast or
		 * starts Main_Expense. Every branch of onPostExecute dismisses the dialog.
		 */
		public class GetAllEvents extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {

			private ProgressDialog Dialog;
			private Context mContext;
			private String Error = null;
			private String Content;
			String serviceReply;
			JSONArray jk;

			public GetAllEvents(Context context) {
				this.mContext = context;
			}

			protected void onPreExecute() {
				Dialog = new ProgressDialog(mContext);
				Dialog.setMessage("Loading..");
				Dialog.show();
			}

			@Override
			protected ArrayList<String> doInBackground(ArrayList<String>... params) {

				// Only the second argument is used, as the web method name.
				displayText = GetAllEvents_Method("totalexpense", "totalexpense");

				// For this marker, EventsNames becomes a one-item list, which onPostExecute turns
				// into the credentials toast.
				if (displayText.equals("Data not found")) {

					EventsNames = new ArrayList<String>();
					EventsNames.add("Data not found");

				} else {
					try {

						if (displayText != null) {

							// All lists are recreated before parsing, so events from an earlier
							// tap do not pile up.
							EventIds              = new ArrayList<String>();
							EventsNames            = new ArrayList<String>();
							EventsTypes            = new ArrayList<String>();							
							Event_description     = new ArrayList<String>();
							Event_budget          = new ArrayList<String>();
							Event_currency        = new ArrayList<String>();
							Event_start_date      = new ArrayList<String>();
							Event_end_date        = new ArrayList<String>();
							EventTotalExpense   = new ArrayList<String>();
							

							// The error text "Error occured" is not JSON, so this constructor
							// throws, the catch below runs, and the lists stay empty.
							JSONArray jsonArray = new JSONArray(displayText);

							if (jsonArray != null) {

								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jsonObject = (JSONObject) jsonArray.get(i);

									// All nine reads happen before any add. If an object lacks a
									// key, getString throws before that row is added, and the nine
									// lists keep equal lengths.
									eventId = jsonObject.getString(TAG_EVENT_ID);
									eventname = jsonObject.getString(TAG_EVENT_NAME);
									eventtypes = jsonObject.getString(TAG_EVENT_TYPE);
									eventdecs = jsonObject.getString(TAG_EVENT_DESC);
									eventbudget = jsonObject.getString(TAG_EVENT_BUDGET);
									eventcurrency = jsonObject.getString(TAG_EVENT_CURRENCY);
									eventstartdate = jsonObject.getString(TAG_EVENT_STARTDATE);
									eventenddate =jsonObject.getString(TAG_EVENT_EndDAte);
									eventtotalexpense =jsonObject.getString(TAG_EVENT_TotalExpense);
								

									EventIds.add(eventId);	
									EventsNames.add(eventname);
									EventsTypes.add(eventtypes);
									Event_description.add(eventdecs);
									Event_budget.add(eventbudget);
									Event_currency.add(eventcurrency);
									Event_start_date.add(eventstartdate);
									Event_end_date.add(eventenddate);
									EventTotalExpense.add(eventtotalexpense);
								}
							}

						}
					} catch (Exception ex) {

						ex.printStackTrace();
					}
				}
				// Returns the names list, which onPostExecute uses to choose its branch.
				return EventsNames;
			}

			@Override
			protected void onPostExecute(ArrayList<String> result) {


				super.onPostExecute(result);
				if (result == null) {

					Toast.makeText(activity, "NO ANY EventS", Toast.LENGTH_LONG).show();
					Dialog.dismiss();

				} else if (result.isEmpty()) {
					// Example: when the SOAP call failed, displayText is "Error occured" and the
					// lists are empty, so this shows "Error occured". A valid empty array "[]"
					// shows "NO ANY EventS".
					Toast.makeText(activity, displayText.equals("Error occured") ? "Error occured" : "NO ANY EventS", Toast.LENGTH_LONG).show();
					Dialog.dismiss();
				} else if (result.get(0).contentEquals("Data not found")) {

					Toast.makeText(activity, "Creditionals Not Match", Toast.LENGTH_LONG).show();
					Dialog.dismiss();

				} else {

						// Every list goes in as a serializable ArrayList extra, and the lists stay
						// index-aligned for Main_Expense.
						Intent i  = new Intent(activity,Main_Expense.class);
						i.putExtra("EventIds", EventIds);
						i.putExtra("EventsNames", EventsNames);
						i.putExtra("EventsTypes", EventsTypes);
						i.putExtra("Event_description", Event_description);
						i.putExtra("Event_budget", Event_budget);
						i.putExtra("Event_currency", Event_currency);
						i.putExtra("Event_start_date", Event_start_date);
						i.putExtra("Event_end_date", Event_end_date);
						i.putExtra("Event_TotalExpense", EventTotalExpense);
						
						activity.startActivity(i);
				
						Dialog.dismiss();
					}

			}


			public String GetAllEvents_Method(String name, String webMethName) {
				String resTxt = null;
				SoapObject request = new SoapObject(NAMESPACE, webMethName);
				request.addProperty("User_Id", UserID);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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

	}
