/* Stand-in for the video ad SDK's in-read ad view (outside code, not served): an empty frame, no ad is rendered. */
package tv.melsadex.sdk.renderer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class InReadAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
