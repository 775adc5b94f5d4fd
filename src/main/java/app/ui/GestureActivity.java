/*
 * Activity base that feeds every touch through a GestureDetector before normal dispatch, so a
 * qualifying fling finishes the activity even when a child view would otherwise take the touch.
 */
package app.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class GestureActivity extends AppCompatActivity {

    public GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A consumed event never reaches child views; all other events continue through the usual
        // dispatch.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(
               new SwipeBackListener()
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    // Finishes the activity on a mostly horizontal left-to-right fling.
    private class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * All three thresholds are in pixels: vertical travel over 250 cancels the gesture, and
         * rightward travel must exceed 120 with horizontal speed above 200 per second.
         */
        private static final float SWIPE_DISTANCE_THRESHOLD = 250;
        private static final float SWIPE_VELOCITY_THRESHOLD = 200;
        private static final float SWIPE_BACK_DISTANCE_THRESHOLD = 120;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float verticalDistance = Math.abs(e1.getY() - e2.getY());
            if (verticalDistance > SWIPE_DISTANCE_THRESHOLD) {
                return false;
            }
            // This distance is not made absolute, so right-to-left flings never pass; for example,
            // a 150-pixel rightward fling with 80 pixels of vertical drift at 600 per second
            // finishes the activity.
            float horizontalDistance = e2.getX() - e1.getX();
            if (horizontalDistance > SWIPE_BACK_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                finish();
                return true;
            }
            return false;
        }
    }
}
