/*
 * Maps the ordinal of each listed scheduler worker state to a case number from 1 to 5, so a switch
 * over WorkerState can run on plain ints.
 */
package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public final class CoroutineWorkerStateMap {

   /**
    * The array is sized to the enum, and any ordinal not set below stays 0.
    */
   public static final int[] $EnumSwitchMapping$0 = new int[CoroutineScheduler.WorkerState.values().length];

   static {
      $EnumSwitchMapping$0[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
      $EnumSwitchMapping$0[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
      $EnumSwitchMapping$0[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
      $EnumSwitchMapping$0[CoroutineScheduler.WorkerState.RETIRING.ordinal()] = 4;
      $EnumSwitchMapping$0[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
   }
}
