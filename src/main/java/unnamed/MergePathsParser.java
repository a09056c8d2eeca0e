/*
 * Builds a Lottie MergePaths from a JSON object's name and mode fields. Either value stays null
 * when its key is absent.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.model.content.MergePaths;

import java.io.IOException;

public class MergePathsParser {

  public static MergePaths parseMergePaths(JsonReader reader) throws IOException {
    String name = null;
    MergePaths.MergePathsMode mode = null;
    // Reads the keys of an object the caller has already opened; unknown keys are skipped.
    while(reader.hasNext()) {
      switch(reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "mm":
          mode = MergePaths.MergePathsMode.forId(reader.nextInt());
          break;
        default:
          reader.skipValue();
      }
    }
    return new MergePaths(name, mode);
  }
}
