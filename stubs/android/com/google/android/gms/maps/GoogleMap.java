/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps is not served): draws nothing, records
 * the markers added, the camera's target and zoom, and whether my-location is on.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public LatLng target = new LatLng(0, 0);
    public float zoom = 2;
    public boolean myLocationEnabled;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        update.applyTo(this);
    }

    public void animateCamera(CameraUpdate update) {
        update.applyTo(this);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        update.applyTo(this);
        if (callback != null) {
            callback.onFinish();
        }
    }
}
