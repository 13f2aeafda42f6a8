// Stand-in for the Google Directions helper: no web service; the route is one straight leg from start to end.
package app.akexorcist.gdaplibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GoogleDirection {
    public interface OnDirectionResponseListener {
        void onResponse(String status, Document doc, GoogleDirection gd);
    }

    private OnDirectionResponseListener listener;
    private boolean logging;

    public GoogleDirection(Context context) { }

    public void setLogging(boolean logging) { this.logging = logging; }
    public void setOnDirectionResponseListener(OnDirectionResponseListener listener) { this.listener = listener; }

    /**
     * The route is built locally as one step from start to end, and status OK is posted to the
     * main looper. Unlike the library, which queries the Directions web service, no network
     * request is made, and mode is only logged.
     */
    public void request(LatLng start, LatLng end, String mode) {
        if (logging) {
            Log.d("GoogleDirection", "Route " + start + " -> " + end + " (" + mode + ")");
        }
        final Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Element root = add(doc, "DirectionsResponse");
        add(root, "status").setTextContent("OK");
        Element step = add(add(add(root, "route"), "leg"), "step");
        addPoint(add(step, "start_location"), start);
        addPoint(add(step, "end_location"), end);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onResponse("OK", doc, this);
            }
        });
    }

    private static Element add(Node parent, String name) {
        Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        return (Element) parent.appendChild(doc.createElement(name));
    }

    private static void addPoint(Element location, LatLng p) {
        add(location, "lat").setTextContent(String.valueOf(p.latitude));
        add(location, "lng").setTextContent(String.valueOf(p.longitude));
    }

    /**
     * The polyline is only the start and end points, paired lat with lng by position, with no
     * decoded path between them.
     */
    public PolylineOptions getPolyline(Document doc, int width, int color) {
        PolylineOptions line = new PolylineOptions().width(width).color(color);
        NodeList lats = doc.getElementsByTagName("lat");
        NodeList lngs = doc.getElementsByTagName("lng");
        for (int i = 0; i < lats.getLength(); i++) {
            line.add(new LatLng(Double.parseDouble(lats.item(i).getTextContent()),
                    Double.parseDouble(lngs.item(i).getTextContent())));
        }
        return line;
    }
}
