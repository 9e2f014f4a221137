// Stand-in for the billing library's transaction details: the product that was bought.
package c.b.a.a.a;

public class h_2 {

    public final String productId;

    h_2(String productId) {
        this.productId = productId;
    }
}
