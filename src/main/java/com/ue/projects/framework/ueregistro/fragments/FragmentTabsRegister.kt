/*
 * Shows a two-page pager with a login tab and a registration tab, linked to a TabLayout by
 * TabLayoutMediator. onCreateView inflates the layout, and onViewCreated builds the adapter, reads
 * the host activity's intent extras and picks the starting page. If the RETURN_APP extra is true,
 * the host activity is finished at once; otherwise the login-opened event is sent. On every
 * resume, a one-shot "force login tab" flag kept by UtilUERegistro sends the pager back to the
 * login page.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ue.projects.framework.library.R
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro

class FragmentTabsRegister : UeRegisterBaseFragment() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var mAdapter: LoginRegisterPagerAdapter? = null
    /**
     * Set from the GO_CREAR_CUENTA extra and read only inside onViewCreated. It is reset to false
     * once the starting page has been applied.
     */
    private var showRegister = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tabs_login_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.register__tabs)
        viewPager = view.findViewById(R.id.register__viewpager)
        val activity: FragmentActivity? = activity
        // The adapter is built from the host activity, so the fragment must be attached when this
        // runs; otherwise the cast throws.
        mAdapter = LoginRegisterPagerAdapter(activity as FragmentActivity)
        viewPager?.adapter = mAdapter
        // A missing extra reads as false, so with no extras the pager starts on the login page.
        if (activity?.intent?.extras != null) {
            showRegister = activity.intent.extras!!.getBoolean("GO_CREAR_CUENTA")
        }
        // The RETURN_APP extra is cleared on the intent before finishing, so a later read of the
        // same intent sees false. The login-opened event is only sent when the activity is not
        // being finished.
        val isReturnApp = if (activity?.intent?.extras != null) activity.intent.extras!!.getBoolean("RETURN_APP") else false
        if (isReturnApp) {
            activity?.intent?.putExtra("RETURN_APP", false)
            activity?.finish()
        } else {
            UERegistroManager.getInstance().registroEventInterface?.onEventLoginOpened()
        }
        // The mediator and the starting page are applied only when both views were found in the
        // inflated layout.
        if (tabLayout != null && viewPager != null) {
            // Position 0 is labelled as login and every other position as register, which matches
            // the adapter's two pages.
            TabLayoutMediator(tabLayout!!, viewPager!!,
                    TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab?.text = getString(if (position == PAGE_LOGIN) R.string.login else R.string.register_in) }).attach()
            if (showRegister) {
                viewPager?.currentItem = PAGE_REGISTER
            } else {
                viewPager?.currentItem = PAGE_LOGIN
            }
            showRegister = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the page switch, so the next resume does not force the login
        // tab again.
        val forceTabLogin: Boolean = UtilUERegistro.isForceTabLogin(context)
        if (forceTabLogin) {
            UtilUERegistro.saveForceTabLogin(context, false)
            viewPager?.currentItem = PAGE_LOGIN
        }
    }

    /**
     * There are always exactly two pages. FragmentStateAdapter asks for each page through
     * createFragment when that page is first needed.
     */
    private inner class LoginRegisterPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == PAGE_LOGIN) FragmentTabLogin.getInstance() else FragmentTabRegister.getInstance()
        }
    }

    companion object {
        /**
         * These values are adapter positions, so they must stay in step with createFragment and
         * with the tab-title choice.
         */
        const val PAGE_LOGIN = 0
        const val PAGE_REGISTER = 1
        const val TAG: String = "FragmentTabsRegister"
        fun newInstance(): FragmentTabsRegister {
            return FragmentTabsRegister()
        }
    }
}
