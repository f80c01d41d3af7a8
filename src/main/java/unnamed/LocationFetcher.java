/*
 * Gets the device location once and turns it into an address, reporting status strings back on the
 * main thread. requestLocation checks the location service and picks the first enabled provider.
 * It posts a 14-second timeout, then either reuses a recent cached fix or asks for a fresh one, by
 * getCurrentLocation on API 30+ or by a single update before that. reverseGeocode uses the
 * asynchronous Geocoder listener on API 33+ and a task on the single-thread executor otherwise.
 * Each callback and task receives the requestId current when it was created.
 */
package unnamed;

import android.app.Activity;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import zaldevel.calendar.world.MainActivity;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.ArraysKt;

public final class LocationFetcher {
    public MethodResult pendingResult;
    public CancellationSignal cancellationSignal;
    public SingleUpdateListener singleUpdateListener;
    public LocationManager locationManager;
    public int requestId;
    public final Activity activity;
    /**
     * Bound to the main looper, so every status posted through it runs on the main thread.
     */
    public final Handler handler;
    /**
     * Single-thread, so pre-33 geocoding lookups run one at a time off the main thread.
     */
    public final ExecutorService executor;
    public final DispatchTask timeoutTask;

    public LocationFetcher(MainActivity mainActivity) {
        mainActivity.getClass();
        this.activity = mainActivity;
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
        // The runnable posted as the timeout in requestLocation.
        this.timeoutTask = new DispatchTask(2, this);
    }

    /**
     * Bit 4 of flags replaces the id argument with the current requestId; every shown call passes
     * 6, so 6 & 4 = 4 and the passed 0 is ignored.
     */
    public static void postStatus(LocationFetcher locationFetcher, String status, int id, int flags) {
        int selectedId = (flags & 4) != 0 ? locationFetcher.requestId : id;
        locationFetcher.handler.post(new LocationTask(selectedId, locationFetcher, status, null));
    }

    public final void reverseGeocode(Location location) {
        // Without a Geocoder backend no address can be produced, so the request ends as
        // unavailable.
        if (!Geocoder.isPresent()) {
            postStatus(this, "unavailable", 0, 6);
            return;
        }
        int i = this.requestId;
        Geocoder geocoder = new Geocoder(this.activity, Locale.US);
        // API 33+ delivers addresses through a listener; older versions need a blocking lookup, so
        // it runs on the executor instead of the caller's thread.
        if (Build.VERSION.SDK_INT >= 33) {
            GeocoderApi33.fetchAddresses(geocoder, location.getLatitude(), location.getLongitude(), new GeocodeListener(i, this));
        } else {
            this.executor.execute(new LocationTask(geocoder, location, i, this));
        }
    }

    public final void requestLocation() {
        Object systemService;
        Activity activity = this.activity;
        try {
            int i = this.requestId;
            systemService = activity.getSystemService("location");
            systemService.getClass();
            LocationManager locationManager = (LocationManager) systemService;
            this.locationManager = locationManager;
            // isLocationEnabled exists only from API 28, so older devices skip this master-switch
            // check.
            if (Build.VERSION.SDK_INT >= 28 && !locationManager.isLocationEnabled()) {
                postStatus(this, "locationOff", 0, 6);
                return;
            }
            // Network is tried before fused, and the first provider that both exists and is
            // enabled wins.
            Iterator it = ArraysKt.asList(new String[]{"network", "fused"}).iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Reached only when no candidate matched; null then leads to locationOff.
                    systemService = null;
                    break;
                }
                systemService = it.next();
                String str = (String) systemService;
                if (locationManager.getAllProviders().contains(str) && locationManager.isProviderEnabled(str)) {
                    break;
                }
            }
            String str2 = (String) systemService;
            if (str2 == null) {
                postStatus(this, "locationOff", 0, 6);
                return;
            }
            // Give up if no location arrives in time
            this.handler.postDelayed(this.timeoutTask, 14000L);
            Location lastKnownLocation = locationManager.getLastKnownLocation(str2);
            if (lastKnownLocation != null) {
                // Age of the cached fix: a fix taken 120 s ago gives 120000000000 ns and is
                // reused, while a negative age is rejected.
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() - lastKnownLocation.getElapsedRealtimeNanos();
                // Reuse a cached fix that is at most five minutes old
                if (0 <= elapsedRealtimeNanos && elapsedRealtimeNanos < 300000000001L) {
                    reverseGeocode(lastKnownLocation);
                    return;
                }
            }
            // getCurrentLocation needs API 30; its CancellationSignal is kept in a field so the
            // request can be cancelled later.
            if (Build.VERSION.SDK_INT >= 30) {
                CancellationSignal cancellationSignal = new CancellationSignal();
                this.cancellationSignal = cancellationSignal;
                locationManager.getCurrentLocation(str2, cancellationSignal, activity.getMainExecutor(), new LocationConsumer(i, this));
                return;
            }
            // Before API 30, a single update is requested on the main looper, and the listener is
            // kept in a field.
            SingleUpdateListener listener = new SingleUpdateListener(locationManager, this);
            this.singleUpdateListener = listener;
            locationManager.requestSingleUpdate(str2, listener, Looper.getMainLooper());
        } catch (SecurityException unused) {
            postStatus(this, "permissionDenied", 0, 6);
        } catch (Exception unused2) {
            postStatus(this, "unavailable", 0, 6);
        }
    }
}
