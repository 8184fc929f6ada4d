/*
 * Appends text to a TextView and colors only the appended part.
 */
package sk.telnonix.fog.utils.ui;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * text view helpers.
 */
public class TextViewUtils {

    public static void appendColoredText(TextView textView, String text, int color) {
        int start = textView.getText().length();
        textView.append(text);
        int end = textView.getText().length();

        // The cast needs the view's text to be Spannable; example: 5 existing chars plus "abc"
        // colors range 5 to 8.
        Spannable spannableText = (Spannable) textView.getText();
        ForegroundColorSpan foreColoredSpan = new ForegroundColorSpan(color);
        spannableText.setSpan(foreColoredSpan, start, end, 0);
    }
}
