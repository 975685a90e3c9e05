/*
 * Footer_Tab_News that, once given an activity lifecycle Observable, releases all playing videos
 * on every "onPause" event and unregisters itself on "onDestroy".
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.Observable;
import java.util.Observer;

/**
 * B新闻标签(TIND003)：栏目新闻，离开界面时停止播放中的视频
 */
public class Footer_Tab_News_B extends Footer_Tab_News {

    /**
     * Kept in one field so the same instance is added in setActivityLifeCycle and removed by
     * deleteObserver(this) inside update.
     */
    private final Observer mLifeCycleObserver = new Observer() {
        @Override
        public void update(Observable o, Object event) {
            if ("onPause".equals(event)) {
                VideoPlayerView.releaseAllVideos();
            } else if ("onDestroy".equals(event)) {
                o.deleteObserver(this);
            }
        }
    };

    public Footer_Tab_News_B(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this is called, no pause event reaches the observer and videos are not released.
     * java.util.Observable ignores a repeat add of the same observer.
     */
    public void setActivityLifeCycle(Observable lifeCycle) {
        lifeCycle.addObserver(mLifeCycleObserver);
    }
}
