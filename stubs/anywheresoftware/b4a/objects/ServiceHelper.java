// Stand-in for the B4A runtime's ServiceHelper and StarterHelper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;

import anywheresoftware.b4a.BA;

/**
 * Per service instance: the automatic foreground notification. A service started from a receiver
 * while the app may not start background services is started with startForegroundService and put
 * in the foreground (AutomaticForegroundNotification, or a plain one) when its start is handled;
 * StopAutomaticForeground leaves the foreground.
 */
public class ServiceHelper {
	private static final String FOREGROUND_EXTRA = "b4a_auto_foreground";
	private static final int FOREGROUND_ID = 51042;
	private final Service service;
	private boolean inForeground;
	public Notification AutomaticForegroundNotification;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	private static boolean errorHandlerSet;

	/**
	 * Called by each service; the first call sets the handler: an uncaught exception is handed to the
	 * starter's Application_Error first (with its stack trace); when that sub returns true, the default
	 * handler gets it too.
	 */
	public static void init() {
		if (errorHandlerSet)
			return;
		errorHandlerSet = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				Object handOn = true;
				try {
					BA starter = (BA) Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
					B4AException error = new B4AException();
					error.setObject(e instanceof Exception ? (Exception) e : new RuntimeException(e));
					if (starter.subExists("application_error"))
						handOn = starter.raiseEvent(null, "application_error", error, android.util.Log.getStackTraceString(e));
				} catch (Exception inner) {
					BA.LogError(inner.toString());
				}
				if (Boolean.TRUE.equals(handOn) && previous != null)
					previous.uncaughtException(t, e);
			}
		});
	}

	public void StopAutomaticForeground() {
		if (inForeground) {
			service.stopForeground(true);
			inForeground = false;
		}
	}

	private void startAutomaticForeground() {
		Notification n = AutomaticForegroundNotification;
		if (n == null) {
			NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			String channel = "service";
			if (Build.VERSION.SDK_INT >= 26) {
				nm.createNotificationChannel(new NotificationChannel(channel, "Service", NotificationManager.IMPORTANCE_LOW));
				n = new Notification.Builder(service, channel).setSmallIcon(service.getApplicationInfo().icon)
						.setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager())).build();
			} else {
				n = new Notification.Builder(service).setSmallIcon(service.getApplicationInfo().icon).build();
			}
		}
		service.startForeground(FOREGROUND_ID, n);
		inForeground = true;
	}

	/**
	 * The starter service runs first. Until its Service_Create has run (runWaitForLayouts), activities
	 * and other services keep their first steps here (startFromActivity returns false and keeps the
	 * Runnable; a service's Service_Create and Service_Start wait in addWaitForLayout) and the starter
	 * is started with startService. Under Robolectric startService only records the intent: the test
	 * or launcher creates the starter (e.g. Robolectric.buildService(starter.class).create()), which
	 * then runs everything that waited, in order.
	 */
	public static class StarterHelper {
		private static boolean starterReady;
		private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();
		/** Services whose Service_Create was put off in onCreate and is not queued yet. */
		private static final HashSet<BA> createPutOff = new HashSet<BA>();

		private static Class<?> starterClass() {
			try {
				return Class.forName(BA.applicationContext.getPackageName() + ".starter");
			} catch (ClassNotFoundException e) {
				return null;
			}
		}

		private static boolean ready() {
			if (!starterReady && starterClass() == null)
				starterReady = true;
			return starterReady;
		}

		private static void startStarter() {
			Class<?> c = starterClass();
			if (c != null)
				BA.applicationContext.startService(new Intent(BA.applicationContext, c));
		}

		public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable waitForLayout, boolean notUsed) {
			if (ready())
				return true;
			waitForLayouts.add(waitForLayout);
			startStarter();
			return false;
		}

		public static boolean startFromServiceCreate(BA processBA, boolean notUsed) {
			if (ready())
				return true;
			createPutOff.add(processBA);
			startStarter();
			return false;
		}

		/**
		 * False when the service's create was put off: the caller then queues Service_Create +
		 * Service_Start with addWaitForLayout. Else the start runs now, or after the queued create.
		 */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (createPutOff.remove(processBA))
				return false;
			addWaitForLayout(handleStart);
			return true;
		}

		/** Runs r now if the starter is ready, else when it is. */
		public static void addWaitForLayout(Runnable r) {
			if (ready())
				r.run();
			else
				waitForLayouts.add(r);
		}

		/** The waiting Runnables are taken off the list before they run: nothing left to remove. */
		public static void removeWaitForLayout() {
		}

		/** Called at the end of the starter's onCreate: everything that waited runs now, in order. */
		public static void runWaitForLayouts() {
			starterReady = true;
			while (!waitForLayouts.isEmpty())
				waitForLayouts.remove(0).run();
		}

		/** The Intent a service was started with: the receiver's intent when it came through one. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			if (intent != null && intent.getBooleanExtra(FOREGROUND_EXTRA, false))
				helper.startAutomaticForeground();
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				iw.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
			else
				iw.setObject(intent);
			return iw;
		}

		/** Starts the receiver's service; where a background start is refused, as a foreground service. */
		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> notUsed) {
			try {
				context.startService(intent);
			} catch (IllegalStateException e) {
				intent.putExtra(FOREGROUND_EXTRA, true);
				if (Build.VERSION.SDK_INT >= 26)
					context.startForegroundService(intent);
			}
		}
	}
}
