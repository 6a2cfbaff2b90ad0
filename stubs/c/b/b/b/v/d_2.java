// Stand-in for Material's CornerTreatment under its obfuscated name (Material is not served here).
package c.b.b.b.v;

public class d_2 {
}
