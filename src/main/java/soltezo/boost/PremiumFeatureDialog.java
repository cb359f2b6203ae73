/*
 * A dialog fragment that shows a premium-feature notice with a single button. Tapping the button
 * notifies the host activity through OnFixItListener and then closes the dialog. The host must
 * implement that interface, which is checked when the fragment attaches. In onStart the window is
 * stretched to full width with a transparent background, so only the layout's own background
 * shows.
 */
package soltezo.boost;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class PremiumFeatureDialog extends DialogFragment implements View.OnClickListener {
    private OnFixItListener listener;
    TextView titleText;
    Button fixItButton;

    public interface OnFixItListener {
        void onFixItClicked();
    }

    /**
     * Starts with an empty arguments bundle; nothing in this class reads from it.
     */
    public static PremiumFeatureDialog newInstance() {

        Bundle args = new Bundle();

        PremiumFeatureDialog fragment = new PremiumFeatureDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the listener fails here with a clear message, rather than
        // later on a click.
        try {
            listener = (OnFixItListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFixItListener");
        }
    }

    @Override
    public void onClick(View v) {
        int clickID = v.getId();
        // The id check means only the fix-it button runs the callback, even though this class is
        // the click listener.
        if (clickID == R.id.fixItBtn) {
            if (listener != null) {
                listener.onFixItClicked();
            }
            // Dismisses after notifying, and also when no listener is set.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_premium_feature, container, false);
        titleText = view.findViewById(R.id.boosterTitleStep1);
        fixItButton = view.findViewById(R.id.fixItBtn);
        fixItButton.setOnClickListener(this);

        // Runs in onCreateView, before the dialog window is shown, while a window feature can
        // still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Sized here because the dialog's window exists once the fragment has started;
            // MATCH_PARENT width overrides the default narrow dialog width.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
