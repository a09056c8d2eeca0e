/*
 * Second stage of callConsult: after parsing, it may start a follow-up lookup by call id, then
 * always forwards the result to the caller's callback.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCallConsultModel;

class CallConsultResultCallback implements ServiceDataRequester.ModelCallback<TXCallConsultModel> {
    private final CallConsultCallback callConsultCallback;

    CallConsultResultCallback(CallConsultCallback callConsultCallback) {
        this.callConsultCallback = callConsultCallback;
    }
    @Override
    public void onModelResult(RequestResult rt, TXCallConsultModel ret, Object tag) {
        // The lookup needs success codes and consulting set. callConsult clears consulting, so it
        // runs only if markIdle set it meanwhile; clearing it here prevents a repeat.
        if (rt.code == 0 && ret.isSuccess && callConsultCallback.crmConsultApi.consulting) {
            callConsultCallback.crmConsultApi.consulting = false;
            // Uses the call id from the response and passes no callback, so the lookup's outcome
            // is not reported.
            callConsultCallback.crmConsultApi.queryByCallId(callConsultCallback.target, ret.callId, null);
        }
        // Forwarded in every case, success or not.
        callConsultCallback.userCallback.onModelResult(rt, ret, tag);
    }
}
