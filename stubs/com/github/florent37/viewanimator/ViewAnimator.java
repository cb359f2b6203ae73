// Stand-in for the view-animation library's animation chain (not served by any registry).
// Holds the steps of one chain and plays them one after another on framework animators.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    final List<AnimationBuilder> steps = new ArrayList<>();
    private Animator running;
    private boolean started;
    private boolean cancelled;

    /** Starts a new chain and returns the builder of its first step, on the given view. */
    public static AnimationBuilder animate(View view) {
        ViewAnimator chain = new ViewAnimator();
        AnimationBuilder first = new AnimationBuilder(chain, view);
        chain.steps.add(first);
        return first;
    }

    /** Cancels the chain: the running step stops, no later step starts, no further listener runs. */
    public void cancel() {
        cancelled = true;
        Animator current = running;
        running = null;
        if (current != null) {
            current.cancel();
        }
    }

    ViewAnimator start() {
        if (!started && !cancelled) {
            started = true;
            play(0);
        }
        return this;
    }

    private void play(final int index) {
        if (cancelled || index >= steps.size()) {
            running = null;
            return;
        }
        final AnimationBuilder step = steps.get(index);
        final Animator animator = step.build();
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean stopped;

            @Override
            public void onAnimationStart(Animator animation) {
                if (!cancelled && step.startListener != null) {
                    step.startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopped || cancelled || running != animator || step.repeatsForever()) {
                    // A step repeating for ever never ends (an end reported anyway, e.g. when a
                    // test environment caps infinite repeats, is not a stop).
                    return;
                }
                stopped = true;
                if (step.stopListener != null) {
                    step.stopListener.onStop();
                }
                play(index + 1);
            }
        });
        running = animator;
        animator.start();
    }
}
