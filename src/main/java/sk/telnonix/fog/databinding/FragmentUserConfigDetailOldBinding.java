/*
 * Holds typed references to the views of R.layout.fragment_user_config_detail_old, whose root is a
 * ScrollView. Either inflate overload inflates that layout and passes the root to bind, which
 * resolves fourteen required children by ID and only then calls the private constructor. A missing
 * child aborts with an exception rather than yielding a partly filled binding. Several field names
 * match FragmentUserConfigDetailBinding, but some view types differ, for instance the OK and
 * queue-edit controls are ImageView here and Button there, so code using Button methods on them
 * cannot be shared between the two.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentUserConfigDetailOldBinding implements ViewBinding {
    /**
     * Root returned by getRoot; unlike the other fields it is not looked up but is the view handed
     * to bind, cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Found as a descendant of the root, so it cannot be the root itself, since findChildViewById
     * never matches the view it starts from.
     */
    @NonNull
    public final LinearLayout paramConfigRowLayout;

    /**
     * The ...Btn fields are typed as ImageView, so only View and ImageView methods are available
     * on them; bind attaches no listeners, so any click handling is set by the caller.
     */
    @NonNull
    public final ImageView userConfigSearchDetailFragmentIoAllBtn;

    @NonNull
    public final ImageView userConfigSearchDetailFragmentIoBtn;

    @NonNull
    public final EditText userConfigSearchDetailFragmentKind;

    @NonNull
    public final EditText userConfigSearchDetailFragmentParam;

    @NonNull
    public final TextView userConfigSearchDetailFragmentQueueNameSelected;

    @NonNull
    public final ImageView userConfigSearchDetailFragmentQueueNameSelectedEditBtn;

    @NonNull
    public final TextView userConfigSearchDetailFragmentUserId;

    @NonNull
    public final EditText userConfigSearchDetailFragmentUserName;

    @NonNull
    public final EditText userConfigSearchDetailFragmentUserParam;

    @NonNull
    public final ImageView userConfigSearchDetailFragmentUserParamBtn;

    @NonNull
    public final ImageView userConfigSearchDetailFragmentUserParamIoBtn;

    @NonNull
    public final LinearLayout userConfigSearchDetailFragmentUserParamLayout;

    @NonNull
    public final ImageView userConfigSearchDetailOkBtn;

    /**
     * Private and check-free: bind is the only caller and has already rejected nulls. Parameter
     * order mirrors the lookup order in bind, and neighbouring parameters of the same type could
     * be swapped without a compile error.
     */
    private FragmentUserConfigDetailOldBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout paramConfigRowLayout,
            @NonNull ImageView userConfigSearchDetailFragmentIoAllBtn,
            @NonNull ImageView userConfigSearchDetailFragmentIoBtn,
            @NonNull EditText userConfigSearchDetailFragmentKind,
            @NonNull EditText userConfigSearchDetailFragmentParam,
            @NonNull TextView userConfigSearchDetailFragmentQueueNameSelected,
            @NonNull ImageView userConfigSearchDetailFragmentQueueNameSelectedEditBtn,
            @NonNull TextView userConfigSearchDetailFragmentUserId,
            @NonNull EditText userConfigSearchDetailFragmentUserName,
            @NonNull EditText userConfigSearchDetailFragmentUserParam,
            @NonNull ImageView userConfigSearchDetailFragmentUserParamBtn,
            @NonNull ImageView userConfigSearchDetailFragmentUserParamIoBtn,
            @NonNull LinearLayout userConfigSearchDetailFragmentUserParamLayout,
            @NonNull ImageView userConfigSearchDetailOkBtn) {
        this.rootView = rootView;
        this.paramConfigRowLayout = paramConfigRowLayout;
        this.userConfigSearchDetailFragmentIoAllBtn = userConfigSearchDetailFragmentIoAllBtn;
        this.userConfigSearchDetailFragmentIoBtn = userConfigSearchDetailFragmentIoBtn;
        this.userConfigSearchDetailFragmentKind = userConfigSearchDetailFragmentKind;
        this.userConfigSearchDetailFragmentParam = userConfigSearchDetailFragmentParam;
        this.userConfigSearchDetailFragmentQueueNameSelected = userConfigSearchDetailFragmentQueueNameSelected;
        this.userConfigSearchDetailFragmentQueueNameSelectedEditBtn = userConfigSearchDetailFragmentQueueNameSelectedEditBtn;
        this.userConfigSearchDetailFragmentUserId = userConfigSearchDetailFragmentUserId;
        this.userConfigSearchDetailFragmentUserName = userConfigSearchDetailFragmentUserName;
        this.userConfigSearchDetailFragmentUserParam = userConfigSearchDetailFragmentUserParam;
        this.userConfigSearchDetailFragmentUserParamBtn = userConfigSearchDetailFragmentUserParamBtn;
        this.userConfigSearchDetailFragmentUserParamIoBtn = userConfigSearchDetailFragmentUserParamIoBtn;
        this.userConfigSearchDetailFragmentUserParamLayout = userConfigSearchDetailFragmentUserParamLayout;
        this.userConfigSearchDetailOkBtn = userConfigSearchDetailOkBtn;
    }

    /**
     * Returns the ScrollView given to bind, the view to place in a hierarchy when inflate was
     * called without attaching.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * No parent: the root's layout_ attributes are not applied and the result stays unattached.
     */
    @NonNull
    public static FragmentUserConfigDetailOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserConfigDetailOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout parameters; attaching by hand below keeps the inflated
        // root, not the parent, as the view passed to bind.
        View root = inflater.inflate(R.layout.fragment_user_config_detail_old, parent, false);
        // Requires a non-null parent when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ScrollView, but the cast happens only in the return after all fourteen
     * lookups succeed, so a wrong root type with all IDs present throws ClassCastException, while
     * a missing ID is reported first.
     */
    @NonNull
    public static FragmentUserConfigDetailOldBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its ID.
        int id;
        // Any break leaves this block for the error path with id fixed at the failing lookup;
        // success returns from inside.
        missingId: {
            // The lookup order decides which ID is named when several are absent: with both the
            // _io_btn and _ok_btn views missing, the message names _io_btn because it is checked
            // earlier.
            id = R.id.param_config_row_layout;
            LinearLayout paramConfigRowLayout = ViewBindings.findChildViewById(rootView, id);
            if (paramConfigRowLayout == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_io_all_btn;
            ImageView userConfigSearchDetailFragmentIoAllBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentIoAllBtn == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_io_btn;
            ImageView userConfigSearchDetailFragmentIoBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentIoBtn == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_kind;
            EditText userConfigSearchDetailFragmentKind = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentKind == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_param;
            EditText userConfigSearchDetailFragmentParam = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentParam == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_queue_name_selected;
            TextView userConfigSearchDetailFragmentQueueNameSelected = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentQueueNameSelected == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_queue_name_selected_edit_btn;
            ImageView userConfigSearchDetailFragmentQueueNameSelectedEditBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentQueueNameSelectedEditBtn == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_id;
            TextView userConfigSearchDetailFragmentUserId = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserId == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_name;
            EditText userConfigSearchDetailFragmentUserName = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserName == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_param;
            EditText userConfigSearchDetailFragmentUserParam = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserParam == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_param_btn;
            ImageView userConfigSearchDetailFragmentUserParamBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserParamBtn == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_param_io_btn;
            ImageView userConfigSearchDetailFragmentUserParamIoBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserParamIoBtn == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_param_layout;
            LinearLayout userConfigSearchDetailFragmentUserParamLayout = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserParamLayout == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_ok_btn;
            ImageView userConfigSearchDetailOkBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailOkBtn == null) {
                break missingId;
            }

            // Reached only when all fourteen locals are non-null.
            return new FragmentUserConfigDetailOldBinding((ScrollView) rootView,
                    paramConfigRowLayout, userConfigSearchDetailFragmentIoAllBtn,
                    userConfigSearchDetailFragmentIoBtn, userConfigSearchDetailFragmentKind,
                    userConfigSearchDetailFragmentParam, userConfigSearchDetailFragmentQueueNameSelected,
                    userConfigSearchDetailFragmentQueueNameSelectedEditBtn,
                    userConfigSearchDetailFragmentUserId, userConfigSearchDetailFragmentUserName,
                    userConfigSearchDetailFragmentUserParam, userConfigSearchDetailFragmentUserParamBtn,
                    userConfigSearchDetailFragmentUserParamIoBtn,
                    userConfigSearchDetailFragmentUserParamLayout, userConfigSearchDetailOkBtn);
        }
        // id still holds the ID whose lookup failed; getResourceName expands it to
        // package:type/name, and itself throws Resources.NotFoundException if the ID has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
