package com.ue.projects.radiomarca.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.ue.projects.radiomarca.interfaces.ImageListener

/**
 * Loads the app's images with Picasso, after the domain replacements of the master
 * (Utils.getUrlWithReplacements); the core's ImageLoaderInterface and the app's holders go through
 * it. An empty url fails at once.
 */
class UEImageLoader {

    companion object {

        fun getImage(context: Context, url: String): Bitmap? {
            // Blocks until the bitmap arrives, as Picasso's get() does, so it must not be called
            // on the main thread.
            return Picasso.get().load(Utils.getUrlWithReplacements(url)).get()
        }

        fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
            loadImage(context, url, imageView, null)
        }

        fun loadImage(context: Context?, url: String?, imageView: ImageView?, placeholderId: Int) {
            loadImage(context, url, imageView, placeholderId, null)
        }

        fun loadImage(context: Context?, url: String?, imageView: ImageView?, listener: ImageListener?) {
            into(request(url), imageView, listener)
        }

        fun loadImage(context: Context?, url: String?, imageView: ImageView?, placeholderId: Int, listener: ImageListener?) {
            // A placeholder is set only for real resource ids; see isResource.
            into(request(url)?.also { if (isResource(placeholderId)) it.placeholder(placeholderId) }, imageView, listener)
        }

        fun loadImage(context: Context?, url: String?, imageView: ImageView?, placeholderId: Int, imageErrorId: Int, listener: ImageListener?) {
            into(request(url)?.also {
                // E.g. an image size of 300 (0x12C) has a zero top byte and is skipped, while an
                // app resource id such as 0x7F080012 is used.
                if (isResource(placeholderId)) it.placeholder(placeholderId)
                if (isResource(imageErrorId)) it.error(imageErrorId)
            }, imageView, listener)
        }

        /**
         * Values with no package byte are no resource id (the core's news and album cells pass
         * their image sizes where the placeholder goes): they set no placeholder or error image.
         */
        private fun isResource(id: Int) = id ushr 24 != 0

        fun loadImage(context: Context?, url: String?, imageView: ImageView?, placeholder: Drawable?, listener: ImageListener?) {
            // With no placeholder a plain request is made. An empty url gives no request either
            // way, and the listener gets onError.
            into(placeholder?.let { request(url)?.placeholder(it) } ?: request(url), imageView, listener)
        }

        /**
         * Loads the image at the given size (0 keeps the proportion) into a Picasso target.
         */
        fun loadImage(url: String?, width: Int, height: Int, target: Target) {
            val request = request(url)
            if (request == null) {
                // Fails at once on the caller's thread, without any error image.
                target.onBitmapFailed(IllegalArgumentException("empty url"), null)
            } else {
                // Picasso takes targets on the main thread only; pushes come on the messaging service's thread
                Handler(Looper.getMainLooper()).post { request.resize(width, height).into(target) }
            }
        }

        private fun request(url: String?): RequestCreator? {
            // Null for a null or empty url, which callers treat as a failure rather than passing
            // it to Picasso.
            return if (TextUtils.isEmpty(url)) null else Picasso.get().load(Utils.getUrlWithReplacements(url))
        }

        private fun into(request: RequestCreator?, imageView: ImageView?, listener: ImageListener?) {
            // A missing url or view reports onError at once, without starting a load.
            if (request == null || imageView == null) {
                listener?.onError()
                return
            }
            // Picasso's exception is not passed on: the listener only learns that the load failed.
            request.into(imageView, object : Callback {
                override fun onSuccess() {
                    listener?.onSuccess()
                }

                override fun onError(e: Exception) {
                    listener?.onError()
                }
            })
        }
    }
}
