/*
 * Shows a full-height map in a bottom sheet, follows the device location from LocationViewModel's
 * live data, and on a button press hands a chosen point to the LocationSelectListener before
 * dismissing. onActivityCreated sets up the view model, styling, confirm-button state and click
 * listeners, starts the MapView and requests the map, and onMapReady then stores the map and, with
 * fine location permission, starts observing. The location observer, the camera-idle listener and
 * onClick share the currentLocation, centeredLocation and accuracy fields. googleMap exists only
 * after onMapReady, so every path into enableMyLocation starts from the map callback.
 */
package app.sheets

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.MapCardBinding
import app.util.LocationEnabler
import app.util.TextUtils2
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.viewModels.LocationViewModel
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.location.FusedLocationProviderClient

/**
 * isTaskMode picks the task title and the dark purple tints; otherwise the accent colours are
 * used.
 */
class LocationBottomSheet(
    private val onDismissListener: LocationSelectListener,
    private val isTaskMode: Boolean
) : BottomSheetDialogFragment(), OnMapReadyCallback {

    /**
     * Fills in an empty listener and non-task mode; onActivityCreated dismisses any restored
     * instance, so this listener is not used for a real selection.
     */
    constructor() : this(object : LocationSelectListener { override fun onLocationSelected(myLocation: LatLng?, centeredLocation: LatLng?) {} }, false)

    interface LocationSelectListener {
        // myLocation carries a GPS fix and centeredLocation a point taken from the map; either or
        // both may be null.
        fun onLocationSelected(myLocation: LatLng?, centeredLocation: LatLng?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super.onCreateDialog so the custom theme applies to the dialog being
        // built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view exists only once the dialog is shown, so the behaviour is set here:
        // opened fully expanded, collapsed state skipped, dragging off.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Throws if the dialog layout has no design_bottom_sheet view.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.setSkipCollapsed(true)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setDraggable(false)
        }
        return dialog
    }

    private lateinit var binding: MapCardBinding

    /**
     * Map camera target, updated each time the camera stops moving; null until the first idle
     * event.
     */
    private var centeredLocation: LatLng? = null
    /**
     * Latest observed fix; null until the first location arrives, which also drives the one-time
     * camera move.
     */
    private var currentLocation: LatLng? = null
    /**
     * Accuracy in meters of the latest fix; 0f until a fix arrives, which the my-location button
     * listener checks.
     */
    private var accuracy: Float = 0f
    private var locationViewModel: LocationViewModel? = null
    /**
     * Kept so a later enableMyLocation call, or the observer itself, can unregister this exact
     * instance.
     */
    private var locationObserver: Observer<Location>? = null

    /**
     * Stays null if MapsInitializer throws in onActivityCreated.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.bottomsheet_location, container, false)
        return binding.root
    }

    /**
     * Assigned only in onMapReady, so enableMyLocation must not run before the map callback or this
     * lateinit throws.
     */
    private lateinit var googleMap: GoogleMap

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap.uiSettings.isZoomControlsEnabled = true
        // Lets a map selection use wherever the user last left the camera.
        googleMap.setOnCameraIdleListener {
            centeredLocation = googleMap.cameraPosition.target
        }
        // Without fine permission no updates start and the confirm button is turned off.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            enableMyLocation()
            googleMap.setOnMyLocationButtonClickListener {
                // 0f means no fix has been recorded yet, so GPS state is checked before tracking
                // restarts.
                if (accuracy == 0f) {
                    if (LocationEnabler(requireContext()).isGpsEnabled) {
                        enableConfirmButton()
                        enableMyLocation()
                    } else {
                        // When GPS is off, PermissionCallback decides from the result whether to
                        // enable tracking or keep the button off.
                        LocationEnabler(requireContext()).ensureLocationEnabled(
                            PermissionCallback(
                                this
                            )
                        )
                    }
                } else {
                    enableMyLocation()
                }
                // Returning false keeps the map's default behaviour of moving the camera to the
                // user's location.
                return@setOnMyLocationButtonClickListener false
            }

        } else {
            disableConfirmButton()
        }
    }

    /**
     * Nested rather than inner, so it keeps its own reference to the sheet it updates.
     */
    class PermissionCallback(private val sheet: LocationBottomSheet) : LocationEnabler.LocationCallback {
        override fun onResult(granted: Boolean) {
            if (granted) {
                sheet.enableConfirmButton()
                sheet.enableMyLocation()
            } else {
                sheet.disableConfirmButton()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A restored instance was rebuilt through the no-argument constructor and would report to
        // the empty listener, so it closes instead of setting up.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        initViewModel()
        onPostSetup()
        updateLocationState()
        bindClickListeners()

        // The MapView is created and resumed here by hand and paused and destroyed in
        // onDestroyView.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.onResume()

        // Any failure is only printed; getMapAsync below still runs.
        try {
            MapsInitializer.initialize(activity!!.applicationContext)
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.mapView.getMapAsync(this)
    }

    private fun onPostSetup() {

    }

    /**
     * Pause then destroy, before super, while binding still refers to the MapView.
     */
    override fun onDestroyView() {
        binding.mapView.onPause()
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    private fun initViewModel() {
        // Create the view model
        locationViewModel = ViewModelProvider(this).get(LocationViewModel::class.java)
    }

    private fun enableMyLocation() {
        googleMap.setMyLocationEnabled(true)

        // With neither fine nor coarse permission nothing is observed, but the call to setMyLocationEnabled above has
        // already run.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
        } else {
            // Location Updates
            if (locationViewModel != null) {
                // Each call removes the previous observer, then builds and registers a new one
                // that this field keeps.
                locationObserver?.let { locationViewModel?.getLocationData?.removeObserver(it) }
                // On each non-null fix it turns the confirm button on, moves the camera only on
                // the first fix, records the fix and shows its accuracy.
                this.locationObserver = Observer<Location> { it ->
                    it?.let { // Make sure the location has been initialized, otherwise return
                        enableConfirmButton()
                        // Make sure the current location has been set before so the location only moves once otherwise it will keep snapping back to users location
                        if (currentLocation == null) {
                            // Zoom 13 centers the first fix at street-level detail.
                            val loc = CameraUpdateFactory.newLatLngZoom(
                                LatLng(it.latitude, it.longitude),
                                13.0f
                            )
                            googleMap.animateCamera(loc)
                        }
                        // Set the current location
                        currentLocation = LatLng(it.latitude, it.longitude)
                        accuracy = it.accuracy
                        // Builds the label by joining two strings around the raw float, e.g. 8.5
                        // shows between the accurate-to text and the meters text.
                        binding.confirmButton.setText(getString(R.string.your_gps_location_accurate_to) + accuracy.toString() + getString(
                            R.string.meters
                        ))
                        // Updates stop once accuracy drops below 10 meters: a fix at 8.5
                        // unregisters the observer, while one at 12 keeps it listening.
                        if (accuracy < 10){
                            locationObserver?.let { it1 ->
                                locationViewModel?.getLocationData?.removeObserver(
                                    it1
                                )
                            }
                        }

                    }
                }
                // The fragment is the lifecycle owner, so updates pause and end with it.
                locationViewModel?.getLocationData?.observe(this, locationObserver as Observer<Location>)
            }
        }
    }

    private fun updateLocationState() {

        // Only task mode changes the title and tints; the default layout styling stays otherwise.
        if(isTaskMode){
            binding.titleText.text = TextUtils2.replaceTaskTerms(getString(R.string.set_the_task_location), isTaskMode)
            binding.confirmButton.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.dark_purple
                )
            )
            binding.cancelButton.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.dark_purple
                )
            )
            binding.iconImage.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.dark_purple
                ), PorterDuff.Mode.SRC_IN
            )
        }

        // Both fine permission and enabled GPS are needed; coarse permission alone leaves the
        // button disabled.
        if (// We have fine location permission
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            && LocationEnabler(requireContext()).isGpsEnabled) {
            enableConfirmButton()
        } else {
            disableConfirmButton()
        }
    }

    /**
     * Tints depend on mode: dark purple in task mode, accent otherwise, with white text in both.
     */
    private fun enableConfirmButton() {
        binding.confirmButton.setEnabled(true)
        if(isTaskMode){
            binding.confirmButton.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.dark_purple
                )
            )
        } else {
            binding.confirmButton.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.colorAccent
                )
            )
        }
        binding.confirmButton.setTextColor(
            ContextCompat.getColorStateList(
                requireContext(),
                R.color.white
            )
        )
    }

    /**
     * Uses the lighter shade of each mode's colour to mark the button as inactive.
     */
    private fun disableConfirmButton() {
        binding.confirmButton.setEnabled(false)
        if(isTaskMode){
            binding.confirmButton.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.dark_purple_light
                )
            )
        } else {
            binding.confirmButton.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.colorAccentLight
                )
            )
        }
        binding.confirmButton.setTextColor(
            ContextCompat.getColorStateList(
                requireContext(),
                R.color.white
            )
        )
    }

    /**
     * All three views share onClick, which chooses the action by view id.
     */
    private fun bindClickListeners() {
        binding.closeImage.setOnClickListener(this::onClick)
        binding.confirmButton.setOnClickListener(this::onClick)
        binding.cancelButton.setOnClickListener(this::onClick)
    }

    fun onClick(view: View) {
        when (view.id) {
            // Sends the GPS fix as the first argument, or both nulls if no fix has arrived, then
            // closes.
            R.id.btnGPSLocation -> {
                currentLocation?.let {
                    onDismissListener.onLocationSelected(
                        it,
                        null
                    )
                } ?: run {
                    onDismissListener.onLocationSelected(
                        null,
                        null
                    )
                }
                dismiss()
            }
            // Prefers the camera center, falls back to the GPS fix, and sends whichever is found
            // as the second argument; both are null if neither is set.
            R.id.btnMapLocation -> {
                centeredLocation?.let {
                    onDismissListener.onLocationSelected(
                        null,
                        it
                    )
                } ?: run {
                    currentLocation?.let {
                        onDismissListener.onLocationSelected(
                            null,
                            it
                        )
                    } ?: run {
                        onDismissListener.onLocationSelected(
                            null,
                            null
                        )
                    }
                }
                dismiss()
            }
            // Closing reports both points as null so the listener still hears that the sheet
            // ended.
            R.id.ivCloseBottomSheet -> {
                onDismissListener.onLocationSelected(
                    null,
                    null
                )
                dismiss()
            }
        }

    }
}
