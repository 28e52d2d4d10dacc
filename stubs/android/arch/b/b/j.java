// Stand-in for the database library's shared statement: a() gives its SQL; it is compiled once, on first use.
package android.arch.b.b;

public abstract class j {

    private final f database;
    private android.arch.b.a.f statement;

    public j(f database) {
        this.database = database;
    }

    public abstract String a();

    // The compiled statement.
    public final synchronized android.arch.b.a.f d() {
        if (statement == null) {
            statement = database.open().a(a());
        }
        return statement;
    }
}
