package sk.telnonix.fog.ui.component;

/**
 * Callback that BottomMenuPreference invokes after each bind, once its buttons exist.
 */
public interface IAfterPreferenceInitListener {
    public void afterPreferenceInit();
}
