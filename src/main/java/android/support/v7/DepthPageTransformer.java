package android.support.v7;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Depth effect: the page leaving to the left moves as usual, while the page coming from the right
 * stays in place, fading in and growing from three quarters of its size. Set with reverse drawing
 * order so the leaving page is drawn above the coming one.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        // position is the page's offset in page widths: 0 is centred, -1 just off to the left, 1
        // just off to the right.
        if (position < -1 || position > 1) {
            // Further away than one page: hidden.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // Resets every property, because a page that was on the right may still carry a faded,
            // shrunk state.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // Cancels the pager's own slide, so the page stays in place.
            page.setTranslationX(page.getWidth() * -position);
            // Scale runs from 1 at position 0 down to MIN_SCALE at 1; at 0.5 it gives 0.75 + 0.25
            // * 0.5 = 0.875.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
