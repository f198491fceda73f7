// Stand-in for the AdMob SDK's banner view (not served here). A load answers later: with an ad
// unit id set, a placeholder of the ad size shows and the listener hears onAdLoaded; with an
// empty one, onAdFailedToLoad says why.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.Placeholder;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The screens set the listener after loadAd, so it is read only when the answer comes.
        Placeholder.load(adUnitId, () -> {
            float density = getResources().getDisplayMetrics().density;
            int width = adSize.width < 0 ? LayoutParams.MATCH_PARENT : (int) (adSize.width * density);
            removeAllViews();
            addView(Placeholder.view(getContext(), "AdMob Ad", Placeholder.ADMOB),
                    new LayoutParams(width, (int) (adSize.height * density)));
            adListener.onAdLoaded();
        }, error -> adListener.onAdFailedToLoad(error));
    }
}
