/* Stand-in (placeholder) for the hotword detector's native library (libsnowboy-detect-android): own code. The
   detector of the stand-in (ai.kitt.snowboy.SnowboyDetect) is Java, so the library only has to load.
   Build: gcc -shared -fPIC -o target/native/libsnowboy-detect-android.so stubs/native/snowboy.c */
void snowboy_placeholder(void) {
}
