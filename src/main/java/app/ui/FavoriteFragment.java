/*
 * Lists the favorites stored by FavoriteHelper in a grid and opens SlideImageActivity on a tap.
 * onCreateView builds the helper and the grid, and onResume reads the rows into favorites and sets
 * an adapter over that list. The click handler turns the same list into the parallel arrays the
 * slide screen takes, so a grid position indexes them directly.
 */
package app.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.SlideImageActivity;

import java.util.ArrayList;

import app.ads.AppConfig;
import database.FavoriteHelper;
import model.FavoriteItem;

/**
 * A grid of the saved favorites. A tap opens the image slides over the favorites at that item.
 */
public final class FavoriteFragment extends Fragment {
    public GridView gridView;
    public FavoriteHelper favoriteHelper;
    public ArrayList<FavoriteItem> favorites;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_favorite, container, false);
        favoriteHelper = new FavoriteHelper(getActivity());
        gridView = inflate.findViewById(R.id.favorite_grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The arrays are built on every tap from the current list; index i of each one
                // describes the same favorite, in the grid's order, so POSITION_ID points at the
                // tapped one.
                int n = favorites.size();
                String[] images = new String[n], catNames = new String[n], vips = new String[n];
                for (int i = 0; i < n; i++) {
                    images[i] = favorites.get(i).image;
                    catNames[i] = favorites.get(i).catName;
                    // vip travels as text, for example 1 becomes "1".
                    vips[i] = String.valueOf(favorites.get(i).vip);
                }
                Intent intent = new Intent(getActivity(), SlideImageActivity.class);
                intent.putExtra("POSITION_ID", position);
                intent.putExtra("IMAGE_ARRAY", images);
                intent.putExtra("IMAGE_CATNAME", catNames);
                intent.putExtra("IMAGE_VIP", vips);
                startActivity(intent);
            }
        });
        return inflate;
    }

    // Reloads on every resume, since the slides may have added or removed favorites.
    @Override
    public final void onResume() {
        super.onResume();
        // onCreateView has already created favoriteHelper and gridView by the time the fragment
        // resumes.
        favorites = favoriteHelper.getAllFavorites();
        gridView.setAdapter(new ArrayAdapter<FavoriteItem>(getActivity(), R.layout.fragment_favorite_item, favorites) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its view; the item layout's root is cast to ImageView
                // below, so it must be one.
                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_favorite_item, parent, false);
                }
                FavoriteItem item = favorites.get(position);
                // For catName "roses" and image "a.jpg" this is baseUrl + imagePath +
                // "roses/a.jpg".
                String imageUrl = AppConfig.baseUrl + AppConfig.imagePath + item.catName + "/" + item.image;
                Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.placeholder_wall).centerCrop().into((ImageView) convertView);
                return convertView;
            }
        });
    }
}
