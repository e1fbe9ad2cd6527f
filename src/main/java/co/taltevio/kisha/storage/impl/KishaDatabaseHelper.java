/*
 * Creates and migrates the SQLite database that holds the SafeLocations table at schema version 2:
 * onCreate builds the table, and onUpgrade rebuilds it from scratch when the stored schema is
 * older.
 */
package co.taltevio.kisha.storage.impl;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.taltevio.kisha.KishaApplication;

public class KishaDatabaseHelper extends SQLiteOpenHelper {

    public KishaDatabaseHelper() {
        // Version 2 is compared with the version stored in the database file to decide whether
        // onCreate or onUpgrade runs on first open.
        super(KishaApplication.getInstance(), "KishaDatabase", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        final StringBuilder createQuery = new StringBuilder()
                .append("CREATE TABLE SafeLocations")
                .append(" (")
                .append("id INTEGER")
                .append(" PRIMARY KEY")
                .append(", name TEXT")
                .append(", latitude REAL")
                .append(", longitude REAL")
                .append(", visible INTEGER")
                .append(", email TEXT")
                .append(");")
        ;

        database.execSQL(createQuery.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Steps once through each version from oldVersion up to newVersion minus one; moving from
        // 1 to 2 runs only i = 1, which drops the table with every stored row and recreates it
        // empty.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1:
                    database.execSQL("DROP TABLE IF EXISTS SafeLocations");
                    onCreate(database);

                    break;
            }
        }
    }

}
