/*
 * Shows one hospital address fetched from the web service, with its image, city name, contact and
 * emergency numbers, and a map marker at its coordinates. onCreate binds the views and calls
 * initmap, which checks Google Play Services and starts GPS updates into currentLat and
 * currentLong. It then posts the request for the "ID" intent extra through getAddressDetail.
 * onWSResultEvent passes a successful "hospital_get_address_detail" result to setdata, which fills
 * the views, stores the destination coordinates and only then asks for the map. onMapReady keeps
 * the map in the static googleMap field and draws the marker at destinLat and destinLong, so those
 * fields must be set before getMapAsync runs.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.ResponseStaffAddressDetail;
import com.selnero.doctor.sixhundredone.datamodels.StaffAddressDetailModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDhospital_get_address_detail;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.GPSTracker;
import com.selnero.doctor.sixhundredone.utilities.Util;

public class HospitalAddressDetailPage extends BaseActivity implements OnMapReadyCallback, WSEventListener {

    private TextView emergency, title, mobile, address;
    /**
     * Static, so every instance of this page shares it; onMapReady assigns it and drawMarker reads
     * it, so drawMarker needs onMapReady to have run first.
     */
    static GoogleMap googleMap;
    SupportMapFragment fm;
    private RelativeLayout rlmap;
    private LinearLayout llemergency, llnumber, llwebsite;
    private ImageView mapimg, back;
    ImageView imgProfile;
    /**
     * destinLat and destinLong come from setdata; currentLat and currentLong are written by
     * locationListener on each GPS fix.
     */
    double destinLat, destinLong, currentLong, currentLat;
    NestedScrollView scroll;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_address_detail_page);
        fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        rlmap = (RelativeLayout) findViewById(R.id.rlmap);
        llemergency = (LinearLayout) findViewById(R.id.llemergency);
        llwebsite = (LinearLayout) findViewById(R.id.llwebsite);

        llnumber = (LinearLayout) findViewById(R.id.llnumber);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        back = (ImageView) findViewById(R.id.back);
        mapimg = (ImageView) findViewById(R.id.mapimg);
        title = (TextView) findViewById(R.id.title);
        mobile = (TextView) findViewById(R.id.mobile);
        address = (TextView) findViewById(R.id.address);
        emergency = (TextView) findViewById(R.id.emergency);
        scroll = (NestedScrollView) findViewById(R.id.scroll);
        initmap();
        // A missing "ID" extra yields 0, which is then sent as the address_id.
        int id = getIntent().getIntExtra("ID", 0);
        getAddressDetail(id);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The map sits inside the scroll view, so a touch on its container tells the scroll view's
        // parent not to intercept, letting drags pan the map instead of scrolling the page.
        rlmap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scroll.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so it still reaches the map.
                return false;
            }
        });
        // The website row is shown only when AppGlobals.drawer_website has more than one
        // character.
        if (AppGlobals.drawer_website.length() > 1) {
            llwebsite.setVisibility(View.VISIBLE);
        } else {
            llwebsite.setVisibility(View.GONE);
        }
        llwebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyFacebook with an empty token and FROM set to "WEBSITE".
                Intent intent = new Intent(HospitalAddressDetailPage.this, MyFacebook.class);
                intent.putExtra("Token", "");
                intent.putExtra("FROM", "WEBSITE");

                startActivity(intent);
            }
        });
    }

    /**
     * Called from onWSResultEvent with the parsed detail; the click listeners below capture this
     * data object.
     */
    public void setdata(final StaffAddressDetailModel data) {
        Util.loadImage(imgProfile, data.getImage(), R.drawable.test_banner);
        // Concatenating with "" turns a null getter result into the text "null" instead of failing
        // in setText.
        title.setText("" + data.getCity_name());
        mobile.setText("" + data.getContact_number());
        address.setText("" + data.getAddress());
        emergency.setText("" + data.getEmergency_number());
        // Stored before getMapAsync below, because onMapReady draws the marker from these fields.
        destinLat = data.getLatitude();
        destinLong = data.getLongitude();
        new GPSTracker(HospitalAddressDetailPage.this);
        fm.getMapAsync(this);

        llnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is placed only when Util.isNotEmptyString returns true for the number. The
                // same predicate decides the emergency row's visibility and its click.
                if (Util.isNotEmptyString(data.getContact_number())) {
                    Util.call(HospitalAddressDetailPage.this, data.getContact_number());
                }

            }
        });
        // Both the emergency row's visibility and its click use Util.isNotEmptyString on the
        // emergency number.
        if (Util.isNotEmptyString(data.getEmergency_number())) {
            llemergency.setVisibility(View.VISIBLE);
        } else {
            llemergency.setVisibility(View.GONE);
        }
        llemergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Util.isNotEmptyString(data.getEmergency_number())) {
                    Util.call(HospitalAddressDetailPage.this, data.getEmergency_number());
                }
            }
        });
        mapimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                service.isProviderEnabled(LocationManager.GPS_PROVIDER);

                String uri = "http://maps.google.com/maps?q=loc:" + data.getLatitude() + "," + data.getLongitude() + " (" + data.getAddress() + ")";

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(uri));
                // Pins the intent to the Google Maps app activity rather than letting the system
                // pick a handler.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });

    }

    /**
     * Shows the progress dialog that onWSResultEvent dismisses; the reply is parsed into
     * ResponseStaffAddressDetail.
     */
    public void getAddressDetail(int address_id) {
        Util.showProDialog(this);
        Cmd cmd = new CMDhospital_get_address_detail();
        cmd.addData("address_id", address_id);
        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseStaffAddressDetail.class, this);
        interaction.execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        // On failure, or on any other action, only the dialog is dismissed and the views keep
        // their layout defaults.
        if (nResponse.isSuccess()) {

            if (nResponse.action.equals("hospital_get_address_detail")) {
                ResponseStaffAddressDetail response = (ResponseStaffAddressDetail) nResponse.data;
                StaffAddressDetailModel data = response.getDetail();
                setdata(data);

            }
        }
    }

    /**
     * Stops the GPS updates that initmap started.
     */
    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        super.onDestroy();
    }

    public void initmap() {
        // When Play Services is not available, the error dialog is shown with request code 10 and
        // no location updates start.
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if (status != ConnectionResult.SUCCESS) {
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        } else {
            // Either the fine or the coarse location permission is enough to start updates.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                LocationManager locationManager = (LocationManager)
                        this.getSystemService(Context.LOCATION_SERVICE);

                // GPS fixes arrive at most every 2000 ms and after 10 m of movement, delivered to
                // locationListener until onDestroy removes it.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, locationListener);
                locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
            }
        }
    }

    /**
     * A field, so removeUpdates in onDestroy unregisters the same instance that initmap
     * registered.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {

            currentLat = location.getLatitude();
            currentLong = location.getLongitude();


        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Places the marker and jumps the camera to zoom level 15 on it, then animates a zoom in and a
     * two-second zoom to level 15.
     */
    private void drawMarker(LatLng point) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point);
        googleMap.addMarker(markerOptions);
        // zoom the map onto the marker
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
        googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);

    }

    public void draw(double lat, double lng) {
        drawMarker(new LatLng(lat, lng));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before draw is called, since drawMarker goes through the static field.
        HospitalAddressDetailPage.googleMap = googleMap;
        // The marker is drawn only when a location permission is granted; otherwise the map shows
        // no marker.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            draw(destinLat, destinLong);
        }


    }
}
