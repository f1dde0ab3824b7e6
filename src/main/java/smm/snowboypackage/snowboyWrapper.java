/*
 * Runs a native Snowboy hotword detector over microphone audio on a background thread for B4A.
 * Initialize builds the detector from a resource file and model files under DEFAULT_WORK_SPACE,
 * and the tuning methods after it need that detector. startRecording starts a worker that reads
 * 0.1 second PCM chunks, feeds them to the detector and raises _detected or _error events.
 * stopRecording ends the worker through shouldContinue and the shared thread field, which the
 * worker checks on each pass. setProperVolume and restoreVolume save, lower and restore the music
 * stream volume.
 */
package smm.snowboypackage;

import ai.kitt.snowboy.AppResCopy;
import ai.kitt.snowboy.SnowboyDetect;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@BA.Author("LibAuthor")
@BA.ShortName("snowboy")
@BA.Version(0.07f)
public class snowboyWrapper {
    static {
        // The native library loads when the class is first used, before any SnowboyDetect call.
        System.loadLibrary("snowboy-detect-android");
    }
    public static String ASSETS_RES_DIR = "snowboy";
    /**
     * Computed once at class load as the external storage root plus "/snowboy/"; every model and
     * resource path is built from it.
     */
    public static String  DEFAULT_WORK_SPACE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ASSETS_RES_DIR + "/";


    public static String ACTIVE_UMDL = "alexa.umdl";
    /**
     * Appended to DEFAULT_WORK_SPACE to give the detector's resource file path.
     */
    public static String ACTIVE_RES = "common.res";
    private static long activeTimes = 0;

    private SnowboyDetect detector;
    /**
     * -1 means no volume was saved, so restoreVolume does nothing until setProperVolume has run.
     */
    private int preVolume = -1;

    private boolean shouldContinue;
    /**
     * Volatile because the worker compares it with its own thread on every pass, while
     * stopRecording and startRecording change it from another thread.
     */
    private volatile Thread thread;
    private Handler handler = null;

    private BA ba;
    private String eventName;

    public static String SAVE_AUDIO = DEFAULT_WORK_SPACE + File.separatorChar + "recording.pcm";
    /**
     * Used both as the recorder's rate and to size the read buffer.
     */
    public static int SAMPLE_RATE=16000;


    public void Initialize(BA _ba, String _eventName, String[] _models){
        _initialize(_ba, _eventName, _models);
    }


