// Stand-in for the app-rating dialog library's result listener (not served by any registry).
// The activity that shows the dialog implements it to hear which button was pressed.
package e.d.a.i;

public interface b {
    /** Submit (positive button) clicked with the chosen star count and the comment text. */
    void k(int rate, String comment);

    /** Negative (cancel) button clicked. */
    void c();

    /** Neutral (later) button clicked. */
    void l();
}
