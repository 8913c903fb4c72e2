/*
 * Shows the picture at url in this view through the app's image loader, with a placeholder.
 */
package com.fenbevik.flagship.corefeature.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.fenbevik.flagship.corefeature.graphics.ImageLoader

fun ImageView.load(imageLoader: ImageLoader, url: String?, @DrawableRes placeholder: Int) =
    imageLoader.load(this, url, placeholder)
