/*
 * Builds two Retrofit instances against one base URL, each created lazily, for subclasses to
 * define API calls on. One sends requests as given; the other first replaces form bodies with a
 * single encrypted field. Both OkHttp clients share one disk cache, one Gson and an interceptor
 * that adds the same public headers to every request. The constructor reads the distribution
 * channel and the cache directory that these getters later rely on.
 */
package com.hd.soybean.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.caldevio.android.lib.utils.DeviceUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.qy.encrypt.RandomGetter;
import com.qy.encrypt.RandomStringGenerator;
import com.qy.encrypt.StringEncryptor;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseSoybeanEngineImpl {

    /**
     * 400 * 1024 * 1024 = 419,430,400 bytes (400 MiB); the product is computed as an int and still
     * fits below Integer.MAX_VALUE before it widens to long.
     */
    private long mCacheSize = 400 * 1024 * 1024; //缓存大小
    private String mUrl; //服务器地址
    private String mChannel; //自定义渠道
    private String mCachePath; //Okhttp缓存地址

    private Retrofit mRetrofitDefault; //基本的相关
    private Retrofit mRetrofitEncrypt; //加密的相关

    private Gson mGson;

    private Cache mCache; //两个客户端共用的缓存

    public BaseSoybeanEngineImpl(Context context, String baseUrl) {
        mUrl = baseUrl;
        mRetrofitDefault = null;
        mRetrofitEncrypt = null;

        //初始化请求头的接口定义参数
        mChannel = WalleChannelReader.getChannel(context);
        // If encoding throws, mChannel keeps the raw, untrimmed value; a null channel stays null
        // here and is replaced later in addPublicHeaders.
        try {
            if (mChannel != null) {
                //使用URLEncoder编码
                mChannel = URLEncoder.encode(mChannel.trim(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //设置缓存路径
        File cacheDirectory = context.getExternalCacheDir();
        if (cacheDirectory != null) {
            mCachePath = cacheDirectory.getAbsolutePath() + File.separator + "okhttp";
        }
    }

    /**
     * 使用默认的数据流进行传输
     */
    protected Retrofit getRetrofitDefault(){
        // Built on the first call and returned as-is on every later call, so timeouts and
        // interceptors are fixed from that point on.
        if(mRetrofitDefault != null){
            return mRetrofitDefault;
        }

        Cache cache = getCache();

        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    addPublicHeaders(request);
                    //renew new request
                    return chain.proceed(request.build());
                })
                .build();

        mRetrofitDefault = new Retrofit.Builder()
                .baseUrl(mUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .callFactory(client)
                .build();

        return mRetrofitDefault;
    }

    /**
     * 使用加密的数据流进行传输
     */
    protected Retrofit getRetrofitEncrypt(){
        // Same setup as getRetrofitDefault except that the interceptor also passes the request
        // through requestBodyEncrypt.
        if(mRetrofitEncrypt != null){
            return mRetrofitEncrypt;
        }

        Cache cache = getCache();

        //增加请求头过滤器
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Headers are added before encryption; requestBodyEncrypt rebuilds the request
                    // with newBuilder, so the headers carry over to the encrypted request.
                    Request.Builder request = chain.request().newBuilder();
                    addPublicHeaders(request);
                    //renew new request
                    return chain.proceed(requestBodyEncrypt(request.build()));
                })
                .build();

        mRetrofitEncrypt = new Retrofit.Builder()
                .baseUrl(mUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .callFactory(client)
                .build();

        return mRetrofitEncrypt;
    }

    /**
     * Joins form fields as name=value pairs separated by &. For example, the fields uid=7 and
     * page=2 give "uid=7&page=2". Values are taken decoded from FormBody and are not escaped
     * again. A body that is not a FormBody, or a form with no fields, leaves the request
     * unchanged.
     */
    private Request requestBodyEncrypt(Request request){
        //定义一个字符串用来存储解析到的参数
        StringBuilder builder = new StringBuilder();

        final RequestBody requestBody = request.body();
        if(requestBody instanceof FormBody){
            FormBody formBody = (FormBody) requestBody;
            //解析参数
            int size = formBody.size();
            for (int i = 0; i < size; i++) {
                if(i != 0){
                    builder.append("&");
                }

                builder.append(formBody.name(i)).append("=").append(formBody.value(i));
            }
        }

        final String initParams = builder.toString();
        if(initParams.trim().length() > 0){
            //进行加密
            String aesKey = new String(new RandomGetter().get64Bytes1());
            StringEncryptor encryptor = new StringEncryptor(aesKey.toCharArray());
            // A new 32-character string is drawn from SecureRandom for every request and passed to
            // the encryptor along with the plaintext; the output becomes the only field, named
            // params.
            String encryptParams = encryptor.encrypt(initParams, new RandomStringGenerator().generate(new SecureRandom(), 32));

            //替换请求体
            RequestBody newRequestBody = new FormBody.Builder()
                    .add("params", encryptParams)
                    .build();

            // The rebuilt request is always sent as a POST with the new body, whatever method it
            // had before.
            request = request.newBuilder()
                    .post(newRequestBody)
                    .build();
        }
        return request;
    }

    //增加公共请求头
    private void addPublicHeaders(Request.Builder request){
        if(null == request) return;

        if(mChannel == null || mChannel.trim().length() <= 0){
            mChannel = "develop-default";
        }
        mChannel = mChannel.trim();

        request.addHeader("device-identify", DeviceUtils.getDeviceId()); //设备唯一标识
        request.addHeader("time-millis", String.valueOf(System.currentTimeMillis())); //请求时间
        request.addHeader("package-name", String.valueOf("com.hd.soybean")); //应用包名
        request.addHeader("version-code", String.valueOf(20)); //版本号
        request.addHeader("version-name", String.valueOf("1.0.0")); //版本名称
        request.addHeader("channel-name", mChannel); //设备渠道名称
        request.addHeader("os-name", "android"); //操作系统名称
    }

    /**
     * Returns null when there is no cache path; OkHttp accepts a null cache and then caches
     * nothing. Otherwise a single Cache is created once and handed to both clients, which share
     * its directory.
     */
    private Cache getCache(){
        if(mCache == null && mCachePath != null){
            mCache = new Cache(new File(mCachePath), mCacheSize);
        }
        return mCache;
    }

    /**
     * Created once and shared by both converter factories.
     */
    private Gson getGson(){
        if(mGson == null){
            mGson = new Gson();
        }
        return mGson;
    }

}
