/*
 * Callback that receives a SqlStatement and exposes a string tag.
 */
package unnamed;

public interface ResultCallback {
     void onResult(SqlStatement statement);

     String getTag();
}
