// Stand-in for the Google Maps renderer (Google Play services, absent here), part 5: the map's view. It draws
// plainly: a flat background per map type, each polygon filled and outlined, and the fix as a dot when the
// my-location layer is on.
package mapstub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

final class MapCanvas extends View {
    // none, normal, satellite, terrain, hybrid
    private static final int[] BACKGROUNDS = {0xFFEEEEEE, 0xFFF2EFE9, 0xFF2E3B2B, 0xFFDDE8C8, 0xFF34402F};
    private final RendererMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapCanvas(Context context, RendererMap map) {
        super(context);
        this.map = map;
        map.canvas = this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUNDS[map.mapType >= 0 && map.mapType < BACKGROUNDS.length ? map.mapType : 1]);
        for (RendererPolygon polygon : map.polygons) {
            Path path = new Path();
            for (LatLng point : polygon.points) {
                PointF screen = map.toScreen(point);
                if (path.isEmpty()) {
                    path.moveTo(screen.x, screen.y);
                } else {
                    path.lineTo(screen.x, screen.y);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.fillColor);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.strokeWidth);
            paint.setColor(polygon.strokeColor);
            canvas.drawPath(path, paint);
        }
        Location fix = map.getMyLocation();
        if (fix != null) {
            PointF screen = map.toScreen(new LatLng(fix.getLatitude(), fix.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF4285F4);
            canvas.drawCircle(screen.x, screen.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
