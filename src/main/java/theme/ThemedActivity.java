package theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import base.BaseActivity;

import com.lorvonix.tools.localization.LocalizedActivityDelegateImpl;

import kotlin.NoWhenBranchMatchedException;

import resolver.ThemeResolver;

import storage.ThemeStorage;

import twilight.TwilightManager;

/**
 * Standard theme-aware activity
 */
public abstract class ThemedActivity extends BaseActivity {
    private final String TAG = "ThemedActivity";

    /**
     * Listens for local theme change broadcasts
     */
    private final ThemeChangeReceiver themeChangeReceiver = new ThemeChangeReceiver();

    /**
     * When set, the theme is resolved with {@link ThemeResolver#resolveNoActionBar} instead of
     * {@link ThemeResolver#resolve}
     */
    private boolean noActionBar;
    /**
     * The light/dark result from the last applyThemeFromPrefs. onStart and TwilightTracker compare
     * against it to detect a change.
     */
    private boolean isDarkTheme;
    /**
     * 0 until loaded, then 1 light, 2 dark, 0 automatic. Any other value means light.
     */
    private int themeLd;

    /**
     * Value returned by {@link #isSystemThemeEnabled()}
     */
    private boolean useSystemTheme;

    /**
     * Tracks day and night while the light/dark setting is automatic
     */
    private TwilightTracker twilightTracker;

    /**
     * Mode of the first style passed to {@link EdgeToEdge}. AUTO follows {@link #isDarkTheme}
     * when {@link #isSystemThemeEnabled()} is true, otherwise the dark style is used.
     *
     * @return style mode
     * @see #isSystemThemeEnabled()
     * @see #isDarkTheme
     */
    protected ThemeMode getThemeMode() {
        return ThemeMode.AUTO;
    }

    /**
     * Mode of the second style passed to {@link EdgeToEdge}. AUTO follows {@link #isDarkTheme}.
     *
     * @return style mode
     * @see #isDarkTheme
     */
    protected NightMode getNightMode() {
        return NightMode.AUTO;
    }

    /**
     * Whether the AUTO mode of {@link #getThemeMode()} follows {@link #isDarkTheme}
     *
     * @return true to follow the resolved light/dark setting
     */
    protected boolean isSystemThemeEnabled() {
        return useSystemTheme;
    }

    /**
     * Called for theme change broadcasts that carry no theme preference extra.
     * Does nothing by default.
     *
     * @param intent theme changed intent
     */
    public void onThemePrefsChanged(Intent intent) {
    }

    /**
     * Suppresses the handling of theme changed broadcasts
     *
     * @param suppressed ignore theme changed broadcasts when true
     */
    protected final void setReceiverSuppressed(boolean suppressed) {
        this.themeChangeReceiver.setSuppressed(suppressed);
    }

    /**
     * Selects {@link ThemeResolver#resolveNoActionBar} for applying the theme
     *
     * @param noActionBar use the alternative theme resolution
     */
    protected final void setNoActionBar(boolean noActionBar) {
        this.noActionBar = noActionBar;
    }

    /**
     * pref_theme_ld is read first, and -1 means it is absent, so ThemeStorage is used instead.
     * Because 0 is also the "not loaded" marker, automatic mode re-reads storage on every call.
     * Values 1 and 2 stay cached. The twilight tracker runs only in automatic mode and is stopped
     * otherwise.
     */
    protected final boolean resolveDarkTheme() {
        if (this.themeLd == 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            this.themeLd = prefs.getInt("pref_theme_ld", -1);
            if (this.themeLd == -1) {
                this.themeLd = new ThemeStorage(this).load().value;
            }
        }
        switch (this.themeLd) {
            case 1:
                stopTwilightTracker();
                return false;
            case 2:
                stopTwilightTracker();
                return true;
            case 0:
                ensureTwilightTracker();
                return twilightTracker.isNightNow();
            default:
                stopTwilightTracker();
                return false;
        }
    }

    /**
     * Repeated calls are no-ops while a tracker exists.
     */
    private void ensureTwilightTracker() {
        if (twilightTracker == null) {
            twilightTracker = new TwilightTracker(TwilightManager.getInstance(this));
            twilightTracker.register();
        }
    }

    private void stopTwilightTracker() {
        if (null != twilightTracker) {
            twilightTracker.unregister();
            twilightTracker = null;
        }
    }

