/*
 * Binds R.layout.fragment_user_config_search, whose LinearLayout root holds a RecyclerView list, a
 * name EditText and a plus Button. inflate passes the inflated root to bind, which resolves the
 * three children by ID and only then calls the private constructor.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentUserConfigSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the root itself, not a child: bind fills this field and rootView with the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout paramConfigRowLayout;

    @NonNull
    public final RecyclerView userConfigSearchList;

    @NonNull
    public final EditText userConfigSearchNameEdit;

    @NonNull
    public final Button userConfigSearchPlus;

    private FragmentUserConfigSearchBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout paramConfigRowLayout,
            @NonNull RecyclerView userConfigSearchList, @NonNull EditText userConfigSearchNameEdit,
            @NonNull Button userConfigSearchPlus) {
        this.rootView = rootView;
        this.paramConfigRowLayout = paramConfigRowLayout;
        this.userConfigSearchList = userConfigSearchList;
        this.userConfigSearchNameEdit = userConfigSearchNameEdit;
        this.userConfigSearchPlus = userConfigSearchPlus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserConfigSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserConfigSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only; attaching happens below, and
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_user_config_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; the cast on the block's first line runs before any lookup,
     * so a wrong root type throws ClassCastException even when every child is present.
     */
    @NonNull
    public static FragmentUserConfigSearchBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Cast instead of a lookup because findChildViewById skips the root; id is still
            // unassigned at this point, which is why this step cannot break to the error path.
            LinearLayout paramConfigRowLayout = (LinearLayout) rootView;

            id = R.id.user_config_search_list;
            RecyclerView userConfigSearchList = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchList == null) {
                break missingId;
            }

            id = R.id.user_config_search_name_edit;
            EditText userConfigSearchNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchNameEdit == null) {
                break missingId;
            }

            id = R.id.user_config_search_plus;
            Button userConfigSearchPlus = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchPlus == null) {
                break missingId;
            }

            return new FragmentUserConfigSearchBinding((LinearLayout) rootView, paramConfigRowLayout,
                    userConfigSearchList, userConfigSearchNameEdit, userConfigSearchPlus);
        }
        // id holds the last ID tried; if the list and the name field are found but the button is
        // not, it names user_config_search_plus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
