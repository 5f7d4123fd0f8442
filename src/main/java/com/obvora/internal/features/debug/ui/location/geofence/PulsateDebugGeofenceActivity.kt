/*
 * Hosts a two-tab pager with the map first and the event log second. It forwards toolbar search,
 * share, delete and the floating button to the activity-scoped view model, which turns each into
 * an event on its own subject. While resumed, it listens to the view model's map-visibility stream
 * and swaps the toolbar and the floating button: when the map reports visible, the toolbar hides
 * and the button shows, and the reverse happens otherwise. The binding is created in onCreate
 * before setupToolbar and setupFab, which dereference it with !!, and it is dropped in onDestroy.
 */
package com.obvora.internal.features.debug.ui.location.geofence

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.R
import com.obvora.databinding.DebugGeofenceActivityBinding
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

internal class PulsateDebugGeofenceActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, PulsateDebugGeofenceActivity::class.java)
            // Assigning flags replaces any existing ones, and addFlags then ORs in CLEAR_TOP, so
            // both are kept. NEW_TASK allows starting from a non-activity context, and CLEAR_TOP
            // reuses an instance already in the task by finishing the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }

    private val mViewModel: PulsateDebugGeofenceViewModel by viewModels()

    private var mBinding: DebugGeofenceActivityBinding? = null
    private val mSectionsPagerAdapter = SectionsPagerAdapter(this)

    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Indexed by pager position, so the order must match createFragment: 0 is the map and 1 is the
     * event log.
     */
    private val mTabTitles = arrayOf("ACTIVE", "EVENTS")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DebugGeofenceActivityBinding.inflate(layoutInflater)
        mBinding?.let { setContentView(it.root) }
        setupToolbar()
        setupFab()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.logs_menu, menu)
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Only submitted queries reach the view model, and returning false leaves the
                // SearchView free to apply its default submit action.
                mViewModel.onSearchClick(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Returning true marks each keystroke as handled, so typing alone triggers
                // nothing.
                return true
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            mViewModel.onShareClick()
            return true
        }

        if (item.itemId == R.id.action_delete) {
            mViewModel.onDeleteClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // The subscription lives only from onResume to onPause, and the subject does not replay,
        // so a visibility change emitted while paused is never seen here.
        super.onResume()
        // While the map is shown the search bar is hidden and the fab is shown, and the other way round
        mCompositeDisposable.add(mViewModel.mapVisibilitySubject.subscribe(Consumer { visible ->
            if (visible) {
                setSearchBarVisibility(false)
                setFabVisibility(true)
            } else {
                setSearchBarVisibility(true)
                setFabVisibility(false)
            }
        }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once this is null, any later call to the helpers below would fail on their !! access.
        mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the current subscriptions but keeps the container usable, so the next
        // onResume can add to it again.
        mCompositeDisposable.clear()
    }

    private fun setupToolbar() {
        mBinding!!.viewPager.adapter = mSectionsPagerAdapter
        // Swiping is disabled, so pages change only when a tab is tapped.
        mBinding!!.viewPager.isUserInputEnabled = false
        val tabLayout = mBinding!!.tabLayout
        val viewPager = mBinding!!.viewPager
        // The mediator labels each tab from mTabTitles by position and keeps the tabs and pager in
        // step after attach().
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = mTabTitles[position] }.attach()
        setSupportActionBar(mBinding!!.toolbar)
    }

    private fun setupFab() {
        mBinding!!.allFab.setOnClickListener { mViewModel.onFabClick() }
    }

    private fun setFabVisibility(visible: Boolean) {
        if (visible) {
            mBinding!!.allFab.show()
        } else {
            mBinding!!.allFab.hide()
        }
    }

    private fun setSearchBarVisibility(visible: Boolean) {
        if (visible) {
            mBinding!!.toolbar.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden toolbar takes no layout space.
            mBinding!!.toolbar.visibility = View.GONE
        }
    }

    class SectionsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        /**
         * Must equal the length of mTabTitles, or the title lookup would go out of range.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Any position other than 0 yields the log list.
            return if (position == 0) PulsateDebugMapFragment.newInstance() else PulsateDebugGeofenceLogListFragment.newInstance()
        }
    }
}
