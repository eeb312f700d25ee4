package mapclient;

import app.maps.delegate.UiSettingsDelegate;

/** The map's UI settings as the map setup calls them: {@code a} is the renderer's delegate, {@code a(boolean)} the compass. */
public final class UiSettings {
    public final UiSettingsDelegate a;

    UiSettings(UiSettingsDelegate delegate) {
        this.a = delegate;
    }

    public void a(boolean enabled) {
        a.setCompassEnabled(enabled);
    }
}
