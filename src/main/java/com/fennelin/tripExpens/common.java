/*
 * Static helpers shared across screens. The validators check an EditText, set or clear its error
 * marker and return the result. The connectivity checks query ConnectivityManager. The date
 * methods convert strings between fixed SimpleDateFormat patterns, and all of them end in the
 * three-argument ParseDateFormate. The last two helpers select a Spinner row by its cursor id and
 * work out the stored type of a cursor column.
 */
package com.fennelin.tripExpens;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class common {

	/**
	 * These are the codes returned by getType; -1 means none of the window checks matched.
	 */
	protected static final int FIELD_TYPE_NULL = 0;
	protected static final int FIELD_TYPE_INTEGER = 1;
	protected static final int FIELD_TYPE_FLOAT = 2;
	protected static final int FIELD_TYPE_STRING = 3;
	protected static final int FIELD_TYPE_BLOB = 4;

	/**
	 * Accepts 4 to 30 ASCII letters or digits with no spaces or symbols, so "ab12" matches while
	 * "ab" and "ab 12" fail.
	 */
	private static final Pattern Site_Name_PATTERN = Pattern
			.compile("^[a-zA-Z0-9]{4,30}$");

	public static Boolean ValidateEmpty(EditText v) {
		Boolean b = false;
		// The text is trimmed first, so input made only of spaces counts as empty and is marked
		// "Required!".
		if (v.getText().toString().trim().equals("")) {
			v.setError("Required!");
			b = false;
		} else {
			v.setError(null);
			b = true;
		}
		return b;
	}

	public static boolean isNetworkAvailable(Context CContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) CContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// must come before isConnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static boolean isNetworkAvailableWifi(Context CContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) CContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only the Wi-Fi transport is checked, so a device that is online only through mobile data
		// returns false here.
		NetworkInfo mWifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi != null && mWifi.isConnected()) {
			return true;
		}
		return false;
	}

	public static Boolean ValidateEmail(EditText v) {
		Boolean b = false;
		// The text is trimmed, then matched against the platform's EMAIL_ADDRESS pattern.
		if (!Patterns.EMAIL_ADDRESS.matcher(v.getText().toString().trim())
				.matches()) {
			v.setError("Invalid Email Address!");
			b = false;
		} else {
			v.setError(null);

			b = true;
		}
		return b;
	}

	public static Boolean ValidateSiteName(EditText v) {
		Boolean b = false;
		if (!Site_Name_PATTERN.matcher(v.getText().toString().trim())
				.matches()) {
			v.setError("Minimum 4 letters and numbers!");
			b = false;
		} else {
			v.setError(null);
			b = true;
		}
		return b;
	}

	// Web date (MM/dd/yyyy, with or without AM/PM, or ISO with 'T') to yyyy-MM-dd HH:mm:ss
	public static String ParseWebDate(String Date) {
		// The input pattern is chosen from the text itself: a 'T' means ISO form, as in
		// "2014-05-01T10:20:30", and an am or pm marker in any case picks the pattern ending in
		// "a", as in "05/01/2014 10:20:30 PM". The 'T' check runs first and is case-sensitive.
		String inputFormate = "MM/dd/yyyy HH:mm:ss";
		if (Date.contains("T")) {
			inputFormate = "yyyy-MM-dd'T'HH:mm:ss";
		} else if (Date.toLowerCase(Locale.ENGLISH).contains("am")
				|| Date.toLowerCase(Locale.ENGLISH).contains("pm")) {
			inputFormate = "MM/dd/yyyy hh:mm:ss a";
		}
		return ParseDateFormate(Date, inputFormate, "yyyy-MM-dd HH:mm:ss");
	}

	// Date format yyyy-MM-dd HH:mm:ss to MM/dd/yyyy HH:mm:ss
	public static String ParseDateForWeb(String Date) {
		// The input is expected in the database form yyyy-MM-dd HH:mm:ss.
		return ParseDateFormate(Date, "MM/dd/yyyy HH:mm:ss");
	}

	// Get current UTC date
	public static String getUtcDate() {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		// Locale.US keeps digits and markers the same on every device.
		DateFormat DateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);

		// The current instant is formatted in GMT and not in the device's zone.
		DateFormat1.setTimeZone(TimeZone.getTimeZone("gmt"));

		return DateFormat1.format(new Date());
	}

	public static String ParseDbDate(String Date) {

		// The pattern goes in and out unchanged, yet lenient parsing still pads values, so
		// "2014-5-1 9:05:00" becomes "2014-05-01 09:05:00".
		return ParseDateFormate(Date);
	}

	// Date format parser from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd HH:mm:ss
	public static String ParseDateFormate(String Date) {
		return ParseDateFormate(Date, "yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd HH:mm:ss");
	}

	public static String ParseDateFormate(String Date, String outputFormate) {
		return ParseDateFormate(Date, "yyyy-MM-dd HH:mm:ss", outputFormate);
	}

	// Falls back to the current UTC date when the input cannot be parsed
	public static String ParseDateFormate(String Date, String inputFormate,
			String outputFormate) {

		DateFormat inputDateFormat = new SimpleDateFormat(inputFormate,
				Locale.US);
		DateFormat outputDateFormat = new SimpleDateFormat(outputFormate,
				Locale.US);

		// The fallback is computed before parsing. Any failure, such as a null or unparsable
		// input, therefore returns the current UTC time, always in yyyy-MM-dd HH:mm:ss, whatever
		// outputFormate was asked for.
		String retdate = getUtcDate();

		try {
			retdate = outputDateFormat.format(inputDateFormat.parse(Date));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retdate;

	}

	/*
	 * Select the spinner item whose id matches the given value
	 */

	public static void SelectSpinnerItemByValue(Spinner spnr, long value) {
		// The cast requires a SimpleCursorAdapter, whose getItemId is the row's _id. The scan is
		// linear, and if no row has that id the selection stays as it was.
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) spnr.getAdapter();
		for (int position = 0; position < adapter.getCount(); position++) {
			if (adapter.getItemId(position) == value) {
				spnr.setSelection(position);
				return;
			}
		}
	}

	/**
	 * Get Cursor value type.
	 * 
	 * @param cursor
	 *            The cursor.
	 * @param columnIndex
	 *            The cursor column index number.
	 * @return One of the FIELD_TYPE_ values, or -1 if unknown.
	 */
	public static int getType(Cursor cursor, int columnIndex) throws Exception {
		// The cast requires an SQLiteCursor. The checks read the window at the cursor's current
		// row and run in order: null first, then integer, float, string and blob, so the first
		// match wins.
		SQLiteCursor sqLiteCursor = (SQLiteCursor) cursor;
		CursorWindow cursorWindow = sqLiteCursor.getWindow();
		int position = cursor.getPosition();
		int type = -1;
		if (cursorWindow.isNull(position, columnIndex)) {
			type = FIELD_TYPE_NULL;
		} else if (cursorWindow.isLong(position, columnIndex)) {
			type = FIELD_TYPE_INTEGER;
		} else if (cursorWindow.isFloat(position, columnIndex)) {
			type = FIELD_TYPE_FLOAT;
		} else if (cursorWindow.isString(position, columnIndex)) {
			type = FIELD_TYPE_STRING;
		} else if (cursorWindow.isBlob(position, columnIndex)) {
			type = FIELD_TYPE_BLOB;
		}
		return type;
	}

}
