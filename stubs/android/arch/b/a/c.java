// Stand-in for the database library's open helper, handed on to SQLiteOpenHelper: the file is opened on the
// first a(), and the callback is told when it is created and when it is opened.
package android.arch.b.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c {

    private final SQLiteOpenHelper helper;

    public c(final b configuration) {
        // The version is always 1 here; the library's helper takes it from the callback and hands
        // upgrades to it.
        helper = new SQLiteOpenHelper(configuration.a, configuration.b, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.c.a(new android.arch.b.a.b(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // There is one version only.
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.c.b(new android.arch.b.a.b(db));
            }
        };
    }

    // The open database; opens the file on first use.
    public android.arch.b.a.b a() {
        return new android.arch.b.a.b(helper.getWritableDatabase());
    }

    // What the helper tells: a(db) when the file is created, b(db) whenever it is opened.
    public abstract static class a {
        public abstract void a(android.arch.b.a.b db);

        public abstract void b(android.arch.b.a.b db);
    }

    // The configuration: a the context, b the file name, c the callback.
    public static class b {
        public final Context a;
        public final String b;
        public final c.a c;

        public b(Context a, String b, c.a c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }

        // Builds a configuration.
        public static class a {
            public Context a;
            public String b;
            public c.a c;

            public a(Context a) {
                this.a = a;
            }
        }
    }

    // Makes open helpers.
    public static final class d {
        public c a(b configuration) {
            return new c(configuration);
        }
    }
}
