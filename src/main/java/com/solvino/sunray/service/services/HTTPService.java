package com.solvino.sunray.service.services;

import com.solvino.sunray.service.http.HttpClientUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP calls to full URLs that no Retrofit API describes, such as the pre-signed upload
 * addresses the server hands out for a profile image and its thumbnail.
 */
public class HTTPService {

  private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

  private final OkHttpClient okHttpClient = HttpClientUtil.createHttpClient();

  /**
   * Uploads the file as the body of a PUT request to the url. The call runs when the Observable is
   * subscribed; a response other than 2xx ends the stream with an IOException.
   */
  public Observable<Response> put(String url, File file) {
    return Observable.fromCallable(() -> {
      String contentType = URLConnection.guessContentTypeFromName(file.getName());
      RequestBody body = RequestBody.create(
          MediaType.parse(contentType != null ? contentType : DEFAULT_CONTENT_TYPE), file);
      Request request = new Request.Builder().url(url).put(body).build();
      try (Response response = okHttpClient.newCall(request).execute()) {
        if (!response.isSuccessful()) {
          throw new IOException("PUT " + url + " failed: " + response.code() + " " + response.message());
        }
        return response;
      }
    });
  }
}
