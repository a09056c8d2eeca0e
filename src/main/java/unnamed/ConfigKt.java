/*
 * Static facade that forwards each configuration read, unchanged, to ConfigSourceKt or
 * ConfigValuesKt. The int and long reads take a default plus a minimum and maximum, all passed
 * through as given.
 */
package unnamed;

public final class ConfigKt {
   public static final int getDefaultInt() {
      return ConfigSourceKt.getDefaultInt();
   }

   public static final String getString(String key) {
      return ConfigSourceKt.getString(key);
   }

   public static final boolean getBoolean(String key, boolean defaultValue) {
      return ConfigValuesKt.getBoolean(key, defaultValue);
   }

   /**
    * The mask and marker arguments are handed on untouched, and ConfigValuesKt decides which
    * parameters they select.
    */
   public static int getInt$default(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
      return ConfigValuesKt.getInt$default(key, defaultValue, minValue, maxValue, mask, marker);
   }

   /**
    * Any checking of defaultValue against minValue and maxValue happens in ConfigValuesKt.
    */
   public static final int getInt(String key, int defaultValue, int minValue, int maxValue) {
      return ConfigValuesKt.getInt(key, defaultValue, minValue, maxValue);
   }

   public static long getLong$default(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
      return ConfigValuesKt.getLong$default(key, defaultValue, minValue, maxValue, mask, marker);
   }

   /**
    * Same pass-through as getInt, with long bounds.
    */
   public static final long getLong(String key, long defaultValue, long minValue, long maxValue) {
      return ConfigValuesKt.getLong(key, defaultValue, minValue, maxValue);
   }
}
