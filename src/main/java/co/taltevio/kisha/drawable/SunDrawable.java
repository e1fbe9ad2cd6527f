package co.taltevio.kisha.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;

/**
 * Translucent white discs centred above the top edge grow outward over a gradient background,
 * fading with radius.
 */
public class SunDrawable extends AnimatedDrawable {
    private Paint sunPaint;
    private Paint backgroundPaint;

    private int rayOffset = 0;
    private int rayStep;
    private int maxRadius;
    private int maxRayCount;
    private int visibleRingCount = 3;
    private float animationSpeed;

    private int currentRadius;
    private int drawnRingCount;
    private int ringAlpha;

    /**
     * Generate background paint dynamically by using drawing bounds.
     */
    private void initBackgroundPaint(Rect bounds) {
        if (backgroundPaint == null) {
            // Gradient centred at the top middle, with a radius equal to the height; it is built
            // once from the first bounds.
            RadialGradient background = new RadialGradient(bounds.width()/2,0, bounds.height(), KishaApplication.getInstance().getResources().getColor(R.color.sun_background_light), KishaApplication.getInstance().getResources().getColor(R.color.sun_background_dark), Shader.TileMode.CLAMP);
            backgroundPaint = new Paint();
            backgroundPaint.setDither(true);
            backgroundPaint.setShader(background);
            backgroundPaint.setStyle(Paint.Style.FILL);
        }
    }
    @Override
    protected void drawFrame(Canvas canvas, long elapsedTime) {
        Rect bounds = getBounds();
        initBackgroundPaint(bounds);

        int height = bounds.height();
        int width = bounds.width();

        // Initialize dimensions only once
        if (maxRadius == 0) {
            // Maximum radius is the diagonal length
            maxRadius = (int)Math.round(Math.sqrt(width*width+height*height));
        }
        // Bounds need a diagonal of at least 5 px so rayStep is at least 1. With 0, the wrap below
        // takes a remainder by zero.
        if (rayStep == 0) {
            // Ring spacing is 10% of maximum radius
            rayStep = Math.round(maxRadius * 0.10f);
        }
        if (animationSpeed == 0) {
            // Rings move by 7% of the view height per second
            animationSpeed = 0.07f * height;
        }
        if (maxRayCount == 0) {
            // Maximum number of concurrent light rings
            maxRayCount = 10;
        }

        if (sunPaint == null) {
            sunPaint = new Paint();
            sunPaint.setDither(true);
            sunPaint.setColor(KishaApplication.getInstance().getResources().getColor(android.R.color.white));
            sunPaint.setAlpha(25);
            sunPaint.setStyle(Paint.Style.FILL);
            sunPaint.setStrokeWidth(rayStep);
        }

        // Draw gradient background
        canvas.drawRect(bounds, backgroundPaint);

        // Update ray offset
        rayOffset += Math.round(animationSpeed * elapsedTime / 1000f);
        // On 1080 x 1920 bounds, maxRadius is 2203, rayStep 220 and speed 134.4 px/s, so the
        // offset wraps after passing 242. Each wrap adds one visible ring, starting from 3 and
        // capped at maxRayCount.
        if (rayOffset > Math.round(rayStep * 1.1f)) {
            if (visibleRingCount < maxRayCount) {
                visibleRingCount++;
            }
            // Wrap the offset by the same scaled step that is used between rings
            rayOffset = rayOffset % Math.round(rayStep * 1.1f);
        }

        // Draw rays. Default radius is set to rayOffset which is determined by animation speed
        currentRadius = rayOffset;
        drawnRingCount = 0;

        // This loop will execute at most visibleRingCount times
        while (currentRadius < maxRadius && drawnRingCount < visibleRingCount) {
            // Alpha fades to zero at 90% of maxRadius
            ringAlpha = Math.round( 25 * (1-(currentRadius/(maxRadius * 0.9f))) );
            // Past 90% of maxRadius the formula goes negative. For example, with offset 0 the
            // radii run 0, 242, 508 with alphas 25, 22, 19.
            if (ringAlpha < 0) {
                ringAlpha = 0;
            }

            sunPaint.setAlpha(ringAlpha);

            // The centre sits 12% of the height above the top edge, e.g. y = -230 for a height of
            // 1920, so only the lower arcs show.
            canvas.drawCircle(width/2, Math.round(height * -0.12f), currentRadius, sunPaint);

            // Next ring is placed at (currentRadius + rayStep) scaled by 1.1
            currentRadius = Math.round(  (currentRadius+rayStep) * 1.1f  );
            // Increase counter so we dont draw more rays than there should be
            drawnRingCount++;
        }
    }
}
