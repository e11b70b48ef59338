// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves: a plain
// empty view that the layout can inflate. No ad service is reached, so loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This extends View, unlike the SDK's AdView, which is a ViewGroup.
 */
public class AdView extends View {
    /**
     * The SDK reads the ad size and ad unit from these attributes; here they only reach View.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
