/*
 * Adapts an EditText to ITextDecorator, so callers set and read its text as a String. The wrapped
 * view may be null or swapped through setEditText, and setText then does nothing while it is null.
 */
package sk.telnonix.fog.ui.decorator.impl;

import android.widget.EditText;

import sk.telnonix.fog.ui.decorator.ITextDecorator;

public class EditTextDecorator implements ITextDecorator {
    protected EditText editText;

    public EditTextDecorator(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void setText(String s) {
        if (this.editText != null) {
            this.editText.setText(s);
        }
    }

    @Override
    public String getText() {
        // Returns null when no view is set or the view holds no text.
        if (this.editText != null && this.editText.getText() != null) {
            return this.editText.getText().toString();
        }
        return null;
    }
}
