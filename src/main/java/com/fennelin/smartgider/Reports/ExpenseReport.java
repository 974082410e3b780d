/*
 * Loads one event's expense report from a SOAP web service, shows it on screen and lets the user
 * export it as a PDF that is handed to an email chooser. onCreate reads the user id and name from
 * shared preferences and the event id from the launching intent, wires the send button, then
 * starts GetAllReportsValues. Its background step calls GetAllEvents_Method, parses the JSON reply
 * into event fields and a type-to-amount map, and onPostExecute fills the text views, the
 * on-screen table and the label strings the PDF reuses. The send button only builds a PDF after
 * that load has succeeded, because it needs expenseTypes_Report, which only onPostExecute sets.
 */
package com.fennelin.smartgider.Reports;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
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

public class ExpenseReport extends Activity{
	
	/**
	 * Overwritten for each JSON entry in doInBackground, so after parsing they hold the values of
	 * the last entry only.
	 */
	public String eventId;public String eventname;
	public String eventstartdate;public String eventenddate;
	public String eventtotalexpense;public String eventbudget;
	public String eventcurrency;public String eventtypes;
	public String eventdecs;
	private static String NAMESPACE = "http://tempuri.org/";
	private static String URL = "http://reports.example/SmartGider.asmx";
	private static String SOAP_ACTION = "http://tempuri.org/";
	/**
	 * JSON keys read from each entry of the service reply; the expense type and amount keys are
	 * also written out as literals in the grouping loop.
	 */
	public static String TAG_EVENT_NAME = "Event_name";
	public static String TAG_EVENT_STARTDATE = "Event_start_date";
	public static String TAG_EVENT_EndDAte = "Event_end_date";
	public static String TAG_EXPENSE_TYPE = "Expense_Type";
	public static String TAG_EXPENSE_AMOUNT = "Total_amount";
	public static String TAG_EVENT_Budegt = "Event_budget";
	public static String TAG_EVENT_TotalExpense = "Total_Expense";

	/**
	 * Report folder on external storage; both the PDF writer and the email attachment Uri build
	 * their paths from this folder.
	 */
	public static String path = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/SmartGider";
	/**
	 * Set on each send; NamePdf is the timestamp base name that the email step reuses to find the
	 * file just written.
	 */
	public static File file;public static String NamePdf;
	private static Font catFont = new Font(Font.TIMES_ROMAN);
	private static Font redFont = new Font(Font.COURIER, Color.GREEN);
	private static Font subFont = new Font(Font.HELVETICA);
	private static Font smallBold = new Font(Font.HELVETICA);


	String EventBudget;
	 String StartDate;
	 String EndDate;
	 String TotalExpense, UserName;
	 String ExpenseAmount, ExpenseType;
	TextView Report_UserName ,Report_ExpenseName,Report_StartDate,
	         Report_EndDate,Report_TotalExpense,Report_Budget;
	   Button btn_SendReport;
	  Context context;
	  SharedPreferences pref;
		SharedPreferences.Editor editor;
		 /**
		  * Read from shared preferences in onCreate; UserID goes into the SOAP request and
		  * USERNAME into the report header, and either is null if its key was never stored.
		  */
		 String UserID, USERNAME;
   String EventID,EventName;
   /**
    * Raw reply of the web service, or "Error occured" when the call failed; onPostExecute reads it
    * to pick its toast text.
    */
   String displayText;

	/**
	 * Recreated on each parsed reply; whether it is empty tells onPostExecute if any entry was
	 * read.
	 */
	private ArrayList<String> GetEventsNames ;
	private ArrayList<String> GetEventsTypes ;
	private ArrayList<String> GetEvent_start_date;
	private ArrayList<String> GetEvent_end_date;
	private ArrayList<String> GetEvent_totalexpense;
   
