// Stand-in for the LikeButton library's OnLikeListener (called afr here): a liked, b unliked.
package android.support.v7;

import com.like.LikeButton;

public interface afr {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
