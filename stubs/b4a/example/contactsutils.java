// Stand-in for the ContactsUtils class (b4a.example.contactsutils): own code written from its callers.
package b4a.example;

import android.database.Cursor;
import android.provider.ContactsContract;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** Contacts read from Android's ContactsContract provider. */
public class contactsutils {
	private BA ba;

	public String _initialize(BA ba) throws Exception {
		this.ba = ba;
		return "";
	}

	/** All contacts (only those in visible groups when visibleOnly), as _cucontact items. */
	public List _findallcontacts(boolean visibleOnly) throws Exception {
		return query(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME,
				visibleOnly ? ContactsContract.Contacts.IN_VISIBLE_GROUP + " = 1" : null, null);
	}

	/** Contacts having the number (exactly, or containing it). */
	public List _findcontactsbyphone(String phone, boolean exact, boolean visibleOnly) throws Exception {
		String sel = ContactsContract.CommonDataKinds.Phone.NUMBER + (exact ? " = ?" : " LIKE ?");
		if (visibleOnly)
			sel += " AND " + ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP + " = 1";
		return query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, sel,
				new String[] { exact ? phone : "%" + phone + "%" });
	}

	private List query(android.net.Uri uri, String nameColumn, String selection, String[] args) {
		List l = new List();
		l.Initialize();
		Cursor c = ba.context.getContentResolver().query(uri, new String[] { nameColumn }, selection, args, null);
		if (c == null)
			return l;
		try {
			while (c.moveToNext()) {
				_cucontact ct = new _cucontact();
				// Only DisplayName is filled. The library's cuContact also carries the contact Id,
				// which this stub lacks.
				ct.DisplayName = c.getString(0);
				l.Add(ct);
			}
		} finally {
			c.close();
		}
		return l;
	}

	/** One contact. */
	public static class _cucontact {
		public String DisplayName = "";
	}
}
