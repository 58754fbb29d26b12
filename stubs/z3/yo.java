// Stand-in for the Google Mobile Ads SDK (not served by any registry): holds the client API: f the instance, b its wo.
package z3;

public class yo {
    public static final yo f = new yo();
    public final wo b = new wo();
}
