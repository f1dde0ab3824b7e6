// Replacement for the AutoLinkTextView library's click listener (com.luseen.autolinklibrary.AutoLinkOnClickListener):
// own code written from its callers.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {
	void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
