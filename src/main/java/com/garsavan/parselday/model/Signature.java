/*
 * A persisted record of one signed receipt: where it was taken, who was involved, two image
 * fields, a note and a rating. Every member is a private field with a plain getter and setter, and
 * there is no other logic. On an object managed by Realm, writes through the setters must happen
 * inside a write transaction. shipmentId and jobCode are the only field names this model shares
 * with Tugas. accuracy is held as a whole number, unlike the float that DataPreferences and
 * Location use, so a fractional accuracy has to be converted before it is stored. String fields
 * may hold null, while unset numeric fields read 0.
 */
package com.garsavan.parselday.model;

import io.realm.RealmObject;

/**
 * Realm model for a pickup or delivery receipt stored offline; io.realm.SignatureRealmProxy backs managed instances with a table row.
 */
public class Signature extends RealmObject {
    private int shipmentId;
    private int userId;
    private String jobCode;
    /**
     * Both coordinates are doubles, like the pairs General's distance and bearing helpers take.
     */
    private double latitude;
    private double longitude;
    private int accuracy;
    private String type;
    private String tanggal;
    private String pemberi;
    private String penerima;
    private String penandatangan;
    private String catatan;
    private String gambar1;
    private String gambar2;
    /**
     * Numeric fields have no "unset" marker, so a rate of 0 looks the same as one never assigned.
     */
    private int rate;

    public int getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(int shipmentId) {
        this.shipmentId = shipmentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getPemberi() {
        return pemberi;
    }

    public void setPemberi(String pemberi) {
        this.pemberi = pemberi;
    }

    public String getPenerima() {
        return penerima;
    }

    public void setPenerima(String penerima) {
        this.penerima = penerima;
    }

    public String getPenandatangan() {
        return penandatangan;
    }

    public void setPenandatangan(String penandatangan) {
        this.penandatangan = penandatangan;
    }

    public String getCatatan() {
        return catatan;
    }

    public void setCatatan(String catatan) {
        this.catatan = catatan;
    }

    public String getGambar1() {
        return gambar1;
    }

    public void setGambar1(String gambar1) {
        this.gambar1 = gambar1;
    }

    public String getGambar2() {
        return gambar2;
    }

    public void setGambar2(String gambar2) {
        this.gambar2 = gambar2;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
