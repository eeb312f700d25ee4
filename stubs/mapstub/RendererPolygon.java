// Stand-in for the Google Maps renderer (Google Play services, absent here), part 4: a polygon drawn on a
// RendererMap, with its outline, colours, stroke width, clickability and tag.
package mapstub;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import mapsapi.ShapeDelegateStub;

public final class RendererPolygon extends ShapeDelegateStub {
    private final RendererMap map;
    final List<LatLng> points;
    final int strokeColor;
    final float strokeWidth;
    final boolean clickable;
    int fillColor;
    IObjectWrapper tag = ObjectWrapper.wrap(null);
    boolean removed;

    /**
     * The constructor keeps only the outline, fill and stroke colours, stroke width and
     * clickability from the options, so holes, z-index, visibility and the geodesic flag given in
     * PolygonOptions are dropped, whereas a Maps SDK polygon honours them.
     */
    RendererPolygon(RendererMap map, PolygonOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.clickable = options.isClickable();
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(int color) {
        fillColor = color;
        map.redraw();
    }

    @Override
    public IObjectWrapper getTag() {
        return tag;
    }

    @Override
    public void setTag(IObjectWrapper tag) {
        this.tag = tag;
    }

    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public void remove() {
        removed = true;
        map.polygons.remove(this);
        map.redraw();
    }

    /** Even-odd rule over latitude/longitude. */
    boolean contains(LatLng point) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
