/*
 * Binds the fragment_fog_app_about layout to typed view references, so callers use fields instead
 * of repeated findViewById calls. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up twenty child views by ID in a fixed order and hands them, together with
 * the root, to the private constructor. If any lookup returns null, bind stops at that point and
 * throws a NullPointerException naming that ID. A binding that is returned therefore has every
 * field non-null, and after construction it only holds final references.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentFogAppAboutBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the view it receives to ScrollView only after all
     * twenty child lookups succeed, so a root of another type with every child present fails with
     * ClassCastException rather than with the missing-view error.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public child field is assigned once in the constructor and refers to an object inside
     * the tree returned by getRoot, so changes made through a field show in that layout.
     */
    @NonNull
    public final TextView fogAppAboutAbout;

    /**
     * Typed Button, so the view with ID fogAppAbout_btn must be a Button or a subclass; a view of
     * another type throws ClassCastException at the assignment in bind.
     */
    @NonNull
    public final Button fogAppAboutBtn;

    @NonNull
    public final LinearLayout fogAppAboutLayout;

    @NonNull
    public final TextView fogAppAboutTextAbout;

    @NonNull
    public final TextView fogAppAboutTextAboutVersion;

    @NonNull
    public final TextView fogAppAboutTextAboutVersionCode;

    @NonNull
    public final LinearLayout fogAppAboutTextAboutVersionCodeLayout;

    @NonNull
    public final LinearLayout fogAppAboutTextAboutVersionLayout;

    @NonNull
    public final LinearLayout fogAppAboutTxtLayout;

    @NonNull
    public final TextView fogAppAboutUuid;

    @NonNull
    public final TextView fogAppAboutUuidId;

    @NonNull
    public final TextView fogAppAboutUuidIdLabel;

    /**
     * This field and sendUuidToOfflineIoBtn are ImageView, not Button, so click handling on them
     * goes through the listener methods that View itself provides.
     */
    @NonNull
    public final ImageView sendUuidFromOfflineIoBtn;

    @NonNull
    public final TextView sendUuidFromOfflineLabel;

    @NonNull
    public final LinearLayout sendUuidFromOfflineLayout;

    @NonNull
    public final ImageView sendUuidToOfflineIoBtn;

    @NonNull
    public final TextView sendUuidToOfflineLabel;

    @NonNull
    public final LinearLayout sendUuidToOfflineLayout;

    @NonNull
    public final LinearLayout uuidLayout;

    @NonNull
    public final LinearLayout uuidLayoutId;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it has
     * found. The argument order must match the call in bind: many parameters share a type, so
     * swapping two would still compile and silently point fields at the wrong views.
     */
    private FragmentFogAppAboutBinding(@NonNull ScrollView rootView,
            @NonNull TextView fogAppAboutAbout, @NonNull Button fogAppAboutBtn,
            @NonNull LinearLayout fogAppAboutLayout, @NonNull TextView fogAppAboutTextAbout,
            @NonNull TextView fogAppAboutTextAboutVersion,
            @NonNull TextView fogAppAboutTextAboutVersionCode,
            @NonNull LinearLayout fogAppAboutTextAboutVersionCodeLayout,
            @NonNull LinearLayout fogAppAboutTextAboutVersionLayout,
            @NonNull LinearLayout fogAppAboutTxtLayout, @NonNull TextView fogAppAboutUuid,
            @NonNull TextView fogAppAboutUuidId, @NonNull TextView fogAppAboutUuidIdLabel,
            @NonNull ImageView sendUuidFromOfflineIoBtn,
            @NonNull TextView sendUuidFromOfflineLabel,
            @NonNull LinearLayout sendUuidFromOfflineLayout,
            @NonNull ImageView sendUuidToOfflineIoBtn, @NonNull TextView sendUuidToOfflineLabel,
            @NonNull LinearLayout sendUuidToOfflineLayout, @NonNull LinearLayout uuidLayout,
            @NonNull LinearLayout uuidLayoutId) {
        this.rootView = rootView;
        this.fogAppAboutAbout = fogAppAboutAbout;
        this.fogAppAboutBtn = fogAppAboutBtn;
        this.fogAppAboutLayout = fogAppAboutLayout;
        this.fogAppAboutTextAbout = fogAppAboutTextAbout;
        this.fogAppAboutTextAboutVersion = fogAppAboutTextAboutVersion;
        this.fogAppAboutTextAboutVersionCode = fogAppAboutTextAboutVersionCode;
        this.fogAppAboutTextAboutVersionCodeLayout = fogAppAboutTextAboutVersionCodeLayout;
        this.fogAppAboutTextAboutVersionLayout = fogAppAboutTextAboutVersionLayout;
        this.fogAppAboutTxtLayout = fogAppAboutTxtLayout;
        this.fogAppAboutUuid = fogAppAboutUuid;
        this.fogAppAboutUuidId = fogAppAboutUuidId;
        this.fogAppAboutUuidIdLabel = fogAppAboutUuidIdLabel;
        this.sendUuidFromOfflineIoBtn = sendUuidFromOfflineIoBtn;
        this.sendUuidFromOfflineLabel = sendUuidFromOfflineLabel;
        this.sendUuidFromOfflineLayout = sendUuidFromOfflineLayout;
        this.sendUuidToOfflineIoBtn = sendUuidToOfflineIoBtn;
        this.sendUuidToOfflineLabel = sendUuidToOfflineLabel;
        this.sendUuidToOfflineLayout = sendUuidToOfflineLayout;
        this.uuidLayout = uuidLayout;
        this.uuidLayoutId = uuidLayoutId;
    }

    /**
     * Returns the ScrollView at the top of the layout, which is the view a caller adds to a
     * hierarchy or hands to a host.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; this is the same as the three-argument overload called with null and false.
     */
    @NonNull
    public static FragmentFogAppAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used during inflation only as a source of layout params, and the root is
     * attached by hand when asked. If attachToParent is true, parent must be non-null, or addView
     * throws a NullPointerException.
     */
    @NonNull
    public static FragmentFogAppAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root itself rather than the parent, and
        // bind needs that root to cast and search.
        View root = inflater.inflate(R.layout.fragment_fog_app_about, parent, false);
        // The root is added to the parent before bind runs, so if a child is missing the exception
        // is thrown after the root is already inside the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree whose root is a ScrollView containing the twenty IDs. It
     * checks them in declaration order and returns only after every one is found.
     */
    @NonNull
    public static FragmentFogAppAboutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        // The labeled block lets each failed lookup leave with a single break while id still holds
        // the failing ID. The block ends in a return, so the code after it is reached only through
        // a break.
        missingId: {
            // id is reassigned before every lookup so that at a break it names exactly the view
            // that was not found. For example, if fogAppAbout_btn is absent, the block exits at
            // the second check with id equal to R.id.fogAppAbout_btn, and the eighteen later IDs
            // are never searched.
            id = R.id.fogAppAbout_about;
            TextView fogAppAboutAbout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutAbout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_btn;
            Button fogAppAboutBtn = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutBtn == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_layout;
            LinearLayout fogAppAboutLayout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutLayout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_text_about;
            TextView fogAppAboutTextAbout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTextAbout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_text_about_version;
            TextView fogAppAboutTextAboutVersion = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTextAboutVersion == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_text_about_version_code;
            TextView fogAppAboutTextAboutVersionCode = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTextAboutVersionCode == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_text_about_version_code_layout;
            LinearLayout fogAppAboutTextAboutVersionCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTextAboutVersionCodeLayout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_text_about_version_layout;
            LinearLayout fogAppAboutTextAboutVersionLayout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTextAboutVersionLayout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_txt_layout;
            LinearLayout fogAppAboutTxtLayout = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutTxtLayout == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_uuid;
            TextView fogAppAboutUuid = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutUuid == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_uuid_id;
            TextView fogAppAboutUuidId = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutUuidId == null) {
                break missingId;
            }

            id = R.id.fogAppAbout_uuid_id_label;
            TextView fogAppAboutUuidIdLabel = ViewBindings.findChildViewById(rootView, id);
            if (fogAppAboutUuidIdLabel == null) {
                break missingId;
            }

            id = R.id.send_uuid_from_offline_io_btn;
            ImageView sendUuidFromOfflineIoBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidFromOfflineIoBtn == null) {
                break missingId;
            }

            id = R.id.send_uuid_from_offline_label;
            TextView sendUuidFromOfflineLabel = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidFromOfflineLabel == null) {
                break missingId;
            }

            id = R.id.send_uuid_from_offline_layout;
            LinearLayout sendUuidFromOfflineLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidFromOfflineLayout == null) {
                break missingId;
            }

            id = R.id.send_uuid_to_offline_io_btn;
            ImageView sendUuidToOfflineIoBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidToOfflineIoBtn == null) {
                break missingId;
            }

            id = R.id.send_uuid_to_offline_label;
            TextView sendUuidToOfflineLabel = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidToOfflineLabel == null) {
                break missingId;
            }

            id = R.id.send_uuid_to_offline_layout;
            LinearLayout sendUuidToOfflineLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendUuidToOfflineLayout == null) {
                break missingId;
            }

            id = R.id.uuid_layout;
            LinearLayout uuidLayout = ViewBindings.findChildViewById(rootView, id);
            if (uuidLayout == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return below means all twenty references are
            // non-null, which matches the @NonNull annotations on the fields.
            id = R.id.uuid_layout_id;
            LinearLayout uuidLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (uuidLayoutId == null) {
                break missingId;
            }

            return new FragmentFogAppAboutBinding((ScrollView) rootView, fogAppAboutAbout,
                    fogAppAboutBtn, fogAppAboutLayout, fogAppAboutTextAbout,
                    fogAppAboutTextAboutVersion, fogAppAboutTextAboutVersionCode,
                    fogAppAboutTextAboutVersionCodeLayout, fogAppAboutTextAboutVersionLayout,
                    fogAppAboutTxtLayout, fogAppAboutUuid, fogAppAboutUuidId,
                    fogAppAboutUuidIdLabel, sendUuidFromOfflineIoBtn, sendUuidFromOfflineLabel,
                    sendUuidFromOfflineLayout, sendUuidToOfflineIoBtn, sendUuidToOfflineLabel,
                    sendUuidToOfflineLayout, uuidLayout, uuidLayoutId);
        }
        // Converts the numeric ID into its full resource name so the message can be read; this
        // runs only on the break path.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
