// Stand-in for the support library's RecyclerView: the scrolling, recycling list is the framework's ListView.
// Each item view sits in a frame whose padding holds the offsets that the item decorations give it.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {

    private final List<h> decorations = new ArrayList<>();
    private final t state = new t();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spacing between items comes from the decorations alone.
        setDivider(null);
    }

    public void setAdapter(final a adapter) {
        adapter.a_4.list = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = (FrameLayout) convertView;
                if (frame == null) {
                    frame = new FrameLayout(parent.getContext());
                    w holder = adapter.a(frame);
                    holder.itemView.setTag(holder);
                    frame.addView(holder.itemView);
                }
                View itemView = frame.getChildAt(0);
                w holder = (w) itemView.getTag();
                holder.position = position;
                adapter.a(holder, position);
                Rect offsets = new Rect();
                Rect one = new Rect();
                for (h decoration : decorations) {
                    // Unlike RecyclerView, which zeroes the rect before each decoration, this stub
                    // passes it on as the previous decoration left it.
                    decoration.a(one, itemView, RecyclerView.this, state);
                    offsets.set(offsets.left + one.left, offsets.top + one.top, offsets.right + one.right, offsets.bottom + one.bottom);
                }
                frame.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                return frame;
            }
        };
        setAdapter(adapter.a_4.list);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        // A ListView is always a vertical list.
    }

    // Adds an item decoration.
    public void a(h decoration) {
        decorations.add(decoration);
    }

    // The adapter position of an item view, -1 for a view that is no item.
    public static int d(View view) {
        Object holder = view.getTag();
        // Unlike RecyclerView, which throws for a view that is not its direct child, this returns
        // -1 for any view without a holder tag.
        return holder instanceof w ? ((w) holder).position : -1;
    }

    // The adapter: a() counts the items, a(ViewGroup) creates a holder, a(w, int) binds one.
    public abstract static class a {
        public final b a_4 = new b();

        public abstract int a();

        public abstract w a(ViewGroup parent);

        public abstract void a(w holder, int position);
    }

    // Tells the list that the adapter's data changed.
    public static final class b {
        BaseAdapter list;

        // The whole data set changed: every shown item is bound again.
        public void a() {
            if (list != null) {
                list.notifyDataSetChanged();
            }
        }
    }

    // The view holder: e() is its adapter position.
    public abstract static class w {
        final View itemView;
        int position = -1;

        public w(View itemView) {
            this.itemView = itemView;
        }

        public final int e() {
            return position;
        }
    }

    // The item decoration: a(...) fills the offsets around an item.
    public abstract static class h {
        public void a(Rect outRect, View view, RecyclerView parent, t state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    // The state passed to the decorations.
    public static final class t {
    }
}
