/*
 * Makes positions 9, 19, 29 and so on span 3; all others span 1.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public final int getSpanSize(int i) {
        return i % 10 == 9 ? 3 : 1;
    }
}
