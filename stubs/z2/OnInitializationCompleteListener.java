// Stand-in for the Google Mobile Ads SDK (not served by any registry): told when the SDK has started.
package z2;

public interface OnInitializationCompleteListener {
    void a();
}
