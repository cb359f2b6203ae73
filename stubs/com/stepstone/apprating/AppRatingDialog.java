// Stand-in for the app-rating dialog library's dialog and its builder (not served by any registry).
// An android.app.AlertDialog whose content (title, description, stars, note, comment box) is
// built in code from a Builder. Button clicks go to the activity when it implements
// RatingDialogListener.
package com.stepstone.apprating;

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

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Built on a plain AlertDialog that this object holds, while the library's AppRatingDialog is a
 * DialogFragment, so this dialog is not kept by a fragment manager across a configuration change.
 */
public class AppRatingDialog {
    private final Activity activity;
    private final Builder options;
    private final AlertDialog dialog;
    private final RatingBar ratingBar;
    private final TextView noteView;
    private EditText commentView;

    AppRatingDialog(Activity activity, Builder options) {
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
                if (!(activity instanceof RatingDialogListener)) {
                    return;
                }
                RatingDialogListener listener = (RatingDialogListener) activity;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    String comment = commentView == null ? "" : commentView.getText().toString();
                    listener.onPositiveButtonClicked(Math.round(ratingBar.getRating()), comment);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    listener.onNegativeButtonClicked();
                } else {
                    listener.onNeutralButtonClicked();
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
    public void show() {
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

    /** Collects the dialog's texts, colours and options; create(Activity) builds the dialog. */
    public static class Builder {
        int positiveText;
        int negativeText;
        int neutralText;
        List<String> notes = new ArrayList<>();
        int defaultRating;
        int title;
        int description;
        boolean commentEnabled;
        int starColor;
        int noteColor;
        int titleColor;
        int descriptionColor;
        int hintColor;
        int commentBackground;
        int windowAnimation;
        boolean cancelable = true;
        boolean cancelOnTouchOutside = true;

        public Builder setPositiveButtonText(int stringRes) { positiveText = stringRes; return this; }

        public Builder setNegativeButtonText(int stringRes) { negativeText = stringRes; return this; }

        public Builder setNeutralButtonText(int stringRes) { neutralText = stringRes; return this; }

        /** One description per star count, index 0 for one star. */
        public Builder setNoteDescriptions(List<String> values) { notes = new ArrayList<>(values); return this; }

        public Builder setDefaultRating(int rating) { defaultRating = rating; return this; }

        public Builder setTitle(int stringRes) { title = stringRes; return this; }

        public Builder setDescription(int stringRes) { description = stringRes; return this; }

        public Builder setCommentInputEnabled(boolean enabled) { commentEnabled = enabled; return this; }

        public Builder setStarColor(int colorRes) { starColor = colorRes; return this; }

        public Builder setNoteDescriptionTextColor(int colorRes) { noteColor = colorRes; return this; }

        public Builder setTitleTextColor(int colorRes) { titleColor = colorRes; return this; }

        public Builder setDescriptionTextColor(int colorRes) { descriptionColor = colorRes; return this; }

        public Builder setHintTextColor(int colorRes) { hintColor = colorRes; return this; }

        public Builder setCommentBackgroundColor(int colorRes) { commentBackground = colorRes; return this; }

        public Builder setWindowAnimation(int styleRes) { windowAnimation = styleRes; return this; }

        public Builder setCancelable(boolean value) { cancelable = value; return this; }

        public Builder setCanceledOnTouchOutside(boolean value) { cancelOnTouchOutside = value; return this; }

        /** Creates the dialog for the activity; call show() on the result to show it. */
        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
