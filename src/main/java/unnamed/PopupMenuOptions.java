package unnamed;

public class PopupMenuOptions {
}