    protected final void applyThemeFromPrefs() {
        // isDarkTheme must be set here because onCreate's mode switches read it. A missing
        // pref_theme is passed as an empty string.
        isDarkTheme = resolveDarkTheme();
        if (noActionBar) {
            setTheme(ThemeResolver.getInstance(this)
                    .resolveNoActionBar(PreferenceManager.getDefaultSharedPreferences(this)
                            .getString("pref_theme", ""), isDarkTheme));
        } else {
            setTheme(ThemeResolver.getInstance(this)
                    .resolve(PreferenceManager.getDefaultSharedPreferences(this)
                            .getString("pref_theme", ""), isDarkTheme));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and the system-bar styles must be set before super.onCreate inflates any
        // views.
        applyThemeFromPrefs();

        SystemBarStyle statusBarStyle;

        switch (getThemeMode()) {
            case AUTO:
                // When the system theme is off, AUTO always gives the dark style.
                statusBarStyle = isSystemThemeEnabled() ?
                        isDarkTheme ? SystemBarStyle.Companion.dark(0)
                                : SystemBarStyle.Companion.light(0, 0)
                        : SystemBarStyle.Companion.dark(0);
                break;
            case LIGHT:
                statusBarStyle = SystemBarStyle.Companion.light(0, 0);
                break;
            case DARK:
                statusBarStyle = SystemBarStyle.Companion.dark(0);
                break;
            default:
                // Only reached if a new enum constant is added without a matching case.
                throw new NoWhenBranchMatchedException();
        }

        SystemBarStyle navigationBarStyle;
        switch (getNightMode()) {
            case AUTO:
                navigationBarStyle = isDarkTheme ? SystemBarStyle.Companion.dark(0)
                        : SystemBarStyle.Companion.light(0, 0);
                break;
            case LIGHT:
                navigationBarStyle = SystemBarStyle.Companion.light(0, 0);
                break;
            case DARK:
                navigationBarStyle = SystemBarStyle.Companion.dark(0);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        super.onCreate(savedInstanceState);
        // Recreates the screen when the language is changed.
        getLifecycle().addObserver(new LocalizedActivityDelegateImpl());

        IntentFilter filter = new IntentFilter("com.lorvonix.tools.themes.intent.action.THEME_CHANGED");
        // Registered after super.onCreate and removed in onDestroy, so the registration lasts for
        // the whole activity lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(themeChangeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeChangeReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This also restarts the tracker that onStop removed, as long as the mode is automatic.
        if (resolveDarkTheme() != isDarkTheme) {
            refreshTheme();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Time broadcasts are not handled while the activity is stopped.
        stopTwilightTracker();
    }

    public enum ThemeMode {
        AUTO, DARK, LIGHT
    }

    public enum NightMode {
        AUTO, DARK, LIGHT
    }

    /**
     * Re-evaluates day or night on time, time zone and clock tick broadcasts and recreates
     * the activity when the result no longer matches the applied theme.
     */
    public final class TwilightTracker {
        private final TwilightManager twilightManager;
        private boolean isNight;

        private BroadcastReceiver timeTickReceiver;
        private IntentFilter timeFilter;

        public TwilightTracker(TwilightManager twilightManager) {
            this.twilightManager = twilightManager;
            // A snapshot taken at creation. isNightNow returns it until a time broadcast updates
            // it.
            isNight = this.twilightManager.isNight();
        }

        public final void register() {
            // Unregistering first keeps a second register call from adding the receiver twice. The
            // receiver is null afterwards, so a new one is created.
            unregister();
            if (timeTickReceiver == null) {
                timeTickReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, Intent intent) {
                        onTimeChanged();
                    }
                };
            }
            if (timeFilter == null) {
                timeFilter = new IntentFilter();
                timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
                timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                timeFilter.addAction(Intent.ACTION_TIME_TICK);
            }
            registerReceiver(timeTickReceiver, timeFilter);
        }

        public final void unregister() {
            if (timeTickReceiver != null) {
                unregisterReceiver(timeTickReceiver);
                timeTickReceiver = null;
            }
        }

        public final void onTimeChanged() {
            isNight = twilightManager.isNight();
            // The activity is recreated only when day or night no longer matches the theme that
            // was applied.
            if (isNight != isDarkTheme) {
                ActivityCompat.recreate(ThemedActivity.this);
            }
        }

        public final boolean isNightNow() {
            return isNight;
        }
    }

    private final class ThemeChangeReceiver extends BroadcastReceiver {
        private boolean suppressed;

        /**
         * When set, received theme change broadcasts are ignored
         */
        public final void setSuppressed(boolean suppressed) {
            this.suppressed = suppressed;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // While suppressed, every broadcast is dropped, including ones carrying theme extras.
            if (suppressed) {
                return;
            }
            // If either theme extra is present, the activity is recreated. Broadcasts without
            // either extra go to onThemePrefsChanged instead.
            if (!intent.hasExtra("pref_theme") && !intent.hasExtra("pref_theme_ld")) {
                ThemedActivity.this.onThemePrefsChanged(intent);
                return;
            }
            ActivityCompat.recreate(ThemedActivity.this);
        }
    }
}
