/* Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not served). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, 0);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, Float.NaN, 1);
    }

    public static CameraUpdate zoomTo(float zoom) {
        // Zoom is not clamped to the map's range here, unlike Google Maps.
        return new CameraUpdate(null, zoom, 0);
    }
}
