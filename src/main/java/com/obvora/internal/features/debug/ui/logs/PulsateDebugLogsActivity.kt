/*
 * Shows a debug screen with a toolbar, two tabs in a ViewPager2 and a menu offering search, share
 * and delete. Menu actions are forwarded to PulsateDebugLogsViewModel. That model comes from
 * ViewModelProvider, so it survives configuration changes. createIntent builds the launch intent,
 * with flags that let it start from a context that is not an activity.
 */
package com.obvora.internal.features.debug.ui.logs

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.R
import com.obvora.databinding.DebugLogsActivityBinding
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment

import io.reactivex.rxjava3.disposables.CompositeDisposable

class PulsateDebugLogsActivity : AppCompatActivity() {
  /**
   * Set in onCreate; the later !! accesses assume onCreate has already run.
   */
  private var mBinding: DebugLogsActivityBinding? = null
  private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
  private var mViewModel: PulsateDebugLogsViewModel? = null
  /**
   * Tab labels by position, read by the TabLayoutMediator; their count must match
   * SectionsPagerAdapter.getItemCount, which is 2.
   */
  private val mTabTitles = arrayOf(
    "ACTIVE", "EVENTS"
  )
  private val mCompositeDisposable = CompositeDisposable()

  override fun onCreate(savedInstanceStanceState: Bundle?) {
    super.onCreate(savedInstanceStanceState)

    mBinding = DebugLogsActivityBinding.inflate(layoutInflater)
    setContentView(mBinding!!.root)
    // Scoped to this activity, so the same instance is returned after recreation.
    mViewModel = ViewModelProvider(this).get(PulsateDebugLogsViewModel::class.java)

    setupToolbar()
  }

  /**
   * The adapter has to be set before TabLayoutMediator.attach, which needs the ViewPager2 to
   * already have one.
   */
  private fun setupToolbar() {
    mSectionsPagerAdapter = SectionsPagerAdapter(this)
    val viewPager = mBinding!!.viewPager
    viewPager.adapter = mSectionsPagerAdapter
    // Swiping is turned off, so pages change only when a tab is tapped.
    viewPager.isUserInputEnabled = false
    val tabs = mBinding!!.tabLayout
    TabLayoutMediator(
      tabs, viewPager
    ) { tab: TabLayout.Tab, position: Int ->
      tab.text = mTabTitles[position]
    }.attach()

    setSupportActionBar(mBinding!!.toolbar)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.logs_menu, menu)
    // Gives the SearchView the searchable configuration registered for this activity.
    val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
    val searchMenuItem: MenuItem = menu.findItem(R.id.action_search)
    val searchView = searchMenuItem.actionView as SearchView
    searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      // Only a submitted query reaches the view model. Returning false leaves the SearchView free
      // to run its default submit handling.
      override fun onQueryTextSubmit(query: String): Boolean {
        mViewModel!!.onSearchClick(query)
        return false
      }

      // Returning true marks typed text as handled, so nothing is filtered while typing.
      override fun onQueryTextChange(newText: String): Boolean {
        return true
      }
    })
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * Share and delete are consumed by returning true; any other item, such as home, goes to the
   * superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_share) {
      mViewModel!!.onShareClick()
      return true
    } else if (item.itemId == R.id.action_delete) {
      mViewModel!!.onDeleteClick()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    super.onPause()
    // Clears the composite's subscriptions each time the activity leaves the foreground.
    mCompositeDisposable.clear()
  }

  /**
   * A [FragmentStateAdapter] that returns a fragment corresponding to
   * one of the sections/tabs/pages.
   */
  class SectionsPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
      return 2
    }

    /**
     * Position 0 gets the map fragment; any other position gets the geofence log list.
     */
    override fun createFragment(position: Int): Fragment {
      return if (position == 0) {
        PulsateDebugMapFragment.newInstance()
      } else {
        PulsateDebugGeofenceLogListFragment.newInstance()
      }
    }
  }

  companion object {
    fun createIntent(context: Context): Intent {
      val intent = Intent(context, PulsateDebugLogsActivity::class.java)
      // NEW_TASK lets a non-activity Context start this screen. CLEAR_TOP removes activities above
      // an existing instance of it.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

      return intent
    }
  }
}
