/*
 * Builds a dashboard report for one group. It shows red, amber and green job counts and
 * percentages, three pie charts with one colored slice each, three tag sections, a user list and a
 * map of job locations. onCreate binds the layout and passes onCreate to the MapView. init copies
 * the intent extras and the application's job UUID lists into the view model, then setupViews
 * fills the screen, loading tags and then users on coroutines that switch from IO to Main. When
 * the map is ready, pins are drawn, markerUuidMap records which job each pin stands for, and the
 * current location is added last.
 */
package gmail.com.snapfixapp.activity

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import gmail.com.snapfixapp.MyApplication
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.DashboardTagData
import gmail.com.snapfixapp.model.JobLocationData
import gmail.com.snapfixapp.model.SearchData
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.DashboardReportViewModel
import app.adapter.DashboardTagAdapter
import app.adapter.DashboardUserAdapter
import app.databinding.ReportsBinding
import app.sheets.DashboardViewAllSheet
import app.util.AnalyticsTracker
import app.util.DateUtils
import app.util.ImageHelper
import app.util.SnackbarHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportsActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Set in onCreate before anything else reads it; setupToolbar and every view update go through
     * this binding.
     */
    lateinit var binding: ReportsBinding
    private lateinit var viewModel: DashboardReportViewModel
    private lateinit var prefs: SharedPreferences
    private var googleMap: GoogleMap? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Maps a Google Maps marker id to the job UUID it was drawn for, so an info-window click can
     * open that job; it is cleared and refilled on every loadLocationPins call.
     */
    private val markerUuidMap = HashMap<String, String>()
    /**
     * Written on the IO thread in loadLocationPins and read later by requestLocation as the
     * fallback position, so it is null until the pins have loaded once.
     */
    private var jobLocations: List<JobLocationData>? = null
    private var searchData: SearchData? = null
    /**
     * Stays false and showGroupSettings stays true only when readIntentExtras fails before
     * reaching them; a Bundle that lacks either key yields false.
     */
    private var isForAsset = false
    private var showGroupSettings = true

    /**
     * Collects the businesses linked to the stored UserUUID, dropping duplicates by business UUID,
     * and runs both DAO queries on the caller's thread. mutableMapOf keeps first-insertion order,
     * so rows for businesses A, B, A return [A, B].
     */
    private fun loadBusinesses(): ArrayList<Business> {
        val businessesMap = mutableMapOf<String, Business>()

        // The "" default means the !! only matters if the stored value itself is null; a missing
        // key queries with an empty UUID.
        val userBusinesses = AppDataBase.getInstance(this@ReportsActivity).userBusinessDao().findByBusiness(
            prefs.getString("UserUUID", "")!!
        )
        userBusinesses.forEach { oBuss ->
            val business = AppDataBase.getInstance(this@ReportsActivity).businessDao().findByUuid(
                oBuss.uuid_tBusiness
            )
            // Businesses whose UUID lookup returns null are skipped instead of being added as
            // null.
            if (business != null) businessesMap[business.uuid] = business
        }

        return ArrayList(businessesMap.values)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setupToolbar and init, because both touch its views.
        inflateBinding(R.layout.activity_reports)
        binding = getBinding() as ReportsBinding

        setupToolbar()
        // MapView needs its lifecycle forwarded by hand, starting here; the other lifecycle
        // overrides below continue the chain.
        binding.mapView.onCreate(savedInstanceState)

        init()
        setupViews()
    }

    /**
     * Either date range in searchData switches to the explicit period texts. For example,
     * createdFromDate set and fromDate null shows only the created line and hides the activity
     * line. With no range at all, the activity line takes the view model's own range text when
     * there are tasks.
     */
    private fun updateDateLabels() {
        if ((searchData?.fromDate != null ||searchData?.createdFromDate != null)) {
            if (searchData?.createdFromDate != null) {
                binding.tvCreatedFrom.visibility = View.VISIBLE
                binding.tvCreatedFrom.text = getString(R.string.analytics_created_period,
                DateUtils.formatFullMonthDate(searchData!!.createdFromDate),
                DateUtils.formatFullMonthDate(searchData!!.createdToDate))
            } else {
                binding.tvCreatedFrom.visibility = View.GONE
            }

            if (searchData?.fromDate != null) {
                binding.tvActivityFrom.visibility = View.VISIBLE
                binding.tvActivityFrom.text = getString(R.string.analytics_activity_period,
                DateUtils.formatFullMonthDate(searchData!!.fromDate),
                DateUtils.formatFullMonthDate(searchData!!.toDate))
            } else {
                binding.tvActivityFrom.visibility = View.GONE
            }
        } else {
            // This branch never sets tvActivityFrom to VISIBLE, so the text relies on the view's
            // starting visibility.
            if (viewModel.getTotalTaskCount() > 0) {
                binding.tvActivityFrom.text = viewModel.getActivityDataRange(this)
            } else {
                binding.tvActivityFrom.visibility = View.GONE
            }
            binding.tvCreatedFrom.visibility = View.GONE
        }
    }

    private fun applyPurpleTheme() {
        binding.llUser.setBackgroundResource(R.drawable.bg_dashboard_content_purple)
        binding.tvUserTop5.setTextColor(ContextCompat.getColor(this, R.color.dark_purple))
        binding.ivUsers.setColorFilter(ContextCompat.getColor(this, R.color.dark_purple), PorterDuff.Mode.SRC_IN)
        binding.tvViewAllUser.setTextColor(ContextCompat.getColor(this, R.color.dark_purple))
        // Relative order is start, top, end, bottom, so index 2 is the end arrow.
        val drawables = binding.tvViewAllUser.compoundDrawablesRelative
        if (drawables[2] != null) {
            // mutate gives this view its own drawable state, so the tint does not carry over to
            // other users of the same drawable resource.
            val endDrawable = drawables[2]!!.mutate()
            endDrawable.setTint(ContextCompat.getColor(this, R.color.dark_purple))
            binding.tvViewAllUser.setCompoundDrawablesWithIntrinsicBounds(
                drawables[0], drawables[1], endDrawable, drawables[3]
            )
        }
        binding.cardMap.strokeColor = ContextCompat.getColor(this, R.color.dark_purple)
        binding.btnWebLogin.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_purple))
    }

    /**
     * All three charts share the same three entries, so the slice sizes are identical. Each chart
     * colors only its own slice. For red 50, amber 30 and green 20, chart 1 shows a red half disc
     * and the other 50% is invisible.
     */
    private fun setupPieCharts(redPercent: Float, yellowPercent: Float, greenPercent: Float) {
        val entries = listOf(
            PieEntry(redPercent),
            PieEntry(yellowPercent),
            PieEntry(greenPercent)
        )
        // slices of the other statuses stay transparent
        val defColor = 0
        configurePieChart(
            binding.pieChart1,
            entries,
            listOf(
                ContextCompat.getColor(this, R.color.status_red),
                defColor,
                defColor
            )
        )
        configurePieChart(
            binding.pieChart2,
            entries,
            listOf(
                defColor,
                ContextCompat.getColor(this, R.color.status_amber),
                defColor
            )
        )
        configurePieChart(
            binding.pieChart3,
            entries,
            listOf(
                defColor,
                defColor,
                ContextCompat.getColor(this, R.color.status_green)
            )
        )
    }

    /**
     * Returns without asking when neither fine nor coarse location is granted, so no
     * current-location marker appears. A null last known location also adds nothing.
     */
    private fun requestLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient!!.lastLocation
            .addOnSuccessListener(this) { location: Location? ->
                if (location != null) {
                    var lat = location.latitude
                    var lng = location.longitude

                    // A position of exactly 0,0 is treated as no fix and replaced by the first job
                    // location when one has been loaded.
                    if (lat == 0.0 && lng == 0.0 && !jobLocations.isNullOrEmpty()) {
                        val first = jobLocations!!.first()
                        lat = first.fLat
                        lng = first.fLng
                    }
                    googleMap!!.let {
                        val markerOptions: MarkerOptions =
                            MarkerOptions().position(LatLng(lat, lng))
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.ic_marker_current_location
                            )
                        )
                        it.addMarker(markerOptions)

                        // This runs after loadLocationPins focused on the first pin, so the camera
                        // ends up on the device (or fallback) position.
                        val cameraPosition = CameraPosition.Builder()
                            .target(LatLng(lat, lng))
                            .zoom(12f)
                            .build()
                        googleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                    }
                }
            }
    }

    /**
     * Header, dates and counts come from data already in the view model. Tag and user lists load
     * asynchronously, and the map is requested last; its pins arrive later through onMapReady.
     */
    private fun setupViews() {
        updateHeader()
        updateDateLabels()
        updateCounts()
        if (!isForAsset) {
            loadTagData() // after tag data load user data will be called
        } else {
            binding.llLocation.visibility = View.GONE
            binding.llEquipment.visibility = View.GONE
            binding.llCategory.visibility = View.GONE
            // Asset mode hides the three tag sections and loads users directly, because the
            // loadTagData chain that normally triggers this is skipped.
            loadUserData()
        }
        setupMap()
    }

    private fun readIntentExtras() {
        // Every read sits in one try, so the first failure (for example, null extras hitting !!)
        // skips all later assignments and leaves their defaults in place.
        try {
            viewModel.selBusiness = intent.extras!!.getSerializable("SelectedBusiness") as Business?
            viewModel.tagHeaderName1 = intent.extras!!.getString("TagHeaderName1")
            viewModel.tagHeaderName2 = intent.extras!!.getString("TagHeaderName2")
            viewModel.tagHeaderName3 = intent.extras!!.getString("TagHeaderName3")
            viewModel.tagHeaderUUID1 = intent.extras!!.getString("TagHeaderUUID1")
            viewModel.tagHeaderUUID2 = intent.extras!!.getString("TagHeaderUUID2")
            viewModel.tagHeaderUUID3 = intent.extras!!.getString("TagHeaderUUID3")
            // The status lists come from the application object rather than the intent and are
            // reset right after copying. A second Activity built from the same data would see
            // empty lists unless they are filled again.
            viewModel.redJobUUIDList.addAll((application as MyApplication).redJobUuids)
            viewModel.amberJobUUIDList.addAll((application as MyApplication).amberJobUuids)
            viewModel.greenJobUUIDList.addAll((application as MyApplication).greenJobUuids)
            (application as MyApplication).resetJobUuids()

            isForAsset = intent.extras!!.getBoolean("isForAsset")
            showGroupSettings = intent.extras!!.getBoolean("showGroupSettings")
            searchData = intent.extras!!.getSerializable("SearchData") as SearchData?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateCounts() {
        // Produces text such as "12 tasks", or "12 assets" in asset mode.
        binding.tvTaskCount.text = StringBuilder().append(viewModel.getTotalTaskCount()).append(" ")
            .append(getString(if (isForAsset) R.string.assets else R.string.tasks)).toString()
        binding.tvRedCount.text = viewModel.redJobUUIDList.size.toString()
        binding.tvAmberCount.text = viewModel.amberJobUUIDList.size.toString()
        binding.tvGreenCount.text = viewModel.greenJobUUIDList.size.toString()
        // Must run before the percentage fields are read below, or they hold whatever was computed
        // before.
        viewModel.calculatePercentage()
        // Locale.ENGLISH keeps the dot separator whatever the device locale; 33.333 becomes
        // "33.33%".
        binding.tvRedPercentage.text = String.format(Locale.ENGLISH, "%.2f%%", viewModel.redPercentage)
        binding.tvAmberPercentage.text = String.format(Locale.ENGLISH,
            "%.2f%%",
            viewModel.amberPercentage
        )
        binding.tvGreenPercentage.text = String.format(Locale.ENGLISH,
            "%.2f%%",
            viewModel.greenPercentage
        )
        setupPieCharts(viewModel.redPercentage, viewModel.amberPercentage, viewModel.greenPercentage)
    }

    private fun updateHeader() {
        if (isForAsset) {
            // Asset mode loads the group image through the purple-bordered variant; other modes
            // use the plain loader. Both take a possibly null image.
            ImageHelper.loadPurpleBorderImage(binding.ivGroupImage, viewModel.selBusiness?.fImage)
        } else {
            ImageHelper.loadNoImage(binding.ivGroupImage, viewModel.selBusiness?.fImage)
        }

        val groupName = viewModel.selBusiness?.fName
        binding.tvGroupName.text = groupName
    }

    /**
     * Requires googleMap to be set, which onMapReady does before calling this. Clearing the map
     * and the id map first keeps repeated calls from leaving stale pins or ids.
     */
    private fun loadLocationPins() {
        googleMap!!.clear()
        markerUuidMap.clear()
        var isFocused = false
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                jobLocations = viewModel.getLocationData()
                withContext(Dispatchers.Main) {
                    jobLocations?.forEach {
                        // Both coordinates must be non-zero, so a location with only its latitude
                        // at 0.0 is also left off the map.
                        if (it.fLat != 0.0 && it.fLng != 0.0) {
                            val markerOptions = MarkerOptions()
                                .position(LatLng(it.fLat, it.fLng))
                                .title(it.fTitle)
                            val statusUUID = it.uuid_tStatus
                            // Status UUIDs are compared ignoring case; any status that matches
                            // none of the three gets the red marker.
                            val statusDrawable = when {
                                statusUUID.equals(viewModel.redUUID, true) -> R.drawable.ic_marker_red
                                statusUUID.equals(viewModel.yellowUUID, true) -> R.drawable.ic_marker_amber
                                statusUUID.equals(viewModel.greenUUID, true) -> R.drawable.ic_marker_green
                                else -> R.drawable.ic_marker_red
                            }
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(statusDrawable))
                            val marker = googleMap!!.addMarker(markerOptions)
                            markerUuidMap[marker!!.id] = it.uuid
                            // Only the first plotted pin moves the camera; isFocused is local to
                            // this call, so each reload refocuses.
                            if (!isFocused) {
                                val cameraPosition = CameraPosition.Builder()
                                    .target(LatLng(it.fLat, it.fLng))
                                    .zoom(12f)
                                    .build()
                                googleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                                isFocused = true
                            }
                        }
                    }
                    // Called only after pins and jobLocations are ready, so the 0,0 fallback in
                    // requestLocation can use the loaded list.
                    requestLocation()
                    binding.mapView.invalidate()
                }
            }
        }
    }

    /**
     * Header names are set on Main first; the three tag queries then run on IO, and adapters,
     * progress bars and empty states are updated on Main. loadUserData starts only after that, so
     * users always load after tags.
     */
    private fun loadTagData() =
        lifecycleScope.launch {
            binding.tvLocation.text = viewModel.tagHeaderName1
            binding.tvEquipment.text = viewModel.tagHeaderName2
            binding.tvCategory.text = viewModel.tagHeaderName3
            withContext(Dispatchers.IO) {
                // A null header UUID leaves only that section's data null; the adapters are
                // still set and loadUserData is still reached.
                var loc: List<DashboardTagData>? = viewModel.tagHeaderUUID1?.let { viewModel.getTagData(it) }
                var equip: List<DashboardTagData>? = viewModel.tagHeaderUUID2?.let { viewModel.getTagData(it) }
                var cat: List<DashboardTagData>? = viewModel.tagHeaderUUID3?.let { viewModel.getTagData(it) }

                withContext(Dispatchers.Main) {
                    // Set adapters
                    binding.categoryData = DashboardTagAdapter(loc)
                    binding.equipmentData = DashboardTagAdapter(equip)
                    binding.locationData = DashboardTagAdapter(cat)

                    binding.pbLocation.visibility = View.GONE
                    binding.pbEquipment.visibility = View.GONE
                    binding.pbCategory.visibility = View.GONE

                    // Each adapter's tagCount decides whether the section shows its "view all"
                    // link or its empty text.
                    updateEmptyState(binding.categoryData!!.tagCount, binding.tvNoLocation, binding.tvViewAllLocation, viewModel.tagHeaderName1)
                    updateEmptyState(binding.equipmentData!!.tagCount, binding.tvNoEquipment, binding.tvViewAllEquipment, viewModel.tagHeaderName2)
                    updateEmptyState(binding.locationData!!.tagCount, binding.tvNoCategory, binding.tvViewAllCategory, viewModel.tagHeaderName3)

                    loadUserData()
                }
            }
        }

    /**
     * Draws a flat pie with no hole, labels, values, legend, description or rotation. Only the
     * slice colors carry information, and a touched slice moves out 5 px.
     */
    private fun configurePieChart(chart: PieChart, entries: List<PieEntry>, colors: List<Int>) {
        val dataSet = PieDataSet(entries, "")
        dataSet.colors = colors
        dataSet.sliceSpace = 0f
        dataSet.selectionShift = 5f
        val data = PieData(dataSet)
        // A value text size of 0 keeps the percentages off the slices; the numbers appear in the
        // TextViews instead.
        data.setValueTextSize(0f)
        chart.data = data

        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.isDrawHoleEnabled = false
        chart.holeRadius = 0f
        chart.setHoleColor(Color.RED)
        chart.setDrawCenterText(true)
        chart.isRotationEnabled = false
        chart.setDrawEntryLabels(false)
        chart.invalidate()
    }

    /**
     * More than 5 items shows the "view all" link; exactly 0 shows "No <header>". Counts from 1 to
     * 5 change neither view. A null headerName is formatted by %s as "null".
     */
    private fun updateEmptyState(count: Int, noTextView: TextView, viewAllView: View, headerName: String?) {
        if (count > 5) {
            viewAllView.visibility = View.VISIBLE
        } else if (count == 0) {
            noTextView.visibility = View.VISIBLE
            noTextView.text = String.format("%s %s", getString(R.string.no), headerName)
        }
    }

    /**
     * readIntentExtras must run before setupBottomNav and applyPurpleTheme, since both read
     * isForAsset and showGroupSettings, and before initData so the view model already holds the
     * extras.
     */
    private fun init() {
        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE)
        viewModel = ViewModelProvider(this)[DashboardReportViewModel::class.java]

        readIntentExtras()
        viewModel.initData(this)

        setupBottomNav()
        if (isForAsset) applyPurpleTheme()
    }

    private fun setupToolbar() {
        setupToolbar(binding.toolbar, "", true)
    }

    private fun setupBottomNav() {

        if (isForAsset) {
            // ColorStateList takes the first state set that matches: unchecked items get black and
            // checked ones dark purple. The empty set is the fallback.
            val colorStates = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            )
            val colors = intArrayOf(
                ContextCompat.getColor(this@ReportsActivity, R.color.black),
                ContextCompat.getColor(this@ReportsActivity, R.color.dark_purple),
                ContextCompat.getColor(this@ReportsActivity, R.color.black)
            )
            val colorStateList = ColorStateList(colorStates, colors)
            binding.bottomNavigationView.itemIconTintList = colorStateList
            binding.bottomNavigationView.itemTextColor = colorStateList
        } else {
            val colorStates = arrayOf(
                intArrayOf(-android.R.attr.state_checked), // unchecked
                intArrayOf(android.R.attr.state_checked), // checked
                intArrayOf()
            )

            val colors = intArrayOf(
                ContextCompat.getColor(this@ReportsActivity, R.color.black),             // unselected
                ContextCompat.getColor(this@ReportsActivity, R.color.colorAccent),        // selected
                ContextCompat.getColor(this@ReportsActivity, R.color.black)             // default
            )

            val colorStateList = ColorStateList(colorStates, colors)
            binding.bottomNavigationView.itemIconTintList = colorStateList
            binding.bottomNavigationView.itemTextColor = colorStateList



        }

        binding.bottomNavigationView.menu.findItem(R.id.setting_menu).isVisible = showGroupSettings
        binding.bottomNavigationView.invalidate()

        // Set before the listener is attached, so selecting the dashboard item here does not fire
        // the navigation code below.
        binding.bottomNavigationView.selectedItemId = R.id.dashboard_menu

        binding.bottomNavigationView.menu.findItem(R.id.planner_menu).isVisible = !isForAsset
        binding.bottomNavigationView.invalidate()


        // The list, grid and planner items end this screen with result code 20001 and the chosen
        // view in mLastListSelection. Settings opens ManageGroupActivity on top without finishing.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val intent = Intent()
            when (item.itemId) {
                R.id.list_view_menu -> {
                    intent.putExtra("mLastListSelection", "list")
                    setResult(20001, intent)
                    finish()
                    overridePendingTransition(0, 0)
                }
                R.id.gridview_menu -> {
                    intent.putExtra("mLastListSelection", "grid")
                    setResult(20001, intent)
                    finish()
                    overridePendingTransition(0, 0)
                }
                R.id.planner_menu -> {
                    intent.putExtra("mLastListSelection", "planner")
                    setResult(20001, intent)
                    finish()
                    overridePendingTransition(0, 0)
                }
                R.id.setting_menu -> {
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_groupsettings")
                    ManageGroupActivity.startFromListing(
                        this,
                        viewModel.selBusiness?.uuid,
                        loadBusinesses(),
                        0,
                        false
                    )
                }
            }
            // Returning false tells BottomNavigationView not to mark the tapped item as selected,
            // so the dashboard item stays highlighted.
            false
        }
    }

    /**
     * An initializer failure is only printed; getMapAsync still runs and calls onMapReady when the
     * map is available.
     */
    private fun setupMap() {
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.mapView.getMapAsync(this)
    }

    private fun loadUserData() =
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                var users = viewModel.getUsersData()
                withContext(Dispatchers.Main) {
                    // Set adapters

                    binding.userData = DashboardUserAdapter(users)

                    binding.pbUser.visibility = View.GONE

                    // Same thresholds as updateEmptyState, but here both views are also hidden
                    // when the condition fails.
                    binding.tvViewAllUser.visibility = if (binding.userData!!.getUserCount() > 5) View.VISIBLE else View.GONE
                    binding.tvNoUser.visibility = if (binding.userData!!.getUserCount() == 0) View.VISIBLE else View.GONE
                    if (binding.userData!!.getUserCount() == 0) {
                        binding.tvNoUser.text = String.format("%s %s", getString(R.string.no), getString(R.string.users))
                    }
                }
            }
        }

    /**
     * The map reference must be stored before loadLocationPins, which dereferences it with !!.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.isZoomControlsEnabled = true

        // Only a tap on a marker's info window opens a job, not a tap on the marker itself.
        googleMap.setOnInfoWindowClickListener { marker ->
            onMarkerClick(marker)
        }
        loadLocationPins()
    }

    private fun onMarkerClick(marker: Marker) {
        val jobUUID = markerUuidMap[marker.id]
        // The current-location marker is never put in markerUuidMap, so taps on it do nothing.
        if (jobUUID != null) {
            SyleDorActivity.openSyleDorWithUuid(this, jobUUID, "")
        }
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ContextCompat.startActivity(this, intent, null)
    }

    /**
     * Opens the business listing instead of the default back behavior; super is not called, so
     * this Activity is not finished here.
     */
    override fun onBackPressed() {
        BusinessListingActivity.start(this)
    }

    /**
     * Click handling dispatches on view identity. The tag sheets get the header name with !!, so a
     * null name throws when its link is tapped. The user sheet gets the user list instead of tags.
     */
    override fun onClick(view: View){
        if (view == binding.ivInfoReports) {
            SnackbarHelper.getInstance().showSnackbarWithOption(this, binding.ivInfoReports, getString(if (isForAsset) R.string.msg_asset_dashboard_tooltips else R.string.msg_dashboard_tooltips), Gravity.BOTTOM, isForAsset)
        } else if (view == binding.tvViewAllLocation) {
            DashboardViewAllSheet(DashboardViewAllSheet.LOCATION_TYPE,
                viewModel.tagHeaderName1!!, binding.categoryData?.tags, null, isForAsset).show(supportFragmentManager, ReportsActivity::class.java.name)
        } else if (view == binding.tvViewAllEquipment) {
            DashboardViewAllSheet(DashboardViewAllSheet.EQUIPMENT_TYPE,
                viewModel.tagHeaderName2!!, binding.equipmentData?.tags, null, isForAsset).show(supportFragmentManager, ReportsActivity::class.java.name)
        } else if (view == binding.tvViewAllCategory) {
            DashboardViewAllSheet(DashboardViewAllSheet.CATEGORY_TYPE,
                viewModel.tagHeaderName3!!, binding.locationData?.tags, null, isForAsset).show(supportFragmentManager, ReportsActivity::class.java.name)
        } else if (view == binding.tvViewAllUser) {
            DashboardViewAllSheet(DashboardViewAllSheet.USER_TYPE,
                getString(R.string.users), null, binding.userData?.users, isForAsset).show(supportFragmentManager, ReportsActivity::class.java.name)
        } else if (view == binding.btnWebLogin) {
            openUrl("https://web.reports.example/dashboard-report")
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    /**
     * The MapView is destroyed before the Activity's own teardown, the reverse of the other
     * forwarders, which call super first.
     */
    override fun onDestroy() {
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }
}
