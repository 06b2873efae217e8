/*
 * Static helpers that build strings and StringBuilders, log a RemoteException, and read a binder
 * wrapper from a Parcel. The methods hold no state and do not depend on one another. The string
 * builders append their arguments in the order given, and the capacity argument presizes the
 * builder.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzayu;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * The multiply happens first, so the result is truncated toward zero once: value 5, multiplier
     * 3, divisor 2 and offset 1 give 15 / 2 = 7, plus 1 = 8. A divisor of zero throws
     * ArithmeticException, and a large product can overflow int before the division.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return ((multiplier * value) / divisor) + offset;
    }

    public static int lengthWithOffset(String text, int offset) {
        // String.valueOf turns a null text into the four-character string "null", so a null text
        // with offset 2 gives 6.
        return (String.valueOf(text).length() + offset);
    }

    /**
     * Passes both arguments to zzayu.zzc and returns a new, empty RemoteException without throwing
     * it, so the caller decides whether to throw.
     */
    public static RemoteException logRemoteException(String message, Throwable throwable) {
        zzayu.zzc(message, throwable);
        return (new RemoteException());
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        // Reads a strong binder, wraps it as an IObjectWrapper, then recycles the parcel, so the
        // caller must not touch the parcel after this returns.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String buildString(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildString(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String buildString(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String concatWithObject(String prefix, Object value, String suffix) {
        return ((prefix + value) + suffix);
    }

    public static String concat(String first, String second) {
        return (first + second);
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder buildStringBuilder(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder startStringBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
