package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * Result of loading an image into a view.
 */
interface AsyncLoadInterface {

    /**
     * Passed to the ImageLoaderInterface loadImage overloads that take a callback.
     */
    fun onSuccess()

    fun onError()
}
