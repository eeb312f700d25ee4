/*
 * Opens the app's shared preferences file once at construction, in private mode (0), and exposes
 * the handle through a public field.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.pelmeren.studio", 0);
        this.preferences = sharedPreferences;
    }
}
