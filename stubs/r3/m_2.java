// Stand-in for the Google Mobile Ads SDK (not served by any registry): argument checks.
package r3;

public final class m_2 {
    /** checkNotNull: returns obj, or throws NullPointerException with message. */
    public static <T> T g(T obj, Object message) {
        if (obj == null) throw new NullPointerException(String.valueOf(message));
        return obj;
    }
}
