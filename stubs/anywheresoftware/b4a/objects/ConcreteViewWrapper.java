// Stand-in for the runtime's ConcreteViewWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.view.View;

/** A wrapper for any kind of view. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
}
