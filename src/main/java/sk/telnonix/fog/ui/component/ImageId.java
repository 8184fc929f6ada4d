/*
 * Picks the highlighted bottom menu button; each constant carries an int, 1 to 3.
 */
package sk.telnonix.fog.ui.component;

public enum ImageId {
  // identification of active image
  setting_Btn(1),
  home_Btn(2),
  threads_Btn(3)
  ;

  private final int value;

  ImageId(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
