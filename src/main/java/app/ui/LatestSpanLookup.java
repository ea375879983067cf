/*
 * In LatestFragment's 3-column grid, every tenth position (9, 19, …) fills a whole row.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class LatestSpanLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public final int getSpanSize(int i) {
        return i % 10 == 9 ? 3 : 1;
    }
}
