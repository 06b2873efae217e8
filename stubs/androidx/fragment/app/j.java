/*
 * Stand-in for androidx.fragment.app.j, an obfuscated class that no registry serves. The app only
 * concatenates it into a string, so it needs no members.
 */
package androidx.fragment.app;

public class j {
}
