/*
 * Reads the GPS provider's last fix once, in the constructor, and only if fine location permission
 * is already granted; it neither requests the permission nor listens for updates.
 */
package com.selnero.doctor.sixhundredone.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * The device's last known position, read once when created (none without a location permission).
 */
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getLastKnownLocation returns null when the GPS provider has no cached fix, so
            // location can stay null even with permission.
            location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }
}
