// Stand-in for Google Maps' Marker: an icon at a position on a map view, with a tag and a title shown in its info window.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class Marker {
    private final View mapView;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float anchorU, anchorV;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; mapView is redrawn when the marker changes. */
    public Marker(MarkerOptions options, View mapView) {
        this.mapView = mapView;
        position = options.position;
        title = options.title;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() { return position; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; mapView.postInvalidate(); }

    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; mapView.postInvalidate(); }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() { infoWindowShown = true; mapView.postInvalidate(); }

    private int width() { return icon != null && icon.bitmap != null ? icon.bitmap.getWidth() : 24; }

    private int height() { return icon != null && icon.bitmap != null ? icon.bitmap.getHeight() : 24; }

    /** Draws the marker with its anchor at (x, y), and its title above it once the info window is shown. */
    public void draw(Canvas canvas, float x, float y, Paint paint) {
        float left = x - anchorU * width(), top = y - anchorV * height();
        Bitmap bitmap = icon != null ? icon.bitmap : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
        } else {
            paint.setColor(0xFFE53935);
            canvas.drawCircle(left + width() / 2f, top + height() / 2f, width() / 2f, paint);
        }
        if (infoWindowShown && title != null) {
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, left + width() / 2f, top - paint.getTextSize() / 2, paint);
        }
    }

    /** Whether a touch at (touchX, touchY) falls on the marker drawn with its anchor at (x, y). */
    public boolean contains(float touchX, float touchY, float x, float y) {
        float left = x - anchorU * width(), top = y - anchorV * height();
        return touchX >= left && touchX <= left + width() && touchY >= top && touchY <= top + height();
    }
}
