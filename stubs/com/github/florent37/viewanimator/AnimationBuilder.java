// Stand-in for the view-animation library's step builder (not served by any registry).
// Describes one step of a ViewAnimator chain; its framework ObjectAnimator is built when the step plays.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnimationBuilder {
    private final ViewAnimator chain;
    private final View view;
    private final Map<String, float[]> properties = new LinkedHashMap<>();
    private long duration = 3000L;
    private int repeatCount = 0;
    private int repeatMode = ValueAnimator.RESTART;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;

    AnimationBuilder(ViewAnimator chain, View view) {
        this.chain = chain;
        this.view = view;
    }

    /** Alpha animation through the given values. */
    public AnimationBuilder alpha(float... values) {
        properties.put("alpha", values.clone());
        return this;
    }

    /** Pulse: scale X and Y 1 -> 1.1 -> 1. */
    public AnimationBuilder pulse() {
        properties.put("scaleX", new float[]{1f, 1.1f, 1f});
        properties.put("scaleY", new float[]{1f, 1.1f, 1f});
        return this;
    }

    /** Fade in: alpha 0 -> 1. */
    public AnimationBuilder fadeIn() {
        return alpha(0f, 1f);
    }

    /** Blink: alpha 1, 0, 1, 0, 1. */
    public AnimationBuilder flash() {
        return alpha(1f, 0f, 1f, 0f, 1f);
    }

    public AnimationBuilder duration(long ms) {
        duration = ms;
        return this;
    }

    /** Repeat count; -1 (ValueAnimator.INFINITE) repeats for ever. */
    public AnimationBuilder repeatCount(int count) {
        repeatCount = count;
        return this;
    }

    /** Repeat mode: ValueAnimator.RESTART (1) or ValueAnimator.REVERSE (2). */
    public AnimationBuilder repeatMode(int mode) {
        repeatMode = mode;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start listener) {
        startListener = listener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }

    /** Adds the next step of the same chain, on the given view, played right after this one. */
    public AnimationBuilder thenAnimate(View next) {
        AnimationBuilder step = new AnimationBuilder(chain, next);
        chain.steps.add(chain.steps.indexOf(this) + 1, step);
        return step;
    }

    /** Starts the whole chain from its first step. */
    public ViewAnimator start() {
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
