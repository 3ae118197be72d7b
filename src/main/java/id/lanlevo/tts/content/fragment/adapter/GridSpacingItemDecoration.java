/*
 * Sets per-item offsets so the cells of a RecyclerView grid with spanCount columns get equal gaps,
 * optionally including the outer edges, using each item's adapter position to find its column and
 * row.
 */
package id.lanlevo.tts.content.fragment.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean includeEdge;
    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        // Column of the item within its row
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns get left/right of 30/10, 20/20 and 10/30,
            // so every inner gap and both outer edges come to 30.
            rect.left = spacing - ((column * spacing) / spanCount);
            rect.right = ((column + 1) * spacing) / spanCount;
            // Only the first row gets a top offset; later rows are spaced by the bottom offset of
            // the row above.
            if (position < spanCount) {
                rect.top = spacing;
            }
            rect.bottom = spacing;
            return;
        }
        // Without edges, 3 columns at 30 give 0/20, 10/10 and 20/0, so inner gaps stay 30, outer
        // edges get 0, and rows after the first get a top gap with no bottom gap.
        rect.left = (column * spacing) / spanCount;
        rect.right = spacing - (((column + 1) * spacing) / spanCount);
        if (position >= spanCount) {
            rect.top = spacing;
        }
    }
}
