/*
 * Builds screen-sized gradient drawables whose colours shift by one step each time one is made.
 * The constructor resolves a fixed ring of colour resources into colors, and each
 * getRandomGradientDrawable call rotates that ring one place before using it, with one fixed
 * orientation, at the size given to the constructor. Since the rotation is done in place on the
 * single array, each gradient depends on how many were made before it on the same instance.
 */
package com.example.sl_lap2.helper;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

import com.example.sl_lap2.gradientdemoapp.R;

import java.util.Random;

public class GradientGenerator {

    private Random mRandom = new Random();
    private Context mContext;
    private Point mGradientSize;
    /**
     * 68 colours: color1 up to color35, then back down to color2, so each step around the ring,
     * including the wrap from the last entry to the first, moves to a neighbouring resource in
     * that numbering.
     */
    int [] colors;

    public GradientGenerator(Context context, Point gradientSize) {
        mContext = context;
        mGradientSize = gradientSize;
        colors = new int[]{
                ContextCompat.getColor(mContext, R.color.color1),
                ContextCompat.getColor(mContext, R.color.color2),
                ContextCompat.getColor(mContext, R.color.color3),
                ContextCompat.getColor(mContext, R.color.color4),
                ContextCompat.getColor(mContext, R.color.color5),
                ContextCompat.getColor(mContext, R.color.color6),
                ContextCompat.getColor(mContext, R.color.color7),
                ContextCompat.getColor(mContext, R.color.color8),
                ContextCompat.getColor(mContext, R.color.color9),
                ContextCompat.getColor(mContext, R.color.color10),
                ContextCompat.getColor(mContext, R.color.color11),
                ContextCompat.getColor(mContext, R.color.color12),
                ContextCompat.getColor(mContext, R.color.color13),
                ContextCompat.getColor(mContext, R.color.color14),
                ContextCompat.getColor(mContext, R.color.color15),
                ContextCompat.getColor(mContext, R.color.color16),
                ContextCompat.getColor(mContext, R.color.color17),
                ContextCompat.getColor(mContext, R.color.color18),
                ContextCompat.getColor(mContext, R.color.color19),
                ContextCompat.getColor(mContext, R.color.color20),
                ContextCompat.getColor(mContext, R.color.color21),
                ContextCompat.getColor(mContext, R.color.color22),
                ContextCompat.getColor(mContext, R.color.color23),
                ContextCompat.getColor(mContext, R.color.color24),
                ContextCompat.getColor(mContext, R.color.color25),
                ContextCompat.getColor(mContext, R.color.color26),
                ContextCompat.getColor(mContext, R.color.color27),
                ContextCompat.getColor(mContext, R.color.color28),
                ContextCompat.getColor(mContext, R.color.color29),
                ContextCompat.getColor(mContext, R.color.color30),
                ContextCompat.getColor(mContext, R.color.color31),
                ContextCompat.getColor(mContext, R.color.color32),
                ContextCompat.getColor(mContext, R.color.color33),
                ContextCompat.getColor(mContext, R.color.color34),
                ContextCompat.getColor(mContext, R.color.color35),
                ContextCompat.getColor(mContext, R.color.color34),
                ContextCompat.getColor(mContext, R.color.color33),
                ContextCompat.getColor(mContext, R.color.color32),
                ContextCompat.getColor(mContext, R.color.color31),
                ContextCompat.getColor(mContext, R.color.color30),
                ContextCompat.getColor(mContext, R.color.color29),
                ContextCompat.getColor(mContext, R.color.color28),
                ContextCompat.getColor(mContext, R.color.color27),
                ContextCompat.getColor(mContext, R.color.color26),
                ContextCompat.getColor(mContext, R.color.color25),
                ContextCompat.getColor(mContext, R.color.color24),
                ContextCompat.getColor(mContext, R.color.color23),
                ContextCompat.getColor(mContext, R.color.color22),
                ContextCompat.getColor(mContext, R.color.color21),
                ContextCompat.getColor(mContext, R.color.color20),
                ContextCompat.getColor(mContext, R.color.color19),
                ContextCompat.getColor(mContext, R.color.color18),
                ContextCompat.getColor(mContext, R.color.color17),
                ContextCompat.getColor(mContext, R.color.color16),
                ContextCompat.getColor(mContext, R.color.color15),
                ContextCompat.getColor(mContext, R.color.color14),
                ContextCompat.getColor(mContext, R.color.color13),
                ContextCompat.getColor(mContext, R.color.color12),
                ContextCompat.getColor(mContext, R.color.color11),
                ContextCompat.getColor(mContext, R.color.color10),
                ContextCompat.getColor(mContext, R.color.color9),
                ContextCompat.getColor(mContext, R.color.color8),
                ContextCompat.getColor(mContext, R.color.color7),
                ContextCompat.getColor(mContext, R.color.color6),
                ContextCompat.getColor(mContext, R.color.color5),
                ContextCompat.getColor(mContext, R.color.color4),
                ContextCompat.getColor(mContext, R.color.color3),
                ContextCompat.getColor(mContext, R.color.color2)
        };
    }

    /**
     * Each call advances the shared colour ring before building, so two calls in a row give
     * gradients one step apart.
     */
    public GradientDrawable getRandomGradientDrawable() {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(getRandomOrientation());
        gradientDrawable.setColors(getRotatedColorArray());
        // Uses the size passed at construction, which SubMenuFragment takes from the full display
        // size.
        gradientDrawable.setSize(mGradientSize.x, mGradientSize.y);
        return gradientDrawable;
    }

    protected int[] getRotatedColorArray() {

        // rotate the colors one step to the right
        int last = colors[colors.length - 1];
        // System.arraycopy copies overlapping ranges of the same array as if through a temporary
        // copy, so shifting in place does not smear one value down the array.
        System.arraycopy(colors, 0, colors, 1, colors.length - 1);
        colors[0] = last;

        // Returns the field itself, not a new array.
        return colors;
    }

    protected GradientDrawable.Orientation getRandomOrientation() {
        // Only one orientation is listed, so nextInt(1) always yields 0 and every gradient runs
        // from bottom right to top left.
        GradientDrawable.Orientation[] orientations = {
                GradientDrawable.Orientation.BR_TL,
        };

        return orientations[mRandom.nextInt(orientations.length)];
    }
}
