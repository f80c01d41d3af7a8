/*
 * Starts listener-based reverse geocoding for at most one address; this Geocoder overload exists
 * only from API 33.
 */
package unnamed;

import android.location.Geocoder;

public final class GeocoderApi33 {
    public static void fetchAddresses(Geocoder geocoder, double latitude, double longitude, GeocodeListener listener) {
        geocoder.getFromLocation(latitude, longitude, 1, listener);
    }
}
