/*
 * When the animation ends, moves its RevealBackgroundView to state 2 through changeState. Every
 * other callback keeps the adapter's empty body, but a cancelled animator still ends here.
 */
package com.dorvenia.app.mei.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RevealAnimatorListener extends AnimatorListenerAdapter
{

    final RevealBackgroundView owner;

    RevealAnimatorListener(RevealBackgroundView view)
    {
        super();
        owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        owner.changeState(2);
    }

}
