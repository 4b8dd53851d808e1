/*
 * Checks the info screen from both ends with Robolectric. A click on the main screen's info button
 * must queue an intent naming InfoScreen, and the screen built from that intent must show the info
 * string and a visible back button. Two more tests build InfoScreen on its own: one checks that
 * its text opens a web page, the other that its back button finishes it.
 */
package com.renbetor.lightunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {

	@Test
	public void infoButtonOpensTheInfoScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.InfoButton).performClick();
		// getNextStartedActivity only reports the intent the click asked for and does not run the
		// target, so the test builds InfoScreen itself from that intent.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoScreen.class.getName(), started.getComponent().getClassName());

		InfoScreen info = Robolectric.buildActivity(InfoScreen.class, started).setup().get();
		assertEquals(info.getString(R.string.info_text),
				((TextView) info.findViewById(R.id.info_text)).getText().toString());
		assertEquals(View.VISIBLE, info.findViewById(R.id.BackButton).getVisibility());
	}

	@Test
	public void infoTextOpensTheQuantumQuotientPage() {
		InfoScreen info = Robolectric.buildActivity(InfoScreen.class).setup().get();
		info.findViewById(R.id.info_text).performClick();
		Intent started = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://www.vendor.example/knowledge-base/#quantum"), started.getData());
	}

	@Test
	public void backButtonClosesTheInfoScreen() {
		InfoScreen info = Robolectric.buildActivity(InfoScreen.class).setup().get();
		info.findViewById(R.id.BackButton).performClick();
		assertTrue(info.isFinishing());
	}
}
