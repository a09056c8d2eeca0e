/*
 * Before starting its own push channel, asks for a region, first setting the stored region to
 * China if it is empty, and waits on a shared lock for an answer. If no region has arrived when
 * the wait ends, it flags a timeout and runs the timeout handler, then starts the channel anyway.
 * finishStart runs in every case, even after an interrupt, which skips the channel start.
 */
package unnamed;

import android.text.TextUtils;

import com.xiaomi.push.service.module.PushChannelRegion;

public class PushChannelStarter
  implements Runnable
{
  public final PushClientManager service;
  
  public PushChannelStarter(PushClientManager paramPushClientManager)
  {
    this.service = paramPushClientManager;
  }
  
  @Override
  public void run()
  {
    if (TextUtils.isEmpty(PushClientManager.getRegion())) {
      PushClientManager.setRegion(PushChannelRegion.China.name());
    }
    PushClientManager.requestRegion(this.service);
    // wait must hold the lock's monitor, otherwise it throws IllegalMonitorStateException.
    synchronized (PushClientManager.getRegionLock(this.service))
    {
      try
      {
        // wait up to 5 seconds for the region answer
        PushClientManager.getRegionLock(this.service).wait(5000L);
        if (TextUtils.isEmpty(PushClientManager.getReceivedRegion()))
        {
          PushClientManager.setRegionTimedOut(this.service, true);
          MyLog.warn("app request xmsf region timeout");
          PushClientManager.onRegionTimeout(this.service);
        }
        MyLog.info("app start own push channel");
        PushClientManager.startPushChannel(this.service, PushClientManager.getPushConfig(this.service));
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
    PushClientManager.finishStart(this.service);
  }
}
