package co.taltevio.kisha.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;

/**
 * Sky with a radial gradient background and three clouds drifting horizontally at different
 * speeds, wrapping around the side edges.
 */
public class CloudsDrawable extends AnimatedDrawable{

    /**
     * Generates normalized point for given coordinates and dimensions
     */
    private static PointF createScaledPoint(float x, float xDimens, float y, float yDimens) {
        // Anchors are given in a 360 x 592 reference layout and scaled to the real bounds on the
        // first frame.
        return new PointF(x/xDimens, y/yDimens);
    }

    /**
     * On 1080 x 1920 bounds this anchor becomes (-51, 268), so the cloud starts partly past the
     * left edge.
     */
    private static final PointF cloudAnchorLeft = createScaledPoint(-17f, 360f, 82.58f, 592f);
    private static final PointF cloudAnchorRight = createScaledPoint(193.37f, 360f, 52.63f, 592f);
    private static final PointF cloudAnchorMiddle = createScaledPoint(66f, 360f, 34f, 592f);

    private Drawable cloudSeven;
    private Drawable cloudEight;
    private Drawable cloudNine;

    private float cloudSevenSpeed;
    private float cloudEightSpeed;
    private float cloudNineSpeed;

    // Float positions keep the sub-pixel part of each frame's step.
    private PointF cloudSevenPosition;
    private PointF cloudEightPosition;
    private PointF cloudNinePosition;

    private Paint backgroundPaint;

    public CloudsDrawable() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            cloudSeven = KishaApplication.getInstance().getResources().getDrawable(R.drawable.cloud_seven);
            cloudEight = KishaApplication.getInstance().getResources().getDrawable(R.drawable.cloud_eight);
            cloudNine = KishaApplication.getInstance().getResources().getDrawable(R.drawable.cloud_nine);
        } else{
            cloudSeven = KishaApplication.getInstance().getDrawable(R.drawable.cloud_seven);
            cloudEight = KishaApplication.getInstance().getDrawable(R.drawable.cloud_eight);
            cloudNine = KishaApplication.getInstance().getDrawable(R.drawable.cloud_nine);
        }
    }
    /**
     * Generate background paint dynamically by using drawing bounds.
     */
    private void initBackgroundPaint(Rect bounds) {
        // Built once from the first bounds. Later size changes keep the original gradient centre
        // and radius.
        if (backgroundPaint == null) {
            // Gradient centred at the bottom middle, with a radius equal to the height and clamped
            // beyond it.
            RadialGradient background = new RadialGradient(bounds.width()/2, bounds.height(), bounds.height(), KishaApplication.getInstance().getResources().getColor(R.color.cloudy_background_light), KishaApplication.getInstance().getResources().getColor(R.color.cloudy_background_dark), Shader.TileMode.CLAMP);
            backgroundPaint = new Paint();
            backgroundPaint.setDither(true);
            backgroundPaint.setShader(background);
            backgroundPaint.setStyle(Paint.Style.FILL);
        }
    }
    /**
     * Draws a cloud at its intrinsic size. When it crosses either side edge, a second copy one
     * width away makes it wrap around.
     */
    private void drawCloud(Canvas canvas, int width, int height, Drawable cloud, PointF position) {
        Point initialPosition = new Point(Math.round(position.x), Math.round(position.y));
        cloud.setDither(true);

        if (initialPosition.x < 0) {
            // If the cloud has less than (0,0) as top left point, then draw it twice - the second time through the right border
            cloud.setBounds(initialPosition.x, initialPosition.y, initialPosition.x + cloud.getIntrinsicWidth(), initialPosition.y + cloud.getIntrinsicHeight());
            // Draw cloud through the left border
            cloud.draw(canvas);
            // Draw cloud through the right border
            cloud.setBounds(initialPosition.x + width, initialPosition.y, initialPosition.x + width + cloud.getIntrinsicWidth(), initialPosition.y + cloud.getIntrinsicHeight());
            cloud.draw(canvas);
        } else if (initialPosition.x + cloud.getIntrinsicWidth() > width) {
            // Same logic as before, this time if the cloud is near the right border
            cloud.setBounds(initialPosition.x, initialPosition.y, initialPosition.x + cloud.getIntrinsicWidth(), initialPosition.y + cloud.getIntrinsicHeight());
            cloud.draw(canvas);
            cloud.setBounds(initialPosition.x - width, initialPosition.y, initialPosition.x - width + cloud.getIntrinsicWidth(), initialPosition.y + cloud.getIntrinsicHeight());
            cloud.draw(canvas);
        } else {
            // Otherwise just draw the cloud at its position.
            cloud.setBounds(initialPosition.x, initialPosition.y, initialPosition.x + cloud.getIntrinsicWidth(), initialPosition.y + cloud.getIntrinsicHeight());
            cloud.draw(canvas);
        }
    }
    /**
     * Speeds and positions are set on the first frame because bounds are unknown in the
     * constructor. Width must be nonzero: the remainders below divide by it, and a remainder by
     * zero gives NaN positions.
     */
    @Override
    protected void drawFrame(Canvas canvas, long elapsedTime) {
        Rect bounds = getBounds();
        initBackgroundPaint(bounds);

        int height = bounds.height();
        int width = bounds.width();

        // Initialize cloud speed as percent of drawing width
        if (cloudSevenSpeed == 0) {
            // At width 1080 this is 162 px per second. A zero width leaves it 0, so it is
            // recomputed on the next frame.
            cloudSevenSpeed = 0.15f * width;
        }
        // Initialize cloud position from relative cloud anchor point
        if (cloudSevenPosition == null) {
            cloudSevenPosition = new PointF(cloudAnchorLeft.x * width, cloudAnchorLeft.y * height);
        }

        if (cloudEightSpeed == 0) {
            // A negative speed moves this cloud left. Java's remainder keeps the sign, so x stays
            // within (-width, width), and drawCloud handles the negative side.
            cloudEightSpeed = -0.05f * width;
        }
        if (cloudEightPosition == null) {
            cloudEightPosition = new PointF(cloudAnchorRight.x * width, cloudAnchorRight.y * height);
        }

        if (cloudNineSpeed == 0) {
            cloudNineSpeed = 0.05f * width;
        }
        if (cloudNinePosition == null) {
            cloudNinePosition = new PointF(cloudAnchorMiddle.x * width, cloudAnchorMiddle.y * height);
        }

        // Draw background gradient
        canvas.drawRect(bounds, backgroundPaint);

        // Update the cloud position relative to its speed, and the available time away from the last frame
        cloudNinePosition.x += (cloudNineSpeed * elapsedTime / 1000f);
        // Mod x position with drawable width, to avoid overflow
        cloudNinePosition.x = cloudNinePosition.x % width;
        drawCloud(canvas, width, height, cloudNine, cloudNinePosition);

        // Update the cloud position relative to its speed, and the available time away from the last frame
        cloudEightPosition.x += (cloudEightSpeed * elapsedTime / 1000f);
        // Mod x position with drawable width, to avoid overflow
        cloudEightPosition.x = cloudEightPosition.x % width;
        drawCloud(canvas, width, height, cloudEight, cloudEightPosition);

        // Update the cloud position relative to its speed, and the available time away from the last frame
        cloudSevenPosition.x += (cloudSevenSpeed * elapsedTime / 1000f);
        // Mod x position with drawable width, to avoid overflow
        cloudSevenPosition.x = cloudSevenPosition.x % width;
        // Drawn last, so cloud seven overlaps the other two.
        drawCloud(canvas, width, height, cloudSeven, cloudSevenPosition);
    }
}
