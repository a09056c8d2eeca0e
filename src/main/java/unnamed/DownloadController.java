package unnamed;

import android.app.Activity;

/**
 * Drives report downloads through prompt, fetchData with progress and cancellation. Each call is
 * keyed by a ReportContext.
 */
public interface DownloadController {

  public interface ProgressListener {

    public void onProgress(int progress);
  }

  public void prompt(Activity context, final ReportContext contextObj,
                     int cmd);

  /**
   * Fetches the report data.
   *
   * @param ctx      report context
   * @param progress progress listener
   */
  void fetchData(final ReportContext ctx, final ProgressListener progress);

  public void cancelDownload(final ReportContext context);

}
