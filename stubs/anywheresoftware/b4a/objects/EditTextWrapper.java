// Stand-in for the runtime's EditTextWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/**
 * An EditText raising <event>_textchanged(old, new) on every change and <event>_enterpressed when the
 * editor action (Enter on a single line field) fires.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new EditText(ba.context));
		super.innerInitialize(ba, eventName, true);
		EditText et = getObject();
		if (hasSub("_textchanged")) {
			et.addTextChangedListener(new TextWatcher() {
				private String old = "";

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					raise("_textchanged", old, s.toString());
				}
			});
		}
		if (hasSub("_enterpressed")) {
			et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
						return true;
					raise("_enterpressed");
					return true;
				}
			});
		}
	}

	public void setHintColor(int color) {
		getObject().setHintTextColor(color);
	}
}
