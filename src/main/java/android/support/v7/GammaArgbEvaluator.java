/*
 * Blends two packed ARGB colours for property animations. Each colour channel is raised to 2.2 to
 * reach an approximately linear scale, blended there, then raised to 1/2.2 to return. Alpha is
 * blended directly.
 */
package android.support.v7;

import android.animation.TypeEvaluator;

public class GammaArgbEvaluator implements TypeEvaluator {

    /**
     * The evaluator has no instance fields, so one shared instance can serve any number of
     * animations.
     */
    private static final GammaArgbEvaluator instance = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() {
        return instance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers; any other type fails this cast.
        int start = (int) startValue;
        float startA = ((start >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((start >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((start >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((start      ) & 0xff) / 255.0f, 2.2);
        int end = (int) endValue;
        float endA = ((end >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((end >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((end >> 8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((end) & 0xff) / 255.0f, 2.2);
        // interpolate in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);
        double pow = 1 / 2.2;
        a = a * 255f;
        r = (float) Math.pow(r, pow) * 255;
        g = (float) Math.pow(g, pow) * 255;
        b = (float) Math.pow(b, pow) * 255;
        // Example: fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives linear 0.5 per channel.
        // 0.5^(1/2.2) is about 0.73, times 255 rounds to 186 (0xBA), so the result is 0xFFBABABA
        // rather than a plain midpoint of 0x80.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
