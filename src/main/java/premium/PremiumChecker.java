package premium;

import android.content.Context;

import app.prefs.PreferenceStore;
import app.utils.ThemeUtils;

/** Reads the premium flag that ThemeUtils.setPremium stores (false until billing has stored it). */
public final class PremiumChecker {
    public static boolean isPremium(Context context) {
        return new PreferenceStore(context).preferences.getBoolean(ThemeUtils.PREMIUM_KEY, false);
    }
}
