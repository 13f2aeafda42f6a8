/*
 * Plain Robolectric unit tests of ValidationUtil, ViewHandler and the geometry in General, using
 * only the application context and no server. Each test pins exact bounds and edge inputs, so a
 * change in a pattern or rounding shows up here first.
 */
package com.garsavan.parselday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import id.mirovex.util.ValidationUtil;
import id.mirovex.util.ViewHandler;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @After
    public void tearDown() throws Exception {
        AppHost.shutDown();
    }

    /**
     * The application context is enough to create views and General; no activity is started.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // Job 20: price range inclusive, parse failures invalid
    @Test
    public void harga() {
        // The price bounds are inclusive: 1 500 000 passes, and 1 499 999.99 is one cent below the
        // lower bound.
        assertTrue(ValidationUtil.isValidHarga("1500000"));
        assertFalse(ValidationUtil.isValidHarga("1499999.99"));
        // The upper bound is 9 999 999 999; one cent more fails.
        assertTrue(ValidationUtil.isValidHarga("9999999999"));
        assertFalse(ValidationUtil.isValidHarga("9999999999.01"));
        // Exponent notation is accepted, so the input is parsed as a decimal number rather than
        // matched as digits.
        assertTrue(ValidationUtil.isValidHarga("1.5e6"));
        assertFalse(ValidationUtil.isValidHarga("abc"));
        // Null must return false rather than throw.
        assertFalse(ValidationUtil.isValidHarga(null));
    }

    // Job 20: password 6-12 word characters, phone with optional plus, product 3-30, name, shop name
    @Test
    public void patterns() {
        // 6 to 12 word characters: underscore counts, while 5 or 13 characters, or a space, fail.
        assertTrue(ValidationUtil.isValidPassword("abc_12"));
        assertTrue(ValidationUtil.isValidPassword("abcdefghij12"));
        assertFalse(ValidationUtil.isValidPassword("abc12"));
        assertFalse(ValidationUtil.isValidPassword("abcdefghij123"));
        assertFalse(ValidationUtil.isValidPassword("abc 123"));
        // An optional leading plus followed by digits; a lone plus or a hyphen fails.
        assertTrue(ValidationUtil.isValidPhoneNumberWithPlus("+62812"));
        assertTrue(ValidationUtil.isValidPhoneNumberWithPlus("0812"));
        assertFalse(ValidationUtil.isValidPhoneNumberWithPlus("+"));
        assertFalse(ValidationUtil.isValidPhoneNumberWithPlus("62-812"));
        // Product names take 3 to 30 characters; 2 and 31 fail, and null is invalid.
        assertTrue(ValidationUtil.isValidProduct("abc"));
        assertTrue(ValidationUtil.isValidProduct("a".repeat(30)));
        assertFalse(ValidationUtil.isValidProduct("ab"));
        assertFalse(ValidationUtil.isValidProduct("a".repeat(31)));
        assertFalse(ValidationUtil.isValidProduct(null));
        // Letters and spaces only; a digit fails, and so does a 51-character name.
        assertTrue(ValidationUtil.isValidName("Budi Santoso"));
        assertFalse(ValidationUtil.isValidName("Budi2"));
        assertFalse(ValidationUtil.isValidName("a".repeat(51)));
        // Shop names allow letters, digits, underscore and spaces, need more than 2 characters,
        // and reject punctuation such as "!".
        assertTrue(ValidationUtil.isValidToko("Toko_1 Jaya"));
        assertFalse(ValidationUtil.isValidToko("ab"));
        assertFalse(ValidationUtil.isValidToko("Toko!"));
    }

    // Job 20: Android pattern rules and empty input
    @Test
    public void androidPatternsAndEmpty() {
        assertTrue(ValidationUtil.isValidEmail("budi.santoso@parselday.id"));
        // An address without a domain part fails.
        assertFalse(ValidationUtil.isValidEmail("budi@"));
        assertTrue(ValidationUtil.isValidIP("192.168.1.10"));
        // 300 is outside the 0 to 255 range of an IPv4 octet.
        assertFalse(ValidationUtil.isValidIP("300.1.1.1"));
        assertTrue(ValidationUtil.isValidURL("https://parselday.id/login"));
        assertFalse(ValidationUtil.isValidURL("bukan url"));
        // Spaces inside the number are allowed; letters are not.
        assertTrue(ValidationUtil.isValidPhoneNumber("+62 812 3456 789"));
        assertFalse(ValidationUtil.isValidPhoneNumber("telepon"));
        EditText input = new EditText(context);
        input.setText("  ");
        // Emptiness is judged after trimming: null and whitespace count as empty, while " a " does
        // not.
        assertTrue(ValidationUtil.isEmpty(null));
        assertTrue(ValidationUtil.isEmpty(input));
        input.setText(" a ");
        assertFalse(ValidationUtil.isEmpty(input));
    }

    // Job 21: text set and VISIBLE returned, null hides the view and returns GONE, lookups by id show a hidden view again, background colour
    @Test
    public void viewHandler() {
        LinearLayout parent = new LinearLayout(context);
        TextView tv = new TextView(context);
        tv.setId(1);
        LinearLayout box = new LinearLayout(context);
        box.setId(2);
        parent.addView(tv);
        parent.addView(box);
        // The visibility the handler applies is also returned: VISIBLE for text, GONE for null.
        assertEquals(View.VISIBLE, ViewHandler.setStringToTextView(tv, "Halo"));
        assertEquals("Halo", tv.getText().toString());
        assertEquals(View.GONE, ViewHandler.setStringToTextView(tv, null));
        assertEquals(View.GONE, tv.getVisibility());
        // A lookup by id in the parent sets the text and makes the view visible again, after the
        // null above hid it.
        assertSame(tv, ViewHandler.setStringToView(parent, 1, "Lagi"));
        assertEquals("Lagi", tv.getText().toString());
        assertEquals(View.VISIBLE, tv.getVisibility());
        // The colour is applied as a ColorDrawable background, and the found view is returned.
        assertSame(box, ViewHandler.setBackgroundView(parent, 2, Color.RED));
        assertEquals(Color.RED, ((ColorDrawable) box.getBackground()).getColor());
        assertSame(box, ViewHandler.getView(parent, 2));
    }

    // General: haversine distance rounded to 2 decimals, bearings from (lon1, lon2, lat1, lat2)
    @Test
    public void distanceAndBearing() {
        General g = new General(context);
        // A delta of 0 means the distance must already be rounded to exactly two decimals.
        assertEquals(120.26, g.getDistanceFromLatLonInKm(-6.1754, 106.8272, -6.9175, 107.6191), 0);
        // Arguments are (lon1, lon2, lat1, lat2). Equal longitudes with latitude rising from -6.2
        // to -6.0 point due north, giving 0.
        assertEquals(0, g.degree(106.8, 106.8, -6.2, -6.0), 1e-9);
        // Longitude 0 to 1 at equal latitude points due east, giving 90.
        assertEquals(90, g.degree(0, 1, 0, 0), 1e-9);
        assertEquals(180, g.degree(106.8, 106.8, -6.0, -6.2), 1e-9);
        assertEquals(270, g.degree(1, 0, 0, 0), 1e-9);
        assertEquals(133.37, g.degree(106.8272, 107.6191, -6.1754, -6.9175), 0.01);
        // Passing latitudes where longitudes belong must change the result by more than one
        // degree, which catches swapped arguments.
        assertNotEquals(g.degree(106.8272, 107.6191, -6.1754, -6.9175), g.degree(-6.1754, -6.9175, 106.8272, 107.6191), 1);
    }
}
