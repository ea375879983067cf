/*
 * Gives every tenth grid item, at positions 9, 19, 29 and so on, three spans and all others one.
 */
package listeners;

import androidx.recyclerview.widget.GridLayoutManager;

public final class WideEveryTenthSpanLookup extends GridLayoutManager.SpanSizeLookup
{
    @Override
    public final int getSpanSize(int position)
    {
        return (position % 10 == 9) ? 3 : 1;
    }
}