    // copy the resources from the assets folder to external storage
    public void copyResFromAssetsToSD(){
        AppResCopy.copyResFromAssetsToSD(BA.applicationContext);
    }
    public void restoreVolume(){
        // This restores the value that setProperVolume saved.
        if (preVolume >= 0) {
            AudioManager am = (AudioManager) ba.context.getSystemService(Context.AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, preVolume, 0);

            am.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    public void setProperVolume(){
        AudioManager am = (AudioManager) ba.context.getSystemService(Context.AUDIO_SERVICE);
        // The current volume is saved before lowering it; a maximum of 15 gives int(3.0) = 3.
        preVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Set media volume to 20%
        am.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.2),
                0);
        am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void stopRecording() {

        // The worker is not joined: it finishes its current read, leaves the loop and releases the
        // recorder by itself.
        if (thread != null) {
            shouldContinue = false;
            thread = null;
        }

    }

    public void startRecording() {

        // A second call while a worker is registered is ignored, so at most one worker is
        // registered at a time.
        if (thread != null) return;

        shouldContinue = true;
        thread =
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                record();
                            }
                        });
        thread.start();

    }

    @BA.Hide
    public void _initialize(BA _ba, String _eventName, String[] _models){
        ba = _ba;
        eventName = _eventName.toLowerCase(BA.cul);
        String modelStr = "";
        int i;
        for (i = 0; i < _models.length; i++){
            // Builds a comma-joined list of full paths, so {"a.umdl","b.pmdl"} becomes
            // DEFAULT_WORK_SPACE + "a.umdl," + DEFAULT_WORK_SPACE + "b.pmdl"; an empty array gives
            // an empty string.
            if(_models.length - i > 1) modelStr += DEFAULT_WORK_SPACE + _models[i] + ",";
            else modelStr += DEFAULT_WORK_SPACE + _models[i];
        }

        detector = new SnowboyDetect(
                DEFAULT_WORK_SPACE + ACTIVE_RES, modelStr);
    }

    public void SetSensitivity(String sensitivity) {
        detector.SetSensitivity(sensitivity);
    }

    public void SetHighSensitivity(String sensitivity) {
        detector.SetHighSensitivity(sensitivity);
    }

    public void SetAudioGain(int gain) {
        detector.SetAudioGain(gain);
    }

    public void ApplyFrontend(boolean applyFrontend){detector.ApplyFrontend(applyFrontend);}

    public void reset(){
        detector.Reset();
    }

    public int RunDetection(short[] data, int sample){
        return detector.RunDetection(data, sample);
    }

    public int NumHotwords(){
        return detector.NumHotwords();
    }

    private void record() {
        // Audio priority keeps reads on time so the recorder does not fall behind.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

        int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

        double recordingLength = 0.1; // defined as X seconds in between

        // 16000 × 0.1 × 2 bytes × 1 channel gives 3200 bytes, that is 1600 mono 16-bit samples, or
        // 0.1 s per read.
        int minBufferSize = (int) (SAMPLE_RATE * recordingLength * 2 * 1);

        int bytesPerElement = 2; // 2 bytes in 16bit format

        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            minBufferSize = SAMPLE_RATE * bytesPerElement; // Should be the buffer size for one second of recording.
        }

        // One buffer is reused for every read.
        byte[] audioBuffer = new byte[minBufferSize];

        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE, channelConfiguration, audioEncoding, minBufferSize);

        // On failure an _error event is raised, the recorder is released and the thread returns
        // without starting to record, so a later startRecording can start a new one.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED){
            ba.raiseEventFromDifferentThread(ba, null, 0, eventName+"_error", true, new Object[]{"Audio Record can't initialize!"});
            audioRecord.release();
            // The field is cleared only if it still points at this thread, so a newer worker is
            // left alone.
            if (thread == Thread.currentThread()) thread = null;
            return;
        }

        audioRecord.startRecording();

        long totalElements = 0;

        // Resets the detector so state from a previous stream does not carry into this one.
        detector.Reset();
        // Exits when stopRecording clears the flag or when the field no longer names this thread,
        // for example after a restart.
        while (shouldContinue && thread == Thread.currentThread()) {
            // read next available data
            audioRecord.read(audioBuffer, 0, audioBuffer.length);

            // convert bytes to shorts
            short[] audioData = new short[audioBuffer.length / 2];
            // Reads the 16-bit samples little-endian, so 3200 bytes become 1600 shorts.
            ByteBuffer.wrap(audioBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);

            // running total of elements recorded
            totalElements += audioData.length;

            int result = detector.RunDetection(audioData, audioData.length);

            switch (result) {
                // -2 and 0 are ignored, -1 raises an _error event, and a positive result is the
                // detected hotword index sent as text. Events are raised on the main thread.
                case -2:
                    break;
                case -1:
                    // error
                    ba.raiseEventFromDifferentThread(ba, null, 0, eventName+"_error", true, new Object[]{"Unknown Detection Error"});
                    break;
                case 0:
                    break;
                default:
                    // detection, unless stopRecording came while this chunk was read
                    if (result > 0 && thread == Thread.currentThread()) {
                        ba.raiseEventFromDifferentThread(ba, null, 0, eventName+"_detected", true, new Object[]{Integer.toString(result)});
                    }
                    break;
            }

        }
        // The recorder is stopped and released only here, after the loop ends.
        audioRecord.stop();
        audioRecord.release();
    }
}
