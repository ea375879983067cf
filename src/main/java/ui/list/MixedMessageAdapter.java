/*
 * Shows a list of AdPage rows in a RecyclerView, as images or as quoted messages, with an ad slot
 * at every position whose last digit is 9. The row layout is chosen once per holder in
 * onCreateViewHolder from AppConfig.contentType. onBindViewHolder either converts the position
 * into an index in items and binds a content row, or fills an ad slot. An ad slot tries an AdMob
 * banner first unless AppConfig.maxOnly is set, and on failure or in MAX-only mode it requests a
 * MAX native ad, which FallbackNativeAdListener places in the slot and records in the container
 * tag and in nativeAd. Recycling a slot destroys both kinds of ad it may hold.
 */
package ui.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppConfig;
import model.AdPage;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.valriVo.HappyMotherDayCard.R;

import java.util.ArrayList;
import java.util.List;

public final class MixedMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Stores content pages only; ad slots are computed from positions and never stored here.
     */
    public List<AdPage> items;
    /**
     * Called with the content index of a tapped row, so it must be set before the list can be
     * tapped.
     */
    public OnItemClickListener listener;
    /**
     * Each loadNativeAd call swaps in a fresh loader, and both FallbackNativeAdListener and
     * onViewRecycled destroy ads through whichever loader is current at that moment.
     */
    public MaxNativeAdLoader adLoader;
    public AdManager helper;
    /**
     * Updated by FallbackNativeAdListener each time a MAX native ad loads.
     */
    public MaxAd nativeAd;
    /**
     * Reassigned by every content bind, so it reflects the last row bound rather than any row the
     * user sees or taps.
     */
    public AdPage currentItem;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, vipIcon;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item);
            vipIcon = itemView.findViewById(R.id.ivVIP);
            TextView tv_test = itemView.findViewById(R.id.tv_test);
        }
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public RelativeLayout messageBox;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item);
            messageBox = itemView.findViewById(R.id.msgbox);
            TextView tv_test = itemView.findViewById(R.id.tv_test);
        }
    }

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public AdView adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.adView);
            TextView tv_test = itemView.findViewById(R.id.tv_test);
        }
    }

    public MixedMessageAdapter(Activity context, ArrayList<AdPage> items) {
        this.activity = context;
        this.items = items;
        helper = new AdManager(context);
    }

    /**
     * Adds one slot per full group of nine items. For example, 27 items give 30 positions with ads
     * at 9, 19 and 29, while 26 items give 28 positions with ads only at 9 and 19.
     */
    @Override
    public int getItemCount() {
        // One ad slot after every nine content items
        return items.size() + (items.size() / 9);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for ad slots and 0 for content, consistent with getItemCount: every tenth
        // position, counting from 9, is an ad.
        return position % 10 == 9  ? 1 : 0;
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int type = getItemViewType(position);
        int itemCount = getItemCount();

        if (type == 0) {
            int m = position / 10;
            // Removes the ads that precede the position. Position 18 gives m = 1 and index 17, and
            // position 31 gives m = 3 and index 28. Below 10 the subtraction is zero, so the
            // branch does not change the result.
            int k = position >= 9  ? (position - m) : position;
            // Dispatches on the holder's class, which onCreateViewHolder chose from
            // AppConfig.contentType, instead of reading the config again here.
            if (holder instanceof ImageViewHolder) {
                bindImageItem(holder, k);
            } else {
                bindMessageItem(holder, k);
            }
        }else {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // A recycled ad holder may still contain the previous banner or native view, so they
            // are removed first.
            adViewHolder.container.removeAllViews();
            if (!AppConfig.maxOnly) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Each bind of an ad slot builds a new 300 x 250 banner and keeps it on the
                // holder, where onViewRecycled finds it to destroy.
                adViewHolder.adView = new AdView(activity);
                adViewHolder.adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
                adViewHolder.adView.setAdSize(new AdSize(300, 250));
                adViewHolder.container.addView(adViewHolder.adView);
                // Start loading the ad in the background.
                adViewHolder.adView.loadAd(adRequest);
                adViewHolder.adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed banner hands the same container to the MAX path;
                        // FallbackNativeAdListener clears the container before adding the native
                        // view.
                        loadNativeAd(adViewHolder.container);
                    }
                });
            }else {
                loadNativeAd(adViewHolder.container);
            }
        }
    }

    /**
     * Replaces the shared adLoader on every call. Each newly loaded ad destroys the one its slot
     * showed before.
     */
    private void loadNativeAd(FrameLayout container) {
        adLoader = new MaxNativeAdLoader("YOUR_MAX_AD_UNIT_ID", activity);
        FallbackNativeAdListener nativeAdListener = new FallbackNativeAdListener(this, container);
        adLoader.setNativeAdListener(nativeAdListener);
        adLoader.loadAd();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 uses the image layout when contentType is "P" and the full message layout
        // otherwise, and type 1 uses the ad layout. A holder keeps the kind it was created with.
        if (viewType == 0) {
            if (AppConfig.contentType.equals("P")) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lsv_item_recycle_image_small, viewGroup, false);
                holder = new ImageViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lsv_item_recycle_mesg, viewGroup, false);
                holder = new MessageViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lsv_item_adview, viewGroup, false);
            holder = new AdViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Only ad holders carry ads. A non-null tag means a MAX ad was loaded, which requires
        // adLoader to have been set. Nulling the tag keeps a later load into this container from
        // destroying that ad again.
        if (viewHolder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            adViewHolder.container.removeAllViews();
            if (adViewHolder.container.getTag() != null) {
                adLoader.destroy((MaxAd) adViewHolder.container.getTag());
                adViewHolder.container.setTag(null);
            }
            // Destroys the banner from the last bind; the reference stays on the holder until the
            // next ad bind replaces it.
            if (adViewHolder.adView != null){
                adViewHolder.adView.destroy();
            }
        }
        super.onViewRecycled(viewHolder);
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void bindMessageItem(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        currentItem = items.get(position);
        String message = "❝ " + currentItem.message + "❞";
        int box_color = currentItem.bgColor;
        // The wrapper "❝ " + text + "❞" adds three characters, so a message of up to 47 characters
        // shows whole. A longer one shows its first 50 characters plus " ...", which loses the
        // closing mark.
        if (message.length() > 50) message = message.substring(0, 50) + " ...";
        messageViewHolder.messageBox.setBackgroundColor(box_color);
        messageViewHolder.text.setText(message);
        // position is the list index captured at bind time.
        messageViewHolder.messageBox.setOnClickListener(view -> listener.onItemClick(position));
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void bindImageItem(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        currentItem = items.get(position);
        // For VIP pages, containsPair on category and image picks the inactive drawable and
        // otherwise the active one. Hiding the icon for non-VIP pages resets recycled holders.
        if(currentItem.vip == 1) {
            imageViewHolder.vipIcon.setImageResource(helper.containsPair(currentItem.catName, currentItem.image)
                    ? R.drawable.ic_vip_inactive
                    : R.drawable.ic_vip);
            imageViewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.vipIcon.setVisibility(View.GONE);
        }
        String URl = currentItem.catName.replace(" ", "%20");
        // Both the category and the image name have spaces replaced by %20, so "My Cat" and "x
        // y.png" become "My%20Cat/x%20y.png" after baseUrl + imagePath.
        String image1 = currentItem.image.toString().replace(" ", "%20");
        String url = AppConfig.baseUrl + (AppConfig.imagePath + URl + "/" + image1);
        Glide.with(activity).load(url).placeholder(R.drawable.placeholder_wall).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewHolder.image);
        // The captured value is the content index computed in onBindViewHolder, so listeners index
        // items without adjusting for ad slots.
        imageViewHolder.image.setOnClickListener(view -> listener.onItemClick(position));
    }
}
