/*
 * Turns raw touches into clicks: a press reports a click on release unless the finger moved more
 * than 20 pixels on either axis after going down.
 */
package tv.melsadex.sdk.renderer

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

internal class ClickTouchListener(
    private val clickListener: ClickListener
) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var pressed = false
    /**
     * Returns true for every event so the view keeps getting the whole gesture. For example, a
     * down at (100,100) and a move to (115,125) exceed 20 on y, which cancels the click.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                pressed = true
            }
            MotionEvent.ACTION_UP -> {
                if (pressed) {
                    clickListener.onClick(view)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (pressed &&
                    (
                        abs(downX - event.x) > 20f ||
                            abs(downY - event.y) > 20f
                        )
                ) {
                    pressed = false
                }
            }
            else -> {
                // Not handled
            }
        }
        return true
    }

    internal fun interface ClickListener {
        fun onClick(view: View?)
    }

    companion object
}
