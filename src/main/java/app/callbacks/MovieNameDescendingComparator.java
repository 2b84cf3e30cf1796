/*
 * A comparator that sorts content entries by name in reverse alphabetical order.
 */
package app.callbacks;

import java.util.Comparator;

import model.ContentEntry;

public final class MovieNameDescendingComparator
  implements Comparator
{
  // Orders entries by name, ignoring case, from Z to A.
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    ContentEntry entry1 = (ContentEntry)paramObject1;
    ContentEntry entry2 = (ContentEntry)paramObject2;
    // Returns 0 when either name is null, so those entries count as equal. Comparing "Banana" with
    // "apple" gives a negative result, which puts Banana first.
    int i = 0;
    try
    {
      String name1 = entry1.name;
      if (name1 != null)
      {
        String name2 = entry2.name;
        if (name2 != null) {
          i = name2.compareToIgnoreCase(name1);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return i;
  }
}
