package com.fenberen.pay.google.billing.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The local store of Google Play orders (OrderItem rows) that are not yet accepted by the server.
 */
@Database(entities = {OrderItem.class}, version = 1, exportSchema = false)
public abstract class OrderDatabase extends RoomDatabase {
    private static final String DB_NAME = "google_order.db";

    private static volatile OrderDatabase instance;

    public abstract OrderDao orderDao();

    public static OrderDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderDatabase.class) {
                if (instance == null) {
                    // Billing callbacks (main thread) read and write orders directly.
                    instance = Room.databaseBuilder(context.getApplicationContext(), OrderDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
