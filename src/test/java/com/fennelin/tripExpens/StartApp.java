/*
 * The start command (mvn -B test -Dtest=StartApp): starts the service stand-in, launches the
 * manifest's launcher activity under Robolectric, prints the screen that shows and saves a
 * screenshot of it as target/screenshot.png.
 */
package com.fennelin.tripExpens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class to start is taken from the launch intent's component, so whichever activity
		// the manifest marks as launcher is used.
		Activity shown = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		Intent next = shadowOf(shown).getNextStartedActivity();
		// One redirect is followed: if the launcher at once starts another screen, that screen is
		// started and captured instead.
		if (next != null) {
			shown = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
		System.out.println("Screen: " + shown.getClass().getSimpleName());
		View root = shown.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly 480 x 800, the bitmap's size, so the
		// drawing fills the whole image.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
