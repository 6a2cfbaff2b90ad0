// Stand-in for Material's RoundedCornerTreatment under its obfuscated name (Material is not served
// here).
package c.b.b.b.v;

public class i extends d_2 {
}
