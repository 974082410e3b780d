package com.fennelin.tripExpens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fennelin.smartgider.R;
import com.fennelin.smartgider.Reports.ExpenseReport;
import com.fennelin.smartgider.Reports.ReportEventList;
import com.fennelin.smartgider.charts.Charts;
import com.fennelin.smartgider.charts.EventsCharts;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChartsReportsTest extends AppTest {

	/**
	 * Clicks the image inside a tile view built fresh by the grid's adapter. The tests use
	 * position 0 for Main_Expense, 1 for EventsCharts and 3 for ReportEventList.
	 */
	void tile(Activity board, int pos) throws InterruptedException {
		GridView grid = board.findViewById(R.id.gridView1);
		grid.getAdapter().getView(pos, null, grid).findViewById(R.id.imageView1).performClick();
		settle();
	}

	void tap(Activity a, int listId, int pos) throws InterruptedException {
		ListView list = a.findViewById(listId);
		// The position doubles as the id; the list's own listener runs, so a position counts
		// within the filtered rows.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		settle();
	}

	String text(Activity a, int listId, int pos) {
		ListView list = a.findViewById(listId);
		// Reads textView1 of the row view that the adapter builds for the given position.
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.textView1)).getText().toString();
	}

	int rows(Activity a, int listId) {
		// Counts the adapter's items, so the result reflects the current search filter.
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	@Test
	public void chartsOfAnEvent() throws Exception {
		Master_DashBoard board = next(signIn(PASSWORD), Master_DashBoard.class);
		// a second event, without expenses, added through the app
		tile(board, 0);
		Main_Expense events = next(board, Main_Expense.class);
		click(events, R.id.imageButtonFloat);
		DashBoard form = next(events, DashBoard.class);
		type(form, R.id.etTravel, "Pune Visit");
		type(form, R.id.BudgetEdit, "5000");
		type(form, R.id.StartDateEdit, "01-10-2026");
		type(form, R.id.EndDateEdit, "01-12-2026");
		click(form, R.id.btnSave);
		assertEquals("Event Added", ShadowToast.getTextOfLatestToast());

		tile(board, 1);
		EventsCharts list = next(board, EventsCharts.class);
		assertEquals(2, rows(list, R.id.listViewcharts));
		assertEquals("Goa Trip", text(list, R.id.listViewcharts, 0));
		assertEquals("Pune Visit", text(list, R.id.listViewcharts, 1));

		tap(list, R.id.listViewcharts, 0);
		// Peeking leaves the intent queued, so next() below can still follow it to Charts.
		Intent shown = shadowOf(list).peekNextStartedActivity();
		ArrayList<String> types = shown.getStringArrayListExtra("ExpenseType");
		ArrayList<String> amounts = shown.getStringArrayListExtra("ExpenseAmount");
		// The pairs are compared as a map because the test does not fix the order of the types;
		// the legend check then uses the order that was actually sent.
		Map<String, String> byType = new HashMap<>();
		for (int i = 0; i < types.size(); i++) {
			byType.put(types.get(i), amounts.get(i));
		}
		assertEquals(Map.of("Hotel", "7700", "Meals", "850"), byType);
		Charts chart = next(list, Charts.class);
		LinearLayout legend = chart.findViewById(R.id.legendLayout);
		assertEquals(2, legend.getChildCount());
		assertEquals(types.get(0) + " : " + amounts.get(0), ((TextView) legend.getChildAt(0)).getText().toString());
		// The container's only child is the PieView.
		assertEquals(1, ((LinearLayout) chart.findViewById(R.id.chartContainer)).getChildCount());

		tap(list, R.id.listViewcharts, 1);
		// An event without expenses only shows a toast and starts no screen.
		assertEquals("No Expense In This Event", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void unreachableServiceOpensNoChart() throws Exception {
		Master_DashBoard board = next(signIn(PASSWORD), Master_DashBoard.class);
		tile(board, 1);
		EventsCharts list = next(board, EventsCharts.class);
		// The service stops after the list has loaded, so only the call made by the tap fails.
		server.stop(0);
		tap(list, R.id.listViewcharts, 0);
		assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void reportIsNotSentWithoutDataOrStorage() throws Exception {
		next(signIn(PASSWORD), Master_DashBoard.class);
		DashBoard form = start(DashBoard.class, new Intent());
		type(form, R.id.etTravel, "Pune Visit");
		type(form, R.id.BudgetEdit, "5000");
		type(form, R.id.StartDateEdit, "01-10-2026");
		type(form, R.id.EndDateEdit, "01-12-2026");
		click(form, R.id.btnSave);
		// Event "2" is the one just added, which has no expenses, so the report loads nothing, and
		// pressing send only repeats the toast.
		ExpenseReport empty = start(ExpenseReport.class, new Intent().putExtra("EventId", "2"));
		assertEquals("NO ANY EventS", ShadowToast.getTextOfLatestToast());
		click(empty, R.id.btn_SendReport);
		assertEquals("NO ANY EventS", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(empty).getNextStartedActivity());

		ExpenseReport report = start(ExpenseReport.class, new Intent().putExtra("EventId", "1"));
		// The path is static, so it is restored in finally; otherwise later reports in the same
		// class load would use the temp file.
		String folder = ExpenseReport.path;
		// createTempFile makes an ordinary file, so the report's folder cannot be made at that
		// path and the send fails with "Error occured".
		ExpenseReport.path = File.createTempFile("storage", ".full").getPath(); // a file where the folder should be
		try {
			click(report, R.id.btn_SendReport);
		} finally {
			ExpenseReport.path = folder;
		}
		assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(report).getNextStartedActivity());
	}

	@Test
	public void reportOfAnEvent() throws Exception {
		Master_DashBoard board = next(signIn(PASSWORD), Master_DashBoard.class);
		tile(board, 3);
		ReportEventList list = next(board, ReportEventList.class);
		// Each test gets a fresh service, so only the seeded event is listed here; the event added
		// in chartsOfAnEvent does not carry over.
		assertEquals(1, rows(list, R.id.listViewReports));
		type(list, R.id.SearchesEd, "pune");
		// "pune" matches no row, while "GOA" matches "Goa Trip" regardless of case.
		assertEquals(0, rows(list, R.id.listViewReports));
		type(list, R.id.SearchesEd, "GOA");
		assertEquals("Goa Trip", text(list, R.id.listViewReports, 0));

		tap(list, R.id.listViewReports, 0);
		ExpenseReport report = next(list, ExpenseReport.class);
		assertEquals("1", report.getIntent().getStringExtra("EventId"));
		assertEquals("Expense Of : Goa Trip", ((TextView) report.findViewById(R.id.tvExpenseName)).getText().toString());
		// 7700 for Hotel plus 850 for Meals gives 8550.
		assertEquals("Total Expense : 8550", ((TextView) report.findViewById(R.id.tvTotalExpense)).getText().toString());
		TableLayout table = report.findViewById(R.id.table_main);
		// One header row plus one row per expense type.
		assertEquals(3, table.getChildCount());
		Map<String, String> byType = new HashMap<>();
		for (int i = 1; i < 3; i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			byType.put(((TextView) row.getChildAt(0)).getText().toString(), ((TextView) row.getChildAt(1)).getText().toString());
		}
		assertEquals(Map.of("Hotel", "7700", "Meals", "850"), byType);

		click(report, R.id.btn_SendReport);
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(ExpenseReport.file)) {
			in.read(head);
		}
		// A PDF file begins with the four ASCII bytes "%PDF".
		assertEquals("%PDF", new String(head, "US-ASCII"));
		Intent chooser = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/pdf", send.getType());
		// the folder is worked out once per class load, so only the file's name is the same in every test
		assertEquals(ExpenseReport.file.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
	}
}
