// Stand-in for Realm's RealmObjectProxy: marker for generated model proxies.
package io.realm.internal;

public interface RealmObjectProxy {
}
