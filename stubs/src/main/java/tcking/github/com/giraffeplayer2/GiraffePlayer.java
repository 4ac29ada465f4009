// Stand-in for giraffeplayer2 (GiraffePlayer): plays a VideoView's video with android.media.MediaPlayer.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

public class GiraffePlayer {

    private static GiraffePlayer active;
    private final Context context;
    private final VideoInfo videoInfo;
    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private PlayerListener listener;
    private boolean prepared, mute, looping, playWhenReady;
    private int pendingSeek = -1;

    GiraffePlayer(Context context, VideoInfo videoInfo, VideoView videoView) {
        this.context = context.getApplicationContext();
        this.videoInfo = videoInfo;
        this.videoView = videoView;
    }

    static boolean isActive(GiraffePlayer player) {
        return player != null && player == active;
    }

    public void start() {
        if (active != null && active != this) active.pause();
        active = this;
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
            return;
        }
        if (mediaPlayer != null) return;
        // Plays through the platform MediaPlayer, so only formats the device itself can decode
        // will play. The library's GiraffePlayer is built on ijkplayer.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, videoInfo.getUri());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    applySettings();
                    if (pendingSeek >= 0) mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                    if (playWhenReady) mp.start();
                    if (listener != null) listener.onPrepared(GiraffePlayer.this);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.w("GiraffePlayer", "error " + what + "/" + extra + " for " + videoInfo.getUri());
                    release();
                    return true;
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
                    videoView.fitVideo(w, h);
                }
            });
            Surface surface = videoView.getSurface();
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("GiraffePlayer", "cannot play " + videoInfo.getUri(), e);
            release();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void stop() {
        playWhenReady = false;
        release();
        if (active == this) active = null;
    }

    private void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : Math.max(pendingSeek, 0);
    }

    public void seekTo(int ms) {
        if (prepared) mediaPlayer.seekTo(ms);
        else pendingSeek = ms;
    }

    public GiraffePlayer setMute(boolean mute) {
        this.mute = mute;
        applySettings();
        return this;
    }

    public boolean isMute() {
        return mute;
    }

    public GiraffePlayer setLooping(boolean looping) {
        this.looping = looping;
        applySettings();
        return this;
    }

    public GiraffePlayer setPlayerListener(PlayerListener listener) {
        this.listener = listener;
        return this;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    private void applySettings() {
        if (!prepared) return;
        float volume = mute ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setLooping(looping);
    }
}
