/*
 * Tests feed raw reply strings through TXApiConfig's call and capture the ApiResult it gives its
 * listener. They then pass that result to ServiceDataRequester to check the RequestResult built
 * from it. Each case sets a transport code and a body, covering success with paging, success whose
 * data the model rejects, a server error code, and a transport failure with no body. Robolectric
 * supplies a plain Application and the main looper, which the model case drains before it checks
 * its callback.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import com.baijiahulian.tianxiao.config.TXApiConfig;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A reply of the API ({code, msg, data, pageDto}) goes through TXApiConfig into an ApiResult,
 * and the data layer turns that into the RequestResult the screens get.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiEnvelopeTest {

    /**
     * The listener stores its result in a one-element array because an anonymous class can only
     * capture effectively final locals. The method returns whatever was stored by the time call
     * returns, or null if the listener had not run yet.
     */
    private static ApiResult parse(RequestResult transport, String body) {
        final ApiResult[] out = new ApiResult[1];
        TXApiConfig.getInstance().call(transport, body, null, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                out[0] = result;
            }
        });
        return out[0];
    }

    @Test
    public void successCarriesDataAndPaging() {
        // Transport code 0 lets the body be read.
        ApiResult result = parse(RequestResult.fromCode(0L),
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"current\":2,\"total\":25,\"pages\":3,\"records\":[{\"id\":11}]},"
                        + "\"pageDto\":{\"pageNum\":2,\"curPageCount\":10,\"pageSize\":10,\"count\":25}}");

        // The pageDto fields map onto stats: pageNum 2 to currentPage, curPageCount 10 to
        // currentPageCount, pageSize 10 to pageSize, and count 25 to totalCount.
        assertEquals(0L, result.code);
        assertEquals("ok", result.msg);
        assertEquals(2, result.stats.currentPage);
        assertEquals(10, result.stats.currentPageCount);
        assertEquals(10, result.stats.pageSize);
        assertEquals(25, result.stats.totalCount);

        // extra holds the reply's data as JSON text, so the paging read here comes from data's
        // current, total and pages, not from pageDto.
        TXPageModel page = TXPageModel.modelWithJson(JsonUtils.parseObject(result.extra));
        assertEquals(2, page.current);
        assertEquals(25L, page.total);
        assertEquals(3, page.pages);

        // With code 0 the built result carries no global error.
        RequestResult response = new ServiceDataRequester(null).buildResult(result);
        assertEquals(0L, response.code);
        assertFalse(response.hasGlobalError());
    }

    /** A model whose parser cannot read the reply's data. */
    public static class UnreadableModel extends TXDataModel {
        /**
         * This parser always throws, whatever JSON it gets, so every reply takes the model-parse
         * failure path.
         */
        public static UnreadableModel modelWithJson(JsonElement json) {
            throw new IllegalStateException("unexpected data");
        }
    }

    @Test
    public void successWhoseDataTheModelCannotReadIsAParseError() {
        ApiResult result = parse(RequestResult.fromCode(0L), "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":11}}");
        final RequestResult[] delivered = new RequestResult[1];
        new ServiceDataRequester(null).requestModel(result, UnreadableModel.class,
                new ServiceDataRequester.ModelCallback<UnreadableModel>() {
                    @Override
                    public void onModelResult(RequestResult response, UnreadableModel model, Object data) {
                        delivered[0] = response;
                    }
                }, null);
        // The main looper is drained so that anything requestModel posted there has run before
        // delivered[0] is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The reply's code 0 is replaced by 1012021006, and this failure is flagged global, unlike
        // the server error in the next test.
        assertEquals(1012021006L, delivered[0].code);
        assertTrue(delivered[0].hasGlobalError());
    }

    @Test
    public void errorCodeComesWithItsMessage() {
        // The reply has no pageDto and its data is null.
        ApiResult result = parse(RequestResult.fromCode(0L),
                "{\"code\":2011035008,\"msg\":\"学员已签到\",\"data\":null}");

        assertEquals(2011035008L, result.code);
        assertEquals("学员已签到", result.msg);
        // Null data gives an empty extra string, not null, and a missing pageDto leaves stats
        // null.
        assertEquals("", result.extra);
        assertNull(result.stats);

        RequestResult response = new ServiceDataRequester(null).buildResult(result);
        assertEquals(2011035008L, response.errorCode);
        assertEquals("学员已签到", response.errorMessage);
        // A server error is left to the screen; it is shown as the server wrote it.
        assertFalse(response.hasGlobalError());
        assertTrue(response.shouldShowMessage());
    }

    @Test
    public void transportFailureSkipsTheBody() {
        // A nonzero transport code with a null body: the body is not parsed and the transport code
        // becomes the ApiResult's code unchanged.
        ApiResult result = parse(RequestResult.fromCode(1012020010L), null);

        assertEquals(1012020010L, result.code);
        RequestResult response = new ServiceDataRequester(null).buildResult(result);
        // No network: the app's own text, handled globally, and worth a retry.
        assertEquals(ErrorTexts.getMessageByCode(1012020010L), response.message);
        assertTrue(response.hasGlobalError());
        assertTrue(response.isRetryable());
    }
}
