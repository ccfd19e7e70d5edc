/*
 * Stand-in for Mobile Ads' AdView (play-services-ads): fetches no ad. A plain TextView that adds
 * nothing of its own until loadAd, which shows a banner placeholder: "Ad", centred, white on dark
 * grey.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private static final int BANNER_BACKGROUND = 0xFF424242;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(BANNER_BACKGROUND);
    }
}
