package mapsapi;

/** The renderer kind reported by MapsInitializer.getRendererType. */
public interface RendererTypeDelegate {
}
