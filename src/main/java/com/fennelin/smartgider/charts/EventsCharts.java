/*
 * Lists the signed-in user's events and, when one is tapped, fetches that event's expense totals
 * by type and opens Charts with them. onCreate reads the user id from preferences, wires the row
 * click listener and starts GetAllEventsForCharts. That task calls the All_Events_On_User_Id SOAP
 * method, parses the JSON reply into parallel lists and builds the list rows. A tap runs
 * GetChartsValues for the chosen event id and passes two index-paired lists to Charts. The lists
 * and EventID are activity fields written on background threads and read later on the UI thread,
 * so a tap relies on the event list having loaded first.
 */
package com.fennelin.smartgider.charts;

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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fennelin.smartgider.R;
import com.fennelin.tripExpens.CustomLists.UserCharts;
import com.fennelin.tripExpens.CustomLists.UserChartsAdapters;
import com.fennelin.tripExpens.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EventsCharts extends Activity {
	
	private static String NAMESPACE = "http://tempuri.org/"; // namespace used by the webservice
	private static String URL = "http://service.example/SmartGider.asmx"; // webservice address
	/**
	 * Each call appends the web method name to this prefix to form the SOAP action, the same
	 * prefix used as the request namespace.
	 */
	private static String SOAP_ACTION = "http://tempuri.org/";
		
	ListView userList;
	UserChartsAdapters userAdapter;
	EditText edT_search;
	/**
	 * UserID comes from the "UserId_Key" preference and is sent as the "userid" request property.
	 */
	String UserID,u1,u2,u3;
	/**
	 * EventID is set by a row tap before GetChartsValues runs; displayText keeps the raw
	 * event-list reply so onPostExecute can tell an error from an empty list.
	 */
	String EventID,displayText;
	/**
	 * Rows handed to the adapter, appended in GetAllEventsForCharts.onPostExecute.
	 */
	ArrayList<UserCharts> userArray = new ArrayList<UserCharts>();
	/**
	 * These five lists are parallel: index i in each describes the same event, and that index is
	 * also the row position in the list view.
	 */
	ArrayList<String> GetEventsNames;
	ArrayList<String> GetEventsTypes;
	ArrayList<String> GetEvent_budget;
	ArrayList<String> GetEvent_start_date;
	ArrayList<String> GetEventIds;
	
	String Delete_EventId="";
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	Context context;
	/**
	 * Filled by GetChartsValues so that index i of the types list pairs with index i of the
	 * amounts list.
	 */
	ArrayList<String> linklistExpenseTypes,linklistExpenseAmount;
	
	
	// EVENTS JSON TAGS
	 public static String TAG_EVENT_ID = "Event_id";
	 public static String TAG_EVENT_NAME = "Event_name";
	 public static String TAG_EVENT_TYPE = "Event_type";
	 public static String TAG_EVENT_BUDGET = "Event_budget";
	 public static String TAG_EVENT_STARTDATE = "Event_start_date";
	 
	 /**
	  * The first five fields are overwritten on each parse iteration and only hold the values of
	  * the last event read.
	  */
	 public String eventId;
	 public String eventname;
	 public String eventtypes;
	 public String eventbudget;
	 public String eventstartdate;
	 public String eventenddate;
	 public String eventcurrency;
	 public String eventtotalexpense;
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.eventslist_chart_activity);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActionBar().setDisplayShowHomeEnabled(false);
			ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));
			
			
			  pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			  
			  editor = pref.edit();
			 
			  // Yields null when no id has been stored, and that value is then sent to the service
			  // as is.
			  UserID = pref.getString("UserId_Key", null);
			  
			  userList = (ListView)findViewById(R.id.listViewcharts);
			  userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        	    @Override
	        	    public void onItemClick(AdapterView<?> parent, final View view,
	        	        int position, long id) {
	        		// The network is checked before starting the chart request; without a
	        		// connection only an alert is shown and EventID keeps its old value.
	        		if(common.isNetworkAvailable(EventsCharts.this))
					{
	        		// position indexes GetEventIds because rows were added in the same order as
	        		// the parsed events.
	        		EventID = GetEventIds.get(position);
	        		new GetChartsValues(EventsCharts.this).execute();
					}
					else
					{
					 
						// Start an alert dialog
						 AlertDialog.Builder builder = new AlertDialog.Builder(EventsCharts.this);
						 builder.setTitle("Internet Not Available"); 
						 builder.setMessage("Please check your internet connection and try again.");
						 builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
						 {
							 public void onClick(DialogInterface dialog, int which) 
							 {
								  dialog.dismiss();
							} 
						  });
			        	
						 builder.show();
						
				      }
	        		
	        		
	        	    }
	        	});
			  
			  new GetAllEventsForCharts(this).execute();
	        	
	    }
	    
	    /**
	     * Loads the user's events off the UI thread and fills the shared lists; returns the names
	     * list, while onPostExecute reads the other lists through the activity fields.
	     */
	    public class GetAllEventsForCharts extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {

			
			private String Content;
			private String Error = null;
			private ProgressDialog Dialog;
			private Context mContext;
			String serviceReply;
			JSONArray jk;
			
			
			public GetAllEventsForCharts(Context context) {
				mContext = context;
			}
			 @Override
			protected ArrayList<String> doInBackground(ArrayList<String>... params) {
				// Besides JSON, the reply can be the service's "Data not found" or "Error
				// occured", which is set by GetAllEvents_Method when the call throws.
				displayText = GetAllEvents_Method("All_Events_On_User_Id", "All_Events_On_User_Id");
				if (displayText.equals("Data not found")) {
					
					GetEventsNames=new ArrayList<String>();
					// A one-element list holding the marker tells onPostExecute to show the
					// mismatch message instead of rows.
					GetEventsNames.add("Data not found");
				
				} else {
						
					try {
							JSONArray jk;
							if (displayText != null) {
								
								// Lists are recreated on each run so a reload does not append to
								// old results.
								GetEventIds = new ArrayList<String>();
								GetEventsNames = new ArrayList<String>();
								GetEventsTypes=new ArrayList<String>();
								GetEvent_budget=new ArrayList<String>();
								GetEvent_start_date=new ArrayList<String>();
								// An "Error occured" reply is not JSON, so this throws and the
								// outer catch leaves the freshly created names list empty, which
								// onPostExecute reports as "Error occured".
								jk = new JSONArray(displayText);
								
								if (jk != null) {
									
									try {
										
										for (int i = 0; i < jk.length(); i++) {
											
											// All five values are read before any list is added
											// to, so a missing key throws before the adds and the
											// lists stay equal in length; the loop then stops
											// silently and keeps the events read so far.
											JSONObject jso = (JSONObject) jk.get(i);
											 eventId = jso.getString(TAG_EVENT_ID);
											 eventname = jso.getString(TAG_EVENT_NAME); 
											 eventtypes = jso.getString(TAG_EVENT_TYPE);
											 eventbudget = jso.getString(TAG_EVENT_BUDGET);
											 eventstartdate = jso.getString(TAG_EVENT_STARTDATE);
											
											
											GetEventIds.add(eventId);
											GetEventsNames.add(eventname);
											GetEventsTypes.add(eventtypes);
											GetEvent_budget.add(eventbudget);
											GetEvent_start_date.add(eventstartdate);
											
											 
											
										}
										
									} catch (Exception e) {
										
									}
								}
							}
						
					} catch (Exception ex) {
						ex.printStackTrace();
					}
			
					}
				return GetEventsNames;
			}
			
			
			@Override
			protected void onPreExecute() {
				// The dialog is shown on the UI thread before the call and is dismissed in each
				// branch of onPostExecute.
				Dialog = new ProgressDialog(mContext);
				Dialog.setMessage("Loading..");
				Dialog.show();
			}
			
			 @Override
		        protected void onPostExecute(ArrayList<String> result) {
		            super.onPostExecute(result);
		           
		            // Empty means either the reply failed to parse or the service returned an
		            // empty array; displayText decides which message is shown.
		            if (result.isEmpty() ) {
                        Toast.makeText(EventsCharts.this, displayText.equals("Error occured") ? "Error occured" : "NO ANY EventS", Toast.LENGTH_LONG).show();
                         Dialog.dismiss();
		            } else { 
				    	  if(!result.get(0).contentEquals("Data not found")){
				    		   
				    		  // The loop bound comes from GetEventIds; the other lists match its
				    		  // length because of the parse order, and an empty string is passed
				    		  // as the fifth field.
				    		  for(int i=0; i<GetEventIds.size();i++)
				    		  userArray.add(new UserCharts(GetEventIds.get(i).toString(),GetEventsNames.get(i).toString(),GetEvent_budget.get(i).toString(),GetEvent_start_date.get(i).toString(),"",GetEventsTypes.get(i).toString()));
				    		    		  
				    		                    	
				          userAdapter = new  UserChartsAdapters(EventsCharts.this,
				                    R.layout.eventlist_charts_row, userArray);
				           userList = (ListView) findViewById(R.id.listViewcharts);
				            userList.setItemsCanFocus(false);
				            userList.setAdapter(userAdapter);
				            userList.refreshDrawableState();
				            userAdapter.notifyDataSetChanged();
				            
				            Toast.makeText(getApplicationContext(), "List Updated", Toast.LENGTH_LONG).show();
				            Dialog.dismiss();
				    	  }else{
				    		  Toast.makeText(EventsCharts.this, "Creditionals Not Match", Toast.LENGTH_LONG).show();
				    		  Dialog.dismiss();
				    	  }
		            }
		        }
			 
			 
			 /**
			  * Sends a SOAP 1.1 request carrying the user id and returns the primitive response as
			  * a string, or "Error occured" on any exception.
			  */
			 public String GetAllEvents_Method(String name, String webMethName) {

					// call for Webservice.
					String resTxt = null;
					SoapObject request = new SoapObject(NAMESPACE, webMethName);
					request.addProperty("userid", UserID);
					
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// The dotNet flag makes ksoap2 format the request the way ASP.NET web services
					// expect.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
					try {
						androidHttpTransport.call(SOAP_ACTION + webMethName,envelope);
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
	    
	    
// GET CHARTS VALUES
	    
	    public class GetChartsValues extends AsyncTask<String, Context, String> {
		    private String Content;
			private String Error = null;
			/**
			 * These constants shadow the outer class fields with the same values.
			 */
			private final String NAMESPACE = "http://tempuri.org/";
			private final String URL = "http://service.example/SmartGider.asmx";
			private final String SOAP_ACTION = "http://tempuri.org/";
			private final String METHOD_NAME = "Charts_Expense_Events";
			ArrayList<String> menucategorylistid,menucategorylistname;
			
			
			private Context mContext;
			JSONArray jk;
			int error = 0;
		    
		  public GetChartsValues(Context context) {
				mContext = context;
			}
			
		  /**
		   * Returns "Success", "No Record Found" or "Error occured", and onPostExecute branches on
		   * exactly these strings.
		   */
		  @Override
			protected String doInBackground(String... urls) {
				
			  String displayText;
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("Event_Id", EventID);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				try {
					androidHttpTransport.call(SOAP_ACTION + METHOD_NAME, envelope);
					SoapObject response = (SoapObject) envelope.bodyIn;
					String  result;
					// The result is read from the body's "Charts_Expense_EventsResult" property
					// rather than through getResponse.
					SoapPrimitive totals = (SoapPrimitive) response.getProperty("Charts_Expense_EventsResult");
					 String Check = totals.toString();
					
					if(Check.equals("No Record Found"))
					{
						result = "No Record Found";
										 
					}
					else{
						//convert object into string format
					JSONArray totalsArray =new JSONArray(totals.toString());
					
					//declare arraylist
					HashMap<String, String> totalsByType=new HashMap<String, String>();
					
					//run for loop for get all values from respose string
					for(int i=0;i<totalsArray.length();i++){
					
						//get each json object from array			
					 JSONObject totalObject = totalsArray.getJSONObject(i);
					 // Rows are keyed by expense type, so a repeated type replaces the earlier
					 // amount rather than adding to it: [{Food,10},{Food,5}] gives Food=5.
					 totalsByType.put(totalObject.getString("Expense_Type"), totalObject.getString("Total_amount"));
					}
					
					 // HashMap order is unspecified, but each key and its value are appended in
					 // the same step, so both lists keep the same index pairing.
					 linklistExpenseTypes=new ArrayList<String>();
					 linklistExpenseAmount=new ArrayList<String>();
					//Iterate over all the keys of the map
					Iterator<String> itr = totalsByType.keySet().iterator();
					while (itr.hasNext()) {
					String key = itr.next();
					String value = totalsByType.get(key);
					
					//get expense type in string
					linklistExpenseTypes.add(key);
					//get expense amount in string
					 linklistExpenseAmount.add(value);
					}
					result = "Success";
			}
					
				// On success the method returns here; only the exception path reaches the later
				// return with "Error occured".
				return result;
				
					
				} catch (Exception e) {
					e.printStackTrace();
					displayText = "Error occured";
				}
				return displayText;
				
			}

		  @Override
			protected void onPreExecute() {
				
			}
		  
		  @Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				
				// Only the two failure strings get a toast; any other value, which can only be
				// "Success", opens the chart screen.
				if(result.equals("No Record Found"))
				{
					Toast.makeText(getApplicationContext(), "No Expense In This Event", Toast.LENGTH_LONG).show();
				}else if(result.equals("Error occured"))
				{
					Toast.makeText(getApplicationContext(), "Error occured", Toast.LENGTH_LONG).show();
				}else
				{
					Intent i = new Intent(EventsCharts.this,Charts.class);
					// Both lists are String ArrayLists, which are serializable, so Charts can read
					// them back under these two keys.
					i.putExtra("ExpenseType", linklistExpenseTypes);
					i.putExtra("ExpenseAmount", linklistExpenseAmount);
					startActivity(i);
					
				}
			}
	    	
	    }


}
