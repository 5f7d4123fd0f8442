/*
 * Shows circular geofences, polygon geofences and recent location history on a Google map for
 * debugging, with a slide-up list and detail cards. Two LiveData sources feed drawMap: the
 * activity-shared view model's uiState, which holds the layer toggles, and this fragment's map
 * view model state, which holds fences, history and current location. Nothing is drawn until both
 * states and the map are present, so whichever arrives last triggers the first draw. onResume
 * attaches the map fragment, asks for the map and subscribes to adapter and view-model click
 * streams, and onPause clears those subscriptions. Taps on circles, polygons or list rows fill a
 * detail card, slide the list away and animate the camera.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.Manifest.permission
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.obvora.R
import com.obvora.databinding.DebugGeofenceActivityCardBinding
import com.obvora.databinding.DebugGeofenceActivityCardPolygonBinding
import com.obvora.databinding.DebugGeofenceActivityFragmentBinding
import com.obvora.databinding.DebugGeofenceActivityListBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.features.debug.ui.location.geofence.MapState
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceViewModel
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence
import com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Acts as its own OnMapReadyCallback, so onResume can pass this to getMapAsync and get onMapReady
 * back.
 */
class PulsateDebugMapFragment : Fragment(), OnMapReadyCallback {

    companion object {
        fun newInstance(): PulsateDebugMapFragment {
            return PulsateDebugMapFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every !! use below relies on the view
     * currently existing.
     */
    private var mBinding: DebugGeofenceActivityFragmentBinding? = null
    /**
     * The three bindings below are included child layouts taken from mBinding: the list panel, the
     * circle or location card, and the polygon card.
     */
    private var mListBinding: DebugGeofenceActivityListBinding? = null
    private var mGeofenceBinding: DebugGeofenceActivityCardBinding? = null
    private var mPolygonBinding: DebugGeofenceActivityCardPolygonBinding? = null

    /**
     * Scoped to the hosting activity, so its state and subjects are shared with whatever else in
     * that activity uses the same view model.
     */
    private val mViewModel: PulsateDebugGeofenceViewModel by activityViewModels()
    /**
     * Scoped to this fragment; supplies fences, history, current location and the list filter.
     */
    private val mMapViewModel: PulsateDebugMapViewModel by viewModels()

    /**
     * Latest toggle state from the shared view model; drawMap does nothing while it is null.
     */
    private var mMapState: MapState? = null
    /**
     * Latest data state from the map view model; drawMap does nothing while it is null.
     */
    private var mMapDataState: MapDataState? = null

    /**
     * Assigned in setupGoogleMap, not in onMapReady's first line, so drawMap stays a no-op until
     * listeners and location source are in place.
     */
    private var mGoogleMap: GoogleMap? = null
    private var mFragment: SupportMapFragment? = null
    /**
     * Holds the LocationHistoryItem markers and receives the map's camera-idle and marker-click
     * events.
     */
    private var mClusterManager: ClusterManager<ClusterItem?>? = null
    /**
     * Handed over by the map through LocationSource.activate; drawMap pushes currentLocation into
     * it to move the my-location dot, and the ?. calls skip that while it is null.
     */
    private var mMapLocationListener: LocationSource.OnLocationChangedListener? = null
    /**
     * True while the list panel sits at translationY 0, false while it is pushed below by its own
     * height.
     */
    private var mIsListVisible: Boolean = false

    /**
     * clear() in onPause disposes every subscription but leaves the container usable, so the next
     * onResume can add to it again.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Both adapters are nulled in onDestroyView and rebuilt in onCreateView, so one fragment
     * instance can get a new view.
     */
    private var mAdapter: PulsateDebugMapListAdapter? = PulsateDebugMapListAdapter()
    private var mLocationAdapter: PulsateDebugMapLocationListAdapter? = PulsateDebugMapLocationListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it.
        mBinding = DebugGeofenceActivityFragmentBinding.inflate(inflater, container, false)
        mListBinding = mBinding!!.debugGeofenceActivityList
        mGeofenceBinding = mBinding!!.debugGeofenceActivityCard
        mPolygonBinding = mBinding!!.debugGeofenceActivityCardPolygon
        // Recreates the adapters if a previous onDestroyView set them to null.
        mAdapter = mAdapter ?: PulsateDebugMapListAdapter()
        mLocationAdapter = mLocationAdapter ?: PulsateDebugMapLocationListAdapter()

        // All three setup calls read the bindings assigned above, so they must come after them;
        // setupRecyclerView sets the initial adapter before setupBottomNavigationView reselects
        // it.
        setupUI()
        setupRecyclerView()
        setupBottomNavigationView()

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the map here makes the next onResume call getMapAsync again for the rebuilt
        // view.
        mGoogleMap = null
        mAdapter = null
        mLocationAdapter = null
        mBinding = null
    }

    /**
     * The cluster manager is built first because setupGoogleMap and drawMap depend on it. Once
     * mGoogleMap is set, drawMap can draw whatever states have already arrived, and the map view
     * model then starts updates and loads history.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mClusterManager = ClusterManager<ClusterItem?>(context, googleMap).apply {
            setRenderer(CustomClusterClass(context, googleMap, this))
        }

        googleMap.apply {
            // ClusterManager implements both listener interfaces, so it reclusters when the camera
            // settles and handles marker taps itself.
            setOnCameraIdleListener(mClusterManager)
            setOnMarkerClickListener(mClusterManager)
        }

        setupGoogleMap(googleMap)
        drawMap(initialLoad = true)
        mMapViewModel.startLastLocationUpdates()
        mMapViewModel.getPulsateLocationHistory()
    }

    override fun onResume() {
        super.onResume()
        // The child fragment manager keeps a SupportMapFragment across view recreation, so a new
        // one is only created when none is found.
        var mapFragment = childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment?

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            val ft = childFragmentManager.beginTransaction()
            ft.replace(R.id.map_container, mapFragment!!).commit()
        }
        mFragment = mapFragment
        // Skips a second async request while a map from an earlier getMapAsync is still held.
        if (mGoogleMap == null) {
            mFragment?.getMapAsync(this)
        }

        // Subscribed on every resume and cleared on every pause, so handlers do not pile up across
        // pause and resume cycles.
        mCompositeDisposable.apply {
            add(
                mAdapter!!.onCopyFenceClickSubject.subscribe {
                    onCopyFenceClick(fence = it)
                }
            )
            add(
                mAdapter!!.onShowFenceClickSubject.subscribe {
                    onShowFenceClick(fence = it)
                }
            )
            add(
                mLocationAdapter!!.onShowLocationClickSubject.subscribe {
                    onShowLocationClick(locationHistory = it)
                }
            )
            add(
                mAdapter!!.onTriggerFenceClickSubject.subscribe {
                    onTriggerFenceClick(fence = it)
                }
            )
            // The map visibility flag only shows or hides the three layer checkboxes.
            add(
                mViewModel.mapVisibilitySubject.subscribe {
                    when {
                        it -> setFabVisibility(true)
                        else -> setFabVisibility(false)
                    }
                }
            )
            add(
                mViewModel.onFabClickSubject.subscribe {
                    toggleGeofenceList()
                }
            )
            // The first tick comes after 10 seconds, so the label keeps its old text until then.
            // Updates are moved to the main thread because they touch a view.
            Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<Long> {
                        override fun onError(e: Throwable) {
                            PulsateProvider.getNR().caughtException(e)
                        }

                        override fun onComplete() = Unit
                        // This subscription is not passed to add() above; onSubscribe registers it
                        // in the same composite so onPause stops it.
                        override fun onSubscribe(d: Disposable) {
                            mCompositeDisposable.add(d)
                        }

                        override fun onNext(t: Long) {
                            val time = PulsateProvider.getDI().pulsateLocationClient().mNextLocationUpdateAt
                            // The ?. skips the update if the binding has been cleared.
                            mBinding?.nextUpdateTxt?.text = "Next update at: $time"
                        }
                    }
                )
        }
        // Runs after all subscriptions above are attached.
        mViewModel.setMapVisibility(visible = true)
    }

    override fun onPause() {
        super.onPause()
        mCompositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any toggle change forces a full redraw, because the set of drawn layers may change.
        mViewModel.uiState.observe(viewLifecycleOwner) { state ->
            mMapState = state
            drawMap(true)
        }

        // Data changes call drawMap without initialLoad, so a location-only change can just move
        // the dot.
        mMapViewModel.getUiState().observe(viewLifecycleOwner) { state ->
            mMapDataState = state
            drawMap()
        }
    }

    /**
     * With initialLoad true, or with any whatChanged other than "location" (including null), the
     * map is cleared and redrawn. A "location" change only forwards currentLocation to the map's
     * location layer and leaves circles and polygons as they are.
     */
    private fun drawMap(initialLoad: Boolean = false) {
        if (mMapState == null) return
        if (mMapDataState == null) return
        if (mGoogleMap == null) return

        if (initialLoad) {
            drawGeofencesAndLocation()
            mMapDataState?.currentLocation?.let {
                mMapLocationListener?.onLocationChanged(it)
            }
            return
        }

        when {
            mMapDataState?.whatChanged == "location" -> {
                mMapDataState?.currentLocation?.let {
                    mMapLocationListener?.onLocationChanged(it)
                }
            }
            else -> {
                drawGeofencesAndLocation()
                mMapDataState?.currentLocation?.let {
                    mMapLocationListener?.onLocationChanged(it)
                }
            }
        }
    }

    private fun drawGeofencesAndLocation() {
        // GoogleMap.clear removes every circle, polygon and marker drawn on the map, so each layer
        // below is drawn again from scratch.
        mGoogleMap!!.clear()

        // The fence list adapter is only refreshed while geofences are shown; otherwise it keeps
        // its previous contents.
        if (mMapState!!.showGeofences) {
            val fences = mMapDataState?.geofences ?: arrayListOf()
            mAdapter!!.setPulsateFences(pulsateFences = fences)
            drawGeofencesAndPolygons(fences = fences)
        }

        if (mMapState!!.showLocations) {
            // Caps both the list and the map at the first 200 history entries, in whatever order
            // the state holds them.
            val locations = mMapDataState?.locationHistory?.take(n = 200) ?: arrayListOf()
            mLocationAdapter!!.setPulsateLocationHistory(locationHistory = locations)
            drawLocationHistory(history = locations, mMapState!!.showAccuracy)
        }
    }

    /**
     * Fences that are neither subtype fall through the when and are not drawn.
     */
    private fun drawGeofencesAndPolygons(fences: List<PulsateFence>) {
        if (mGoogleMap == null) return

        val geofences = mutableListOf<PulsateGeofence>()
        val polygons = mutableListOf<PulsatePolygonalGeofence>()

        fences.forEach { fence ->
            when (fence) {
                is PulsateGeofence -> geofences.add(fence)
                is PulsatePolygonalGeofence -> polygons.add(fence)
            }
        }
        // This clears again, but drawGeofencesAndLocation calls this method before drawing
        // history, so nothing it drew is lost.
        mGoogleMap!!.clear()

        drawGeofences(geofences = geofences)
        drawPolygons(polygons = polygons)
    }

    /**
     * Sorts the caller's list in place; the list is built locally by drawGeofencesAndPolygons.
     */
    private fun drawGeofences(geofences: MutableList<PulsateGeofence>) {
        // Largest circles first so smaller ones are drawn on top
        geofences.sortByDescending { geofence -> geofence.radius }
        for (geofence: PulsateGeofence in geofences) {
            val lat = geofence.lat
            val lng = geofence.lng
            val radius: Float = geofence.radius.toFloat()

            // A fresh random color per fence at alpha 100 of 255, so colors change on every
            // redraw.
            val r = Random()
            val i = r.nextInt(256)
            val i2 = r.nextInt(256)
            val i3 = r.nextInt(256)

            val options: CircleOptions = CircleOptions()
                .center(LatLng(lat, lng))
                .radius(radius.toDouble())
                .fillColor(Color.argb(100, i, i2, i3))
                .strokeColor(Color.TRANSPARENT)
                .clickable(true)
            val circle: Circle = mGoogleMap!!.addCircle(options)
            // The click handler in setupGoogleMap casts it.tag to PulsateGeofence or else to
            // PulsateLocationHistoryDBO, so only those two types are set as tag here and in
            // drawLocationHistory.
            circle.tag = geofence
        }
    }

    /**
     * Each polygon gets a random translucent fill like the circles; the tag set below is read back
     * by showPolygonData when the polygon is clicked.
     */
    private fun drawPolygons(polygons: List<PulsatePolygonalGeofence>) {
        for (polygon: PulsatePolygonalGeofence in polygons) {
            val r = Random()
            val i = r.nextInt(256)
            val i2 = r.nextInt(256)
            val i3 = r.nextInt(256)

            val options = PolygonOptions()
                .fillColor(Color.argb(100, i, i2, i3))
                .strokeColor(Color.TRANSPARENT)
                .clickable(true)

            // Path points are stored as [lng, lat]
            for (latLng in polygon.path) {
                // Swaps the order into LatLng(lat, lng); a stored point [13.4, 52.5] becomes
                // LatLng(52.5, 13.4).
                options.add(LatLng(latLng[1], latLng[0]))
            }
            val poly: Polygon = mGoogleMap!!.addPolygon(options)
            poly.tag = polygon
        }
    }

    /**
     * Draws history twice: as cluster items whose rendering is left to CustomClusterClass, and as
     * clickable circles on the map itself.
     */
    private fun drawLocationHistory(history: List<PulsateLocationHistoryDBO>, accuracy: Boolean) {
        // The cluster manager is not touched by GoogleMap.clear, so old items are removed here to
        // keep them from piling up across redraws.
        mClusterManager?.clearItems()

        mClusterManager?.let { mClusterManager ->
            val items = history.map {
                // The cluster item's title holds the accuracy and snippet holds the raw millis, both
                // as strings.
                LocationHistoryItem(
                    lat = it.latitude,
                    lng = it.longitude,
                    snippet = it.timeMillis.toString(),
                    title = it.accuracy.toString()
                )
            }
            mClusterManager.addItems(items)
        }

        for (item in history) {
            val lat = item.latitude
            val lng = item.longitude
            // With accuracy on, the radius in metres is the fix's own accuracy; otherwise every
            // point gets a fixed 50 m circle.
            val accuracyVal = if (accuracy) item.accuracy else 50f

            val r = Random()
            val i = r.nextInt(256)
            val i2 = r.nextInt(256)
            val i3 = r.nextInt(256)
            // Accuracy mode uses opaque black, while the other mode uses a random color at alpha
            // 50.
            var color = if (accuracy) Color.BLACK else Color.argb(50, i, i2, i3)

            // With accuracy on, a 30 m fix draws a 30 m black circle, and a 250 m fix skips this
            // branch and gets a 250 m translucent black circle below. With accuracy off, 50 is
            // always at most 100, so every point uses this branch.
            if (accuracyVal <= 100f) {
                val options: CircleOptions = CircleOptions()
                    .center(LatLng(lat, lng))
                    .radius(accuracyVal.toDouble())
                    .fillColor(color)
                    .strokeColor(Color.TRANSPARENT)
                    .clickable(true)
                val circle: Circle = mGoogleMap!!.addCircle(options)
                circle.tag = item
                continue
            }

            color = Color.argb(50, 0, 0, 0)
            val options: CircleOptions = CircleOptions()
                .center(LatLng(lat, lng))
                .radius(accuracyVal.toDouble())
                .fillColor(color)
                .strokeColor(Color.TRANSPARENT)
                .clickable(true)
            val circle: Circle = mGoogleMap!!.addCircle(options)
            circle.tag = item
        }
    }

    /**
     * Expects a circular PulsateGeofence; the unchecked cast throws ClassCastException for any
     * other fence. The clip text is the geofence's toString output.
     */
    private fun onCopyFenceClick(fence: PulsateFence) {
        val geofence = fence as PulsateGeofence
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("PulsateGeofence Data", "$geofence")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
    }

    /**
     * Circular fences also open the detail card; polygon fences only move the camera to the value
     * from getPolygonCenter.
     */
    private fun onShowFenceClick(fence: PulsateFence) {
        if (fence is PulsateGeofence) {
            val latLng = LatLng(fence.lat, fence.lng)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f))
            showCircleData(geofence = fence)
        } else if (fence is PulsatePolygonalGeofence){
            val latLng = LatLng(fence.getPolygonCenter().latitude, fence.getPolygonCenter().longitude)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        }
    }

    /**
     * A null entry is ignored.
     */
    private fun onShowLocationClick(locationHistory: PulsateLocationHistoryDBO?) {
        locationHistory?.let {
            val latLng = LatLng(it.latitude, it.longitude)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            showLocationData(dbo = it)
        }
    }

    /**
     * Has the same cast precondition as onCopyFenceClick. ENTER builds a PulsateSendGeofence with
     * event type 1 and EXIT with type 2, both stamped with the current time and the fence centre
     * using the FORCE method, then calls tryAgain. CANCEL does nothing.
     */
    private fun onTriggerFenceClick(fence: PulsateFence) {
        val geofence = fence as PulsateGeofence
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("Debug Geofence")
            .setMessage("What kind of Trigger Event do you want to send?")
            .setPositiveButton("ENTER") { _, _ ->
                PulsateSendGeofence(
                    requireContext(),
                    "",
                    geofence.guid,
                    geofence.name,
                    1/*enter*/,
                    System.currentTimeMillis(),
                    geofence.lat,
                    geofence.lng,
                    PulsateConstants.SendDataMethod.FORCE
                ).tryAgain()
            }
            .setNegativeButton("CANCEL") { _, _ -> }
            .setNeutralButton("EXIT") { _, _ ->
                PulsateSendGeofence(
                    requireContext(),
                    "",
                    geofence.guid,
                    geofence.name,
                    2/*exit*/,
                    System.currentTimeMillis(),
                    geofence.lat,
                    geofence.lng,
                    PulsateConstants.SendDataMethod.FORCE
                ).tryAgain()
            }
            .setCancelable(true)
            .create().show()
    }

    /**
     * Only reached from a subscription that is active between onResume and onPause, while the
     * binding exists.
     */
    private fun setFabVisibility(visibility: Boolean) {
        when {
            visibility -> {
                mBinding!!.geofenceCheckbox.isVisible = true
                mBinding!!.locationCheckbox.isVisible = true
                mBinding!!.accuracyCheckbox.isVisible = true
            }
            else -> {
                mBinding!!.geofenceCheckbox.isVisible = false
                mBinding!!.locationCheckbox.isVisible = false
                mBinding!!.accuracyCheckbox.isVisible = false
            }
        }
    }

    /**
     * "All" and "geofence" share mAdapter and differ only in the filter passed to the map view
     * model. "History" swaps in the location adapter without changing the filter. Returning true
     * marks the tapped item as selected.
     */
    private fun setupBottomNavigationView() {
        mListBinding!!.adglBottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.bn_all -> {
                    mListBinding!!.adglRecyclerView.adapter = mAdapter
                    mMapViewModel.setListFilter(0)
                }
                R.id.bn_geofence -> {
                    mListBinding!!.adglRecyclerView.adapter = mAdapter
                    mMapViewModel.setListFilter(1)
                }
                R.id.bn_history -> {
                    mListBinding!!.adglRecyclerView.adapter = mLocationAdapter
                }
            }
            true
        }
        // Setting selectedItemId runs the listener above, so the list starts on mAdapter with
        // filter 0.
        mListBinding!!.adglBottomNavigation.selectedItemId = R.id.bn_all
        removeTextLabel(mListBinding!!.adglBottomNavigation)
    }

    /**
     * Sets a 25 px bottom padding on each menu item view. A missing view stops the loop, so later
     * ids are skipped, and views that are not menu ItemViews are left alone.
     */
    private fun removeTextLabel(bottomNavigationMenuView: BottomNavigationView) {
        val viewIdsToModify: List<Int> = arrayListOf(
            R.id.bn_all,
            R.id.bn_geofence,
            R.id.bn_history
        )

        for (viewId in viewIdsToModify) {
            val view = bottomNavigationMenuView.findViewById<View>(viewId) ?: break

            if (view !is androidx.appcompat.view.menu.MenuView.ItemView) continue

            view.setPadding(0, 0, 0, 25)
        }
    }

    /**
     * Storing the map here is what lets drawMap proceed.
     */
    private fun setupGoogleMap(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        googleMap.apply {
            setOnPolygonClickListener {
                showPolygonData(it)
            }
            setOnCircleClickListener {
                // Circle tags are either PulsateGeofence or PulsateLocationHistoryDBO, so anything
                // that is not a geofence is cast to a history entry.
                if (it.tag is PulsateGeofence) {
                    showCircleData(it.tag as PulsateGeofence)
                } else {
                    showLocationData(it.tag as PulsateLocationHistoryDBO)
                }
            }
            // isMyLocationEnabled needs the fine location permission, so the location layer is
            // only enabled when it is granted. The custom LocationSource means the dot follows
            // what drawMap pushes, not the platform provider.
            if (ContextCompat.checkSelfPermission(requireContext(), permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                setLocationSource(
                    object : LocationSource {
                        override fun activate(listener: LocationSource.OnLocationChangedListener) {
                            mMapLocationListener = listener
                        }

                        override fun deactivate() {
                            mMapLocationListener = null
                        }
                    }
                )
                isMyLocationEnabled = true
            }
        }
    }

    private fun setupRecyclerView() {
        mListBinding!!.adglRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
    }

    private fun setupUI() {
        mGeofenceBinding!!.geofenceCardClose.setOnClickListener {
            mGeofenceBinding!!.geofenceCardView.isInvisible = true
        }
        mPolygonBinding!!.polygonCardClose.setOnClickListener {
            mPolygonBinding!!.polygonCardView.isInvisible = true
        }
        // Kept invisible until the post below has moved it off-screen, so it never shows at its
        // laid-out position.
        mListBinding!!.adglConstraint.isInvisible = true
        // Start the list hidden below the screen once its height is known
        mListBinding!!.adglConstraint.post {
            mListBinding!!.adglConstraint.apply {
                translationY = mListBinding!!.adglConstraint.height.toFloat()
                visibility = View.VISIBLE
            }
        }

        // Each checkbox only forwards its state to the matching setter on the shared view model.
        mBinding!!.geofenceCheckbox.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setGeofenceEnabled(isChecked)
        }
        mBinding!!.locationCheckbox.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setLocationEnabled(isChecked)
        }
        mBinding!!.accuracyCheckbox.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setAccuracyEnabled(isChecked)
        }
    }

    /**
     * Slides the list down if it is open, then fills the card with this geofence's fields. The
     * click listeners are rebound on every call so they capture the geofence shown now.
     */
    private fun showCircleData(geofence: PulsateGeofence) {
        if (mIsListVisible) {
            mIsListVisible = false
            mListBinding!!.adglConstraint.animate()
                .translationY(mListBinding!!.adglConstraint.height.toFloat())
                .setDuration(500)
                .start()
        }

        mGeofenceBinding!!.geofenceCardName.text =
            String.format("Name: %s", geofence.name)
        mGeofenceBinding!!.geofenceCardGuid.text =
            String.format("Guid: %s", geofence.guid)
        mGeofenceBinding!!.geofenceCardLat.text =
            String.format("Lat: %s", "${geofence.lat}")
        mGeofenceBinding!!.geofenceCardLng.text =
            String.format("Lng: %s", "${geofence.lng}")
        mGeofenceBinding!!.geofenceCardRadius.text =
            String.format("Radius: %s", "${geofence.radius}")
        mGeofenceBinding!!.geofenceCardDistance.text =
            String.format("Distance: %s", "${geofence.distance}")

        mGeofenceBinding!!.geofenceCardView.isVisible = true
        // The two cards take turns: showing this one hides the polygon card. isInvisible keeps its
        // layout space.
        mPolygonBinding!!.polygonCardView.isInvisible = true

        mGeofenceBinding!!.geofenceCardView.setOnClickListener {
            val latLng = LatLng(geofence.lat, geofence.lng)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        }
        mGeofenceBinding!!.geofenceCardCopyBtn.setOnClickListener {
            onCopyFenceClick(geofence)
        }
        mGeofenceBinding!!.geofenceCardTriggerBtn.setOnClickListener {
            onTriggerFenceClick(geofence)
        }
    }

    /**
     * Reuses the geofence card with relabeled fields. A null entry prints "null" through %s, and
     * the card click then does nothing.
     */
    private fun showLocationData(dbo: PulsateLocationHistoryDBO?) {
        if (mIsListVisible) {
            mIsListVisible = false
            mListBinding!!.adglConstraint.animate()
                .translationY(mListBinding!!.adglConstraint.height.toFloat())
                .setDuration(500)
                .start()
        }

        val time = PulsateDebugUtils.getReadableTime(dbo?.timeMillis)
        mGeofenceBinding!!.geofenceCardName.text =
            String.format("Location Time: %s", time)
        mGeofenceBinding!!.geofenceCardGuid.text =
            String.format("UUID: %s", dbo?.uid)
        mGeofenceBinding!!.geofenceCardLat.text =
            String.format("Lat: %s", dbo?.latitude)
        mGeofenceBinding!!.geofenceCardLng.text =
            String.format("Lng: %s", dbo?.longitude)
        mGeofenceBinding!!.geofenceCardRadius.text =
            String.format("Accuracy: %s", dbo?.accuracy)
        // The distance line is blanked because a history entry has no distance.
        mGeofenceBinding!!.geofenceCardDistance.text =
            String.format("")

        mGeofenceBinding!!.geofenceCardView.isVisible = true
        mPolygonBinding!!.polygonCardView.isInvisible = true

        mGeofenceBinding!!.geofenceCardView.setOnClickListener {
            dbo?.let {
                val latLng = LatLng(it.latitude, it.longitude)
                mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            }
        }
    }

    /**
     * The tag is set in drawPolygons, so every clickable polygon carries a
     * PulsatePolygonalGeofence. Unlike the other show methods, this one leaves the list and the
     * geofence card as they are.
     */
    private fun showPolygonData(polygon: Polygon) {
        val polygonData = polygon.tag as PulsatePolygonalGeofence
        mPolygonBinding!!.polygonCardName.text =
            String.format("Name: %s", polygonData.name)
        mPolygonBinding!!.polygonCardGuid.text =
            String.format("Guid: %s", polygonData.guid)
        mPolygonBinding!!.polygonCardLocation.text = polygonData.locationToString()
        mPolygonBinding!!.polygonCardPath.text = polygonData.pathToString()

        mPolygonBinding!!.polygonCardView.isVisible = true
    }

    /**
     * Does nothing until the map is ready. Each toggle asks the map view model to refresh all
     * data, and the visibility flag flips when the 500 ms slide starts, not when it ends.
     */
    private fun toggleGeofenceList() {
        mGoogleMap ?: return

        mMapViewModel.refreshAllData()
        if (!mIsListVisible) {
            mIsListVisible = true
            mListBinding!!.adglConstraint.animate()
                .translationY(0f)
                .setDuration(500)
                .start()
            // Opening the list hides the polygon card, but the geofence card stays as it was.
            mPolygonBinding!!.polygonCardView.isInvisible = true
        }
        else {
            mIsListVisible = false
            mListBinding!!.adglConstraint.animate()
                .translationY(mListBinding!!.adglConstraint.height.toFloat())
                .setDuration(500)
                .start()
        }
    }

}
