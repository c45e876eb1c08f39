/*
 * Holds the icon and label resource ids that ItemAdapter puts on one row.
 */
package app.prompts;

public class ListItem {
    public ListItem(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public int iconRes;
    public int labelRes;
}
