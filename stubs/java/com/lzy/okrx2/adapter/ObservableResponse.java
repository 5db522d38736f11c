// Stand-in for okrx2 ObservableResponse (com.lzy.okrx2.adapter): the request as an rxjava 2 Observable.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class ObservableResponse<T> {

    public Observable<Response<T>> adapt(final Request<T, ?> request, final Converter<T> converter) {
        return Observable.fromCallable(new Callable<Response<T>>() {
            @Override
            public Response<T> call() throws Exception {
                Response<T> response = request.execute(converter);
                if (!response.isSuccessful()) {
                    Throwable t = response.getException();
                    throw t instanceof Exception ? (Exception) t : new Exception(t);
                }
                return response;
            }
        });
    }
}
