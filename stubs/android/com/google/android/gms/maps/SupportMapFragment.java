// Stand-in for Google Maps' SupportMapFragment: a plain panel titled "Peta" listing the map's markers.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xffeeeeee);
        TextView label = new TextView(inflater.getContext());
        label.setText("Peta");
        panel.addView(label);
        map.setPanel(panel);
        return panel;
    }

    @Override
    public void onDestroyView() {
        map.setPanel(null);
        super.onDestroyView();
    }

    /**
     * Never null here, while Google Maps' getMap returns null until the map is ready.
     */
    public GoogleMap getMap() { return map; }
}
