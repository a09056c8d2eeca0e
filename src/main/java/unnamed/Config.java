/*
 * Declares a single contract that yields a short value on each call.
 */
package unnamed;

public interface Config {

  short readShort();

}
