package unnamed;

public class MenuManager {
}
