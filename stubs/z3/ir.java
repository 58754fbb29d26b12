// Stand-in for the Google Mobile Ads SDK (not served by any registry): request parameters; d test device ids.
package z3;

import java.util.ArrayList;
import java.util.List;

public class ir {
    public final List<String> d = new ArrayList<>();
}
