// Stand-in for the B4A runtime's B4AClass (anywheresoftware.b4a): own code written from its callers.
package anywheresoftware.b4a;

/** A class module instance: it owns a BA whose eventsTarget is the instance. */
public interface B4AClass {
	BA getBA();

	BA getActivityBA();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		@Override
		public BA getBA() {
			return ba;
		}

		@Override
		public BA getActivityBA() {
			return ba == null ? null : ba.getActivityBA();
		}
	}
}
