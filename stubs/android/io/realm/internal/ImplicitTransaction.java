// Stand-in for Realm's ImplicitTransaction: here the whole in-memory store of one Realm path.
package io.realm.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ImplicitTransaction {
    public final ReentrantLock writeLock = new ReentrantLock();
    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();
    private final Map<Row, Object[]> saved = new LinkedHashMap<Row, Object[]>();

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    /** On entering the outermost transaction, keeps each row and its values for a rollback. */
    public synchronized void begin() {
        if (writeLock.getHoldCount() == 1) {
            saved.clear();
            for (Table table : tables.values()) {
                for (Row row : table.rows) {
                    saved.put(row, row.values.clone());
                }
            }
        }
    }

    /** Puts back the rows and values kept by begin(); rows added since are detached. */
    public synchronized void rollback() {
        for (Table table : tables.values()) {
            for (Row row : table.rows) {
                row.values = null;
            }
            table.rows.clear();
        }
        for (Map.Entry<Row, Object[]> e : saved.entrySet()) {
            e.getKey().values = e.getValue();
            e.getKey().getTable().rows.add(e.getKey());
        }
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
