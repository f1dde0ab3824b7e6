package com.alreren.jarvis.go;

/**
 * Only what the other modules use of this screen: its component for IsPaused and CallSub. The
 * screen itself is not part of the app here, so it is never running.
 */
public class tutorial {
    /**
     * Answers the class itself, which IsPaused and CallSub take for this screen.
     */
    public static Class<?> getObject() {
		return tutorial.class;
	}
}
