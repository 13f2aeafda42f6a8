/*
 * Looks up child views by id and fills in text or a background color, hiding a TextView when its
 * text is null.
 */
package id.mirovex.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHandler {

    /**
     * Returns the visibility to apply. For non-null text it sets the text but leaves visibility
     * unchanged.
     */
    public static int setStringToTextView(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
            return View.GONE;
        }

        view.setText(text);

        return View.VISIBLE;
    }

    public static TextView setStringToView(View parent, int id, String text) {
        TextView view = (TextView) parent.findViewById(id);
        // Applying the result shows a view again once text is present, even if an earlier null hid
        // it.
        view.setVisibility(setStringToTextView(view, text));
        return view;
    }

    public static LinearLayout setBackgroundView(View parent, int id, int color){
        LinearLayout view = (LinearLayout) parent.findViewById(id);
        view.setBackgroundColor(color);
        return view;
    }

    public static View getView(View parent, int id){
        return parent.findViewById(id);
    }
}
