// Stand-in for the Google Maps renderer (Google Play services, absent here), part 3: the map itself. It holds the
// map type, padding, camera, polygons, my-location layer, UI settings and listeners, answers the projection of
// its view (Web Mercator, 256 dp tiles), and delivers map ready, map click, polygon click, my-location-button
// click and camera change only through the listeners' binders (transact code 1), so their stubs' dispatchTransaction
// bodies run. Test drivers: clickMap(LatLng), clickPolygon(RendererPolygon), clickMyLocationButton().
package mapstub;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import app.maps.delegate.GoogleMapDelegate;
import app.maps.delegate.OnCameraChangeListener;
import app.maps.delegate.OnMapClickListener;
import app.maps.delegate.OnMapReadyCallback;
import app.maps.delegate.OnMyLocationButtonClickListener;
import app.maps.delegate.OnPolygonClickListener;
import app.maps.delegate.ProjectionDelegate;
import app.maps.delegate.UiSettingsDelegate;
import ipc.BaseStub;
import mapsapi.ParcelCodec;
import mapsapi.ShapeDelegate;

public final class RendererMap extends BaseStub implements GoogleMapDelegate {
    private final Context context;
    private final float density;
    MapCanvas canvas;
    final List<RendererPolygon> polygons = new ArrayList<>();
    final Settings uiSettings = new Settings();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    int mapType = 1;
    boolean myLocationEnabled;
    final int[] padding = new int[4];
    private OnMapClickListener mapClickListener;
    private OnPolygonClickListener polygonClickListener;
    private OnMyLocationButtonClickListener myLocationButtonListener;
    private OnCameraChangeListener cameraChangeListener;

    RendererMap(Context context) {
        super("com.google.android.gms.maps.internal.IGoogleMapDelegate", 1);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    void deliverReady(OnMapReadyCallback callback) {
        Parcel data = token("com.google.android.gms.maps.internal.IOnMapReadyCallback");
        data.writeStrongBinder(asBinder());
        call(callback, data).recycle();
    }

    /** A tap on the map: a clickable polygon under the point takes it (top-most first), otherwise the map does. */
    public void clickMap(LatLng point) {
        for (int i = polygons.size() - 1; i >= 0; i--) {
            if (polygons.get(i).clickable && polygons.get(i).contains(point)) {
                clickPolygon(polygons.get(i));
                return;
            }
        }
        if (mapClickListener != null) {
            Parcel data = token("com.google.android.gms.maps.internal.IOnMapClickListener");
            ParcelCodec.writeParcelable(data, point);
            call(mapClickListener, data).recycle();
        }
    }

    public void clickPolygon(RendererPolygon polygon) {
        if (polygonClickListener != null && polygon.clickable && polygons.contains(polygon)) {
            Parcel data = token("com.google.android.gms.maps.internal.IOnPolygonClickListener");
            data.writeStrongBinder(polygon.asBinder());
            call(polygonClickListener, data).recycle();
        }
    }

    /** The button shows only with the location layer on; unless the listener consumes the click, the camera goes to the fix. */
    public boolean clickMyLocationButton() {
        if (!myLocationEnabled || !uiSettings.myLocationButtonEnabled) {
            return false;
        }
        boolean consumed = false;
        if (myLocationButtonListener != null) {
            Parcel reply = call(myLocationButtonListener, token("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener"));
            consumed = reply.readInt() != 0;
            reply.recycle();
        }
        Location fix = getMyLocation();
        if (!consumed && fix != null) {
            moveTo(new CameraPosition(new LatLng(fix.getLatitude(), fix.getLongitude()), camera.zoom, 0f, 0f));
        }
        return consumed;
    }

    public List<RendererPolygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The newest last-known fix of the enabled providers, once the my-location layer is on. */
    @Override
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    @Override
    public void clear() {
        for (RendererPolygon polygon : polygons) {
            polygon.removed = true;
        }
        polygons.clear();
        redraw();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    @Override
    public void animateCamera(IObjectWrapper cameraUpdate) {
        moveTo(ObjectWrapper.unwrap(cameraUpdate));
    }

    @Override
    public void moveCamera(IObjectWrapper cameraUpdate) {
        moveTo(ObjectWrapper.unwrap(cameraUpdate));
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        // Unlike Google Maps, which throws SecurityException when the app holds neither location
        // permission, this stub turns the layer on without any permission check.
        myLocationEnabled = enabled;
        redraw();
    }

    @Override
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonListener = listener;
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    @Override
    public ShapeDelegate addPolygon(PolygonOptions options) {
        RendererPolygon polygon = new RendererPolygon(this, options);
        polygons.add(polygon);
        redraw();
        return polygon;
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    @Override
    public UiSettingsDelegate getUiSettings() {
        return uiSettings;
    }

    @Override
    public ShapeDelegate addMarker(MarkerOptions options) {
        // Unlike Google Maps, which adds a marker and returns it, this stub rejects every marker
        // with UnsupportedOperationException.
        throw new UnsupportedOperationException("this stand-in renderer draws no markers");
    }

    @Override
    public ProjectionDelegate getProjection() {
        return new Projection(camera);
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClickListener = listener;
    }

    private void moveTo(CameraPosition position) {
        // Unlike Google Maps, which clamps the zoom to the map's minimum and maximum, this stub
        // keeps the zoom of the update as given.
        camera = position;
        redraw();
        OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            // Like the real renderer, the change is reported after the move, on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                Parcel data = token("com.google.android.gms.maps.internal.IOnCameraChangeListener");
                ParcelCodec.writeParcelable(data, position);
                call(listener, data).recycle();
            });
        }
    }

