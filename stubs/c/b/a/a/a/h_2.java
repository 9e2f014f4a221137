// Stand-in (billing library): a purchase's details.
package c.b.a.a.a;

public class h_2 {
}
