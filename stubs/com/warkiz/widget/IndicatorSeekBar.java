// Stand-in for the indicator-seek-bar library's seek bar (not served by any registry).
// A framework SeekBar that forwards its own change events to an e_2 listener.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    private e_2 listener;

    public IndicatorSeekBar(Context context) {
        super(context);
        forward();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        forward();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        forward();
    }

    public void setOnSeekChangeListener(e_2 listener) {
        this.listener = listener;
    }

    private void forward() {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.c(new j(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.a(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.b(IndicatorSeekBar.this);
                }
            }
        });
    }
}
