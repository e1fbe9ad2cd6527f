/*
 * Tells a listener when the soft keyboard opens and closes by watching where the root view's
 * bottom edge sits on screen. The constructor registers itself as the focus listener of every
 * EditText under the root and starts a background thread. When a field gains focus, onFocusChange
 * records the current bottom and wakes the thread. The thread waits for the bottom to move and
 * posts onKeyboardOpened to the main thread, then waits for the bottom to return and posts
 * onKeyboardClosed, then has focusHandler clear the field's focus. keyboardShowing and
 * initialBottom are shared between the UI thread and the watcher thread.
 */
package co.taltevio.kisha.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoftKeyboard implements View.OnFocusChangeListener {

    /**
     * Bound to the looper of the thread that builds the object, so construct it on the main
     * thread; message 0 clears focus there, because views may only be changed on that thread.
     */
    private final Handler focusHandler = new Handler()  {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (focusedView != null) {
                        focusedView.clearFocus();
                        focusedView = null;
                    }
                    break;
            }
        }
    };
    private ViewGroup rootView;
    private List<EditText> editTexts;
    private InputMethodManager inputMethodManager;
    /**
     * Reused buffer for getLocationOnScreen, filled on every poll.
     */
    private int[] location;
    private SoftKeyboardChangesThread changesThread;

    private View focusedView;
    private boolean keyboardShowing;
    private int initialBottom;

    /**
     * Constructor
     * @param rootView You should pass root layout of your view controller
     * @param inputMethodManager Input method manager.
     */
    public SoftKeyboard(ViewGroup rootView, InputMethodManager inputMethodManager) {
        this.rootView = rootView;
        makeRootFocusable();
        registerEditTexts(rootView);
        this.inputMethodManager = inputMethodManager;

        location = new int[2];
        keyboardShowing = false;
        changesThread = new SoftKeyboardChangesThread();
        changesThread.start();
    }

    /**
     * The thread calls the listener without a null check, so set it before any EditText gains
     * focus.
     */
    public void setKeyboardListener(SoftKeyboardChanged listener) {
        changesThread.setListener(listener);
    }

    /**
     * Ends the watching thread, so the screen's views can be released when it is destroyed.
     */
    public void release() {
        changesThread.running.set(false);
        changesThread.wakeUp();
    }

    /**
     * Gives the screen y of the root's bottom edge: a top of 75 and a height of 1700 give 1775,
     * and if the window shrinks to 1000 for the keyboard it becomes 1075.
     */
    private int getViewBottom() {
        rootView.getLocationOnScreen(location);

        return location[1] + rootView.getHeight();
    }

    /**
     * Lets the root itself take focus when the EditText's focus is cleared, instead of the focus
     * moving on to another field.
     */
    private void makeRootFocusable() {
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
    }

    /**
     * Walks the tree depth first; only EditTexts present at construction are watched, and fields
     * added later get no listener.
     */
    private void registerEditTexts(ViewGroup viewGroup) {
        if (editTexts == null) editTexts = new ArrayList<EditText>();

        View view;
        for( int i = 0, size = viewGroup.getChildCount(), ll = size - 1; i <= ll; i++ ) {
            view = viewGroup.getChildAt( i );

            if (view instanceof ViewGroup) {
                registerEditTexts((ViewGroup) view);
            }

            if( view instanceof EditText ) {
                EditText editText = (EditText) view;
                editText.setOnFocusChangeListener( this);
                editText.setCursorVisible(true);
                editTexts.add(editText);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            focusedView = v;
            // Moving from one field to another while the keyboard is up only updates focusedView,
            // so the thread is not woken a second time.
            if (keyboardShowing) {
                return;
            }

            // The baseline is stored before wakeUp so that the thread compares against this value.
            initialBottom = getViewBottom();
            changesThread.wakeUp();
            keyboardShowing = true;
        }
    }

    public interface SoftKeyboardChanged {

        void onKeyboardOpened();

        void onKeyboardClosed();

    }

    private class SoftKeyboardChangesThread extends Thread {

        private AtomicBoolean running;
        private SoftKeyboardChanged listener;
        private boolean wokenUp;

        public SoftKeyboardChangesThread(){
            running = new AtomicBoolean(true);
        }

        public void setListener(SoftKeyboardChanged listener) {
            this.listener = listener;
        }

        @Override
        public void run(){
            int bottom;

            while (running.get()) {
                synchronized (this) {
                    // An interrupt is only logged, and the loop then carries on as if it had been
                    // woken.
                    try {
                        if (!wokenUp) {
                            wait();
                        }
                        wokenUp = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                bottom = getViewBottom();

                // Polls without pausing until the bottom differs from the baseline, which marks
                // the keyboard as opened.
                while (bottom == initialBottom && running.get()){
                    bottom = getViewBottom();
                }
                // release() can stop the thread between any two steps, and each running check
                // keeps it from calling the listener after that.
                if (running.get()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onKeyboardOpened();
                        }
                    });
                }
                // Keeps polling until the bottom is above the baseline, that is, until the view
                // has shrunk.
                while (bottom >= initialBottom && running.get()){
                    bottom = getViewBottom();
                }

                // Then checks every 500 ms until the bottom is back at the baseline, the sign that
                // the keyboard has closed.
                while (bottom != initialBottom && running.get()){
                    synchronized (this){
                        try {
                            wait(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    bottom = getViewBottom();
                }
                if (running.get()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onKeyboardClosed();
                        }
                    });
                }
                // Clearing the flag lets the next focus gain wake the thread for a new cycle.
                if (keyboardShowing && running.get()) {
                    keyboardShowing = false;
                }
                if (running.get()) {
                    // Focus is cleared through the handler on the main thread, so the next tap on
                    // a field calls onFocusChange with hasFocus true again.
                    focusHandler.obtainMessage(0).sendToTarget();
                }
            }
        }

        /**
         * A wake-up that comes before the thread is back at the top of its cycle is kept, so that
         * cycle starts without waiting.
         */
        public void wakeUp(){
            synchronized(this){
                wokenUp = true;
                notify();
            }
        }
    }

}
