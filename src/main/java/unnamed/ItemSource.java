package unnamed;

/**
 * Supplies the Extractor entries this source provides.
 */
public interface ItemSource {

    Extractor[] getItems();

}
