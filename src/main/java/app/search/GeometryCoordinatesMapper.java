package app.search;

import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes;

/**
 * Reads only element 0 of the geometry coordinates and formats its entries with
 * CoordinateFormatter.
 */
public final class GeometryCoordinatesMapper extends r5.m_2 implements q5.l_2 {
    public static final GeometryCoordinatesMapper INSTANCE;

    static {
        INSTANCE = new GeometryCoordinatesMapper();
    }

    @Override
    public Object invoke(Object obj) {
        GeometryRes v = (GeometryRes) obj;
        r5.l_2.e(v, "it");
        // An empty coordinates array throws ArrayIndexOutOfBoundsException here.
        return i5.l_2.D(v.getGeometry().getCoordinates()[0], null, null, null, 0, null, CoordinateFormatter.INSTANCE, 31);
    }

    public GeometryCoordinatesMapper() {
        super(1);
    }
}
