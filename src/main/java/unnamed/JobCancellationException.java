/*
 * CancellationException tied to an f92 job, with value equality over message, job and cause.
 * Whether c returns a copy and whether stack traces are captured both depend on the h82.a flag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException implements w72<JobCancellationException> {
   public final f92 job;

   public JobCancellationException(String message, Throwable cause, f92 job) {
      super(message);
      this.job = job;
      // A null cause leaves the cause uninitialized.
      if(cause != null) {
         this.initCause(cause);
      }

   }

   @Override
   public JobCancellationException c() {
      // When h82.a is false no copy is made and null is returned; otherwise the copy takes this
      // exception as its cause.
      if(h82.a) {
         String message = this.getMessage();
         if(message == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         return new JobCancellationException(message, this, this.job);
      }
      return null;
   }

   public boolean equals(Object other) {
      return other == this || other instanceof JobCancellationException && Intrinsics.areEqual(((JobCancellationException)other).getMessage(), this.getMessage()) && Intrinsics.areEqual(((JobCancellationException)other).job, this.job) && Intrinsics.areEqual(((JobCancellationException)other).getCause(), this.getCause());
   }

   public Throwable fillInStackTrace() {
      // With h82.a false the stack trace is not captured and this is returned as is.
      if(h82.a) {
         return super.fillInStackTrace();
      } else {
         return this;
      }
   }

   public int hashCode() {
      // A null message raises NullPointerException through Intrinsics instead of hashing.
      String message = this.getMessage();
      if(message == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // Computed as (message * 31 + job) * 31 + cause, with a null cause counting as 0.
      int result = (message.hashCode() * 31 + this.job.hashCode()) * 31;
      Throwable cause = this.getCause();
      return result + (cause != null ? cause.hashCode() : 0);
   }

   public String toString() {
      return super.toString() + "; job=" + this.job;
   }
}
