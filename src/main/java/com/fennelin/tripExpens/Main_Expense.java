/*
 * Lists the signed-in user's trip events and lets them search, open, delete and reload those
 * events, talking to a SOAP web service in background tasks. At start the list is built from nine
 * parallel string lists passed in the launching Intent. Reloads go through RefreshAllEvents, which
 * fetches JSON for the user id read from shared preferences and refills those same lists on a
 * worker thread. onPostExecute then turns them into User rows and installs a new adapter. A delete
 * stores the chosen id in Delete_EventId, runs DeleteEvents_ById and, if the reply is not an
 * error, starts a reload.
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
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.smartgider.R;
import com.fennelin.tripExpens.CustomLists.User;
import com.fennelin.tripExpens.CustomLists.UserCustomAdapter;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Main_Expense extends Activity
{
	/**
	 * SOAP settings shared by both web calls; the action sent is SOAP_ACTION followed by the web
	 * method name.
	 */
	private static String NAMESPACE = "http://tempuri.org/";
	private static String URL = "http://service.example/SmartGider.asmx";
	private static String SOAP_ACTION = "http://tempuri.org/";
	
	
	/**
	 * Nine parallel lists, one per event field, where index i of every list describes the same
	 * event; rows are built by reading all nine at the same index, so they must stay the same
	 * length.
	 */
	private ArrayList<String> GetEventsNames;
	private ArrayList<String> GetEventsTypes;
	private ArrayList<String> GetEventIds;
	private ArrayList<String> GetEvent_description;
	private ArrayList<String> GetEvent_budget;
	private ArrayList<String> GetEvent_currency;
	private ArrayList<String> GetEvent_start_date;
	private ArrayList<String> GetEvent_end_date;
	private ArrayList<String> GetEvent_totalexpense;
	
	
	/**
	 * JSON keys read from each event object in the service reply.
	 */
	public static String TAG_EVENT_ID="Event_id";
	public static String TAG_EVENT_NAME="Event_name";
	public static String TAG_EVENT_TYPE="Event_type";
	public static String TAG_EVENT_DESC="Event_description";
	public static String TAG_EVENT_BUDGET="Event_budget";
	public static String TAG_EVENT_CURRENCY="Event_currency";
	public static String TAG_EVENT_STARTDATE="Event_start_date";
	public static String TAG_EVENT_EndDAte="Event_end_date";
	public static String TAG_EVENT_TotalExpense="Total_Expense";

	
	/**
	 * Hold the fields of the event currently being parsed; they are copied into the parallel lists
	 * only after all nine have been read.
	 */
	public String eventId ;
	public String eventname ;
	public String eventtypes ;
	public String eventdecs;
	public String eventbudget ;
	public String eventcurrency;
	public String eventstartdate;
	public String eventenddate;
	public String eventtotalexpense;
	
	ImageButton ImgFlaotBtn;
	Context context;
	
		//variable for Shared Preferenced
	  SharedPreferences pref;
	  SharedPreferences.Editor editor;
	  
	  
	  /**
	   * User id sent as the User_Id property of the event query; it is null if the preference was
	   * never stored.
	   */
	  String UserID;
	  String USERNAME;
	  String u1;
	  String u2;
	  String u3;
	  
	//SearchView
	  EditText edT_search;
	  
	// Events shown in the list
	ArrayList<User> userArray = new ArrayList<User>();
	//Event List Adapter
	UserCustomAdapter userAdapter;
	//List View
	ListView userList;
	/**
	 * Id of the event picked for deletion; it must be set before DeleteEvents_ById runs, because
	 * Delete_Events_Method reads it from here rather than from a parameter.
	 */
	String Delete_EventId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_expense);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getActionBar().setDisplayShowHomeEnabled(false);
		//action Bar
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));
		
		// Same preferences file and keys that supply the user id and name shown in the header.
		pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = pref.edit();
		
		
		UserID = pref.getString("UserId_Key", null);
		
		USERNAME = pref.getString("UserId_Key_NAME", null);
		//Show User Name
		TextView tvUserName=(TextView)findViewById(R.id.NameUser);
		tvUserName.setText("Employee : "+USERNAME);
		
		
				GetEventIds=new ArrayList<String>();
				GetEventsNames=new ArrayList<String>();
				GetEventsTypes=new ArrayList<String>();
				GetEvent_description=new ArrayList<String>();
				GetEvent_budget=new ArrayList<String>();
				GetEvent_currency=new ArrayList<String>();
				GetEvent_start_date=new ArrayList<String>();
				GetEvent_end_date=new ArrayList<String>();
				
			// The launching Intent must carry all nine lists; getStringArrayListExtra returns null
			// for a missing key, and the loop below would then fail.
			GetEventIds =getIntent().getStringArrayListExtra("EventIds");
	    	GetEventsNames = getIntent().getStringArrayListExtra("EventsNames");
	    	GetEventsTypes=getIntent().getStringArrayListExtra("EventsTypes");
	    	GetEvent_description=getIntent().getStringArrayListExtra("Event_description");
	    	GetEvent_budget=getIntent().getStringArrayListExtra("Event_budget");
	    	GetEvent_currency=getIntent().getStringArrayListExtra("Event_currency");
	    	GetEvent_start_date=getIntent().getStringArrayListExtra("Event_start_date");
	    	GetEvent_end_date=getIntent().getStringArrayListExtra("Event_end_date");
	    	GetEvent_totalexpense=getIntent().getStringArrayListExtra("Event_TotalExpense");
	    	
	
	        	// Builds one User per event id, reading index i from every list, so each list must
	        	// have at least as many entries as GetEventIds.
	        	for (int i=0; i<GetEventIds.size(); i++) 
	        	{
	        	
	        	
	        	userArray.add(new User(GetEventsNames.get(i).toString(),GetEvent_start_date.get(i).toString(), GetEvent_budget.get(i).toString(), GetEventIds.get(i).toString(), GetEventsTypes.get(i).toString(), GetEvent_description.get(i).toString(),GetEvent_currency.get(i).toString(),GetEvent_end_date.get(i).toString(),GetEvent_totalexpense.get(i).toString()));
	        	}


	// Locate the search EditText in main_expense.xml
				edT_search = (EditText) findViewById(R.id.SearchesEd);
				edT_search.setHintTextColor(Color.WHITE);
				
				// The adapter is built over userArray, so later searches and reloads act on this
				// same row collection.
				userAdapter = new UserCustomAdapter(this,R.layout.main_expense_row,userArray);
				userList= (ListView)findViewById(R.id.listView);
				//to disable clickable from custome adapter when item is tapped
				userList.setItemsCanFocus(false);
				userList.setAdapter(userAdapter);
				
				//list View long Click Listener
				userList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
				{


					// Long-pressing a row asks for confirmation before deleting; pos is final so
					// the dialog callback can still read it after this method returns.
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,	View view, final int pos, long id) {
						Log.v("long clicked","pos: " + pos);
						
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Main_Expense.this);

						// set title
						alertDialogBuilder.setTitle("Smart Gider");

						// set dialog message
						alertDialogBuilder.setMessage("Do You Want To Delete Event..").setCancelable(true).setPositiveButton("Conform",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
								// if this button is clicked, delete the selected event
								String idss=userAdapter.getItem(pos).getEventIds();
								// Stores the id in the shared field that Delete_Events_Method
								// sends to the service, then starts the background delete.
								Delete_EventId=idss;
								Toast.makeText(Main_Expense.this, "List View Clicked:"+idss, Toast.LENGTH_LONG).show();
								DeleteEvents_ById del=new DeleteEvents_ById(Main_Expense.this);
								del.execute();
								
								
								
							}
						  })
						 .setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
								// if this button is clicked, just close the listitemLongClicked dialog box and do nothing
								dialog.dismiss();
							}
						});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();
						
						
						
						// Returning true consumes the long press, so the ordinary item click does
						// not also open the event.
						return true;
					}
	               
	            });
	            
	            
	            edT_search.addTextChangedListener(new TextWatcher()
	            {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) 
					{
						// When user changed the Text
										
						String text = edT_search.getText().toString().toLowerCase(Locale.getDefault());
						// The query is lower-cased with the default locale before being handed to
						// the adapter's filter on every keystroke; for example, typing "Goa"
						// filters with "goa".
						userAdapter.filter(text);
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) 
					{
						
					}
					
					@Override
					public void afterTextChanged(Editable s) 
					{
						
					}
					
				});
	            
	          //ListView on item click listener

	    		userList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	        	{

					

					// Opens the tapped event's expense screen, passing its id and name, but only
					// when the network check passes; otherwise it shows a dialog and stays here.
					@Override
					public void onItemClick(AdapterView<?> parent, final View v,
							int position, long id) 
					{
						if (common.isNetworkAvailable(Main_Expense.this)) 
						{
							Intent i=new Intent(Main_Expense.this,Main_Event_Expense.class);
							i.putExtra("EventId",userAdapter.getItem(position).getEventIds());
							i.putExtra("EventName",userAdapter.getItem(position).getName());
							startActivity(i);
						} 
						else 
						{
							new AlertDialog.Builder(Main_Expense.this)
							.setTitle("Internet Not Available")
							.setMessage("Please check your internet connection and try again.")
							.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog,int which) 
								{
									dialog.dismiss();
								}
							}).show();
						}
						
	        			
					}
	
	        	});		
	          //Intent to Next Activity
	            
	          ImgFlaotBtn=(ImageButton)findViewById(R.id.imageButtonFloat);
	          ImgFlaotBtn.setOnClickListener(new View.OnClickListener() 
	          {
	  			
	  			@Override
	  			public void onClick(View v) 
	  			{
	  				Intent i=new Intent(Main_Expense.this,DashBoard.class);
	  				startActivity(i);
	  			}
	  		});
	}
	
  	//Handling screen Orientation
	  @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        // Android calls this instead of recreating the activity only for the changes the
	        // manifest declares as handled; the rows are then emptied and fetched again from the
	        // service.
	        super.onConfigurationChanged(newConfig);
	        
	            //To Cleare All Old List
	        userAdapter.clear();
			GetEventIds.clear();
			GetEventsNames.clear();
			GetEventsTypes.clear();
			GetEvent_description.clear();
			GetEvent_budget.clear();
			GetEvent_currency.clear();
			GetEvent_start_date.clear();
			GetEvent_end_date.clear();
			
			
			// The parameter list is empty; RefreshAllEvents ignores its arguments and uses UserID
			// instead.
			ArrayList<String>Params=new ArrayList<String>();
			RefreshAllEvents Getevent=new RefreshAllEvents(this);
			Getevent.execute(Params);
	    }
	  
		@Override
		public boolean onCreateOptionsMenu(Menu menu) 
		{
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main_expense_menu, menu);
			return super.onCreateOptionsMenu(menu);
		
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
		
			// Handle action bar item clicks here. The action bar will
			// automatically handle clicks on the Home/Up button, so long
			// as you specify a parent activity in AndroidManifest.xml.
			switch (item.getItemId()) 
			{
				case R.id.action_settings:
					Intent i=new Intent(Main_Expense.this,Settings_Prefrence.class);
					startActivity(i);
					return true;
					
				case R.id.action_AddNew:
					return true;
					
				// Reload: with no adapter yet it just fetches, otherwise it first empties the
				// adapter and all nine lists so the fetched rows replace the old ones.
				case R.id.action_refresh:
					//To Cleare All DATA
					
					if(userAdapter==null)
					{
						ArrayList<String>Params=new ArrayList<String>();
						RefreshAllEvents Getevent=new RefreshAllEvents(this);
						Getevent.execute(Params);
						
					}else
					{
							//To Cleare All Old List
						userAdapter.clear();
						GetEventIds.clear();
						GetEventsNames.clear();
						GetEventsTypes.clear();
						GetEvent_description.clear();
						GetEvent_budget.clear();
						GetEvent_currency.clear();
						GetEvent_start_date.clear();
						GetEvent_end_date.clear();
						GetEvent_totalexpense.clear();
		
						ArrayList<String>Params=new ArrayList<String>();
						RefreshAllEvents Getevent=new RefreshAllEvents(Main_Expense.this);
						Getevent.execute(Params);
						
					}
					return true;

				
				default:
					return super.onOptionsItemSelected(item);
			}
		
		}
	   
  	 
	
    
    
  /**
   * Last service reply, written by whichever background task ran most recently and read by
   * RefreshAllEvents.onPostExecute to choose its message.
   */
  String displayText;
	/**
	 * Fetches the user's events off the UI thread and rebuilds the list. doInBackground refills
	 * the activity's parallel lists and returns GetEventsNames, whose size and first entry tell
	 * onPostExecute whether to show rows or a message.
	 */
	public class RefreshAllEvents extends AsyncTask<ArrayList<String>, Void, ArrayList<String>>
	{
		private Context mContext;
		private String Content;
		private String Error = null;
		private ProgressDialog Dialog;
		JSONArray jk;
		String serviceReply;
		
		public RefreshAllEvents(Context context)
		{
			mContext = context;
		}
	
			
		
		
	 @Override
		protected ArrayList<String> doInBackground(ArrayList<String>... params)
		{
			// The first argument is not used by the method; "totalexpense" is the web method
			// called.
			displayText=GetAllEvents_Method("totalexpense", "totalexpense");
			
			// A "Data not found" reply replaces only the names list, with a single marker entry
			// that onPostExecute checks for; the other lists keep their old contents.
			if(displayText.equals("Data not found"))
			{
				GetEventsNames=new ArrayList<String>();
				GetEventsNames.add("Data not found");
				
			}else{ 
			
			// to show data
				try 
			{
		    	if(null!=displayText)
		    	{
		    		// Fresh lists are assigned before parsing, so if the reply is not JSON (for
		    		// example "Error occured") the JSONArray constructor throws, the outer catch
		    		// runs, and an empty names list is returned, which shows the error toast.
		    		GetEventIds=new ArrayList<String>();
		    		GetEventsNames=new ArrayList<String>();
		    		GetEventsTypes=new ArrayList<String>();
		    		GetEvent_description=new ArrayList<String>();
		    		GetEvent_budget=new ArrayList<String>();
		    		GetEvent_currency=new ArrayList<String>();
		    		GetEvent_start_date=new ArrayList<String>();
		    		GetEvent_end_date=new ArrayList<String>();
		    		GetEvent_totalexpense=new ArrayList<String>();
				
		    		JSONArray	jsonArray = new JSONArray(displayText);
	   			 	if (null != jsonArray) 
	   			 	{
	   			 		// a malformed entry silently stops parsing, keeping the events read so far
	   			 		try
	   			 		{
	   			 		for (int i = 0; i < jsonArray.length(); i++) 
	   			 		{
	   			 			
	   			 			// Every entry must be a JSON object with all nine keys; getString
	   			 			// throws on a missing key, which ends the loop through the inner
	   			 			// catch.
	   			 			JSONObject obj = (JSONObject) jsonArray.get(i);
	   			 			
	   			 		 	eventId= obj.getString(TAG_EVENT_ID);
	   			 			eventname= obj.getString(TAG_EVENT_NAME);
	   			 			eventtypes=obj.getString(TAG_EVENT_TYPE);
	   			 			eventdecs=obj.getString(TAG_EVENT_DESC);
	   			 			eventbudget=obj.getString(TAG_EVENT_BUDGET);
	   			 			eventcurrency=obj.getString(TAG_EVENT_CURRENCY);
	   			 			eventstartdate=obj.getString(TAG_EVENT_STARTDATE);
	   			 			eventenddate=obj.getString(TAG_EVENT_EndDAte);
	   			 			eventtotalexpense=obj.getString(TAG_EVENT_TotalExpense);
	   			 			
	   			 			// Adds happen only after all nine reads succeed, so a bad entry adds
	   			 			// nothing and the lists stay aligned: with three entries where the
	   			 			// second lacks Total_Expense, each list ends with exactly one event.
	   			 			GetEventIds.add(eventId);
	   			 			GetEventsNames.add(eventname);
	   			 			GetEventsTypes.add(eventtypes);
	   			 			GetEvent_description.add(eventdecs);
	   			 			GetEvent_budget.add(eventbudget);
	   			 			GetEvent_currency.add(eventcurrency);
	   			 			GetEvent_start_date.add(eventstartdate);
	   			 			GetEvent_end_date.add(eventenddate);
	   			 			GetEvent_totalexpense.add(eventtotalexpense);
	   			 		
	   			 		}
	   			 		}
	   			 		catch (Exception e)
	   			 		{
	   			 		}
	   			 		
	   			 	
		    	}	
		    	}
	
			}catch(Exception ex)
		  {
			ex.printStackTrace();
	      }

		}
	 
			// Returning the names list lets onPostExecute tell an empty result, the "Data not
			// found" marker and real data apart.
			return GetEventsNames;
		}



		@Override
		protected void onPreExecute()
		{
			// The progress dialog is shown on the UI thread before the fetch and is dismissed in
			// every branch of onPostExecute.
			Dialog = new ProgressDialog(mContext);
			Dialog.setMessage("Loading..");
			Dialog.show();   
		}



		@Override
		protected void onPostExecute(ArrayList<String> result) 
		{
			super.onPostExecute(result);
			// An empty result means parsing failed or found no events; displayText decides whether
			// the toast reports an error or no events.
			if(result.isEmpty())
			{
				
				Toast.makeText(Main_Expense.this, displayText.equals("Error occured") ? "Error occured" : "NO ANY EventS", Toast.LENGTH_LONG).show();
				Dialog.dismiss(); 
			}else
			{	
			
				// Any result whose first entry is not the marker is treated as real data and
				// turned into rows.
				if(!result.get(0).contentEquals("Data not found"))
				{				
				
					// Rows are appended to userArray and a new adapter is set on the list, so this
					// depends on the callers having emptied the adapter and lists first.
					for (int i=0; i<GetEventIds.size(); i++) 
		        	{
					
		        		userArray.add(new User(GetEventsNames.get(i).toString(),GetEvent_start_date.get(i).toString(), GetEvent_budget.get(i).toString(), GetEventIds.get(i).toString(), GetEventsTypes.get(i).toString(), GetEvent_description.get(i).toString(),GetEvent_currency.get(i).toString(),GetEvent_end_date.get(i).toString(),GetEvent_totalexpense.get(i).toString()));
		        		
		        	}
					 userAdapter = new UserCustomAdapter(Main_Expense.this,R.layout.main_expense_row,userArray);
						userList= (ListView)findViewById(R.id.listView);
						//to disable clickable from custome adapter when item is tapped
						userList.setItemsCanFocus(false);
						userList.setAdapter(userAdapter);
						
						userList.refreshDrawableState();
						userAdapter.notifyDataSetChanged();
					
					
					Toast.makeText(getApplicationContext(), "List Updated", Toast.LENGTH_LONG).show();
					 Dialog.dismiss(); 
				}
				else
				{
					
					// The marker case shows a message and leaves the list as it is.
					Toast.makeText(Main_Expense.this, "Creditionals Not Match", Toast.LENGTH_LONG).show();
					Dialog.dismiss(); 
				
				}
				
				
				
				
			  }
			  
			
		}

		/**
		 * Sends a SOAP 1.1 request with the user id and returns the reply as text, or the "Error
		 * occured" sentinel if the call, the fault handling or the cast to a primitive reply
		 * fails.
		 */
		public String GetAllEvents_Method(String name, String webMethName)
	    {
	        String resTxt = null;
	 
	        SoapObject request = new SoapObject(NAMESPACE, webMethName);

	        request.addProperty("User_Id", UserID);
	       
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                SoapEnvelope.VER11);
	        // The ksoap2 dotNet flag makes the envelope use the encoding that .NET ASMX services
	        // expect.
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

	        
		        try 
		        {
		            // Runs synchronously on the calling thread, so it must only be called from
		            // doInBackground.
		            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
		            
		            SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
		            resTxt = response.toString();
		            
		        }
		        catch (Exception e) 
		        {
		        	e.printStackTrace();
		        	// This exact text is what onPostExecute compares against, so changing it here
		        	// also changes the toast choice.
		        	resTxt = "Error occured";
		        }
	           

	        return resTxt;
	        
	    }
		
	
	}

