/*
 * Parses the HTML and adds spans for bare web addresses the HTML did not already link. It then
 * swaps every URLSpan for the app's UrlClickableSpan and lets LinkMovementMethod deliver taps.
 */
package com.tortemex.pandastory.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortemex.pandastory.util.UrlClickableSpan;

/**
 * A text view for HTML text whose links (and bare web addresses) open in the app's web view.
 */
public class AutoLinkTextView extends AppCompatTextView {

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlToString(String html) {
        // A null html is treated as empty text.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        SpannableStringBuilder linked = new SpannableStringBuilder(text);
        // Linkify runs on a copy because it removes existing URLSpans. Its spans are copied back
        // only where the HTML text has no link yet.
        Linkify.addLinks(linked, Linkify.WEB_URLS);
        for (URLSpan span : linked.getSpans(0, linked.length(), URLSpan.class)) {
            int start = linked.getSpanStart(span);
            int end = linked.getSpanEnd(span);
            if (text.getSpans(start, end, URLSpan.class).length == 0) {
                text.setSpan(span, start, end, linked.getSpanFlags(span));
            }
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // The replacement keeps the same range and flags, so it covers exactly the linked
            // text.
            text.setSpan(new UrlClickableSpan(span.getURL()), text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            text.removeSpan(span);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
