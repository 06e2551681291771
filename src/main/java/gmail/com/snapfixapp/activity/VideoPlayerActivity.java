/*
 * Plays a video or voice recording from a URL passed in the intent, using ExoPlayer with an
 * adaptive track selector. onCreate finds views and reads the extras, the player is built in
 * onResume, and it is stopped and released in onPause. It therefore exists only while the screen
 * is in the foreground, and each resume starts playback again from the beginning. Voice mode keeps
 * the controls on screen and shows a mic icon.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import gmail.com.snapfixapp.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class VideoPlayerActivity extends BaseActivity {

    SimpleExoPlayerView playerView;
    SimpleExoPlayer player;
    ImageView backButton, micIcon;

    String videoUrl = "";
    boolean isVoice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        initViews();
        setListeners();
        // Extras are read here, before onResume builds the player that needs videoUrl.
        readIntentExtras();
    }

    private void initViews() {

        backButton = findViewById(R.id.imgBack);
        playerView = findViewById(R.id.idExoPlayerVIew);
        micIcon = findViewById(R.id.ivMic);
    }


    private void readIntentExtras() {

        // Without the extra, videoUrl stays "" and an empty URI is parsed.
        if(getIntent().hasExtra("VideoURL")){
            videoUrl = getIntent().getStringExtra("VideoURL");
        }

        // The mere presence of the key turns on voice mode, whatever its value.
        if(getIntent().hasExtra("isForVice")){
            isVoice =true;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        initPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The view holds the same player set in initPlayer; clearing the field lets the next
        // resume build a new one.
        if (player != null) {
            playerView.getPlayer().stop();
            playerView.getPlayer().release();
            player = null;

        }
    }

    private void initPlayer() {

        try {
            // Create the track selector
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            Uri videoURI = Uri.parse(videoUrl);

            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            DefaultDataSourceFactory localDataSourceFactory = new DefaultDataSourceFactory(this,"exoplayer_video");

            // Remote URLs are streamed over HTTP, anything else is read locally
            DataSource.Factory mediaDataSourceFactory = videoUrl.contains("http") ? httpDataSourceFactory : localDataSourceFactory;

            // The data source was chosen by a plain substring test, so https URLs also stream over
            // HTTP, as would any local path containing "http".
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoURI, mediaDataSourceFactory, extractorsFactory, null, null);

            playerView.setPlayer(player);
            // Preparing and then setting play-when-ready starts playback as soon as enough media
            // is buffered.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);


            if(isVoice){
                playerView.setControllerHideOnTouch(false);
                micIcon.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any setup failure is only logged, leaving the screen open with no playing media.
            Log.e("TAG", "Error : " + e.toString());
        }
    }


    /* ---------------------------------------------------------
     * MARK: - Event Listeners
     * --------------------------------------------------------- */

    //region Event Listeners

    private void setListeners() {

        // The on-screen back arrow behaves exactly like the system back action.
        backButton.setOnClickListener(this::onBackClicked);


    }

    private void onBackClicked(View v) {

        onBackPressed();
    }


    //endregion

    /* ---------------------------------------------------------
     * MARK: - Util Methods
     * --------------------------------------------------------- */

    //region Util Methods

    public static void start(Context context,String videoUrl) {

        // Video mode: only the URL extra is set.
        Intent intent = new Intent(context,VideoPlayerActivity.class);
        intent.putExtra("VideoURL",videoUrl);
        context.startActivity(intent);
    }

    public static void startVoice(Context context, String audioUrl, boolean isForVice) {

        Intent intent = new Intent(context,VideoPlayerActivity.class);
        intent.putExtra("VideoURL",audioUrl);
        // Adds the isForVice key, which readIntentExtras treats as voice mode.
        intent.putExtra("isForVice",true);
        context.startActivity(intent);
    }


    //endregion




}
