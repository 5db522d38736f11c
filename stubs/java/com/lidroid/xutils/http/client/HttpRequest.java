// Stand-in for xUtils 2 HttpRequest (com.lidroid.xutils.http.client): only its HttpMethod enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
