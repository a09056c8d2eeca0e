/*
 * Turns a non-null exception into an ErrorInfo that holds a type of class a and, for a few broad
 * types only, a "SimpleClassName:message" text. Each builder first replaces a MiPushException with
 * its wrapped throwable when there is one, then reads a numeric code through
 * ErrorCodes.getErrorCode. The GSLB and connection builders add that code to a base constant's a()
 * and pass the sum to a.a. The bind and channel builders switch on fixed codes instead.
 */
package unnamed;

import java.net.UnknownHostException;

public final class ErrorMapper {

    /**
     * 构建一个通用的错误信息，仅仅包含错误类型和错误信息
     * 该错误信息用来上报一些普通的错误，仅用来上报gslb
     */
    public static ErrorInfo buildGeneralError(Exception e) {
        // Throws NullPointerException on null input before anything is dereferenced.
        checkException(e);
        Throwable throwable = e;
        // When a throwable is wrapped, that one supplies the message, cause and code. A
        // MiPushException without a wrapped throwable is used as is.
        if (e instanceof MiPushException && ((MiPushException) e).getWrappedThrowable() != null) {
            throwable = ((MiPushException) e).getWrappedThrowable();
        }
        ErrorInfo errorInfo = new ErrorInfo();
        String errMsg = throwable.getMessage();
        // A cause's message replaces the throwable's own. For example, an IOException caused by a
        // SocketException with message "y" gives msg "IOException:y".
        if (throwable.getCause() != null) {
            errMsg = throwable.getCause().getMessage();
        }
        String msg = throwable.getClass().getSimpleName() + ":" + errMsg;
        // Zero means no code. Any other value c is added to GSLB_REQUEST_SUCCESS.a(), and the sum
        // is passed to a.a.
        int xmppError = ErrorCodes.getErrorCode(throwable);
        if (xmppError != 0) {
            errorInfo.type = com.xiaomi.push.thrift.a.a(com.xiaomi.push.thrift.a.GSLB_REQUEST_SUCCESS.a() + xmppError);
        }
        // A zero code, or a null from a.a, falls back to GSLB_TCP_ERR_OTHER, so the type here is
        // never null.
        if (errorInfo.type == null) {
            errorInfo.type = com.xiaomi.push.thrift.a.GSLB_TCP_ERR_OTHER;
        }
        // Only the catch-all type carries the text. Every specific type is returned with a null
        // message.
        if (errorInfo.type == com.xiaomi.push.thrift.a.GSLB_TCP_ERR_OTHER) {
            errorInfo.message = msg;
        }
        return errorInfo;
    }

    /**
     * 构建connection异常对应的错误信息
     */
    public static ErrorInfo buildConnectionError(Exception e) {
        checkException(e);
        Throwable throwable = e;
        if (e instanceof MiPushException && ((MiPushException) e).getWrappedThrowable() != null) {
            throwable = ((MiPushException) e).getWrappedThrowable();
        }
        ErrorInfo errorInfo = new ErrorInfo();
        String errMsg = throwable.getMessage();
        if (throwable.getCause() != null) {
            errMsg = throwable.getCause().getMessage();
        }
        // Unlike the GSLB builder, a zero code goes straight to CONN_XMPP_ERR, and a null from a.a
        // is not replaced.
        int xmppError = ErrorCodes.getErrorCode(throwable);
        String msg = throwable.getClass().getSimpleName() + ":" + errMsg;
        if (xmppError != 0) {
            errorInfo.type = com.xiaomi.push.thrift.a.a(com.xiaomi.push.thrift.a.CONN_SUCCESS.a() + xmppError);
            // A BOSH error whose cause is an UnknownHostException is narrowed to
            // CONN_BOSH_UNKNOWNHOST. That narrowed type then gets no message.
            if (errorInfo.type == com.xiaomi.push.thrift.a.CONN_BOSH_ERR) {
                final Throwable xmppCause = throwable.getCause();
                if (xmppCause != null && xmppCause instanceof UnknownHostException) {
                    errorInfo.type = com.xiaomi.push.thrift.a.CONN_BOSH_UNKNOWNHOST;
                }
            }
        } else {
            errorInfo.type = com.xiaomi.push.thrift.a.CONN_XMPP_ERR;
        }
        // The message is attached only for the three broad types.
        if (errorInfo.type == com.xiaomi.push.thrift.a.CONN_TCP_ERR_OTHER
                || errorInfo.type == com.xiaomi.push.thrift.a.CONN_XMPP_ERR
                || errorInfo.type == com.xiaomi.push.thrift.a.CONN_BOSH_ERR) {
            errorInfo.message = msg;
        }
        return errorInfo;
    }


