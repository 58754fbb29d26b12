// Stand-in for the Google Mobile Ads SDK (not served by any registry): FullScreenContentCallback: a dismissed, b failed to show, c shown.
package u2;

public abstract class k_2 {
    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
