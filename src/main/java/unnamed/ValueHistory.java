/*
 * Tracks one string value under a fixed key. load takes the stored entry for that key and its
 * matching history records from a container. updateIfChanged compares a freshly fetched,
 * normalized value with that entry, and on a change updates the entry and appends a history
 * record, keeping at most ten. Calling load first is what gives the comparison a previous value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base class that tracks changes of a string value and keeps a short history
 * of them.
 */
public abstract class ValueHistory
{
  public final String key;
  public List<u.aly.ax> history;
  public u.aly.ay entry;

  public ValueHistory(String key)
  {
    this.key = key;
  }

  public String normalizeValue(String v)
  {
    // Blank strings, "0" and any casing of "unknown" all count as no value, so " Unknown " becomes
    // null and never replaces a stored value.
    if (v == null) {
      return null;
    }
    v = v.trim();
    if (v.length() == 0) {
      return null;
    }
    if ("0".equals(v)) {
      return null;
    }
    if ("unknown".equals(v.toLowerCase(Locale.US))) {
      return null;
    }
    return v;
  }

  public boolean update()
  {
    return updateIfChanged();
  }

  public void setHistory(List<u.aly.ax> history)
  {
    this.history = history;
  }

  public void load(u.aly.az cp)
  {
    this.entry = (u.aly.ay) cp.f().get(key);
    List<u.aly.ax> l = cp.g();
    // Records matching the key are appended to any history already set rather than replacing it.
    if (l != null && l.size() > 0) {
      if (this.history == null) {
        this.history = new ArrayList<u.aly.ax>();
      }
      for (u.aly.ax entry : l) {
        if (key.equals(entry.a)) {
          this.history.add(entry);
        }
      }
    }
  }

  /**
   * Retrieves the current value, null if unknown
   */
  public abstract String fetchValue();

  public String getKey()
  {
    return key;
  }

  public boolean isUnderLimit()
  {
    return entry == null || entry.k() <= 0x14;
  }

  public u.aly.ay getEntry()
  {
    return entry;
  }

  public List<u.aly.ax> getHistory()
  {
    return history;
  }

  public final boolean updateIfChanged()
  {
    // Changes are made through a local reference and stored in this.entry only at the end, once
    // the new value is known to differ.
    u.aly.ay entry = this.entry;
    String currentVal = entry == null ? null : entry.f();
    int changeCount = entry == null ? 0 : entry.k();
    String newVal = normalizeValue(this.fetchValue());
    if (newVal == null || newVal.equals(currentVal)) {
      return false;
    }
    if (entry == null) {
      entry = new u.aly.ay();
    }
    entry.c(newVal);
    entry.b(System.currentTimeMillis());
    entry.a(changeCount + 1);
    u.aly.ax historyEntry = new u.aly.ax();
    historyEntry.b(key);
    historyEntry.f(newVal);
    historyEntry.d(currentVal);
    historyEntry.a(entry.h());
    if (history == null) {
      history = new ArrayList<u.aly.ax>(2);
    }
    history.add(historyEntry);
    // When an eleventh record is added, the oldest one at index 0 is dropped.
    if (history.size() > 10) {
      history.remove(0);
    }
    this.entry = entry;
    return true;
  }
}
