// Stand-in for the Google Mobile Ads SDK (not served by any registry): codec info; a its name.
package z3;

public class mk2 {
    public final String a;

    public mk2(String name) {
        a = name;
    }
}
