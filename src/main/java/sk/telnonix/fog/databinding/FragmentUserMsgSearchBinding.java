/*
 * Wraps the inflated user message search layout so callers reach its root and four required
 * children through typed final fields instead of repeated lookups. Both inflate overloads end in
 * bind, and a root that was inflated elsewhere can be passed to bind directly. bind checks each
 * required child in a fixed order. It either builds the holder or throws, naming the first ID it
 * could not find, so a returned instance never holds a null field.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentUserMsgSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paramConfigRowLayout;

  @NonNull
  public final RecyclerView userMsgSearchListview;

  @NonNull
  public final EditText userMsgSearchNameEdit;

  @NonNull
  public final ScrollView userMsgSearchScrollview;

  @NonNull
  public final ImageView userMsgSearchUserAdd;

  private FragmentUserMsgSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paramConfigRowLayout, @NonNull RecyclerView userMsgSearchListview,
      @NonNull EditText userMsgSearchNameEdit, @NonNull ScrollView userMsgSearchScrollview,
      @NonNull ImageView userMsgSearchUserAdd) {
    this.rootView = rootView;
    this.paramConfigRowLayout = paramConfigRowLayout;
    this.userMsgSearchListview = userMsgSearchListview;
    this.userMsgSearchNameEdit = userMsgSearchNameEdit;
    this.userMsgSearchScrollview = userMsgSearchScrollview;
    this.userMsgSearchUserAdd = userMsgSearchUserAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMsgSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMsgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the parent supply layout params while
    // attachment follows the caller's flag; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_user_msg_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMsgSearchBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    missingId: {
      LinearLayout paramConfigRowLayout = (LinearLayout) rootView;

      id = R.id.user_msg_search_listview;
      RecyclerView userMsgSearchListview = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchListview == null) {
        break missingId;
      }

      id = R.id.user_msg_search_name_edit;
      EditText userMsgSearchNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchNameEdit == null) {
        break missingId;
      }

      id = R.id.user_msg_search_scrollview;
      ScrollView userMsgSearchScrollview = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchScrollview == null) {
        break missingId;
      }

      id = R.id.user_msg_search_user_add;
      ImageView userMsgSearchUserAdd = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchUserAdd == null) {
        break missingId;
      }

      return new FragmentUserMsgSearchBinding((LinearLayout) rootView, paramConfigRowLayout,
          userMsgSearchListview, userMsgSearchNameEdit, userMsgSearchScrollview,
          userMsgSearchUserAdd);
    }
    // getResourceName returns the package:type/entry form, for example
    // sk.telnonix.fog:id/user_msg_search_listview when the list is the first view missing; the
    // views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
