package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import b7.g_2;
import b7.h_2;

import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import gmail.com.snapfixapp.R;

/**
 * Plays the media at "VideoURL", whether a remote URL or a local path. When "isForVice" is present
 * it also shows the mic icon and keeps the controls visible on touch.
 */
public class VideoPlayerActivity extends BaseActivity {

    SimpleExoPlayerView playerView;
    f_2 player;
    ImageView backButton, micIcon;

    String videoUrl = "";
    boolean isVoice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        initViews();
        setListeners();
        readIntentExtras();
    }

    private void initViews() {

        backButton = findViewById(R.id.imgBack);
        playerView = findViewById(R.id.idExoPlayerVIew);
        micIcon = findViewById(R.id.ivMic);
    }


    private void readIntentExtras() {

        if(getIntent().hasExtra("VideoURL")){
            videoUrl = getIntent().getStringExtra("VideoURL");
        }

        // The mere presence of the extra sets voice mode; its value is not read.
        if(getIntent().hasExtra("isForVice")){
            isVoice =true;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new player is built on every resume and torn down in onPause, so one exists only while
        // the screen is in the foreground.
        initPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (player != null) {
            playerView.getPlayer().stop();
            playerView.getPlayer().a();
            // Clearing the field makes the next onPause skip teardown until onResume builds a new
            // player.
            player = null;

        }
    }

    private void initPlayer() {

        try {
            // Create the track selector
            g_2 bandwidthMeter = new g_2();
            z6.a_2.a_3 trackSelectionFactory = new z6.a_2.a_3(bandwidthMeter);
            z6.c_2 trackSelector = new z6.c_2(trackSelectionFactory);

            player = com.google.android.exoplayer2.b_2.a(this, trackSelector);

            // An empty videoUrl still parses, to an empty Uri.
            Uri videoURI = Uri.parse(videoUrl);

            com.google.android.exoplayer2.upstream.c_2 httpDataSourceFactory = new com.google.android.exoplayer2.upstream.c_2("exoplayer_video");
            f6.c_2 extractorsFactory = new f6.c_2();
            h_2 localDataSourceFactory = new h_2(this,"exoplayer_video");

            // Remote URLs are streamed over HTTP, anything else is read locally
            b7.d_2.a_2 mediaDataSourceFactory = videoUrl.contains("http") ? httpDataSourceFactory : localDataSourceFactory;

            r6.b_2 mediaSource = new r6.b_2(videoURI, mediaDataSourceFactory, extractorsFactory, null, null);

            playerView.setPlayer(player);
            player.i(mediaSource);
            player.h(true);


            if(isVoice){
                playerView.setControllerHideOnTouch(false);
                micIcon.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Failures are only logged; the screen stays open with no playback.
            Log.e("TAG", "Error : " + e.toString());
        }
    }


    /* ---------------------------------------------------------
     * MARK: - Event Listeners
     * --------------------------------------------------------- */

    //region Event Listeners

    private void setListeners() {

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

        Intent intent = new Intent(context,VideoPlayerActivity.class);
        intent.putExtra("VideoURL",videoUrl);
        context.startActivity(intent);
    }

    public static void startVoice(Context context, String audioUrl, boolean isForVice) {

        Intent intent = new Intent(context,VideoPlayerActivity.class);
        intent.putExtra("VideoURL",audioUrl);
        intent.putExtra("isForVice",true);
        context.startActivity(intent);
    }


    //endregion




}
