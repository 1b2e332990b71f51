/*
 * Shows the splash layout for 2000 ms and then starts MainActivity, running the delayed task from
 * the window's decor view.
 */
package com.taldeno.christmasMusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashScreen extends Activity {

	  private static final long SPLASH_DELAY_MS = 2000;
	  private Runnable proceedTask;

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.splash);
	    proceedTask = new Runnable() {
	      @Override
	      public void run() {
	        proceed();
	      }
	    };
	    // The task is posted on the decor view so that onDestroy can remove it from the same
	    // queue.
	    getWindow().getDecorView().postDelayed(proceedTask, SPLASH_DELAY_MS);
	  }

	  @Override
	  protected void onDestroy() {
	    // Leaving or recreating the splash cancels its pending start of MainActivity.
	    getWindow().getDecorView().removeCallbacks(proceedTask);
	    super.onDestroy();
	  }

	  private void proceed() {
	    startActivity(new Intent(this, MainActivity.class));
	    // Finishing the splash takes it off the back stack, so pressing back in MainActivity does
	    // not return here.
	    finish();
	  }
	}
