// Stand-in for the ad SDK, which is not served here: no ad ever loads and no listener is called.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that never loads, so it is never shown. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public void loadAd() {
    }

    /**
     * The listener is dropped; the SDK's AdView keeps it.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    public void destroy() {
    }
}
