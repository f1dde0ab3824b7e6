// Stand-in for the hotword detector (ai.kitt.snowboy.SnowboyDetect): own code written from its callers.
// A plain Java detector instead of the native one: a chunk whose loudness (RMS) is below the silence
// level is silence (-2); a chunk loud enough for the sensitivity counts as hotword 1; anything between is
// voice without a hotword (0).
package ai.kitt.snowboy;

public class SnowboyDetect {
	/** RMS below this is silence. */
	public static final double SILENCE_RMS = 300;

	private final int numHotwords;
	private double sensitivity = 0.5;
	private float audioGain = 1f;

	public SnowboyDetect(String resourceFile, String modelStr) {
		numHotwords = modelStr.length() == 0 ? 0 : modelStr.split(",").length;
	}

	/** "0.5" or one value per model ("0.5,0.4"); the first one is used. */
	public void SetSensitivity(String sensitivity) {
		this.sensitivity = Double.parseDouble(sensitivity.split(",")[0].trim());
	}

	public void SetHighSensitivity(String sensitivity) {
	}

	public void SetAudioGain(float gain) {
		audioGain = gain;
	}

	public void ApplyFrontend(boolean applyFrontend) {
	}

	public boolean Reset() {
		return true;
	}

	public int NumHotwords() {
		return numHotwords;
	}

	/** -2 silence, 0 voice, 1 hotword (loud enough for the sensitivity). */
	public int RunDetection(short[] data, int length) {
		double sum = 0;
		for (int i = 0; i < length; i++) {
			double v = data[i] * audioGain;
			sum += v * v;
		}
		double rms = length == 0 ? 0 : Math.sqrt(sum / length);
		if (rms < SILENCE_RMS)
			return -2;
		// sensitivity 0 needs full scale, sensitivity 1 only the silence level
		double needed = SILENCE_RMS + (1 - sensitivity) * (32767 - SILENCE_RMS);
		return rms >= needed && numHotwords > 0 ? 1 : 0;
	}
}
