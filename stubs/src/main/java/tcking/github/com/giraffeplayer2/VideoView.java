// Stand-in for giraffeplayer2 (VideoView): a frame showing one video on a TextureView, played by its GiraffePlayer.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Objects;

public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private Surface surface;
    private VideoInfo videoInfo = new VideoInfo(null);
    private GiraffePlayer player;
    private Object fingerprint;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only a TextureView is added here; the library's VideoView also builds a media controller
     * with playback controls over the video, which this stub does not.
     */
    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Where the layout gives no height, the frame is 16:9 of its width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public VideoView setVideoPath(String path) {
        Uri uri = path == null ? null : Uri.parse(path);
        if (!Objects.equals(uri, videoInfo.getUri())) {
            dropPlayer();
            videoInfo = new VideoInfo(uri);
        }
        return this;
    }

    /** A new fingerprint ties this view to a new player. */
    public VideoView setFingerprint(Object fingerprint) {
        if (!Objects.equals(fingerprint, this.fingerprint)) dropPlayer();
        this.fingerprint = fingerprint;
        return this;
    }

    public GiraffePlayer getPlayer() {
        if (player == null) player = new GiraffePlayer(getContext(), videoInfo, this);
        return player;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isCurrentActivePlayer() {
        return GiraffePlayer.isActive(player);
    }

    private void dropPlayer() {
        if (player != null) player.stop();
        player = null;
    }

    Surface getSurface() {
        return surface;
    }

    void fitVideo(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
        textureView.setLayoutParams(new LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale), Gravity.CENTER));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
