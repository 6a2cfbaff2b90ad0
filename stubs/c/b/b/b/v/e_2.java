// Stand-in for Material's CutCornerTreatment under its obfuscated name (Material is not served here).
package c.b.b.b.v;

public class e_2 extends d_2 {
}
