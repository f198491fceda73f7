// Stand-in for the StartApp SDK's banner (not served here): a view that shows a placeholder.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.Placeholder;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
        addView(Placeholder.view(context, "StartApp Ad", Placeholder.STARTAPP),
                new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
