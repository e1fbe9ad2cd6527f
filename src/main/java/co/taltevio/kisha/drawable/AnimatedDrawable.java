package co.taltevio.kisha.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Base for frame-by-frame drawables. It reposts itself as its own Runnable, so subclasses only
 * implement drawFrame with the elapsed time.
 */
abstract public class AnimatedDrawable extends Drawable implements Animatable, Drawable.Callback, Runnable{
    /**
     * Boolean indicating whether or not animation is currently running
     */
    private boolean running;
    /**
     * Timestamp when the last frame was drawn
     */
    private long lastDrawTime;

    /**
     * Used to start drawable if it has been stopped mid-animation
     */
    @Override
    public void start() {
        if (!isRunning()) {
            // Resetting the timestamp keeps the time spent stopped out of the first frame's
            // elapsed value.
            lastDrawTime = SystemClock.uptimeMillis();
            run();
        }
        running = true;
    }
    /**
     * Used to stop drawable mid-animation.
     */
    @Override
    public void stop() {
        if (isRunning()) {
            // Removes the pending run() so no further invalidations are posted.
            unscheduleSelf(this);
        }
        running = false;
    }
    /**
     * Indication whether drawable is currently animating or not.
     * @return whether drawable is running
     */
    @Override
    public boolean isRunning() {
        return running;
    }
    /**
     * This method is called from draw(Canvas).
     * @param canvas draw target
     * @param elapsedTime ms since last drawing
     */
    protected abstract void drawFrame(Canvas canvas, long elapsedTime);
    /**
     * Implementation of {@link Runnable#run()} that maintains drawable animation.
     */
    @Override
    public void run() {
        invalidateSelf();
        // Reposting 10 ms ahead gives about 100 frames per second; the loop keeps going until
        // stop() unschedules it.
        scheduleSelf(this, SystemClock.uptimeMillis() + 10);
    }
    /**
     * Transparency is not supported; ignored.
     */
    @Override
    public void setAlpha(int alpha) {}
    /**
     * Color filters are not supported; ignored.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    /**
     * Subclasses fill their bounds with an opaque background on every frame.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
    /**
     * Forward invalidation to the given drawable.
     */
    @Override
    public void invalidateDrawable(Drawable drawable) {
        drawable.invalidateSelf();
    }
    /**
     * Does nothing.
     */
    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {}
    /**
     * Does nothing.
     */
    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {}
    /**
     * Calls drawFrame(Canvas, long) of the child class with the time elapsed since the last draw,
     * or 0 if it is not currently animating.
     * @param canvas drawing target
     */
    @Override
    public void draw(Canvas canvas) {
        if (isRunning()) {
            drawFrame(canvas, SystemClock.uptimeMillis() - lastDrawTime);
        } else {
            // Passing 0 redraws the current state without advancing it.
            drawFrame(canvas, 0);
        }

        // Updated on every draw, running or not, so the next running frame measures from the last
        // drawn one.
        lastDrawTime = SystemClock.uptimeMillis();
    }
}
