// Stand-in for the Play Billing Library 4.0.0 internal holder of one requested product id (obfuscated r.m_2; the library
// is not served here).
package r;

public final class m_2 {
    public final String a;

    public m_2(String sku) {
        this.a = sku;
    }
}
