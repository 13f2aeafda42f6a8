// Stand-in for Realm's RealmResults: the objects a query matched; like Realm's live results, an object
// removed from the Realm drops out of the list.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Table table;

    RealmResults(Table table) {
        this.table = table;
    }

    @Override
    public int size() {
        removeIf(o -> !o.isValid());
        return super.size();
    }

    @Override
    public E get(int index) {
        size();
        return super.get(index);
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
