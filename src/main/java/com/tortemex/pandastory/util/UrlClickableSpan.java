/*
 * A text span that, when clicked, opens its stored URL through ActivityNavigator.openWebViewUrl
 * with the clicked view's context.
 */
package com.tortemex.pandastory.util;

import android.text.style.ClickableSpan;
import android.view.View;

public class UrlClickableSpan extends ClickableSpan {
		private String url;

		public UrlClickableSpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			ActivityNavigator.openWebViewUrl(widget.getContext(), url);
		}

	}
