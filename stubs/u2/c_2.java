// Stand-in for the Google Mobile Ads SDK (not served by any registry): AdListener: e loaded, c failed to load, H clicked.
package u2;

public abstract class c_2 {
    public void e() {
    }

    public void c(l_2 error) {
    }

    public void H() {
    }
}
