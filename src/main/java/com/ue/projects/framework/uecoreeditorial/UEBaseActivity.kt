package com.ue.projects.framework.uecoreeditorial

import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Base activity of the apps built on the core module: it holds the toolbar the subclass sets up
 * and tells its fragments whether there is a network connection.
 */
abstract class UEBaseActivity : AppCompatActivity() {

    /**
     * Exposed as a plain field to Java subclasses. It is null until the subclass sets its toolbar.
     */
    @JvmField
    protected var mToolbar: Toolbar? = null

    /**
     * True when there is a connected active network.
     */
    @Suppress("DEPRECATION")
    fun isActiveConnection(): Boolean {
        // With no default network, activeNetworkInfo is null and the result is false.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
