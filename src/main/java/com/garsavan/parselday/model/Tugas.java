/*
 * A persisted shipment task with one set of origin fields and a matching set of destination
 * fields. Each set holds village, address, city, ZIP code, contact name, contact phone and
 * coordinates. The task also carries item dimensions and weight, a price, a numeric status, a date
 * string and two sync flags. Every member is a private field with a plain getter and setter, with
 * no validation or derived values. Setters on a Realm-managed instance must run inside a write
 * transaction. shipmentId and jobCode are the field names Tugas shares with Signature.
 */
package com.garsavan.parselday.model;

import io.realm.RealmObject;

/**
 * Realm model for a shipment task; io.realm.TugasRealmProxy backs managed instances with a table row.
 */
public class Tugas extends RealmObject {
    private int shipmentId;
    /**
     * A separate identifier from shipmentId; nothing here links the two, and both read 0 until
     * set.
     */
    private int requestId;
    private String jobCode;
    private String itemName;
    private String originVillage;
    private String originAddress;
    private String originCity;
    /**
     * The ZIP code is text, not a number, so leading zeros survive.
     */
    private String originZIPCode;
    private String originContactName;
    private String originContactPhone;
    /**
     * The origin and destination coordinates are double pairs matching the parameters of
     * General.getDistanceFromLatLonInKm, which can give the trip length in km.
     */
    private double originLatitude;
    private double originLongitude;
    /**
     * The destination fields mirror the origin fields one for one, with the same types and order.
     */
    private String destVillage;
    private String destAddress;
    private String destCity;
    private String destZIPCode;
    private String destContactName;
    private String destContactPhone;
    private double destLatitude;
    /**
     * Last of the two coordinate pairs; together with originLatitude and originLongitude these are
     * the only doubles besides price.
     */
    private double destLongitude;
    /**
     * The size and weight fields are whole numbers, so any fractional measure must be rounded
     * before it is stored.
     */
    private int longDimension;
    private int widthDimension;
    private int heightDimension;
    private int weightDimension;
    /**
     * price is the only monetary value and is a double, so sums of prices can carry binary
     * rounding.
     */
    private double price;
    /**
     * A plain int with no named constants here; 0 is both the default and any value the code may
     * assign to it.
     */
    private int status;
    /**
     * The date is kept as text, so ordering or comparing tasks by date depends on the string's
     * format.
     */
    private String date;
    /**
     * The two sync flags start false as Java defaults and change only through their setters.
     */
    private boolean signaturePOPSynced;
    private boolean signaturePODSynced;

    public int getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(int shipmentId) {
        this.shipmentId = shipmentId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOriginVillage() {
        return originVillage;
    }

    public void setOriginVillage(String originVillage) {
        this.originVillage = originVillage;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getOriginZIPCode() {
        return originZIPCode;
    }

    public void setOriginZIPCode(String originZIPCode) {
        this.originZIPCode = originZIPCode;
    }

    public String getOriginContactName() {
        return originContactName;
    }

    public void setOriginContactName(String originContactName) {
        this.originContactName = originContactName;
    }

    public String getOriginContactPhone() {
        return originContactPhone;
    }

    public void setOriginContactPhone(String originContactPhone) {
        this.originContactPhone = originContactPhone;
    }

    public double getOriginLatitude() {
        return originLatitude;
    }

    public void setOriginLatitude(double originLatitude) {
        this.originLatitude = originLatitude;
    }

    public double getOriginLongitude() {
        return originLongitude;
    }

    public void setOriginLongitude(double originLongitude) {
        this.originLongitude = originLongitude;
    }

    public String getDestVillage() {
        return destVillage;
    }

    public void setDestVillage(String destVillage) {
        this.destVillage = destVillage;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getDestZIPCode() {
        return destZIPCode;
    }

    public void setDestZIPCode(String destZIPCode) {
        this.destZIPCode = destZIPCode;
    }

    public String getDestContactName() {
        return destContactName;
    }

    public void setDestContactName(String destContactName) {
        this.destContactName = destContactName;
    }

    public String getDestContactPhone() {
        return destContactPhone;
    }

    public void setDestContactPhone(String destContactPhone) {
        this.destContactPhone = destContactPhone;
    }

    public double getDestLatitude() {
        return destLatitude;
    }

    public void setDestLatitude(double destLatitude) {
        this.destLatitude = destLatitude;
    }

    public double getDestLongitude() {
        return destLongitude;
    }

    public void setDestLongitude(double destLongitude) {
        this.destLongitude = destLongitude;
    }

    public int getLongDimension() {
        return longDimension;
    }

    public void setLongDimension(int longDimension) {
        this.longDimension = longDimension;
    }

    public int getWidthDimension() {
        return widthDimension;
    }

    public void setWidthDimension(int widthDimension) {
        this.widthDimension = widthDimension;
    }

    public int getHeightDimension() {
        return heightDimension;
    }

    public void setHeightDimension(int heightDimension) {
        this.heightDimension = heightDimension;
    }

    public int getWeightDimension() {
        return weightDimension;
    }

    public void setWeightDimension(int weightDimension) {
        this.weightDimension = weightDimension;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Boolean getters follow the is- prefix, unlike the get- prefix of the other accessors.
     */
    public boolean isSignaturePOPSynced() {
        return signaturePOPSynced;
    }

    public void setSignaturePOPSynced(boolean signaturePOPSynced) {
        this.signaturePOPSynced = signaturePOPSynced;
    }

    public boolean isSignaturePODSynced() {
        return signaturePODSynced;
    }

    /**
     * Independent of the pickup flag above; setting one never changes the other.
     */
    public void setSignaturePODSynced(boolean signaturePODSynced) {
        this.signaturePODSynced = signaturePODSynced;
    }
}
