package com.fennelin.tripExpens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommonTest extends AppTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private EditText edit(String text) {
		EditText e = new EditText(ctx);
		e.setText(text);
		return e;
	}

	@Test
	public void validatorsMarkAndClearErrors() {
		// Text of only spaces counts as empty and sets the "Required!" error; a valid value clears
		// the error again.
		EditText e = edit("   ");
		assertFalse(common.ValidateEmpty(e));
		assertEquals("Required!", e.getError().toString());
		e.setText("x");
		assertTrue(common.ValidateEmpty(e));
		assertNull(e.getError());

		// Surrounding spaces are accepted, so the address is trimmed before it is checked.
		assertTrue(common.ValidateEmail(edit(" asha@example.com ")));
		assertFalse(common.ValidateEmail(edit("asha@")));

		// Site names must be 4 to 30 letters or digits: "ab12" has 4 and the long name 30, while
		// "ab1" with 3, the 31-character name, a space and an underscore all fail.
		assertTrue(common.ValidateSiteName(edit("ab12")));
		assertTrue(common.ValidateSiteName(edit("a23456789012345678901234567890")));
		assertFalse(common.ValidateSiteName(edit("ab1")));
		assertFalse(common.ValidateSiteName(edit("ab 12")));
		assertFalse(common.ValidateSiteName(edit("ab_12")));
		assertFalse(common.ValidateSiteName(edit("a234567890123456789012345678901")));
	}

	@Test
	public void datesConvertBetweenForms() {
		// The service sends either the T-separated form or month/day/year with an optional am/pm
		// in either case: 10 PM becomes 22 and 12 am becomes 00. The display form is yyyy-MM-dd
		// HH:mm:ss.
		assertEquals("2014-05-01 10:20:30", common.ParseWebDate("2014-05-01T10:20:30"));
		assertEquals("2014-05-01 12:20:30", common.ParseWebDate("2014-05-01T12:20:30"));
		assertEquals("2014-05-01 22:20:30", common.ParseWebDate("05/01/2014 10:20:30 PM"));
		assertEquals("2014-05-01 00:20:30", common.ParseWebDate("05/01/2014 12:20:30 am"));
		assertEquals("2014-05-01 10:20:30", common.ParseWebDate("05/01/2014 10:20:30"));
		// ParseDateForWeb turns the display form back into month/day/year; ParseDbDate pads a
		// single-digit month, day and hour.
		assertEquals("05/01/2014 10:20:30", common.ParseDateForWeb("2014-05-01 10:20:30"));
		assertEquals("2014-05-01 09:05:00", common.ParseDbDate("2014-5-1 9:05:00"));
	}

	@Test
	public void badDatesFallBackToUtcNow() throws Exception {
		// The fallback string carries no zone, so it is read as GMT and must lie within 5 seconds
		// of now.
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		utc.setTimeZone(TimeZone.getTimeZone("GMT"));
		// "soon", a date without a time, and null each fall back instead of throwing.
		for (String got : new String[] {common.ParseWebDate("soon"), common.ParseDateForWeb("01/05/2014"),
				common.ParseDbDate(null)}) {
			assertTrue(got, got.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			assertTrue(got, Math.abs(utc.parse(got).getTime() - System.currentTimeMillis()) < 5000);
		}
	}

	@Test
	public void spinnerSelectsRowById() {
		// The ids 10, 20 and 30 differ from the positions, so the test shows selection by _id: id
		// 30 selects position 2, and the unknown id 99 leaves that selection unchanged.
		MatrixCursor rows = new MatrixCursor(new String[] {"_id", "name"});
		rows.addRow(new Object[] {10, "Cash"});
		rows.addRow(new Object[] {20, "Card"});
		rows.addRow(new Object[] {30, "Bank"});
		Spinner spinner = new Spinner(ctx);
		spinner.setAdapter(new SimpleCursorAdapter(ctx, android.R.layout.simple_spinner_item, rows,
				new String[] {"name"}, new int[] {android.R.id.text1}, 0));
		common.SelectSpinnerItemByValue(spinner, 30);
		assertEquals(2, spinner.getSelectedItemPosition());
		common.SelectSpinnerItemByValue(spinner, 99);
		assertEquals(2, spinner.getSelectedItemPosition());
	}

	@Test
	public void getTypeReadsStoredColumnTypes() throws Exception {
		// create(null) opens an in-memory database; the columns have no declared type, so each
		// value keeps its own storage class.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE t (a, b, c, d, e)");
		db.execSQL("INSERT INTO t VALUES (NULL, 7, 1.5, 'x', X'0102')");
		Cursor c = db.rawQuery("SELECT * FROM t", null);
		assertTrue(c.moveToFirst());
		int[] want = {Cursor.FIELD_TYPE_NULL, Cursor.FIELD_TYPE_INTEGER, Cursor.FIELD_TYPE_FLOAT,
				Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_BLOB};
		for (int col = 0; col < want.length; col++) {
			// getType must give the Cursor FIELD_TYPE constant for each column: null, integer,
			// float, string and blob in turn.
			assertEquals("column " + col, want[col], common.getType(c, col));
		}
		c.close();
		db.close();
	}
}
