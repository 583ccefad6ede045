/*
 * Talks to the OTA server and downloads firmware and resource packages for a device. Each query
 * method picks a v3 or v4 endpoint by device type and maps v4 responses onto the v3 response
 * classes, so callers handle one shape. The download methods share writeResponseBodyToDisk, which
 * streams a body into a temporary file, reports percent progress and renames the file into place.
 * The download Observables emit progress values, end with 100 and complete. The public resource
 * download combines two downloads into one averaged progress stream. One OkHttpClient, held in
 * static fields, serves every instance.
 */
package com.solvino.sunray.ota;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;
import com.solvino.sunray.data.device.SunrayVersion;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class OTAClient {

    /**
     * Receives a percent value from writeResponseBodyToDisk after each chunk is written; the
     * download methods forward it to their emitter.
     */
    public interface DownloadProgressListener {
        void onProgress(int progress);
    }

    /**
     * Retrofit proxy built once in the constructor and used by every request and download below.
     */
    private OTAInterface interfaceOTA;
    /**
     * Static, so it is shared by all OTAClient instances; getOkHttpClient builds it on first use.
     */
    private static OkHttpClient okHttpClient;
    private static HttpLoggingInterceptor logging;

    /**
     * Resolves the base URL through CloudSetting.url. Registers Gson for JSON bodies and the
     * RxJava2 adapter, so the query endpoints return Observables.
     */
    public OTAClient() {
        Retrofit Retrofit = new Retrofit.Builder()
                .baseUrl(com.solvino.cloudstub.CloudSetting.url("http://ota.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        interfaceOTA = Retrofit.create(OTAInterface.class);
    }

    /**
     * Only VERSION_2_0 devices use the v4 request, which also carries hardwareCode. Every other
     * type sends the four remaining values to v3, whose response is returned unchanged.
     */
    public Observable<OTASeriesQueryResponse> querySeries(int language_packet, int motor_series, int resource_id,
                                                   int default_dashboard_id, ISunrayBTConnectionManager.DEVICE_TYPE deviceTypeEnum, int hardwareCode) {
        if (deviceTypeEnum == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0) {
            //2.0 的适配版本
            return interfaceOTA.querySeries(new OTASeriesQueryRequestV20(hardwareCode, language_packet, motor_series, resource_id,
                    default_dashboard_id)).map(new Function<OTASeriesQueryResponseV20, OTASeriesQueryResponse>() {

                @Override
                public OTASeriesQueryResponse apply(OTASeriesQueryResponseV20 otaSeriesQueryResponseV20) throws Exception {
                    OTASeriesQueryResponse response = new OTASeriesQueryResponse();
                    response.result = otaSeriesQueryResponseV20.result;
                    response.firmware_series_id = otaSeriesQueryResponseV20.firmware_series_id;
                    response.resource_series_id = otaSeriesQueryResponseV20.resource_series_id;
                    // The v4 response has no original series, so the resource series is copied
                    // into it and callers find a value in both fields.
                    response.original_resource_series_id = otaSeriesQueryResponseV20.resource_series_id;
                    return response;
                }
            });
        } else {
            return interfaceOTA.querySeries(new OTASeriesQueryRequest(language_packet, motor_series, resource_id,
                    default_dashboard_id));
        }
    }

    /**
     * Sends the device's firmware major and minor version with the two series ids. A v4 reply is
     * mapped onto FWQueryResponse, copying only result, firmware and message.
     */
    public Observable<FWQueryResponse> queryFirmware(SunrayVersion deviceInfo, int fw_series_id, int resource_series_id, ISunrayBTConnectionManager.DEVICE_TYPE deviceTypeEnum) {
        if (deviceTypeEnum == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0) {
            //适配2.0
            return interfaceOTA.queryFirmware(
                    new FWQueryRequestV20(deviceInfo.majorVersion,
                            deviceInfo.minorVersion, fw_series_id, resource_series_id)
            ).map(new Function<FWQueryResponseV20, FWQueryResponse>() {
                @Override
                public FWQueryResponse apply(FWQueryResponseV20 fwQueryResponseV20) throws Exception {
                    FWQueryResponse response = new FWQueryResponse();
                    response.result = fwQueryResponseV20.result;
                    response.firmware = fwQueryResponseV20.firmware;
                    response.message = fwQueryResponseV20.message;
                    return response;
                }
            });
        } else {
            return interfaceOTA.queryFirmware(
                    new FWQueryRequest(deviceInfo.majorVersion,
                            deviceInfo.minorVersion, fw_series_id, resource_series_id));
        }
    }

    /**
     * The existence check runs on each subscription, not when the method is called. Progress
     * values, the final 100 and the completion or error are all emitted from Retrofit's callback,
     * not from the subscribing thread.
     */
    public Observable<Integer> downloadFWFromUrl(String url, String path) {
        return Observable.create(emitter -> {
            // In this class a file reaches path only by renaming a fully written temp file, so an
            // existing file is reported as finished without any request.
            if (new File(path).exists()) {
                Timber.d("fw already exists, no need to download");
                emitter.onNext(100);
                emitter.onComplete();
                return;
            }
            Timber.d("download fw");
            interfaceOTA.downloadFW(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // A non-2xx status fails the stream with ConnectException without reading the
                    // body.
                    if (response.isSuccessful()) {
                        boolean writtenToDisk = writeResponseBodyToDisk(response.body(), path,
                                new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(int progress) {
                                        emitter.onNext(progress);
                                    }
                                });
                        // The closing 100 is sent even when the body length was unknown and every
                        // progress value stayed 0.
                        if (writtenToDisk) {
                            emitter.onNext(100);
                            emitter.onComplete();
                        } else {
                            //delete the fw file if it's not complete
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                            emitter.onError(new IOException("write firmware file fail"));
                        }
                    } else {
                        emitter.onError(new ConnectException("server contact failed"));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Timber.e("downloadFWFromUrl onFailure " + t.getMessage());
                    // The cause is only logged; subscribers always receive a
                    // NetworkErrorException.
                    emitter.onError(new NetworkErrorException("download fw fail"));
                }
            });
        });
    }

    /**
     * Unlike downloadFWFromUrl, the existence check runs when the method is called, so a file
     * created between assembly and subscription still triggers a download.
     */
    private Observable<Integer> downloadResource(String downloadUrl, String path) {
        if (new File(path).exists()) {
            Timber.d("resource file already exists, no need to download");
            return Observable.just(100);
        }

        return Observable.create(emitter -> interfaceOTA.downloadResource(downloadUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    boolean writtenToDisk = writeResponseBodyToDisk(response.body(), path,
                            new DownloadProgressListener() {
                                @Override
                                public void onProgress(int progress) {
                                    emitter.onNext(progress);
                                }
                            });

                    if (writtenToDisk) {
                        emitter.onNext(100);
                        emitter.onComplete();
                    } else {
                        //如果资源包未完整下载，删除已下载的资源包
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        emitter.onError(new IOException("write resource zip file fail"));
                    }
                } else {
                    emitter.onError(new ConnectException("server contact failed"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Every transport failure reaches subscribers as the same IOException, with the
                // cause dropped.
                emitter.onError(new IOException("download resource fail"));
            }
        }));
    }

    /**
     * 2.0获取资源包下载链接，并下载资源包
     */
    private Observable<Integer> downloadResourceV20(SunrayVersion deviceInfo, String path) {
        // Asks v4 for the resource matching this version's series and major and minor numbers,
        // then downloads it to path. A null response, a null resource at either level, or an empty
        // downloadUrl ends with an IOException.
        return interfaceOTA.queryResource(
                new ResourceQueryRequestV20(deviceInfo.resourceSeriesId,
                        deviceInfo.resourceMajorVersion, deviceInfo.resourceMinorVersion)
        )
                .subscribeOn(Schedulers.io())
                .flatMap(resourceQueryResponseV20 -> {
                    Timber.d("download resource");
                    if (resourceQueryResponseV20 != null) {
                        Timber.d("ResourceQueryResponseV20: %s", resourceQueryResponseV20.toString());
                    }
                    if (resourceQueryResponseV20 == null || resourceQueryResponseV20.resource == null
                            || resourceQueryResponseV20.resource.resource == null || TextUtils.isEmpty(resourceQueryResponseV20.resource.resource.downloadUrl)) {
                        return Observable.error(new IOException("there is no correct resource info."));
                    } else {
                        return downloadResource(resourceQueryResponseV20.resource.resource.downloadUrl, path);
                    }
                });

    }


    /**
     * Downloads two resource packages: one for targetDeviceVersion into downloadPath and one for
     * the current deviceInfo into path. It returns their averaged progress.
     */
    public Observable<Integer> downloadResource(ISunrayBTConnectionManager.DEVICE_TYPE deviceTypeEnum, SunrayVersion deviceInfo, String path, SunrayVersion targetDeviceVersion, String downloadPath) {
        // A non-2.0 device whose version fails isSupportCorrectResourceVersionCode gets a single
        // 100 and no request is sent; a 2.0 device always continues.
        if (deviceTypeEnum != ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0 && !OTAManager.isSupportCorrectResourceVersionCode(deviceInfo)) {
            //当前版本不支持下载特定的资源包，不需要获取并下载推荐的资源包
            Timber.d("not support resource ota for current version, don't download the resource");
            return Observable.just(100);
        }
        if (deviceTypeEnum == ISunrayBTConnectionManager.DEVICE_TYPE.VERSION_2_0) {
            // Failures for the current version's package turn into 100, so the stream can still
            // finish. Failures for the target package are not caught and end the stream.
            Observable<Integer> failObservable = downloadResourceV20(deviceInfo, path).onErrorReturn(throwable -> {
                //如果下载出错了,即当前版本无资源包或获取下载链接时无其他error,则直接进入下一步走升级流程
                return 100;
            });
            // combineLatest emits only after both sources have emitted, then again on each new
            // value from either. Example: target at 40 and current already at 100 gives (40+100)/2
            // = 70; 33 and 50 give 41 by integer division.
            return Observable.combineLatest(downloadResourceV20(targetDeviceVersion, downloadPath), failObservable, (integer, integer2) -> (integer + integer2) / 2);
        }
        // Sends one v3 request holding both versions: the target as resource and the current
        // device as the original.
        return interfaceOTA.queryResource(
                new ResourceQueryRequest(targetDeviceVersion.resourceSeriesId,
                        targetDeviceVersion.resourceMajorVersion, targetDeviceVersion.resourceMinorVersion,
                        deviceInfo.resourceSeriesId,
                        deviceInfo.resourceMajorVersion, deviceInfo.resourceMinorVersion)
        )
                .subscribeOn(Schedulers.io())
                .flatMap(resourceQueryResponse -> {
                    Timber.d("download resource");
                    if (resourceQueryResponse == null || resourceQueryResponse.resource == null
                            || resourceQueryResponse.resource.resource == null || TextUtils.isEmpty(resourceQueryResponse.resource.resource.downloadUrl)) {
                        return Observable.error(new IOException("there is no correct resource info."));
                    } else if (resourceQueryResponse.resource.original_resource == null || TextUtils.isEmpty(resourceQueryResponse.resource.original_resource.downloadUrl)) {
                        return Observable.error(new IOException("there is no correct resource info for original resource."));
                    } else {
                        Timber.d("ResourceQueryResponse: " + resourceQueryResponse.toString());
                        // The resource package goes to downloadPath and original_resource goes to
                        // path. An error from either download ends the combined stream.
                        return Observable.combineLatest(downloadResource(resourceQueryResponse.resource.resource.downloadUrl, downloadPath), downloadResource(resourceQueryResponse.resource.original_resource.downloadUrl, path), (integer, integer2) -> (integer + integer2) / 2);
                    }
                });
    }

    /**
     * Returns true only when the whole body has been copied and the temp file has been renamed to
     * path. The caller relies on false to delete leftovers and report an error.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String path, DownloadProgressListener listener) {
        try {
            File file = new File(path);
            // Writing to path + ".tmp" keeps a partly written body away from path, which the
            // download methods treat as complete.
            File tmpFile = new File(path + ".tmp");
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                // Creates missing parent directories so the FileOutputStream below can open the
                // temp file.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                tmpFile.createNewFile();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            // a failing close also makes the write count as failed
            try {
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the server sends no length; the check below then
                // reports 0 for every chunk.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(tmpFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // Multiplies in long before dividing. Example: 2048 of 8192 bytes gives 204800
                    // / 8192 = 25.
                    long tmpPer = fileSizeDownloaded * 100;
                    int proress = (int) (fileSize > 0 ? tmpPer / fileSize : 0);
                    if (listener != null) {
                        listener.onProgress(proress);
                    }
                }

                outputStream.flush();
                outputStream.close();

                // A failed rename returns false and leaves the data in the temp file.
                return tmpFile.renameTo(file);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        } catch (IOException e) {
            // Any IOException while opening, reading, writing or closing is reported as false
            // instead of being thrown.
            return false;
        }
    }

    /**
     * The logging level is set back to NONE on every call, while the client is built only on the
     * first. Every later instance gets the same client with the same interceptor.
     */
    private OkHttpClient getOkHttpClient() {
        if (logging == null) {
            logging = new HttpLoggingInterceptor();
        }

        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        if (okHttpClient == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(logging);

            okHttpClient = httpClient.build();
        }
        return okHttpClient;
    }

}
