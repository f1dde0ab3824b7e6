// Stand-in for the runtime's CompoundButtonWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

/** Check boxes, radio buttons and switches: Checked, and <event>_checkedchange(checked) on every change. */
public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, true);
		if (hasSub("_checkedchange")) {
			getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					raise("_checkedchange", isChecked);
				}
			});
		}
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
		@Override
		protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
			if (!keepOldObject)
				setObject(new CheckBox(ba.context));
			super.innerInitialize(ba, eventName, true);
		}
	}

	/** Radio buttons with the same parent form one group: checking one clears the others. */
	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
		@Override
		protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
			if (!keepOldObject)
				setObject(new GroupRadioButton(ba.context));
			super.innerInitialize(ba, eventName, true);
		}
	}

	static class GroupRadioButton extends RadioButton {
		GroupRadioButton(android.content.Context context) {
			super(context);
		}

		@Override
		public void setChecked(boolean checked) {
			super.setChecked(checked);
			if (checked && getParent() instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) getParent();
				for (int i = 0; i < parent.getChildCount(); i++) {
					View v = parent.getChildAt(i);
					if (v != this && v instanceof GroupRadioButton && ((GroupRadioButton) v).isChecked())
						((GroupRadioButton) v).setChecked(false);
				}
			}
		}
	}
}
