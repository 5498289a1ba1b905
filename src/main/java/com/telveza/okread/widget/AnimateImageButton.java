/*
 * An image button that can spin its own icon: startAnimate runs an endless rotation and
 * stopAnimate removes it. OnClickListenerImpl passes the clicked view on as an ImageButton.
 */
package com.telveza.okread.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;

/**
 * A speaker button whose icon turns while its audio plays.
 */
public class AnimateImageButton extends androidx.appcompat.widget.AppCompatImageButton {
    public AnimateImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimate() {
        // Turns 0 to 360 degrees about the view's centre, the two 0.5f values being half of its
        // own width and height.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed even, so the one-second turns join without slowing
        // at each lap.
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopAnimate() {
        // Clearing the animation shows the icon in its unrotated position again.
        clearAnimation();
    }

    /**
     * A click listener that hands on the button itself.
     */
    public abstract static class OnClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast needs the listener to be set on an ImageButton, which this class is.
            onClick2((ImageButton) v);
        }

        public abstract void onClick2(ImageButton view);
    }
}
