// Stand-in for the database library's database base. f.a builds the <class>_Impl subclass; the file is opened
// on first use, through the open helper that the subclass makes in b(a_2).
package android.arch.b.b;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public abstract class f {

    // The invalidation tracker.
    public final d c_3;
    // The open database, set by the subclass when the file is opened.
    public volatile android.arch.b.a.b a_4;
    // The callbacks; may be null.
    public List<f.b> e_2;
    android.arch.b.a.c helper;

    public f() {
        c_3 = a();
    }

    // Makes the open helper.
    public abstract android.arch.b.a.c b(a_2 configuration);

    // Makes the invalidation tracker.
    public abstract d a();

    android.arch.b.a.b open() {
        return helper.a();
    }

    // Begins a transaction.
    public void d() {
        open().a();
    }

    // Marks it successful.
    public void f() {
        open().c();
    }

    // Ends it; once no transaction is left, the tracker tells the observers of the tables that changed.
    public void e() {
        android.arch.b.a.b database = open();
        database.b();
        if (!database.inTransaction()) {
            c_3.refresh(database);
        }
    }

    // Runs a query.
    public Cursor a(i query) {
        // Unlike Room, which throws on the main thread unless main-thread queries are allowed,
        // this stub runs queries on any thread.
        return open().query(query.sql, query.args);
    }

    // The builder. b false: no migration is required (this stand-in knows one schema version only).
    public static class a<T extends f> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        public List<f.b> a;
        public boolean b = true;

        public a(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        // Builds the database; opens nothing yet.
        public T a() {
            T database;
            try {
                database = klass.cast(Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find the implementation of " + klass.getName(), e);
            }
            database.e_2 = a;
            database.helper = database.b(new a_2(context, name));
            return database;
        }
    }

    // A callback: a(db) is called once, when the file is first created.
    public abstract static class b {
        public void a(android.arch.b.a.b db) {
        }
    }
}
