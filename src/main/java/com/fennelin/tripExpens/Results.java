/*
 * Shows the results of a trip cost calculation: onCreate reads six numbers from the launching
 * Intent's extras into fields, writes them with unit suffixes into TextViews inside a sliding
 * pane, and styles the action bar. The fields are filled once in onCreate and read again later by
 * onOptionsItemSelected, which shares the per-person amount as a prefilled SMS. The pane is opened
 * at startup, so the results are visible without a swipe.
 */
package com.fennelin.tripExpens;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennelin.smartgider.R;

public class Results extends Activity {
	
	TextView  tv7,tv8,tv9,tv10,tv11,tv12, tv1,tv13,tv14;
	
	/**
	 * Each value is filled once in onCreate from the Intent extras and only read after that.
	 */
	double PerPersonsAmount,FuelPrice,Consumptions,FuelCost,TotalPersons,TotalDistance,TotalTime;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_activity);
		
		// Hides the status bar so the results use the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().setDisplayShowHomeEnabled(false);
		
		
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1C3766")));
		// The density turns dp into pixels, so 100 dp of parallax becomes 200 px on a density 2.0
		// screen.
		float density = getResources().getDisplayMetrics().density;
		
		SlidingUpPaneLayout slidingUpPaneLayout = (SlidingUpPaneLayout) findViewById(R.id.sliding_up_layout);
		slidingUpPaneLayout.setParallaxDistance((int) (100 * density));
		slidingUpPaneLayout.setShadowResourceTop(R.drawable.shadow_top);
		slidingUpPaneLayout.openPane();
		
		
		// Bundle.getDouble returns 0.0 for a missing key, so the keys must match the sender's
		// spelling exactly, including the lowercase "amount" in "PerPersonamount".
		Bundle extras = getIntent().getExtras();
		
			PerPersonsAmount=extras.getDouble("PerPersonamount");
			FuelCost=extras.getDouble("FuelCost");
			FuelPrice=extras.getDouble("FuelPrice");
			TotalDistance=extras.getDouble("TotalDistance");
			TotalPersons=extras.getDouble("TotalPersons");
			Consumptions=extras.getDouble("Consumptions");
	
			tv7=(TextView)findViewById(R.id.textView7);
			tv8=(TextView)findViewById(R.id.textView8);
			tv9=(TextView)findViewById(R.id.textView9);
		    tv10=(TextView)findViewById(R.id.textView10);
			tv11=(TextView)findViewById(R.id.textView11);
			tv12=(TextView)findViewById(R.id.textView12);
		    tv1=(TextView)findViewById(R.id.textView1);
		    // Concatenating a double keeps its decimal form, so 250 shows as "250.0  Rs".
		    tv1.setText(""+PerPersonsAmount+"  Rs");
		 
		    tv7.setText(""+FuelCost+"Rs");
		    tv8.setText(""+PerPersonsAmount+"Rs");
		    tv9.setText(""+FuelPrice+"Rs");
			tv10.setText(""+TotalDistance+"Km");
			tv11.setText(""+Consumptions+" ltr/Km");
			
		    // Math.round returns a long, so a head count of 4.0 shows as "4" and not "4.0".
		    tv12.setText(""+Math.round(TotalPersons)+"");
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	
        case R.id.action_search:
			    // Share the per person amount by SMS
			    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			    // The sms_body extra together with the mms-sms type opens the messaging app with
			    // the text already filled in, such as "250.0 Per Person".
			    sendIntent.putExtra("sms_body",""+PerPersonsAmount+" Per Person"); 
			    sendIntent.setType("vnd.android-dir/mms-sms");
			    startActivity(sendIntent);
			     return true;
			     
        default:
            return super.onOptionsItemSelected(item);
    }

       
    }


}
