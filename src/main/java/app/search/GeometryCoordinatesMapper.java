/*
 * Renders a geometry's first coordinate group as one string. Each point is formatted by
 * CoordinateFormatter and the points are joined with ", ".
 */
package app.search;

import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes;

public final class GeometryCoordinatesMapper extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function1<GeometryRes, String> {
    public static final GeometryCoordinatesMapper INSTANCE;

    static {
        INSTANCE = new GeometryCoordinatesMapper();
    }

    @Override
    public String invoke(GeometryRes obj) {
        GeometryRes v = (GeometryRes) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "it");
        // The joinToString call uses no prefix or postfix, and a limit of -1 so nothing is
        // truncated. Two points therefore give "2.35 - 48.85, 2.36 - 48.86".
        return kotlin.collections.ArraysKt.joinToString(v.getGeometry().getCoordinates()[0], ", ", "", "", -1, "...", CoordinateFormatter.INSTANCE);
    }

    public GeometryCoordinatesMapper() {
        super(1);
    }
}
