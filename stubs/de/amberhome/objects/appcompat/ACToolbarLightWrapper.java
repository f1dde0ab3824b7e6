// Stand-in for the AppCompat library's ACToolbarLightWrapper (de.amberhome.objects.appcompat): own code written from its callers.
package de.amberhome.objects.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * An androidx Toolbar. The navigation icon raises <event>_navigationitemclick, and after
 * InitMenuListener a menu item raises <event>_menuitemclick(item).
 */
public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new Toolbar(ba.context));
		super.innerInitialize(ba, eventName, true);
		if (hasSub("_navigationitemclick")) {
			getObject().setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					raise("_navigationitemclick");
				}
			});
		}
	}

	public void setTitle(CharSequence title) {
		getObject().setTitle(title);
	}

	public void setTitleTextColor(int color) {
		getObject().setTitleTextColor(color);
	}

	public void setNavigationIconBitmap(Bitmap bitmap) {
		getObject().setNavigationIcon(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	public void InitMenuListener() {
		getObject().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (hasSub("_menuitemclick"))
					raise("_menuitemclick", item);
				return true;
			}
		});
	}
}
