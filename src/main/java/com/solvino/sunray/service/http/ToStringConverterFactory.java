package com.solvino.sunray.service.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands a response body to the caller as plain text when the API method declares String as its
 * result. Every other type is left to the converter factories added after this one.
 */
public class ToStringConverterFactory extends Converter.Factory {

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    if (String.class.equals(type)) {
      return ResponseBody::string;
    }
    return null;
  }
}
