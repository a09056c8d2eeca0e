package unnamed;

public class AlertDialogUtil {
}
