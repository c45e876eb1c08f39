/*
 * Answers day or night from the device's local hour on every call. The single instance holds no
 * state and does not use the context it is given.
 */
package twilight;

import android.content.Context;

import java.util.Calendar;

/**
 * Day or night from the local clock: night from 22:00 to 6:00.
 */
public final class TwilightManager {
    private static final int NIGHT_START_HOUR = 22;
    private static final int NIGHT_END_HOUR = 6;

    private static TwilightManager instance;

    private TwilightManager() {
    }

    public static synchronized TwilightManager getInstance(Context context) {
        if (instance == null) {
            instance = new TwilightManager();
        }
        return instance;
    }

    public boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // For example, the hours 22, 23 and 0 to 5 are night, while 6 to 21 are day.
        return hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR;
    }
}
