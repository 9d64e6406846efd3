/*
 * Starts the AnimatorSet held in its field again whenever an animation it listens to ends, so a
 * set listening to itself loops forever.
 */
package com.dorlebex.minimouse.minimouse.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class AnimatorRestartListener extends AnimatorListenerAdapter {

    AnimatorSet animatorSet;

    @Override
    public void onAnimationEnd(Animator animation) {
        animatorSet.start();
        super.onAnimationEnd(animation);
    }
}
