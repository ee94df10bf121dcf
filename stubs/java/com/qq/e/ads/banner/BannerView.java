/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members that this app
 * calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import stubs.ads.Placeholder;

/**
 * loadAD fills the view with a solid-colour banner (empty ids fail through onNoAD); onADExposure
 * fires when it is attached to a window, onADClicked on a click, and its close button, if shown,
 * removes it and calls onADClosed. Whatever its layout params, it measures as a banner: the full
 * width it is offered and width × 100 / 640 high.
 */
public class BannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private boolean showClose = false;
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width * 100 / 640, MeasureSpec.EXACTLY));
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            AdError error = AdError.checkIds(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            TextView banner = Placeholder.view(getContext(), Placeholder.BANNER, "AD", () -> listener.onADExposure());
            banner.setOnClickListener(v -> listener.onADClicked());
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (showClose) {
                TextView close = Placeholder.view(getContext(), Color.DKGRAY, "关闭", null);
                close.setOnClickListener(v -> {
                    removeAllViews();
                    listener.onADClosed();
                });
                addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            listener.onADReceiv();
        });
    }
}
