// Stand-in for the app-rating dialog library's result listener (not served by any registry).
// The activity that shows the dialog implements it to hear which button was pressed.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    /** Submit (positive button) clicked with the chosen star count and the comment text. */
    void onPositiveButtonClicked(int rate, String comment);

    /** Negative (cancel) button clicked. */
    void onNegativeButtonClicked();

    /** Neutral (later) button clicked. */
    void onNeutralButtonClicked();
}
