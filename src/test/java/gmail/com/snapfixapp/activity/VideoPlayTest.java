/*
 * Drives the whole path from a checklist media row to playback. A video item is bound into
 * NoteImageAdapter under a bare host activity, and its image is clicked. The intent that click
 * starts is then used to build VideoPlayerActivity. Playback runs on Robolectric's
 * ShadowMediaPlayer, so the file only has to exist and be registered with media info. A create
 * listener captures the player the activity makes, so its state can be checked after setup and
 * again after pause.
 */
package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import app.adapter.NoteImageAdapter;

import gmail.com.snapfixapp.model.JobTodoMedia;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Playing a video a task holds: tapping a video among a checklist item's media opens the
 * player, which plays the file and lets it go when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Test
    public void tappedVideoPlaysUntilTheScreenIsLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getFilesDir(), "clip-1.mp4");
        // An empty file is enough here, because the duration the player reports comes from the
        // registered media info.
        video.createNewFile();
        String url = Uri.fromFile(video).toString();
        // The data source must equal the one the activity sets, built the same way from the same
        // Uri. 4000 is the duration in milliseconds and 0 the preparation delay, so preparing
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(4000, 0));
        AtomicReference<ShadowMediaPlayer> played = new AtomicReference<>();
        // The listener keeps the shadow of the last player created. The holder is an
        // AtomicReference because the lambda cannot assign a local variable.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.set(shadow));

        JobTodoMedia media = new JobTodoMedia();
        media.setType("Video");
        media.setMediaUrl(url);
        media.setThumbUrl("");
        Activity checklist = Robolectric.buildActivity(Activity.class).setup().get();
        NoteImageAdapter adapter = new NoteImageAdapter(Collections.singletonList(media), "Check pump", 0, 0, false, checklist);
        NoteImageAdapter.NoteImageViewHolder row = adapter.onCreateViewHolder(new FrameLayout(checklist), 0);
        adapter.onBindViewHolder(row, 0);
        row.getImageView().performClick();

        // A null here would mean the click started no activity.
        Intent open = shadowOf(checklist).getNextStartedActivity();
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
        // Runs the tasks posted to the main looper, so any prepare or start the activity posted
        // has happened before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(played.get());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get().getState());
        assertEquals(DataSource.toDataSource(app, Uri.parse(url)), played.get().getDataSource());

        player.pause();
        // END is the shadow's state after release, so leaving the screen must free the player, not
        // just pause it.
        assertEquals(ShadowMediaPlayer.State.END, played.get().getState());
    }
}
