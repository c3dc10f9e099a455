/*
 * Callback through which the adapters report the Video of a tapped card.
 */
package com.zenrarel.HotvideosOffline.views.adapter.interfaces;

import com.zenrarel.HotvideosOffline.model.Video;

public interface OnItemClick {
    public void OnClickItem(Video video);
}
