package unnamed;

/**
 * Posted when the batch article templates change; the article lists reload from the first page.
 */
public class TemplateChangeEvent {
}
