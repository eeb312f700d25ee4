/*
 * Formats a coordinate pair held in a Double array as "first - second". For example, {2.35, 48.85}
 * gives "2.35 - 48.85". Elements after index 1 are ignored. The shared INSTANCE serves as the
 * per-element transform in GeometryCoordinatesMapper.
 */
package app.search;

public final class CoordinateFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CoordinateFormatter INSTANCE;

    static {
        INSTANCE = new CoordinateFormatter();
    }

    @Override
    public Object invoke(Object obj) {
        // An array with fewer than two elements throws when index 1 is read below.
        Double[] coord = (Double[]) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coord, "coord");
        return coord[0].doubleValue() + " - " + coord[1].doubleValue();
    }

    public CoordinateFormatter() {
        super(1);
    }
}
