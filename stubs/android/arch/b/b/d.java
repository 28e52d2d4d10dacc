// Stand-in for the database library's invalidation tracker. Temporary triggers log every write to the named
// tables into room_table_modification_log; after a write transaction ends, the observers of the tables that
// changed are told.
package android.arch.b.b;

import android.database.Cursor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class d {

    // Whether a(db) has set up the tracking.
    public boolean d_3;
    // Deletes the log rows already read.
    public android.arch.b.a.f e;
    private final String[] tables;
    private final List<b> observers = new CopyOnWriteArrayList<>();
    private long lastVersion;

    public d(f database, String... tables) {
        this.tables = tables;
    }

    // Sets up the tracking of the tables on an open database.
    public void a(android.arch.b.a.b db) {
        db.a();
        try {
            for (int id = 0; id < tables.length; id++) {
                for (String operation : new String[] {"INSERT", "UPDATE", "DELETE"}) {
                    db.c("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + tables[id] + "_"
                            + operation + "` AFTER " + operation + " ON `" + tables[id]
                            + "` BEGIN INSERT INTO room_table_modification_log(table_id) VALUES(" + id + "); END");
                }
            }
            db.c();
        } finally {
            db.b();
        }
    }

    // Adds an observer.
    public void a(b observer) {
        observers.add(observer);
    }

    /**
     * Unlike Room, which refreshes on a background executor once a transaction ends, this stub
     * refreshes synchronously, so observers run on the thread that ended the transaction.
     */
    synchronized void refresh(android.arch.b.a.b db) {
        if (!d_3) {
            return;
        }
        Set<String> changed = new HashSet<>();
        db.a();
        try {
            try (Cursor cursor = db.query("SELECT version, table_id FROM room_table_modification_log WHERE version > ?", lastVersion)) {
                while (cursor.moveToNext()) {
                    lastVersion = Math.max(lastVersion, cursor.getLong(0));
                    changed.add(tables[cursor.getInt(1)]);
                }
            }
            e.a();
            db.c();
        } finally {
            db.b();
        }
        for (b observer : observers) {
            Set<String> seen = new HashSet<>(observer.tables);
            seen.retainAll(changed);
            if (!seen.isEmpty()) {
                observer.a(seen);
            }
        }
    }

    // An observer of the named tables.
    public abstract static class b {
        final Set<String> tables;

        public b(String table, String... more) {
            tables = new HashSet<>(Arrays.asList(more));
            tables.add(table);
        }

        public abstract void a(Set<String> tables);
    }
}
