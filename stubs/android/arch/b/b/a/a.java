// Stand-in for the database library's table info: a table's name and columns, as expected or as read from a
// database with a(db, name). Foreign keys and indices only appear as empty sets, so none are read.
package android.arch.b.b.a;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class a {

    private final String name;
    private final Map<String, a_2> columns;
    private final Set<b> foreignKeys;
    private final Set<d> indices;

    public a(String name, Map<String, a_2> columns, Set<b> foreignKeys, Set<d> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    // Reads a table's columns from the database.
    public static a a(android.arch.b.a.b db, String tableName) {
        Map<String, a_2> columns = new HashMap<>();
        try (Cursor cursor = db.query("SELECT name, type, \"notnull\", pk FROM pragma_table_info(?)", tableName)) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(0), new a_2(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0, cursor.getInt(3)));
            }
        }
        return new a(tableName, columns, new HashSet<b>(), new HashSet<d>());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof a)) {
            return false;
        }
        a info = (a) other;
        return name.equals(info.name) && columns.equals(info.columns)
                && foreignKeys.equals(info.foreignKeys) && indices.equals(info.indices);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + columns.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + "}";
    }

    // A column: its name, declared type, whether it is NOT NULL, and its place in the primary key (0 for none).
    public static class a_2 {
        private final String name;
        private final String type;
        private final boolean notNull;
        private final int primaryKeyPosition;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof a_2)) {
                return false;
            }
            a_2 column = (a_2) other;
            // Types must match as text, ignoring case; the library compares their affinity, so INT
            // and INTEGER count as equal there.
            return name.equals(column.name) && type.equalsIgnoreCase(column.type)
                    && notNull == column.notNull && primaryKeyPosition == column.primaryKeyPosition;
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull + ", primaryKeyPosition=" + primaryKeyPosition + "}";
        }
    }

    // A foreign key.
    public static class b {
    }

    // An index.
    public static class d {
    }
}
