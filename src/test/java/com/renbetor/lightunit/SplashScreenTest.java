/*
 * Checks SplashScreen's timed hand-off to MainActivity on Robolectric's paused main looper, where
 * idleFor moves the clock by an exact amount. launch starts the activity as the launcher would and
 * keeps its controller so that a test can recreate it. The tests fix the delay at exactly four
 * seconds, check that back cancels the start, and check that recreation during the wait still
 * starts MainActivity once.
 */
package com.renbetor.lightunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private ActivityController<SplashScreen> controller;

	// launched as the launcher launches it: the manifest's MAIN/LAUNCHER intent, then window focus
	private SplashScreen launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renbetor.lightunit");
		// Fails early if the manifest names another launcher activity.
		assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity(SplashScreen.class, launcher).setup();
		controller.windowFocusChanged(true);
		return controller.get();
	}

	@Test
	public void startsMainActivityAfterFourSeconds() {
		SplashScreen splash = launch();
		// At one millisecond short of four seconds nothing may have started yet, and the next
		// millisecond must start MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backBeforeTheTimeIsUpClosesWithoutStartingMain() {
		SplashScreen splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		splash.onBackPressed();
		assertTrue(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Idling past the original deadline shows that the pending start was dropped, not just
		// delayed.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void rotatingTheSplashStartsMainOnce() {
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		controller.recreate().windowFocusChanged(true);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		SplashScreen splash = controller.get();
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity removes what it returns, so this second null means no duplicate
		// start was recorded.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
