// Stand-in for the Google Mobile Ads SDK (not served by any registry): a lock object.
package z3;

public class d51 {
}
