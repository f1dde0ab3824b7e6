// Stand-in for the B4A runtime's RemoteViewsWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import java.lang.reflect.Field;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * A home-screen widget of a service module. Its views are found by their resource id name, the view
 * name lower-cased (layoutName_view). Every id starting with "layoutName_" gets a click broadcast to
 * the module's receiver (className$name_BR); HandleWidgetEvents turns the module's starting intent
 * into the events view_click, prefix_requestupdate and prefix_disabled.
 */
public class RemoteViewsWrapper extends AbsObjectWrapper<RemoteViews> {
	private static final String CLICK_EXTRA = "b4a_widget_click";
	private String eventName;
	private ComponentName provider;

	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName)
			throws Exception {
		Context ctx = ba.context;
		RemoteViewsWrapper w = new RemoteViewsWrapper();
		w.eventName = eventName.toLowerCase(BA.cul);
		String simple = ba.className.substring(ba.className.lastIndexOf('.') + 1);
		w.provider = new ComponentName(ctx.getPackageName(), ba.className + "$" + simple + "_BR");
		RemoteViews rv = new RemoteViews(ctx.getPackageName(), layoutId);
		String prefix = layoutName.toLowerCase(BA.cul) + "_";
		for (Field f : Class.forName(ctx.getPackageName() + ".R$id").getFields()) {
			if (!f.getName().startsWith(prefix))
				continue;
			int id = f.getInt(null);
			Intent in = new Intent().setComponent(w.provider);
			in.setAction("b4a.widget.click." + f.getName());
			in.putExtra(CLICK_EXTRA, f.getName());
			rv.setOnClickPendingIntent(id,
					PendingIntent.getBroadcast(ctx, id, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		w.setObject(rv);
		return w;
	}

	private static int viewId(BA ba, String viewName) {
		Context ctx = ba.context;
		int id = ctx.getResources().getIdentifier(viewName.toLowerCase(BA.cul), "id", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("View not found in the widget layout: " + viewName);
		return id;
	}

	public void SetText(BA ba, String viewName, CharSequence text) {
		getObject().setTextViewText(viewId(ba, viewName), text);
	}

	public void SetImage(BA ba, String viewName, Bitmap image) {
		getObject().setImageViewBitmap(viewId(ba, viewName), image);
	}

	/** Pushes the views to every widget of this module's receiver. */
	public void UpdateWidget(BA ba) {
		AppWidgetManager m = AppWidgetManager.getInstance(ba.context);
		m.updateAppWidget(m.getAppWidgetIds(provider), getObject());
	}

	/** Raises the widget event carried by the intent; false when the intent is not a widget event. */
	public boolean HandleWidgetEvents(BA ba, Intent intent) {
		if (intent == null)
			return false;
		String click = intent.getStringExtra(CLICK_EXTRA);
		if (click != null) {
			ba.raiseEvent(getObject(), click + "_click");
			return true;
		}
		String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			ba.raiseEvent(getObject(), eventName + "_requestupdate");
			return true;
		}
		if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
			ba.raiseEvent(getObject(), eventName + "_disabled");
			return true;
		}
		return false;
	}
}
