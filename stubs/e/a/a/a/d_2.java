// Stand-in for the view-animation library's animation chain (not served by any registry).
// Holds the steps of one chain and plays them one after another on framework animators.
package e.a.a.a;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    final List<a> steps = new ArrayList<>();
    private Animator running;
    private boolean started;
    private boolean cancelled;

    /** Starts a new chain and returns the builder of its first step, on the given view. */
    public static a h(View view) {
        d_2 chain = new d_2();
        a first = new a(chain, view);
        chain.steps.add(first);
        return first;
    }

    /** Cancels the chain: the running step stops, no later step starts, no further listener runs. */
    public void i() {
        cancelled = true;
        Animator current = running;
        running = null;
        if (current != null) {
            current.cancel();
        }
    }

    d_2 start() {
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
        final a step = steps.get(index);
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
