// Stand-in for the database library's insertion adapter: a(statement, entity) binds one entity, a(entities)
// inserts them all. The callers run it inside their own transaction.
package android.arch.b.b;

public abstract class c extends j {

    public c(f database) {
        super(database);
    }

    public abstract void a(android.arch.b.a.f statement, Object entity);

    public final void a(Object[] entities) {
        android.arch.b.a.f statement = d();
        for (Object entity : entities) {
            a(statement, entity);
            statement.a();
        }
    }
}
