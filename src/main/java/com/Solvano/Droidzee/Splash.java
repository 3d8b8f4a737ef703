/*
 * Launch screen that shows a layout, registers a receiver for screen on and off, then after two
 * seconds opens the main menu and closes itself with a fade.
 */
package com.Solvano.Droidzee;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.Solvano.Mechanics.ScreenReceiver;
import com.Solvano.Menu.MainMenu;

public class Splash extends Activity {	
	
	private final int delayMillis = 2000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //start the splash screen layout
        setContentView(R.layout.splashlayout);

        // The board saves on pause only while the screen is on.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the application context, so the receiver stays registered after this
        // activity finishes.
        getApplicationContext().registerReceiver(new ScreenReceiver(), screenFilter);
 
        //startup delay
        new Handler().postDelayed(new Runnable() {
            public void run() {
            	Intent i = new Intent(Splash.this, MainMenu.class);
                startActivity(i);
             // close this activity
                finish();
                // Called right after finish so that the menu fades in while the splash fades out.
                overridePendingTransition(R.anim.ticfadein, R.anim.splashfadeout);
            }
        }, delayMillis);	
    }
}
