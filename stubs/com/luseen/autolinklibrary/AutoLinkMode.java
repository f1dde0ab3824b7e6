// Replacement for the AutoLinkTextView library's AutoLinkMode (com.luseen.autolinklibrary.AutoLinkMode):
// own code written from its callers. toString gives the mode's name ("Hashtag", "Mention", ...), which
// is what a click reports.
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
	MODE_HASHTAG("Hashtag"), MODE_MENTION("Mention"), MODE_URL("Url"), MODE_PHONE("Phone"), MODE_EMAIL("Email"), MODE_CUSTOM("Custom");

	private final String name;

	AutoLinkMode(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
