// Stand-in for AndroidX LinearLayoutManager.SavedState under its obfuscated name (RecyclerView is
// not served here): b is the anchor position, which callers reset to -1.
package s0;

public class a0_2 {
    public int b;
}
