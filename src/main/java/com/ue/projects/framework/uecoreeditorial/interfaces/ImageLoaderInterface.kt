/*
 * Contract for the image loader the app supplies. A blocking getImage returns a bitmap or null and
 * may throw IOException. The loadImage overloads put a url into an ImageView, optionally with
 * placeholder and error resource ids and a result callback.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import java.io.IOException

/**
 * Image loading the app hands to the core module (UECoreManager).
 */
interface ImageLoaderInterface {

    @Throws(IOException::class)
    fun getImage(url: String): Bitmap?

    fun loadImage(context: Context, url: String?, imageView: ImageView)

    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholderId: Int)

    fun loadImage(context: Context, url: String?, imageView: ImageView, asyncLoadInterface: AsyncLoadInterface)

    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholderId: Int, asyncLoadInterface: AsyncLoadInterface)

    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholderId: Int, imageErrorId: Int, asyncLoadInterface: AsyncLoadInterface)
}
