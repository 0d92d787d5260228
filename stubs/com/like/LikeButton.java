// Stand-in for the LikeButton library's heart button: an ImageView showing the like drawable while
// liked; a tap flips the state and tells its listener.
package com.like;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This stub shows no animation, unlike the library's button, a FrameLayout that animates on a tap.
 */
public class LikeButton extends ImageView {
    /** The drawable it was inflated with, shown while not liked. */
    private final Drawable unlikeDrawable;
    private Drawable likeDrawable;
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        unlikeDrawable = getDrawable();
    }

    public void setLikeDrawable(Drawable likeDrawable) {
        this.likeDrawable = likeDrawable;
        showState();
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        showState();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        liked = !liked;
        showState();
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
        return super.performClick();
    }

    private void showState() {
        setImageDrawable(liked ? likeDrawable : unlikeDrawable);
    }
}
