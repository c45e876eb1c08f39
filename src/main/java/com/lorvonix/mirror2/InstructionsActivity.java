/*
 * Shows the instructions screen by setting its title, layout and icon resources before calling the
 * base onCreate.
 */
package com.lorvonix.mirror2;

import android.os.Bundle;

public class InstructionsActivity extends MirrorBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.titleResId = R.string.about_mistakesTitle;
        this.contentLayoutResId = R.layout.instructions;
        this.iconResId = R.drawable.instructions_icon;

        super.onCreate(savedInstanceState);
    }
}
