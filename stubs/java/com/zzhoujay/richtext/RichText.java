// Stand-in for RichText (not served by any registry here): shows an HTML text in a TextView through android.text.Html, with its links clickable (pictures in the HTML are not loaded).
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Nothing is cached between texts, so there is nothing to free. */
    public static void recycle() {
    }
}
