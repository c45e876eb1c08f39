// Stand-in for androidx.databinding:databinding-adapters (not served by the registry): its BR ids.
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
