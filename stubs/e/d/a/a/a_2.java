// Stand-in for the app-rating dialog library's dialog builder (not served by any registry).
// Collects the dialog's texts, colours and options; a(Activity) builds the dialog.
package e.d.a.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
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

    public a_2() {
    }

    public a_2 n(int stringRes) { positiveText = stringRes; return this; }

    public a_2 j(int stringRes) { negativeText = stringRes; return this; }

    public a_2 k(int stringRes) { neutralText = stringRes; return this; }

    /** One description per star count, index 0 for one star. */
    public a_2 m(List<String> values) { notes = new ArrayList<>(values); return this; }

    public a_2 g(int rating) { defaultRating = rating; return this; }

    public a_2 p(int stringRes) { title = stringRes; return this; }

    public a_2 h(int stringRes) { description = stringRes; return this; }

    public a_2 e(boolean enabled) { commentEnabled = enabled; return this; }

    public a_2 o(int colorRes) { starColor = colorRes; return this; }

    public a_2 l(int colorRes) { noteColor = colorRes; return this; }

    public a_2 q(int colorRes) { titleColor = colorRes; return this; }

    public a_2 i(int colorRes) { descriptionColor = colorRes; return this; }

    public a_2 f(int colorRes) { hintColor = colorRes; return this; }

    public a_2 d(int colorRes) { commentBackground = colorRes; return this; }

    public a_2 r(int styleRes) { windowAnimation = styleRes; return this; }

    public a_2 b(boolean value) { cancelable = value; return this; }

    public a_2 c(boolean value) { cancelOnTouchOutside = value; return this; }

    /** Creates the dialog for the activity; call a() on the result to show it. */
    public RateDialog a(Activity activity) {
        return new RateDialog(activity, this);
    }
}
