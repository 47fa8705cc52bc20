// Stand-in for Google Maps' GoogleMap: keeps the markers, camera, padding and listeners of a MapView, and draws the markers (no tiles, no Play services).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private CancelableCallback pendingCallback;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(View view) { this.view = view; }

    public void clear() {
        synchronized (markers) { markers.clear(); }
        view.postInvalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        synchronized (markers) { markers.add(marker); }
        view.postInvalidate();
        return marker;
    }

    public void animateCamera(CameraUpdate update) { animateCamera(update, null); }

    /** Moves the camera at once; the callback then finishes on the main looper, or is cancelled if another move came first. */
    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        camera = resolve(update);
        view.postInvalidate();
        synchronized (this) { pendingCallback = callback; }
        if (callback == null) return;
        main.post(() -> {
            boolean finished;
            synchronized (this) {
                finished = pendingCallback == callback;
                if (finished) pendingCallback = null;
            }
            if (finished) callback.onFinish(); else callback.onCancel();
        });
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return camera; }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        view.postInvalidate();
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    /** A tap on the marker: the click listener gets it; unless it consumes the tap, the marker's info window opens and the camera centres on it. */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        marker.showInfoWindow();
        CameraPosition c = camera;
        camera = new CameraPosition(marker.getPosition(), c.zoom, c.tilt, c.bearing);
        view.postInvalidate();
    }

    /** Draws the map view into a bitmap and hands it over on the main looper. */
    public void snapshot(final SnapshotReadyCallback callback) {
        main.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    // Web Mercator: longitude and latitude to 0..1 of the world's width and height, and back.
    private static double worldX(double longitude) { return (longitude + 180) / 360; }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitudeOf(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }

    private CameraPosition resolve(CameraUpdate update) {
        if (update.position != null) return update.position;
        double west = worldX(update.bounds.southwest.longitude), east = worldX(update.bounds.northeast.longitude);
        double north = worldY(update.bounds.northeast.latitude), south = worldY(update.bounds.southwest.latitude);
        LatLng centre = new LatLng(latitudeOf((north + south) / 2), (west + east) / 2 * 360 - 180);
        float zoom = camera.zoom;
        int w = view.getWidth() - paddingLeft - paddingRight - 2 * update.padding;
        int h = view.getHeight() - paddingTop - paddingBottom - 2 * update.padding;
        if (w > 0 && h > 0) {
            double fit = Math.min(w / Math.max((east - west) * 256, 1e-9), h / Math.max((south - north) * 256, 1e-9));
            zoom = (float) Math.max(2, Math.min(21, Math.log(fit) / Math.log(2)));
        }
        return new CameraPosition(centre, zoom, 0f, 0f);
    }

    /** Where the point lies in the view, for the current camera and padding. */
    private float[] toScreen(LatLng point) {
        CameraPosition c = camera;
        double scale = 256 * Math.pow(2, c.zoom);
        float centreX = paddingLeft + (view.getWidth() - paddingLeft - paddingRight) / 2f;
        float centreY = paddingTop + (view.getHeight() - paddingTop - paddingBottom) / 2f;
        return new float[] {
                centreX + (float) ((worldX(point.longitude) - worldX(c.target.longitude)) * scale),
                centreY + (float) ((worldY(point.latitude) - worldY(c.target.latitude)) * scale)};
    }

    private List<Marker> markers() {
        synchronized (markers) { return new ArrayList<>(markers); }
    }

    void draw(Canvas canvas, Paint paint) {
        for (Marker marker : markers()) {
            float[] at = toScreen(marker.getPosition());
            marker.draw(canvas, at[0], at[1], paint);
        }
    }

    /** A tap at (x, y) on the view clicks the topmost marker there. */
    void tap(float x, float y) {
        List<Marker> list = markers();
        for (int i = list.size() - 1; i >= 0; i--) {
            float[] at = toScreen(list.get(i).getPosition());
            if (list.get(i).contains(x, y, at[0], at[1])) {
                clickMarker(list.get(i));
                return;
            }
        }
    }
}
