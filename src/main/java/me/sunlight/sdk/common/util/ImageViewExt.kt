/*
 * Kotlin extension that gives any ImageView a one-call Glide load of a URL.
 */
package me.sunlight.sdk.common.util

import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * Loads the image at url into this view with Glide.
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url).into(this)
}
