// Stand-in for Realm: an in-memory object store per configuration path, shared by all instances
// and threads; one write transaction at a time per store, rolled back on cancel.
package io.realm;

import android.content.Context;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public class Realm {
    /**
     * Stores live only in memory for the process; nothing is written at the configuration's path,
     * unlike Realm, which keeps a file there.
     */
    private static final Map<String, ImplicitTransaction> STORES = new HashMap<String, ImplicitTransaction>();
    private static volatile RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;
    final ImplicitTransaction store;
    private volatile boolean closed;
    private int transactions;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            ImplicitTransaction s = STORES.get(configuration.getPath());
            if (s == null) {
                s = new ImplicitTransaction(configuration.getPath());
                STORES.put(configuration.getPath(), s);
            }
            store = s;
        }
    }

    public static Realm getInstance(Context context) {
        RealmConfiguration c = defaultConfiguration;
        return new Realm(c != null ? c : new RealmConfiguration.Builder(context).build());
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Drops the store even while instances use it, and those keep the old one; Realm throws when
     * asked to delete an open Realm.
     */
    public static void deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            STORES.remove(configuration.getPath());
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /**
     * Checks only that this instance is open; Realm also throws when an instance is used from a
     * thread other than the one that opened it.
     */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public void close() {
        for (; transactions > 0; transactions--) {
            store.writeLock.unlock();
        }
        closed = true;
    }

    public void beginTransaction() {
        checkIfValid();
        store.writeLock.lock();
        transactions++;
        store.begin();
    }

    public boolean isInTransaction() {
        return transactions > 0;
    }

    public void cancelTransaction() {
        checkIfValid();
        if (transactions == 0) {
            throw new IllegalStateException("Not inside a transaction.");
        }
        store.rollback();
        transactions--;
        store.writeLock.unlock();
    }

    public void commitTransaction() {
        checkIfValid();
        if (transactions == 0) {
            throw new IllegalStateException("Not inside a transaction.");
        }
        transactions--;
        store.writeLock.unlock();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        E object = createObject(clazz);
        object.row.setLong(object.row.getTable().getPrimaryKey(), ((Number) primaryKey).longValue());
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    Table getTable(Class<? extends RealmObject> clazz) {
        String name = "class_" + clazz.getSimpleName();
        synchronized (store) {
            if (!store.hasTable(name)) {
                try {
                    Class<?> proxy = proxyClass(clazz);
                    proxy.getMethod("initTable", ImplicitTransaction.class).invoke(null, store);
                    proxy.getMethod("validateTable", ImplicitTransaction.class).invoke(null, store);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
            return store.getTable(name);
        }
    }

    <E extends RealmObject> E get(Class<E> clazz, Row row) {
        try {
            E object = clazz.cast(proxyClass(clazz).getDeclaredConstructor().newInstance());
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }
}
