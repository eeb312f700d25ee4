package app.utils;

import android.content.Context;

import app.prefs.PreferenceStore;

/** Writes the premium flag, the one stored value that PremiumChecker reads. */
public final class ThemeUtils {
    public static final String PREMIUM_KEY = "com.pelmeren.studio.premium";

    public static void setPremium(Context context, boolean premium) {
        new PreferenceStore(context).preferences.edit().putBoolean(PREMIUM_KEY, premium).apply();
    }
}
