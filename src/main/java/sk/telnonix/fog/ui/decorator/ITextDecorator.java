/*
 * Sets and reads a view's text as a plain String.
 */
package sk.telnonix.fog.ui.decorator;

public interface ITextDecorator {
    public void setText(String text);
    public String getText();
}