    void redraw() {
        if (canvas != null) {
            canvas.invalidate();
        }
    }

    private double worldSize(CameraPosition position) {
        return 256 * density * Math.pow(2, position.zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    // The camera target sits in the middle of the view less its padding.
    private float centerX() {
        return (padding[0] + (canvas == null ? 0 : canvas.getWidth()) - padding[2]) / 2f;
    }

    private float centerY() {
        return (padding[1] + (canvas == null ? 0 : canvas.getHeight()) - padding[3]) / 2f;
    }

    PointF toScreen(LatLng point) {
        double size = worldSize(camera);
        return new PointF((float) (worldX(point.longitude, size) - worldX(camera.target.longitude, size) + centerX()),
                (float) (worldY(point.latitude, size) - worldY(camera.target.latitude, size) + centerY()));
    }

    private LatLng fromScreen(CameraPosition position, float x, float y) {
        double size = worldSize(position);
        double wx = x - centerX() + worldX(position.target.longitude, size);
        double wy = y - centerY() + worldY(position.target.latitude, size);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size)))), wx / size * 360 - 180);
    }

    private static Parcel token(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends call 1 to a listener's binder and returns the reply after its exception header. */
    private static Parcel call(IInterface listener, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            listener.asBinder().transact(1, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
        }
    }

    /** The projection of the camera at the time it was asked for, over the view's current size. */
    final class Projection extends BaseStub implements ProjectionDelegate {
        private final CameraPosition position;

        Projection(CameraPosition position) {
            super("com.google.android.gms.maps.internal.IProjectionDelegate", 1);
            this.position = position;
        }

        @Override
        public VisibleRegion getVisibleRegion() {
            int width = canvas == null ? 0 : canvas.getWidth();
            int height = canvas == null ? 0 : canvas.getHeight();
            LatLng nearLeft = fromScreen(position, 0, height);
            LatLng nearRight = fromScreen(position, width, height);
            LatLng farLeft = fromScreen(position, 0, 0);
            LatLng farRight = fromScreen(position, width, 0);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }

    static final class Settings extends BaseStub implements UiSettingsDelegate {
        boolean compassEnabled = true;
        boolean myLocationButtonEnabled = true;

        Settings() {
            super("com.google.android.gms.maps.internal.IUiSettingsDelegate", 1);
        }

        @Override
        public void setCompassEnabled(boolean enabled) {
            compassEnabled = enabled;
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }
    }
}
