// Stand-in for the Google Mobile Ads SDK (not served by any registry): an ad request; a holds its request data.
package u2;

import z3.ir;
import z3.jr;

public class AdRequest {
    public final jr a;

    public AdRequest(Builder builder) {
        a = new jr(builder.a);
    }

    public static class Builder {
        public final ir a = new ir();
    }
}
