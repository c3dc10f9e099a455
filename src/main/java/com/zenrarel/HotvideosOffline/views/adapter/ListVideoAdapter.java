/*
 * Binds Video items into item_videos rows that show a title and a thumbnail loaded by Picasso, and
 * hands the tapped Video to the OnItemClick callback. Its binding sets no like label.
 */
package com.zenrarel.HotvideosOffline.views.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenrarel.HotvideosOffline.R;
import com.zenrarel.HotvideosOffline.cache.SharedpreferenceFavorite;
import com.zenrarel.HotvideosOffline.model.Video;
import com.zenrarel.HotvideosOffline.views.adapter.interfaces.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class ListVideoAdapter extends RecyclerView.Adapter<ListVideoAdapter.MyViewHolder> {
    private Context mContext;
    private List<Video> videoList;
    private OnItemClick onItemClick;
    private SharedpreferenceFavorite sharedpreferenceFavorite;
    private List<Video> checkListVideo;

    public ListVideoAdapter(List<Video> videoList, Context context, OnItemClick onItemClick) {
        this.videoList = videoList;
        this.onItemClick = onItemClick;
        this.mContext = context;
        sharedpreferenceFavorite = new SharedpreferenceFavorite();
        checkListVideo = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // resolves its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videos, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Video video = videoList.get(position);
        holder.nameVideo.setText(video.getNameVideo());
        // resize then centerCrop scales the image to cover 70 by 70 and trims the overflow, so
        // rows stay the same size whatever the source image is.
        Picasso.with(mContext).load(video.getUrlImageVideo()).resize(70, 70).centerCrop().into(holder.imgVideo);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // video was captured as final at bind time, so a tap reports the item last bound
                // to this row.
                onItemClick.OnClickItem(video);
            }

        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Holds the row's title, image and card views, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameVideo;
        public ImageView imgVideo;
        public CardView cardView;
        public TextView tvLike;

        public MyViewHolder(View view) {
            super(view);
            nameVideo = (TextView) view.findViewById(R.id.textVideo);
            imgVideo = (ImageView) view.findViewById(R.id.img_video);
            cardView = (CardView) view.findViewById(R.id.card_view);

        }
    }
}
