/*
 * Listens to an animation on AddFriendActivity. When the animation ends while the activity's
 * searchAnimating flag is set, it clears the flag and opens SearchFriendsActivity with a fade
 * transition. The start, repeat and cancel hooks do nothing.
 */
package com.dorvenia.app.mei.activity.sns;

import com.dorvenia.app.mei.R;
import com.nineoldandroids.animation.Animator;

class AddFriendAnimatorListener implements Animator.AnimatorListener
{
    final AddFriendActivity activity;

    AddFriendAnimatorListener(AddFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // The flag is cleared before the launch, so a second end event opens nothing more.
        if (activity.searchAnimating)
        {
            activity.searchAnimating = false;
            activity.launchActivity(SearchFriendsActivity.class);
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
    }
}
