// Stand-in for the database library's update and deletion adapter: it binds and runs its statement for each
// entity just as the insertion adapter does; its SQL says what it does.
package android.arch.b.b;

/**
 * Unlike Room, whose deletion and update adapter extends the shared statement and returns affected
 * row counts, this stub extends the insertion adapter.
 */
public abstract class b extends c {

    public b(f database) {
        super(database);
    }
}
