/*
 * Does one of two jobs, chosen by the constructor used. In geocoder mode it blocks on
 * Geocoder.getFromLocation for one address and posts an answer-mode task to the fetcher's handler.
 * In answer mode it checks that the request is still current, then stops the timeout, the
 * cancellation signal and any single-update listener. It then answers the pending call with a
 * status and, when known, a countryCode. outcome maps a geocoder's address list to an answer-mode
 * task.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Either the answer of a region request, run on the main thread, or the blocking reverse
 * geocoding of a fix, run on the fetcher's executor, that posts such an answer.
 */
public final class LocationTask implements Runnable {
    public final int id;
    public final LocationFetcher fetcher;
    public final String status;
    public final String countryCode;
    public final Geocoder geocoder;
    public final Location location;

    /**
     * Answer mode: status and countryCode are set, and geocoder stays null.
     */
    public LocationTask(int id, LocationFetcher fetcher, String status, String countryCode) {
        this(id, fetcher, status, countryCode, null, null);
    }

    /**
     * Geocoder mode: geocoder must be non-null, because run chooses the mode by it.
     */
    public LocationTask(Geocoder geocoder, Location location, int id, LocationFetcher fetcher) {
        this(id, fetcher, null, null, geocoder, location);
    }

    private LocationTask(int id, LocationFetcher fetcher, String status, String countryCode, Geocoder geocoder, Location location) {
        this.id = id;
        this.fetcher = fetcher;
        this.status = status;
        this.countryCode = countryCode;
        this.geocoder = geocoder;
        this.location = location;
    }

    @Override
    public final void run() {
        // A non-null geocoder selects geocoding, and location must then be non-null as well.
        if (geocoder != null) {
            List<Address> addresses;
            try {
                // This call blocks. An IOException, or coordinates out of range, leaves addresses
                // null, which outcome answers as unavailable.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (Exception e) {
                addresses = null;
            }
            fetcher.handler.post(outcome(id, fetcher, addresses));
            return;
        }
        LocationFetcher f = fetcher;
        // An answer of an earlier request, or one that came after the call was answered, is dropped.
        if (id != f.requestId || f.pendingResult == null) {
            return;
        }
        // Once a request is answered, its timeout, its cancellation signal and its single-update
        // listener are all stopped, so nothing keeps running for it.
        f.handler.removeCallbacks(f.timeoutTask);
        if (f.cancellationSignal != null) {
            f.cancellationSignal.cancel();
            f.cancellationSignal = null;
        }
        if (f.singleUpdateListener != null) {
            f.locationManager.removeUpdates(f.singleUpdateListener);
            f.singleUpdateListener = null;
        }
        // LinkedHashMap keeps status first. countryCode is left out rather than sent as null, so
        // an unavailable answer holds only its status.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        if (countryCode != null) {
            answer.put("countryCode", countryCode);
        }
        // The slot is emptied before success, so any later answer for the same id meets the guard
        // above and is dropped.
        MethodResult result = f.pendingResult;
        f.pendingResult = null;
        result.success(answer);
    }

    /** The answer for a geocoder's addresses: the first one's country, or unavailable. */
    static LocationTask outcome(int id, LocationFetcher fetcher, List<Address> addresses) {
        // Only the first address counts. An empty list, or a first address with no country code,
        // gives unavailable; a first address with code DE gives ok and DE.
        String countryCode = addresses == null || addresses.isEmpty() ? null : addresses.get(0).getCountryCode();
        return new LocationTask(id, fetcher, countryCode != null ? "ok" : "unavailable", countryCode);
    }
}
