/*
 * Shows a remote image cropped to a circle, loaded by Glide when setup is called.
 */
package me.sunlight.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Round portrait image.
 */
public class PortraitView extends AppCompatImageView {

    public PortraitView(Context context) {
        super(context);
    }

    public PortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, String url) {
        // Glide ties the request to the given context's lifecycle. circleCropTransform
        // centre-crops the image to a circle before it is shown.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(this);
    }
}
