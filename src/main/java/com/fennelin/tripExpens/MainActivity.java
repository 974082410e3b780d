/*
 * Computes the fuel cost and each person's share from the typed distance, the number of persons
 * and the stored fuel settings. The click handler first validates both fields, then reads
 * FuelPrice and Consumptions as strings from the default preferences, falling back to "100" and
 * "0.1". It sets the activity result and starts Results with every input and output as a double
 * extra.
 */
package com.fennelin.tripExpens;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.fennelin.smartgider.R;

/**
 * Trip cost screen: the typed distance stands in for a map. Calculate sets the result for
 * DashBoard ("MESSAGE" = the distance) and opens Results; the result reaches DashBoard when the
 * user presses back here.
 */
public class MainActivity extends Activity {

	EditText DistanceEdit, PersonsEdit;
	Button btnCalculate;
	SharedPreferences prefs;
	double FuelPrice, Consumptions, FuelCost, PerPersonamount, TotalDistance, TotalPersons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().setDisplayShowHomeEnabled(false);
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));

		DistanceEdit = (EditText) findViewById(R.id.DistanceEdit);
		PersonsEdit = (EditText) findViewById(R.id.PersonsEdit);
		btnCalculate = (Button) findViewById(R.id.btnCalculate);

		btnCalculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both are checked so both get marked
				boolean distanceOk = common.ValidateEmpty(DistanceEdit);
				boolean personsOk = common.ValidateEmpty(PersonsEdit);
				if (!distanceOk || !personsOk) {
					return;
				}
				String distance = DistanceEdit.getText().toString().trim();
				// Parsed from the trimmed text; the same trimmed string is kept for the "MESSAGE"
				// result.
				TotalDistance = Double.parseDouble(distance);
				TotalPersons = Double.parseDouble(PersonsEdit.getText().toString().trim());

				prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
				FuelPrice = Double.parseDouble(prefs.getString("FuelPrice", "100"));
				Consumptions = Double.parseDouble(prefs.getString("Consumptions", "0.1"));
				// For example 250 km at 0.1 litres per km and 100 per litre gives a FuelCost of
				// 2500, and with 4 persons PerPersonamount is 625.
				FuelCost = TotalDistance * Consumptions * FuelPrice;
				PerPersonamount = FuelCost / TotalPersons;

				Intent data = new Intent();
				// The text as typed, without surrounding spaces, is sent rather than the parsed
				// double, so "250.0" stays "250.0".
				data.putExtra("MESSAGE", distance);
				// Each Calculate replaces the result, so the distance returned is the last one
				// calculated.
				setResult(RESULT_OK, data);

				Intent i = new Intent(MainActivity.this, Results.class);
				i.putExtra("PerPersonamount", PerPersonamount);
				i.putExtra("FuelCost", FuelCost);
				i.putExtra("FuelPrice", FuelPrice);
				i.putExtra("TotalDistance", TotalDistance);
				i.putExtra("TotalPersons", TotalPersons);
				i.putExtra("Consumptions", Consumptions);
				startActivity(i);
			}
		});
	}
}
