// Replacement for ExoPlayer 2's SimpleExoPlayer (not served at the version the app uses): plays the
// media source's URI with the platform MediaPlayer, starting once prepared while play-when-ready
// is set, on the surface of the view it is attached to. A Firebase Storage stand-in's download URL
// plays from its folder.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.firebase.storage.FirebaseStorage;

public class SimpleExoPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(player -> {
            prepared = true;
            if (playWhenReady) {
                player.start();
            }
        });
    }

    public void prepare(MediaSource mediaSource) {
        try {
            mediaPlayer.setDataSource(context, FirebaseStorage.localUri(((ExtractorMediaSource) mediaSource).getUri()));
            mediaPlayer.prepareAsync();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) {
            mediaPlayer.start();
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** The view's surface, from SimpleExoPlayerView. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    public void stop() {
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        mediaPlayer.release();
    }
}
