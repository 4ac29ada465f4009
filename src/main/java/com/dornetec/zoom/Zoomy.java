/*
 * Builder collects the activity, the target view and optional listeners. register installs a
 * ZoomableTouchListener on the target. That listener sends single-finger events to a
 * GestureDetector for taps. A second finger draws the view into a bitmap, lays it as an ImageView
 * over the same spot of the decor view and hides the original. Moves scale and pan the copy.
 * Lifting a finger or a cancel sends it back, then removes it and shows the view again.
 */
package com.dornetec.zoom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Pinch-to-zoom for a view: while two fingers pinch, a copy of the view is scaled and moved over
 * the whole window, then it goes back and the view shows again. Double taps are reported, single
 * taps click the view.
 */
public class Zoomy {
    /**
     * Upper bound of the scale. The lower bound is 1, so the copy never shrinks below the view's
     * size.
     */
    private static final float MAX_SCALE = 5f;

    public static class Builder {
        private final Activity activity;
        private View target;
        private boolean animateZooming = true;
        private ZoomListener zoomListener;
        private DoubleTapListener doubleTapListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder animateZooming(boolean animateZooming) {
            this.animateZooming = animateZooming;
            return this;
        }

        public Builder zoomListener(ZoomListener zoomListener) {
            this.zoomListener = zoomListener;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener doubleTapListener) {
            this.doubleTapListener = doubleTapListener;
            return this;
        }

        /**
         * target must be set first, or this throws. The new listener replaces any earlier touch
         * listener and consumes every touch.
         */
        public void register() {
            target.setOnTouchListener(new ZoomableTouchListener(this));
        }
    }

    private static final class ZoomableTouchListener implements View.OnTouchListener {
        private final Builder config;
        private final GestureDetector gestureDetector;
        /**
         * Non-null exactly while a zoom is showing; onTouch switches between tap and zoom handling
         * on it.
         */
        private ImageView zoomed;
        /**
         * Finger distance and midpoint when the second finger came down, in the target's
         * coordinates; each move is measured against them.
         */
        private float startSpan, startX, startY;

        ZoomableTouchListener(final Builder config) {
            this.config = config;
            gestureDetector = new GestureDetector(config.activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    config.target.performClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (config.doubleTapListener != null) config.doubleTapListener.onDoubleTap(config.target);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Taps are detected only with one finger and no zoom showing, so a pinch never also
            // reports a tap.
            if (event.getPointerCount() < 2 && zoomed == null) {
                gestureDetector.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (zoomed == null && event.getPointerCount() == 2) startZoom(view, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (zoomed != null && event.getPointerCount() >= 2) {
                        // Scale is the current span over the start span, clamped to 1..5. Fingers
                        // 100 px apart spreading to 250 px give 2.5. Spreading to 800 px gives 8,
                        // clamped to 5. Pinching in to 50 px gives 0.5, clamped to 1.
                        float scale = Math.max(1f, Math.min(MAX_SCALE, span(event) / startSpan));
                        zoomed.setScaleX(scale);
                        zoomed.setScaleY(scale);
                        zoomed.setTranslationX(midX(event) - startX);
                        zoomed.setTranslationY(midY(event) - startY);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                // Any finger lifting ends the zoom, even while two others stay down.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (zoomed != null) endZoom(view);
                    break;
            }
            // Always true so the view keeps the rest of the gesture; clicks therefore come only
            // from the single-tap callback.
            return true;
        }

        private void startZoom(View view, MotionEvent event) {
            // A view not yet laid out cannot be copied, so no zoom starts and zoomed stays null.
            if (view.getWidth() == 0 || view.getHeight() == 0) return;
            Bitmap copy = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(copy));
            ViewGroup decor = (ViewGroup) config.activity.getWindow().getDecorView();
            int[] at = new int[2];
            int[] decorAt = new int[2];
            view.getLocationInWindow(at);
            decor.getLocationInWindow(decorAt);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
            // Subtracting the two window positions places the copy exactly over the view inside
            // the decor view.
            params.leftMargin = at[0] - decorAt[0];
            params.topMargin = at[1] - decorAt[1];
            zoomed = new ImageView(config.activity);
            zoomed.setImageBitmap(copy);
            // Floored at 1 px, so the division in ACTION_MOVE never divides by zero when both
            // fingers start at one point.
            startSpan = Math.max(1f, span(event));
            startX = midX(event);
            startY = midY(event);
            // Pivot at the start midpoint in the copy's own coordinates, which match the view's,
            // so it grows around the point between the fingers.
            zoomed.setPivotX(startX);
            zoomed.setPivotY(startY);
            decor.addView(zoomed, params);
            // INVISIBLE rather than GONE keeps its space, so the layout around it does not shift.
            view.setVisibility(View.INVISIBLE);
            if (view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(true);
            if (config.zoomListener != null) config.zoomListener.onViewStartedZooming(view);
        }

        private void endZoom(final View view) {
            // Cleared at once so onTouch is back to tap handling during the return animation; the
            // local keeps the copy for removal.
            final ImageView done = zoomed;
            zoomed = null;
            Runnable finish = new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) done.getParent()).removeView(done);
                    view.setVisibility(View.VISIBLE);
                    if (view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(false);
                    if (config.zoomListener != null) config.zoomListener.onViewEndedZooming(view);
                }
            };
            if (config.animateZooming) {
                // Back to scale 1 with no translation over 200 ms, then finish removes the copy.
                done.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(200).withEndAction(finish);
            } else {
                finish.run();
            }
        }

        private static float span(MotionEvent e) {
            return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
        }

        private static float midX(MotionEvent e) {
            return (e.getX(0) + e.getX(1)) / 2;
        }

        private static float midY(MotionEvent e) {
            return (e.getY(0) + e.getY(1)) / 2;
        }
    }
}
