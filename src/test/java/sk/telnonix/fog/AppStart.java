package sk.telnonix.fog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sk.telnonix.fog.ui.activity.MainActivity;

/**
 * Starts the app (MainActivity under Robolectric, the app's host here) and prints what the screen
 * shows: the visible texts, fields and buttons, then the dialog on top, if any. Not a test (its
 * name keeps it out of the test run); start it with
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Not a real test: it prints the screen and asserts nothing, so it passes whatever is shown.
     */
    @Test
    public void start() {
        // setup() runs the activity through create, start and resume, so its views exist and are
        // attached before they are printed.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final StringBuilder out = new StringBuilder("\n=== Fog: the screen ===\n");
        print(activity.getWindow().getDecorView(), out);
        // The latest dialog may already be dismissed, so it is printed only while it is still
        // showing.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("=== dialog ===\n");
            print(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    /** Appends one line per visible text, field, check box, button and image button. */
    private static void print(View view, StringBuilder out) {
        // isShown() is false when this view or any of its parents is not visible, so the whole
        // hidden subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            final EditText edit = (EditText) view;
            out.append("[field ").append(name(view)).append("] ").append(edit.getText())
                    .append(edit.getHint() != null ? " (hint: " + edit.getHint() + ")" : "").append('\n');
        } else if (view instanceof CheckBox) {
            out.append(((CheckBox) view).isChecked() ? "[x] " : "[ ] ").append(((CheckBox) view).getText()).append('\n');
        } else if (view instanceof Button || (view instanceof TextView && view.isClickable())) {
            final TextView button = (TextView) view;
            // A button with no text of its own prints its hint instead, if it has one.
            out.append("[button] ").append(button.length() == 0 && button.getHint() != null ? button.getHint() : button.getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            out.append("[image button ").append(name(view)).append("]\n");
        }
        // Children are visited after their parent, depth first, in child order, so the lines
        // follow the layout tree.
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }

    private static String name(View view) {
        // A view without an id gets an empty name; looking up a resource name for NO_ID would
        // throw.
        return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
    }
}
