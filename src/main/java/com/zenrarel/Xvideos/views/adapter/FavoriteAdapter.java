/*
 * Shows a list of Video items as rows inflated from item_favorite_videos, each with a name, a 70
 * by 70 thumbnail and a like toggle. The toggle's label is chosen in onBindViewHolder by matching
 * the row's video id against the list read from SharedpreferenceFavorite.getHistoryVideo, which is
 * kept in checkListVideo across binds. Tapping the card hands the row's video to the OnItemClick
 * callback. Tapping the like area adds the video through addHistoryVideo or removes it through
 * removeHistoryVideo, and flips the label to match.
 */
package com.zenrarel.Xvideos.views.adapter;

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
import com.zenrarel.Xvideos.R;
import com.zenrarel.Xvideos.cache.SharedpreferenceFavorite;
import com.zenrarel.Xvideos.model.Video;
import com.zenrarel.Xvideos.views.adapter.interfaces.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {

    private List<Video> videoList;
    private Context mContext;
    private SharedpreferenceFavorite sharedpreferenceFavorite;
    /**
     * Holds the last list read from getHistoryVideo; it starts empty and is only replaced when
     * that call returns non-null.
     */
    private List<Video> checkListVideo;
    private OnItemClick onItemClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameVideo, tvLike;
        public ImageView imgVideo;
        public CardView cardView;
        public RelativeLayout btnLike;

        public MyViewHolder(View view) {
            super(view);
            nameVideo = view.findViewById(R.id.textVideo);
            imgVideo = view.findViewById(R.id.img_video);
            cardView = view.findViewById(R.id.card_view);
            tvLike = view.findViewById(R.id.tvLike);
            btnLike = view.findViewById(R.id.btn_like);
        }
    }


    public FavoriteAdapter(List<Video> videoList, Context mContext, OnItemClick onItemClick) {
        this.videoList = videoList;
        this.mContext = mContext;
        this.onItemClick = onItemClick;
        sharedpreferenceFavorite = new SharedpreferenceFavorite();
        checkListVideo = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favorite_videos, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Declared final so both click listeners below capture this row's video rather than the
        // position.
        final Video video = videoList.get(position);
        holder.nameVideo.setText(video.getNameVideo());
        Picasso.with(mContext)
                .load(video.getUrlImageVideo())
                .resize(70, 70)
                .centerCrop()
                .into(holder.imgVideo);
        // Reset to the like label first because holders are reused, so a row that showed
        // text_no_like for an earlier video would otherwise keep it.
        holder.tvLike.setText(R.string.text_like);

        // On a null result checkListVideo keeps its previous contents, so a row may be compared
        // against the list loaded during an earlier bind.
        if (sharedpreferenceFavorite.getHistoryVideo(mContext) != null) {
            checkListVideo = sharedpreferenceFavorite.getHistoryVideo(mContext);
        }

        if (checkListVideo.size() > 0) {
            for (int i = 0; i < checkListVideo.size(); i++) {
                // Videos match by getVideoId equality only; the first match switches the label to
                // text_no_like and stops the scan, so duplicates in the stored list have no
                // further effect.
                if (checkListVideo.get(i).getVideoId().equals(video.getVideoId())) {
                    holder.tvLike.setText(R.string.text_no_like);
                    break;
                }
            }
        }
        if (sharedpreferenceFavorite.getHistoryVideo(mContext) != null) {
            checkListVideo = sharedpreferenceFavorite.getHistoryVideo(mContext);
        }

        if (checkListVideo.size() > 0) {
            for (int i = 0; i < checkListVideo.size(); i++) {
                if (checkListVideo.get(i).getVideoId().equals(video.getVideoId())) {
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
        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by comparing the shown label with the literal "LIKE"; any
                // other text, including a label from a translated string resource, takes the
                // remove path.
                if (holder.tvLike.getText().equals("LIKE")) {
                    sharedpreferenceFavorite.addHistoryVideo(mContext, video);
                    holder.tvLike.setText(R.string.text_no_like);
                } else {
                    holder.tvLike.setText(R.string.text_like);
                    sharedpreferenceFavorite.removeHistoryVideo(mContext, video);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
