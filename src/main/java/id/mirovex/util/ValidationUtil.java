/*
 * Checks user-entered text against fixed formats such as IP, email, URL, phone, password, names
 * and price, and reports whether an EditText is blank. Each static method returns false for null,
 * then decides by a whole-string regex match, a length range or a numeric range.
 */
package id.mirovex.util;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

public class ValidationUtil {


    public static final boolean isValidIP(CharSequence target){
        if (target == null)
            return false;
        Pattern pattern = Patterns.IP_ADDRESS;
        // matches() needs the whole input to fit the pattern, not just a substring.
        return pattern.matcher(target).matches();
    }


    public static final boolean isValidEmail(CharSequence target){
        if (target == null)
            return false;
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(target).matches();
    }

    public static final boolean isValidURL(CharSequence target){
        if (target == null)
            return false;
        Pattern pattern = Patterns.WEB_URL;
        return pattern.matcher(target).matches();
    }

    public static final boolean isValidPhoneNumber(CharSequence target){
        if (target == null)
            return false;
        Pattern pattern = Patterns.PHONE;
        return pattern.matcher(target).matches();

    }

    public static final boolean isValidPhoneNumberWithPlus(String target){
        if (target == null)
            return false;
        // An optional leading plus, then at least one digit: "+62812" passes, while "+" and
        // "0812-3" fail.
        String pattern = "^\\+?\\d+$";
        return target.matches(pattern);
    }

    public static final boolean isValidPassword(String target) {
        if (target == null)
            return false;
        // Six to twelve letters, digits or underscores: "abc_12" passes, and "abc 12" fails on the
        // space.
        String patternPassword = "\\w{6,12}";
        return target.matches(patternPassword);
    }


    public static final boolean isValidProduct(String target){
        // Length bounds are inclusive, so 3 and 30 characters pass, and 2 and 31 fail.
        if (target == null || (target.length() < 3 || target.length() > 30))
            return false;
        return true;
    }

    public static final boolean isValidHarga(String target){
        if (target == null)
            return false;
        double nilai = 0.00;
        try {

            nilai  = Double.parseDouble(target);
            // Bounds are inclusive, so "1500000" passes and "1499999.99" fails. Unparseable text
            // is rejected by the catch below.
            if (nilai < 1500000|| nilai> 9999999999.00)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }


    public static final boolean isValidName(String target) {
        if (target == null)
            return false;
        // Only letters and whitespace, 1 to 50 characters: "Ann Lee" passes and "O'Neil" fails.
        String patternName = "^[A-Za-z\\s]{1,50}";
        return target.matches(patternName);
    }

    public static final boolean isValidToko(String target) {
        if (target == null)
            return false;
        // Also allows digits and underscores, and needs 3 to 50 characters.
        String patternName = "^[a-zA-Z0-9_\\s]{3,50}";
        return target.matches(patternName);
    }

    public static final boolean isEmpty(EditText input) {
        // A null field and one holding only whitespace both count as empty.
        return input == null ? true : input.getText().toString().trim().isEmpty();
    }


}
