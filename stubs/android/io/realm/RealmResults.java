// Stand-in for Realm's RealmResults: a snapshot list of the objects a query matched.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Table table;

    RealmResults(Table table) {
        this.table = table;
    }

    @SuppressWarnings("unchecked")
    public void sort(String field, boolean ascending) {
        long column = table.getColumnIndex(field);
        if (column == -1) {
            throw new IllegalArgumentException("Field '" + field + "' does not exist.");
        }
        sort((a, b) -> {
            int c = ((Comparable<Object>) a.row.get(column)).compareTo(b.row.get(column));
            return ascending ? c : -c;
        });
    }
}
