/*
 * Binds the bottom_menu_component layout: a ConstraintLayout root that holds three ImageView items
 * and two Guidelines. bind casts the root first, then checks five children in order (home item,
 * left guideline, right guideline, settings item, threads item) and throws naming the first one
 * missing. Only if all five are found does the private constructor store them. inflate is a thin
 * wrapper that inflates the layout and hands its root to bind.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class BottomMenuComponentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same view as rootView, which getRoot also returns.
     */
    @NonNull
    public final ConstraintLayout bottomMenuComponentLayout;

    @NonNull
    public final ImageView homeItem;

    /**
     * Both guidelines are required views, so a tree missing either one fails bind just as a
     * missing menu item would.
     */
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final ImageView settingsItem;

    @NonNull
    public final ImageView threadsItem;

    private BottomMenuComponentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomMenuComponentLayout, @NonNull ImageView homeItem,
            @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
            @NonNull ImageView settingsItem, @NonNull ImageView threadsItem) {
        this.rootView = rootView;
        this.bottomMenuComponentLayout = bottomMenuComponentLayout;
        this.homeItem = homeItem;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.settingsItem = settingsItem;
        this.threadsItem = threadsItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching keeps the returned view as the layout
        // root; a true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.bottom_menu_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomMenuComponentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting before any lookup means a root of another type throws ClassCastException
            // before any check for missing children.
            ConstraintLayout bottomMenuComponentLayout = (ConstraintLayout) rootView;

            // The lookup order decides which id is reported when several are missing. With both
            // home_item and settings_item absent, id holds home_item at the break and the message
            // names it.
            id = R.id.home_item;
            ImageView homeItem = ViewBindings.findChildViewById(rootView, id);
            if (homeItem == null) {
                break missingId;
            }

            id = R.id.leftGuideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.rightGuideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.settings_item;
            ImageView settingsItem = ViewBindings.findChildViewById(rootView, id);
            if (settingsItem == null) {
                break missingId;
            }

            id = R.id.threads_item;
            ImageView threadsItem = ViewBindings.findChildViewById(rootView, id);
            if (threadsItem == null) {
                break missingId;
            }

            return new BottomMenuComponentBinding((ConstraintLayout) rootView,
                bottomMenuComponentLayout, homeItem, leftGuideline, rightGuideline, settingsItem,
                threadsItem);
        }
        // id still holds the last id tried, which is the first required view found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
