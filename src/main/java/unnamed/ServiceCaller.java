package unnamed;

public abstract interface ServiceCaller
{
  /**
   * Calls the service and passes the response on to the callback.
   */
  public abstract void call(ApiResult2 paramApiResult2, String paramString, ApiResponse paramApiResponse, ResponseCallback paramResponseCallback);
}
