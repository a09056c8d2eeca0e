package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Operation whose outcome is decided once: the first decision stored in
 * {@code _consensus} wins and is passed to {@link #complete} for every caller.
 */
public abstract class ConsensusOp<T> extends ValueConverter {

    /**
     * Updater that lets _consensus change only through compare-and-set, so only one decision can
     * ever be stored.
     */
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ConsensusOp.class, Object.class, "_consensus");

    public volatile Object _consensus = CoroutineSuspendMarker.getNoDecision();

    /**
     * Prepare part of the operation; its result is proposed as the decision.
     */
    public abstract Object prepare(T subject);

    /**
     * Complete part of the operation, called with the decided value.
     */
    public abstract void complete(T subject, Object failure);

    /**
     * The no-decision marker cannot be proposed, because storing it would reopen a decision that
     * is already made.
     */
    public final boolean tryPropose(Object proposal) {
        if (proposal == CoroutineSuspendMarker.getNoDecision()) {
            throw new IllegalStateException("Check failed.");
        }
        return CONSENSUS_UPDATER.compareAndSet(this, CoroutineSuspendMarker.getNoDecision(), proposal);
    }

    public final Object decideConsensus(Object proposal) {
        // the proposal wins only if no other decision was stored first
        if (tryPropose(proposal)) {
            return proposal;
        } else {
            // Losing the race returns the stored winner, so every caller completes with the same
            // value.
            return _consensus;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object convert(Object subject) {
        // Read once so a decision stored at the same time does not change which branch is taken.
        Object consensus = _consensus;
        // prepare can be invoked multiple times in helping scenarios
        Object decision = consensus == CoroutineSuspendMarker.getNoDecision()
                ? decideConsensus(prepare((T) subject)) : consensus;
        complete((T) subject, decision);
        return decision;
    }
}
