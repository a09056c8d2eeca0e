package unnamed;

public class ActionBarConfig {
}
