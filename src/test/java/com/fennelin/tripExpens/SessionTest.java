/*
 * Covers sign-in, sign-out, the dashboard sending a signed-out user to login, and password change,
 * including when the service cannot be reached. Login starts are checked on the application's
 * shadow through assertLoginStartedByApp. Session state is read through a fresh SessionManager
 * over the same application, so the tests see what the app stored, not any activity's own state.
 */
package com.fennelin.tripExpens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fennelin.smartgider.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void assertLoginStartedByApp() {
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Login_Activity.class.getName(), i.getComponent().getClassName());
	}

	private Master_DashBoard dashboard(String password) throws InterruptedException {
		return next(signIn(password), Master_DashBoard.class);
	}

	@Test
	public void signedOutLauncherShowsLogin() throws Exception {
		// With no session, starting the dashboard directly must start login.
		start(Master_DashBoard.class, new Intent());
		assertLoginStartedByApp();
	}

	@Test
	public void signInReachesDashboardAndStoresUser() throws Exception {
		Login_Activity login = signIn(PASSWORD);
		assertTrue(login.isFinishing());
		next(login, Master_DashBoard.class);
		// A successful sign-in writes user id "1" to MyPrefs and the email to the
		// SmartGiderSession prefs under SessionManager.KEY_NAME, and no further start is recorded
		// on the application.
		assertEquals("1", app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("UserId_Key", null));
		assertEquals(EMAIL, app.getSharedPreferences("SmartGiderSession", Context.MODE_PRIVATE)
				.getString(SessionManager.KEY_NAME, null));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordStaysOnLogin() throws Exception {
		Login_Activity login = signIn("wrong");
		assertEquals("Creditionals Not Match", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/**
	 * Opens change-password from the menu while signed in with PASSWORD, fills the three fields
	 * and submits. The screen is returned so callers can inspect errors or try again.
	 */
	private ChangePassword changePassword(String old, String one, String two) throws InterruptedException {
		Master_DashBoard dash = dashboard(PASSWORD);
		shadowOf(dash).clickMenuItem(R.id.action_changePass);
		ChangePassword cp = next(dash, ChangePassword.class);
		type(cp, R.id.editTextOldPassword, old);
		type(cp, R.id.editTextNewPasswordone, one);
		type(cp, R.id.editTextNewPasswordtwo, two);
		click(cp, R.id.buttonChangePassword);
		return cp;
	}

	@Test
	public void changePasswordRejectsMismatchAndWrongOld() throws Exception {
		ChangePassword cp = changePassword(PASSWORD, "newpass", "other");
		// A mismatched repeat is caught before anything is sent: both new fields get errors and no
		// toast appears.
		assertNotNull(((EditText) cp.findViewById(R.id.editTextNewPasswordone)).getError());
		assertNotNull(((EditText) cp.findViewById(R.id.editTextNewPasswordtwo)).getError());
		assertNull(ShadowToast.getTextOfLatestToast());

		// With the repeat fixed but a wrong old password, the service refuses with a toast and the
		// session stays signed in.
		type(cp, R.id.editTextOldPassword, "wrong");
		type(cp, R.id.editTextNewPasswordtwo, "newpass");
		click(cp, R.id.buttonChangePassword);
		assertEquals("Your Password Is Incorrect", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(new SessionManager(app).isLoggedIn());
	}

	@Test
	public void changePasswordSignsOutAndNewPasswordWorks() throws Exception {
		changePassword(PASSWORD, "newpass", "newpass");
		// A successful change signs the user out and starts login.
		assertLoginStartedByApp();
		assertFalse(new SessionManager(app).isLoggedIn());

		// From then on the old password fails and the new one reaches the dashboard.
		Login_Activity old = signIn(PASSWORD);
		assertEquals("Creditionals Not Match", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(old).getNextStartedActivity());
		next(signIn("newpass"), Master_DashBoard.class);
	}

	@Test
	public void unreachableServiceChangesNoPasswordAndSignsNobodyIn() throws Exception {
		Master_DashBoard dash = dashboard(PASSWORD);
		shadowOf(dash).clickMenuItem(R.id.action_changePass);
		ChangePassword cp = next(dash, ChangePassword.class);
		// The server stops only after the form is open, so just the submit meets the unreachable
		// service.
		server.stop(0);
		type(cp, R.id.editTextOldPassword, PASSWORD);
		type(cp, R.id.editTextNewPasswordone, "newpass");
		type(cp, R.id.editTextNewPasswordtwo, "newpass");
		click(cp, R.id.buttonChangePassword);
		assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(new SessionManager(app).isLoggedIn());

		// After a direct logout, signing in with the right password still fails with the same
		// toast and leaves nobody signed in.
		new SessionManager(app).logoutUser();
		assertLoginStartedByApp();
		Login_Activity login = signIn(PASSWORD);
		assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(new SessionManager(app).isLoggedIn());
	}

	@Test
	public void logoutShowsLoginAndDashboardSendsBack() throws Exception {
		Master_DashBoard dash = dashboard(PASSWORD);
		shadowOf(dash).clickMenuItem(R.id.action_logout);
		assertLoginStartedByApp();
		// Relaunching the dashboard after logout sends the user back to login.
		start(Master_DashBoard.class, new Intent());
		assertLoginStartedByApp();
	}
}
