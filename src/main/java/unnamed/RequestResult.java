/*
 * Immutable outcome of a request, built through one constructor that all the static factories
 * funnel into. An empty message is replaced by ErrorTexts' text for the code, and that final text
 * is copied into every alias field. Success means code 0. ErrorTexts.isLocalCode separates
 * app-raised errors from server errors for hasGlobalError and shouldShowMessage. The many show and
 * handle methods are aliases that end in showErrorOrDefault; the handle family logs through
 * logError first.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Result of one request as handed to data callbacks: code 0 is success, any other code comes with
 * a message. The same values are also readable under the older field names (errorCode,
 * errorMessage, msg, a, b). The show/handle methods are the default reaction to a failure: the
 * message goes to a toast.
 */
public class RequestResult {
    public static final String TAG = "RequestResult";

    /**
     * detail is extra diagnostic text; fromError(ErrorInfo) fills it with the error's stack trace,
     * and it may be null.
     */
    public final long code;
    public final String message;
    public final String detail;

    /**
     * Aliases set once in the constructor from code and the resolved message, so they always agree
     * with code and message.
     */
    public final long errorCode;
    public final String errorMessage;
    public final String msg;
    public final long a;
    public final String b;

    public RequestResult(long code, String message, String detail) {
        this.code = code;
        // Without a message, local codes get their text from ErrorTexts.
        this.message = TextUtils.isEmpty(message) ? ErrorTexts.getMessageByCode(code) : message;
        this.detail = detail;
        this.errorCode = code;
        this.errorMessage = this.message;
        this.msg = this.message;
        this.a = code;
        this.b = this.message;
    }

    /**
     * All factories below only pick the message and detail passed to the constructor.
     */
    public static RequestResult createWithDetail(long code, String message, String detail) {
        return new RequestResult(code, message, detail);
    }

    public static RequestResult create(long code, String message) {
        return new RequestResult(code, message, null);
    }

    public static RequestResult create(long code) {
        return create(code, null);
    }

    /**
     * Same as create(code): the message then comes from ErrorTexts.
     */
    public static RequestResult fromCode(long code) {
        return create(code, null);
    }

    public static RequestResult ofCode(long code) {
        return create(code, null);
    }

    public static RequestResult of(long code) {
        return create(code, null);
    }

    public static RequestResult withCode(long code) {
        return create(code, null);
    }

    /**
     * Takes any code and does not force 0, so the result is a success only if the caller passes 0.
     */
    public static RequestResult success(long code) {
        return create(code, null);
    }

    /**
     * These keep the given message; only an empty one is replaced from ErrorTexts.
     */
    public static RequestResult fromError(long code, String message) {
        return create(code, message);
    }

    public static RequestResult failure(long code, String message) {
        return create(code, message);
    }

    public static RequestResult fromCodeAndMessage(long code, String message) {
        return create(code, message);
    }

    /**
     * error must not be null; its code, message and stack trace become code, message and detail.
     */
    public static RequestResult fromError(ErrorInfo error) {
        return new RequestResult(error.code, error.message, error.getStackTraceString());
    }

    public static RequestResult fromResponse(ErrorInfo error) {
        return fromError(error);
    }

    public boolean isSuccess() {
        return code == 0L;
    }

    /**
     * Errors the app raised itself (no network, time-out, unreadable reply) are handled here
     * with a toast; business errors from the server are left to the caller's screen.
     */
    public boolean hasGlobalError() {
        return code != 0L && ErrorTexts.isLocalCode(code);
    }

    /**
     * Aliases of hasGlobalError.
     */
    public boolean shouldHandle() {
        return hasGlobalError();
    }

    public boolean needsDefaultHandling() {
        return hasGlobalError();
    }

    public boolean isHandleable() {
        return hasGlobalError();
    }

    /**
     * Only a lost connection or a time-out is worth trying again.
     */
    public boolean isRetryable() {
        return code == 1012020010L || code == 1012020019L;
    }

    /**
     * The session is gone when the reply says the user is not signed in (HTTP 401 passed on as
     * the code).
     */
    public boolean isTokenExpired() {
        return code == 401L;
    }

    /**
     * A server message is shown as is; a local code's stock text is not shown over the caller's
     * own text.
     */
    public boolean shouldShowMessage() {
        // Returns false for code 0 only if ErrorTexts.isLocalCode(0) is true; success is not
        // excluded here by a code check.
        return !TextUtils.isEmpty(message) && !ErrorTexts.isLocalCode(code);
    }

    public void showError() {
        showErrorOrDefault(null);
    }

    /**
     * Shows the message, or the given text when there is no message. Success shows nothing.
     */
    public void showErrorOrDefault(String defaultText) {
        if (code == 0L) {
            return;
        }
        // The constructor already filled an empty message from ErrorTexts, so defaultText is used
        // only when that lookup is empty too. A toast appears only when some text is left.
        String text = TextUtils.isEmpty(message) ? defaultText : message;
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showShortText(text);
        }
    }

    public void showError(String defaultText) {
        showErrorOrDefault(defaultText);
    }

    /**
     * Aliases of showErrorOrDefault.
     */
    public void showErrorMessage(String defaultText) {
        showErrorOrDefault(defaultText);
    }

    /**
     * The handle family logs before showing; the show family only shows.
     */
    public void handleError(String defaultText) {
        logError();
        showErrorOrDefault(defaultText);
    }

    public void handleError() {
        handleError(null);
    }

    /**
     * Aliases of showError, which shows the message with no fallback text.
     */
    public void showErrorToast() {
        showError();
    }

    public void showErrorMessage() {
        showError();
    }

    public void showToast() {
        showError();
    }

    public void showMessage() {
        showError();
    }

    /**
     * Aliases of handleError(): they log, then show the message with no fallback text, whatever
     * their names.
     */
    public void handle() {
        handleError();
    }

    public void handleDefault() {
        handleError();
    }

    public void handleFailure() {
        handleError();
    }

    public void dispatchError() {
        handleError();
    }

    public void process() {
        handleError();
    }

    public void notifyCachedError() {
        handleError();
    }

    public void handleRetry() {
        handleError();
    }

    /**
     * The result does not hold its request, so the user is told to try again.
     */
    public void retry() {
        handleError();
    }

    /**
     * Does not touch any session; like the other handle aliases it only logs and shows the
     * message.
     */
    public void refreshToken() {
        handleError();
    }

    /**
     * Logs at info level under TAG using toString.
     */
    public void logError() {
        LogUtils.logInfo(TAG, toString());
    }

    @Override
    public String toString() {
        // For example, code 401 with message "x" gives [code:401, message:x]; detail is left out.
        return "[code:" + code + ", message:" + message + "]";
    }
}
