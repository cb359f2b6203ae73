// Stand-in for the view-animation library's step builder (not served by any registry).
// Describes one step of a d_2 chain; its framework ObjectAnimator is built when the step plays.
package e.a.a.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a {
    private final d_2 chain;
    private final View view;
    private final Map<String, float[]> properties = new LinkedHashMap<>();
    private long duration = 3000L;
    private int repeatCount = 0;
    private int repeatMode = ValueAnimator.RESTART;
    b startListener;
    c_2 stopListener;

    a(d_2 chain, View view) {
        this.chain = chain;
        this.view = view;
    }

    /** Alpha animation through the given values. */
    public a a(float... values) {
        properties.put("alpha", values.clone());
        return this;
    }

    /** Pulse: scale X and Y 1 -> 1.1 -> 1. */
    public a m() {
        properties.put("scaleX", new float[]{1f, 1.1f, 1f});
        properties.put("scaleY", new float[]{1f, 1.1f, 1f});
        return this;
    }

    /** Fade in: alpha 0 -> 1. */
    public a r() {
        return a(0f, 1f);
    }

    /** Blink: alpha 1, 0, 1, 0, 1. */
    public a e() {
        return a(1f, 0f, 1f, 0f, 1f);
    }

    public a d(long ms) {
        duration = ms;
        return this;
    }

    /** Repeat count; -1 (ValueAnimator.INFINITE) repeats for ever. */
    public a n(int count) {
        repeatCount = count;
        return this;
    }

    /** Repeat mode: ValueAnimator.RESTART (1) or ValueAnimator.REVERSE (2). */
    public a o(int mode) {
        repeatMode = mode;
        return this;
    }

    public a j(b listener) {
        startListener = listener;
        return this;
    }

    public a k(c_2 listener) {
        stopListener = listener;
        return this;
    }

    /** Adds the next step of the same chain, on the given view, played right after this one. */
    public a t(View next) {
        a step = new a(chain, next);
        chain.steps.add(chain.steps.indexOf(this) + 1, step);
        return step;
    }

    /** Starts the whole chain from its first step. */
    public d_2 s() {
        return chain.start();
    }

    boolean repeatsForever() {
        return repeatCount == ValueAnimator.INFINITE;
    }

    /** One framework animator for the step: all its properties on the view, repeat settings applied. */
    Animator build() {
        ValueAnimator animator;
        if (properties.isEmpty()) {
            // A step with no property still lasts its duration.
            animator = ValueAnimator.ofFloat(0f, 1f);
        } else {
            List<PropertyValuesHolder> holders = new ArrayList<>();
            for (Map.Entry<String, float[]> entry : properties.entrySet()) {
                holders.add(PropertyValuesHolder.ofFloat(entry.getKey(), entry.getValue()));
            }
            animator = ObjectAnimator.ofPropertyValuesHolder(view, holders.toArray(new PropertyValuesHolder[0]));
        }
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatMode);
        return animator;
    }
}
