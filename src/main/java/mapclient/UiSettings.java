package mapclient;

import app.maps.delegate.UiSettingsDelegate;

/** The map's UI settings: a thin client over the renderer's UI settings delegate. */
public final class UiSettings {
    public final UiSettingsDelegate delegate;

    UiSettings(UiSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    public void setCompassEnabled(boolean enabled) {
        delegate.setCompassEnabled(enabled);
    }
}
