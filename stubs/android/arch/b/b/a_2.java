// Stand-in for the database library's configuration of a database: a makes the open helper, b is the
// context, c the file name.
package android.arch.b.b;

import android.content.Context;

public class a_2 {
    public final android.arch.b.a.c.d a = new android.arch.b.a.c.d();
    public final Context b;
    public final String c;

    a_2(Context b, String c) {
        this.b = b;
        this.c = c;
    }
}
