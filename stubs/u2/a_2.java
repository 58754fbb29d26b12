// Stand-in for the Google Mobile Ads SDK (not served by any registry): AdError: a code, b message, c cause.
package u2;

public class a_2 {
    public final int a;
    public final String b;
    public final a_2 c;

    public a_2(int code, String message, a_2 cause) {
        a = code;
        b = message;
        c = cause;
    }
}
