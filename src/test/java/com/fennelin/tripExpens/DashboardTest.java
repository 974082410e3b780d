/*
 * Exercises the dashboard reached after signing in: each grid tile and each menu entry is
 * triggered, and the activity that follows is checked. The Travel tile is also run with
 * connectivity removed. Tiles are driven through tapTile, which builds a tile view from the grid's
 * adapter and clicks its image, so the tile's own click handler runs rather than the grid's item
 * click.
 */
package com.fennelin.tripExpens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.fennelin.smartgider.R;
import com.fennelin.smartgider.Reports.ReportEventList;
import com.fennelin.smartgider.charts.EventsCharts;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class DashboardTest extends AppTest {

	private Master_DashBoard dashboard() throws InterruptedException {
		return next(signIn(PASSWORD), Master_DashBoard.class);
	}

	/**
	 * getView is called with a null convert view, so each tap works on a freshly inflated tile.
	 * settle() follows the click, before the caller looks for the screen it started.
	 */
	private void tapTile(Master_DashBoard dash, int pos) throws InterruptedException {
		GridView grid = (GridView) dash.findViewById(R.id.gridView1);
		grid.getAdapter().getView(pos, null, grid).findViewById(R.id.imageView1).performClick();
		settle();
	}

	@Test
	public void travelTileLoadsEventsThenOpensExpenses() throws Exception {
		Master_DashBoard dash = dashboard();
		tapTile(dash, 0);
		// The Travel tile passes the events as parallel string lists. Here that is one event, "Goa
		// Trip", whose expenses total 8550.
		Main_Expense expenses = next(dash, Main_Expense.class);
		assertEquals(Arrays.asList("Goa Trip"), expenses.getIntent().getStringArrayListExtra("EventsNames"));
		assertEquals(Arrays.asList("8550"), expenses.getIntent().getStringArrayListExtra("Event_TotalExpense"));
	}

	@Test
	public void otherTilesOpenTheirScreens() throws Exception {
		Master_DashBoard dash = dashboard();
		// Index 0 is null because the Travel tile is covered by its own tests, and the loop starts
		// at 1, so the null is never read. Positions 1 to 4 map to these screens in array order.
		Class<?>[] screens = {null, EventsCharts.class, Settings_Prefrence.class, ReportEventList.class, About_Us.class};
		for (int pos = 1; pos < screens.length; pos++) {
			tapTile(dash, pos);
			next(dash, screens[pos].asSubclass(Activity.class));
		}
		// Tile 5 is only checked for its "Exit" label; it is never tapped.
		GridView grid = (GridView) dash.findViewById(R.id.gridView1);
		TextView exit = (TextView) grid.getAdapter().getView(5, null, grid).findViewById(R.id.emergencytitlenames);
		assertEquals("Exit", exit.getText().toString());
	}

	@Test
	public void menuItemsOpenTheirScreens() throws Exception {
		Master_DashBoard dash = dashboard();
		shadowOf(dash).clickMenuItem(R.id.action_changePass);
		next(dash, ChangePassword.class);
		shadowOf(dash).clickMenuItem(R.id.action_settings);
		next(dash, Settings_Prefrence.class);
		shadowOf(dash).clickMenuItem(R.id.action_logout);
		// The login start after logout is read from the application's shadow, not the dashboard's.
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void travelTileWithoutNetworkShowsAlert() throws Exception {
		Master_DashBoard dash = dashboard();
		// Clearing the active network info makes the app see no connection, so the Travel tile
		// must show the alert and start nothing.
		shadowOf((ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapTile(dash, 0);
		assertEquals("Internet Not Available",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(dash).getNextStartedActivity());
	}
}
