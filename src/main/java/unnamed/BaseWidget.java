/*
 * Renders a home-screen widget from a JSON snapshot kept in the zaldevel_widgets preferences under
 * the key snapshot. Each subclass names a kind through getKind. onUpdate looks up that kind's
 * object with entry, fills its title and lines into one shared layout, and makes a tap on the
 * widget open MainActivity with the kind as an extra. entry is static, so the date notification
 * reads the date kind through it as well.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldevel.calendar.world.MainActivity;
import zaldevel.calendar.world.R;

/** A home-screen widget that shows its kind's entry of the snapshot that the Dart side syncs. */
public abstract class BaseWidget extends AppWidgetProvider {
    /**
     * The key of this widget's object in the snapshot, and the extra value that a tap hands to
     * MainActivity.
     */
    public abstract String getKind();

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        String kind = getKind();
        String[] entry = entry(context, kind);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.zaldevel_widget);
        // With no snapshot or no entry for the kind, the title falls back to Zaldevel and the
        // lines stay empty.
        views.setTextViewText(R.id.widget_title, entry != null ? entry[0] : "Zaldevel");
        views.setTextViewText(R.id.widget_lines, entry != null ? entry[1] : "");
        // The kind's hash code is the request code, so each kind keeps its own PendingIntent
        // rather than FLAG_UPDATE_CURRENT rewriting one shared intent's extra. CLEAR_TOP with
        // SINGLE_TOP brings an existing MainActivity forward instead of stacking a new one.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, kind.hashCode(), new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("zaldevel_widget_action", kind), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // One RemoteViews goes to every id, so all placed widgets of this kind show the same
        // content.
        manager.updateAppWidget(ids, views);
    }

    /** The kind's snapshot entry as its title and its lines, one a line; null where there is none. */
    public static String[] entry(Context context, String kind) {
        // A snapshot that was never stored gives null for every kind.
        String snapshot = context.getSharedPreferences("zaldevel_widgets", Context.MODE_PRIVATE).getString("snapshot", null);
        if (snapshot == null) {
            return null;
        }
        try {
            // optJSONObject gives null when the kind is missing or its value is not an object;
            // only text that does not parse as a JSON object throws.
            JSONObject entry = new JSONObject(snapshot).optJSONObject(kind);
            if (entry == null) {
                return null;
            }
            JSONArray lines = entry.optJSONArray("lines");
            StringBuilder text = new StringBuilder();
            // A missing lines array, or a value that is not an array, gives empty text. For
            // example, lines ["Mon", "Tue"] become Mon and Tue joined by one newline, with none
            // trailing.
            for (int i = 0; lines != null && i < lines.length(); i++) {
                text.append(i > 0 ? "\n" : "").append(lines.optString(i));
            }
            // The title falls back to Zaldevel when the entry has none.
            return new String[]{entry.optString("title", "Zaldevel"), text.toString()};
        } catch (JSONException e) {
            // A snapshot that is no JSON object shows as none.
            return null;
        }
    }
}
