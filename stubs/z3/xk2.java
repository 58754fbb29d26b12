// Stand-in for the Google Mobile Ads SDK (not served by any registry): codec helpers; a a profile-number pattern.
package z3;

import java.util.regex.Pattern;

public final class xk2 {
    public static final Pattern a = Pattern.compile("(\\d+)");
}
