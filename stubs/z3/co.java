// Stand-in for the Google Mobile Ads SDK (not served by any registry): the app-open ad size.
package z3;

public class co {
    public static co c() {
        return new co();
    }
}
