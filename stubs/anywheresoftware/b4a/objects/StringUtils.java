// Stand-in for the B4A runtime's StringUtils (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.util.Base64;
import android.widget.TextView;

/** Base64, URL encoding and text measuring. */
public class StringUtils {
	public byte[] DecodeBase64(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	/** The text encoded for a URL's query in the given character set ("UTF8"). */
	public String EncodeUrl(String url, String charSet) throws java.io.UnsupportedEncodingException {
		return java.net.URLEncoder.encode(url, charSet);
	}

	/** Height in pixels of the text laid out in the label's width, with its font and size. */
	public int MeasureMultilineTextHeight(TextView textView, CharSequence text) {
		int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		if (width <= 0)
			width = textView.getLayoutParams() != null ? textView.getLayoutParams().width : 0;
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), Math.max(1, width))
				.setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(textView.getLineSpacingExtra(),
						textView.getLineSpacingMultiplier())
				.setIncludePad(textView.getIncludeFontPadding()).build();
		return layout.getHeight();
	}
}
