/*
 * Parses one text-document value from a JSON object into a TextDocument, mapping short keys to the
 * text, font, size, justification, tracking, line spacing, colors and stroke settings. Unlike the
 * stroke parser, it opens and closes the object itself. INSTANCE is one shared instance that holds
 * no state.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public class TextDocumentParser implements AnimatableValueParser<TextDocument> {

  public static final TextDocumentParser INSTANCE = new TextDocumentParser();

  @Override
  public TextDocument parse(JsonReader reader, float scale) throws IOException {
    String text = null;
    String fontName = null;
    // Keys missing from the JSON keep these defaults: zero for numbers and colors, and null for
    // the text and font name.
    double fontSize = 0.0f;
    double lineHeight = 0.0f;
    double lineSpacing = 0.0f;
    int justification = 0;
    int tracking = 0;
    int fillColor = 0;
    int strokeColor = 0;
    int strokeWidth = 0;
    // The stroke is drawn over the fill unless the JSON sets of to false.
    boolean strokeOverFill = true;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "t":
          text = reader.nextString();
          break;
        case "f":
          fontName = reader.nextString();
          break;
        case "s":
          fontSize = reader.nextDouble();
          break;
        case "j":
          justification = reader.nextInt();
          break;
        case "tr":
          tracking = reader.nextInt();
          break;
        case "lh":
          lineHeight = reader.nextDouble();
          break;
        case "ls":
          lineSpacing = reader.nextDouble();
          break;
        case "fc":
          // Colors are read through JsonParsers.parseInt rather than nextInt, so that helper
          // decides which color encodings are accepted.
          fillColor = JsonParsers.parseInt(reader);
          break;
        case "sc":
          strokeColor = JsonParsers.parseInt(reader);
          break;
        case "sw":
          strokeWidth = reader.nextInt();
          break;
        case "of":
          strokeOverFill = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return new TextDocument(text, fontName, fontSize, justification, tracking, lineHeight,
        lineSpacing, fillColor, strokeColor, strokeWidth, strokeOverFill);
  }
}
