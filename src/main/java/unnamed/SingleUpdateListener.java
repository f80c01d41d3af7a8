/*
 * Listens for location updates but handles only the first one: it unregisters itself from the
 * location manager and hands the fix to the fetcher's reverseGeocode.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/** Takes one location update, then stops the updates and reverse-geocodes the fix. */
public final class SingleUpdateListener implements LocationListener {
    public final LocationManager locationManager;
    public final LocationFetcher fetcher;

    public SingleUpdateListener(LocationManager locationManager, LocationFetcher fetcher) {
        this.locationManager = locationManager;
        this.fetcher = fetcher;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Unregistering comes before geocoding, so further updates do not reach this listener.
        // LocationTask also removes it when the request is answered.
        locationManager.removeUpdates(this);
        fetcher.reverseGeocode(location);
    }
}
