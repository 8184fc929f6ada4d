/*
 * Adapts a TextView to ITextDecorator, so callers set and read its text as a String. The wrapped
 * view may be null or swapped through setTextView, and setText then does nothing while it is null.
 */
package sk.telnonix.fog.ui.decorator.impl;

import android.widget.TextView;

import sk.telnonix.fog.ui.decorator.ITextDecorator;

public class TextViewDecorator implements ITextDecorator {
    protected TextView textView;

    public TextViewDecorator(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void setText(String s) {
        if (this.textView != null) {
            this.textView.setText(s);
        }
    }

    @Override
    public String getText() {
        // Returns null when no view is set or the view holds no text.
        if (this.textView != null && this.textView.getText() != null) {
            return this.textView.getText().toString();
        }
        return null;
    }
}
