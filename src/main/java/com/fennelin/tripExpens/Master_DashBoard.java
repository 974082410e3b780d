/*
 * Main menu screen: it goes fullscreen, asks the session manager to check the login, then fills a
 * grid with six titles and six matching drawable ids. The action bar menu logs out, opens password
 * change or opens settings. Back ends the process.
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
import android.widget.GridView;
import android.widget.ImageView;

import com.fennelin.smartgider.R;

import java.util.ArrayList;

public class Master_DashBoard extends Activity {

	ArrayList<String> titles;
	ImageView btnData,btnSettings,btn_Main_Expense,btncharts,btnexit,btnabout;
	Integer[] imid;
	GridView gd;
	SessionManager sessionmanager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The transition is set as the activity starts, before its layout is shown.
		overridePendingTransition(R.anim.fade, R.anim.hold);
		
		setContentView(R.layout.master_dashboard);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getActionBar().setDisplayShowHomeEnabled(false);
		//action Bar
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));
		sessionmanager=new SessionManager(getApplicationContext());  
		// The login check runs before the grid is built.
		sessionmanager.checkLogin(); 
		
		
		// get list
        titles = new ArrayList<String>();
        
        titles.add("Travel");
        titles.add("Chart");
        titles.add("Settings");
        titles.add("Reports");
        titles.add("About");
        titles.add("Exit");
      
        //imageid array
       imid=new Integer[6];
       // Both arrays are filled in the same order, indexes 0 to 5, so title i and drawable i
       // describe the same entry; adding an entry means updating both and the array size.
       imid[0]=R.drawable.travel;
       imid[1]=R.drawable.charts;
       imid[2]=R.drawable.settings;
       imid[3]=R.drawable.data;
       imid[4]=R.drawable.about;
       imid[5]=R.drawable.exit;

		gd = (GridView) findViewById(R.id.gridView1);

		DisplayGridAdapter gridAdapter=new DisplayGridAdapter(this, titles,imid );
		gd.setAdapter(gridAdapter);

	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dash_menu, menu);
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
			case R.id.action_logout:
				
				// Logout is delegated entirely to the session manager.
				sessionmanager.logoutUser();
				
				return true;
			case R.id.action_changePass:
				Intent changepassIntent=new Intent(this,ChangePassword.class);
				startActivity(changepassIntent);
				return true;

			

			case R.id.action_settings:
				Intent i=new Intent(Master_DashBoard.this,Settings_Prefrence.class);
				startActivity(i);
				return true;
			
			default:
				return super.onOptionsItemSelected(item);
		}
		
		
	}
	
	@Override
	public void onBackPressed()
	{
		
		super.onBackPressed();
         finish();

		// After the default back handling and finish, System.exit ends the whole app process, not
		// just this screen.
		System.exit(0);
	
	}
	
	
	}
