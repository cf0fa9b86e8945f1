// Stand-in for the AdMob banner size (c.e.b.c.a.e_2) with its two sizes h and l.
package c.e.b.c.a;

public class e_2 {
    /**
     * Neither size carries a width or height here, unlike the library's sizes.
     */
    public static final e_2 h = new e_2();
    public static final e_2 l = new e_2();
}
