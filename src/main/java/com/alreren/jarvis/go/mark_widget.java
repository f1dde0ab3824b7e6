package com.alreren.jarvis.go;

/**
 * Only the type that the other modules declare a field of; nothing of it is called.
 */
public class mark_widget {
}
