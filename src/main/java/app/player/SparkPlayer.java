/*
 * Every playback call checks exoPlayer. When it is null, the VideoView's own platform player does
 * the work; otherwise the call goes to ExoPlayer, so setting or clearing the field switches
 * engines for all later calls. mediaPlayer is captured by the prepared-listener wrapper and is
 * used only for speed changes. In onMeasure, resizeMode decides whether the view keeps the video's
 * shape or fills its space.
 */
package app.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * The app's player over both engines: the platform MediaPlayer of this VideoView (playerType 0) and,
 * once Spark has set {@link #exoPlayer}, a media3 ExoPlayer drawing into the same surface.
 */
public final class SparkPlayer extends VideoView {
    public ExoPlayer exoPlayer;
    public MediaPlayer mediaPlayer;
    /**
     * Starts at 1, so the view fills its space until mode 2 is set.
     */
    public int resizeMode = 1;

    public SparkPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the platform player the view reports prepared, for its speed. */
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // Wraps the caller's listener so mediaPlayer is recorded before that listener runs. Until
        // the first prepare, mediaPlayer is null and a platform speed change is silently skipped.
        super.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            listener.onPrepared(mp);
        });
    }

    public final void setPlaybackSpeed(float speed) {
        // ExoPlayer takes precedence even when a platform player was prepared earlier.
        if (exoPlayer != null) exoPlayer.setPlaybackSpeed(speed);
        else if (mediaPlayer != null) mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public final void setDataSource(String url) {
        if (exoPlayer == null) {
            // On the platform path, VideoView opens and prepares the URL itself.
            setVideoPath(url);
            return;
        }
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        // prepare starts loading; playback then begins once ready only if playWhenReady is true.
        exoPlayer.prepare();
    }

    @Override
    public void start() {
        if (exoPlayer == null) super.start();
        else exoPlayer.play();
    }

    @Override
    public void pause() {
        if (exoPlayer == null) super.pause();
        else exoPlayer.pause();
    }

    @Override
    public void resume() {
        if (exoPlayer == null) super.resume();
        else exoPlayer.play();
    }

    public final void stop() {
        if (exoPlayer == null) stopPlayback();
        else {
            exoPlayer.stop();
            // Clearing playWhenReady after stop keeps a later prepare from starting playback on
            // its own.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    public final void release() {
        // Setting the field to null after release sends every later call to the platform player,
        // and stopPlayback stops that player too.
        if (exoPlayer != null) exoPlayer.release();
        exoPlayer = null;
        stopPlayback();
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer == null ? super.isPlaying() : exoPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        // ExoPlayer reports an unknown duration as a negative value (C.TIME_UNSET), and clamping
        // turns that into 0.
        return exoPlayer == null ? super.getDuration() : (int) Math.max(0, exoPlayer.getDuration());
    }

    @Override
    public int getCurrentPosition() {
        return exoPlayer == null ? super.getCurrentPosition() : (int) exoPlayer.getCurrentPosition();
    }

    public final int getBufferedPercentage() {
        return exoPlayer == null ? getBufferPercentage() : exoPlayer.getBufferedPercentage();
    }

    @Override
    public void seekTo(int msec) {
        // The int override delegates to the long overload, so the engine is chosen in one place
        // for both.
        seekTo((long) msec);
    }

    public final void seekTo(long msec) {
        if (exoPlayer == null) super.seekTo((int) msec);
        else exoPlayer.seekTo(msec);
    }

    public final void setPlayWhenReady(boolean play) {
        // Without ExoPlayer there is no separate flag, so true starts playback and false pauses it
        // at once.
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(play);
        else if (play) start();
        else pause();
    }

    public final boolean getPlayWhenReady() {
        // On the platform path, the current playing state stands in for the flag.
        return exoPlayer == null ? isPlaying() : exoPlayer.getPlayWhenReady();
    }

    /** 2 keeps the video's own aspect ratio ("original"), any other mode fills the view. */
    public final int getResizeMode() {
        return resizeMode;
    }

    public final void setResizeMode(int mode) {
        resizeMode = mode;
        // requestLayout makes onMeasure run again with the new mode.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 2 uses VideoView's own measuring, which follows the video's aspect ratio. Any other
        // mode uses getDefaultSize(0, spec), which takes the spec size for EXACTLY and AT_MOST:
        // AT_MOST 1920 x 1080 gives 1920 x 1080 whatever the video's shape, and UNSPECIFIED gives
        // 0.
        if (resizeMode == 2) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
