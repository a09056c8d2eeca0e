package unnamed;

public class WheelItem {
}
