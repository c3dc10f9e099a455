/*
 * Callback that receives the Video of a tapped row from either adapter.
 */
package com.zenrarel.Xvideos.views.adapter.interfaces;

import com.zenrarel.Xvideos.model.Video;

public interface OnItemClick {
    void OnClickItem(Video video);
}
