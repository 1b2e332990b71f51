/*
 * Checks the launcher splash: AppStart.launch() opens the activity the manifest names, and the
 * test checks that it shows the splash drawable. Moving the main looper clock then shows that
 * nothing starts at 1999 ms, while at 2000 ms MainActivity is started and the splash finishes. The
 * second test shows that back and destroy during the delay stop the start.
 */
package com.taldeno.christmasMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void launcherShowsSplashThenOpensMainActivityAfter2000ms() throws Exception {
		Activity splash = AppStart.launch();

		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		// The image is the first child of the content frame, the view the splash puts on screen.
		ImageView image = (ImageView) content.getChildAt(0);
		assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		// peek leaves any started intent queued, so the later getNextStartedActivity still sees
		// it.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertFalse(splash.isFinishing());

		// One more millisecond brings the total to exactly 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheDelayOpensNothing() {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		// The activity is destroyed before the delay has run out, so any start at 2000 ms would
		// come from a screen that is gone.
		splash.pause().stop().destroy();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
	}
}
