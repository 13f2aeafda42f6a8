/*
 * Backs the Signature model with one row of the class_Signature table: each overridden getter and
 * setter reads or writes one column of the current row, using a column index kept in a static
 * field. initTable creates the table with fifteen columns when it is absent. validateTable checks
 * an existing table and fills in the column indices, so it has to run before any accessor, or
 * every INDEX_ field is still zero and all of them point at column 0. Objects reach the table
 * through createOrUpdateUsingJsonObject, createUsingJsonStream or copy, and each of these creates
 * a new row and then writes fields through the setters. Null JSON strings and null Java strings
 * are stored as empty strings, while null numbers leave the column untouched. equals and hashCode
 * identify an object by Realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garsavan.parselday.model.Signature;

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

public class SignatureRealmProxy extends Signature
    implements RealmObjectProxy {

    /**
     * Column positions in the stored table, one per persisted field. They start at zero and are
     * set only by validateTable, which reads them from the table itself, so they follow the
     * table's own column order rather than the order of FIELD_NAMES.
     */
    private static long INDEX_SHIPMENTID;
    private static long INDEX_USERID;
    private static long INDEX_JOBCODE;
    private static long INDEX_LATITUDE;
    private static long INDEX_LONGITUDE;
    private static long INDEX_ACCURACY;
    private static long INDEX_TYPE;
    private static long INDEX_TANGGAL;
    private static long INDEX_PEMBERI;
    private static long INDEX_PENERIMA;
    private static long INDEX_PENANDATANGAN;
    private static long INDEX_CATATAN;
    private static long INDEX_GAMBAR1;
    private static long INDEX_GAMBAR2;
    private static long INDEX_RATE;

    /**
     * Persisted field names, in the order in which initTable adds their columns. The list is
     * wrapped as unmodifiable, so callers of getFieldNames cannot change the list that
     * validateTable iterates over.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("shipmentId");
        fieldNames.add("userId");
        fieldNames.add("jobCode");
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("accuracy");
        fieldNames.add("type");
        fieldNames.add("tanggal");
        fieldNames.add("pemberi");
        fieldNames.add("penerima");
        fieldNames.add("penandatangan");
        fieldNames.add("catatan");
        fieldNames.add("gambar1");
        fieldNames.add("gambar2");
        fieldNames.add("rate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Maps each field name to its column index. validateTable rebuilds it from scratch on every
     * call, and it stays null until the first call.
     */
    private static Map<String, Long> columnIndices;

    @Override
    @SuppressWarnings("cast")
    public int getShipmentId() {
        // Checks the owning Realm before touching the row; the same check opens every accessor
        // below.
        realm.checkIfValid();
        // Integer columns hold 64-bit values, and the cast keeps only the low 32 bits, so a stored
        // 4294967297 reads back as 1.
        return (int) row.getLong(INDEX_SHIPMENTID);
    }

    @Override
    @SuppressWarnings("cast")
    public void setShipmentId(int value) {
        realm.checkIfValid();
        // An int widens to long without loss, so any int written here reads back unchanged through
        // getShipmentId.
        row.setLong(INDEX_SHIPMENTID, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getUserId() {
        realm.checkIfValid();
        // Same low-32-bit narrowing as getShipmentId.
        return (int) row.getLong(INDEX_USERID);
    }

    @Override
    @SuppressWarnings("cast")
    public void setUserId(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_USERID, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getJobCode() {
        realm.checkIfValid();
        // The string is returned as stored. Rows filled through the JSON readers or copy hold an
        // empty string where their source had null.
        return row.getString(INDEX_JOBCODE);
    }

    @Override
    @SuppressWarnings("cast")
    public void setJobCode(String value) {
        realm.checkIfValid();
        // The value goes straight to the row with no null substitution; only the JSON and copy
        // paths below turn null into an empty string.
        row.setString(INDEX_JOBCODE, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public double getLatitude() {
        realm.checkIfValid();
        // Latitude and longitude use DOUBLE columns, so the cast changes nothing and values
        // round-trip exactly.
        return (double) row.getDouble(INDEX_LATITUDE);
    }

    @Override
    @SuppressWarnings("cast")
    public void setLatitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_LATITUDE, (double) value);
    }

    @Override
    @SuppressWarnings("cast")
    public double getLongitude() {
        realm.checkIfValid();
        return (double) row.getDouble(INDEX_LONGITUDE);
    }

    @Override
    @SuppressWarnings("cast")
    public void setLongitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_LONGITUDE, (double) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getAccuracy() {
        realm.checkIfValid();
        // Accuracy is narrowed from the 64-bit column in the same way as the other int fields.
        return (int) row.getLong(INDEX_ACCURACY);
    }

    @Override
    @SuppressWarnings("cast")
    public void setAccuracy(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_ACCURACY, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getType() {
        realm.checkIfValid();
        // Stored text is passed through untouched; no check against a set of allowed values
        // happens here.
        return row.getString(INDEX_TYPE);
    }

    @Override
    @SuppressWarnings("cast")
    public void setType(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TYPE, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getTanggal() {
        realm.checkIfValid();
        return row.getString(INDEX_TANGGAL);
    }

    @Override
    @SuppressWarnings("cast")
    public void setTanggal(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TANGGAL, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getPemberi() {
        realm.checkIfValid();
        return row.getString(INDEX_PEMBERI);
    }

    @Override
    @SuppressWarnings("cast")
    public void setPemberi(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PEMBERI, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getPenerima() {
        realm.checkIfValid();
        return row.getString(INDEX_PENERIMA);
    }

    @Override
    @SuppressWarnings("cast")
    public void setPenerima(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PENERIMA, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getPenandatangan() {
        realm.checkIfValid();
        return row.getString(INDEX_PENANDATANGAN);
    }

    @Override
    @SuppressWarnings("cast")
    public void setPenandatangan(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PENANDATANGAN, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getCatatan() {
        realm.checkIfValid();
        return row.getString(INDEX_CATATAN);
    }

    @Override
    @SuppressWarnings("cast")
    public void setCatatan(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CATATAN, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getGambar1() {
        realm.checkIfValid();
        return row.getString(INDEX_GAMBAR1);
    }

    @Override
    @SuppressWarnings("cast")
    public void setGambar1(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GAMBAR1, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getGambar2() {
        realm.checkIfValid();
        return row.getString(INDEX_GAMBAR2);
    }

    @Override
    @SuppressWarnings("cast")
    public void setGambar2(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GAMBAR2, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getRate() {
        realm.checkIfValid();
        // Same narrowing as the other int fields: a column holding -1 or 4294967295 reads back as
        // -1 either way.
        return (int) row.getLong(INDEX_RATE);
    }

    @Override
    @SuppressWarnings("cast")
    public void setRate(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_RATE, (long) value);
    }

    /**
     * Creates class_Signature with fifteen columns in FIELD_NAMES order when the table does not
     * exist. An existing table is returned as it is, without any check of its columns; that check
     * is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Signature")) {
            // The hasTable test above decides whether columns get added, so calling initTable a
            // second time never adds the columns twice.
            Table table = transaction.getTable("class_Signature");
            table.addColumn(ColumnType.INTEGER, "shipmentId");
            table.addColumn(ColumnType.INTEGER, "userId");
            table.addColumn(ColumnType.STRING, "jobCode");
            table.addColumn(ColumnType.DOUBLE, "latitude");
            table.addColumn(ColumnType.DOUBLE, "longitude");
            table.addColumn(ColumnType.INTEGER, "accuracy");
            table.addColumn(ColumnType.STRING, "type");
            table.addColumn(ColumnType.STRING, "tanggal");
            table.addColumn(ColumnType.STRING, "pemberi");
            table.addColumn(ColumnType.STRING, "penerima");
            table.addColumn(ColumnType.STRING, "penandatangan");
            table.addColumn(ColumnType.STRING, "catatan");
            table.addColumn(ColumnType.STRING, "gambar1");
            table.addColumn(ColumnType.STRING, "gambar2");
            table.addColumn(ColumnType.INTEGER, "rate");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Signature");
    }

    /**
     * Checks an existing class_Signature against the fifteen expected fields and records their
     * column indices. Every failure throws RealmMigrationNeededException carrying the Realm path,
     * and nothing in the table is changed.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Signature")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Signature class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Signature");
        final long columnCount = table.getColumnCount();
        // Exactly fifteen columns are required: a table with one extra column fails here even when
        // all the expected fields are present.
        if (columnCount != 15) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 15 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Builds the name-to-type map that the per-field checks below use. If a column name
        // repeats, the map keeps the type of the last column seen.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        // An unknown name gives -1 and aborts the method. By that point columnIndices already
        // holds a new, partial map, while the INDEX_ fields still keep their earlier values.
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Signature");
            }
            columnIndices.put(fieldName, index);
        }
        // None of these lookups can return -1 here, because the loop above has already thrown for
        // any missing name. They match the values just stored in columnIndices.
        INDEX_SHIPMENTID = table.getColumnIndex("shipmentId");
        INDEX_USERID = table.getColumnIndex("userId");
        INDEX_JOBCODE = table.getColumnIndex("jobCode");
        INDEX_LATITUDE = table.getColumnIndex("latitude");
        INDEX_LONGITUDE = table.getColumnIndex("longitude");
        INDEX_ACCURACY = table.getColumnIndex("accuracy");
        INDEX_TYPE = table.getColumnIndex("type");
        INDEX_TANGGAL = table.getColumnIndex("tanggal");
        INDEX_PEMBERI = table.getColumnIndex("pemberi");
        INDEX_PENERIMA = table.getColumnIndex("penerima");
        INDEX_PENANDATANGAN = table.getColumnIndex("penandatangan");
        INDEX_CATATAN = table.getColumnIndex("catatan");
        INDEX_GAMBAR1 = table.getColumnIndex("gambar1");
        INDEX_GAMBAR2 = table.getColumnIndex("gambar2");
        INDEX_RATE = table.getColumnIndex("rate");

        // The type checks run only after the indices are assigned, so a table that fails a check
        // below has already replaced the INDEX_ values. Each field is tested first for presence,
        // then for column type, and the message names the Java type the model expects, such as int
        // for an INTEGER column.
        if (!columnTypes.containsKey("shipmentId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shipmentId'");
        }
        if (columnTypes.get("shipmentId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'shipmentId'");
        }
        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId'");
        }
        if (columnTypes.get("userId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'userId'");
        }
        if (!columnTypes.containsKey("jobCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobCode'");
        }
        if (columnTypes.get("jobCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobCode'");
        }
        if (!columnTypes.containsKey("latitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'latitude'");
        }
        // A double field needs a DOUBLE column; a FLOAT or INTEGER column with the same name fails
        // here.
        if (columnTypes.get("latitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'latitude'");
        }
        if (!columnTypes.containsKey("longitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'longitude'");
        }
        if (columnTypes.get("longitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'longitude'");
        }
        if (!columnTypes.containsKey("accuracy")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accuracy'");
        }
        if (columnTypes.get("accuracy") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'accuracy'");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type'");
        }
        if (columnTypes.get("type") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type'");
        }
        if (!columnTypes.containsKey("tanggal")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tanggal'");
        }
        if (columnTypes.get("tanggal") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tanggal'");
        }
        if (!columnTypes.containsKey("pemberi")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pemberi'");
        }
        if (columnTypes.get("pemberi") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pemberi'");
        }
        if (!columnTypes.containsKey("penerima")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'penerima'");
        }
        if (columnTypes.get("penerima") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'penerima'");
        }
        if (!columnTypes.containsKey("penandatangan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'penandatangan'");
        }
        if (columnTypes.get("penandatangan") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'penandatangan'");
        }
        if (!columnTypes.containsKey("catatan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'catatan'");
        }
        if (columnTypes.get("catatan") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'catatan'");
        }
        if (!columnTypes.containsKey("gambar1")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gambar1'");
        }
        if (columnTypes.get("gambar1") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gambar1'");
        }
        if (!columnTypes.containsKey("gambar2")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gambar2'");
        }
        if (columnTypes.get("gambar2") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gambar2'");
        }
        if (!columnTypes.containsKey("rate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rate'");
        }
        // This is the last check; reaching the end of the method means all fifteen names and types
        // matched.
        if (columnTypes.get("rate") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'rate'");
        }
    }

    public static String getTableName() {
        // This is the same name that initTable and validateTable use for the table.
        return "class_Signature";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        // Returns the shared map itself, which is null until validateTable has run.
        return columnIndices;
    }

    @SuppressWarnings("cast")
    public static Signature createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is always created first, and then only the keys present in json are copied
        // into it; a key missing from json leaves its column as the new row holds it. A
        // JSONException thrown part way through happens after the row was created and some of its
        // fields were set.
        Signature obj = realm.createObject(Signature.class);
        // Numeric keys apply only when they are present and non-null, so {"shipmentId": null}
        // leaves the column unchanged. getInt accepts numbers and numeric strings, so "12" sets
        // 12, and it throws JSONException for text such as "abc".
        if (json.has("shipmentId") && !json.isNull("shipmentId")) {
            obj.setShipmentId((int) json.getInt("shipmentId"));
        }
        if (json.has("userId") && !json.isNull("userId")) {
            obj.setUserId((int) json.getInt("userId"));
        }
        // String keys handle null differently: {"jobCode": null} stores an empty string, while an
        // absent key leaves the column unwritten.
        if (json.has("jobCode")) {
            if (json.isNull("jobCode")) {
                obj.setJobCode("");
            } else {
                obj.setJobCode((String) json.getString("jobCode"));
            }
        }
        if (json.has("latitude") && !json.isNull("latitude")) {
            // getDouble also coerces numeric strings, so "1.25" stores 1.25.
            obj.setLatitude((double) json.getDouble("latitude"));
        }
        if (json.has("longitude") && !json.isNull("longitude")) {
            obj.setLongitude((double) json.getDouble("longitude"));
        }
        if (json.has("accuracy") && !json.isNull("accuracy")) {
            obj.setAccuracy((int) json.getInt("accuracy"));
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType("");
            } else {
                obj.setType((String) json.getString("type"));
            }
        }
        if (json.has("tanggal")) {
            if (json.isNull("tanggal")) {
                obj.setTanggal("");
            } else {
                obj.setTanggal((String) json.getString("tanggal"));
            }
        }
        if (json.has("pemberi")) {
            if (json.isNull("pemberi")) {
                obj.setPemberi("");
            } else {
                obj.setPemberi((String) json.getString("pemberi"));
            }
        }
        if (json.has("penerima")) {
            if (json.isNull("penerima")) {
                obj.setPenerima("");
            } else {
                obj.setPenerima((String) json.getString("penerima"));
            }
        }
        if (json.has("penandatangan")) {
            if (json.isNull("penandatangan")) {
                obj.setPenandatangan("");
            } else {
                obj.setPenandatangan((String) json.getString("penandatangan"));
            }
        }
        if (json.has("catatan")) {
            if (json.isNull("catatan")) {
                obj.setCatatan("");
            } else {
                obj.setCatatan((String) json.getString("catatan"));
            }
        }
        if (json.has("gambar1")) {
            if (json.isNull("gambar1")) {
                obj.setGambar1("");
            } else {
                obj.setGambar1((String) json.getString("gambar1"));
            }
        }
        if (json.has("gambar2")) {
            if (json.isNull("gambar2")) {
                obj.setGambar2("");
            } else {
                obj.setGambar2((String) json.getString("gambar2"));
            }
        }
        // rate follows the same rule as the other numeric keys: a null value keeps whatever the
        // new row already holds.
        if (json.has("rate") && !json.isNull("rate")) {
            obj.setRate((int) json.getInt("rate"));
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Signature createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The stream is read into a new row one name at a time. Unknown names are skipped together
        // with their values, and a repeated name is applied again, so its last occurrence wins.
        Signature obj = realm.createObject(Signature.class);
        // The reader must be positioned at the start of an object; otherwise beginObject throws,
        // after the row above has already been created.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null numeric value fails this test and falls through the whole chain to the final
            // skipValue, which consumes the null so the next nextName call stays in step. For
            // example, {"shipmentId":null,"rate":2} sets only rate.
            if (name.equals("shipmentId") && reader.peek() != JsonToken.NULL) {
                // A value such as 1.5, which cannot be held exactly as an int, makes nextInt
                // throw.
                obj.setShipmentId((int) reader.nextInt());
            } else if (name.equals("userId") && reader.peek() != JsonToken.NULL) {
                obj.setUserId((int) reader.nextInt());
            } else if (name.equals("jobCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setJobCode("");
                    // After the empty string is stored, the null token still has to be consumed;
                    // otherwise the reader would be left on a value when the loop asks for the
                    // next name.
                    reader.skipValue();
                } else {
                    obj.setJobCode((String) reader.nextString());
                }
            } else if (name.equals("latitude") && reader.peek() != JsonToken.NULL) {
                obj.setLatitude((double) reader.nextDouble());
            } else if (name.equals("longitude") && reader.peek() != JsonToken.NULL) {
                obj.setLongitude((double) reader.nextDouble());
            } else if (name.equals("accuracy") && reader.peek() != JsonToken.NULL) {
                obj.setAccuracy((int) reader.nextInt());
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setType("");
                    reader.skipValue();
                } else {
                    obj.setType((String) reader.nextString());
                }
            } else if (name.equals("tanggal")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTanggal("");
                    reader.skipValue();
                } else {
                    obj.setTanggal((String) reader.nextString());
                }
            } else if (name.equals("pemberi")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPemberi("");
                    reader.skipValue();
                } else {
                    obj.setPemberi((String) reader.nextString());
                }
            } else if (name.equals("penerima")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPenerima("");
                    reader.skipValue();
                } else {
                    obj.setPenerima((String) reader.nextString());
                }
            } else if (name.equals("penandatangan")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPenandatangan("");
                    reader.skipValue();
                } else {
                    obj.setPenandatangan((String) reader.nextString());
                }
            } else if (name.equals("catatan")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setCatatan("");
                    reader.skipValue();
                } else {
                    obj.setCatatan((String) reader.nextString());
                }
            } else if (name.equals("gambar1")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setGambar1("");
                    reader.skipValue();
                } else {
                    obj.setGambar1((String) reader.nextString());
                }
            } else if (name.equals("gambar2")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setGambar2("");
                    reader.skipValue();
                } else {
                    obj.setGambar2((String) reader.nextString());
                }
            } else if (name.equals("rate") && reader.peek() != JsonToken.NULL) {
                obj.setRate((int) reader.nextInt());
            } else {
                // Consumes the value of any unrecognised name, including whole arrays or objects,
                // so the loop can move on to the next name.
                reader.skipValue();
            }
        }
        // Closes the object and leaves the reader just past its closing brace, ready for the
        // caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object already bound to a Realm with the same path is returned unchanged. Any other
     * object, including one with no Realm at all, is copied into a new row.
     */
    public static Signature copyOrUpdate(Realm realm, Signature object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Sameness is decided by comparing paths, so two Realm instances opened on the same file
        // count as one here.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and writes every field of newObject into it. The values are read through
     * newObject's own getters, so a proxy bound to another Realm is read from its own row.
     */
    public static Signature copy(Realm realm, Signature newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Signature realmObject = realm.createObject(Signature.class);
        // The source object is mapped to its copy in cache before any field is set, so callers
        // sharing the same cache can look up the copy made for a given source.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setShipmentId(newObject.getShipmentId());
        realmObject.setUserId(newObject.getUserId());
        // A null string is stored as an empty string, matching the JSON readers; for example, a
        // null jobCode becomes "".
        realmObject.setJobCode(newObject.getJobCode() != null ? newObject.getJobCode() : "");
        realmObject.setLatitude(newObject.getLatitude());
        realmObject.setLongitude(newObject.getLongitude());
        realmObject.setAccuracy(newObject.getAccuracy());
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        realmObject.setTanggal(newObject.getTanggal() != null ? newObject.getTanggal() : "");
        realmObject.setPemberi(newObject.getPemberi() != null ? newObject.getPemberi() : "");
        realmObject.setPenerima(newObject.getPenerima() != null ? newObject.getPenerima() : "");
        realmObject.setPenandatangan(newObject.getPenandatangan() != null ? newObject.getPenandatangan() : "");
        realmObject.setCatatan(newObject.getCatatan() != null ? newObject.getCatatan() : "");
        realmObject.setGambar1(newObject.getGambar1() != null ? newObject.getGambar1() : "");
        realmObject.setGambar2(newObject.getGambar2() != null ? newObject.getGambar2() : "");
        realmObject.setRate(newObject.getRate());
        return realmObject;
    }

    /**
     * Overwrites every field of the existing row realmObject with newObject's values, using the
     * same null-to-empty rule as copy. Unlike copy, it creates no row and leaves cache untouched.
     */
    static Signature update(Realm realm, Signature realmObject, Signature newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setShipmentId(newObject.getShipmentId());
        realmObject.setUserId(newObject.getUserId());
        realmObject.setJobCode(newObject.getJobCode() != null ? newObject.getJobCode() : "");
        realmObject.setLatitude(newObject.getLatitude());
        realmObject.setLongitude(newObject.getLongitude());
        realmObject.setAccuracy(newObject.getAccuracy());
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        realmObject.setTanggal(newObject.getTanggal() != null ? newObject.getTanggal() : "");
        realmObject.setPemberi(newObject.getPemberi() != null ? newObject.getPemberi() : "");
        realmObject.setPenerima(newObject.getPenerima() != null ? newObject.getPenerima() : "");
        realmObject.setPenandatangan(newObject.getPenandatangan() != null ? newObject.getPenandatangan() : "");
        realmObject.setCatatan(newObject.getCatatan() != null ? newObject.getCatatan() : "");
        realmObject.setGambar1(newObject.getGambar1() != null ? newObject.getGambar1() : "");
        realmObject.setGambar2(newObject.getGambar2() != null ? newObject.getGambar2() : "");
        realmObject.setRate(newObject.getRate());
        return realmObject;
    }

    @Override
     public String toString() {
        // Returns early for an invalid object, so no column is read from it.
        if (!isValid()) return "Invalid object";
        // The output follows the fixed pattern Signature =
        // [{shipmentId:7},{userId:3},...,{rate:4}]: one brace group per field in FIELD_NAMES
        // order, separated by commas. A null string shows as null.
        StringBuilder stringBuilder = new StringBuilder("Signature = [");
        stringBuilder.append("{shipmentId:");
        stringBuilder.append(getShipmentId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobCode:");
        stringBuilder.append(getJobCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(getLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(getLongitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accuracy:");
        stringBuilder.append(getAccuracy());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tanggal:");
        stringBuilder.append(getTanggal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pemberi:");
        stringBuilder.append(getPemberi());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{penerima:");
        stringBuilder.append(getPenerima());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{penandatangan:");
        stringBuilder.append(getPenandatangan());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{catatan:");
        stringBuilder.append(getCatatan());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gambar1:");
        stringBuilder.append(getGambar1());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gambar2:");
        stringBuilder.append(getGambar2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rate:");
        stringBuilder.append(getRate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash mixes only the Realm path, the table name and the row index, matching equals.
        // Field values play no part, so editing a field never changes the hash.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starting at 17 and multiplying by 31 for each part makes the order of parts matter, so
        // swapping the path and the table name gives a different hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For row 5 the high half is zero and the term is
        // 5; for 4294967296 the halves 1 and 0 XOR to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes must match exactly, so a SignatureRealmProxy never equals a plain Signature,
        // even one holding the same values.
        if (o == null || getClass() != o.getClass()) return false;

        SignatureRealmProxy aSignature = (SignatureRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSignature.realm.getPath();
        // Paths are compared null-safely, and two proxies from different Realm files are never
        // equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSignature.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same path, table and row index mean the same stored row, whatever the field values.
        if (row.getIndex() != aSignature.row.getIndex()) return false;

        return true;
    }

}
