/*
 * Drives MainActivity's converter through its widgets. Text typed into the field is read in the
 * unit chosen by the radio buttons, and the four labels are checked as two-decimal strings.
 * Further tests cover the light-source dialog, the press tint on the light button and the spacer
 * sized to the keyboard. setUp builds a fresh activity for each test, and the helpers act only on
 * that instance.
 */
package com.renbetor.lightunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void type(String text) {
		((EditText) main.findViewById(R.id.editText1)).setText(text);
	}

	private String label(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void assertOutputs(String lux, String pifd, String qq, String radiance) {
		assertEquals(lux, label(R.id.info_label1));
		assertEquals(pifd, label(R.id.info_label2));
		assertEquals(qq, label(R.id.info_label3));
		assertEquals(radiance, label(R.id.info_label4));
	}

	@Test
	public void convertsLuxToAllFourUnits() {
		type("100");
		// By default the value is read as lux. For 100 the expected ratios are 1.98 for the second
		// label, 54 times that for the third (198 × 54 = 10692) and 9.9396 for the fourth.
		assertOutputs("100.00", "198.00", "10692.00", "993.96");
		// Empty text and a lone dot must both show zeros rather than fail to parse.
		type("");
		assertOutputs("0.00", "0.00", "0.00", "0.00");
		type(".");
		assertOutputs("0.00", "0.00", "0.00", "0.00");
	}

	@Test
	public void unitChoiceSaysWhatTheTypedValueIsAndRecalculates() {
		assertEquals(main.getString(R.string.unit_quantum_quotient),
				((RadioButton) main.findViewById(R.id.button3)).getText().toString());
		type("54");
		((RadioButton) main.findViewById(R.id.button3)).setChecked(true);
		// Read as quantum quotient, 54 divides back by 54 to 1.00 and then by 1.98 to 0.51.
		assertOutputs("0.51", "1.00", "54.00", "5.02");
		((RadioButton) main.findViewById(R.id.button4)).setChecked(true);
		// Switching the unit recalculates the same 54, now as the fourth quantity: 54 / 9.9396 ≈
		// 5.43, and 5.43 × 1.98 ≈ 10.76.
		assertEquals("54.00", label(R.id.info_label4));
		assertEquals("10.76", label(R.id.info_label2));
		((RadioButton) main.findViewById(R.id.button2)).setChecked(true);
		assertOutputs("27.27", "54.00", "2916.00", "271.08");
	}

	@Test
	public void lightSourceDialogSetsTheSourceAndItsImage() {
		type("100");
		ImageButton light = main.findViewById(R.id.LightButton);
		light.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.SensorButton2).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(R.drawable.fluorescent, shadowOf(light.getDrawable()).getCreatedFromResId());
		// After the fluorescent choice, the same 100 gives a second-label ratio of 4.30 instead of
		// 1.98.
		assertEquals("430.00", label(R.id.info_label2));
	}

	private void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	@Test
	public void pressTintsYellowAndReleaseClearsWithoutSwallowingTheClick() {
		ImageButton light = main.findViewById(R.id.LightButton);
		touch(light, MotionEvent.ACTION_DOWN);
		assertEquals(new PorterDuffColorFilter(Color.argb(255, 250, 250, 0), PorterDuff.Mode.SRC_ATOP),
				light.getColorFilter());
		// Release must keep the filter but set its alpha to zero.
		touch(light, MotionEvent.ACTION_UP);
		assertEquals(new PorterDuffColorFilter(Color.argb(0, 250, 250, 0), PorterDuff.Mode.SRC_ATOP),
				light.getColorFilter());
		// performClick is posted to the main looper, so it runs only here; a showing dialog proves
		// the touch handling let the click through.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void keyboardSpacerTakesTheKeyboardHeightOnce() {
		View root = main.findViewById(R.id.activityRoot);
		View decor = root.getRootView();
		Rect frame = new Rect();
		root.getWindowVisibleDisplayFrame(frame);

		// A window 400 pixels taller than its visible frame is what the activity must take as a
		// keyboard of that height.
		decor.layout(0, 0, decor.getWidth(), frame.height() + 400);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(400, main.findViewById(R.id.keyboard_area).getLayoutParams().height);

		// A second, larger gap must leave the spacer alone, so only the first measured height
		// counts.
		decor.layout(0, 0, decor.getWidth(), frame.height() + 600);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(400, main.findViewById(R.id.keyboard_area).getLayoutParams().height);
	}
}
