/*
 * Translations screen: onCreate sets the title, layout and icon resources, runs the base setup,
 * then fills tvTranslations with two messages. The first is formatted with the app name and the
 * locale codes from getTranslatorNames, followed by a blank line and the second.
 */
package com.lorvonix.mirror2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvonix.mirror2.settings.MirrorSettingsActivity;

import java.util.Arrays;

public class TranslationsActivity extends MirrorBaseActivity {
    private String getTranslatorNames(){
        final LocaleEntry[] locales= LocaleManager.getLocaleTable().getEntries();
        // Sorts in place by the entries' natural order; if the entries are not Comparable,
        // Arrays.sort throws.
        Arrays.sort(locales);

        StringBuilder builder=new StringBuilder();
        // Joins the codes with commas: codes de, fr and it give "de, fr, it", and no entries give
        // an empty string.
        if(locales.length>0) {
            builder.append(locales[0].getCode());
            for(int i=1;i<locales.length;i++) {
                builder.append(", ");
                builder.append(locales[i].getCode());
            }
        }
        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.titleResId = R.string.about_translations;
        this.contentLayoutResId = R.layout.translations;
        this.iconResId = R.drawable.translate_icon;

        super.onCreate(savedInstanceState);

        ((TextView)findViewById(R.id.tvTranslations)).setText(
                String.format(this.getString(R.string.about_translationMessage1), getString(R.string.app_name), getTranslatorNames())
                + "\n\n" + this.getString(R.string.about_translationMessage2));
    }

    public void showSettings(View view){
        startActivity(new Intent(this, MirrorSettingsActivity.class));
    }
    public void openTranslationSystem(View view){
        TranslationLauncher.launch(this);
    }
}
