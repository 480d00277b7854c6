/*
 * Building an instance starts GPS updates if the GPS provider is enabled. Each fix shows a toast
 * with its coordinates, logs them, and reverse-geocodes them on a background thread. The city name
 * found goes into the static myCity, which any code can read. myCity stays empty until the first
 * successful lookup and keeps the last non-null locality across instances. stopLocation ends the
 * updates.
 */
package com.quarevia.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GetGPSLocation {

    /**
     * Volatile because the geocoding thread writes it while other threads read it; a failed or
     * null lookup leaves the previous value.
     */
    public static volatile String myCity="";
    private LocationManager locationManager=null;
    private LocationListener locationListener=null;
    private boolean flag = false;
    private Context context;

    public GetGPSLocation(Context context) {
        this.context=context;
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // Updates start from the constructor; stopLocation removes the listener.
        getLocation();    
    }

    /**
     * When GPS was off at start-up, no listener was created and this does nothing.
     */
    public void stopLocation() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Each call that finds GPS enabled registers a new listener and overwrites the field, so
     * stopLocation removes only the most recent one.
     */
    public void getLocation() {

        flag=displayGpsStatus();
        if (flag) {
            locationListener = new MyLocationListener();

            // Updates come at most every 5000 ms and only after a move of at least 10 metres.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 5000, 10, locationListener);

        }
    }

    /**
     * Reads the system location setting for the GPS provider only; network location is not
     * considered.
     */
    private boolean displayGpsStatus() {
        boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(
                context.getContentResolver(),
                LocationManager.GPS_PROVIDER);

        return gpsStatus;
    }

    public class MyLocationListener implements LocationListener {

        
        public void onLocationChanged(final Location loc) {

            Toast.makeText(
                    context,
                    "Location changed : Lat: " + loc.getLatitude() + " Lng: "
                            + loc.getLongitude(), Toast.LENGTH_SHORT).show();

            String longitude = "Longitude: " + loc.getLongitude();
            Log.v("moment", longitude);
            String latitude = "Latitude: " + loc.getLatitude();
            Log.v("moment", latitude);

            /* ------- To get city name from coordinates -------- */
            // Geocoding does network I/O, so it runs on a thread of its own and not on the one
            // that delivers the callback.
            new Thread() {
                public void run() {
                    Geocoder gcd = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses;
                    try {
                        // Only the single best address is requested.
                        addresses = gcd.getFromLocation(loc.getLatitude(),
                                loc.getLongitude(), 1);
                        // An empty result list leaves myCity unchanged.
                        if (addresses.size() > 0) {
                            System.out.println(addresses.get(0).getLocality());
                            String cityName = addresses.get(0).getLocality();
                            if(cityName!=null){
                                myCity=cityName;
                            }
                        }
                    }
                   
                    catch (IOException e) {
                        e.printStackTrace();
                    } 
                }
            }.start();
        }

        
        /**
         * Provider and status changes are ignored, so turning GPS off later does not clear myCity
         * or stop the listener.
         */
        public void onProviderDisabled(String provider) {
         
        }

     
        public void onProviderEnabled(String provider) {
        
        }

        
        public void onStatusChanged(String provider, int status, Bundle extras) {
         
        }

    }

}
