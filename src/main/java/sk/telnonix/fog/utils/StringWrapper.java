package sk.telnonix.fog.utils;

/**
 * A changeable text holder, to hand a chosen value back to the caller.
 */
public class StringWrapper {

    private String text;

    public StringWrapper(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Prints the text itself, so a logged wrapper shows its value; a null text prints as null.
        return "StringWrapper{text='" + text + "'}";
    }
}
