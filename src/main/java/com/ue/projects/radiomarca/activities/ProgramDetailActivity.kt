/*
 * Shows one program's detail screen. onCreate reads a Programa and a web URL from the launching
 * intent. It reuses a ProgramDetailFragment already restored under TAG_CONTENT_FRAGMENT, or
 * creates one from those values, and places it in the container. Player state changes arrive
 * through onPlayStateChanges, which forwards them to that fragment and toggles a listen-live view
 * that starts the default radio station when tapped.
 */
package com.ue.projects.radiomarca.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList
import com.ue.projects.radiomarca.datatypes.programacion.Programa
import com.ue.projects.radiomarca.fragments.ProgramDetailFragment
import com.ue.projects.radiomarca.interfaces.UEPlayerListener

class ProgramDetailActivity : BaseActivity(), UEPlayerListener {

    private var fragment: ProgramDetailFragment? = null
    private var urlWeb: String? = null
    private var viewListenLive: View? = null

    override fun getMainLayout(): Int {
        return R.layout.activity_programa_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        setSupportActionBar(mToolbar)
        when (supportActionBar){ null-> {} else ->supportActionBar!!.setDisplayHomeAsUpEnabled(true) }
        when (supportActionBar){ null-> {} else ->supportActionBar!!.setHomeButtonEnabled(true) }

        var program: Programa? = null
        when (intent) {
            null -> program= null
            else -> {
                val intent = intent
                program =
                    intent.getParcelableExtra(ARG_PROGRAM)
                urlWeb = intent.getStringExtra(ARG_URL_WEB)
            }
        }

        // After the activity is recreated, the fragment manager has already restored the fragment
        // under this tag. It is picked up here so loadProgram reuses it instead of building a new
        // one from the intent values.
        fragment =
            supportFragmentManager.findFragmentByTag(TAG_CONTENT_FRAGMENT) as ProgramDetailFragment?
        this.viewListenLive =
            findViewById<View>(R.id.programa_detail_escucha_directo)

        loadProgram(program)
    }

    override fun onResume() {
        super.onResume()

        player.setFragmentManager(supportFragmentManager, getString(R.string.programas))
    }

    private fun loadProgram(program: Programa?) {
        val contentFragment: Fragment

        // A new fragment is built only when none was restored, so on recreation the intent values
        // are not applied again.
        if (fragment == null) {
            fragment = ProgramDetailFragment.newInstance(program, urlWeb)
        }

        contentFragment = fragment as Fragment

        // commitAllowingStateLoss does not throw if the activity state was already saved, but this
        // replace may then be missing after a later restore.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, contentFragment, TAG_CONTENT_FRAGMENT)
            .commitAllowingStateLoss()
    }

    override fun refreshData() {

    }

    override fun onPlayStateChanges(playing: Boolean) {
        when {
            fragment != null -> fragment?.onPlayStateChanges(playing)
        }

        // The listen-live view is hidden first. It is shown again only while the player is playing
        // or paused on content that is not live, so it offers a way back to the live station.
        viewListenLive?.visibility = View.GONE

        val player = player
        if (player != null && player.isPlayingOrPaused && !player.isLive) {
            viewListenLive?.visibility = View.VISIBLE
            when (viewListenLive) {
                null -> {}
                else -> {
                    val activity = this
                    // Each qualifying state change sets a new listener. A tap looks up the default
                    // station from ChannelList at click time and plays its URL, with an empty name
                    // when no station is found.
                    viewListenLive?.setOnClickListener {
                        val channel =
                            ChannelList.instance?.getDefaultRadioStation(activity)
                        val url = channel?.url
                        val name = channel?.name ?: ""

                        activity.playElement(
                            url,
                            name,
                            "",
                            "programa",
                            ""
                        )
                    }
                }
            }
        }
    }

    /**
     * ARG_PROGRAM and ARG_URL_WEB are the intent extra keys that onCreate reads, so a caller must
     * put the Programa parcelable and the URL string under them.
     */
    companion object {
        @JvmField
        var ARG_PROGRAM = "arg_programa"
        @JvmField
        var ARG_URL_WEB = "arg_url_web"

        private const val TAG_CONTENT_FRAGMENT = "tag_content_fragment"
    }
}
