// Stand-in for the database library's query: SQL with bound parameters, which stay for every run of the query.
package android.arch.b.b;

import java.util.Arrays;

public class i {

    final String sql;
    final Object[] args;

    private i(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static i a(String sql, int argCount) {
        return new i(sql, argCount);
    }

    // Binds a number to the 1-based parameter index.
    public void a(int index, long value) {
        args[index - 1] = value;
    }

    // Releases the bindings.
    public void b() {
        // Unlike Room, which also returns the query to a shared pool, this stub only clears the
        // bindings.
        Arrays.fill(args, null);
    }
}
