// Stand-in for the app-rating dialog library's dialog (not served by any registry).
// An android.app.AlertDialog whose content (title, description, stars, note, comment box) is
// built in code from an a_2 builder. Button clicks go to the activity when it implements e.d.a.i.b.
package e.d.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateDialog {
    private final Activity activity;
    private final a_2 options;
    private final AlertDialog dialog;
    private final RatingBar ratingBar;
    private final TextView noteView;
    private EditText commentView;

    RateDialog(Activity activity, a_2 options) {
        this.activity = activity;
        this.options = options;
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);

        if (options.title != 0) {
            TextView titleView = new TextView(activity);
            titleView.setText(options.title);
            titleView.setTextSize(20);
            applyTextColor(titleView, options.titleColor);
            content.addView(titleView);
        }
        if (options.description != 0) {
            TextView descriptionView = new TextView(activity);
            descriptionView.setText(options.description);
            applyTextColor(descriptionView, options.descriptionColor);
            content.addView(descriptionView);
        }

        ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setIsIndicator(false);
        ratingBar.setRating(options.defaultRating);
        if (options.starColor != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(activity.getColor(options.starColor)));
        }
        content.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        noteView = new TextView(activity);
        applyTextColor(noteView, options.noteColor);
        content.addView(noteView);
        updateNote(options.defaultRating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                updateNote(Math.round(rating));
            }
        });

        if (options.commentEnabled) {
            commentView = new EditText(activity);
            commentView.setMinLines(2);
            if (options.hintColor != 0) {
                commentView.setHintTextColor(activity.getColor(options.hintColor));
            }
            if (options.commentBackground != 0) {
                commentView.setBackgroundColor(activity.getColor(options.commentBackground));
            }
            content.addView(commentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(content)
                .setCancelable(options.cancelable);
        DialogInterface.OnClickListener clicks = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (!(activity instanceof e.d.a.i.b)) {
                    return;
                }
                e.d.a.i.b listener = (e.d.a.i.b) activity;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    String comment = commentView == null ? "" : commentView.getText().toString();
                    listener.k(Math.round(ratingBar.getRating()), comment);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    listener.c();
                } else {
                    listener.l();
                }
            }
        };
        if (options.positiveText != 0) {
            builder.setPositiveButton(options.positiveText, clicks);
        }
        if (options.negativeText != 0) {
            builder.setNegativeButton(options.negativeText, clicks);
        }
        if (options.neutralText != 0) {
            builder.setNeutralButton(options.neutralText, clicks);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(options.cancelOnTouchOutside);
        if (options.windowAnimation != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(options.windowAnimation);
        }
    }

    /** Shows the dialog. */
    public void a() {
        dialog.show();
    }

    private void updateNote(int stars) {
        boolean known = stars >= 1 && stars <= options.notes.size();
        noteView.setText(known ? options.notes.get(stars - 1) : "");
    }

    private void applyTextColor(TextView view, int colorRes) {
        if (colorRes != 0) {
            view.setTextColor(activity.getColor(colorRes));
        }
    }
}
