/*
 * Loads an image from a URL into an ImageView and reports the outcome through an OnImageLoaded
 * listener.
 */
package com.ue.projects.framework.ueregistro.conectividad.interfaces

import android.widget.ImageView

import com.ue.projects.framework.ueregistro.listener.OnImageLoaded

/**
 * loader de imagenes
 */
interface ImageLoaderInterface {
    fun loadImage(
        url: String,
        imageView: ImageView,
        listener: OnImageLoaded
    )
}
