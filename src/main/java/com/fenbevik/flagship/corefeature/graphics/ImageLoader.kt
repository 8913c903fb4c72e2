/*
 * Loads pictures from the web into image views, shared by the app's lists: the placeholder shows
 * until the picture arrives, and stays when there is no address or the download fails. A view
 * given another address meanwhile (a recycled row) keeps the later one.
 */
package com.fenbevik.flagship.corefeature.graphics

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.fenbevik.flagship.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

class ImageLoader(private val client: OkHttpClient = OkHttpClient()) {

    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int) {
        view.setImageResource(placeholder)
        view.setTag(R.id.image_loader_url, url)
        url ?: return
        Single.fromCallable {
            client.newCall(Request.Builder().url(url).build()).execute().use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (view.getTag(R.id.image_loader_url) == url) view.setImageBitmap(it) }, {})
    }
}
