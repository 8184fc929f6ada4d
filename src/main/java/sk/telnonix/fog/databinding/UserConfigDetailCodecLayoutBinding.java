/*
 * Binds the user_config_detail_codec_layout layout, exposing its buttons, text field, list and
 * switch as typed final fields. The static inflate overloads inflate the layout and delegate to
 * bind. bind can also be called directly on a view tree built elsewhere, as long as that tree uses
 * this layout's ids. bind checks the six children in a fixed order and either builds the binding
 * with all of them or throws, so a caller never holds a partly filled instance.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class UserConfigDetailCodecLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button userConfigSearchDetailFragmentQueueCancel;

  @NonNull
  public final EditText userConfigSearchDetailFragmentQueueName;

  @NonNull
  public final Button userConfigSearchDetailFragmentQueueNameBtn;

  @NonNull
  public final ListView userConfigSearchDetailFragmentQueueNameList;

  @NonNull
  public final Switch userConfigSearchDetailFragmentQueueNameSwitch;

  @NonNull
  public final Button userConfigSearchDetailFragmentQueueOk;

  /**
   * Takes views already checked non-null by bind and only stores them; it performs no lookups of
   * its own.
   */
  private UserConfigDetailCodecLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button userConfigSearchDetailFragmentQueueCancel,
      @NonNull EditText userConfigSearchDetailFragmentQueueName,
      @NonNull Button userConfigSearchDetailFragmentQueueNameBtn,
      @NonNull ListView userConfigSearchDetailFragmentQueueNameList,
      @NonNull Switch userConfigSearchDetailFragmentQueueNameSwitch,
      @NonNull Button userConfigSearchDetailFragmentQueueOk) {
    this.rootView = rootView;
    this.userConfigSearchDetailFragmentQueueCancel = userConfigSearchDetailFragmentQueueCancel;
    this.userConfigSearchDetailFragmentQueueName = userConfigSearchDetailFragmentQueueName;
    this.userConfigSearchDetailFragmentQueueNameBtn = userConfigSearchDetailFragmentQueueNameBtn;
    this.userConfigSearchDetailFragmentQueueNameList = userConfigSearchDetailFragmentQueueNameList;
    this.userConfigSearchDetailFragmentQueueNameSwitch = userConfigSearchDetailFragmentQueueNameSwitch;
    this.userConfigSearchDetailFragmentQueueOk = userConfigSearchDetailFragmentQueueOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserConfigDetailCodecLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserConfigDetailCodecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned here rather than parent because attachment is deferred; with a
    // non-null parent the root still gets layout parameters matching that container type.
    View root = inflater.inflate(R.layout.user_config_detail_codec_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this dereferences null, so callers must not pass
      // that combination.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserConfigDetailCodecLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.user_config_search_detail_fragment_queue_cancel;
      // Lookups run in the same order as the constructor parameters; whichever comes back null
      // first decides the id named in the exception.
      Button userConfigSearchDetailFragmentQueueCancel = ViewBindings.findChildViewById(rootView, id);
      if (userConfigSearchDetailFragmentQueueCancel == null) {
        break missingId;
      }

      id = R.id.user_config_search_detail_fragment_queue_name;
      EditText userConfigSearchDetailFragmentQueueName = ViewBindings.findChildViewById(rootView, id);
      if (userConfigSearchDetailFragmentQueueName == null) {
        break missingId;
      }

      id = R.id.user_config_search_detail_fragment_queue_name_btn;
      Button userConfigSearchDetailFragmentQueueNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (userConfigSearchDetailFragmentQueueNameBtn == null) {
        break missingId;
      }

      id = R.id.user_config_search_detail_fragment_queue_name_list;
      ListView userConfigSearchDetailFragmentQueueNameList = ViewBindings.findChildViewById(rootView, id);
      if (userConfigSearchDetailFragmentQueueNameList == null) {
        break missingId;
      }

      id = R.id.user_config_search_detail_fragment_queue_name_switch;
      Switch userConfigSearchDetailFragmentQueueNameSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userConfigSearchDetailFragmentQueueNameSwitch == null) {
        break missingId;
      }

      id = R.id.user_config_search_detail_fragment_queue_ok;
      Button userConfigSearchDetailFragmentQueueOk = ViewBindings.findChildViewById(rootView, id);
      if (userConfigSearchDetailFragmentQueueOk == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new UserConfigDetailCodecLayoutBinding((LinearLayout) rootView,
          userConfigSearchDetailFragmentQueueCancel, userConfigSearchDetailFragmentQueueName,
          userConfigSearchDetailFragmentQueueNameBtn, userConfigSearchDetailFragmentQueueNameList,
          userConfigSearchDetailFragmentQueueNameSwitch, userConfigSearchDetailFragmentQueueOk);
    }
    // The thrown message carries the full resource name for id, for example the one for
    // R.id.user_config_search_detail_fragment_queue_name_switch when only the switch is absent,
    // which points straight at the layout that lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
