// Stand-in for fishwjy VideoCompressor (VideoCompress): re-encodes a video to a smaller H.264 MP4 with MediaCodec, copying its audio.
package com.vincent.videocompressor;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /** Half size when the short side is above 480 px, about 3 bits per output pixel per second. */
    public static VideoCompressTask compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        VideoCompressTask task = new VideoCompressTask(listener);
        task.execute(srcPath, destPath);
        return task;
    }

    public static class VideoCompressTask extends AsyncTask<String, Float, Boolean> {
        private static final long TIMEOUT_US = 10000;
        private final CompressListener listener;
        private MediaCodec encoder;
        private MediaMuxer muxer;
        private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        private int videoTrack = -1, audioTrack = -1, audioSource = -1;
        private MediaExtractor extractor;
        private boolean encoderDone;

        VideoCompressTask(CompressListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) listener.onStart();
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            MediaCodec decoder = null;
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(paths[0]);
                int videoSource = -1;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("video/") && videoSource < 0) videoSource = i;
                    if (mime.startsWith("audio/") && audioSource < 0) audioSource = i;
                }
                if (videoSource < 0) return false;
                MediaFormat in = extractor.getTrackFormat(videoSource);
                int w = in.getInteger(MediaFormat.KEY_WIDTH), h = in.getInteger(MediaFormat.KEY_HEIGHT);
                int scale = Math.min(w, h) > 480 ? 2 : 1, ow = w / scale / 16 * 16, oh = h / scale / 16 * 16;
                long duration = in.containsKey(MediaFormat.KEY_DURATION) ? in.getLong(MediaFormat.KEY_DURATION) : 0;
                MediaFormat out = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, ow, oh);
                out.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                out.setInteger(MediaFormat.KEY_BIT_RATE, ow * oh * 3);
                out.setInteger(MediaFormat.KEY_FRAME_RATE, in.containsKey(MediaFormat.KEY_FRAME_RATE) ? in.getInteger(MediaFormat.KEY_FRAME_RATE) : 30);
                out.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
                in.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                decoder = MediaCodec.createDecoderByType(in.getString(MediaFormat.KEY_MIME));
                decoder.configure(in, null, null, 0);
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                encoder.configure(out, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                muxer = new MediaMuxer(paths[1], MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                if (in.containsKey("rotation-degrees")) muxer.setOrientationHint(in.getInteger("rotation-degrees"));
                decoder.start();
                encoder.start();
                extractor.selectTrack(videoSource);
                boolean inputDone = false, decoderDone = false;
                while (!encoderDone) {
                    if (!inputDone) {
                        int i = decoder.dequeueInputBuffer(TIMEOUT_US);
                        if (i >= 0) {
                            int n = extractor.readSampleData(decoder.getInputBuffer(i), 0);
                            if (n < 0) {
                                decoder.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                decoder.queueInputBuffer(i, 0, n, extractor.getSampleTime(), 0);
                                extractor.advance();
                            }
                        }
                    }
                    if (!decoderDone) {
                        int o = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                        if (o >= 0) {
                            boolean eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                            long pts = info.presentationTimeUs;
                            if (info.size > 0) {
                                int e = encoderInput();
                                copyScaled(decoder.getOutputImage(o), encoder.getInputImage(e), scale);
                                encoder.queueInputBuffer(e, 0, ow * oh * 3 / 2, pts, 0);
                                if (duration > 0) publishProgress(Math.min(100f, pts * 100f / duration));
                            }
                            decoder.releaseOutputBuffer(o, false);
                            if (eos) {
                                encoder.queueInputBuffer(encoderInput(), 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                decoderDone = true;
                            }
                        }
                    }
                    drainEncoder();
                }
                copyAudio(videoSource);
                muxer.stop();
                return true;
            } catch (Exception e) {
                Log.w("VideoCompress", "compression failed", e);
                new File(paths[1]).delete();
                return false;
            } finally {
                if (decoder != null) decoder.release();
                if (encoder != null) encoder.release();
                if (muxer != null) try {
                    muxer.release();
                } catch (Exception ignored) {
                }
                if (extractor != null) extractor.release();
            }
        }

        private int encoderInput() {
            int e;
            while ((e = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) drainEncoder();
            return e;
        }

        private void drainEncoder() {
            int e = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (e == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoTrack = muxer.addTrack(encoder.getOutputFormat());
                if (audioSource >= 0) audioTrack = muxer.addTrack(extractor.getTrackFormat(audioSource));
                muxer.start();
            } else if (e >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) info.size = 0;
                if (info.size > 0) muxer.writeSampleData(videoTrack, encoder.getOutputBuffer(e), info);
                encoder.releaseOutputBuffer(e, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) encoderDone = true;
            }
        }

        /** Copies each YUV plane, taking every scale-th pixel. */
        private static void copyScaled(Image src, Image dst, int scale) {
            for (int p = 0; p < 3; p++) {
                Image.Plane sp = src.getPlanes()[p], dp = dst.getPlanes()[p];
                ByteBuffer sb = sp.getBuffer(), db = dp.getBuffer();
                int sub = p == 0 ? 1 : 2, dw = dst.getWidth() / sub, dh = dst.getHeight() / sub;
                int sw = src.getWidth() / sub, sh = src.getHeight() / sub;
                for (int y = 0; y < dh && y * scale < sh; y++)
                    for (int x = 0; x < dw && x * scale < sw; x++)
                        db.put(y * dp.getRowStride() + x * dp.getPixelStride(),
                                sb.get(y * scale * sp.getRowStride() + x * scale * sp.getPixelStride()));
            }
        }

        private void copyAudio(int videoSource) {
            if (audioTrack < 0) return;
            extractor.unselectTrack(videoSource);
            extractor.selectTrack(audioSource);
            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            int n;
            while ((n = extractor.readSampleData(buffer, 0)) >= 0) {
                info.set(0, n, extractor.getSampleTime(),
                        (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                muxer.writeSampleData(audioTrack, buffer, info);
                extractor.advance();
            }
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            if (listener != null) listener.onProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (listener == null) return;
            if (ok) listener.onSuccess();
            else listener.onFail();
        }
    }
}
