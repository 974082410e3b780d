/*
 * Provides a form for creating or editing a trip event and sends it to a SOAP web service. The
 * form starts in add mode, or in edit mode when the launching intent carries extras, which
 * pre-fill the fields and enable Update instead of Save. Date fields open picker dialogs, and the
 * map button returns a distance into the distance field through onActivityResult. Save or Update
 * starts an AsyncTask that calls the matching *_Method in the background. onPostExecute sorts the
 * service reply into a toast, and on success closes the activity.
 */
package com.fennelin.tripExpens;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.smartgider.R;
import com.fennelin.tripExpens.CustomLists.User;

import java.util.Calendar;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DashBoard extends Activity {

	public static String TAG_USER_ID="User_id";
	
	Context context;
	
	public static String USER_ID= null;
	ImageButton imageButtonMap;
	Switch sw1_RoundTrip;
	ImageButton imgTv;
	TextView tv1;
	TextView tv2;
	Spinner SpinnerTravelType;
	
	EditText etTravel;
	EditText DistanceKmED;
	EditText BudgetEdit;
	EditText DescEdit;
	EditText StartDateEdit;
	EditText EndDateEdit;
	
	Spinner SpinnerBudget;
	
	
	
	/**
	 * Copies of the form text, written by the Save and Update click handlers before a task starts;
	 * UpdateEvents_Method sends these copies, while AddEvents_Method reads the views again itself.
	 */
	String EventName="";
	String EventType="";
	
	String EventDistance="";
	
	String EventDescription="";
	String EventBudget="";
	
	String EventStartDate="";
	String EventEndDate="";
	Button btn_result;
	Button btnUpdate,btnSave;
	Button btnClose;
	EditText	budget,dates;
	 private Calendar cal;
	 private int day;
	 private int month;
	 private int year;
	 User usr;
	 /**
	  * Both preference handles open the same private "MyPrefs" file; the user id and map totals
	  * are read from it once in onCreate.
	  */
	 SharedPreferences prefs;
	 SharedPreferences.Editor editor;
	 SharedPreferences pref;
		String UserID;
		String TotalDistance;
		String TotalTime;
		/**
		 * Holds the raw reply of the latest service call, shared by both tasks' doInBackground.
		 */
		String displayText;
		
		/**
		 * Event id passed in the "idss" extra in edit mode; stays null in add mode and is sent
		 * only by the update request.
		 */
		String EventIds;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dashboard);
	 getWindow().setFlags(
             WindowManager.LayoutParams.FLAG_FULLSCREEN,
             WindowManager.LayoutParams.FLAG_FULLSCREEN);
	 getActionBar().setDisplayShowHomeEnabled(false);
	
	 ActionBar bar = getActionBar();


     // setting the color
     bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));
	cal = Calendar.getInstance();
    day = cal.get(Calendar.DAY_OF_MONTH);
    month = cal.get(Calendar.MONTH);
    year = cal.get(Calendar.YEAR);
	StartDateEdit =(EditText) findViewById(R.id.StartDateEdit);
	EndDateEdit =(EditText) findViewById(R.id.EndDateEdit);
	
	Calendar c = Calendar.getInstance();
	// year, month and day start at today and seed both date pickers; the picker listeners
	// overwrite them with the last chosen date.
	year  = c.get(Calendar.YEAR);
    month = c.get(Calendar.MONTH);
    day = c.get(Calendar.DAY_OF_MONTH);
    
    // Clicking a date field opens the managed dialog with that id, which onCreateDialog builds.
    StartDateEdit.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showDialog(DATE_PICKER_ID);
		}
	});
    
    EndDateEdit.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showDialog(DATE_PICKER_ID2);
		}
	});
    
	btnUpdate=(Button) findViewById(R.id.btnUpdate);
	btnSave=(Button) findViewById(R.id.btnSave);
	btnClose=(Button) findViewById(R.id.btnClose);
	sw1_RoundTrip=(Switch) findViewById(R.id.sw1);
	
	etTravel=(EditText) findViewById(R.id.etTravel);
	DistanceKmED=(EditText) findViewById(R.id.DistanceKmED);
	BudgetEdit=(EditText) findViewById(R.id.BudgetEdit);
	DescEdit=(EditText) findViewById(R.id.DescEdit);
	StartDateEdit=(EditText) findViewById(R.id.StartDateEdit);
	EndDateEdit=(EditText) findViewById(R.id.EndDateEdit);
	SpinnerTravelType=(Spinner) findViewById(R.id.SpinnerTravelType);
	SpinnerBudget=(Spinner) findViewById(R.id.SpinnerBudget);
	prefs = getSharedPreferences("MyPrefs",
			MODE_PRIVATE);
	// Map totals default to "0" when the map screen has never stored them.
	TotalDistance= prefs.getString("MapDistance", "0");
	TotalTime= prefs.getString("MapTime", "0");
	
	pref = getSharedPreferences("MyPrefs",
			MODE_PRIVATE);
	editor = pref.edit();
	// User id sent with every request as user_id; null default when no id has been stored.
	UserID = pref.getString("UserId_Key", null);
	 // Add mode by default: Update is disabled and shows no label until extras switch the form to
	 // edit mode.
	 btnUpdate.setEnabled(false);
	 btnUpdate.setText("");
   
	Bundle extras = getIntent().getExtras(); 

    // Any extras at all switch to edit mode; keys missing from the bundle fall back to empty
    // strings.
    if(extras != null)
    {

    	btnSave.setEnabled(false);
    	btnUpdate.setEnabled(true);
    	btnUpdate.setText("Update");
  	
    	String travel=extras.getString("Travel", "");
    	 String budgetAmount=extras.getString("budget", "");
    	 String startDate=extras.getString("startDate", "");
    	 String travelType=extras.getString("typess", "");
    	 String description=extras.getString("desc", "");
    	 String currency=extras.getString("currency", "");
    	 String endDate=extras.getString("enddate", "");
    	 
    	 EventIds=extras.getString("idss", "");
    	
    	 etTravel.setText(travel);
    	 StartDateEdit.setText(startDate);
    	 BudgetEdit.setText(budgetAmount);
    	 DescEdit.setText(description);
    	 EndDateEdit.setText(endDate);
    	 // Spinners are positioned by looking up the passed text among the adapter's items, so the
    	 // extra must match an item exactly.
    	 SpinnerTravelType.setSelection(((ArrayAdapter) SpinnerTravelType.getAdapter()).getPosition(travelType));
    	 SpinnerBudget.setSelection(((ArrayAdapter) SpinnerBudget.getAdapter()).getPosition(currency));
    }
	
	
	btnClose.setOnClickListener(
            new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
	
	// Copies the form into the Event fields and starts UpdateEvents without the empty-field checks
	// that Save applies.
	btnUpdate.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			EventName=etTravel.getText().toString();
			EventDistance=DistanceKmED.getText().toString();
			EventDescription=DescEdit.getText().toString();
			EventBudget=BudgetEdit.getText().toString();
			EventStartDate=StartDateEdit.getText().toString();
			EventEndDate=EndDateEdit.getText().toString();
			new UpdateEvents(DashBoard.this).execute();

		}
	});
	
	
	btnSave.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			EventName=etTravel.getText().toString();
			EventDistance=DistanceKmED.getText().toString();
			EventDescription=DescEdit.getText().toString();
			EventBudget=BudgetEdit.getText().toString();
			EventStartDate=StartDateEdit.getText().toString();
			EventEndDate=EndDateEdit.getText().toString();
			// Fields are checked in order name, budget, start date, end date; only the first empty
			// one gets an error and focus, and no request is sent.
			if (EventName.equals("")) {
				etTravel.setError("Please Enter Expense Amount");
				etTravel.requestFocus();
			} else if (EventBudget.equals("")) {
				BudgetEdit.setError("Please Enter Expense Amount");
				BudgetEdit.requestFocus();
			} else if (EventStartDate.equals("")) {
				StartDateEdit.setError("Please Enter Expense Amount");
				StartDateEdit.requestFocus();
			} else if (EventEndDate.equals("")) {
				EndDateEdit.setError("Please Enter Expense Amount");
				EndDateEdit.requestFocus();
			} else {
			
			
			new AddEvents(DashBoard.this).execute();
		}
		}
	});
	
	
	
	
	
	
	
	
	
	
	
	DistanceKmED = (EditText) findViewById(R.id.DistanceKmED);

	imgTv = (ImageButton) findViewById(R.id.imageButtonMap);
	imgTv.setOnClickListener(new OnClickListener() {
	@Override public void onClick(View v) {
		Intent i= new Intent(DashBoard.this, MainActivity.class);  
		// Request code 2 is the value onActivityResult checks to route the returned distance.
		startActivityForResult(i, 2); // Activity is started with requestCode 2
		} });}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Only the request code and a non-null intent are checked; the "MESSAGE" extra replaces the
	// distance text as is.
	if (requestCode ==2 && data != null) {
	String message =data.getStringExtra("MESSAGE");
	DistanceKmED.setText(message);
	    }
}

