// Stand-in for the support library's LinearLayoutManager: RecyclerView here always lays its items out in a
// vertical list, so this only marks that choice.
package android.support.v7.widget;

public class LinearLayoutManager {
}
