/*
 * Reports consent as already given, and as a side effect of that check starts the mirror screen.
 */
package com.lorvonix.mirror2;

import android.content.Intent;

import com.lorvonix.tools.ui.ConsentActivity;

public class Mirror1280ActivityWelcome extends ConsentActivity {

	@Override
	protected boolean isAlreadyAccepted() {
		Intent intent = new Intent(this, Mirror1280Activity.class);
	    startActivity(intent);
		
		return true;
	}
    
}
