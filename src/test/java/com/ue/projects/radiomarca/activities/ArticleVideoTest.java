package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.ue.projects.framework.videos.views.UEVideoView;
import com.ue.projects.framework.videos.youtube.UEYTParams;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.dfp.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * An article with a main video, opened from the notification of a push with its link, shows its poster; a tap
 * opens the video screen with the Kaltura address of the video and the pre-roll request. The pre-roll fails to fill
 * (the IMA stand-in serves no ad) and the content player plays the video from the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleVideoTest {

    @Test
    public void posterTapPlaysVideoAfterUnfilledPreRoll() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        // the start loads the ads structure, which holds the pre-roll address, and the article text rules
        AppRun.start(app);
        AppRun.runUntil(() -> !TextUtils.isEmpty(AdHelper.getInstance().getVideoAdsUrl())
                && !RadioMarcaApplication.getNewsJsonRules(app, false).isEmpty());
        AppRun.tapPush("El resumen de la jornada", "www.marca.com/radio/2024/06/04/resumen-jornada.html");
        CMSSingleDetailActivity detail = AppRun.startedScreen(CMSSingleDetailActivity.class);
        assertTrue("no poster", AppRun.runUntil(() -> {
            View poster = detail.findViewById(R.id.ue_noticia_detail_image_principal_horizontal);
            return poster != null && poster.hasOnClickListeners();
        }));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ue_noticias_detail_play_principal_icon).getVisibility());

        detail.findViewById(R.id.ue_noticia_detail_image_principal_horizontal).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("url_video"), video.getStringExtra("url_video").endsWith("/radio/videos/0_resumen38.mp3"));
        assertNotNull("pre-roll asked for", video.getStringExtra("url_ads"));

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, video).setup();
        VideoActivity activity = controller.get();
        AppRun.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        // The window system hands the video its surface; the player is made and prepared, then the ads are asked for.
        UEVideoView videoView = activity.findViewById(R.id.ue_video_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(videoView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        assertTrue("content did not play", AppRun.runUntil(() -> videoView.getExoPlayer() != null
                && !activity.isShowingAds()
                && activity.findViewById(R.id.loading).getVisibility() == View.GONE
                && videoView.getExoPlayer().getPlaybackState() != ExoPlayer.STATE_IDLE
                && videoView.getExoPlayer().getPlaybackState() != ExoPlayer.STATE_BUFFERING));
        assertEquals(View.GONE, activity.findViewById(R.id.videoHolderAds).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoHolderV).getVisibility());
        assertTrue(videoView.getExoPlayer().getPlayWhenReady());
        assertFalse(activity.isFinishing());

        // A tap on the video shows the controls and a second one hides them: once faded they are gone and take no taps.
        View bar = activity.findViewById(R.id.ue_video_controller_bottom);
        View top = activity.findViewById(R.id.ue_video_controller_top);
        videoView.performClick();
        assertTrue("controls not shown", AppRun.runUntil(() -> bar.getVisibility() == View.VISIBLE && bar.getAlpha() == 1f
                && top.getVisibility() == View.VISIBLE && top.getAlpha() == 1f, 3_000));
        videoView.performClick();
        assertTrue("hidden controls still on screen", AppRun.runUntil(() -> bar.getVisibility() == View.GONE
                && top.getVisibility() == View.GONE, 3_000));

        // Leaving the screen releases the player.
        controller.pause().stop().destroy();
        assertNull(videoView.getExoPlayer());
    }

    /** The YouTube player's query, with no playback quality chosen, is built all the same. */
    @Test
    public void youtubeQueryWithoutQuality() {
        assertTrue(new UEYTParams().toString().startsWith("?autoplay=0&mute=0&"));
    }
}
