/*
 * Lists categories in Android's one-line row layout, each row showing the category's name.
 */
package ui.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.AdCategory;

/**
 * The category list: one row a category name.
 */
public final class CategoryAdapter extends ArrayAdapter<AdCategory> {

    public CategoryAdapter(Activity activity, ArrayList<AdCategory> items) {
        super(activity, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root is a TextView, so the cast holds; the parent recycles the row and sets
        // its default text, which the name then replaces.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).name);
        return row;
    }
}
