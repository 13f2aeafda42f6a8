package com.garsavan.parselday;

/**
 * Ini adalah kelas helper untuk menyimpan semua kunci yang dibutuhkan dari kelas Preferencenya
 */
public class QuickstartPreferences {
    /**
     * Kunci untuk mengambil data isSentTokenToServer dari SharedPreference.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    /**
     * Kunci untuk mendaftarkan siaran
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
