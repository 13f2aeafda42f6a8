package io.realm.internal;

// Stand-in for Realm's ColumnType: the column types the model proxies use.
public enum ColumnType {
    INTEGER, BOOLEAN, STRING, DOUBLE
}
