/*
 * Shows a job's location on a MapView and lets the user place or move it, reporting each picked
 * point to an OnLocationPickedListener. newInstance stores the job and UserBusiness as arguments,
 * and onActivityCreated reads them back and flags jobs created after today. initViews creates the
 * MapView and the lifecycle overrides forward to it; onFirstStart requests the map, and onMapReady
 * either draws a marker at the job's saved coordinates or waits for one tap to place it. The
 * marker can be dragged only if the job is not archived, locked or future and the user's onboard
 * status is not the Inactive one. The listener must be set before any tap or drag end, since both
 * call it directly.
 */
package app.syledor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.SnackbarHelper;

import java.util.Calendar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.Marker;

public class JobMapFragment extends BaseFragment implements OnMapReadyCallback {
    private RoundedImageView chatHeaderImage = null;

    private GoogleMap googleMap;
    private Job job;
    private UserBusiness userBusiness;
    /**
     * Looked up by name in setupView and compared case-insensitively with the user's onboard
     * status; if it is null, equalsIgnoreCase returns false and this rule never blocks dragging.
     */
    private String inactiveStatusUuid;
    private boolean isFutureJob = false;

    /**
     * A pair of zeros here means the job has no location.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Values of zero or below are replaced by the red marker in onMapReady.
     */
    private int markerIconRes;
    /**
     * Holds the most recently added marker; a map tap adds a new one and overwrites this
     * reference.
     */
    private Marker marker;
    private OnLocationPickedListener locationListener;
    private ImageView statusImage;

    /**
     * The keys "job" and "user_business" must match those read in onActivityCreated, which assumes
     * these arguments exist.
     */
    public static JobMapFragment newInstance(Job job, UserBusiness userBusiness) {
        Bundle args = new Bundle();
        args.putSerializable("job", job);
        args.putSerializable("user_business", userBusiness);
        JobMapFragment fragment = new JobMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null latLng leaves the stored coordinates unchanged but is still passed to the listener.
     * Passing null to setOnMapClickListener then replaces the tap handler installed in the map-ready callback.
     */
    private void moveMarkerTo(LatLng latLng) {
        if (latLng != null) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }

        // Reached from the first map tap, so the listener receives the tapped point.
        locationListener.onLocationSelected(latLng);
        // After this, only dragging the placed marker can change the location.
        googleMap.setOnMapClickListener(null);
    }

    /**
     * Needed before the map is tapped or a marker drag ends, because both paths call the listener.
     */
    public void setLocationListener(OnLocationPickedListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            // Zoom buttons are hidden; gestures still zoom the map.
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            this.googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {

                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    // Only onMarkerDragEnd reports a position, taken from the marker. The others do
                    // nothing.
                    if (marker != null) {
                        LatLng latLng = marker.getPosition();
                        locationListener.onLocationSelected(latLng);
                    }
                }

                @Override
                public void onMarkerDrag(Marker marker) {

                }
            });
            // Removes any marker left from an earlier map-ready call before one is drawn again.
            this.googleMap.clear();
            // Both coordinates must be non-zero; for example lat 0 with lng 12.5 is reset to 0,0
            // and gets the wide default view.
            if (job.getLat() != 0 && job.getLng() != 0) {
                latitude = job.getLat();
                longitude = job.getLng();
            } else {
                latitude = 0;
                longitude = 0;
            }

            if (markerIconRes <= 0) {
                markerIconRes = R.drawable.ic_marker_red;
            }

            if (latitude != 0 && longitude != 0) {
                // Any one true condition disables dragging; for example an unlocked, unarchived
                // job created today by an active user gets a draggable marker.
                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(job.isArchived() || job.isLocked() || isFutureJob || userBusiness.getUuid_tOnboard().equalsIgnoreCase(inactiveStatusUuid) ? false : true);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(markerIconRes));
                marker = this.googleMap.addMarker(markerOptions);
                // Zoom 15 gives a street-level view centred on the job.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(15).build();
                this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } else {
                // No location yet: show a wide default view and let the user tap to place the marker
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(53.3498, 6.2603)).zoom(3).build();
                this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Tap placement is offered only when the job has no saved coordinates.
                this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // The draggable rule is evaluated again at tap time with the same inputs
                        // as the saved-location branch.
                        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).draggable(job.isArchived() || job.isLocked() || isFutureJob || userBusiness.getUuid_tOnboard().equalsIgnoreCase(inactiveStatusUuid) ? false : true);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(markerIconRes));
                        marker = JobMapFragment.this.googleMap.addMarker(markerOptions);
                        moveMarkerTo(latLng);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        this.job = (Job) getArguments().getSerializable("job");
        this.userBusiness = (UserBusiness) getArguments().getSerializable("user_business");
        // A job created after the end of today counts as a future job
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(System.currentTimeMillis());
        // Today 23:59:59.000. A createdTs of 23:59:59.500 today is therefore already a future job.
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MILLISECOND, 0);
        long endTimestamp = calendarEnd.getTimeInMillis();
        // A createdTs exactly equal to the end timestamp does not count as future; only later
        // values do.
        if (job.getCreatedTs() > endTimestamp) {
            isFutureJob = true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivInfoMap) {
            // Logs the info tap with empty job-uuid fields.
            AnalyticsTracker.getInstance().logJobUuidEvent(requireContext(), "a_info_syledor_map", "", "");
            SnackbarHelper.getInstance().showSnackbar(getContext(), view, getString(R.string.app_info_map), 80);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapView is set only in initViews, so it is null-checked before being destroyed.
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // MapView needs these lifecycle calls forwarded from its host fragment.
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViews already calls onResume once, so the MapView can be resumed twice when the
        // fragment first appears.
        mapView.onResume();

        if (getActivity() != null && getContext() != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            String name = JobMapFragment.class.getSimpleName();
            // Reports the screen to Firebase Analytics under "task_map_app_screen", with the class
            // name as the screen class.
            firebaseAnalytics.setCurrentScreen(getActivity(), "task_map_app_screen", name);
        }
    }

    /**
     * Assigned in initViews; the lifecycle forwards and onFirstStart use it.
     */
    MapView mapView;

    @Override
    protected void setupView(View view) {
        chatHeaderImage = view.findViewById(R.id.imgSmallChatHeader);
        statusImage = (ImageView) view.findViewById(R.id.imgStatusSmall);
        // Runs a Room query on the calling thread while the view is being set up.
        inactiveStatusUuid = AppDataBase.companion.getInstance().onboardStatusDao().getUuidByName("Inactive");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.mapView);
        view.findViewById(R.id.ivInfoMap).setOnClickListener(this);
        // onCreate must reach the MapView before getMapAsync is called in onFirstStart.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        try {
            // A failure to initialise the Maps SDK is printed and otherwise ignored.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFirstStart() {
        // The map-ready callback onMapReady reads job and userBusiness, so onActivityCreated must have set
        // them before it fires.
        mapView.getMapAsync(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map_job;
    }

    /**
     * Receives the tapped point when a marker is first placed, or the marker's position when a
     * drag ends.
     */
    public interface OnLocationPickedListener {
        void onLocationSelected(LatLng latLng);
    }
}
