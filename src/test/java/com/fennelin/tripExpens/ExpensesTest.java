/*
 * Covers an event's expenses: the seed event's list, adding an expense with a camera photo,
 * editing, deleting, and the add and edit screens when the service cannot be reached. Each test
 * walks in through openEvent the way a user would, from sign-in through the Travel tile to the
 * first event. One popup activity serves both adding, from the float button, and editing, from a
 * tapped row. The Media provider is registered under the MediaStore authority only in the photo
 * test.
 */
package com.fennelin.tripExpens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennelin.smartgider.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ExpensesTest extends AppTest {

	/** Signs in and goes Travel tile → events → the seed event's expenses, as the app does. */
	Main_Event_Expense openEvent() throws Exception {
		Login_Activity login = signIn(PASSWORD);
		Master_DashBoard board = next(login, Master_DashBoard.class);
		GridView grid = board.findViewById(R.id.gridView1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView1).performClick();
		settle();
		Main_Expense events = next(board, Main_Expense.class);
		// Row 0 of the events list is the seed event, Goa Trip.
		tap(events, 0);
		return next(events, Main_Event_Expense.class);
	}

	/** The device's MediaStore, which files the camera's file:// output (targetSdk 22) in place. */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The other provider methods do nothing and return true, null or 0, so only call has
		 * behaviour.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	void tap(Activity a, int pos) throws InterruptedException {
		ListView list = a.findViewById(R.id.listView);
		// pos is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		settle();
	}

	String row(Activity a, int pos, int id) {
		ListView list = a.findViewById(R.id.listView);
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	int rows(Activity a) {
		return ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount();
	}

	/** Height of the receipt shown: the app scales photos to 500 px high. */
	int photoHeight(Activity popup) {
		return ((BitmapDrawable) ((ImageView) popup.findViewById(R.id.ExpenseImageView)).getDrawable()).getBitmap().getHeight();
	}

	void refresh(Activity a) throws InterruptedException {
		shadowOf(a).clickMenuItem(R.id.action_refresh);
		settle();
	}

	@Test
	public void eventListsItsExpenses() throws Exception {
		Main_Event_Expense event = openEvent();
		// The three seed amounts, 4500 + 850 + 3200, make the 8550 total shown for Goa Trip on the
		// events list.
		assertEquals(3, rows(event));
		assertEquals("Hotel", row(event, 0, R.id.textView11));
		assertEquals("Meals", row(event, 1, R.id.textView11));
		assertEquals("Hotel", row(event, 2, R.id.textView11));
		assertEquals("Amount : 4500", row(event, 0, R.id.TvExpenseAmount));
		assertEquals("Amount : 850", row(event, 1, R.id.TvExpenseAmount));
		assertEquals("Amount : 3200", row(event, 2, R.id.TvExpenseAmount));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void addExpenseWithPhoto() throws Exception {
		Main_Event_Expense event = openEvent();
		click(event, R.id.imageButtonFloat2);
		MainEventExpense_PopUp popup = next(event, MainEventExpense_PopUp.class);
		// A new expense opens with its date and time already filled in.
		assertFalse(((EditText) popup.findViewById(R.id.StartDateEdit)).getText().toString().isEmpty());
		assertFalse(((EditText) popup.findViewById(R.id.StartTimeEdit)).getText().toString().isEmpty());

		click(popup, R.id.btnSave);
		// Saving with no amount sets an error on the amount field and keeps the popup open.
		assertNotNull(((EditText) popup.findViewById(R.id.ExpenseAmountEdit)).getError());
		assertFalse(popup.isFinishing());

		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		// the camera starts on the first tap, though its folder does not exist yet
		assertFalse(new File(Environment.getExternalStorageDirectory(), "SmartGider").exists());
		click(popup, R.id.ExpenseImageView);
		ShadowActivity.IntentForResult camera = shadowOf(popup).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra("output");
		assertEquals("file", photo.getScheme());
		// A 64 x 48 JPEG is written where the camera would save it. The result then arrives with
		// null data, so the app has to find the photo through the output path it chose.
		Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(popup).receiveResult(camera.intent, Activity.RESULT_OK, null);

		type(popup, R.id.ExpenseAmountEdit, "120.5");
		((Spinner) popup.findViewById(R.id.SpinnerExpenseType)).setSelection(5);
		((Spinner) popup.findViewById(R.id.SpinnerAccountType)).setSelection(1);
		click(popup, R.id.btnSave);
		assertEquals("Expense Added", ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isFinishing());

		refresh(event);
		// The new expense is row 3, after the three seed rows.
		assertEquals(4, rows(event));
		assertEquals("Transport", row(event, 3, R.id.textView11));
		assertEquals("Amount : 120.5", row(event, 3, R.id.TvExpenseAmount));
		tap(event, 3);
		MainEventExpense_PopUp opened = next(event, MainEventExpense_PopUp.class);
		// The 48 px high shot comes back 500 px high, so the photo shown has been scaled.
		assertEquals(500, photoHeight(opened));

		// an update of the amount keeps the photo
		type(opened, R.id.ExpenseAmountEdit, "130");
		click(opened, R.id.btnUpdate);
		refresh(event);
		assertEquals("Amount : 130", row(event, 3, R.id.TvExpenseAmount));
		tap(event, 3);
		opened = next(event, MainEventExpense_PopUp.class);
		assertEquals(500, photoHeight(opened));
	}

	@Test
	public void editExpense() throws Exception {
		Main_Event_Expense event = openEvent();
		tap(event, 1);
		MainEventExpense_PopUp popup = next(event, MainEventExpense_PopUp.class);
		assertEquals("850", ((EditText) popup.findViewById(R.id.ExpenseAmountEdit)).getText().toString());
		// Meals sits at expense-type position 3 and the account type at 0. Save is disabled
		// because the popup was opened for an existing expense.
		assertEquals(3, ((Spinner) popup.findViewById(R.id.SpinnerExpenseType)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) popup.findViewById(R.id.SpinnerAccountType)).getSelectedItemPosition());
		assertEquals("12-02-2026", ((EditText) popup.findViewById(R.id.StartDateEdit)).getText().toString());
		assertFalse(popup.findViewById(R.id.btnSave).isEnabled());

		type(popup, R.id.ExpenseAmountEdit, "900");
		click(popup, R.id.btnUpdate);
		assertEquals("Expense Updated", ShadowToast.getTextOfLatestToast());
		refresh(event);
		assertEquals(3, rows(event));
		assertEquals("Meals", row(event, 1, R.id.textView11));
		assertEquals("Amount : 900", row(event, 1, R.id.TvExpenseAmount));
	}

	@Test
	public void unreachableServiceAddsAndUpdatesNothing() throws Exception {
		Main_Event_Expense event = openEvent();
		click(event, R.id.imageButtonFloat2);
		MainEventExpense_PopUp add = next(event, MainEventExpense_PopUp.class);
		// Both popups are opened before the server stops. The amount is typed so the add attempt
		// gets past field validation and reaches the service.
		tap(event, 1);
		MainEventExpense_PopUp edit = next(event, MainEventExpense_PopUp.class);
		server.stop(0);
		type(add, R.id.ExpenseAmountEdit, "120");
		clickFails(add, R.id.btnSave);
		clickFails(edit, R.id.btnUpdate);
	}

	@Test
	public void deleteExpense() throws Exception {
		Main_Event_Expense event = openEvent();
		ListView list = event.findViewById(R.id.listView);
		// Row 1 is Meals (850); after the confirmed delete the other two rows keep their order.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2, rows(event));
		assertEquals("Amount : 4500", row(event, 0, R.id.TvExpenseAmount));
		assertEquals("Amount : 3200", row(event, 1, R.id.TvExpenseAmount));
	}
}
