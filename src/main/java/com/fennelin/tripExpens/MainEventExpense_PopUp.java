/*
 * Shows a form for creating or editing one expense of an event and sends it to a SOAP web service.
 * onCreate finds the views, reads the event id and the user id from two preference files, and
 * fills the date and time with the current moment. If the activity was started with extras, it
 * switches to edit mode: Save is disabled and the fields are filled from the extras. A camera shot
 * is written to a file, then scaled and turned into Base64 text in onActivityResult. Save and
 * Update check the form, then run AddExpense or UpdateExpense, whose SOAP methods read the
 * activity fields that the click handlers just filled.
 */
package com.fennelin.tripExpens;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fennelin.smartgider.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainEventExpense_PopUp extends Activity
{
/**
 * SOAP_ACTION is joined with the web method name to form the action header, for example
 * SOAP_ACTION + "Add_ExpenseEvents".
 */
private static String NAMESPACE ="http://tempuri.org/";
private static String URL ="http://service.example/SmartGider.asmx";
private static String SOAP_ACTION ="http://tempuri.org/";
public ArrayList<String> GetExpenseID;
public ArrayList<String> GetExpenseType;
	public ArrayList<String> GetExpenseAmount;
	public ArrayList<String> GetExpense_Date;
	public ArrayList<String> GetExpense_Time;
	public ArrayList<String> GetExpense_Image;
	public ArrayList<String> GetExpenseAccount;
	public ArrayList<String> GetEventId;

	public static String TAG_ExpenseID = "Expense_ID";
	public static String TAG_ExpenseType = "Expense_Type";
	public static String TAG_ExpenseAmount = "Expense_Amount";
	public static String TAG_Expense_Date = "Expense_Date";
	public static String TAG_Expense_Time = "Expense_Time";
	public static String TAG_Expense_Image = "Expense_Image";
	public static String TAG_ExpenseAccount = "Expense_Account";
	public static String TAG_EventId = "Event_id";
	Spinner SpinnerExpenseType,SpinnerAccountType;
	Button btn_Save,btn_update,btn_close;
	String  ExpenseID_,EVENT_ID,EventID_,_EventID;
	File f;
	File dir;
	EditText ExpenseAmountEdit,StartDateEdit,StartTimeEdit;
	ImageView ExpenseImageView;
	/**
	 * The click handlers fill the amount, date and time before a task starts, and the SOAP methods
	 * read them. Expense_Image starts empty and is replaced either by the image text from the
	 * extras or by a new camera shot.
	 */
	String ExpenseID="",ExpenseType="",ExpenseAmount="",Expense_Date="",Expense_Time="",Expense_Image="",ExpenseAccount="",EventId="";
	Context context;
	String displayText;
	private TimePicker timePicker1;
	SharedPreferences pref;
	SharedPreferences.Editor editor; 
	String UserID;
	EditText OpenDate;
	private int year;
	private int month;
	private int day;
	private int hour;
    private int minute;
	private Calendar cal;
	/**
	 * Passed to showDialog and matched in onCreateDialog to choose which picker is built.
	 */
	static final int DATE_PICKER_ID = 1111;
	static final int TIME_DIALOG_ID = 999;
	/**
	 * Holds the "AM" or "PM" suffix chosen by showTime.
	 */
	private String format = "";
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.maineventexpense_popup);
	        getWindow().setFlags(
	                WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	    	getActionBar().setDisplayShowHomeEnabled(false);	
	    	ActionBar bar = getActionBar();
	    	bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));
	        SpinnerExpenseType = (Spinner)findViewById(R.id.SpinnerExpenseType);
	        SpinnerAccountType = (Spinner)findViewById(R.id.SpinnerAccountType);
	        btn_Save = (Button)findViewById(R.id.btnSave);
	        btn_update = (Button)findViewById(R.id.btnUpdate);
	        btn_close = (Button)findViewById(R.id.btnClose);
	        ExpenseAmountEdit = (EditText)findViewById(R.id.ExpenseAmountEdit);
	        StartDateEdit = (EditText)findViewById(R.id.StartDateEdit);
	        StartTimeEdit = (EditText)findViewById(R.id.StartTimeEdit);
	        ExpenseImageView = (ImageView)findViewById(R.id.ExpenseImageView);
			 // Reads the event id under EVENT_KEY; it stays null if nothing was stored, and is
			 // sent as Event_id by both SOAP methods.
			 pref=getSharedPreferences("MyPrefsEvents", Context.MODE_PRIVATE);
	   		 editor=pref.edit();
	   		 EVENT_ID = pref.getString("EVENT_KEY", null);
			 
	         // pref and editor are reassigned here, so from now on they refer to the "MyPrefs"
	         // file that holds the user id.
	         pref=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	  		 editor=pref.edit();
	  		 UserID = pref.getString("UserId_Key", null);
	  		 
	         // hour and minute, taken from the current time, become the start values of the time
	         // picker and the first text shown by showTime.
	         cal = Calendar.getInstance();
	  	 	day = cal.get(Calendar.DAY_OF_MONTH);
   		    month = cal.get(Calendar.MONTH);
   		    year = cal.get(Calendar.YEAR);
	   		OpenDate=(EditText)findViewById(R.id.StartDateEdit);
	   		StartTimeEdit=  (EditText)findViewById(R.id.StartTimeEdit);
	  		hour = cal.get(Calendar.HOUR_OF_DAY);
	        minute = cal.get(Calendar.MINUTE) ;
	        showTime(hour,minute) ;
	        Calendar c = Calendar.getInstance();
	        year = c.get(Calendar.YEAR);
	        month = c.get(Calendar.MONTH);
	        day = c.get(Calendar.DAY_OF_MONTH);
	        // Calendar months start at zero, so 1 is added: month index 2 with day 5 is shown as
	        // "3-5-" followed by the year and a trailing space.
	        OpenDate.setText(new StringBuilder().append(month + 1)
	            .append("-").append(day).append("-").append(year)
	            .append(" "));
	        OpenDate.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	showDialog(DATE_PICKER_ID);
	            }
	        });
	        
	        
	        // The checks run in order: amount, then date, then time. The first empty field gets an
	        // error and focus, and the update is sent only when all three have text. The values
	        // are copied into fields because UpdateExpense_Method reads them on the background
	        // thread.
	        btn_update.setOnClickListener(new View.OnClickListener() 
	        {
				public void onClick(View v) {
					ExpenseAmount=ExpenseAmountEdit.getText().toString();
					Expense_Date=StartDateEdit.getText().toString();
		   			Expense_Time=StartTimeEdit.getText().toString();
		   			
		   			if(ExpenseAmount.equals(""))
		   			{
		   				ExpenseAmountEdit.setError("Please Enter Expense Amount");
		   				ExpenseAmountEdit.requestFocus();
		   			}
		   			else if(Expense_Date.equals(""))
		   			{
		   				StartDateEdit.setError("Please Select Date");
		   				StartDateEdit.requestFocus();
		   			}
		   			else if(Expense_Time.equals(""))
		   			{
		   				StartTimeEdit.setError("Please Select Time");
		   				StartTimeEdit.requestFocus();
		   			}
		   			else
		   			{
		   				new UpdateExpense(MainEventExpense_PopUp.this).execute();
		   			}
				}
			});
	        
	        // Uses the same validation as Update, but sends the form as a new expense through
	        // AddExpense.
	        btn_Save.setOnClickListener(new View.OnClickListener() 
	        {
				public void onClick(View v) {
					ExpenseAmount=ExpenseAmountEdit.getText().toString();
					Expense_Date=StartDateEdit.getText().toString();
		   			Expense_Time=StartTimeEdit.getText().toString();
		   			
		   			if(ExpenseAmount.equals(""))
		   			{
		   				ExpenseAmountEdit.setError("Please Enter Expense Amount");
		   				ExpenseAmountEdit.requestFocus();
		   			}
		   			else if(Expense_Date.equals(""))
		   			{
		   				StartDateEdit.setError("Please Select Date");
		   				StartDateEdit.requestFocus();
		   			}
		   			else if(Expense_Time.equals(""))
		   			{
		   				StartTimeEdit.setError("Please Select Time");
		   				StartTimeEdit.requestFocus();
		   			}
		   			else
		   			{
		   				new AddExpense(MainEventExpense_PopUp.this).execute();
		   			}
				}
			});
	        
	        btn_close.setOnClickListener(new View.OnClickListener() 
	        {
				public void onClick(View v) {
					finish();
				}
			});
	        
	        StartTimeEdit=  (EditText)findViewById(R.id.StartTimeEdit);
	        StartTimeEdit.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	showDialog(TIME_DIALOG_ID);
			         }
		    });
	        // Any extras at all put the form in edit mode. Save is disabled so the record can only
	        // be sent through Update. The date and time are cleared and then overwritten with the
	        // values from the extras further down.
	        Bundle extras = getIntent().getExtras();
		      if (extras != null) {
		    	  
		    	  btn_Save.setEnabled(false);
		    	  StartDateEdit.setText("");
		    	  StartTimeEdit.setText("");
		         // get data via the key
		         String ExpenseType = extras.getString("ExpenseType","");
		         String ExpenseAmount = extras.getString("ExpenseAmount","");
		         String ExpenseAccount = extras.getString("ExpenseAccount","");
		         String ExpenseImage = extras.getString("ExpenseImage","");
		         String ExpenseDate = extras.getString("ExpenseDate","");
		         String ExpenseTime = extras.getString("ExpenseTime","");
		         // This id is sent as Expense_id by UpdateExpense_Method and is not used when
		         // adding.
		         ExpenseID_ = extras.getString("ExpenseID","");
		         // Keeps the existing picture text, so an update sent without a new photo sends
		         // the old image again.
		         Expense_Image=ExpenseImage;
		         // Maps the stored type text to a spinner position. This assumes the spinner lists
		         // its entries in this order. Text that matches none of them leaves the spinner at
		         // its default selection.
		         if(ExpenseType.equals("Airfare"))
		         {
		        	 SpinnerExpenseType.setSelection(0);
		         }
		         else if(ExpenseType.equals("Entertainment"))
		         {
		        	 SpinnerExpenseType.setSelection(1);
		         }
		         else if(ExpenseType.equals("Hotel"))
		         {
		        	 SpinnerExpenseType.setSelection(2);
		         }
		         else if(ExpenseType.equals("Meals"))
		         {
		        	 SpinnerExpenseType.setSelection(3);
		         }
		         else if(ExpenseType.equals("Phone"))
		         {
		        	 SpinnerExpenseType.setSelection(4);
		         }
		         else if(ExpenseType.equals("Transport"))
		         {
		        	 SpinnerExpenseType.setSelection(5);
		         }
		         else if(ExpenseType.equals("Others"))
		         {
		        	 SpinnerExpenseType.setSelection(6);
		         }
		         
		         // Uses the same mapping for the account spinner. An unmatched account keeps the
		         // default position.
		         if(ExpenseAccount.equals("Cash"))
		         {
		        	 SpinnerAccountType.setSelection(0);
		         }
		         else if(ExpenseAccount.equals("Check"))
		         {
		        	 SpinnerAccountType.setSelection(1);
		         }
		         else if(ExpenseAccount.equals("Credit Card"))
		         {
		        	 SpinnerAccountType.setSelection(2);
		         }
		         // An empty image text shows the camera icon as a prompt. Any other text is
		         // decoded from Base64 into bytes and then into a bitmap.
		         if(ExpenseImage.equals(""))
		         {
		        	 ExpenseImageView.setBackgroundResource(R.drawable.ic_action_camera);
		         }
		         else
		         {
		        	 byte[] encodeByte = Base64.decode(ExpenseImage.toString());
	            	 Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
	            	 ExpenseImageView.setImageBitmap(bitmap);
		         }
		         ExpenseAmountEdit.setText(ExpenseAmount);
		         StartDateEdit.setText(ExpenseDate);
		         StartTimeEdit.setText(ExpenseTime);
		      }
		      
		      ExpenseImageView.setOnClickListener(new View.OnClickListener() 
		      {
				 @Override
					public void onClick(View v) 
					{					
					  	// The file name is the current time in milliseconds, so a value of
					  	// 1700000000000 gives "1700000000000.jpg" inside the "SmartGider" folder
					  	// on external storage. The file is kept in f because the camera writes the
					  	// picture there and onActivityResult reads it back. Request code 1 ties
					  	// the result to this call.
					  	String image = Long.toString(System.currentTimeMillis());
					  	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			            dir = new File(
			            Environment.getExternalStorageDirectory() + "/", "SmartGider");
			             if (!dir.exists()) {
			            dir.mkdirs();
			             }
			            f= new File(dir + "/", image +".jpg");
			             intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			             startActivityForResult(intent,1);
				}
			});
	        
	      }
	    
	    /**
	     * Only a successful result for request code 1 is handled. inSampleSize 4 decodes a quarter
	     * of the width and a quarter of the height, which is one sixteenth of the pixels. The
	     * bitmap is then stretched to the screen width and 500 pixels high, shown, compressed as
	     * JPEG at quality 100, and stored as Base64 text in Expense_Image. Any exception is
	     * printed, and Expense_Image keeps its earlier value.
	     */
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	    {
	    	
		       
		    super.onActivityResult(requestCode, resultCode, data);
		    if (resultCode == RESULT_OK) 
		    {
		     BitmapFactory.Options options = new BitmapFactory.Options();
		     options.inSampleSize = 4;
		     if (requestCode == 1) 
		     {
		          try {
		        	  DisplayMetrics metrics = getResources().getDisplayMetrics();
				        int width = metrics.widthPixels;
				        int height = metrics.heightPixels;
						f.getAbsolutePath();
						Bitmap compressfirst = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(f.getAbsolutePath(),
			                    options), width, 500, true);
				         ExpenseImageView.setImageBitmap(compressfirst);
				         ByteArrayOutputStream stream = new ByteArrayOutputStream();
				         compressfirst.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				         byte[] byte_arr = stream.toByteArray();
				         Expense_Image = Base64.encode(byte_arr);
		          }
		          catch(Exception e)
		          {
		        	  e.printStackTrace();
		          }
		        
		      }
		     }
		}
	    
	    /**
	     * Turns a 24-hour value into 12-hour text: 0 becomes 12 AM, 12 becomes 12 PM, 15 becomes 3
	     * PM and 9 stays 9 AM. Minutes are not padded, so hour 9 with minute 5 shows "9 : 5 AM".
	     * The time picker listener writes a different, zero-padded form.
	     */
	    public void showTime(int hour, int min) 
	    {
	        if (hour == 0) {
	            hour += 12;
	            format = "AM";
	        } else if (hour == 12) {
	            format = "PM";
	        } else if (hour > 12) {
	            hour -= 12;
	            format = "PM";
	        } else {
	            format = "AM";
	        }
	        StartTimeEdit.setText(new StringBuilder().append(hour).append(" : ").append(min)
	                .append(" ").append(format));
	    }
	    
	    @Override
	    protected Dialog onCreateDialog(int id) {
	      Dialog dialog = null;
	      switch(id) {
	      case DATE_PICKER_ID:
			// create a new date picker dialog for selecting date
	    	  dialog = new DatePickerDialog(this, pickerListener, year, month,day);
			break;
	   case TIME_DIALOG_ID:
           // time picker starts at the last selected time
           dialog = new TimePickerDialog(this, timePickerListener, hour, minute,
                   false);
           break;
		default:
			dialog = null;
		}
		return dialog;
	    }
	    /**
	     * Stores the picked date so that the stored date tracks the last pick. It writes the same
	     * "month-day-year " text as onCreate, with the month adding one to the zero-based index.
	     */
	    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// when method is called save selected date to variables
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
			OpenDate.setText(new StringBuilder()
		    .append(month + 1).append("-").append(day)
		    .append("-").append(year).append(" "));
		}
	};
	/**
	 * Writes the time as zero-padded 24-hour text, so hour 14 and minute 5 become "14:05". This
	 * replaces the AM/PM form written by showTime.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int selectedHour,
	            int selectedMinute) {
	        hour = selectedHour;
	        minute = selectedMinute;
	        
	        StartTimeEdit.setText(new StringBuilder().append(pad(hour))
	                .append(":").append(pad(minute)));

	        view.setCurrentHour(hour);
	        view.setCurrentMinute(minute);
	    }
	};
	
	/**
	 * Adds a leading zero below 10, so 7 becomes "07" while 10 stays "10".
	 */
	private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }
	/**
	 * Builds a SOAP 1.1 request with the expense id, event id, the selected spinner texts, the
	 * form values, the user id and the image text. dotNet selects the .NET style of encoding. The
	 * method returns the text of the primitive response, or the exact string "Error occured" on
	 * any exception, which onPostExecute compares against.
	 */
	public String UpdateExpense_Method(String name,String webMethName)
    {
      	String resTxt = null;
 	   	SoapObject request = new SoapObject(NAMESPACE, webMethName);
 	    request.addProperty("Expense_id",ExpenseID_);
	    request.addProperty("Event_id",EVENT_ID);
		request.addProperty("Expense_Type",SpinnerExpenseType.getSelectedItem().toString());
		request.addProperty("Expense_Amount",ExpenseAmount);
		request.addProperty("Expense_Account",SpinnerAccountType.getSelectedItem().toString());
		request.addProperty("Expense_Date",Expense_Date);
		request.addProperty("Expense_Time",Expense_Time);
		request.addProperty("User_id",UserID);
		request.addProperty("Expense_Image",Expense_Image.toString());
 	   
 	   	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 	    envelope.dotNet = true;
 	    envelope.setOutputSoapObject(request);
 	    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);	       
 	    try {
 	       androidHttpTransport.call(SOAP_ACTION+webMethName, envelope);
 	       SoapPrimitive	response = (SoapPrimitive)envelope.getResponse();
 	       resTxt = response.toString();
 	    } catch (Exception e) {
 	       e.printStackTrace();
           resTxt  = "Error occured";
 	    }
 	    return resTxt;
    }
	/**
	 * Sends the same properties as UpdateExpense_Method except Expense_id. It returns the response
	 * text, or "Error occured" on any exception.
	 */
	public String AddExpense_Method(String name,String webMethName)
    {
      	String resTxt = null;
 	   	SoapObject request = new SoapObject(NAMESPACE, webMethName);
		request.addProperty("Event_id",EVENT_ID);
		request.addProperty("Expense_Type",SpinnerExpenseType.getSelectedItem().toString());
		request.addProperty("Expense_Amount",ExpenseAmount);
		request.addProperty("Expense_Account",SpinnerAccountType.getSelectedItem().toString());
		request.addProperty("Expense_Date",Expense_Date);
		request.addProperty("Expense_Time",Expense_Time);
		request.addProperty("User_id",UserID);
		request.addProperty("Expense_Image",Expense_Image.toString());

 	   
 	   	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 	    envelope.dotNet = true;
 	    envelope.setOutputSoapObject(request);
 	    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);	       
 	    try {
 	       androidHttpTransport.call(SOAP_ACTION+webMethName, envelope);
 	       SoapPrimitive	response = (SoapPrimitive)envelope.getResponse();
 	     resTxt = response.toString();
 	       
 	    } catch (Exception e) {
 	       e.printStackTrace();
         resTxt  = "Error occured";
 	    }
 	    return resTxt;
    }
	
	
			/**
			 * onPreExecute shows a progress dialog on the UI thread. doInBackground calls
			 * AddExpense_Method off the UI thread, and both of its branches store the reply in
			 * serviceReply. onPostExecute picks a message by checking the reply text, dismisses
			 * the dialog in every branch, and closes the activity only when the add succeeded.
			 */
			public class AddExpense extends AsyncTask<String, Void, String> {
				private String Content;
				private String Error = null;
				private ProgressDialog Dialog;
				private Context mContext;
				String serviceReply;
				JSONArray jk;
				/**
				 * The context is used for the progress dialog, so it must be a window-bearing
				 * context such as this activity.
				 */
				public AddExpense(Context context){
					mContext = context;
				}
				@Override
				protected String doInBackground(String... params) {
					displayText=AddExpense_Method("Add_ExpenseEvents","Add_ExpenseEvents");
					 if(displayText.contains("No Record Found"))
					 {
						 serviceReply=displayText;
					 }
					 else
					 {
					 try{
						
						 serviceReply=displayText;
					
					}catch(Exception ex)
					{
					ex.printStackTrace();
					}
				}
				return serviceReply;
				}
				@Override
				protected void onPreExecute() {	
					Dialog = new ProgressDialog(mContext);
					Dialog.setMessage("Loading..");
					Dialog.show();
				}
				@Override
				protected void onPostExecute(String result) {	
					// NOTE: You can call UI Element here.
					super.onPostExecute(result);
					// The format-error text is checked first. The transport failure string and "No
					// Record Found" are then shown as they are. Any other reply is treated as
					// success.
					if(serviceReply.contains("Input string was not in a correct format."))
					{
						Toast.makeText(getApplicationContext(), "Enter Events Details", Toast.LENGTH_LONG).show();
						Dialog.dismiss();
					}
					else if(serviceReply.equals("Error occured") || serviceReply.contains("No Record Found"))
					{
						Toast.makeText(getApplicationContext(), serviceReply, Toast.LENGTH_LONG).show();
						Dialog.dismiss();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Expense Added", Toast.LENGTH_LONG).show();
						Dialog.dismiss();
						finish();
					}
				}
			}
			
			/**
			 * Mirrors AddExpense but calls UpdateExpense_Method and reports "Expense Updated" on
			 * success.
			 */
			public class UpdateExpense extends AsyncTask<String, Void, String> {
				private String Content;
				private String Error = null;
				private ProgressDialog Dialog;
				private Context mContext;
				String serviceReply;
				JSONArray jk;
				public UpdateExpense(Context context){
					mContext = context;
				}
				@Override
				protected String doInBackground(String... params) {
					// Both branches set serviceReply to the same reply, so onPostExecute always
					// sees the raw service text or "Error occured".
					displayText=UpdateExpense_Method("Update_ExpenseEvents","Update_ExpenseEvents");
					 if(displayText.contains("No Record Found"))
					 {
						 serviceReply=displayText;
					 }
					 else
					 {
					 try{
						
						 serviceReply=displayText;
					
					}catch(Exception ex)
					{
					ex.printStackTrace();
					}
				}
				return serviceReply;
				}
				@Override
				protected void onPreExecute() {	
					Dialog = new ProgressDialog(mContext);
					Dialog.setMessage("Loading..");
					Dialog.show();
				}
				@Override
				protected void onPostExecute(String result) {	
					// NOTE: You can call UI Element here.
					super.onPostExecute(result);
					// The checks follow the same order as in AddExpense: the format error first,
					// then failures shown as they are, then success, which dismisses the dialog
					// and finishes the activity.
					if(serviceReply.contains("Input string was not in a correct format."))
					{
						Toast.makeText(getApplicationContext(), "Enter Events Details", Toast.LENGTH_LONG).show();
						Dialog.dismiss();
					}
					else if(serviceReply.equals("Error occured") || serviceReply.contains("No Record Found"))
					{
						Toast.makeText(getApplicationContext(), serviceReply, Toast.LENGTH_LONG).show();
						Dialog.dismiss();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Expense Updated", Toast.LENGTH_LONG).show();
						Dialog.dismiss();
						finish();
					}
				}
			}
    
	}
