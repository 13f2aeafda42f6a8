// Stand-in for Realm's Row: one table row held in memory; removal detaches it.
package io.realm.internal;

public class Row {
    private final Table table;
    Object[] values;

    Row(Table table, Object[] values) {
        this.table = table;
        this.values = values;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        synchronized (table.store) {
            return table.rows.indexOf(this);
        }
    }

    public boolean isAttached() {
        synchronized (table.store) {
            return values != null;
        }
    }

    public Object get(long column) {
        synchronized (table.store) {
            if (values == null) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
            }
            return values[(int) column];
        }
    }

    private void set(long column, Object value) {
        synchronized (table.store) {
            table.store.checkWrite();
            get(column);
            values[(int) column] = value;
        }
    }

    public long getLong(long column) {
        return (Long) get(column);
    }

    public void setLong(long column, long value) {
        set(column, value);
    }

    public double getDouble(long column) {
        return (Double) get(column);
    }

    public void setDouble(long column, double value) {
        set(column, value);
    }

    public boolean getBoolean(long column) {
        return (Boolean) get(column);
    }

    public void setBoolean(long column, boolean value) {
        set(column, value);
    }

    public String getString(long column) {
        return (String) get(column);
    }

    public void setString(long column, String value) {
        set(column, value);
    }
}
