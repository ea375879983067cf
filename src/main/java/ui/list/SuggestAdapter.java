/*
 * Shows AdItem suggestions one per row with no ad slots, each as an image or as a quoted message
 * with its author. onCreateViewHolder may first force the shared AppConfig.contentType to "P",
 * then inflates the matching layout. onBindViewHolder reads the same setting to fill either the
 * image views or the message views of SuggestViewHolder. A tap reports the holder's layout
 * position through the IntCallback.
 */
package ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppConfig;
import callbacks.IntCallback;
import model.AdItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valriVo.HappyMotherDayCard.R;

import java.util.ArrayList;

public final class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder> {
    /**
     * Indexed directly by position, since every adapter position is a content row.
     */
    public final ArrayList<AdItem> items;
    public final Context context;
    public final IntCallback listener;
    /**
     * Reassigned on each bind, so it holds the last bound item.
     */
    public AdItem currentItem;
    public AdManager helper;

    public SuggestAdapter(Context context, ArrayList<AdItem> items, IntCallback listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        helper = new AdManager(context);
    }

    @NonNull
    @Override
    public SuggestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Writes the shared AppConfig.contentType. It forces "P" (image rows) when usePrimaryList
        // is set or no type was chosen, and this also decides the row kind of other adapters
        // created later.
        if (AppConfig.usePrimaryList || AppConfig.contentType == null) {
            AppConfig.contentType = "P";
        }
        // The inflated layout decides which SuggestViewHolder views exist; findViewById returns
        // null for those of the other row kind.
        View view = AppConfig.contentType.equals("P")
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_suggest, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_suggest_mesg, parent, false);
        return new SuggestViewHolder(view);
    }

    @Override
    @SuppressLint("SuspiciousIndentation")
    public void onBindViewHolder(@NonNull SuggestViewHolder holder, int position) {
        AdItem item = items.get(position);
        currentItem = item;
        // The VIP icon is handled for both row kinds; containsPair on category and image selects
        // the inactive drawable.
        if(item.vip == 1) {
            holder.vipIcon.setImageResource(helper.containsPair(item.catName, item.image)
                    ? R.drawable.ic_vip_inactive
                    : R.drawable.ic_vip);
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        if (AppConfig.contentType.equals("P")) {
            String ori = currentItem.catName;
            // Spaces in the category become %20, while the image name is used unchanged.
            String URl = ori.replace(" ", "%20");
            String image = currentItem.image.toString();
            if(currentItem.vip == 1) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
            String url = AppConfig.baseUrl + (AppConfig.imagePath + URl + "/" + image);
            Glide.with(context).load(url).placeholder(R.drawable.placeholder_wall).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.itemImage);
            // getLayoutPosition is read when the tap happens, so the index reported follows the
            // row's current place in the layout, not the position it was bound at.
            holder.itemImage.setOnClickListener(view -> listener.onResult(holder.getLayoutPosition()));
        } else {
            String m = "❝" + " " + currentItem.message + " ❞";
            String authorText = "— " + currentItem.author;
            int box_color = currentItem.bgColor;
            // The wrapper "❝ " + text + " ❞" adds four characters, so a message of up to 46
            // characters stays whole. Longer ones keep their first 50 characters plus " ...". The
            // author line is never shortened.
            if (m.length() > 50) m = m.substring(0, 50) + " ...";
            holder.messageText.setText(m);
            holder.authorText.setText(authorText);
            holder.messageBackground.setBackgroundColor(box_color);
            holder.messageBackground.setOnClickListener(view -> listener.onResult(holder.getLayoutPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One holder type serves both layouts; only the views in the layout that was actually inflated
     * are non-null.
     */
    public static final class SuggestViewHolder extends RecyclerView.ViewHolder {
        public final ImageView itemImage, vipIcon;
        public final TextView messageText, authorText;
        public final RelativeLayout messageBackground;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.img_item);
            messageText = itemView.findViewById(R.id.mesg_item);
            messageBackground = itemView.findViewById(R.id.mesg_bg);
            authorText = itemView.findViewById(R.id.mesg_author);
            vipIcon = itemView.findViewById(R.id.ivVIP);
        }
    }
}
