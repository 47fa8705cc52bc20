// Stand-in for Google Maps' OnMapReadyCallback: receives the GoogleMap of a MapView.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
