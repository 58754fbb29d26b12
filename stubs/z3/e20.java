// Stand-in for the Google Mobile Ads SDK (not served by any registry): mediation adapter creator (none here).
package z3;

public class e20 {
}
