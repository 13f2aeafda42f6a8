package io.realm.internal;

// Stand-in for Realm's RealmObjectProxy: marker for generated model proxies.
public interface RealmObjectProxy {
}
