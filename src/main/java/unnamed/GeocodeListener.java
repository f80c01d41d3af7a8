/*
 * Receives the result of the listener-based reverse geocoding that GeocoderApi33 starts. It posts
 * the answer to the fetcher's handler, so the answer runs on that handler's thread and not on the
 * geocoder's callback thread.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

/** Posts the answer for the addresses that the geocoder hands back for request id. */
public final class GeocodeListener implements Geocoder.GeocodeListener {
    public final int id;
    public final LocationFetcher fetcher;

    public GeocodeListener(int id, LocationFetcher fetcher) {
        this.id = id;
        this.fetcher = fetcher;
    }

    @Override
    public final void onGeocode(List<Address> addresses) {
        fetcher.handler.post(LocationTask.outcome(id, fetcher, addresses));
    }

    @Override
    public final void onError(String errorMessage) {
        // An error is answered like an empty result: outcome turns null into unavailable.
        fetcher.handler.post(LocationTask.outcome(id, fetcher, null));
    }
}
