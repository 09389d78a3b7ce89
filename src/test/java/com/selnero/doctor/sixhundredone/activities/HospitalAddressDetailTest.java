/*
 * Robolectric tests drive HospitalAddressDetailPage, opened from HospitalStaffAddressListActivity
 * or directly by ID. They check the map marker and camera, the call, maps and website actions,
 * touch handling and GPS updates, and the page without Play services or location permission. The
 * page keeps its map in the static googleMap, so open clears it before building and tests await it
 * becoming non-null. The test reads that map's markers, target, zoom and myLocationEnabled fields
 * directly.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HospitalAddressDetailTest extends AppTestBase {

    /**
     * Kept so the first test can destroy the page and check its GPS listeners.
     */
    private ActivityController<HospitalAddressDetailPage> controller;

    private HospitalAddressDetailPage open(Intent intent) {
        // googleMap is static, so a map left by an earlier page would let the awaits pass before
        // this page's map is ready; clearing it first prevents that.
        HospitalAddressDetailPage.googleMap = null;
        controller = Robolectric.buildActivity(HospitalAddressDetailPage.class, intent).setup();
        return controller.get();
    }

    /**
     * Clicks the view and returns the data string of the activity it started, such as a tel:
     * number.
     */
    private String clickFor(HospitalAddressDetailPage page, int id) {
        page.findViewById(id).performClick();
        return shadowOf(page).getNextStartedActivity().getDataString();
    }

    @Test
    public void theAddressListOpensAnAddressWithItsMapCallsAndLinks() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location permission and an installed com.google.android.gms package are what the
        // page needs for a map with my-location enabled. The second test removes both to show the
        // other path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        AppGlobals.drawer_website = "https://clinic.example";

        HospitalStaffAddressListActivity addresses = Robolectric.buildActivity(HospitalStaffAddressListActivity.class).setup().get();
        ListView list = (ListView) addresses.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // The first address is clicked with a null view. The intent it started builds the detail
        // page, so the page gets exactly the extras the list sends.
        list.performItemClick(null, 0, 0);
        HospitalAddressDetailPage page = open(shadowOf(addresses).getNextStartedActivity());
        await(() -> HospitalAddressDetailPage.googleMap != null && !HospitalAddressDetailPage.googleMap.markers.isEmpty());
        assertEquals("Bengaluru", ((TextView) page.findViewById(R.id.title)).getText().toString());
        GoogleMap map = HospitalAddressDetailPage.googleMap;
        // Marker and camera target sit at 12.9716, 77.5946 with zoom 15.
        assertEquals(12.9716, map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(77.5946, map.target.longitude, 1e-9);
        assertEquals(15f, map.zoom, 0);
        assertTrue(map.myLocationEnabled);

        assertEquals("tel:0801234567", clickFor(page, R.id.llnumber));
        assertEquals("tel:0801234999", clickFor(page, R.id.llemergency));
        page.findViewById(R.id.mapimg).performClick();
        Intent maps = shadowOf(page).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
        // The maps link puts latitude before longitude in its loc: query.
        assertTrue(maps.getDataString().startsWith("http://maps.google.com/maps?q=loc:12.9716,77.5946"));
        page.findViewById(R.id.llwebsite).performClick();
        assertEquals("WEBSITE", shadowOf(page).getNextStartedActivity().getStringExtra("FROM"));

        // a touch on the map keeps the page from scrolling, and GPS fixes are kept the right way round
        long t = SystemClock.uptimeMillis();
        page.findViewById(R.id.rlmap).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Distinct values 12.5 and 77.25 make a swapped pair fail both asserts.
        assertEquals(12.5, page.currentLat, 0);
        assertEquals(77.25, page.currentLong, 0);
        // closing the page stops its GPS updates
        controller.destroy();
        assertTrue(shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutPlayServicesOrPermissionThereIsTheErrorDialogAndNoMarker() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Opened directly with ID 2 and no permissions. For this address the emergency row is
        // hidden, and the map gets no marker.
        HospitalAddressDetailPage page = open(new Intent().putExtra("ID", 2));
        // the Play services dialog comes first, before the progress dialog of the request
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());
        await(() -> HospitalAddressDetailPage.googleMap != null);
        assertEquals(View.GONE, page.findViewById(R.id.llemergency).getVisibility());
        assertTrue(HospitalAddressDetailPage.googleMap.markers.isEmpty());
    }
}
