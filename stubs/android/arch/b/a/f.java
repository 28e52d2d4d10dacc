// Stand-in for the database library's compiled statement, handed on to android.database.sqlite.
package android.arch.b.a;

import android.database.sqlite.SQLiteStatement;

public class f {

    private final SQLiteStatement statement;

    f(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index) {
        statement.bindNull(index);
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    // Runs the statement with its bindings; gives the number of rows changed.
    public int a() {
        return statement.executeUpdateDelete();
    }
}
