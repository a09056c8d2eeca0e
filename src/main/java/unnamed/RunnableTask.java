/*
 * Wraps a Runnable as a scheduler task that carries its submission time and task context. run
 * executes the block and then calls run on the context. toString shows the block's class name and
 * hex hash, followed by the time and the context.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RunnableTask extends Task {
    public final Runnable block;

    @Override
    public void run() {
        try {
            this.block.run();
        } finally {
            this.taskContext.run();
        }
    }

    public RunnableTask(Runnable block, long submissionTime, TaskScheduler2 taskContext) {
        super(submissionTime, taskContext);
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(taskContext, "taskContext");
        this.block = block;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Task[");
        stringBuilder.append(DebugFlags.classNameOf(this.block));
        stringBuilder.append('@');
        stringBuilder.append(DebugFlags.hexHashOf(this.block));
        stringBuilder.append(", ");
        stringBuilder.append(this.submissionTime);
        stringBuilder.append(", ");
        stringBuilder.append(this.taskContext);
        stringBuilder.append(']');
        return stringBuilder.toString();
    }
}
