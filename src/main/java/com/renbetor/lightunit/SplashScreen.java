package com.renbetor.lightunit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashScreen extends Activity {

    // The splash screen will be shown for four seconds
	private static final int SPLASH_DURATION = 4000;
	private boolean mIsBackButtonPressed;
    boolean doOnce=false;
    private Handler handler;

    // Is called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        // Enables the delayed start for this creation; it is used on the first window focus
        // change.
        doOnce=true;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
    	if(doOnce) {
    		// Cleared so later focus changes do not post a second delayed start.
    		doOnce=false;    	
    		
    		// Wait given period of time and then start the main activity
    		handler = new Handler();
    		// The handler is created on the UI thread, so run() executes there after
    		// SPLASH_DURATION milliseconds.
    		handler.postDelayed(new Runnable() {
    		@Override
    			public void run() {
    				// The splash finishes in both cases; the main activity starts only if back was
    				// not pressed.
    				finish();
    				if ( !mIsBackButtonPressed ) {
    					Intent intent = new Intent(SplashScreen.this, MainActivity.class);
    					SplashScreen.this.startActivity(intent);
    				}
    			}
    		}, SPLASH_DURATION); 
    	}
    }
    
	@Override
    public void onBackPressed() {
        // set the flag to true so the next activity won't start up
        mIsBackButtonPressed = true;
        // The flag is set first so the pending runnable sees it when it fires.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A splash that is destroyed, e.g. recreated on rotation, drops its pending start
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
