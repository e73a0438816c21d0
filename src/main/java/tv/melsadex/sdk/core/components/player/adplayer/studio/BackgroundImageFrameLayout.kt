/*
 * Shows a bitmap as a vertically tiled background that stays fixed to a parent while this layout
 * scrolls. setImageBackground only stores the bitmap. Each measure pass scales it to the measured
 * width and installs it as the background. Every scroll in the view tree invalidates the view, so
 * onDraw redraws the drawable offset by this view's distance below the screen y that setParentTop
 * supplied.
 */
package tv.melsadex.sdk.core.components.player.adplayer.studio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger

internal class BackgroundImageFrameLayout constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val location = IntArray(2)
    private var backgroundBitmap: Bitmap? = null
    /**
     * Parent's screen y, set from outside; it stays zero until setParentTop is called.
     */
    private var parentTop = 0
    private var viewTop = 0
    private var viewBottom = 0

    init {
        tag = "MelsadexBackgroundImageFrameLayout"
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    fun setImageBackground(bitmap: Bitmap?) {
        this.backgroundBitmap = bitmap
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        resizeBackground(MeasureSpec.getSize(widthMeasureSpec))
    }

    private fun resizeBackground(width: Int) {
        if (width <= 0) {
            return
        }

        backgroundBitmap?.let { bitmap ->
            val height = (bitmap.height.toFloat() / bitmap.width.toFloat() * width.toFloat()).toInt()
            try {
                val resizedImage = Bitmap.createScaledBitmap(
                    bitmap,
                    width,
                    height,
                    false
                )
                val mDrawable: Drawable = BitmapDrawable(resources, resizedImage).apply {
                    // Repeating on Y keeps the view filled when the scroll offset runs past the
                    // scaled height.
                    setTileModeY(Shader.TileMode.REPEAT)
                }
                background = mDrawable
            } catch (e: Exception) {
                MelsadexLog.e("BackgroundImageFrameLayout", "Error during the image resizing")
                SumoLogger.instance?.error(
                    "BackgroundImageFrameLayout.resizeBackground",
                    "Error during the image resizing",
                    e
                )
            }
        }
    }

    /**
     * Scrolling can move this view on screen without redrawing it, so invalidate forces onDraw to
     * pick up the new offset.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { invalidate() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver?.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (backgroundBitmap == null || canvas == null) return

        // Painting background image in the canvas to not redraw the image on scroll
        getLocationOnScreen(location)
        // For example, a parent at screen y 100 and this view at 350 give a viewTop of 250.
        val viewTopRelativeToParent = location[1] - parentTop
        viewTop = viewTopRelativeToParent
        viewBottom = viewTop + height

        canvas.apply {
            save()
            // Vertically scroll the canvas in relation to the parent
            translate(0.0f,  -viewTop.toFloat())
            // The canvas is shifted up by viewTop, so bounds from viewTop to viewBottom map back
            // onto the view itself. The tiled shader stays anchored at the shifted origin, so the
            // view shows image rows from 250 on in the example.
            background?.setBounds(0, viewTop, width, viewBottom)
            background?.draw(canvas)
            restore()
        }
    }

    fun setParentTop(yLocationOnScreen: Int) {
        this.parentTop = yLocationOnScreen
    }

    fun releaseBackground() {
        // Recycles the bitmap held by the background drawable, which stays set, so the view must
        // no longer be drawn after this call.
        if (background != null && (background as BitmapDrawable).bitmap != null) {
            (background as BitmapDrawable).bitmap.recycle()
            backgroundBitmap = null
        }
    }

    companion object
}
