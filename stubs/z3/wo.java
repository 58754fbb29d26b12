// Stand-in for the Google Mobile Ads SDK (not served by any registry): client API that po creates ad managers with.
package z3;

public class wo {
}
