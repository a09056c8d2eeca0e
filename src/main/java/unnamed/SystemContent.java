package unnamed;

/**
 * Content of a system message (type 100): a line of text, shown as a hint in the chat.
 */
public class SystemContent extends TextContent {
}
