/*
 * Identifies a frameset provider by authority and package, with a sort order and a name resource
 * id. Entries sort by ascending sortOrder; equal orders compare as 0 and keep their list order
 * under Collections.sort.
 */
package app.frameset;

public class ProviderEntry implements Comparable
{
    public ProviderEntry(String authority, String packageName, int sortOrder, int nameResId)
    {
        this.authority = authority;
        this.packageName = packageName;
        this.sortOrder = sortOrder;
        this.nameResId = nameResId;
    }

    public int compareSortOrder(ProviderEntry other)
    {
        if (sortOrder > other.sortOrder)
            return 1;
        if (sortOrder < other.sortOrder)
            return -1;

        return 0;
    }

    @Override
    public int compareTo(Object o)
    {
        return compareSortOrder((ProviderEntry)o);
    }

    public String authority;
    public String packageName;
    public int sortOrder;
    public int nameResId;
}
