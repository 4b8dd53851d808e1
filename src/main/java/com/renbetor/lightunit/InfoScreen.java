/*
 * Shows a title-less information page with two actions. Tapping the info text opens a web page in
 * whichever app handles a view intent, and the back image button, tinted while pressed by
 * ButtonHighlightListener, closes the screen.
 */
package com.renbetor.lightunit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class InfoScreen extends Activity {
	TextView tv;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Must run before setContentView, because window features cannot be requested once the
         // content has been set.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.info_screen);
         
         // click on the info text to learn more about 'quantum quotient'
         tv = (TextView) findViewById(R.id.info_text);
         tv.setOnClickListener(new View.OnClickListener() {
				@Override
				 public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("http://www.vendor.example/knowledge-base/#quantum"));
					startActivity(i);
				 }
			});
         
         // just a glorified back button
         ImageButton backBtn = (ImageButton) findViewById(R.id.BackButton);
         backBtn.setOnTouchListener(new ButtonHighlightListener(backBtn));
         backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishing returns the user to the activity that started this screen.
					finish();
				}
			});
    }
}
