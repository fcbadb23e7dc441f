/*
 * OkHttp interceptor that resends a request until a response is successful or the retry limit is
 * reached. The first call goes through firstRequest, which turns any exception into a null
 * response. The loop then sleeps retryInterval milliseconds before each further call and counts
 * those calls in retryNum. Builder supplies the limit and the interval, with defaults of 3 and
 * 1000.
 */
package com.calvatix.aiface.baseapp.other.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * 自定义重试拦截器
 */
public class CustomerOkHttpRetryInterceptor implements Interceptor {
    /**
     * Counts retries after the first call, not total calls: a value of 3 allows up to 4 requests.
     */
    private int executionCount;
    private long retryInterval;

    public CustomerOkHttpRetryInterceptor(Builder builder) {
        executionCount = builder.executionCount;
        retryInterval = builder.retryInterval;
    }

    /**
     * @return The default instance.
     */
    public static CustomerOkHttpRetryInterceptor defaultInstance() {
        return new Builder().executionCount(3).retryInterval(1000).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;

        //第一次请求
        Response response = firstRequest(chain, request);

        //重试
        while (response == null || !response.isSuccessful()) {
            // The loop is entered only when the first call failed, since every later success
            // returns from inside it, so the final return below is reached only for a first-call
            // success.
            Timber.d("intercept Request is not successful - {} %s", retryNum);

            final long nextInterval = getRetryInterval();
            try {
                Timber.d("Wait for {} %s", nextInterval);
                TimeUnit.MILLISECONDS.sleep(nextInterval);
                ++retryNum;
            } catch (final InterruptedException e) {
                // Restores the interrupt flag and reports the interruption as an IOException
                // subtype.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }

            try {
                // Closes the earlier failed response so its body is released before the next
                // attempt.
                if (response != null) response.close();
                response = chain.proceed(request);
                // With a limit of 3, the call made when retryNum becomes 3 is returned even if it
                // is unsuccessful.
                if (response.isSuccessful() || executionCount == retryNum) return response;
            } catch (IOException e) {
                response = null;
                //是否超过重试次数
                Timber.d("请求过程中异常 %s", e.toString());
                // Earlier IO failures leave response null and loop again; only the last permitted
                // attempt rethrows.
                if (executionCount == retryNum) throw e;
            }
        }
        return response;
    }

    private Response firstRequest(Chain chain, Request request) {
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            Timber.d("请求过程中异常 %s", e.toString());
            return null;
        }
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public static final class Builder {
        private int executionCount = 3;
        private long retryInterval = 1000;

        public Builder() {
        }

        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public CustomerOkHttpRetryInterceptor build() {
            return new CustomerOkHttpRetryInterceptor(this);
        }
    }

}
