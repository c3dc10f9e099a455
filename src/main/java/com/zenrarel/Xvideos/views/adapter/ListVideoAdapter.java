/*
 * Shows a list of Video items as rows inflated from item_videos, each with a name and a thumbnail.
 * onBindViewHolder fills a recycled holder from the video at the given position. It then attaches
 * a listener that passes that video to the OnItemClick callback when the card is tapped.
 */
package com.zenrarel.Xvideos.views.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenrarel.Xvideos.R;
import com.zenrarel.Xvideos.cache.SharedpreferenceFavorite;
import com.zenrarel.Xvideos.model.Video;
import com.zenrarel.Xvideos.views.adapter.interfaces.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class ListVideoAdapter extends RecyclerView.Adapter<ListVideoAdapter.MyViewHolder> {

    private Context mContext;
    private List<Video> videoList;
    private SharedpreferenceFavorite sharedpreferenceFavorite;
    private List<Video> checkListVideo;
    private OnItemClick onItemClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameVideo, tvLike;
        public ImageView imgVideo;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            nameVideo = view.findViewById(R.id.textVideo);
            imgVideo = view.findViewById(R.id.img_video);
            cardView = view.findViewById(R.id.card_view);
        }
    }


    /**
     * Keeps the given list reference as is, so getItemCount and onBindViewHolder read whatever
     * that list holds at the time they are called.
     */
    public ListVideoAdapter(List<Video> videoList, Context mContext, OnItemClick onItemClick) {
        this.videoList = videoList;
        this.onItemClick = onItemClick;
        this.mContext = mContext;
        sharedpreferenceFavorite = new SharedpreferenceFavorite();
        checkListVideo = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videos, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Positions come from RecyclerView in the range zero to getItemCount minus one, which is
        // videoList.size(), so this lookup stays in bounds while the list is unchanged.
        final Video video = videoList.get(position);
        holder.nameVideo.setText(video.getNameVideo());
        // Thumbnail is fetched from getUrlImageVideo and scaled to 70 by 70 with centre crop.
        Picasso.with(mContext)
                .load(video.getUrlImageVideo())
                .resize(70, 70)
                .centerCrop()
                .into(holder.imgVideo);

        // Set again on every bind so a reused holder reports the video now shown, not the one it
        // displayed before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnClickItem(video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