/**
 * Runs one update call: progress dialog on the UI thread, SOAP call in the background, then a
 * toast chosen from the reply.
 */
public class UpdateEvents extends AsyncTask<String, Void, String> {
    private ProgressDialog Dialog;
    private Context mContext;
    private String Content;
    private String Error = null;
    JSONArray jk;
    String serviceReply;

    public UpdateEvents(Context context) {
            mContext = context;
    }

    // Call after onPreExecute method
    protected String doInBackground(String... urls) {

  
            // Method and SOAP operation name are the same string; the reply is stored in
            // displayText and passed through as serviceReply.
            displayText=UpdateEvents_Method("Update_Events","Update_Events");
            if(displayText.contains("No Record Found")){
            	serviceReply=displayText;
            }else{
            	try {
            		serviceReply=displayText;
				} catch (Exception e) {
					
					
				
				e.printStackTrace();
            	}

            }
            return serviceReply;
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is up for the whole call and each
     * branch of onPostExecute dismisses it.
     */
    protected void onPreExecute() {
    	Dialog = new ProgressDialog(mContext);
        Dialog.setMessage("Loading..");
        Dialog.show();
            }

    @Override
    protected void onPostExecute(String result) {
            super.onPostExecute(result);
            	
            // Reply sorting: text containing the format-error message shows "Enter Events
            // Details"; exactly "Error occured" (set by the call on any exception) or "No Record
            // Found" is shown verbatim; anything else counts as success and closes the form.
            if(serviceReply.contains("Input string was not in a correct format.")){
                Toast.makeText(getApplicationContext(), "Enter Events Details", Toast.LENGTH_LONG).show();

                Dialog.dismiss();
            }else if(serviceReply.equals("Error occured") || serviceReply.contains("No Record Found")){
                Toast.makeText(getApplicationContext(), serviceReply, Toast.LENGTH_LONG).show();
                Dialog.dismiss();
            }else{
            	Toast.makeText(getApplicationContext(), "Event Updated", Toast.LENGTH_LONG).show();
                Dialog.dismiss();
                finish();
            }
}
}



/**
 * Same flow as UpdateEvents, differing only in the service operation called and the success toast.
 */
public class AddEvents extends AsyncTask<String, Void, String> {
    private ProgressDialog Dialog;
    private Context mContext;
    private String Content;
    private String Error = null;
    JSONArray jk;
    String serviceReply;

