// Stand-in for the database library's SQLite database, handed on to android.database.sqlite.
package android.arch.b.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public class b {

    private final SQLiteDatabase database;

    public b(SQLiteDatabase database) {
        this.database = database;
    }

    // Begins a transaction.
    public void a() {
        database.beginTransaction();
    }

    // Marks the transaction successful.
    public void c() {
        database.setTransactionSuccessful();
    }

    // Ends the transaction.
    public void b() {
        database.endTransaction();
    }

    // Runs SQL that returns nothing.
    public void c(String sql) {
        database.execSQL(sql);
    }

    // Compiles a statement.
    public f a(String sql) {
        return new f(database.compileStatement(sql));
    }

    public boolean inTransaction() {
        return database.inTransaction();
    }

    // Runs a query whose parameters are bound with their own types: Long, String or null.
    public Cursor query(String sql, Object... args) {
        return database.rawQueryWithFactory((db, driver, table, query) -> {
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    query.bindNull(i + 1);
                } else if (args[i] instanceof Long) {
                    query.bindLong(i + 1, (Long) args[i]);
                } else {
                    // Any argument but Long, String or null fails the cast here; the library binds
                    // Integer, Double and byte[] too.
                    query.bindString(i + 1, (String) args[i]);
                }
            }
            return new SQLiteCursor(driver, table, query);
        }, sql, null, null);
    }
}
