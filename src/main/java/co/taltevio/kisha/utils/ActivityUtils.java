/*
 * Helpers for screens: they read the display size, build a radial background, cross-fade an
 * ImageView's image or an activity's window background to a new drawable, and reapply the theme's
 * window background. They also start frame animations with an optional end callback, inflate a
 * safe-location row and restart the app at the welcome screen. The two transition methods share
 * drawableToBitmapDrawable, which freezes an animated drawable into a still bitmap for the fade;
 * after the fade a posted Runnable puts the live drawable in place and starts it. Several methods
 * reach resources and system services through KishaApplication.getInstance(), so that instance
 * must exist before they are called.
 */
package co.taltevio.kisha.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.activities.WelcomeActivity;
import co.taltevio.kisha.models.SafeLocation;

public class ActivityUtils {

    private ActivityUtils() {}

    /**
     * Reads the default display through the application's WindowManager, so no Activity is needed;
     * the result is in pixels.
     */
    public static Point getDisplaySize() {
        Display display = ((WindowManager) KishaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();

        display.getSize(point);

        return point;
    }

    /**
     * Builds a radial gradient from rain_background_light at the centre to rain_background_dark at
     * the rim. The centre (0.5, 1) sits at the middle of the bottom edge and the radius equals the
     * display height. On a 1080×1920 screen, for example, the gradient spans 1920 px, from the
     * bottom edge to the top.
     */
    public static Drawable createGradientBackground() {
        Point realSize = getDisplaySize();
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setColors(new int[] {
                KishaApplication.getInstance().getResources().getColor(R.color.rain_background_light),
                KishaApplication.getInstance().getResources().getColor(R.color.rain_background_dark),
        });
        gradientDrawable.setGradientCenter(0.5f, 1f);
        gradientDrawable.setGradientRadius(realSize.y);

        return gradientDrawable;
    }

    /**
     * Draws the drawable's current state into a new ARGB_8888 bitmap of the given size and wraps
     * it, giving a still copy; it also sets the drawable's own bounds. Bitmap.createBitmap rejects
     * a zero width or height, which is why both callers return earlier for empty bounds.
     */
    private static Drawable drawableToBitmapDrawable(Drawable drawable, Rect bounds) {
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(bounds);
        drawable.draw(canvas);

        return new BitmapDrawable(bitmap);
    }

    public static void transitionImageDrawable(final ImageView imageView, final Drawable drawable, int duration) {
        Drawable old = imageView.getDrawable();
        // Drawables of the same class count as the same image, so swapping one BitmapDrawable for
        // another BitmapDrawable, for example, does nothing.
        if (old.getClass().getName().equals(drawable.getClass().getName())) {
            return;
        }

        // Stops the outgoing animation so it does not keep running while it fades out or after it
        // has been replaced.
        if (old instanceof Animatable) {
            ((Animatable) old).stop();
        }
        Rect bounds = imageView.getDrawable().getBounds();
        // Zero bounds mean the current drawable has no size yet, so there is nothing to fade from
        // and the new drawable is set straight away.
        if (bounds.height() == 0 || bounds.width() == 0) {
            imageView.setImageDrawable(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }

            return;
        }

        // TransitionDrawable fades between fixed layers, so an animated drawable takes part only
        // as a bitmap snapshot sized to the old drawable's bounds. Once the duration has passed,
        // the posted Runnable puts the real drawable in and starts it.
        if (drawable instanceof Animatable) {
            Drawable snapshot = drawableToBitmapDrawable(drawable, imageView.getDrawable().getBounds());
            final TransitionDrawable imageTransition = new TransitionDrawable(new Drawable[]{old, snapshot});
            imageView.setImageDrawable(imageTransition);
            imageTransition.startTransition(duration);
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skip the swap if the view was detached or given a newer image while the
                    // fade ran.
                    if (imageView.getParent() != null && imageView.getDrawable() == imageTransition) {
                        imageView.setImageDrawable(drawable);
                        ((Animatable) drawable).start();
                    }
                }
            }, duration);
        } else {
            // A still drawable can be a layer itself, so it stays wrapped in the
            // TransitionDrawable after the fade ends.
            TransitionDrawable imageTransition = new TransitionDrawable(new Drawable[]{old, drawable});
            imageView.setImageDrawable(imageTransition);
            imageTransition.startTransition(duration);
        }
    }

    /**
     * Follows the same steps as transitionImageDrawable, applied to the window's decor view
     * background; it does nothing for an activity that is finishing or destroyed.
     */
    public static void transitionWindowBackground(final Activity activity, final Drawable drawable, int duration) {
        if(activity.isFinishing() || activity.isDestroyed()) return;

        Drawable old = activity.getWindow().getDecorView().getBackground();
        if (old.getClass().getName().equals(drawable.getClass().getName())) {
            return;
        }
        if (old instanceof Animatable) {
            ((Animatable) old).stop();
        }

        Rect bounds = activity.getWindow().getDecorView().getBackground().getBounds();
        if (bounds.height() == 0 || bounds.width() == 0) {
            activity.getWindow().getDecorView().setBackground(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }

            return;
        }

        if (drawable instanceof Animatable) {
            // The snapshot is sized to the old background's bounds, normally the whole window.
            Drawable snapshot = drawableToBitmapDrawable(drawable, activity.getWindow().getDecorView().getBackground().getBounds());
            final TransitionDrawable backgroundTransition = new TransitionDrawable(new Drawable[]{old, snapshot});
            activity.getWindow().getDecorView().setBackground(backgroundTransition);
            backgroundTransition.startTransition(duration);
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have finished, or got a newer background, while the fade ran.
                    if(activity.isFinishing() || activity.isDestroyed()
                            || activity.getWindow().getDecorView().getBackground() != backgroundTransition) return;

                    activity.getWindow().getDecorView().setBackground(drawable);
                    ((Animatable) drawable).start();
                }
            }, duration);
        } else {
            TransitionDrawable backgroundTransition = new TransitionDrawable(new Drawable[]{old, drawable});
            activity.getWindow().getDecorView().setBackground(backgroundTransition);
            backgroundTransition.startTransition(duration);
        }
    }

    public static void applyThemeBackground(Activity activity) {
        TypedValue backgroundTypedValue = new TypedValue();
        // The true argument resolves references, so the value ends up holding either a color or
        // the resource id of a drawable.
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, backgroundTypedValue, true);
        // Every color format lies between TYPE_FIRST_COLOR_INT and TYPE_LAST_COLOR_INT, so one
        // range check covers them all.
        if (backgroundTypedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && backgroundTypedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // windowBackground is a color
            int color = backgroundTypedValue.data;
            activity.getWindow().getDecorView().setBackgroundColor(color);
        } else {
            activity.getWindow().getDecorView().setBackgroundResource(backgroundTypedValue.resourceId);
        }
    }

    /**
     * Adds up the frame durations for one pass through the frames; frames of 100, 100 and 200 ms
     * give 400 ms.
     */
    private static int getAnimationDuration(AnimationDrawable animationDrawable) {
        int duration = 0;

        for (int i=0, count = animationDrawable.getNumberOfFrames(); i<count; i++) {
            duration += animationDrawable.getDuration(i);
        }

        return duration;
    }

    public static void setAnimatedImageResource(final ImageView imageView, final int resId) {
        setAnimatedImageResource(imageView, resId, null);
    }

    /**
     * The animation starts in a Runnable posted to the view, so it runs on the UI thread after the
     * current work, once the drawable is set. If the resource is not an AnimationDrawable, nothing
     * starts and the callback is never called. The callback is timed from the summed frame
     * durations rather than by the drawable, so it fires once, after one pass, whether or not the
     * animation repeats.
     */
    public static void setAnimatedImageResource(final ImageView imageView, final int resId, final AnimationCallback callback) {
        imageView.setImageResource(resId);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (!(imageView.getDrawable() instanceof AnimationDrawable)) return;

                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                if (callback != null) {
                    int duration = getAnimationDuration(animationDrawable);
                    // This Handler is created inside the posted Runnable, so it uses the UI
                    // thread's looper and the callback runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAnimationFinished();
                        }
                    }, duration);
                }
                animationDrawable.start();
            }
        });
    }

    public static View inflateSafeLocationView(ViewGroup parent, SafeLocation safeLocation) {
        // attachToRoot is false, so the parent only supplies layout params; the caller must add
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_safe_location, parent, false);
        ((TextView) ButterKnife.findById(view, R.id.tv_title)).setText(safeLocation.getName());

        return view;
    }

    public static void openWelcomeActivity(Activity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so the welcome screen
        // becomes the only one and Back leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Called once, on the UI thread, when the summed frame time has passed after the start.
     */
    public interface AnimationCallback {
        void onAnimationFinished();
    }
}
