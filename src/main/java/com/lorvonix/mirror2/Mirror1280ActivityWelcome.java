package com.lorvonix.mirror2;

import android.content.Intent;

import com.lorvonix.tools.ui.WelcomeActivity;

public class Mirror1280ActivityWelcome extends WelcomeActivity {

	/**
	 * Always returns true after starting Mirror1280Activity.
	 */
	@Override
	protected boolean openMainActivity() {
		Intent intent = new Intent(this, Mirror1280Activity.class);
	    startActivity(intent);
		
		return true;
	}
    
}
