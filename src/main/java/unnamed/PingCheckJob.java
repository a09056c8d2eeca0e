/*
 * Checks, when a() runs, whether the connection has received the pong for the ping id given at
 * construction. If the connection is still up but that pong is missing, it reports error 22 and
 * flags a reconnect on the connection's handler.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class PingCheckJob extends XMPushService.h {
   public final long pingId;
   public final PushConnection connection;

   public PingCheckJob(PushConnection connection, int job, long pingId) {
      super(job);
      this.connection = connection;
      this.pingId = pingId;
   }

   @Override
   public String b() {
      return "check the ping-pong." + this.pingId;
   }

   @Override
   public void a() {
      Thread.yield();
      if (this.connection.isConnected() && !this.connection.hasPongFor(this.pingId)) {
          this.connection.connectionHandler.notifyError(22, null);
          this.connection.connectionHandler.setReconnectRequested(true);
      }

   }
}
