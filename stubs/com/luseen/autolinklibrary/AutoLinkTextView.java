// Replacement for the AutoLinkTextView library's view (com.luseen.autolinklibrary.AutoLinkTextView): own
// code written from its callers. A TextView that finds the hashtags, mentions, URLs, phone numbers,
// e-mails and custom-pattern matches of its modes in its text, colours each with a clickable span, and
// reports a click on one with its mode and matched text.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends TextView {
	private static final Pattern HASHTAG = Pattern.compile("(?<![\\w#])#[\\p{L}0-9_]+");
	private static final Pattern MENTION = Pattern.compile("(?<![\\w@.])@[\\p{L}0-9_.]*[\\p{L}0-9_]");

	private final EnumSet<AutoLinkMode> modes = EnumSet.noneOf(AutoLinkMode.class);
	private final EnumMap<AutoLinkMode, Integer> colors = new EnumMap<>(AutoLinkMode.class);
	private Pattern customPattern;
	private AutoLinkOnClickListener listener;

	public AutoLinkTextView(Context context) {
		super(context);
		for (AutoLinkMode m : AutoLinkMode.values())
			colors.put(m, Color.BLUE);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
		this.listener = listener;
	}

	/** Adds modes; null entries (unknown names) are skipped. */
	public void addAutoLinkMode(AutoLinkMode... modes) {
		for (AutoLinkMode m : modes)
			if (m != null)
				this.modes.add(m);
	}

	public void setCustomRegex(String regex) {
		customPattern = regex == null || regex.length() == 0 ? null : Pattern.compile(regex);
	}

	private void setModeColor(AutoLinkMode mode, int color) {
		colors.put(mode, color);
		invalidate();
	}

	public void setHashtagModeColor(int color) { setModeColor(AutoLinkMode.MODE_HASHTAG, color); }
	public void setMentionModeColor(int color) { setModeColor(AutoLinkMode.MODE_MENTION, color); }
	public void setUrlModeColor(int color) { setModeColor(AutoLinkMode.MODE_URL, color); }
	public void setPhoneModeColor(int color) { setModeColor(AutoLinkMode.MODE_PHONE, color); }
	public void setEmailModeColor(int color) { setModeColor(AutoLinkMode.MODE_EMAIL, color); }
	public void setCustomModeColor(int color) { setModeColor(AutoLinkMode.MODE_CUSTOM, color); }

	/** The colour of a link while it is pressed. */
	public void setSelectedStateColor(int color) {
		setHighlightColor(color);
	}

	private Pattern patternOf(AutoLinkMode mode) {
		switch (mode) {
		case MODE_HASHTAG: return HASHTAG;
		case MODE_MENTION: return MENTION;
		case MODE_URL: return Patterns.WEB_URL;
		case MODE_PHONE: return Patterns.PHONE;
		case MODE_EMAIL: return Patterns.EMAIL_ADDRESS;
		default: return customPattern;
		}
	}

	/** Sets the text with a clickable, coloured span on each match of the modes. */
	public void setAutoLinkText(String text) {
		SpannableString s = new SpannableString(text);
		List<int[]> taken = new ArrayList<>();
		// the more specific modes first, so an e-mail is not also taken as a mention or a URL
		AutoLinkMode[] order = {AutoLinkMode.MODE_CUSTOM, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL,
				AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE};
		for (AutoLinkMode mode : order) {
			Pattern p = patternOf(mode);
			if (!modes.contains(mode) || p == null)
				continue;
			Matcher m = p.matcher(text);
			while (m.find()) {
				int start = m.start(), end = m.end();
				while (start < end && Character.isWhitespace(text.charAt(start)))
					start++;
				while (end > start && Character.isWhitespace(text.charAt(end - 1)))
					end--;
				if (start == end || overlaps(taken, start, end))
					continue;
				taken.add(new int[] {start, end});
				s.setSpan(new AutoLinkSpan(mode, text.substring(start, end)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		setText(s);
	}

	private static boolean overlaps(List<int[]> taken, int start, int end) {
		for (int[] t : taken)
			if (start < t[1] && t[0] < end)
				return true;
		return false;
	}

	/** One found link: its mode and matched text; coloured with the mode's current colour. */
	public class AutoLinkSpan extends ClickableSpan {
		public final AutoLinkMode mode;
		public final String matchedText;

		AutoLinkSpan(AutoLinkMode mode, String matchedText) {
			this.mode = mode;
			this.matchedText = matchedText;
		}

		@Override
		public void onClick(View widget) {
			if (listener != null)
				listener.onAutoLinkTextClick(mode, matchedText);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(colors.get(mode));
			ds.setUnderlineText(false);
		}
	}
}
