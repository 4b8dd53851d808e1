/*
 * Converts a number typed into a text field between four light units (lux, pifd, quantum quotient,
 * uRadiance) for one of four light sources, and shows all four results. Text edits, the
 * light-source dialog and the unit radio group each write one of three shared fields (inputBox,
 * lightSource, unitChoice) and then call calcResults, which reads all three and rewrites four
 * labels. A layout listener also sizes a spacer view once, the first time the soft keyboard
 * appears.
 */
package com.renbetor.lightunit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MainActivity extends Activity {
	private ImageButton sensorbtn; 
	/**
	 * A new Dialog is stored here on each click of the source button, so the inner button handlers
	 * can dismiss whichever one is showing.
	 */
	private Dialog dialog = null;
	/**
	 * Index 0 to 3 into the factor table in calcResults; any value other than 0, 1 or 2 is treated
	 * as sodium.
	 */
	private int lightSource;
	/**
	 * Index 0 to 3 of the unit the input is in; calcResults treats anything other than 0, 1 or 2
	 * as radiance.
	 */
	private int unitChoice;
	/**
	 * Last parsed input; falls back to 0 when the field is empty or not a valid float.
	 */
	private float inputBox;
	private RadioGroup radioGroup;
	/**
	 * Cleared after the first keyboard resize, so later keyboard heights never change the spacer
	 * again.
	 */
	private boolean justOnce = true;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        // Instatiate image button 
        sensorbtn = (ImageButton)findViewById(R.id.LightButton);
         
        lightSource=0;  // default is sunlight
        unitChoice=0;   // default is lux
        inputBox=0;		// default is 0
        
        // set up a text change listener
        final EditText et = (EditText) findViewById(R.id.editText1);
        // Both callbacks parse the text. afterTextChanged runs after every edit, including
        // deletions, so it always triggers the redraw.
        et.addTextChangedListener(new TextWatcher() {
   			public void afterTextChanged(Editable s) {
   				if ( s.toString().length() > 0 ) {
   					try {
   						// For example, "1.5" gives 1.5, while a lone "." or "-" throws and leaves
   						// 0.
   						inputBox = Float.parseFloat(s.toString()); // convert string to float
   					} catch (NumberFormatException nfe) {
   						inputBox=0;
   					}
				} else {
					inputBox=0;
				}
   				calcResults();
   			}
   			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
   			// count is the number of characters just inserted. A deletion (count 0) only resets
   			// inputBox here and leaves the redraw to afterTextChanged, which then reparses the
   			// remaining text.
   			public void onTextChanged(CharSequence s, int start, int before, int count) {
   				if (count>0) {
   					try {
   						inputBox = Float.parseFloat(s.toString()); // convert string to float
   					} catch (NumberFormatException nfe) {
   						inputBox=0;
   					}
  					calcResults();
   				} else {
   					inputBox=0;
   				}
   				
   			}
        });
         
        // assign touch listener to change button color
		sensorbtn.setOnTouchListener(new ButtonHighlightListener(sensorbtn));
       
        // dialogue window for the lightsource button
        View.OnClickListener dgListener = new View.OnClickListener() {

             @Override
             public void onClick(final View v) {
                 // Each of the four dialog buttons sets lightSource, swaps the main button image
                 // to match, dismisses the dialog and recalculates. The order matters because
                 // calcResults must see the new source.
                 dialog = new Dialog(v.getContext());
                 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 dialog.setContentView(R.layout.source_dialog);
                 dialog.getWindow().setGravity(Gravity.CENTER);
                 dialog.setCancelable(true);

                 ImageButton ddbtn = (ImageButton) dialog.findViewById(R.id.SensorButton1);
                 ddbtn.setOnTouchListener(new ButtonHighlightListener(ddbtn));
                 ddbtn.setOnClickListener(new View.OnClickListener() {

                     public void onClick(View v) {
                     	lightSource=0; // sunlight
                        sensorbtn.setImageResource(R.drawable.sunlight);
                        dialog.dismiss();
                        calcResults();
                     }
                 });

                 ImageButton ddbtn2 = (ImageButton) dialog.findViewById(R.id.SensorButton2);
                 ddbtn2.setOnTouchListener(new ButtonHighlightListener(ddbtn2));
                 ddbtn2.setOnClickListener(new View.OnClickListener() {

                     public void onClick(View v) {
                    	 lightSource=1; // fluorescent
                    	 sensorbtn.setImageResource(R.drawable.fluorescent);
                         dialog.dismiss();
                         calcResults();
                     }
                 });
                 ImageButton ddbtn3 = (ImageButton) dialog.findViewById(R.id.SensorButton3);
                 ddbtn3.setOnTouchListener(new ButtonHighlightListener(ddbtn3));
                 ddbtn3.setOnClickListener(new View.OnClickListener() {

                 
                     public void onClick(View v) {
                    	 lightSource=2; // m-halide
                    	 sensorbtn.setImageResource(R.drawable.halide);
                         dialog.dismiss();
                         calcResults();
                     }
                 });
                 ImageButton ddbtn4 = (ImageButton) dialog.findViewById(R.id.SensorButton4);
                 ddbtn4.setOnTouchListener(new ButtonHighlightListener(ddbtn4));
                 ddbtn4.setOnClickListener(new View.OnClickListener() {

                     public void onClick(View v) {
                    	 lightSource=3; // sodium
                    	 sensorbtn.setImageResource(R.drawable.sodium);
                         dialog.dismiss();
                    	 calcResults();
                     }
                 });

                 dialog.show();
             }
         };
         sensorbtn.setOnClickListener(dgListener);

        
         radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
         radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        	 // listener to handle the option buttons
			@Override
		     public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				 // Any id other than the first three, including -1 when the group is cleared,
				 // falls through to uRadiance.
				 if(checkedId == R.id.button1) {
		        	    unitChoice = 0;  // lux
		         } else if (checkedId == R.id.button2) {
		        	    unitChoice = 1;  // pifd
		         } else if (checkedId == R.id.button3) {
		        	    unitChoice = 2;  // quantum quotient
		         } else {
		        	    unitChoice = 3;  // uRadiance
		         }
				 calcResults();
		     }
		});
         
         // Info button
         ImageButton infobtn = (ImageButton)findViewById(R.id.InfoButton);
         infobtn.setOnTouchListener(new ButtonHighlightListener(infobtn));
         infobtn.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                 Intent callActivityIntent = new Intent(v.getContext(), InfoScreen.class);
                 setResult(RESULT_OK, callActivityIntent);
                 startActivity(callActivityIntent);
             }
         });
         
         // need this to shift the info label when the keyboard appears
        final View activityRootView = findViewById(R.id.activityRoot);
        // Runs on every layout pass. The keyboard height is estimated as the root view height
        // minus the visible frame height, and 150 px separates a keyboard from system bars.
        // Example: root 1920, frame top 75 and bottom 1100 give 1920 - 1025 = 895, so
        // keyboard_area becomes 895 px tall.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
             new ViewTreeObserver.OnGlobalLayoutListener() {
                 public void onGlobalLayout() {
                     Rect r = new Rect();
                     activityRootView.getWindowVisibleDisplayFrame(r);
     
                     int screenHeight =  activityRootView.getRootView().getHeight();
                     int keyboardHeight = screenHeight - (r.bottom - r.top);
     
                     if (keyboardHeight > 150 && justOnce) {
                    	 justOnce=false;
                    	 TextView ti = (TextView) findViewById(R.id.keyboard_area);
                    	 ViewGroup.LayoutParams lp = ti.getLayoutParams();
                    	 lp.height = keyboardHeight;
                    	 ti.setLayoutParams(lp);
                     }
                 }
             });
     }      
     
    /**
     * Picks three factors for the current source, converts the input to pifd, and derives the
     * other three units from that pifd value.
     */
    private void calcResults() {   	
    	// calculate the results of the transformation
    	float LER = 0; // PPFD Conversion Unit (LER)
    	float utradiance = 0; // micro uRadiance   
    	float qq = 0;  // Quantum Quotient
    	
    	// All factors are nonzero constants, so the divisions below cannot divide by zero.
    	if (lightSource==0) {  // Sunlight
    		LER = 1.98F;
    		utradiance = 5.02F;
    		qq = 54.0F;
    	} else if (lightSource==1) {  // Fluorescent
    		LER = 4.3F;
    		utradiance = 6.87F;
    		qq = 74.0F;
    	} else if(lightSource==2) { // M-Halide
    		LER = 3.74F;
    		utradiance = 6.6F;
    		qq = 71.0F;
    	} else {  // Sodium
    		LER = 3.56F;
    		utradiance = 7.62F;
    		qq =  82.0F;
    	} 
    
    	float outputQQ;
		float outputLux;
		float outputpifd;
		float outputRad;
    	   	
    	// Example, sunlight at 1000 lux: pifd = 1.98 * 1000 = 1980, QQ = 1980 * 54 = 106920,
    	// uRadiance = 1980 * 5.02 = 9939.6.
    	if ( unitChoice == 0 ) {  // Lux Box Selected
    		outputLux = inputBox; 
    		float tempPifd = LER*inputBox;
    		outputpifd = tempPifd;
    		outputQQ = tempPifd*qq;
    		outputRad = tempPifd*utradiance;
    	} else if (unitChoice == 1 ) { // pifd Box Selected
    		outputLux = inputBox/LER;
    		outputQQ = inputBox*qq;
    		outputpifd = inputBox;
    		outputRad = inputBox*utradiance;
    	} else if (unitChoice == 2 ) { // Quantum Quotient Box selected
    		// Example, sunlight with QQ 540: pifd = 540 / 54 = 10, lux = 10 / 1.98 ≈ 5.05,
    		// uRadiance = 10 * 5.02 = 50.2.
    		float tempPifd = inputBox/qq;
    		outputpifd = tempPifd;
    		outputLux = tempPifd/LER;
    		outputQQ = inputBox;
    		outputRad = tempPifd*utradiance;
    	} else {  // Radiance Box Selected
    		float tempPifd = inputBox/utradiance;
    		outputpifd = tempPifd;
    		outputQQ = qq*tempPifd;
    		outputLux = tempPifd/LER;
    		outputRad = inputBox;
    	}    
    	
    	// update the fields on the screen
		TextView outputField = (TextView) findViewById(R.id.info_label1);
		// String.format uses the default locale, so the decimal separator may be a comma. Values
		// are rounded to two places for display only.
		outputField.setText("" + String.format("%.2f",outputLux) ); // Lux
		outputField = (TextView) findViewById(R.id.info_label2);
		outputField.setText("" + String.format("%.2f",outputpifd) );    // pifd
		outputField = (TextView) findViewById(R.id.info_label3);
		outputField.setText("" + String.format("%.2f",outputQQ) );   // Quantum Quotient
    	outputField = (TextView) findViewById(R.id.info_label4);     // uRadiance
    	outputField.setText("" + String.format("%.2f",outputRad) );
    	    	
    }
}
