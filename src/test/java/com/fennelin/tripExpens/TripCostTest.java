/*
 * Trip cost: DashBoard's map button opens the calculator, which shows the costs on Results, can
 * share them by SMS and hands the distance back to DashBoard.
 */
package com.fennelin.tripExpens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.smartgider.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class TripCostTest extends AppTest {

	/**
	 * Both are kept in fields so a test can later hand the calculator's result back to the
	 * DashBoard that asked for it.
	 */
	DashBoard dashboard;
	ShadowActivity.IntentForResult request;

	MainActivity openCalculator() throws Exception {
		signIn(PASSWORD);
		// After signing in, DashBoard is started directly rather than through the events list.
		dashboard = start(DashBoard.class, new Intent());
		click(dashboard, R.id.imageButtonMap);
		request = shadowOf(dashboard).getNextStartedActivityForResult();
		// The map button starts the calculator for a result with request code 2. The recorded
		// start is then cleared and the calculator is launched by hand with that same intent.
		assertEquals(2, request.requestCode);
		assertEquals(MainActivity.class.getName(), request.intent.getComponent().getClassName());
		shadowOf(dashboard).clearNextStartedActivities();
		return start(MainActivity.class, request.intent);
	}

	Results calculate(MainActivity main, String km, String persons) throws Exception {
		type(main, R.id.DistanceEdit, km);
		type(main, R.id.PersonsEdit, persons);
		click(main, R.id.btnCalculate);
		return next(main, Results.class);
	}

	String text(Results r, int id) {
		return ((TextView) r.findViewById(id)).getText().toString();
	}

	@Test
	public void calculatesSharesAndReturnsDistance() throws Exception {
		MainActivity main = openCalculator();
		Results r = calculate(main, "500", "4");
		// At the default fuel price, 500 km costs 5000.0 in all; split among 4 that is 1250.0 per
		// person, the figure the SMS body also carries.
		assertEquals("1250.0  Rs", text(r, R.id.textView1));
		assertEquals("5000.0Rs", text(r, R.id.textView7));
		assertEquals("100.0Rs", text(r, R.id.textView9));
		assertEquals("500.0Km", text(r, R.id.textView10));
		assertEquals("4", text(r, R.id.textView12));

		shadowOf(r).clickMenuItem(R.id.action_search);
		Intent sms = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("1250.0 Per Person", sms.getStringExtra("sms_body"));

		// The calculator's own result code and intent are delivered to DashBoard as the reply to
		// the original request, which fills the distance field with "500".
		shadowOf(dashboard).receiveResult(request.intent, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
		assertEquals("500", ((EditText) dashboard.findViewById(R.id.DistanceKmED)).getText().toString());
	}

	@Test
	public void emptyFieldsAreMarked() throws Exception {
		MainActivity main = openCalculator();
		click(main, R.id.btnCalculate);
		assertNotNull(((EditText) main.findViewById(R.id.DistanceEdit)).getError());
		assertNotNull(((EditText) main.findViewById(R.id.PersonsEdit)).getError());
		// With both fields empty, each gets an error and nothing is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void fuelPriceSettingChangesCost() throws Exception {
		// commit writes FuelPrice before the calculator reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("FuelPrice", "120").commit();
		Results r = calculate(openCalculator(), "500", "4");
		// At FuelPrice 120 the same trip costs 6000.0, 1.2 times the 5000.0 above, so the cost
		// scales with the price; per person that is 6000 / 4 = 1500.0.
		assertEquals("6000.0Rs", text(r, R.id.textView7));
		assertEquals("1500.0  Rs", text(r, R.id.textView1));
	}
}
