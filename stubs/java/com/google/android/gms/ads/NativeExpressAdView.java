// Stand-in for the AdMob SDK's NativeExpressAdView (ad service, not rebuilt): like the AdView
// stand-in, an empty view that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
