/*
 * Checked exception with an optional message or cause, passed straight to Exception.
 */
package unnamed;

public class CodecException extends Exception
{

  public CodecException()
  {
    super();
  }

  public CodecException(String message)
  {
    super(message);
  }

  public CodecException(Throwable cause)
  {
    super(cause);
  }

}
