/*
 * Shows a list of advertisements in a RecyclerView and opens a full-screen dialog for the tapped
 * entry. A null entry in the list is drawn as a progress-bar row, and any other entry as an
 * advertisement row whose look depends on its media type. When the RecyclerView uses a
 * LinearLayoutManager, a scroll listener calls the load-more listener as the end of the list comes
 * into view. The loading flag then holds back further calls until setLoading() clears it. Entries
 * whose media type is "V" open a video player dialog, and all others open an image dialog.
 */
package com.welvonex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.welvonex.R;
import com.welvonex.callback.ActionListener;
import com.welvonex.model.TextInfo;

import java.util.List;

public class AdvertisementAdapter extends RecyclerView.Adapter implements EasyVideoCallback {

    /**
     * View type returned for non-null entries; null entries get type 0 and become progress-bar
     * rows.
     */
    private final int itemType = 1;

    private Context context;

    /**
     * The caller's list object is held as given; every position in this adapter is an index into
     * it.
     */
    List<TextInfo> items;

    private LinearLayoutManager layoutManager;
    /**
     * Called from the scroll listener to fetch more entries; while it is null, a scroll near the
     * end only sets the loading flag.
     */
    private ActionListener loadMoreListener;

    /**
     * Distance in rows between the last visible item and the item count that counts as near the
     * end of the list.
     */
    private int visibleThreshold = 1;
    /**
     * Refreshed from the layout manager on each scroll event; only the load-more check reads them.
     */
    private int totalItemCount, lastVisibleItem;
    /**
     * Set after each load-more trigger and cleared by setLoading(); while true, the scroll check
     * is skipped.
     */
    private boolean loading;

    /**
     * Without a LinearLayoutManager on the RecyclerView, no scroll listener is added, so the
     * load-more listener is never called.
     */
    public AdvertisementAdapter(Context context, List<TextInfo> imageList, RecyclerView recyclerView) {
        this.items = imageList;
        this.context = context;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Example: with 20 items and item 19 the last visible, 20 <= 19 + 1 holds and
                    // the listener fires; with item 17 last visible, 20 <= 18 fails.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Ask the listener for more items once the scroll position nears the threshold
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onAction();
                            loading = false;
                        }
                        // Whether or not a listener is set, the flag ends up true here, so later
                        // scroll events skip the check until setLoading() is called.
                        loading = true;
                    }
                }
            });
        }
    }


    /**
     * Opens a full-screen, black, untitled dialog that plays the entry's media path as a video.
     * The back key does not close it; only the cancel icon dismisses it.
     */
    private void showVideoDialog(final int position) {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_video_advertisement);
        dialog.setCancelable(false);
        // Copies the current window attributes and widens them to fill the screen in both
        // directions.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // Only the bar colours need Lollipop; the player, the close button and the view-all
        // hiding are set up on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            dialog.getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));
            dialog.getWindow().setNavigationBarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));
        }

            ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
            TextView tv_view_all = (TextView) dialog.findViewById(R.id.tv_view_all);

            // The player starts on its own once the source is set, and it reports its events to
            // this adapter.
            EasyVideoPlayer player = (EasyVideoPlayer) dialog.findViewById(R.id.player);
            player.setAutoPlay(true);
            player.setCallback(this);
            player.setSource(Uri.parse(items.get(position).getMediaPath()));

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The view-all label in this layout is hidden in the dialog.
            tv_view_all.setVisibility(View.GONE);

    }

    /**
     * Builds the same full-screen black dialog as the video one, but shows the entry's media path
     * as an image loaded by Glide. The view-all label is hidden, and the cancel icon is the only
     * way to close it.
     */
    private void showImageDialog(int position) {

        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_image_advertisement);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            dialog.getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));
            dialog.getWindow().setNavigationBarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));
        }

            ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
            ImageView iv_image = (ImageView) dialog.findViewById(R.id.iv_image);
            TextView tv_view_all = (TextView) dialog.findViewById(R.id.tv_view_all);

            tv_view_all.setVisibility(View.GONE);
            Glide.with(context).load(items.get(position).getMediaPath()).into(iv_image);

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list [ad, ad, null] gives types 1, 1, 0, so the last row gets the
        // progress-bar layout.
        return (items.get(position) != null) ? itemType : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Type 1 inflates the advertisement row; any other type, here 0 for a null entry, inflates
        // the progress-bar row.
        if (viewType == itemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advertisement, parent, false);
            viewHolder = new myViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_bar, parent, false);
            viewHolder = new ProgressBar(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // For a progress-bar row textInfo is null, but it is used only inside the myViewHolder
        // branch, which null entries never reach.
        TextInfo textInfo = items.get(position);

        if (holder instanceof myViewHolder) {

            ((myViewHolder) holder).tvTitle.setText(textInfo.getTitle());

            // A media type other than "I", "V" or the empty string matches no case, so the row
            // keeps the visibility and image it already had.
            switch (textInfo.getMediaType()){
                case "I":
                    ((myViewHolder) holder).llMain.setVisibility(View.VISIBLE);
                    ((myViewHolder) holder).ivVideo.setVisibility(View.GONE);
                    // Glide shows the profile placeholder until the image at the media path loads
                    // into ivImage.
                    Glide.with(context).load(textInfo.getMediaPath()).placeholder(R.drawable.ic_placeholder_my_profile).into(((myViewHolder) holder).ivImage);
                    break;
                // Video rows show the placeholder image and the video mark.
                case "V":
                    ((myViewHolder) holder).llMain.setVisibility(View.VISIBLE);
                    ((myViewHolder) holder).ivVideo.setVisibility(View.VISIBLE);
                    ((myViewHolder) holder).ivImage.setImageResource(R.drawable.ic_placeholder_my_profile);
                    break;
                // An empty media type hides llMain; the title has already been set above.
                case "":
                    ((myViewHolder) holder).llMain.setVisibility(View.GONE);
                    break;
            }

            // The listener captures the position passed to this bind. "V" opens the video dialog,
            // and every other type, the empty one included, opens the image dialog.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (items.get(position).getMediaType().equals("V"))
                        showVideoDialog(position);
                    else
                        showImageDialog(position);
                }
            });
        }

    }

    /**
     * Holder for an advertisement row; ButterKnife fills its four view fields in the constructor.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;

        @BindView(R.id.iv_video)
        ImageView ivVideo;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.ll_main)
        LinearLayout llMain;

        myViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for the loading row. Its name hides android.widget.ProgressBar inside this adapter,
     * which is why the bound field spells out the full widget type.
     */
    public class ProgressBar extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBar)
        android.widget.ProgressBar progressBar;

        public ProgressBar(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Clears the loading flag so the next scroll near the end calls the load-more listener again.
     */
    public void setLoading() {
        loading = false;
    }

    /**
     * The scroll listener reads this field at each trigger, so a listener set later takes effect
     * on the next trigger.
     */
    public void setLoadMoreListener(ActionListener callbacks) {
        loadMoreListener = callbacks;
    }

    /**
     * The adapter is the callback of every video dialog's player; each of these methods has an
     * empty body, so player events change nothing here.
     */
    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onBuffering(int position) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }
}
