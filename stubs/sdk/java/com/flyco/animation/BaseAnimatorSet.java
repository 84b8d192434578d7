// Stand-in for FlycoAnimation's BaseAnimatorSet (com.flyco.animation): a subclass fills animatorSet
// (nineoldandroids) for a view in setAnimation; playOn runs it.
package com.flyco.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    /** Builds a fresh set for view and starts it; listener (may be null) hears its end. */
    public void playOn(View view, Animator.AnimatorListener listener) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        if (listener != null) animatorSet.addListener(listener);
        animatorSet.start();
    }
}
