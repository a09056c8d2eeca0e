/*
 * Contract for issuing a call with a request result, a string, response info and a listener for
 * the outcome.
 */
package unnamed;

public abstract interface ServiceCaller
{
  public abstract void call(RequestResult paramApiResult2, String paramString, ResponseInfo paramApiResponse, ApiResultListener paramResponseCallback);
}
