/*
 * Binds the enter_dbpsw layout: a LinearLayout root with an EditText, two TextViews and a Button.
 * bind checks the four children in order and throws naming the first missing id. The root is cast
 * only in the final constructor call, after every lookup has passed. inflate inflates the layout
 * and passes the root to bind.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class EnterDbpswBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText enterDbPsw;

    @NonNull
    public final TextView enterDbPswLabel;

    @NonNull
    public final Button enterDbPswLayoutOkBtn;

    @NonNull
    public final TextView enterDbPswStatus;

    private EnterDbpswBinding(@NonNull LinearLayout rootView, @NonNull EditText enterDbPsw,
            @NonNull TextView enterDbPswLabel, @NonNull Button enterDbPswLayoutOkBtn,
            @NonNull TextView enterDbPswStatus) {
        this.rootView = rootView;
        this.enterDbPsw = enterDbPsw;
        this.enterDbPswLabel = enterDbPswLabel;
        this.enterDbPswLayoutOkBtn = enterDbPswLayoutOkBtn;
        this.enterDbPswStatus = enterDbPswStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterDbpswBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnterDbpswBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; attaching through
        // addView requires a non-null parent.
        View root = inflater.inflate(R.layout.enter_dbpsw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterDbpswBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is input, label, OK button, then status. With both the label and the
            // status absent, the message names enter_dbPswLabel.
            id = R.id.enter_dbPsw;
            EditText enterDbPsw = ViewBindings.findChildViewById(rootView, id);
            if (enterDbPsw == null) {
                break missingId;
            }

            id = R.id.enter_dbPswLabel;
            TextView enterDbPswLabel = ViewBindings.findChildViewById(rootView, id);
            if (enterDbPswLabel == null) {
                break missingId;
            }

            id = R.id.enter_dbPswLayoutOkBtn;
            Button enterDbPswLayoutOkBtn = ViewBindings.findChildViewById(rootView, id);
            if (enterDbPswLayoutOkBtn == null) {
                break missingId;
            }

            id = R.id.enter_dbPswStatus;
            TextView enterDbPswStatus = ViewBindings.findChildViewById(rootView, id);
            if (enterDbPswStatus == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a LinearLayout surfaces as
            // ClassCastException after all four children were found, not before.
            return new EnterDbpswBinding((LinearLayout) rootView, enterDbPsw, enterDbPswLabel,
                enterDbPswLayoutOkBtn, enterDbPswStatus);
        }
        // Reached only by break, with id holding the first required child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
