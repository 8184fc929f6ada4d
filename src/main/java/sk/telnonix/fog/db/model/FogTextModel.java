package sk.telnonix.fog.db.model;

/**
 * A plain text, as moved between devices (QR code or Bluetooth).
 */
public class FogTextModel {

    /**
     * The only content; there is no id and no Column annotation.
     */
    private String text;

    public FogTextModel() {
    }

    public FogTextModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
