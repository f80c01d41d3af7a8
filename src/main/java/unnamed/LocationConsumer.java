/*
 * Receives a one-shot current location for request id. Without a fix it posts an unavailable
 * answer to the fetcher's handler; a fix is handed to the fetcher's reverseGeocode.
 */
package unnamed;

import android.location.Location;

import java.util.function.Consumer;

/** Takes the current location of request id: none answers unavailable, a fix is reverse-geocoded. */
public final class LocationConsumer implements Consumer<Location> {
    public final int id;
    public final LocationFetcher fetcher;

    public LocationConsumer(int id, LocationFetcher fetcher) {
        this.id = id;
        this.fetcher = fetcher;
    }

    @Override
    public final void accept(Location location) {
        if (location == null) {
            // The answer is posted so it runs on the handler's thread, where LocationTask reads
            // and empties the fetcher's pending call.
            fetcher.handler.post(new LocationTask(id, fetcher, "unavailable", null));
        } else {
            fetcher.reverseGeocode(location);
        }
    }
}
