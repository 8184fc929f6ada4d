/*
 * Custom ConstraintLayout that inflates the bottom menu layout into itself, keeps references to
 * its three button image views, and highlights one of them. Each constructor inflates the layout,
 * looks the buttons up by id and loads the default passive and active drawable ids. setActive then
 * resets all three buttons to passive and switches the chosen one to its active drawable. Click
 * listeners and drawable ids can be replaced through setters, but a new drawable only shows after
 * the next setActive call.
 */
package sk.telnonix.fog.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.BottomMenuComponentBinding;

public class BottomMenuComponent extends ConstraintLayout
{
  private static final String TAG = "BottomMenuComponent";

  // constructor params/variables
  protected AttributeSet attrs;

  // params/variables
  protected View rootView;
  protected BottomMenuComponentBinding binding;
  protected ImageView settingBtn;
  protected ImageView homeBtn;
  protected ImageView threadsBtn;

  // bottom menu images
  protected int settingBtnPassiveImageResource;
  protected int settingBtnActiveImageResource;
  protected int homeBtnPassiveImageResource;
  protected int homeBtnActiveImageResource;
  protected int threadsBtnPassiveImageResource;
  protected int threadsBtnActiveImageResource;

  /**
   * Code-only constructor: no XML attributes are given, so attrs stays null.
   */
  public BottomMenuComponent(Context context) {
    super(context);

    // Inflating with this as the root attaches the layout's views to this layout, so the
    // findViewById calls below find them; the returned view is this layout itself.
    rootView = LayoutInflater.from(context).inflate(R.layout.bottom_menu_component, this);

    // findViewById returns null when the id is not in the inflated layout.
    settingBtn = findViewById(R.id.settings_item);
    homeBtn = findViewById(R.id.home_item);
    threadsBtn = findViewById(R.id.threads_item);

    // This only stores drawable ids; the buttons keep the layout's own images until setActive is
    // first called.
    defaultIconsInitBottomMenuCmp();
  }

  public BottomMenuComponent(Context context, AttributeSet attrs) {
    // The AttributeSet is passed to super, so XML attributes such as id and background apply.
    super(context, attrs);

    this.attrs = attrs;
    rootView = LayoutInflater.from(context).inflate(R.layout.bottom_menu_component, this);

    settingBtn = findViewById(R.id.settings_item);
    homeBtn = findViewById(R.id.home_item);
    threadsBtn = findViewById(R.id.threads_item);

    defaultIconsInitBottomMenuCmp();
  }

  /**
   * Fills the six drawable ids that setActive reads, one passive and one active per button. A
   * subclass can override this to supply other drawables; because the constructors call it, an
   * override runs before the subclass's own field initializers.
   */
  protected void defaultIconsInitBottomMenuCmp() {
    setSettingBtnPassiveImageResource(R.drawable.setting_light20);
    setSettingBtnActiveImageResource(R.drawable.settings_light_sel30);
    setHomeBtnPassiveImageResource(R.drawable.lock_light20);
    setHomeBtnActiveImageResource(R.drawable.lock_light_sel30);
    setThreadsBtnPassiveImageResource(R.drawable.users_light20);
    setThreadsBtnActiveImageResource(R.drawable.users_light_sel30);
  }

  /**
   * A null id is logged and ignored, so the current images stay as they are.
   */
  public void setActive(ImageId imageId) {
    if (imageId == null) {
      Log.e(TAG, "setActive, entered imageId == null!");
      return;
    }
    Log.i(TAG, "setActive, entered imageId: " + imageId);
    // All three buttons are reset first, so at most one ends up active; e.g. setActive(home_Btn)
    // followed by setActive(threads_Btn) puts home back to lock_light20 and threads on
    // users_light_sel30.
    settingBtn.setImageResource(settingBtnPassiveImageResource);
    homeBtn.setImageResource(homeBtnPassiveImageResource);
    threadsBtn.setImageResource(threadsBtnPassiveImageResource);

    // Every ImageId constant has a case, so no default branch is needed.
    switch (imageId) {
      case setting_Btn: {
        settingBtn.setImageResource(settingBtnActiveImageResource);
        break;
      }
      case home_Btn: {
        homeBtn.setImageResource(homeBtnActiveImageResource);
        break;
      }
      case threads_Btn: {
        threadsBtn.setImageResource(threadsBtnActiveImageResource);
        break;
      }
    }
  }

  /**
   * Replaces any earlier listener on the settings button.
   */
  public void setSettingBtnOnClickListener(View.OnClickListener onClickListener) {
    settingBtn.setOnClickListener(onClickListener);
  }

  public void setHomeBtnOnClickListener(View.OnClickListener onClickListener) {
    homeBtn.setOnClickListener(onClickListener);
  }

  public void setThreadsBtnOnClickListener(View.OnClickListener onClickListener) {
    threadsBtn.setOnClickListener(onClickListener);
  }

  // bottom menu images getters and setters
  public int getSettingBtnPassiveImageResource() {
    return settingBtnPassiveImageResource;
  }

  /**
   * Stores the id only; the shown image changes at the next setActive call.
   */
  public void setSettingBtnPassiveImageResource(int settingBtnPassiveImageResource) {
    this.settingBtnPassiveImageResource = settingBtnPassiveImageResource;
  }

  public int getSettingBtnActiveImageResource() {
    return settingBtnActiveImageResource;
  }

  public void setSettingBtnActiveImageResource(int settingBtnActiveImageResource) {
    this.settingBtnActiveImageResource = settingBtnActiveImageResource;
  }

  public int getHomeBtnPassiveImageResource() {
    return homeBtnPassiveImageResource;
  }

  public void setHomeBtnPassiveImageResource(int homeBtnPassiveImageResource) {
    this.homeBtnPassiveImageResource = homeBtnPassiveImageResource;
  }

  public int getHomeBtnActiveImageResource() {
    return homeBtnActiveImageResource;
  }

  public void setHomeBtnActiveImageResource(int homeBtnActiveImageResource) {
    this.homeBtnActiveImageResource = homeBtnActiveImageResource;
  }

  public int getThreadsBtnPassiveImageResource() {
    return threadsBtnPassiveImageResource;
  }

  public void setThreadsBtnPassiveImageResource(int threadsBtnPassiveImageResource) {
    this.threadsBtnPassiveImageResource = threadsBtnPassiveImageResource;
  }

  public int getThreadsBtnActiveImageResource() {
    return threadsBtnActiveImageResource;
  }

  public void setThreadsBtnActiveImageResource(int threadsBtnActiveImageResource) {
    this.threadsBtnActiveImageResource = threadsBtnActiveImageResource;
  }

  public ImageView getHomeBtn() {
    return homeBtn;
  }

  /**
   * Swaps only the reference used by setActive and the listener setters; the view in the layout is
   * not replaced.
   */
  public void setHomeBtn(ImageView homeBtn) {
    this.homeBtn = homeBtn;
  }

  public ImageView getSettingBtn() {
    return settingBtn;
  }

  public void setSettingBtn(ImageView settingBtn) {
    this.settingBtn = settingBtn;
  }

  public ImageView getThreadsBtn() {
    return threadsBtn;
  }

  public void setThreadsBtn(ImageView threadsBtn) {
    this.threadsBtn = threadsBtn;
  }
}
