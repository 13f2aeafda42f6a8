// Stand-in for Realm's RealmConfiguration: names the store by a path in the app's files dir.
package io.realm;

import android.content.Context;

public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final String dir;
        private String name = "default.realm";

        public Builder(Context context) {
            dir = context.getFilesDir().getAbsolutePath();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Ignored here, so no schema version is kept and no migration is checked, unlike Realm.
         */
        public Builder schemaVersion(long version) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(dir + "/" + name);
        }
    }
}
