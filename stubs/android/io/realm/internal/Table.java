// Stand-in for Realm's Table: named, typed columns and a list of in-memory rows.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Table {
    final ImplicitTransaction store;
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<ColumnType> types = new ArrayList<ColumnType>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private long primaryKey = -1;
    final List<Row> rows = new ArrayList<Row>();

    Table(ImplicitTransaction store, String name) {
        this.store = store;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        synchronized (store) {
            names.add(name);
            types.add(type);
            return names.size() - 1;
        }
    }

    public long getColumnCount() {
        return names.size();
    }

    public String getColumnName(long index) {
        return names.get((int) index);
    }

    public ColumnType getColumnType(long index) {
        return types.get((int) index);
    }

    public long getColumnIndex(String name) {
        return names.indexOf(name);
    }

    /**
     * Only recorded: lookups still scan every row, whereas Realm builds an index to speed
     * searches.
     */
    public void addSearchIndex(long column) {
        searchIndexes.add(column);
    }

    public boolean hasSearchIndex(long column) {
        return searchIndexes.contains(column);
    }

    /**
     * Only records the column, -1 for an unknown name; unlike Realm, nothing keeps the key's
     * values unique.
     */
    public void setPrimaryKey(String name) {
        primaryKey = getColumnIndex(name);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public Row addEmptyRow() {
        synchronized (store) {
            store.checkWrite();
            Object[] values = new Object[names.size()];
            for (int i = 0; i < values.length; i++) {
                ColumnType type = types.get(i);
                values[i] = type == ColumnType.INTEGER ? (Object) 0L : type == ColumnType.DOUBLE ? (Object) 0.0
                        : type == ColumnType.BOOLEAN ? (Object) false : "";
            }
            Row row = new Row(this, values);
            rows.add(row);
            return row;
        }
    }

    public void remove(Row row) {
        synchronized (store) {
            store.checkWrite();
            rows.remove(row);
            row.values = null;
        }
    }

    public List<Row> getRows() {
        synchronized (store) {
            return new ArrayList<Row>(rows);
        }
    }

    public long findFirstLong(long column, long value) {
        synchronized (store) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getLong(column) == value) {
                    return i;
                }
            }
            return -1;
        }
    }

    public Row getUncheckedRow(long index) {
        synchronized (store) {
            return rows.get((int) index);
        }
    }
}
