/*
 * Binds a list of Video items into favorite cards, each with a title, a 70-by-70 thumbnail and a
 * like label, and passes card taps to an OnItemClick callback. Each bind reads the stored
 * favorites through SharedpreferenceFavorite to decide whether the label shows text_like or
 * text_no_like. The like button then adds the video to that store or removes it, and flips the
 * label. checkListVideo is one field shared by all binds, so it keeps the last list read from
 * preferences.
 */
package com.zenrarel.HotvideosOffline.views.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenrarel.HotvideosOffline.R;
import com.zenrarel.HotvideosOffline.cache.SharedpreferenceFavorite;
import com.zenrarel.HotvideosOffline.model.Video;
import com.zenrarel.HotvideosOffline.views.adapter.interfaces.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder>{
    private Context mContext;
    private List<Video> videoList;
    private OnItemClick onItemClick;
    private SharedpreferenceFavorite sharedpreferenceFavorite;
    private List<Video> checkListVideo;
    /**
     * Looks up the five views of one item_favorite_videos row once, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameVideo;
        public ImageView imgVideo;
        public CardView cardView;
        public TextView tvLike;
        public RelativeLayout btnLike;
        public MyViewHolder(View view) {
            super(view);
            nameVideo = (TextView) view.findViewById(R.id.textVideo);
            imgVideo = (ImageView) view.findViewById(R.id.img_video);
            cardView = (CardView) view.findViewById(R.id.card_view);
            tvLike = (TextView) view.findViewById(R.id.tvLike);
            btnLike = (RelativeLayout) view.findViewById(R.id.btn_like);
        }
    }

    /**
     * videoList is kept by reference, not copied, so later changes to it only show after a
     * notify call.
     */
    public FavoriteAdapter(List<Video> videoList, Context context, OnItemClick onItemClick) {
        this.videoList = videoList;
        this.mContext = context;
        this.onItemClick = onItemClick;
        sharedpreferenceFavorite = new SharedpreferenceFavorite();
        checkListVideo = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // resolves the row's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favorite_videos, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Video video = videoList.get(position);
        holder.nameVideo.setText(video.getNameVideo());
        Picasso.with(mContext).load(video.getUrlImageVideo()).resize(70,70).centerCrop().into(holder.imgVideo);
        // Starts every row at text_like, since a recycled holder may still show text_no_like from
        // its previous item; the scan below switches it when the video is stored.
        holder.tvLike.setText(R.string.text_like);

        // With nothing stored the read returns null, and checkListVideo keeps whatever list an
        // earlier bind left in it (empty at first).
        if (sharedpreferenceFavorite.getHistoryVideo(mContext) != null){
            checkListVideo = sharedpreferenceFavorite.getHistoryVideo(mContext);
        }
        // Matching is by videoId only; for example, stored ids [a, b] and a bound video b set
        // text_no_like and stop the scan.
        if (checkListVideo.size()>0){
            for (int i=0; i<checkListVideo.size();++i){
                if (checkListVideo.get(i).getVideoId().equals(video.getVideoId())){
                    holder.tvLike.setText(R.string.text_no_like);
                    break;
                }
            }
        }
        if (sharedpreferenceFavorite.getHistoryVideo(mContext) != null){
            checkListVideo = sharedpreferenceFavorite.getHistoryVideo(mContext);
        }
        if (checkListVideo.size()>0){
            for (int i=0; i<checkListVideo.size();++i){
                if (checkListVideo.get(i).getVideoId().equals(video.getVideoId())){
                    holder.tvLike.setText(R.string.text_no_like);
                    break;
                }
            }
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnClickItem(video);
            }
        });
        // Chooses by the label's current text: text equal to "LIKE" stores the video and shows
        // text_no_like; any other text restores text_like and removes the video.
        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvLike.getText().equals("LIKE")){
                    sharedpreferenceFavorite.addHistoryVideo(mContext,video);
                    holder.tvLike.setText(R.string.text_no_like);
                }else {
                    holder.tvLike.setText(R.string.text_like);
                    sharedpreferenceFavorite.removeHistoryVideo(mContext,video);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
