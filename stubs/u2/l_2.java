// Stand-in for the Google Mobile Ads SDK (not served by any registry): LoadAdError.
package u2;

public class l_2 extends a_2 {
    public l_2(int code, String message, a_2 cause) {
        super(code, message, cause);
    }
}
