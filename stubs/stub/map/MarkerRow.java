/* Part of the map stand-ins (Baidu and AMap, outside code that can't be had here): a marker shows as a row of the map view with its icon and title, and its info window right under it; no map is drawn. */
package stub.map;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class MarkerRow {
    private MarkerRow() {
    }

    /** Adds a tappable row for the marker: its icon (when it has one) and its title. */
    public static TextView add(ViewGroup map, int iconRes, String title, Object marker, View.OnClickListener click) {
        TextView row = new TextView(map.getContext());
        int dp = (int) map.getResources().getDisplayMetrics().density;
        if (iconRes != 0) {
            Drawable icon = map.getResources().getDrawable(iconRes, null);
            icon.setBounds(0, 0, 16 * dp, 16 * dp);
            row.setCompoundDrawables(icon, null, null, null);
            row.setCompoundDrawablePadding(8 * dp);
        }
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(40 * dp);
        row.setPadding(8 * dp, 2 * dp, 8 * dp, 2 * dp);
        setTitle(row, title);
        row.setTag(marker);
        row.setOnClickListener(click);
        map.addView(row);
        return row;
    }

    public static void setTitle(TextView row, String title) {
        row.setText(title == null ? "" : title.trim());
    }

    /** Shows the info window right under the row of its marker. */
    public static void showUnder(ViewGroup map, Object marker, View window) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() == marker) {
                map.addView(window, i + 1);
                return;
            }
        }
        map.addView(window);
    }
}
