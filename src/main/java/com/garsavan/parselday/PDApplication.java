/*
 * Feeds each location fix into DataPreferences. ListTugas reads the current latitude and longitude
 * from there for distances, arrows and directions.
 */
package com.garsavan.parselday;

import android.app.Application;
import android.location.Location;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.parse.Parse;

import io.fabric.sdk.android.Fabric;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesWithFallbackProvider;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Runs once per process. It sets up Parse (push), sets the Realm default configuration and starts
 * location updates for the app's lifetime.
 */
public class PDApplication extends Application {
    /**
     * Kept for the whole process so the location listener can write to it.
     */
    private DataPreferences dataPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

        dataPreferences = new DataPreferences(getApplicationContext());

        Fabric.with(this, new Crashlytics());
        // The Parse server sits under the shared URL_SERVER base, at its parse/ path.
        Parse.initialize(new Parse.Configuration.Builder(this).applicationId("parselday")
                .server(General.URL_SERVER + "parse/").build());

        // Changing the stored models' fields requires a higher schemaVersion with a migration, or
        // opening the file fails.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(getApplicationContext())
                .name("parselday.realm")
                .schemaVersion(1)
                .build();

        Realm.setDefaultConfiguration(realmConfig);

        // Distance 0 sets no minimum-movement filter, so updates follow the five-minute interval.
        LocationParams lp = new LocationParams.Builder().setAccuracy(LocationAccuracy.HIGH)
                .setDistance(0)
                .setInterval(5 * 60 * 1000) // 5 minutes
                .build();

        SmartLocation.with(getApplicationContext())
            .location()
            .config(lp)
            .provider(new LocationGooglePlayServicesWithFallbackProvider(getApplicationContext()))
            .start(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {
                    Log.d("LOG", "Received Location Update: "+location);

                    // Each fix overwrites the previous values; no history is kept.
                    dataPreferences.setCurrentLatitude(location.getLatitude());
                    dataPreferences.setCurrentLongitude(location.getLongitude());
                    dataPreferences.setCurrentAccuracy(location.getAccuracy());
                }
            });
    }
}