//Async task class to delete an event

	
		
		public class DeleteEvents_ById extends AsyncTask<String, Void, String>
		{
			private Context mContext;
			private String Content;
			private String Error = null;
			private ProgressDialog Dialog;
			JSONArray jk;
			String serviceReply;
			/**
			 * Calls the delete web method for Delete_EventId and, on success, reloads the list;
			 * the context is used for the progress dialog.
			 */
			public DeleteEvents_ById(Context context)
			{
				mContext = context;
			}
			
			@Override
			protected String doInBackground(String... params)
			{
				// The reply goes into the shared displayText field as well as into serviceReply.
				displayText=Delete_Events_Method("Delete_Events ", "Delete_Events ");
				
				if(displayText.contains("No Record Found")) // no events found to Delete
				{
					serviceReply=displayText;
				}else
				{
				
					try 
					{
						// Both branches store the raw reply unchanged, so onPostExecute sees
						// exactly what the service or the error sentinel returned.
						serviceReply=displayText;
					} 
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				return serviceReply;
				
			}
			@Override
			protected void onPreExecute()
			{
				Dialog = new ProgressDialog(mContext);
				Dialog.setMessage("Loading..");
				Dialog.show();   
			}
			@Override
			protected void onPostExecute(String result)
			{
				super.onPostExecute(result);
				
				
				// Replies are checked in order: a number-format message, then the error sentinel
				// or "No Record Found", which is shown as is; anything else counts as success.
				if(serviceReply.contains("Input string was not in a correct format."))
				{
					Toast.makeText(getApplicationContext(), "Enter Events Details", Toast.LENGTH_LONG).show();
					Dialog.dismiss();
				}else if(serviceReply.equals("Error occured") || serviceReply.contains("No Record Found"))
				{
					Toast.makeText(getApplicationContext(), serviceReply, Toast.LENGTH_LONG).show();
					Dialog.dismiss();
				}else
				{
					Toast.makeText(getApplicationContext(), "Event Updated", Toast.LENGTH_LONG).show();
					
					//Refresh Call after Deleting 
				    userAdapter.clear();
					// The adapter and all nine lists are emptied before the reload, because
					// RefreshAllEvents appends fetched rows to userArray.
					GetEventIds.clear();
					GetEventsNames.clear();
					GetEventsTypes.clear();
					GetEvent_description.clear();
					GetEvent_budget.clear();
					GetEvent_currency.clear();
					GetEvent_start_date.clear();
					GetEvent_end_date.clear();
					GetEvent_totalexpense.clear();
					
					
					ArrayList<String>Params=new ArrayList<String>();
					RefreshAllEvents Getevent=new RefreshAllEvents(Main_Expense.this);
					Getevent.execute(Params);
						// This task's dialog closes after the reload starts, and the reload shows
						// its own progress dialog.
						Dialog.dismiss();
					
							
				}	
			}
		}
				
		/**
		 * Same request setup as GetAllEvents_Method, but sends the stored event id as the EventId
		 * property and returns the reply text or "Error occured".
		 */
		public String Delete_Events_Method(String name, String webMethName)
	    {
	        String resTxt = null;
	       				
	        SoapObject request = new SoapObject(NAMESPACE, webMethName);
	        
	        request.addProperty("EventId", Delete_EventId);
	        
	       
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                SoapEnvelope.VER11);
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

	        try 
	        {
	            androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
	            
	            SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
	            resTxt = response.toString();
	          
	            
	        }
	        catch (Exception e) 
	        {
	        	e.printStackTrace();
	        	resTxt = "Error occured";
	        }
	           
	        
	        return resTxt;
	        
	    }
	
}
