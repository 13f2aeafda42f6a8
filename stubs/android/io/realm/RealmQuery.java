// Stand-in for Realm's RealmQuery: equality conditions ANDed together over one model's rows.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> add(String field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, value);
    }

    public RealmQuery<E> equalTo(String field, int value) {
        return add(field, (long) value);
    }

    public RealmQuery<E> equalTo(String field, boolean value) {
        return add(field, value);
    }

    /**
     * Results are gathered once: rows added or changed later don't appear, unlike Realm's live
     * results; only removed objects drop out.
     */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        Table table = realm.getTable(clazz);
        long[] columns = new long[fields.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = table.getColumnIndex(fields.get(i));
            if (columns[i] == -1) {
                throw new IllegalArgumentException("Field '" + fields.get(i) + "' does not exist.");
            }
        }
        RealmResults<E> results = new RealmResults<E>(table);
        synchronized (realm.store) {
            rows:
            for (Row row : table.getRows()) {
                for (int i = 0; i < columns.length; i++) {
                    if (!values.get(i).equals(row.get(columns[i]))) {
                        continue rows;
                    }
                }
                results.add(realm.get(clazz, row));
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
