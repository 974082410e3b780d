package com.fennelin.tripExpens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SessionManager {

	SharedPreferences pref;
	Editor editor;
	Context _context;
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Session file of its own, apart from "MyPrefs"
	private static final String PREF_NAME = "SmartGiderSession";
	private static final String IS_LOGIN = "IsLoggedIn";
	public static final String KEY_NAME = "name";

	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	// The password is not kept: only the signed in mark and the name
	public void createLoginSession(String name, String password) {
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_NAME, name);
		editor.commit();
	}

	public void checkLogin() {
		if (!isLoggedIn()) {
			startLogin();
		}
	}

	public void logoutUser() {
		editor.clear();
		editor.commit();
		startLogin();
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}

	// Called with the application context, so a new task is needed
	private void startLogin() {
		Intent i = new Intent(_context, Login_Activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(i);
	}
}
