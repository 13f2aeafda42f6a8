// Stand-in for Realm's RealmMigrationNeededException: thrown when a stored table does not match its model.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
