/*
 * Shows a two-tab debug screen, with a beacon map at position 0 and an event log list at position
 * 1, under a toolbar that holds search, share and delete menu items. Menu actions are passed on as
 * calls to the ViewModel, which republishes them as streams. In the other direction, the
 * ViewModel's events-visibility stream shows or hides the toolbar, and the activity listens to it
 * only between onResume and onPause. onCreate must set mBinding and mViewModel before setupViews
 * or any menu callback reads them.
 */
package com.obvora.internal.features.debug.ui.location.beacon

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.R
import com.obvora.databinding.DebugBeaconActivityBinding
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment
import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PulsateDebugBeaconActivity : AppCompatActivity() {

  private lateinit var mBinding: DebugBeaconActivityBinding
  private lateinit var mViewModel: PulsateDebugBeaconViewModel
  private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

  /**
   * Indexed by tab position, so it needs at least as many entries as
   * SectionsPagerAdapter.getItemCount returns.
   */
  private val mTabTitles = arrayOf("BEACONS", "EVENTS")
  private val mCompositeDisposable = CompositeDisposable()

  private fun setSearchBarVisibility(visibility: Boolean) {
    if (visibility) {
      mBinding.toolbar.visibility = View.VISIBLE
    } else {
      mBinding.toolbar.visibility = View.GONE
    }
  }

  /**
   * Making the toolbar the support action bar here is what puts the items inflated in
   * onCreateOptionsMenu onto it.
   */
  private fun setupViews() {
    //Set the viewPager
    mSectionsPagerAdapter = SectionsPagerAdapter(this)
    mBinding.viewPager.setAdapter(mSectionsPagerAdapter)
    //Link the tabLayout with the viewPager
    TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager,
        TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.setText(mTabTitles[position]) }).attach()
    //Set toolbar
    setSupportActionBar(mBinding.toolbar)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mBinding = DebugBeaconActivityBinding.inflate(layoutInflater)
    setContentView(mBinding.root)
    mViewModel = ViewModelProvider(this).get(PulsateDebugBeaconViewModel::class.java)
    setupViews()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.logs_menu, menu)
    //Retrieve the SearchView and plug it into SearchManager
    val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
    // The direct cast requires the action_search item in R.menu.logs_menu to declare a SearchView
    // action view.
    val searchView = menu.findItem(R.id.action_search).actionView as SearchView
    searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String): Boolean {
        mViewModel.onSearchClick(query)
        // Returning false lets the SearchView also run its default submit handling after the
        // ViewModel has received the query.
        return false
      }

      override fun onQueryTextChange(newText: String): Boolean {
        // Returning true marks each keystroke as handled, so only submitted text reaches the
        // ViewModel.
        return true
      }
    })
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_share) {
      mViewModel.onShareClick()
      return true
    } else if (item.itemId == R.id.action_delete) {
      mViewModel.onDeleteClick()
      return true
    }
    // If we got here, the user's action was not recognized.
    // Invoke the superclass to handle it.
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    super.onPause()
    // clear rather than dispose keeps the container usable for the subscription that onResume
    // adds.
    mCompositeDisposable.clear()
  }

  override fun onResume() {
    super.onResume()
    // The subject keeps no last value, so a change emitted while paused is missed and the toolbar
    // keeps its old state until the next emission.
    mCompositeDisposable.add(mViewModel.getEventsVisibilitySubject()
        .subscribe { visibility -> setSearchBarVisibility(visibility) })
  }

  class SectionsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
      return 2
    }

    override fun createFragment(position: Int): Fragment {
      // Any position other than 0, which with a count of 2 means only 1, gets the log list.
      return when (position) {
        0 -> return PulsateDebugBeaconMapFragment.newInstance()
        else -> return PulsateDebugBeaconLogListFragment.newInstance()
      }
    }
  }

  companion object {

    fun createIntent(context: Context): Intent {
      val intent = Intent(context, PulsateDebugBeaconActivity::class.java)
      // NEW_TASK allows starting from a non-activity context; CLEAR_TOP reuses an existing
      // instance in the task and finishes the activities above it.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      return intent
    }
  }
}
