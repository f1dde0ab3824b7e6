// Stand-in for the runtime's SpinnerWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/**
 * A Spinner of strings. <event>_itemclick(position, value) is raised when the user picks another item;
 * selecting from code (SelectedIndex, AddAll) raises nothing.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private Adapter adapter;
	private int shownIndex = -1;

	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new Spinner(ba.context, Spinner.MODE_DROPDOWN));
		super.innerInitialize(ba, eventName, true);
		adapter = new Adapter(getObject());
		getObject().setAdapter(adapter);
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == shownIndex)
					return;
				shownIndex = position;
				if (hasSub("_itemclick"))
					raise("_itemclick", position, adapter.getItem(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void AddAll(anywheresoftware.b4a.objects.collections.List items) {
		for (int i = 0; i < items.getSize(); i++)
			adapter.add(String.valueOf(items.Get(i)));
		if (shownIndex == -1 && adapter.getCount() > 0)
			shownIndex = 0;
	}

	public void Clear() {
		adapter.clear();
		shownIndex = -1;
	}

	/** -1 leaves the selection as it is. */
	public void setSelectedIndex(int index) {
		if (index < 0 || index >= adapter.getCount())
			return;
		shownIndex = index;
		getObject().setSelection(index);
	}

	public String getSelectedItem() {
		int i = getObject().getSelectedItemPosition();
		if (i < 0 || i >= adapter.getCount())
			return "";
		return adapter.getItem(i);
	}

	public void setTextColor(int color) {
		adapter.textColor = color;
		adapter.notifyDataSetChanged();
	}

	public void setDropdownTextColor(int color) {
		adapter.dropdownTextColor = color;
		adapter.notifyDataSetChanged();
	}

	public void setDropdownBackgroundColor(int color) {
		adapter.dropdownBackground = color;
		getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
		adapter.notifyDataSetChanged();
	}

	static class Adapter extends ArrayAdapter<String> {
		Integer textColor, dropdownTextColor, dropdownBackground;

		Adapter(Spinner spinner) {
			super(spinner.getContext(), android.R.layout.simple_spinner_item);
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			if (textColor != null && v instanceof TextView)
				((TextView) v).setTextColor(textColor);
			return v;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View v = super.getDropDownView(position, convertView, parent);
			if (dropdownTextColor != null && v instanceof TextView)
				((TextView) v).setTextColor(dropdownTextColor);
			if (dropdownBackground != null)
				v.setBackgroundColor(dropdownBackground);
			return v;
		}
	}
}
