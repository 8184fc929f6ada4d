/*
 * Abstract holder for the bottom menu's attribute set, root view, generated binding and three
 * button image views, with no methods of its own.
 */
package sk.telnonix.fog.ui.component;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import sk.telnonix.fog.databinding.BottomMenuComponentBinding;

public abstract class ABottomMenuComponent {

  // constructor params/variables
  protected AttributeSet attrs;

  // params/variables
  protected View rootView;
  protected BottomMenuComponentBinding binding;
  protected ImageView settingBtn;
  protected ImageView homeBtn;
  protected ImageView threadsBtn;

}
