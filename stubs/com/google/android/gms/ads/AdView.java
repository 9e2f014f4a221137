// Stand-in (ads SDK): a loaded ad is a plain box of its size saying "Ad"; loads as StandIn says.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener adListener = new AdListener();

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xF5, 0x9D));
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and no ad unit ID is needed, while the real AdView throws unless the
     * size and unit ID are set first.
     */
    public void loadAd(AdRequest adRequest) {
        StandIn.load(getContext(), adListener, () -> { });
    }
}
