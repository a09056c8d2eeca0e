package unnamed;

/**
 * Posted when the stored chat conversations changed, so the conversation list reloads.
 */
public class ConversationsEvent {
}
