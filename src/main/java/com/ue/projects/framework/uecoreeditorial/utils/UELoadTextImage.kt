/*
 * Downloads an image for a TextView's inline drawable in the background. Once the image is
 * decoded, it becomes level 1 of a LevelListDrawable and is sized to the view. doInBackground
 * receives the URL string and the drawable, and keeps the drawable in mDrawable for onPostExecute.
 */
package com.ue.projects.framework.uecoreeditorial.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LevelListDrawable
import android.widget.TextView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL

class UELoadTextImage (private val textView: TextView) : CoroutinesTask<Any, Void, Bitmap?>(UELoadTextImage::class.java.simpleName) {

    /**
     * Assigned only in doInBackground; until then the calls on it in onPostExecute have no effect.
     */
    private var mDrawable: LevelListDrawable? = null

    override fun onPostExecute(result: Bitmap?) {
        result?.let {bitmap->

            val mBitmapDrawable = BitmapDrawable(bitmap)
            mDrawable?.addLevel(1, 1, mBitmapDrawable)

            // Scales to the view's width and keeps the aspect ratio, so a 300x200 bitmap in a view
            // 600 wide gets bounds of 600x400. When the width is zero, the bitmap's own size is
            // used.
            if (this.textView.width > 0) {
                val width = this.textView.width
                mDrawable?.setBounds(0, 0, width, width * bitmap.height / bitmap.width)
            } else {
                mDrawable?.setBounds(0, 0, bitmap.width, bitmap.height)
            }

            mDrawable?.level = 1
            // Reassigning the same text makes the TextView lay out again and pick up the new
            // bounds and level.
            this.textView.text = this.textView.text
        }
    }

    override fun doInBackground(vararg sources: Any): Bitmap? {

        // sources must hold the URL string first and the LevelListDrawable second; any other types
        // throw ClassCastException here.
        val source = sources[0] as String
        mDrawable = sources[1] as LevelListDrawable

        try {
            val input = FirebasePerfUrlConnection.openStream(URL(source)) as InputStream
            // A failed open or read returns null, and onPostExecute then leaves the drawable
            // unchanged.
            return BitmapFactory.decodeStream(input)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }
}