   String[] expenseTypes = { "Airfare", "Transport", "Hotel", "Entertainment", "Meals", "Other" };
   String[] expenseValues = { "1111", "2222", "44444", "3333", "4444", "5555" };
   /**
    * Filled in onPostExecute from the finished text views, so the PDF preface shows the same
    * labels as the screen.
    */
   String  ExpenseName__Reporting="",ExpenseStartDate__Reporting="",ExpenseEndDate__Reporting="",ExpenseTotalExpense__Reporting="",ExpenseBudget__Reporting="";
   /**
    * Filled in the same map iteration, so index i of the types list always matches index i of the
    * amounts list.
    */
   ArrayList<String> linklistExpenseTypes , linklistExpenseAmount; 
   /**
    * Stays null until a load succeeds; the send button checks it before building a PDF.
    */
   String[] expenseTypes_Report, expenseValues_Report ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expense_report_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getActionBar().setDisplayShowHomeEnabled(false);
		
		ActionBar bar = getActionBar();
		
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));
	
		pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = pref.edit();

		UserID = pref.getString("UserId_Key", null);
		USERNAME = pref.getString("UserId_Key_NAME", null);

		
		// Event to report on; sent to the service as Event_Id.
		EventID = getIntent().getStringExtra("EventId");

		
		 Report_UserName = (TextView) findViewById(R.id.textView2);
		 Report_ExpenseName = (TextView) findViewById(R.id.tvExpenseName);
		 Report_StartDate = (TextView) findViewById(R.id.tvExpenseDate);
		 Report_EndDate = (TextView) findViewById(R.id.tvExpenseDateEnd);
		 Report_TotalExpense = (TextView) findViewById(R.id.tvTotalExpense);
		 Report_Budget = (TextView) findViewById(R.id.tvExpenseBudget);
		
		btn_SendReport = (Button) findViewById(R.id.btn_SendReport);
		
		btn_SendReport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (expenseTypes_Report == null) { // nothing loaded (yet) to report
					Toast.makeText(ExpenseReport.this, "NO ANY EventS", Toast.LENGTH_LONG).show();
					return;
				}
				Document doc = new Document();

				try {
					
					File dir = new File(path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					Log.d("PDFCreator", "PDF Path: " + path);
					
					// The current time in milliseconds becomes the file name, e.g.
					// 1234567890123.pdf, so each send writes a new file instead of overwriting the
					// last one.
					NamePdf = Long.toString(System.currentTimeMillis());

					file = new File(dir, NamePdf+".pdf");

					
					FileOutputStream fOut = new FileOutputStream(file);
					
					// Binding the writer before open() makes everything added to doc stream into
					// fOut.
					PdfWriter.getInstance(doc, fOut);
					doc.open();

					Paragraph preface = new Paragraph();
					
					addEmptyLine(preface, 1);
					preface.add(new Paragraph("Expense Gider", catFont));
					preface.add(new Paragraph("Report generated by: "+USERNAME+", "
							+ new Date(), smallBold));
					addEmptyLine(preface, 2);
					preface.add(new Paragraph("Table Shows the   "+ExpenseName__Reporting, smallBold));
					
					addEmptyLine(preface, 2);
					preface.add(new Paragraph(""+ExpenseStartDate__Reporting, smallBold));
					preface.add(new Paragraph(""+ExpenseEndDate__Reporting, smallBold));
					 
				addEmptyLine(preface, 1);
				preface.add(new Paragraph(""+ExpenseBudget__Reporting, smallBold));
					
				addEmptyLine(preface, 1);
				
				
				doc.add(preface);
				
				
				addEmptyLine(preface, 1);

				// one column per expense type, the amounts go in the row below the header
				int numColumns = expenseTypes_Report.length;
				// With three types, e.g. Hotel, Meals and Transport, the table gets three columns:
				// the first row holds the type names and the second row the amounts in the same
				// order.
				PdfPTable table = new PdfPTable(numColumns);
				for(int i = 0; i < expenseTypes_Report.length; i++)
				{
					PdfPCell c1 = new PdfPCell(new Phrase(expenseTypes_Report[i]));
					c1.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(c1);
					
				}
				// Marks the first row as the header, so it is repeated if the table breaks across
				// pages.
				table.setHeaderRows(1);
				for (int j = 0; j < expenseValues_Report.length; ++j) {
					table.addCell(expenseValues_Report[j]);
				}
				doc.add(table);
				
					Paragraph preface3 = new Paragraph();
					
					addEmptyLine(preface3, 2);
					doc.add(preface3);

					Paragraph p2 = new Paragraph(ExpenseTotalExpense__Reporting);
					Font paraFont2 = new Font(Font.COURIER);
					p2.setAlignment(Paragraph.ALIGN_LEFT);
					p2.setFont(paraFont2);
					doc.add(p2);
					Paragraph preface2 = new Paragraph();
					
					addEmptyLine(preface2, 10);
					doc.add(preface2);

					Paragraph p1 = new Paragraph("Notice :- This Report may be confidential or may otherwise be privileged. If you are not the intended recipient,any review, dissemination, copying or other distribution of the content is strictly prohibited. If you received this transmittal in error, please notify us by Email  info@company.example   and immediately delete this Report");
					Font paraFont = new Font(Font.COURIER);
					p1.setAlignment(Paragraph.ALIGN_LEFT);
					p1.setFont(paraFont);

	    
	   
	                doc.add(p1);
					
					Phrase footerText = new Phrase("This is an example of a footer");

					HeaderFooter pdfFooter = new HeaderFooter(footerText, false);
					doc.setFooter(pdfFooter);
				} catch (DocumentException de) {
					Log.e("PDFCreator", "DocumentException:" + de);
					Toast.makeText(ExpenseReport.this, "Error occured", Toast.LENGTH_LONG).show();
					// Returning here skips the email step; the finally block still closes the
					// document first.
					return;
				} catch (IOException e) {
					Log.e("PDFCreator", "ioException:" + e);
					Toast.makeText(ExpenseReport.this, "Error occured", Toast.LENGTH_LONG).show();
					return;
				} finally {
					// Closing finishes and flushes the PDF; it runs on success and failure alike,
					// and must happen before the email step below attaches the file.
					doc.close();
				}

		
		String[] mailto = { "recipient@mail.example" };
		String[] cc = { "cc@mail.example" };
		// Rebuilds the same path as file from the report folder and NamePdf.
		Uri uri = Uri.fromFile(new File(
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartGider", NamePdf+".pdf"));
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		
		emailIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
		emailIntent.putExtra(Intent.EXTRA_CC, cc);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Calc PDF Report");
		emailIntent.putExtra(Intent.EXTRA_TEXT, " PDF Report");

		emailIntent.setType("application/pdf");
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		
		// The chooser lets the user pick an email app; the PDF goes along as a file Uri in
		// EXTRA_STREAM.
		startActivity(Intent.createChooser(emailIntent, "Send email using:"));
		Toast.makeText(ExpenseReport.this, "Report Send", Toast.LENGTH_LONG).show();
		
			}
		});
		
		
		 // Loads the report data off the main thread; until it finishes, the send button only
		 // shows a toast.
		 new GetAllReportsValues(ExpenseReport.this).execute();
		
		
	}//////oncreate Closes here
	
	/**
	 * Appends number single-space paragraphs as vertical spacing; zero or a negative count adds
	 * nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) {
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}
	
	/**
	 * Fetches and parses the report in doInBackground and fills the screen in onPostExecute; the
	 * parsed data travels between them through the activity's fields, not through the returned
	 * list alone.
	 */
	public class GetAllReportsValues extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {
	
	private Context mContext;
	private ProgressDialog Dialog;
	
	private String Content;
	private String Error = null;

	public GetAllReportsValues(Context context) {
	mContext = context;
	}
	
	JSONArray jk;
	String serviceReply;

	@Override
	protected ArrayList<String> doInBackground(ArrayList<String>... params) {
		// Blocking network call, which is why it runs in doInBackground rather than on the main
		// thread.
		displayText = GetAllEvents_Method("Reports", "Reports");
		
		// This reply counts as no data: the lists are not created, so the returned GetEventsNames
		// keeps its previous value, which is null on the first load.
		if (displayText.equals("Data not found")) {
			UserName = "Data not found";
		} else {
			try {
				if (displayText != null) {
			GetEventsNames = new ArrayList<>();
			GetEventsTypes = new ArrayList<>();
			GetEvent_start_date = new ArrayList<>();
			GetEvent_end_date = new ArrayList<>();
			GetEvent_totalexpense = new ArrayList<>();
			// When the call failed, the text "Error occured" is not a JSON array, so this parse
			// throws; the outer catch logs it, the freshly created empty GetEventsNames is
			// returned, and onPostExecute shows "Error occured".
			final JSONArray jsonArray = new JSONArray(displayText);
			
				if (jsonArray != null) {
			// any failure while reading the entries leaves no report
			try {

				// Every entry adds its event name to the list, while the scalar fields end up
				// holding the last entry's values.
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					 eventname = jsonObject.getString(TAG_EVENT_NAME);
					eventstartdate = jsonObject.getString(TAG_EVENT_STARTDATE);
					eventenddate = jsonObject.getString(TAG_EVENT_EndDAte);
					eventtotalexpense = jsonObject.getString(TAG_EVENT_TotalExpense);
					eventbudget = jsonObject.getString(TAG_EVENT_Budegt);

					
					EventBudget = eventbudget;
					EventName = eventname;
					StartDate = eventstartdate;
					EndDate = eventenddate;
					TotalExpense = eventtotalexpense;
					GetEventsNames.add(EventName);

					
				}

			
			// Second pass over the same reply, this time grouping amounts by expense type.
			final JSONArray jsonArray22 = new JSONArray(displayText);

			HashMap<String, String> totalsByType = new HashMap<String, String>();


		    for(int i = 0; i < jsonArray22.length(); i++){

		        JSONObject jObject = jsonArray22.getJSONObject(i);

		            // A repeated type replaces the earlier amount rather than adding to it:
		            // entries Meals 10 then Meals 25 leave Meals mapped to 25.
		            totalsByType.put(jObject.getString("Expense_Type"),
		                    jObject.getString("Total_amount"));
		       


		    }
		    
		    linklistExpenseTypes = new ArrayList<String>();
			linklistExpenseAmount = new ArrayList<String>();
		    // HashMap iteration order is not defined, so the type order on screen and in the PDF
		    // may differ from the order in the reply.
		    for(Iterator<String> itr = totalsByType.keySet().iterator(); itr.hasNext(); ){
		    String key = itr.next();
		    String value = totalsByType.get(key);
		    linklistExpenseTypes.add(key);
		    linklistExpenseAmount.add(value);
		
			}
			} 
			catch (Exception e) {
				e.printStackTrace();
				// Emptying the list is what sends onPostExecute into its no-data branch and leaves
				// expenseTypes_Report null.
				GetEventsNames.clear();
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
		// Shown before the call; every branch of onPostExecute dismisses it.
		Dialog = new ProgressDialog(mContext);
		Dialog.setMessage("Loading..");
		Dialog.show();
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {
		super.onPostExecute(result);

		// A null or empty result means nothing was parsed; the toast text depends on whether the
		// web call itself failed.
		if (result == null || result.isEmpty()) {
			Toast.makeText(ExpenseReport.this, displayText.equals("Error occured") ? "Error occured" : "NO ANY EventS", Toast.LENGTH_LONG)
					.show();

			Dialog.dismiss();
		} else {
			// Compares the first event name with the service's no-data text.
			if (result.get(0).contentEquals("Data not found")) {
				Toast.makeText(ExpenseReport.this, "Creditionals Not Match", Toast.LENGTH_LONG).show();
				Dialog.dismiss();
			} else {


				// Setting these arrays is what lets the send button build a PDF.
				expenseTypes_Report = linklistExpenseTypes.toArray(new String[linklistExpenseTypes.size()]);
				expenseValues_Report = linklistExpenseAmount.toArray(new String[linklistExpenseAmount.size()]);
			
				
				Report_UserName.setText("Report Generated By :  "+USERNAME+","+ new Date());
				Report_ExpenseName.setText("Expense Of : "+EventName);
				Report_StartDate.setText("Expense Date : "+StartDate);
				Report_EndDate.setText("ExpeEnd Date : "+EndDate);
				Report_TotalExpense.setText("Total Expense : "+TotalExpense);
				Report_Budget.setText("Event Budget : "+EventBudget);
				
				// The labels are read back from the views, so the PDF preface matches the screen
				// text exactly.
				ExpenseName__Reporting = Report_ExpenseName.getText().toString();
				ExpenseStartDate__Reporting = Report_StartDate.getText().toString() ;
				ExpenseEndDate__Reporting = Report_EndDate.getText().toString();
				ExpenseTotalExpense__Reporting = Report_TotalExpense.getText().toString();
				ExpenseBudget__Reporting = Report_Budget.getText().toString();
			

			    // Each successful load appends a header row and one row per type to this table;
			    // rows from earlier loads are not removed.
			    TableLayout stk = (TableLayout) findViewById(R.id.table_main);
			    stk.setColumnStretchable(3,true);

			    TableRow tbrow0 = new TableRow(getApplicationContext());

			    TextView tv0 = new TextView(getApplicationContext());
			    tv0.setText(" --Expense Type-- ");
			    tv0.setTextColor(Color.RED);
			    tv0.setTypeface(null,Typeface.BOLD);
			    tv0.setTextSize(15);
			    tbrow0.addView(tv0);
			    TextView tv1 = new TextView(getApplicationContext());
			    tv1.setText(" --Expense Amount-- ");
			    tv1.setTextColor(Color.RED);
			    tv1.setTypeface(null,Typeface.BOLD);
			    tv1.setTextSize(15);
			    tbrow0.addView(tv1);
			    stk.addView(tbrow0);

			    // One row per expense type, taking the type and its amount from the same index of
			    // the two arrays.
			    for (int i = 0; i < expenseTypes_Report.length; i++) {
			        TableRow tbrow = new TableRow(getApplicationContext());

			        TextView t1v = new TextView(getApplicationContext());
			        t1v.setText(expenseTypes_Report[i]);
			        t1v.setTextColor(Color.BLACK);
			        t1v.setGravity(Gravity.LEFT);
			        t1v.setTextSize(17);
			        tbrow.addView(t1v);

			        TextView t2v = new TextView(getApplicationContext());
			        t2v.setText(expenseValues_Report[i]);
			        t2v.setTextColor(Color.BLACK);
			        t2v.setGravity(Gravity.CENTER);
			        t2v.setTextSize(17);
			        tbrow.addView(t2v);

				        stk.addView(tbrow);
				        
					}
			
			
				Toast.makeText(getApplicationContext(),"List Updated", Toast.LENGTH_LONG).show();
				
				Dialog.dismiss();

			}
		}

	}

	/**
	 * Builds a SOAP 1.1 request for the given web method with the user and event ids, posts it to
	 * URL and returns the reply as text.
	 */
	public String GetAllEvents_Method(String name, String webMethName) {
		String resTxt = null;


			SoapObject request = new SoapObject(NAMESPACE, webMethName);

			request.addProperty("User_Id", UserID);
			request.addProperty("Event_Id", EventID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// Makes ksoap2 encode the request the way .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// The SOAP action is the namespace prefix followed by the method name, so a call for
			// "Reports" uses that prefix with Reports appended.
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);

			// Any failure here, including a network error or a reply that is not a primitive,
			// lands in the catch and yields "Error occured" instead of an exception.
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
