/*
 * Video slot for list rows: shows a cover image and play button, and on tap hides them, plays the
 * URL in a VideoView and counts the play. All instances register in a weak set, so starting one
 * first releases every other player, and finishing or release returns a view to its cover. Callers
 * prepare it per row with setUp, setVideoImgStub and countVideoPlayTimesData before the user taps.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import mobile.xinhuamm.datamanager.DataManager;

/**
 * 列表中的视频：先显示封面和播放键，点击后播放（同一时间只播放一个），每次播放计数
 */
public class VideoPlayerView extends FrameLayout implements View.OnClickListener {

    /**
     * Weak keys let views that are no longer referenced drop out without explicit removal.
     */
    private static final Set<VideoPlayerView> PLAYERS =
            Collections.newSetFromMap(new WeakHashMap<VideoPlayerView, Boolean>());

    private VideoView mVideo;
    private SimpleDraweeView mStub;
    private View mPlay;
    private TextView mTitle;
    private String mUrl;
    private long mNewsId;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_video_player, this);
        mVideo = (VideoView) findViewById(R.id.video_player_video);
        mStub = (SimpleDraweeView) findViewById(R.id.video_player_stub);
        mPlay = findViewById(R.id.video_player_play);
        mTitle = (TextView) findViewById(R.id.video_player_title);
        mPlay.setOnClickListener(this);
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns to the cover when the video ends.
                release();
            }
        });
        PLAYERS.add(this);
    }

    public static void releaseAllVideos() {
        // Iterates a snapshot, so changes to the weak set during the loop cannot break the
        // iteration.
        for (VideoPlayerView player : new ArrayList<VideoPlayerView>(PLAYERS)) {
            player.release();
        }
    }

    public void setUp(String url, String title) {
        // Releasing first stops any playback a recycled row view still has.
        release();
        mUrl = url;
        mTitle.setText(title);
    }

    public void setVideoImgStub(String imgUrl, float aspectRatio) {
        mStub.setAspectRatio(aspectRatio);
        mStub.setImageURI(Uri.parse(imgUrl));
    }

    /** 播放时为这条新闻计数 */
    public void countVideoPlayTimesData(long newsId, String template) {
        // Only stores the id; the count request is sent from onClick.
        mNewsId = newsId;
    }

    public void release() {
        mVideo.stopPlayback();
        mVideo.setVisibility(GONE);
        mStub.setVisibility(VISIBLE);
        mPlay.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without a URL a tap does nothing.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Stops all players, this one included, before starting, so only one plays at a time.
        releaseAllVideos();
        mStub.setVisibility(GONE);
        mPlay.setVisibility(GONE);
        mVideo.setVisibility(VISIBLE);
        mVideo.setVideoURI(Uri.parse(mUrl));
        mVideo.start();
        // Id 0 means no counting; the request runs on a separate thread with the application
        // context, so it does not hold the view's activity.
        if (mNewsId != 0) {
            final Context app = getContext().getApplicationContext();
            final long id = mNewsId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataManager.getInstance(app).getNewsDataSource().countVideoPlay(id);
                }
            }).start();
        }
    }
}
