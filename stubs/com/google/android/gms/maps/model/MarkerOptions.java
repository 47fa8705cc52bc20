// Stand-in for Google Maps' MarkerOptions: the settings GoogleMap.addMarker makes a marker from.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1f;
    String title;
    boolean draggable;

    /**
     * Accepts null, unlike the library, which throws IllegalArgumentException for a null position.
     */
    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
}