    public AddEvents(Context context) {
            mContext = context;
    }

    // Call after onPreExecute method
    protected String doInBackground(String... urls) {

  
            displayText=AddEvents_Method("Add_Events","Add_Events");
            if(displayText.contains("No Record Found")){
            	serviceReply=displayText;
            }else{
            	try {
            		serviceReply=displayText;
				} catch (Exception e) {
					
					
				
				e.printStackTrace();
            	}

            }
            return serviceReply;
    }

    protected void onPreExecute() {
    	Dialog = new ProgressDialog(mContext);
        Dialog.setMessage("Loading..");
        Dialog.show();
            }

    @Override
    protected void onPostExecute(String result) {
            super.onPostExecute(result);
            	
            if(serviceReply.contains("Input string was not in a correct format.")){
                Toast.makeText(getApplicationContext(), "Enter Events Details", Toast.LENGTH_LONG).show();

                Dialog.dismiss();
            }else if(serviceReply.equals("Error occured") || serviceReply.contains("No Record Found")){
                Toast.makeText(getApplicationContext(), serviceReply, Toast.LENGTH_LONG).show();
                Dialog.dismiss();
            }else{
            	Toast.makeText(getApplicationContext(), "Event Added", Toast.LENGTH_LONG).show();
                Dialog.dismiss();
                finish();
            }
}
}
/**
 * The SOAP action sent with a call is this namespace followed by the operation name.
 */
private static String NAMESPACE = "http://tempuri.org/";
private static String URL ="http://soap-host.example/SmartGider.asmx";

private static String SOAP_ACTION = "http://tempuri.org/";

/**
 * Builds the request from the copied Event fields, the event id and the spinners' current items,
 * then returns the service's text reply or "Error occured".
 */
public String UpdateEvents_Method(String name,String webMethName){

	String resTxt = null;

	SoapObject request = new SoapObject(NAMESPACE,webMethName);

		request.addProperty("event_id", EventIds);
	    request.addProperty("event_name", EventName);
	    request.addProperty("event_type", SpinnerTravelType.getSelectedItem().toString());
		request.addProperty("event_distance",EventDistance);
		
		request.addProperty("event_desc",EventDescription);
		request.addProperty("event_budget",EventBudget);
		request.addProperty("event_currency", SpinnerBudget.getSelectedItem().toString());
		request.addProperty("event_start_date",EventStartDate);
		request.addProperty("event_end_date",EventEndDate);
		request.addProperty("user_id",UserID.toString());


	

	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

	// Sets the ksoap2 envelope's .NET flag, which changes how the request is serialized.
	envelope.dotNet = true;

	envelope.setOutputSoapObject(request);

	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);


