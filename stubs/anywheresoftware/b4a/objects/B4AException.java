// Stand-in for the B4A runtime's B4AException (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The last exception caught by a module (Common.LastException) or the error given to Application_Error. */
public class B4AException extends AbsObjectWrapper<Exception> {
	public String getMessage() {
		return getObject().getMessage();
	}

	@Override
	public String toString() {
		return IsInitialized() ? getObject().toString() : "(Exception) Not initialized";
	}
}
