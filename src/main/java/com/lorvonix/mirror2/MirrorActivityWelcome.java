/*
 * Bypasses the consent check: every call starts MirrorActivity and reports consent as already
 * accepted.
 */
package com.lorvonix.mirror2;

import android.content.Intent;

import com.lorvonix.tools.ui.ConsentActivity;

public class MirrorActivityWelcome extends ConsentActivity {
    @Override
    protected boolean isAlreadyAccepted() {
        startActivity(new Intent(this, com.lorvonix.mirror2.MirrorActivity.class));
        return true;
    }
}