	try
	{
	    // The action header is SOAP_ACTION plus the operation name, matching the request element
	    // built above.
	    androidHttpTransport.call(SOAP_ACTION+webMethName, envelope);

	    // The reply is taken as a single primitive value; a different reply type fails the cast
	    // and falls into the catch.
	    SoapPrimitive response = (SoapPrimitive)envelope.getResponse();

	    resTxt = response.toString();

	}catch(Exception e)
	{
		e.printStackTrace();

		// This fixed text is the value onPostExecute compares against to show the failure toast.
		resTxt = "Error occured";
	}

	return resTxt;

	}

/**
 * Unlike the update call, reads every value straight from the views at call time rather than from
 * the Event fields.
 */
public String AddEvents_Method(String name,String webMethName){

	String resTxt = null;

	SoapObject request = new SoapObject(NAMESPACE,webMethName);

	    request.addProperty("event_name", etTravel.getText().toString());
	    request.addProperty("event_type", SpinnerTravelType.getSelectedItem().toString());
		request.addProperty("event_distance",DistanceKmED.getText().toString());
		
		request.addProperty("event_desc",DescEdit.getText().toString());
		request.addProperty("event_budget",BudgetEdit.getText().toString());
		request.addProperty("event_currency", SpinnerBudget.getSelectedItem().toString());
		request.addProperty("event_start_date",StartDateEdit.getText().toString());
		request.addProperty("event_end_date",EndDateEdit.getText().toString());
		request.addProperty("user_id",UserID.toString());


	

	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

	envelope.dotNet = true;

	envelope.setOutputSoapObject(request);

	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);


	try
	{
	    androidHttpTransport.call(SOAP_ACTION+webMethName, envelope);

	    SoapPrimitive response = (SoapPrimitive)envelope.getResponse();

	    resTxt = response.toString();

	}catch(Exception e)
	{
		e.printStackTrace();

		resTxt = "Error occured";
	}

	return resTxt;

	}


//showing datepicker
static final int DATE_PICKER_ID = 1111;
/**
 * Dialog ids passed to showDialog; onCreateDialog maps each one to its picker and listener.
 */
static final int DATE_PICKER_ID2 = 2222;

@Override
@Deprecated
protected Dialog onCreateDialog(int id) {
    // Managed dialogs are built once per id and reused, so each picker's starting date is whatever
    // year, month and day held on its first opening.
    switch (id) {
    case DATE_PICKER_ID:

        DatePickerDialog startDate =new DatePickerDialog(this, pickerListener, year, month,day);
     
        return startDate; 
        
        
    case DATE_PICKER_ID2:

        DatePickerDialog EndDate =new DatePickerDialog(this, pickerListener2, year, month,day);
     
        return EndDate; 
      
    }
	// Ids other than the two picker ids get no dialog.
	return null;

}

/**
 * Saves the chosen date into the shared fields and writes it into the start-date field.
 */
private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

    public void onDateSet(DatePicker view, int selectedYear,
            int selectedMonth, int selectedDay) {
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
       
            // DatePicker months are 0-based, hence the +1: month index 2 and day 5 give "3-5-"
            // followed by the year and a trailing space.
            StartDateEdit.setText((month + 1)+"-"+day+"-"+year+" ");
        

    }
};

private DatePickerDialog.OnDateSetListener pickerListener2 = new DatePickerDialog.OnDateSetListener() {

    public void onDateSet(DatePicker view, int selectedYear,
            int selectedMonth, int selectedDay) {
    
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
       
      
            // Same month-day-year text with a trailing space as the start date, written into the
            // end-date field.
            EndDateEdit.setText((month + 1)+"-"+day+"-"+year+" ");
        
    }
};


}
