// Stand-in for the B4A Firebase authentication wrapper (anywheresoftware.b4a.objects.FirebaseAuthWrapper):
// own code written from its callers. No sign-in service exists here, so the user is signed out; only a
// test's own call (SignInForTest) signs a local user in.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class FirebaseAuthWrapper {
	/** The signed-in user of the process, null while signed out. */
	private static LocalUser currentUser;

	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** The current user; not initialized while signed out. */
	public FirebaseUserWrapper getCurrentUser() {
		FirebaseUserWrapper u = new FirebaseUserWrapper();
		u.setObject(currentUser);
		return u;
	}

	/**
	 * Raises <prefix>_tokenavailable (User, Success, TokenId) on the main thread. A signed-out user gets
	 * Success = False and an empty token.
	 */
	public void GetUserTokenId(BA ba, FirebaseUserWrapper user, boolean forceRefresh) {
		LocalUser u = user == null ? null : user.getObjectOrNull();
		boolean success = u != null && u == currentUser;
		String token = success ? "local-id-token-" + u.uid : "";
		ba.raiseEventFromUI(this, eventName + "_tokenavailable", user, success, token);
	}

	/**
	 * For tests only: signs a local user in and raises <prefix>_signedin (User) on the main thread, as a
	 * finished Google sign-in would.
	 */
	public void SignInForTest(String uid, String displayName, String email) {
		currentUser = new LocalUser(uid, displayName, email);
		if (ba != null)
			ba.raiseEventFromUI(this, eventName + "_signedin", getCurrentUser());
	}

	/** A signed-in user: only the fields the callers read. */
	public static class LocalUser {
		public final String uid, displayName, email;

		public LocalUser(String uid, String displayName, String email) {
			this.uid = uid;
			this.displayName = displayName;
			this.email = email;
		}
	}

	public static class FirebaseUserWrapper extends AbsObjectWrapper<LocalUser> {
		public String getDisplayName() {
			return getObject().displayName;
		}

		public String getEmail() {
			return getObject().email;
		}
	}
}
