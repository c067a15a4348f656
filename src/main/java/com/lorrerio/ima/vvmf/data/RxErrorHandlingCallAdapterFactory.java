/*
 * Plugs into Retrofit as a call adapter factory that delegates to RxJava's own factory and then
 * rewrites errors. get asks the wrapped factory for an adapter and, if there is one, wraps it.
 * adapt lets the delegate build the result and, when that result is an Observable, uses
 * onErrorResumeNext to replace any error with a RetrofitException. asRetrofitException chooses
 * between HTTP, network and unexpected errors by the throwable's type.
 */
package com.lorrerio.ima.vvmf.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the RxJava 1 call adapter so that every error reaching onError is a
 * {@link RetrofitException}.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory original;

    private RxErrorHandlingCallAdapterFactory() {
        // The delegate does all real adapting; this class only changes the error path.
        original = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A null result means the RxJava factory cannot handle this return type, and returning
        // null lets Retrofit try the next registered factory.
        CallAdapter<?, ?> adapter = original.get(returnType, annotations, retrofit);
        return adapter == null ? null : new RxCallAdapterWrapper(retrofit, adapter);
    }

    private static class RxCallAdapterWrapper implements CallAdapter<Object, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<Object, ?> wrapped;

        @SuppressWarnings("unchecked")
        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            this.retrofit = retrofit;
            // This unchecked cast is needed to call adapt with a Call<Object>; the delegate's
            // actual types don't change.
            this.wrapped = (CallAdapter<Object, ?>) wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object adapt(Call<Object> call) {
            Object adapted = wrapped.adapt(call);
            // Any adapted value that isn't an Observable is returned untouched, so its errors are
            // not converted.
            if (!(adapted instanceof Observable)) {
                return adapted;
            }
            // onErrorResumeNext swaps the failure for a new error Observable, so subscribers still
            // get onError but always with the converted exception.
            return ((Observable<Object>) adapted).onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                @Override
                public Observable<Object> call(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // Checked in order: a non-2xx HttpException first, then IOException as a network
            // failure, and anything else as unexpected.
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                retrofit2.Response response = httpException.response();
                // The URL comes from the raw OkHttp request behind the response, so it is the URL
                // that was actually called.
                return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
