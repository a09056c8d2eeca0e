package unnamed;

public final class FlowFactoryKt {
    /**
     * Always wraps the given job, which may be null, in a new EnabledScopeNode.
     */
    public static final EmptyContract createFlow(CoroutineJob job) {
        return new EnabledScopeNode(job);
    }

    // Default-argument bridge: bit 0 of the mask means the job argument was omitted
    public static EmptyContract createFlow$default(CoroutineJob job, int mask, Object marker) {
        // The marker argument is ignored. For example, mask 1 passes null even when a job was
        // given.
        return FlowFactoryFacade.createFlow((mask & 1) != 0 ? null : job);
    }
}
