package listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.AppConfig;

public final class WideEveryTenthSpanLookup extends GridLayoutManager.SpanSizeLookup
{
    @Override
    public final int getSpanSize(int position)
    {
        if (AppConfig.debugMode) {
        }
        // Every tenth item, at positions 9, 19, 29 and so on, takes three spans; others take one.
        return (position % 10 == 9) ? 3 : 1;
    }
}
