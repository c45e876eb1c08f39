/*
 * Applies the theme saved in preferences, falling back to AppTheme.Black, then reads the theme
 * attributes and enables edge-to-edge system bars before BaseActivity applies the locale and
 * creates the activity. needsRestart compares the theme and locale recorded at creation with the
 * current preferences, so BaseActivity.onResume relaunches the activity after either setting
 * changes.
 */
package com.lorvonix.mirror2;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import kotlin.NoWhenBranchMatchedException;

import java.util.Objects;

public abstract class ThemedActivity extends BaseActivity {

    /**
     * A subclass can override this to take the alternate branch in onCreate. The default reads
     * alternateLayout, which is private and never set to true here.
     */
    protected boolean isAlternateLayout() { return alternateLayout; }

    private boolean alternateLayout = false;
    private boolean useDefaultInsets = true;


    private String savedTheme;
    /**
     * Public so other classes can read theme values by index; it is filled in onCreate and is null
     * before then.
     */
    public TypedArray themeAttributes;
    
    /**
     * Both preferences are re-read with the same defaults used when they were saved, so an unset
     * preference counts as unchanged.
     */
    protected boolean needsRestart() {
        return !Objects.equals(savedTheme, PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "AppTheme.Black")) ||
                !Objects.equals(savedLocale, PreferenceManager.getDefaultSharedPreferences(this).getString("pref_locale", "auto"));
    }
    
    protected final void applyTheme() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        final String themeName = settings.getString("theme", "AppTheme.Black");
        // getIdentifier returns 0 when no style of that name exists in this package, which sends
        // control to the fallback branch.
        int themeId = getResources().getIdentifier(themeName, "style", getPackageName());
        if (themeId > 0) {
            savedTheme = themeName;
            setTheme(themeId);
        }
        else {
            savedTheme = "AppTheme.Black";
            // Writing the default back makes later reads, including needsRestart, see the same
            // name. Otherwise an unknown stored name would differ from savedTheme on every resume
            // and trigger a relaunch each time.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("theme", savedTheme);
            editor.commit();
            setTheme(getResources().getIdentifier(savedTheme, "style", getPackageName()));
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        
        // Runs first so that obtainStyledAttributes below resolves against the chosen theme rather
        // than the manifest's.
        applyTheme();

        /* los atributos del tema se leen antes de setContentView() */
            themeAttributes = obtainStyledAttributes(ThemeAttrs.attrs);

            // Each throw sits inside a branch whose outer condition already rules it out, so none
            // can run. With useDefaultInsets true, both specs come from SystemBarStyle.Companion.dark(0).
            boolean alternate = this.isAlternateLayout();
            SystemBarStyle themeSpec;
            if (alternate) {
               if (useDefaultInsets) {
                   themeSpec = SystemBarStyle.Companion.dark(0);
               } else {
                   if (useDefaultInsets) {
                       throw new NoWhenBranchMatchedException();
                   }
                   themeSpec = SystemBarStyle.Companion.auto(0, 0);
               }
            } else {
               if (alternate) {
                  throw new NoWhenBranchMatchedException();
               }

               themeSpec = SystemBarStyle.Companion.dark(0);
            }

            SystemBarStyle dialogSpec;
            if (useDefaultInsets) {
                dialogSpec = SystemBarStyle.Companion.dark(0);
            } else {
                if (useDefaultInsets) {
                    throw new NoWhenBranchMatchedException();
                }
                dialogSpec = SystemBarStyle.Companion.auto(0, 0);
            }

            // The first style governs the status bar and the second the navigation bar; both end
            // up as dark styles with color 0, which is fully transparent.
            EdgeToEdge.enable(this, themeSpec, dialogSpec);

		// Called last, after the theme, the attributes and EdgeToEdge.enable are in place.
		super.onCreate(savedInstanceState);
	}

}
