/*
 * Preference form of the bottom menu: the same layout is shown as a preference row, and its three
 * buttons exist only once the row is bound. Callers store the button to highlight with
 * preSetActive beforehand. onBindViewHolder then looks up the buttons, loads the default drawable
 * ids, applies that stored choice and finally calls the after-init listener. The listener setters
 * and setActive use the bound buttons, so calling them before the first bind meets null fields.
 */
package sk.telnonix.fog.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import sk.telnonix.fog.R;

public class BottomMenuPreference extends Preference
{
    private static final String TAG = "BottomMenuPreference";

    // constructor params/variables
    protected AttributeSet attrs;

    // params/variables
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
     * Button to highlight; while it is null, binding leaves the layout's own images in place.
     */
    private ImageId presetActiveImageId = null;

    /**
     * Optional; called at the end of every bind, right after the buttons have been looked up.
     */
    protected IAfterPreferenceInitListener afterPreferenceInitListener = null;

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    public BottomMenuPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The row uses the same layout as BottomMenuComponent; its buttons are only found later,
        // in onBindViewHolder.
        setLayoutResource(R.layout.bottom_menu_component);
    }

    public void setAfterPreferenceInitListener(IAfterPreferenceInitListener afterPreferenceInitListener) {
        this.afterPreferenceInitListener = afterPreferenceInitListener;
    }

    /**
     * May run again whenever the row is rebound, each time replacing the button fields with the
     * newly bound views. Click listeners set on earlier views do not carry over, so the after-init
     * callback, which runs on every bind, is where they can be set again.
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // the menu row itself is not clickable, only its buttons
        holder.itemView.setClickable(false);

        settingBtn = (ImageView) holder.findViewById(R.id.settings_item);
        homeBtn = (ImageView) holder.findViewById(R.id.home_item);
        threadsBtn = (ImageView) holder.findViewById(R.id.threads_item);

        // The defaults are reloaded on every bind, overwriting any drawable ids changed through
        // the setters before it.
        defaultIconsInitBottomMenuCmp();
        // Applies the choice stored by preSetActive, or only logs if none was stored.
        setActive();

        if (afterPreferenceInitListener != null) {
            afterPreferenceInitListener.afterPreferenceInit();
        }
    }

    protected void defaultIconsInitBottomMenuCmp() {
        setSettingBtnPassiveImageResource(R.drawable.setting_light20);
        setSettingBtnActiveImageResource(R.drawable.settings_light_sel30);
        setHomeBtnPassiveImageResource(R.drawable.lock_light20);
        setHomeBtnActiveImageResource(R.drawable.lock_light_sel30);
        setThreadsBtnPassiveImageResource(R.drawable.users_light20);
        setThreadsBtnActiveImageResource(R.drawable.users_light_sel30);
    }

    /**
     * Only stores the choice; it takes effect at the next bind, or immediately if setActive is
     * then called on an already bound row.
     */
    public void preSetActive(ImageId presetActiveImageId) {
        this.presetActiveImageId = presetActiveImageId;
    }

    /**
     * Reads the stored preset instead of taking an argument, so preSetActive followed by setActive
     * changes the highlight on a bound row.
     */
    public void setActive() {
        if (this.presetActiveImageId == null) {
            Log.e(TAG, "setActive, entered presetActiveImageId == null!");
            return;
        }
        Log.i(TAG, "setActive, entered presetActiveImageId: " + presetActiveImageId);
        // Resets all three buttons first; e.g. with threads_Btn preset, all three get their
        // passive images, then threads switches to users_light_sel30.
        settingBtn.setImageResource(settingBtnPassiveImageResource);
        homeBtn.setImageResource(homeBtnPassiveImageResource);
        threadsBtn.setImageResource(threadsBtnPassiveImageResource);

        switch (presetActiveImageId) {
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
     * Needs the bound buttons: before the first onBindViewHolder, settingBtn is null.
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
     * A changed id lasts only until the next bind reloads the defaults; call setActive afterwards
     * to show it.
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
