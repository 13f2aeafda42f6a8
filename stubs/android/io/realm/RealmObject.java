// Stand-in for Realm's RealmObject: base of model classes; a managed one holds its Realm and row.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    public void removeFromRealm() {
        realm.checkIfValid();
        row.getTable().remove(row);
    }

    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
