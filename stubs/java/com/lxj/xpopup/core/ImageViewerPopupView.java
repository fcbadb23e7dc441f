// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Shows one image full screen; a tap closes it, a long press goes to the listener. */
public class ImageViewerPopupView extends BasePopupView {
    private final Object mUrl;
    private final int mBgColor;
    private final XPopupImageLoader mImageLoader;
    private final OnImageViewerLongPressListener mLongPressListener;

    public ImageViewerPopupView(@NonNull Context context, Object url, int bgColor,
                                XPopupImageLoader imageLoader, OnImageViewerLongPressListener longPressListener) {
        super(context);
        mUrl = url;
        mBgColor = bgColor;
        mImageLoader = imageLoader;
        mLongPressListener = longPressListener;
        fullScreen = true;
    }

    @Override
    protected void onCreate() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(mBgColor);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> dismiss());
        imageView.setOnLongClickListener(v -> {
            if (mLongPressListener != null) {
                // Always reports position 0 and shows one image; XPopup's viewer pages through a
                // list of images and reports the current page.
                mLongPressListener.onLongPressed(this, 0);
            }
            return true;
        });
        mImageLoader.loadImage(0, mUrl, imageView);
    }
}
