/*
 * Base of the tests: each test gets a fresh service stand-in from the seed data, reached through
 * the JVM's proxy settings, and helpers that drive the app as a person would.
 */
package com.fennelin.tripExpens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fennelin.smartgider.R;
import com.fennelin.stubs.SmartGiderService;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final String SEED = "stubs/service/com/fennelin/stubs/seed.txt";
	static final String EMAIL = "traveller@example.com";
	static final String PASSWORD = "secret";

	HttpServer server;
	private final AtomicInteger running = new AtomicInteger();
	private final ExecutorService pool = Executors.newCachedThreadPool();

	/** Starts the service stand-in on loopback and points the app's addresses at it. */
	static HttpServer startService() throws Exception {
		HttpServer server = SmartGiderService.start(0, SEED);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server;
	}

	@Before
	public void setUpService() throws Exception {
		server = startService();
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			running.incrementAndGet();
			pool.execute(() -> {
				try {
					r.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	@After
	public void tearDownService() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** Lets every AsyncTask finish on its thread and the main looper run what they post. */
	void settle() throws InterruptedException {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			while (running.get() > 0) {
				Thread.sleep(5);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (running.get() > 0);
	}

	<T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Follows the intent that the given screen started last to the next screen. */
	<T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	void click(Activity a, int id) throws InterruptedException {
		View v = a.findViewById(id);
		v.performClick();
		settle();
	}

	/** Clicks a button whose service call fails: the app says so and stays on the screen. */
	void clickFails(Activity a, int id) throws InterruptedException {
		click(a, id);
		assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	/** Signs in with the given password through the login screen and returns it. */
	Login_Activity signIn(String password) throws InterruptedException {
		Login_Activity login = start(Login_Activity.class, new Intent());
		type(login, R.id.editText1, EMAIL);
		type(login, R.id.editText2, password);
		click(login, R.id.buttonLogin);
		return login;
	}
}
