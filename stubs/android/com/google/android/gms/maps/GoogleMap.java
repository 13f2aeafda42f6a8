// Stand-in for Google Maps' GoogleMap: no rendering; each marker is a tappable text item on the fragment's panel.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private OnMarkerClickListener markerClickListener;
    private LinearLayout panel;
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    // The fragment's panel (null when its view is gone); its first child is the "Peta" label.
    void setPanel(LinearLayout panel) {
        this.panel = panel;
        if (panel != null) {
            for (Marker m : markers) {
                showItem(m);
            }
        }
    }

    private void showItem(Marker marker) {
        TextView item = new TextView(panel.getContext());
        item.setText(marker.getTitle() != null ? marker.getTitle() : marker.getPosition().toString());
        item.setPadding(16, 16, 16, 16);
        // The listener's return value is ignored here; in Google Maps, false also lets the map
        // center the marker and open its info window.
        item.setOnClickListener(v -> {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        });
        panel.addView(item);
    }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void clear() {
        markers.clear();
        polylines.clear();
        if (panel != null) {
            panel.removeViews(1, panel.getChildCount() - 1);
        }
    }

    /**
     * Only kept: the camera never moves and nothing is drawn, and polylines are stored but never
     * shown.
     */
    public void animateCamera(CameraUpdate update) { camera = update; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        if (panel != null) {
            showItem(marker);
        }
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        return line;
    }
}
