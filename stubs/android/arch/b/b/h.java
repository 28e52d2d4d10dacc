// Stand-in for the database library's open callback. On create: the delegate creates all tables (b), then the
// creation callbacks run (d). On open: the identity hash in room_master_table must match one of the two given,
// the delegate validates the schema (e), then its open step runs (c).
package android.arch.b.b;

import android.database.Cursor;

public class h extends android.arch.b.a.c.a {

    private final a delegate;
    private final String identityHash;
    private final String legacyHash;

    public h(a_2 configuration, a delegate, String identityHash, String legacyHash) {
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void a(android.arch.b.a.b db) {
        // Unlike Room, which first writes the identity hash into room_master_table, this stub
        // writes none here, so b(db) finds no hash unless a delegate step writes it.
        delegate.b(db);
        delegate.d(db);
    }

    @Override
    public void b(android.arch.b.a.b db) {
        String hash;
        try (Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = ?", 42L)) {
            hash = cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        if (!identityHash.equals(hash) && !legacyHash.equals(hash)) {
            throw new IllegalStateException("The database's identity hash " + hash + " matches neither "
                    + identityHash + " nor " + legacyHash);
        }
        delegate.e(db);
        delegate.c(db);
    }

    // a(db) drops all tables, b(db) creates them, c(db) runs on open, d(db) on create, e(db) validates the schema.
    public abstract static class a {
        public abstract void a(android.arch.b.a.b db);

        public abstract void b(android.arch.b.a.b db);

        public abstract void c(android.arch.b.a.b db);

        public abstract void d(android.arch.b.a.b db);

        public abstract void e(android.arch.b.a.b db);
    }
}
