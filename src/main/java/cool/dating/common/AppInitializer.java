/*
 * Keeps one process-wide holder of the device's latest position. getInstance builds it once with
 * the application context. init reads the newest cached fix from every enabled provider and then
 * asks the best enabled provider for one fresh fix; both paths store their result through update.
 * getLocation may be read from any thread at any time and returns 0/0 until the first fix is
 * stored.
 */
package cool.dating.common;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Starts the location service once the app may use it, and keeps the latest fix for requests
 * that send lat/lon (register). Until a fix arrives the location reads as 0/0.
 */
public class AppInitializer {

    /**
     * Created lazily under the class lock in getInstance; later calls ignore their Context
     * argument.
     */
    private static AppInitializer instance;

    private final Context context;
    /**
     * volatile because update runs on the main looper while getLocation may be read on other
     * threads; each fix is a new immutable LocationFix, so lat and lon are always read as a pair.
     */
    private volatile LocationFix location = new LocationFix(0, 0);

    private AppInitializer(Context context) {
        // Holding the application context keeps the singleton from retaining the Activity that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AppInitializer(context);
        }
        return instance;
    }

    /**
     * Takes the newest last known location of the enabled providers, then asks the best provider
     * for one fresh update. Without location permission there is no fix.
     */
    public void init() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp, e.g. a network fix from a minute ago
                // wins over a GPS fix from an hour ago.
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                update(last);
            }
            String best = manager.getBestProvider(new Criteria(), true);
            if (best != null) {
                // Asks for one update only, and Looper.getMainLooper() makes its callback arrive
                // on the main thread.
                manager.requestSingleUpdate(best, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location l) {
                        update(l);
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
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without location permission the manager throws SecurityException, which is only
            // logged here; a fix already stored is kept, and otherwise the location stays 0/0.
            e.printStackTrace();
        }
    }

    private void update(Location l) {
        // Replaces the whole LocationFix instead of changing its fields, which is what lets
        // readers always see a matching lat/lon pair.
        location = new LocationFix(l.getLatitude(), l.getLongitude());
    }

    /**
     * The last fix, or 0/0 while none is known.
     */
    public LocationFix getLocation() {
        return location;
    }

    public static class LocationFix {
        public final double lat;
        public final double lon;

        public LocationFix(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }
    }
}
