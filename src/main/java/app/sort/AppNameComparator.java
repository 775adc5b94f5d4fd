/*
 * Orders AppEntry objects by label with String.compareTo, which is case-sensitive: "Zebra" sorts
 * before "apple" because uppercase letters have lower codes.
 */
package app.sort;

import app.model.AppEntry;

import java.util.Comparator;

public final class AppNameComparator implements Comparator
{
    public static final AppNameComparator INSTANCE = new AppNameComparator();

    @Override
    public final int compare(final Object o1, final Object o2)
    {
        final AppEntry entry1 = (AppEntry)o1;
        final AppEntry entry2 = (AppEntry)o2;

        String label1 = entry1.label.toString();
        String label2 = entry2.label.toString();

        return label1.compareTo(label2);
    }

}
