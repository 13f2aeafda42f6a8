// Stand-in for Realm's ColumnType: the column types the model proxies use.
package io.realm.internal;

public enum ColumnType {
    INTEGER, BOOLEAN, STRING, DOUBLE
}
