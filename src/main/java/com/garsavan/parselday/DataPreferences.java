/*
 * Every instance opens the same private "ParselDay" file, so values written through one instance,
 * such as the position Alarm stores, are read back through any other. Each accessor reads or
 * writes a single key. Writes go through apply(), which updates the in-memory values at once and
 * saves to disk in the background. Doubles have no SharedPreferences type, so they travel as their
 * raw long bits. ClearAll is the only bulk operation.
 */
package com.garsavan.parselday;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: login, registration form, push token and last position, all in one
 * SharedPreferences file. Strings read null when unset.
 */
public class DataPreferences {
    /**
     * Obtained once in the constructor and used by every accessor; the class holds no other state.
     */
    private SharedPreferences prefs;

    public DataPreferences(Context context) {
        // Within one process the platform hands back the same SharedPreferences object for the
        // same name, so separate DataPreferences instances see each other's writes immediately.
        prefs = context.getSharedPreferences("ParselDay", Context.MODE_PRIVATE);
    }

    public boolean getRegister() {
        // Reads false both when the flag was never written and after ClearAll, so those two cases
        // cannot be told apart.
        return prefs.getBoolean("Register", false);
    }

    public void setRegister(boolean value) {
        // apply() returns nothing and reports no disk error, unlike commit(); the in-memory value
        // is visible to the next read right away.
        prefs.edit().putBoolean("Register", value).apply();
    }

    public String getPushToken() {
        // Stays null until RegistrationIntentService stores the token it obtained.
        return prefs.getString("PushToken", null);
    }

    public void setPushToken(String value) {
        prefs.edit().putString("PushToken", value).apply();
    }

    public String getLoginAuth() {
        // RegistrationIntentService posts the push token only when this is non-null, so null here
        // means no token upload happens.
        return prefs.getString("LoginAuth", null);
    }

    public void setLoginAuth(String value) {
        prefs.edit().putString("LoginAuth", value).apply();
    }

    public String getEmailLogin() {
        return prefs.getString("EmailLogin", null);
    }

    public void setEmailLogin(String value) {
        prefs.edit().putString("EmailLogin", value).apply();
    }

    public void setPasswordLogin(String value) {
        prefs.edit().putString("PasswordLogin", value).apply();
    }

    public String getNamaDepan() {
        return prefs.getString("NamaDepan", null);
    }

    public void setNamaDepan(String value) {
        prefs.edit().putString("NamaDepan", value).apply();
    }

    public String getNamaBelakang() {
        return prefs.getString("NamaBelakang", null);
    }

    public void setNamaBelakang(String value) {
        prefs.edit().putString("NamaBelakang", value).apply();
    }

    public String getAlamat() {
        return prefs.getString("Alamat", null);
    }

    public void setAlamat(String value) {
        prefs.edit().putString("Alamat", value).apply();
    }

    public String getTempatLahir() {
        return prefs.getString("TempatLahir", null);
    }

    public void setTempatLahir(String value) {
        prefs.edit().putString("TempatLahir", value).apply();
    }

    public String getTanggalLahir() {
        return prefs.getString("TanggalLahir", null);
    }

    public void setTanggalLahir(String value) {
        prefs.edit().putString("TanggalLahir", value).apply();
    }

    public String getNomerHandphone() {
        return prefs.getString("NomerHandphone", null);
    }

    public void setNomerHandphone(String value) {
        prefs.edit().putString("NomerHandphone", value).apply();
    }

    public String getEmail() {
        return prefs.getString("Email", null);
    }

    public void setEmail(String value) {
        prefs.edit().putString("Email", value).apply();
    }

    public String getFacebook() {
        return prefs.getString("Facebook", null);
    }

    public void setFacebook(String value) {
        prefs.edit().putString("Facebook", value).apply();
    }

    public String getNamaBank() {
        return prefs.getString("NamaBank", null);
    }

    public void setNamaBank(String value) {
        prefs.edit().putString("NamaBank", value).apply();
    }

    public String getNamaCabang() {
        return prefs.getString("NamaCabang", null);
    }

    public void setNamaCabang(String value) {
        prefs.edit().putString("NamaCabang", value).apply();
    }

    public String getNamaAkun() {
        return prefs.getString("NamaAkun", null);
    }

    public void setNamaAkun(String value) {
        prefs.edit().putString("NamaAkun", value).apply();
    }

    public String getNomerRekening() {
        return prefs.getString("NomerRekening", null);
    }

    public void setNomerRekening(String value) {
        prefs.edit().putString("NomerRekening", value).apply();
    }

    /**
     * The E-prefixed keys are separate entries from their unprefixed counterparts, such as
     * ENamaDepan and NamaDepan, so writing one set never overwrites the other.
     */
    public String getENamaDepan() {
        return prefs.getString("ENamaDepan", null);
    }

    public void setENamaDepan(String value) {
        prefs.edit().putString("ENamaDepan", value).apply();
    }

    public String getENamaBelakang() {
        return prefs.getString("ENamaBelakang", null);
    }

    public void setENamaBelakang(String value) {
        prefs.edit().putString("ENamaBelakang", value).apply();
    }

    public String getEAlamat() {
        return prefs.getString("EAlamat", null);
    }

    public void setEAlamat(String value) {
        prefs.edit().putString("EAlamat", value).apply();
    }

    public String getEHubungan() {
        return prefs.getString("EHubungan", null);
    }

    public void setEHubungan(String value) {
        prefs.edit().putString("EHubungan", value).apply();
    }

    public String getENomerHandphone() {
        return prefs.getString("ENomerHandphone", null);
    }

    public void setENomerHandphone(String value) {
        prefs.edit().putString("ENomerHandphone", value).apply();
    }

    public String getEEmail() {
        return prefs.getString("EEmail", null);
    }

    public void setEEmail(String value) {
        prefs.edit().putString("EEmail", value).apply();
    }

    public double getCurrentLatitude() {
        // An unset key yields the long 0, whose bits decode to 0.0, so a missing latitude reads
        // exactly like a stored 0.0.
        return Double.longBitsToDouble(prefs.getLong("CurrentLatitude", 0));
    }

    public void setCurrentLatitude(double value) {
        // Storing the exact bit pattern keeps full double precision; putFloat would round to
        // float's roughly seven significant digits, enough to shift a coordinate by several
        // metres.
        prefs.edit().putLong("CurrentLatitude", Double.doubleToLongBits(value)).apply();
    }

    public double getCurrentLongitude() {
        return Double.longBitsToDouble(prefs.getLong("CurrentLongitude", 0));
    }

    public void setCurrentLongitude(double value) {
        prefs.edit().putLong("CurrentLongitude", Double.doubleToLongBits(value)).apply();
    }

    public float getCurrentAccuracy() {
        // Kept as a float because Location.getAccuracy returns one; it reads 0 when unset.
        return prefs.getFloat("CurrentAccuracy", 0);
    }

    public void setCurrentAccuracy(float value) {
        prefs.edit().putFloat("CurrentAccuracy", value).apply();
    }

    public void ClearAll() {
        // Removes every key, including the push token and the last position, so afterwards strings
        // read null, getRegister reads false and the coordinates read 0.0.
        prefs.edit().clear().apply();
    }
}
