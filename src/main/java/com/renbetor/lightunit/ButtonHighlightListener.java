package com.renbetor.lightunit;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/*
 * Highlight listener for image buttons. Changes the button highlight color
 * to yellow when you push the button down 
 */

public class ButtonHighlightListener implements View.OnTouchListener {
	// image button to change on touch
	final ImageButton imageButton;
	
	/**
	 * Keeps the button so the tint is applied to it, whichever view the event is reported for.
	 */
	public ButtonHighlightListener(ImageButton btn) {
		imageButton = btn;
	}

	// tints the button yellow while pressed and clears the tint on release
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			imageButton.setColorFilter(Color.argb(255, 250, 250, 0));
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			// Alpha 0 makes the filter fully transparent, which clears the tint.
			imageButton.setColorFilter(Color.argb(0, 250, 250, 0));
		}
		// Returning false leaves the touch unconsumed, so the button's click listener still fires.
		return false;
	}
}
