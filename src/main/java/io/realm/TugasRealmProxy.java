/*
 * Maps the Tugas model onto a Realm table named class_Tugas. Each getter and setter reads or
 * writes one column of the backing row, using static column positions shared by every instance.
 * initTable creates the 29-column table with shipmentId as its indexed primary key. validateTable
 * checks an existing table against the same layout, and it must run before any accessor because it
 * is the only code that fills those positions; until then each position is 0 and every accessor
 * would hit the first column. Rows are filled from a JSONObject, from a streaming JsonReader, or
 * by copying an unmanaged Tugas. Equality and hashing go by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garsavan.parselday.model.Tugas;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Tugas whose accessors work on a Realm row instead of Java fields. The realm and row
 * fields it uses are inherited, and the factory methods below set both right after construction,
 * as createOrUpdateUsingJsonObject and copyOrUpdate do when they wrap a row they found.
 */
public class TugasRealmProxy extends Tugas
    implements RealmObjectProxy {

    

    /**
     * Column position of shipmentId in class_Tugas. Like every INDEX_ field it is static, so all
     * proxies share it, and it stays 0 until validateTable assigns it from table.getColumnIndex.
     */
    private static long INDEX_SHIPMENTID;
    
    private static long INDEX_REQUESTID;
    
    private static long INDEX_JOBCODE;
    
    private static long INDEX_ITEMNAME;
    
    private static long INDEX_ORIGINVILLAGE;
    
    private static long INDEX_ORIGINADDRESS;
    
    private static long INDEX_ORIGINCITY;
    
    private static long INDEX_ORIGINZIPCODE;
    
    private static long INDEX_ORIGINCONTACTNAME;
    
    private static long INDEX_ORIGINCONTACTPHONE;
    
    /**
     * Position of a DOUBLE column; the getter reads it with getDouble, which matches the DOUBLE
     * type validateTable requires for originLatitude.
     */
    private static long INDEX_ORIGINLATITUDE;
    
    private static long INDEX_ORIGINLONGITUDE;
    
    private static long INDEX_DESTVILLAGE;
    
    private static long INDEX_DESTADDRESS;
    
    private static long INDEX_DESTCITY;
    
    private static long INDEX_DESTZIPCODE;
    
    private static long INDEX_DESTCONTACTNAME;
    
    private static long INDEX_DESTCONTACTPHONE;
    
    private static long INDEX_DESTLATITUDE;
    
    private static long INDEX_DESTLONGITUDE;
    
    private static long INDEX_LONGDIMENSION;
    
    private static long INDEX_WIDTHDIMENSION;
    
    private static long INDEX_HEIGHTDIMENSION;
    
    private static long INDEX_WEIGHTDIMENSION;
    
    private static long INDEX_PRICE;
    
    /**
     * Position of an INTEGER column that the accessors expose as int, the same as the id and
     * dimension columns.
     */
    private static long INDEX_STATUS;
    
    private static long INDEX_DATE;
    
    /**
     * Position of a BOOLEAN column read with getBoolean; validateTable rejects the table if this
     * column has any other type.
     */
    private static long INDEX_SIGNATUREPOPSYNCED;
    
    private static long INDEX_SIGNATUREPODSYNCED;
    

    /**
     * Names of the 29 persisted fields, in the same order initTable adds their columns;
     * validateTable looks each one up by name, so order here does not decide positions in an
     * existing table.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("shipmentId");
        fieldNames.add("requestId");
        fieldNames.add("jobCode");
        fieldNames.add("itemName");
        fieldNames.add("originVillage");
        fieldNames.add("originAddress");
        fieldNames.add("originCity");
        fieldNames.add("originZIPCode");
        fieldNames.add("originContactName");
        fieldNames.add("originContactPhone");
        fieldNames.add("originLatitude");
        fieldNames.add("originLongitude");
        fieldNames.add("destVillage");
        fieldNames.add("destAddress");
        fieldNames.add("destCity");
        fieldNames.add("destZIPCode");
        fieldNames.add("destContactName");
        fieldNames.add("destContactPhone");
        fieldNames.add("destLatitude");
        fieldNames.add("destLongitude");
        fieldNames.add("longDimension");
        fieldNames.add("widthDimension");
        fieldNames.add("heightDimension");
        fieldNames.add("weightDimension");
        fieldNames.add("price");
        fieldNames.add("status");
        fieldNames.add("date");
        fieldNames.add("signaturePOPSynced");
        fieldNames.add("signaturePODSynced");
        // Wrapped as unmodifiable so the list handed out by getFieldNames cannot be changed, and
        // validateTable always checks the same 29 names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Maps field name to column position. validateTable rebuilds it on each call and
     * getColumnIndices returns it. It stays null until some validateTable call gets past its
     * table-exists and column-count checks.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public int getShipmentId() {
        // Each accessor calls checkIfValid on the owning Realm first, so a Realm that check
        // rejects raises its error before the row is touched.
        realm.checkIfValid();
        // The column holds a long, and the (int) cast keeps only the low 32 bits; a stored
        // 4294967297 would come back as 1.
        return (int) row.getLong(INDEX_SHIPMENTID);
    }

    @Override
    public void setShipmentId(int value) {
        realm.checkIfValid();
        // shipmentId is the primary key column, so this setter changes the key of this row in
        // place; copyOrUpdate and createOrUpdateUsingJsonObject find rows by this value.
        row.setLong(INDEX_SHIPMENTID, value);
    }

    @Override
    public int getRequestId() {
        realm.checkIfValid();
        // Same narrowing as getShipmentId: the long column is cut to its low 32 bits.
        return (int) row.getLong(INDEX_REQUESTID);
    }

    @Override
    public void setRequestId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_REQUESTID, value);
    }

    @Override
    public String getJobCode() {
        realm.checkIfValid();
        // Returns the stored string unchanged. The JSON and copy paths below turn null input into
        // "" before they reach this setter; a direct call is passed to setString as given.
        return row.getString(INDEX_JOBCODE);
    }

    @Override
    public void setJobCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_JOBCODE, value);
    }

    @Override
    public String getItemName() {
        realm.checkIfValid();
        return row.getString(INDEX_ITEMNAME);
    }

    @Override
    public void setItemName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ITEMNAME, value);
    }

    @Override
    public String getOriginVillage() {
        realm.checkIfValid();
        return row.getString(INDEX_ORIGINVILLAGE);
    }

    @Override
    public void setOriginVillage(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ORIGINVILLAGE, value);
    }

    @Override
    public String getOriginAddress() {
        realm.checkIfValid();
        return row.getString(INDEX_ORIGINADDRESS);
    }

    @Override
    public void setOriginAddress(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ORIGINADDRESS, value);
    }

    @Override
    public String getOriginCity() {
        realm.checkIfValid();
        // String columns are read back exactly as stored, with no trimming or case change in this
        // class.
        return row.getString(INDEX_ORIGINCITY);
    }

    @Override
    public void setOriginCity(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ORIGINCITY, value);
    }

    @Override
    public String getOriginZIPCode() {
        realm.checkIfValid();
        return row.getString(INDEX_ORIGINZIPCODE);
    }

    @Override
    public void setOriginZIPCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ORIGINZIPCODE, value);
    }

    @Override
    public String getOriginContactName() {
        realm.checkIfValid();
        return row.getString(INDEX_ORIGINCONTACTNAME);
    }

    @Override
    public void setOriginContactName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ORIGINCONTACTNAME, value);
    }

    @Override
    public String getOriginContactPhone() {
        realm.checkIfValid();
        return row.getString(INDEX_ORIGINCONTACTPHONE);
    }

    @Override
    public void setOriginContactPhone(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ORIGINCONTACTPHONE, value);
    }

    @Override
    public double getOriginLatitude() {
        realm.checkIfValid();
        // Stored as a plain double; this class applies no range check, so bounds on latitude and
        // longitude are left to whoever calls the setter.
        return row.getDouble(INDEX_ORIGINLATITUDE);
    }

    @Override
    public void setOriginLatitude(double value) {
        realm.checkIfValid();
        // Writes the double straight into the DOUBLE column that validateTable requires for this
        // field.
        row.setDouble(INDEX_ORIGINLATITUDE, value);
    }

    @Override
    public double getOriginLongitude() {
        realm.checkIfValid();
        return row.getDouble(INDEX_ORIGINLONGITUDE);
    }

    @Override
    public void setOriginLongitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_ORIGINLONGITUDE, value);
    }

    @Override
    public String getDestVillage() {
        realm.checkIfValid();
        // The destination fields mirror the origin ones in type: six strings followed by two
        // doubles.
        return row.getString(INDEX_DESTVILLAGE);
    }

    @Override
    public void setDestVillage(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESTVILLAGE, value);
    }

    @Override
    public String getDestAddress() {
        realm.checkIfValid();
        return row.getString(INDEX_DESTADDRESS);
    }

    @Override
    public void setDestAddress(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESTADDRESS, value);
    }

    @Override
    public String getDestCity() {
        realm.checkIfValid();
        return row.getString(INDEX_DESTCITY);
    }

    @Override
    public void setDestCity(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESTCITY, value);
    }

    @Override
    public String getDestZIPCode() {
        realm.checkIfValid();
        return row.getString(INDEX_DESTZIPCODE);
    }

    @Override
    public void setDestZIPCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESTZIPCODE, value);
    }

    @Override
    public String getDestContactName() {
        realm.checkIfValid();
        return row.getString(INDEX_DESTCONTACTNAME);
    }

    @Override
    public void setDestContactName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESTCONTACTNAME, value);
    }

    @Override
    public String getDestContactPhone() {
        realm.checkIfValid();
        return row.getString(INDEX_DESTCONTACTPHONE);
    }

    @Override
    public void setDestContactPhone(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESTCONTACTPHONE, value);
    }

    @Override
    public double getDestLatitude() {
        realm.checkIfValid();
        return row.getDouble(INDEX_DESTLATITUDE);
    }

    @Override
    public void setDestLatitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_DESTLATITUDE, value);
    }

    @Override
    public double getDestLongitude() {
        realm.checkIfValid();
        return row.getDouble(INDEX_DESTLONGITUDE);
    }

    @Override
    public void setDestLongitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_DESTLONGITUDE, value);
    }

    @Override
    public int getLongDimension() {
        realm.checkIfValid();
        // Dimensions are INTEGER columns narrowed to int on read, so values beyond int range come
        // back as their low 32 bits.
        return (int) row.getLong(INDEX_LONGDIMENSION);
    }

    @Override
    public void setLongDimension(int value) {
        realm.checkIfValid();
        // An int widens to long without loss, so any int written here reads back unchanged.
        row.setLong(INDEX_LONGDIMENSION, value);
    }

    @Override
    public int getWidthDimension() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_WIDTHDIMENSION);
    }

    @Override
    public void setWidthDimension(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_WIDTHDIMENSION, value);
    }

    @Override
    public int getHeightDimension() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_HEIGHTDIMENSION);
    }

    @Override
    public void setHeightDimension(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_HEIGHTDIMENSION, value);
    }

    @Override
    public int getWeightDimension() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_WEIGHTDIMENSION);
    }

    @Override
    public void setWeightDimension(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_WEIGHTDIMENSION, value);
    }

    @Override
    public double getPrice() {
        realm.checkIfValid();
        // price is a DOUBLE column; rounding to any currency precision is not done here.
        return row.getDouble(INDEX_PRICE);
    }

    @Override
    public void setPrice(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_PRICE, value);
    }

    @Override
    public int getStatus() {
        realm.checkIfValid();
        // status is an INTEGER column read as int; this class gives no meaning to its values.
        return (int) row.getLong(INDEX_STATUS);
    }

    @Override
    public void setStatus(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_STATUS, value);
    }

    @Override
    public String getDate() {
        realm.checkIfValid();
        // date is kept as a String column and is never parsed or checked for format in this class.
        return row.getString(INDEX_DATE);
    }

    @Override
    public void setDate(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DATE, value);
    }

    @Override
    public boolean isSignaturePOPSynced() {
        realm.checkIfValid();
        // Reads the BOOLEAN column directly; a new row's value here depends only on what was
        // written, since this class sets no default.
        return row.getBoolean(INDEX_SIGNATUREPOPSYNCED);
    }

    @Override
    public void setSignaturePOPSynced(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_SIGNATUREPOPSYNCED, value);
    }

    @Override
    public boolean isSignaturePODSynced() {
        realm.checkIfValid();
        // Same pattern as isSignaturePOPSynced on its own BOOLEAN column.
        return row.getBoolean(INDEX_SIGNATUREPODSYNCED);
    }

    @Override
    public void setSignaturePODSynced(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_SIGNATUREPODSYNCED, value);
    }

    /**
     * Creates class_Tugas with all 29 columns when the transaction lacks it. If the table exists
     * it is returned without looking at its columns; checking them is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_Tugas")) {
            // hasTable just reported the name absent, so getTable yields a new empty table here,
            // which the addColumn calls fill in FIELD_NAMES order.
            table = transaction.getTable("class_Tugas");
            table.addColumn(ColumnType.INTEGER, "shipmentId");
            table.addColumn(ColumnType.INTEGER, "requestId");
            table.addColumn(ColumnType.STRING, "jobCode");
            table.addColumn(ColumnType.STRING, "itemName");
            table.addColumn(ColumnType.STRING, "originVillage");
            table.addColumn(ColumnType.STRING, "originAddress");
            table.addColumn(ColumnType.STRING, "originCity");
            table.addColumn(ColumnType.STRING, "originZIPCode");
            table.addColumn(ColumnType.STRING, "originContactName");
            table.addColumn(ColumnType.STRING, "originContactPhone");
            table.addColumn(ColumnType.DOUBLE, "originLatitude");
            table.addColumn(ColumnType.DOUBLE, "originLongitude");
            table.addColumn(ColumnType.STRING, "destVillage");
            table.addColumn(ColumnType.STRING, "destAddress");
            table.addColumn(ColumnType.STRING, "destCity");
            table.addColumn(ColumnType.STRING, "destZIPCode");
            table.addColumn(ColumnType.STRING, "destContactName");
            table.addColumn(ColumnType.STRING, "destContactPhone");
            table.addColumn(ColumnType.DOUBLE, "destLatitude");
            table.addColumn(ColumnType.DOUBLE, "destLongitude");
            table.addColumn(ColumnType.INTEGER, "longDimension");
            table.addColumn(ColumnType.INTEGER, "widthDimension");
            table.addColumn(ColumnType.INTEGER, "heightDimension");
            table.addColumn(ColumnType.INTEGER, "weightDimension");
            table.addColumn(ColumnType.DOUBLE, "price");
            table.addColumn(ColumnType.INTEGER, "status");
            table.addColumn(ColumnType.STRING, "date");
            table.addColumn(ColumnType.BOOLEAN, "signaturePOPSynced");
            table.addColumn(ColumnType.BOOLEAN, "signaturePODSynced");
            // shipmentId gets a search index and is made primary key. validateTable later rejects
            // a table missing either one, and the findFirstLong lookups below search this key
            // column.
            table.addSearchIndex(table.getColumnIndex("shipmentId"));
            table.setPrimaryKey("shipmentId");
        } else {
            // An existing table is reused as is, even if its columns differ from the ones listed
            // above.
            table = transaction.getTable("class_Tugas");
        }
        return table;
    }

    /**
     * Checks an existing class_Tugas against this class and caches its column positions. At the
     * first mismatch it throws RealmMigrationNeededException carrying the Realm path. The checks
     * run in this order: the table exists, it has exactly 29 columns, every field name is found,
     * and then each field's type is checked. For shipmentId it also checks the primary key and the
     * search index.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Tugas")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Tugas class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Tugas");
        // An added or dropped column fails here before any name is looked at; a table with 30
        // columns gives "expected 29 but was 30".
        if (table.getColumnCount() != 29) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 29 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads the names and types of columns 0 to 28. The fixed bound of 29 matches every column
        // only because the count check above passed.
        for (long i = 0; i < 29; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // A fresh map replaces the previous one on each call, so positions found in an earlier
        // file are not kept.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 when no column has that name. This can happen even when
            // the count is right, for example after a rename.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Tugas");
            }
            columnIndices.put(fieldName, index);
        }

        // The static positions are assigned before the type checks below. If a type check throws,
        // these fields already hold this table's positions.
        INDEX_SHIPMENTID = table.getColumnIndex("shipmentId");
        INDEX_REQUESTID = table.getColumnIndex("requestId");
        INDEX_JOBCODE = table.getColumnIndex("jobCode");
        INDEX_ITEMNAME = table.getColumnIndex("itemName");
        INDEX_ORIGINVILLAGE = table.getColumnIndex("originVillage");
        INDEX_ORIGINADDRESS = table.getColumnIndex("originAddress");
        INDEX_ORIGINCITY = table.getColumnIndex("originCity");
        INDEX_ORIGINZIPCODE = table.getColumnIndex("originZIPCode");
        INDEX_ORIGINCONTACTNAME = table.getColumnIndex("originContactName");
        INDEX_ORIGINCONTACTPHONE = table.getColumnIndex("originContactPhone");
        INDEX_ORIGINLATITUDE = table.getColumnIndex("originLatitude");
        INDEX_ORIGINLONGITUDE = table.getColumnIndex("originLongitude");
        INDEX_DESTVILLAGE = table.getColumnIndex("destVillage");
        INDEX_DESTADDRESS = table.getColumnIndex("destAddress");
        INDEX_DESTCITY = table.getColumnIndex("destCity");
        INDEX_DESTZIPCODE = table.getColumnIndex("destZIPCode");
        INDEX_DESTCONTACTNAME = table.getColumnIndex("destContactName");
        INDEX_DESTCONTACTPHONE = table.getColumnIndex("destContactPhone");
        INDEX_DESTLATITUDE = table.getColumnIndex("destLatitude");
        INDEX_DESTLONGITUDE = table.getColumnIndex("destLongitude");
        INDEX_LONGDIMENSION = table.getColumnIndex("longDimension");
        INDEX_WIDTHDIMENSION = table.getColumnIndex("widthDimension");
        INDEX_HEIGHTDIMENSION = table.getColumnIndex("heightDimension");
        INDEX_WEIGHTDIMENSION = table.getColumnIndex("weightDimension");
        INDEX_PRICE = table.getColumnIndex("price");
        INDEX_STATUS = table.getColumnIndex("status");
        INDEX_DATE = table.getColumnIndex("date");
        INDEX_SIGNATUREPOPSYNCED = table.getColumnIndex("signaturePOPSynced");
        INDEX_SIGNATUREPODSYNCED = table.getColumnIndex("signaturePODSynced");

        // Each field is checked for presence and then for the ColumnType initTable gives it. The
        // type message names the Java type the accessors expect.
        if (!columnTypes.containsKey("shipmentId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shipmentId'");
        }
        if (columnTypes.get("shipmentId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'shipmentId'");
        }
        // getPrimaryKey returns a column position, and this compares it with shipmentId's
        // position; a table keyed on another column, or on none, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("shipmentId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'shipmentId'");
        }
        // The search index is required as well as the key, matching what initTable sets up.
        if (!table.hasSearchIndex(table.getColumnIndex("shipmentId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'shipmentId'");
        }
        if (!columnTypes.containsKey("requestId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'requestId'");
        }
        if (columnTypes.get("requestId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'requestId'");
        }
        if (!columnTypes.containsKey("jobCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobCode'");
        }
        if (columnTypes.get("jobCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobCode'");
        }
        if (!columnTypes.containsKey("itemName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'itemName'");
        }
        if (columnTypes.get("itemName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'itemName'");
        }
        if (!columnTypes.containsKey("originVillage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originVillage'");
        }
        if (columnTypes.get("originVillage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'originVillage'");
        }
        if (!columnTypes.containsKey("originAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originAddress'");
        }
        if (columnTypes.get("originAddress") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'originAddress'");
        }
        if (!columnTypes.containsKey("originCity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originCity'");
        }
        if (columnTypes.get("originCity") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'originCity'");
        }
        if (!columnTypes.containsKey("originZIPCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originZIPCode'");
        }
        if (columnTypes.get("originZIPCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'originZIPCode'");
        }
        if (!columnTypes.containsKey("originContactName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originContactName'");
        }
        if (columnTypes.get("originContactName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'originContactName'");
        }
        if (!columnTypes.containsKey("originContactPhone")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originContactPhone'");
        }
        if (columnTypes.get("originContactPhone") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'originContactPhone'");
        }
        if (!columnTypes.containsKey("originLatitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originLatitude'");
        }
        // Latitude and longitude must be DOUBLE columns, because their accessors use getDouble and
        // setDouble.
        if (columnTypes.get("originLatitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'originLatitude'");
        }
        if (!columnTypes.containsKey("originLongitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originLongitude'");
        }
        if (columnTypes.get("originLongitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'originLongitude'");
        }
        if (!columnTypes.containsKey("destVillage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'destVillage'");
        }
        if (columnTypes.get("destVillage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'destVillage'");
        }
        if (!columnTypes.containsKey("destAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'destAddress'");
        }
        if (columnTypes.get("destAddress") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'destAddress'");
        }
        if (!columnTypes.containsKey("destCity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'destCity'");
        }
        if (columnTypes.get("destCity") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'destCity'");
        }
        if (!columnTypes.containsKey("destZIPCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'destZIPCode'");
        }
        if (columnTypes.get("destZIPCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'destZIPCode'");
        }
        if (!columnTypes.containsKey("destContactName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'destContactName'");
        }
        if (columnTypes.get("destContactName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'destContactName'");
        }
        if (!columnTypes.containsKey("destContactPhone")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'destContactPhone'");
        }
        if (columnTypes.get("destContactPhone") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'destContactPhone'");
        }
        if (!columnTypes.containsKey("destLatitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'destLatitude'");
        }
        if (columnTypes.get("destLatitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'destLatitude'");
        }
        if (!columnTypes.containsKey("destLongitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'destLongitude'");
        }
        if (columnTypes.get("destLongitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'destLongitude'");
        }
        if (!columnTypes.containsKey("longDimension")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'longDimension'");
        }
        if (columnTypes.get("longDimension") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'longDimension'");
        }
        if (!columnTypes.containsKey("widthDimension")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'widthDimension'");
        }
        if (columnTypes.get("widthDimension") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'widthDimension'");
        }
        if (!columnTypes.containsKey("heightDimension")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'heightDimension'");
        }
        if (columnTypes.get("heightDimension") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'heightDimension'");
        }
        if (!columnTypes.containsKey("weightDimension")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'weightDimension'");
        }
        if (columnTypes.get("weightDimension") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'weightDimension'");
        }
        if (!columnTypes.containsKey("price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'price'");
        }
        // price is checked against DOUBLE, the same as the coordinates.
        if (columnTypes.get("price") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'price'");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status'");
        }
        // status must be INTEGER, so a table holding it as text or a double is rejected here.
        if (columnTypes.get("status") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'status'");
        }
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'date'");
        }
        if (columnTypes.get("date") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'date'");
        }
        if (!columnTypes.containsKey("signaturePOPSynced")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'signaturePOPSynced'");
        }
        // The two synced flags must be BOOLEAN columns to suit getBoolean and setBoolean.
        if (columnTypes.get("signaturePOPSynced") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'signaturePOPSynced'");
        }
        if (!columnTypes.containsKey("signaturePODSynced")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'signaturePODSynced'");
        }
        // This is the last check; if it passes, the method returns normally with every position
        // and the columnIndices map filled.
        if (columnTypes.get("signaturePODSynced") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'signaturePODSynced'");
        }
    }

    /**
     * Returns the same class_Tugas name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_Tugas";
    }

    /**
     * Returns the shared unmodifiable list itself, built once in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the map field itself, so it is null before validateTable has filled it.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Writes one JSON object into class_Tugas and returns the managed object. When update is true
     * and the JSON has a non-null shipmentId that already has a row, that row is overwritten;
     * otherwise a new row is created. Fields missing from the JSON keep the row's current values.
     */
    public static Tugas createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Tugas obj = null;
        if (update) {
            Table table = realm.getTable(Tugas.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true for a missing key as well as for an explicit null. In either case no
            // lookup happens, and a new row is made below.
            if (!json.isNull("shipmentId")) {
                // findFirstLong searches the primary key column; -1 means no row holds this
                // shipmentId.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("shipmentId"));
                if (rowIndex != -1L) {
                    // A bare proxy is tied to the found row by setting its inherited realm and row
                    // fields, which is all its accessors need.
                    obj = new TugasRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Reached when update is false, the JSON has no usable shipmentId, or no row matched.
            // createObject is called without a key value, and shipmentId is set just below.
            obj = realm.createObject(Tugas.class);
        }
        // For numeric and boolean fields a missing key and an explicit null are treated alike: the
        // setter is skipped and the column keeps its value.
        if (!json.isNull("shipmentId")) {
            obj.setShipmentId((int) json.getInt("shipmentId"));
        }
        if (!json.isNull("requestId")) {
            obj.setRequestId((int) json.getInt("requestId"));
        }
        // String fields tell the two cases apart. A missing key leaves the column alone, while an
        // explicit null is stored as "". For example, {"jobCode":null} sets jobCode to "".
        if (json.has("jobCode")) {
            if (json.isNull("jobCode")) {
                obj.setJobCode("");
            } else {
                obj.setJobCode((String) json.getString("jobCode"));
            }
        }
        if (json.has("itemName")) {
            if (json.isNull("itemName")) {
                obj.setItemName("");
            } else {
                obj.setItemName((String) json.getString("itemName"));
            }
        }
        if (json.has("originVillage")) {
            if (json.isNull("originVillage")) {
                obj.setOriginVillage("");
            } else {
                obj.setOriginVillage((String) json.getString("originVillage"));
            }
        }
        if (json.has("originAddress")) {
            if (json.isNull("originAddress")) {
                obj.setOriginAddress("");
            } else {
                obj.setOriginAddress((String) json.getString("originAddress"));
            }
        }
        if (json.has("originCity")) {
            if (json.isNull("originCity")) {
                obj.setOriginCity("");
            } else {
                obj.setOriginCity((String) json.getString("originCity"));
            }
        }
        if (json.has("originZIPCode")) {
            if (json.isNull("originZIPCode")) {
                obj.setOriginZIPCode("");
            } else {
                obj.setOriginZIPCode((String) json.getString("originZIPCode"));
            }
        }
        if (json.has("originContactName")) {
            if (json.isNull("originContactName")) {
                obj.setOriginContactName("");
            } else {
                obj.setOriginContactName((String) json.getString("originContactName"));
            }
        }
        if (json.has("originContactPhone")) {
            if (json.isNull("originContactPhone")) {
                obj.setOriginContactPhone("");
            } else {
                obj.setOriginContactPhone((String) json.getString("originContactPhone"));
            }
        }
        // Coordinates follow the numeric rule, so a null latitude leaves the previous value in an
        // updated row.
        if (!json.isNull("originLatitude")) {
            obj.setOriginLatitude((double) json.getDouble("originLatitude"));
        }
        if (!json.isNull("originLongitude")) {
            obj.setOriginLongitude((double) json.getDouble("originLongitude"));
        }
        if (json.has("destVillage")) {
            if (json.isNull("destVillage")) {
                obj.setDestVillage("");
            } else {
                obj.setDestVillage((String) json.getString("destVillage"));
            }
        }
        if (json.has("destAddress")) {
            if (json.isNull("destAddress")) {
                obj.setDestAddress("");
            } else {
                obj.setDestAddress((String) json.getString("destAddress"));
            }
        }
        if (json.has("destCity")) {
            if (json.isNull("destCity")) {
                obj.setDestCity("");
            } else {
                obj.setDestCity((String) json.getString("destCity"));
            }
        }
        if (json.has("destZIPCode")) {
            if (json.isNull("destZIPCode")) {
                obj.setDestZIPCode("");
            } else {
                obj.setDestZIPCode((String) json.getString("destZIPCode"));
            }
        }
        if (json.has("destContactName")) {
            if (json.isNull("destContactName")) {
                obj.setDestContactName("");
            } else {
                obj.setDestContactName((String) json.getString("destContactName"));
            }
        }
        if (json.has("destContactPhone")) {
            if (json.isNull("destContactPhone")) {
                obj.setDestContactPhone("");
            } else {
                obj.setDestContactPhone((String) json.getString("destContactPhone"));
            }
        }
        if (!json.isNull("destLatitude")) {
            obj.setDestLatitude((double) json.getDouble("destLatitude"));
        }
        if (!json.isNull("destLongitude")) {
            obj.setDestLongitude((double) json.getDouble("destLongitude"));
        }
        // Dimensions, price and status use the same skip-on-null rule as the ids.
        if (!json.isNull("longDimension")) {
            obj.setLongDimension((int) json.getInt("longDimension"));
        }
        if (!json.isNull("widthDimension")) {
            obj.setWidthDimension((int) json.getInt("widthDimension"));
        }
        if (!json.isNull("heightDimension")) {
            obj.setHeightDimension((int) json.getInt("heightDimension"));
        }
        if (!json.isNull("weightDimension")) {
            obj.setWeightDimension((int) json.getInt("weightDimension"));
        }
        if (!json.isNull("price")) {
            obj.setPrice((double) json.getDouble("price"));
        }
        if (!json.isNull("status")) {
            obj.setStatus((int) json.getInt("status"));
        }
        // date is a string and so stores "" for an explicit null, unlike the numeric fields around
        // it.
        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.setDate("");
            } else {
                obj.setDate((String) json.getString("date"));
            }
        }
        // Booleans are skipped when null or absent, so an updated row keeps its earlier flag.
        if (!json.isNull("signaturePOPSynced")) {
            obj.setSignaturePOPSynced((boolean) json.getBoolean("signaturePOPSynced"));
        }
        if (!json.isNull("signaturePODSynced")) {
            obj.setSignaturePODSynced((boolean) json.getBoolean("signaturePODSynced"));
        }
        // The returned object is the proxy for the row that was written, whether that row was
        // found or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created row. Unlike the JSONObject path,
     * it never looks up an existing row by shipmentId.
     */
    public static Tugas createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Tugas obj = realm.createObject(Tugas.class);
        // beginObject and endObject surround the loop, so the reader must be at the start of an
        // object and ends just past its closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // For numeric and boolean names the null test is part of the branch condition. A null
            // value therefore falls through to the final else and is skipped, leaving the column
            // as createObject left it.
            if (name.equals("shipmentId") && reader.peek() != JsonToken.NULL) {
                obj.setShipmentId((int) reader.nextInt());
            } else if (name.equals("requestId") && reader.peek() != JsonToken.NULL) {
                obj.setRequestId((int) reader.nextInt());
            } else if (name.equals("jobCode")) {
                // For a string field a null is stored as "", and then skipValue consumes the null
                // token. Without that call, the next nextName would find a value where a name is
                // expected.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setJobCode("");
                    reader.skipValue();
                } else {
                    obj.setJobCode((String) reader.nextString());
                }
            } else if (name.equals("itemName")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setItemName("");
                    reader.skipValue();
                } else {
                    obj.setItemName((String) reader.nextString());
                }
            } else if (name.equals("originVillage")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setOriginVillage("");
                    reader.skipValue();
                } else {
                    obj.setOriginVillage((String) reader.nextString());
                }
            } else if (name.equals("originAddress")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setOriginAddress("");
                    reader.skipValue();
                } else {
                    obj.setOriginAddress((String) reader.nextString());
                }
            } else if (name.equals("originCity")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setOriginCity("");
                    reader.skipValue();
                } else {
                    obj.setOriginCity((String) reader.nextString());
                }
            } else if (name.equals("originZIPCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setOriginZIPCode("");
                    reader.skipValue();
                } else {
                    obj.setOriginZIPCode((String) reader.nextString());
                }
            } else if (name.equals("originContactName")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setOriginContactName("");
                    reader.skipValue();
                } else {
                    obj.setOriginContactName((String) reader.nextString());
                }
            } else if (name.equals("originContactPhone")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setOriginContactPhone("");
                    reader.skipValue();
                } else {
                    obj.setOriginContactPhone((String) reader.nextString());
                }
            } else if (name.equals("originLatitude") && reader.peek() != JsonToken.NULL) {
                // nextDouble reads the number for a non-null coordinate; a null one goes to the
                // final skip branch.
                obj.setOriginLatitude((double) reader.nextDouble());
            } else if (name.equals("originLongitude") && reader.peek() != JsonToken.NULL) {
                obj.setOriginLongitude((double) reader.nextDouble());
            } else if (name.equals("destVillage")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDestVillage("");
                    reader.skipValue();
                } else {
                    obj.setDestVillage((String) reader.nextString());
                }
            } else if (name.equals("destAddress")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDestAddress("");
                    reader.skipValue();
                } else {
                    obj.setDestAddress((String) reader.nextString());
                }
            } else if (name.equals("destCity")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDestCity("");
                    reader.skipValue();
                } else {
                    obj.setDestCity((String) reader.nextString());
                }
            } else if (name.equals("destZIPCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDestZIPCode("");
                    reader.skipValue();
                } else {
                    obj.setDestZIPCode((String) reader.nextString());
                }
            } else if (name.equals("destContactName")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDestContactName("");
                    reader.skipValue();
                } else {
                    obj.setDestContactName((String) reader.nextString());
                }
            } else if (name.equals("destContactPhone")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDestContactPhone("");
                    reader.skipValue();
                } else {
                    obj.setDestContactPhone((String) reader.nextString());
                }
            } else if (name.equals("destLatitude") && reader.peek() != JsonToken.NULL) {
                obj.setDestLatitude((double) reader.nextDouble());
            } else if (name.equals("destLongitude") && reader.peek() != JsonToken.NULL) {
                obj.setDestLongitude((double) reader.nextDouble());
            } else if (name.equals("longDimension") && reader.peek() != JsonToken.NULL) {
                obj.setLongDimension((int) reader.nextInt());
            } else if (name.equals("widthDimension") && reader.peek() != JsonToken.NULL) {
                obj.setWidthDimension((int) reader.nextInt());
            } else if (name.equals("heightDimension") && reader.peek() != JsonToken.NULL) {
                obj.setHeightDimension((int) reader.nextInt());
            } else if (name.equals("weightDimension") && reader.peek() != JsonToken.NULL) {
                obj.setWeightDimension((int) reader.nextInt());
            } else if (name.equals("price") && reader.peek() != JsonToken.NULL) {
                obj.setPrice((double) reader.nextDouble());
            } else if (name.equals("status") && reader.peek() != JsonToken.NULL) {
                obj.setStatus((int) reader.nextInt());
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDate("");
                    reader.skipValue();
                } else {
                    obj.setDate((String) reader.nextString());
                }
            } else if (name.equals("signaturePOPSynced") && reader.peek() != JsonToken.NULL) {
                // The boolean branches call nextBoolean only when the token is not NULL.
                obj.setSignaturePOPSynced((boolean) reader.nextBoolean());
            } else if (name.equals("signaturePODSynced") && reader.peek() != JsonToken.NULL) {
                obj.setSignaturePODSynced((boolean) reader.nextBoolean());
            } else {
                // Unknown names end up here as well, and skipValue discards their whole value,
                // nested objects or arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed Tugas in this realm for the given object. An object already attached to a
     * Realm with the same path is returned as is. Otherwise, when update is true and a row holds
     * the same shipmentId, update overwrites that row; in every other case copy inserts a new row.
     */
    public static Tugas copyOrUpdate(Realm realm, Tugas object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only paths are compared, so an object from another Realm instance opened on the same
        // file also counts as already managed.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Tugas realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Tugas.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup uses the source's shipmentId: a source with 42 matches the row whose
            // primary key is 42.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getShipmentId());
            if (rowIndex != -1L) {
                realmObject = new TugasRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is put in the cache against the existing row's proxy before update
                // runs, so the cache maps it to the row it ends up in.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // When no row matches, update turns into an insert, and copy runs even though an
                // update was asked for.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Inserts a new row keyed by the source's shipmentId and copies every field across, storing ""
     * for any null String. The source is added to the cache right after the row is created.
     */
    public static Tugas copy(Realm realm, Tugas newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The key is passed to createObject so the row starts with its primary key in place; the
        // setShipmentId call below writes the same value again.
        Tugas realmObject = realm.createObject(Tugas.class, Integer.valueOf(newObject.getShipmentId()));
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setShipmentId(newObject.getShipmentId());
        realmObject.setRequestId(newObject.getRequestId());
        // Each of the 15 String fields gets this null-to-"" treatment, so this method never writes
        // null into a string column.
        realmObject.setJobCode(newObject.getJobCode() != null ? newObject.getJobCode() : "");
        realmObject.setItemName(newObject.getItemName() != null ? newObject.getItemName() : "");
        realmObject.setOriginVillage(newObject.getOriginVillage() != null ? newObject.getOriginVillage() : "");
        realmObject.setOriginAddress(newObject.getOriginAddress() != null ? newObject.getOriginAddress() : "");
        realmObject.setOriginCity(newObject.getOriginCity() != null ? newObject.getOriginCity() : "");
        realmObject.setOriginZIPCode(newObject.getOriginZIPCode() != null ? newObject.getOriginZIPCode() : "");
        realmObject.setOriginContactName(newObject.getOriginContactName() != null ? newObject.getOriginContactName() : "");
        realmObject.setOriginContactPhone(newObject.getOriginContactPhone() != null ? newObject.getOriginContactPhone() : "");
        // Primitive fields are copied as they are, with no conversion.
        realmObject.setOriginLatitude(newObject.getOriginLatitude());
        realmObject.setOriginLongitude(newObject.getOriginLongitude());
        realmObject.setDestVillage(newObject.getDestVillage() != null ? newObject.getDestVillage() : "");
        realmObject.setDestAddress(newObject.getDestAddress() != null ? newObject.getDestAddress() : "");
        realmObject.setDestCity(newObject.getDestCity() != null ? newObject.getDestCity() : "");
        realmObject.setDestZIPCode(newObject.getDestZIPCode() != null ? newObject.getDestZIPCode() : "");
        realmObject.setDestContactName(newObject.getDestContactName() != null ? newObject.getDestContactName() : "");
        realmObject.setDestContactPhone(newObject.getDestContactPhone() != null ? newObject.getDestContactPhone() : "");
        realmObject.setDestLatitude(newObject.getDestLatitude());
        realmObject.setDestLongitude(newObject.getDestLongitude());
        realmObject.setLongDimension(newObject.getLongDimension());
        realmObject.setWidthDimension(newObject.getWidthDimension());
        realmObject.setHeightDimension(newObject.getHeightDimension());
        realmObject.setWeightDimension(newObject.getWeightDimension());
        realmObject.setPrice(newObject.getPrice());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : "");
        realmObject.setSignaturePOPSynced(newObject.isSignaturePOPSynced());
        realmObject.setSignaturePODSynced(newObject.isSignaturePODSynced());
        return realmObject;
    }

    /**
     * Overwrites every column of an existing row with the source's values except shipmentId. That
     * column is left alone because copyOrUpdate found this row by that same value.
     */
    static Tugas update(Realm realm, Tugas realmObject, Tugas newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setRequestId(newObject.getRequestId());
        // Null strings become "" here exactly as in copy, so an update cannot clear a column to
        // null.
        realmObject.setJobCode(newObject.getJobCode() != null ? newObject.getJobCode() : "");
        realmObject.setItemName(newObject.getItemName() != null ? newObject.getItemName() : "");
        realmObject.setOriginVillage(newObject.getOriginVillage() != null ? newObject.getOriginVillage() : "");
        realmObject.setOriginAddress(newObject.getOriginAddress() != null ? newObject.getOriginAddress() : "");
        realmObject.setOriginCity(newObject.getOriginCity() != null ? newObject.getOriginCity() : "");
        realmObject.setOriginZIPCode(newObject.getOriginZIPCode() != null ? newObject.getOriginZIPCode() : "");
        realmObject.setOriginContactName(newObject.getOriginContactName() != null ? newObject.getOriginContactName() : "");
        realmObject.setOriginContactPhone(newObject.getOriginContactPhone() != null ? newObject.getOriginContactPhone() : "");
        realmObject.setOriginLatitude(newObject.getOriginLatitude());
        realmObject.setOriginLongitude(newObject.getOriginLongitude());
        realmObject.setDestVillage(newObject.getDestVillage() != null ? newObject.getDestVillage() : "");
        realmObject.setDestAddress(newObject.getDestAddress() != null ? newObject.getDestAddress() : "");
        realmObject.setDestCity(newObject.getDestCity() != null ? newObject.getDestCity() : "");
        realmObject.setDestZIPCode(newObject.getDestZIPCode() != null ? newObject.getDestZIPCode() : "");
        realmObject.setDestContactName(newObject.getDestContactName() != null ? newObject.getDestContactName() : "");
        realmObject.setDestContactPhone(newObject.getDestContactPhone() != null ? newObject.getDestContactPhone() : "");
        realmObject.setDestLatitude(newObject.getDestLatitude());
        realmObject.setDestLongitude(newObject.getDestLongitude());
        realmObject.setLongDimension(newObject.getLongDimension());
        realmObject.setWidthDimension(newObject.getWidthDimension());
        realmObject.setHeightDimension(newObject.getHeightDimension());
        realmObject.setWeightDimension(newObject.getWeightDimension());
        realmObject.setPrice(newObject.getPrice());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : "");
        realmObject.setSignaturePOPSynced(newObject.isSignaturePOPSynced());
        realmObject.setSignaturePODSynced(newObject.isSignaturePODSynced());
        // Returns the same proxy it was given, now holding the source's values.
        return realmObject;
    }

    /**
     * Builds a one-line dump of all 29 fields as {name:value} pairs. An object whose isValid check
     * fails gets fixed text instead, so no accessor is called on it.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        // Strings are joined in directly, so a null value would show as the text null.
        return "Tugas = [" +
                "{shipmentId:" + getShipmentId() +
                "}," +
                "{requestId:" + getRequestId() +
                "}," +
                "{jobCode:" + getJobCode() +
                "}," +
                "{itemName:" + getItemName() +
                "}," +
                "{originVillage:" + getOriginVillage() +
                "}," +
                "{originAddress:" + getOriginAddress() +
                "}," +
                "{originCity:" + getOriginCity() +
                "}," +
                "{originZIPCode:" + getOriginZIPCode() +
                "}," +
                "{originContactName:" + getOriginContactName() +
                "}," +
                "{originContactPhone:" + getOriginContactPhone() +
                "}," +
                "{originLatitude:" + getOriginLatitude() +
                "}," +
                "{originLongitude:" + getOriginLongitude() +
                "}," +
                "{destVillage:" + getDestVillage() +
                "}," +
                "{destAddress:" + getDestAddress() +
                "}," +
                "{destCity:" + getDestCity() +
                "}," +
                "{destZIPCode:" + getDestZIPCode() +
                "}," +
                "{destContactName:" + getDestContactName() +
                "}," +
                "{destContactPhone:" + getDestContactPhone() +
                "}," +
                "{destLatitude:" + getDestLatitude() +
                "}," +
                "{destLongitude:" + getDestLongitude() +
                "}," +
                "{longDimension:" + getLongDimension() +
                "}," +
                "{widthDimension:" + getWidthDimension() +
                "}," +
                "{heightDimension:" + getHeightDimension() +
                "}," +
                "{weightDimension:" + getWeightDimension() +
                "}," +
                "{price:" + getPrice() +
                "}," +
                "{status:" + getStatus() +
                "}," +
                "{date:" + getDate() +
                "}," +
                "{signaturePOPSynced:" + isSignaturePOPSynced() +
                "}," +
                "{signaturePODSynced:" + isSignaturePODSynced() +
                "}]";
    }

    /**
     * Hashes where the object lives, not what it holds: Realm path, table name and row index,
     * combined with the 17/31 scheme. Two proxies on one row hash the same, and changing a field
     * does not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // A null path or table name adds 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded to an int by XOR of its high and low halves. Index 5 adds 5,
        // while index 4294967297 gives 4294967297 ^ 1 = 4294967296, whose int cast is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in Realms with the
     * same path; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain unmanaged Tugas is never equal to a proxy, even
        // with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        TugasRealmProxy aTugas = (TugasRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTugas.realm.getPath();
        // The path comparison handles nulls: two null paths count as equal, but one null and one
        // non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTugas.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last test; matching path, table and index together mean the same
        // stored row.
        if (row.getIndex() != aTugas.row.getIndex()) return false;

        return true;
    }

}
