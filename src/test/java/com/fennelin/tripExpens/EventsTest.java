/*
 * Trips (events): the list reached through the dashboard's Travel tile, its search and refresh,
 * adding, editing and deleting an event, all checked through the app's own screens.
 */
package com.fennelin.tripExpens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennelin.smartgider.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EventsTest extends AppTest {

	/** Signs in and taps the dashboard's Travel tile. */
	Main_Expense openTrips() throws Exception {
		Master_DashBoard dash = next(signIn(PASSWORD), Master_DashBoard.class);
		GridView grid = dash.findViewById(R.id.gridView1);
		// Position 0 is the Travel tile; its image view, not the grid item, carries the click.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView1).performClick();
		settle();
		return next(dash, Main_Expense.class);
	}

	ListView list(Main_Expense m) {
		return m.findViewById(R.id.listView);
	}

	String text(Main_Expense m, int pos, int id) {
		// Rows are inflated fresh from the adapter on each read, so the text reflects the
		// adapter's current, possibly filtered, data at pos.
		View row = list(m).getAdapter().getView(pos, null, list(m));
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Opens DashBoard with the add button and fills the event in; Save is left to the caller. */
	DashBoard fillNew(Main_Expense m, String name, String budget) throws Exception {
		click(m, R.id.imageButtonFloat);
		DashBoard d = next(m, DashBoard.class);
		type(d, R.id.etTravel, name);
		type(d, R.id.BudgetEdit, budget);
		// Description and dates are the same for every new event. The dates are month-day-year, as
		// 03-15-2026 shows, and addsEvent reads the start date back from the row.
		type(d, R.id.DescEdit, "Museums");
		type(d, R.id.StartDateEdit, "03-10-2026");
		type(d, R.id.EndDateEdit, "03-15-2026");
		return d;
	}

	void refresh(Main_Expense m) throws Exception {
		// A saved or updated event only appears after this menu refresh; saving alone leaves the
		// row count as it was.
		shadowOf(m).clickMenuItem(R.id.action_refresh);
		settle();
	}

	void confirmDelete(Main_Expense m, int pos) throws Exception {
		// The long-click listener is called directly, with a null view and the position doubling
		// as the id. The latest dialog's positive button then confirms the delete.
		list(m).getOnItemLongClickListener().onItemLongClick(list(m), null, pos, pos);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void travelListsEventsSearchesAndRefreshes() throws Exception {
		Main_Expense m = openTrips();
		// The seed data holds one event, Goa Trip, whose expenses add up to 8550.
		assertEquals(1, list(m).getAdapter().getCount());
		assertEquals("Goa Trip", text(m, 0, R.id.textView1));
		assertEquals("Total Expense :8550", text(m, 0, R.id.textView4));

		// "paris" matches nothing while only Goa Trip exists, and clearing the search brings the
		// full list back.
		type(m, R.id.SearchesEd, "paris");
		assertEquals(0, list(m).getAdapter().getCount());
		type(m, R.id.SearchesEd, "");
		assertEquals(1, list(m).getAdapter().getCount());

		click(fillNew(m, "Paris Trip", "1000"), R.id.btnSave);
		// After Save the list keeps one row until refresh fetches the new event, which then lands
		// after the seed event as row 1.
		assertEquals(1, list(m).getAdapter().getCount());
		refresh(m);
		assertEquals(2, list(m).getAdapter().getCount());
		assertEquals("Paris Trip", text(m, 1, R.id.textView1));
	}

	@Test
	public void tapWithoutNetworkAlerts() throws Exception {
		Main_Expense m = openTrips();
		Context app = m.getApplicationContext();
		// Connectivity is removed only after the list has loaded, so only the tap on row 0 meets
		// the missing network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		list(m).performItemClick(list(m).getAdapter().getView(0, null, list(m)), 0, 0);
		settle();
		assertEquals("Internet Not Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void addsEvent() throws Exception {
		Main_Expense m = openTrips();
		DashBoard d = fillNew(m, "Paris Trip", "1000");
		click(d, R.id.btnSave);
		assertEquals("Event Added", ShadowToast.getTextOfLatestToast());
		// isFinishing shows that a successful save closes DashBoard.
		assertTrue(d.isFinishing());
		refresh(m);
		assertEquals("Paris Trip", text(m, 1, R.id.textView1));
		assertEquals("Budget : 1000", text(m, 1, R.id.textView3));
		assertEquals("Date :03-10-2026", text(m, 1, R.id.textView2));
	}

	@Test
	public void badEventInputIsRefused() throws Exception {
		Main_Expense m = openTrips();
		DashBoard d = fillNew(m, "", "1000");
		click(d, R.id.btnSave);
		// An empty name is caught on the field itself. A non-numeric budget ("lots") passes that
		// check but is refused with a toast. The refresh then proves that neither attempt stored
		// an event.
		assertNotNull(((EditText) d.findViewById(R.id.etTravel)).getError());
		assertFalse(d.isFinishing());

		type(d, R.id.etTravel, "Paris Trip");
		type(d, R.id.BudgetEdit, "lots");
		click(d, R.id.btnSave);
		assertEquals("Enter Events Details", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
		refresh(m);
		assertEquals(1, list(m).getAdapter().getCount());
	}

	@Test
	public void editsEvent() throws Exception {
		Main_Expense m = openTrips();
		// button1 on a row opens DashBoard in edit mode, filled from that row's event.
		list(m).getAdapter().getView(0, null, list(m)).findViewById(R.id.button1).performClick();
		DashBoard d = next(m, DashBoard.class);
		assertEquals("Goa Trip", ((EditText) d.findViewById(R.id.etTravel)).getText().toString());
		assertEquals("25000", ((EditText) d.findViewById(R.id.BudgetEdit)).getText().toString());
		assertEquals("Beach holiday", ((EditText) d.findViewById(R.id.DescEdit)).getText().toString());
		assertEquals("12-01-2026", ((EditText) d.findViewById(R.id.StartDateEdit)).getText().toString());
		assertEquals("12-05-2026", ((EditText) d.findViewById(R.id.EndDateEdit)).getText().toString());

		type(d, R.id.etTravel, "Goa Holiday");
		click(d, R.id.btnUpdate);
		assertEquals("Event Updated", ShadowToast.getTextOfLatestToast());
		refresh(m);
		assertEquals(1, list(m).getAdapter().getCount());
		assertEquals("Goa Holiday", text(m, 0, R.id.textView1));
		// Renaming leaves the total at 8550, so the expenses stay with the renamed event.
		assertEquals("Total Expense :8550", text(m, 0, R.id.textView4));
	}

	@Test
	public void editKeepsTravelTypeAndCurrency() throws Exception {
		Main_Expense m = openTrips();
		DashBoard d = fillNew(m, "Paris Trip", "1000");
		((Spinner) d.findViewById(R.id.SpinnerTravelType)).setSelection(1);
		((Spinner) d.findViewById(R.id.SpinnerBudget)).setSelection(2);
		click(d, R.id.btnSave);
		refresh(m);
		list(m).getAdapter().getView(1, null, list(m)).findViewById(R.id.button1).performClick();
		d = next(m, DashBoard.class);
		assertEquals("Car", ((Spinner) d.findViewById(R.id.SpinnerTravelType)).getSelectedItem().toString());
		assertEquals("EUR", ((Spinner) d.findViewById(R.id.SpinnerBudget)).getSelectedItem().toString());
	}

	@Test
	public void deletesEvent() throws Exception {
		Main_Expense m = openTrips();
		confirmDelete(m, 0);
		assertEquals(0, list(m).getAdapter().getCount());
		assertEquals("Creditionals Not Match", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreachableServiceAddsUpdatesAndDeletesNothing() throws Exception {
		Main_Expense m = openTrips();
		DashBoard add = fillNew(m, "Paris Trip", "1000");
		// Both forms are opened while the service still answers, so the edit form is filled with
		// the seed event. Only then is the server stopped, so Save, Update and the delete all meet
		// an unreachable service.
		list(m).getAdapter().getView(0, null, list(m)).findViewById(R.id.button1).performClick();
		DashBoard edit = next(m, DashBoard.class);
		server.stop(0);
		clickFails(add, R.id.btnSave);
		clickFails(edit, R.id.btnUpdate);
		confirmDelete(m, 0);
		// A failed delete toasts "Error occured" and leaves the seed row in place.
		assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list(m).getAdapter().getCount());
	}

	@Test
	public void searchedRowIsTheOneOpenedAndDeleted() throws Exception {
		Main_Expense m = openTrips();
		click(fillNew(m, "Paris Trip", "1000"), R.id.btnSave);
		refresh(m);
		// Lowercase "paris" finds "Paris Trip", so the search ignores case.
		type(m, R.id.SearchesEd, "paris");
		assertEquals(1, list(m).getAdapter().getCount());

		list(m).performItemClick(list(m).getAdapter().getView(0, null, list(m)), 0, 0);
		Intent open = shadowOf(m).getNextStartedActivity();
		assertEquals(Main_Event_Expense.class.getName(), open.getComponent().getClassName());
		// With the search applied, filtered row 0 carries id "2", the second event. The item click
		// therefore resolves against the filtered rows, not the full list.
		assertEquals("2", open.getStringExtra("EventId"));
		assertEquals("Paris Trip", open.getStringExtra("EventName"));

		confirmDelete(m, 0);
		// After the delete only Goa Trip remains, so the long-click on filtered row 0 removed
		// Paris Trip.
		assertEquals(1, list(m).getAdapter().getCount());
		assertEquals("Goa Trip", text(m, 0, R.id.textView1));
	}
}
