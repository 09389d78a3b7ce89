/* Stand-in for Google Maps' CameraUpdate (play-services-maps is not served): a new target and/or zoom. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom, zoomBy;

    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    void applyTo(GoogleMap map) {
        if (target != null) {
            map.target = target;
        }
        map.zoom = Float.isNaN(zoom) ? map.zoom + zoomBy : zoom;
    }
}