    /**
     * 构建bind异常对应的错误信息
     */
    public static ErrorInfo buildBindError(Exception e) {
        checkException(e);
        Throwable throwable = e;
        if (e instanceof MiPushException && ((MiPushException) e).getWrappedThrowable() != null) {
            throwable = ((MiPushException) e).getWrappedThrowable();
        }
        ErrorInfo errorInfo = new ErrorInfo();
        String errMsg = throwable.getMessage();
        if (throwable.getCause() != null) {
            errMsg = throwable.getCause().getMessage();
        }
        int errCode = ErrorCodes.getErrorCode(throwable);
        String msg = throwable.getClass().getSimpleName() + ":" + errMsg;
        // Fixed codes map to bind types. For example, 109 gives BIND_TCP_CONNRESET with no
        // message, while an unlisted code such as 0 gives BIND_XMPP_ERR with the message set.
        switch (errCode) {
            case 110:
                errorInfo.type = com.xiaomi.push.thrift.a.BIND_TCP_BROKEN_PIPE;
                break;
            case 109:
                errorInfo.type = com.xiaomi.push.thrift.a.BIND_TCP_CONNRESET;
                break;
            case 199:
                errorInfo.type = com.xiaomi.push.thrift.a.BIND_TCP_ERR;
                break;
            case 499:
                errorInfo.type = com.xiaomi.push.thrift.a.BIND_BOSH_ERR;
                // The prefix test runs on the cause's message if there is a cause, otherwise on
                // the throwable's own message. The null check must come first because startsWith
                // is called on it.
                if (errMsg != null && errMsg.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.type = com.xiaomi.push.thrift.a.BIND_BOSH_ITEM_NOT_FOUND;
                }
                break;
            case 105:
                errorInfo.type = com.xiaomi.push.thrift.a.BIND_TCP_READ_TIMEOUT;
                break;
            default:
                errorInfo.type = com.xiaomi.push.thrift.a.BIND_XMPP_ERR;
                break;
        }
        if (errorInfo.type == com.xiaomi.push.thrift.a.BIND_TCP_ERR
                || errorInfo.type == com.xiaomi.push.thrift.a.BIND_XMPP_ERR
                || errorInfo.type == com.xiaomi.push.thrift.a.BIND_BOSH_ERR) {
            errorInfo.message = msg;
        }
        return errorInfo;
    }

    /**
     * 构建 channel state change 异常对应的错误信息
     */
    public static ErrorInfo buildChannelError(Exception e) {
        checkException(e);
        Throwable throwable = e;
        if (e instanceof MiPushException && ((MiPushException) e).getWrappedThrowable() != null) {
            throwable = ((MiPushException) e).getWrappedThrowable();
        }
        ErrorInfo errorInfo = new ErrorInfo();
        // Unlike the other builders, only the throwable's own message is used here, and its cause
        // is ignored.
        String errMsg = throwable.getMessage();
        int errCode = ErrorCodes.getErrorCode(throwable);
        String msg = throwable.getClass().getSimpleName() + ":" + errMsg;
        // Uses the same code table as buildBindError, mapped to channel types. Code 499 again
        // splits on the item-not-found prefix.
        switch (errCode) {
            case 110:
                errorInfo.type = com.xiaomi.push.thrift.a.CHANNEL_TCP_BROKEN_PIPE;
                break;
            case 109:
                errorInfo.type = com.xiaomi.push.thrift.a.CHANNEL_TCP_CONNRESET;
                break;
            case 199:
                errorInfo.type = com.xiaomi.push.thrift.a.CHANNEL_TCP_ERR;
                break;
            case 499:
                errorInfo.type = com.xiaomi.push.thrift.a.CHANNEL_BOSH_EXCEPTION;
                if (errMsg != null && errMsg.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.type = com.xiaomi.push.thrift.a.CHANNEL_BOSH_ITEMNOTFIND;
                }
                break;
            case 105:
                errorInfo.type = com.xiaomi.push.thrift.a.CHANNEL_TCP_READTIMEOUT;
                break;
            default:
                errorInfo.type = com.xiaomi.push.thrift.a.CHANNEL_XMPPEXCEPTION;
                break;
        }
        if (errorInfo.type == com.xiaomi.push.thrift.a.CHANNEL_TCP_ERR
                || errorInfo.type == com.xiaomi.push.thrift.a.CHANNEL_XMPPEXCEPTION
                || errorInfo.type == com.xiaomi.push.thrift.a.CHANNEL_BOSH_EXCEPTION) {
            errorInfo.message = msg;
        }
        return errorInfo;
    }


    /**
     * Shared guard for every builder; any non-null exception passes through.
     */
    public static void checkException(Exception e) {
        if (e == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Result holder. buildBindError and buildChannelError always set type, and message stays null
     * unless the type is one of the broad kinds.
     */
    public static class ErrorInfo {
        public com.xiaomi.push.thrift.a type;
        public String message;
    }
}
