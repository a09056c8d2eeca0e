/*
 * Interface for a source that hands out an array of Extractor items.
 */
package unnamed;

/**
 * Supplies the Extractor entries this source provides.
 */
public interface ExtractorsFactory {

    Extractor[] getItems();

}
