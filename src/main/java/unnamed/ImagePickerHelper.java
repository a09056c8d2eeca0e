package unnamed;

public class ImagePickerHelper {
}
