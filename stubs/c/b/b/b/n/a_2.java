// Stand-in for Material's ElevationOverlayProvider under its obfuscated name (Material is not
// served here): only whether the overlay is enabled.
package c.b.b.b.n;

public class a_2 {
    public boolean a;
}
