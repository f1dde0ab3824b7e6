// Stand-in for the B4A runtime's PhoneEvents (anywheresoftware.b4a.phone): own code written from its callers.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/**
 * System broadcasts as events, for each event sub the module has:
 * prefix_connectivitychanged(NetworkType, State, Intent), prefix_texttospeechfinish(Intent), and with
 * InitializeWithPhoneState prefix_phonestatechanged(State, IncomingNumber, Intent).
 */
public class PhoneEvents {
	private BA ba;
	private String ev;
	private BroadcastReceiver receiver;

	public void Initialize(BA ba, String eventName) {
		register(ba, eventName, false);
	}

	public void InitializeWithPhoneState(BA ba, String eventName, Phone.PhoneId phoneId) {
		register(ba, eventName, true);
	}

	private void register(BA ba, String eventName, boolean phoneState) {
		StopListening();
		this.ba = ba;
		this.ev = eventName.toLowerCase(BA.cul);
		// Only these three broadcasts are handled in this stub, whereas the B4A PhoneEvents also
		// turns other system broadcasts, such as battery changes, into events when their subs
		// exist.
		IntentFilter f = new IntentFilter();
		if (ba.subExists(ev + "_connectivitychanged"))
			f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		if (ba.subExists(ev + "_texttospeechfinish"))
			f.addAction(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
		if (phoneState && ba.subExists(ev + "_phonestatechanged"))
			f.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handle(intent);
			}
		};
		ba.context.registerReceiver(receiver, f, Context.RECEIVER_EXPORTED);
	}

	@SuppressWarnings("deprecation")
	private void handle(Intent intent) {
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			NetworkInfo ni = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (ni == null) {
				ConnectivityManager cm = (ConnectivityManager) ba.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				ni = cm.getActiveNetworkInfo();
			}
			String type = ni == null ? "" : ni.getTypeName();
			String state = ni == null ? "DISCONNECTED" : ni.getState().toString();
			ba.raiseEvent(this, ev + "_connectivitychanged", type, state, iw);
		} else if (TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED.equals(action)) {
			ba.raiseEvent(this, ev + "_texttospeechfinish", iw);
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			ba.raiseEvent(this, ev + "_phonestatechanged", state == null ? "" : state, number == null ? "" : number, iw);
		}
	}

	public void StopListening() {
		if (receiver != null)
			ba.context.unregisterReceiver(receiver);
		receiver = null;
	}
}
