/*
 * Lets an owner hand out the UEVideoView it manages, which may be null.
 */
package com.ue.projects.framework.videos.interfaces

import com.ue.projects.framework.videos.views.UEVideoView

interface UEVideoViewInterface {
    fun getUEVideoView(): UEVideoView?
}
