/*
 * Plays one audio URL with a play/pause button, a seek bar and elapsed/total time. initMediaPlayer
 * prepares a MediaPlayer synchronously and publishes it under the view's lock. After that, clicks,
 * seeks and a once-a-second tick drive the player on the main thread. Detaching sets mDetached and
 * releases the player. A preparation that finishes after detaching releases its own player instead
 * of publishing it.
 */
package mobile.xinhuamm.uibase.control.voice;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import mobile.xinhuamm.R;

/**
 * 新闻音频播放条：播放/暂停、进度(可拖动)、时间。
 * setVoiceUrl 和 initMediaPlayer 可在工作线程调用(准备音频会阻塞)，界面在主线程更新。
 */
public class VoicePlayView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private final ImageView mPlayBtn;
    private final SeekBar mProgress;
    private final TextView mTime;
    /**
     * Volatile because initMediaPlayer may write these fields off the main thread while the UI
     * reads them.
     */
    private volatile String mVoiceUrl;
    private volatile MediaPlayer mPlayer;
    private volatile boolean mPrepared;
    /**
     * Guarded by the view's lock, and checked before a newly prepared player is published.
     */
    private boolean mDetached;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Holds the lock so that release cannot free the player between the isPlaying check
            // and the position reads.
            synchronized (VoicePlayView.this) {
                MediaPlayer player = mPlayer;
                if (player != null && mPrepared && player.isPlaying()) {
                    showProgress(player.getCurrentPosition(), player.getDuration());
                    // Reposts only while the player is playing, so pausing, completion or release
                    // ends the tick.
                    postDelayed(this, 1000);
                }
            }
        }
    };

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.uibase_voice_play, this);
        mPlayBtn = (ImageView) findViewById(R.id.uibase_voice_btn);
        mProgress = (SeekBar) findViewById(R.id.uibase_voice_progress);
        mTime = (TextView) findViewById(R.id.uibase_voice_time);
        mPlayBtn.setOnClickListener(this);
        mProgress.setOnSeekBarChangeListener(this);
    }

    public void setVoiceUrl(String url) {
        mVoiceUrl = url;
    }

    /** 按 setVoiceUrl 的地址准备播放器；地址为空时什么也不做 */
    public void initMediaPlayer() {
        // Releases any earlier player first, so calling again with a new URL replaces it.
        release();
        String url = mVoiceUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepare();
        } catch (Exception e) {
            Log.w("VoicePlayView", "音频无法播放: " + url, e);
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(mTick);
                mPlayBtn.setImageResource(R.drawable.uibase_voice_play);
                // Puts back the play icon and shows position 0 against the full duration.
                showProgress(0, mp.getDuration());
            }
        });
        // Publishing under the lock pairs with onDetachedFromWindow: if the view is already
        // detached, this player is released rather than kept.
        synchronized (this) {
            if (mDetached) {
                player.release();
                return;
            }
            mPlayer = player;
            mPrepared = true;
        }
        // The duration is read here, and the seek bar maximum and time text are set on the main
        // thread through post.
        final int duration = player.getDuration();
        post(new Runnable() {
            @Override
            public void run() {
                mProgress.setMax(duration);
                showProgress(0, duration);
            }
        });
    }

    @Override
    public synchronized void onClick(View v) {
        MediaPlayer player = mPlayer;
        // Clicks before preparation finishes, or after release, are ignored.
        if (player == null || !mPrepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            removeCallbacks(mTick);
            mPlayBtn.setImageResource(R.drawable.uibase_voice_play);
        } else {
            player.start();
            mPlayBtn.setImageResource(R.drawable.uibase_voice_pause);
            post(mTick);
        }
    }

    @Override
    public synchronized void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MediaPlayer player = mPlayer;
        // Only user drags seek. setProgress in showProgress also calls this method with fromUser
        // false, and without the check it would seek again.
        if (fromUser && player != null && mPrepared) {
            player.seekTo(progress);
            showProgress(progress, player.getDuration());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected synchronized void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the flag so that a later initMediaPlayer can publish a player again.
        mDetached = false;
    }

    @Override
    protected synchronized void onDetachedFromWindow() {
        mDetached = true;
        release();
        super.onDetachedFromWindow();
    }

    private synchronized void release() {
        removeCallbacks(mTick);
        mPrepared = false;
        MediaPlayer player = mPlayer;
        mPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    private void showProgress(int position, int duration) {
        mProgress.setProgress(position);
        mTime.setText(format(position) + "/" + format(duration));
    }

    private static String format(int millis) {
        // Negative values show as 00:00. For example, 125300 ms is 125 s, shown as 02:05.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
