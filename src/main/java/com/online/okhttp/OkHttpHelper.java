package com.online.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.online.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request over a shared OkHttpClient: OkHttpHelper.post() or get(), then url, headers,
 * params and files, build() and execute(callback). A POST is a form, or multipart once a file is
 * added; a GET sends its params in the query. Every failure, an unbuildable request included, ends
 * in the callback's onError; all results arrive on the main thread.
 */
public class OkHttpHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    // Requests carry no id of their own; callbacks always get this one.
    private static final int ID = 0;

    private final boolean mPost;
    private String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, FilePart> mFiles = new LinkedHashMap<>();
    private Request mRequest;
    private Exception mBuildError;

    private OkHttpHelper(boolean post) {
        this.mPost = post;
    }

    public static OkHttpHelper post() {
        return new OkHttpHelper(true);
    }

    public static OkHttpHelper get() {
        return new OkHttpHelper(false);
    }

    public OkHttpHelper url(String url) {
        this.mUrl = url;
        return this;
    }

    public OkHttpHelper addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    public OkHttpHelper addParam(String name, String value) {
        mParams.put(name, value);
        return this;
    }

    public OkHttpHelper addFile(String field, String fileName, File file) {
        mFiles.put(field, new FilePart(fileName, file));
        return this;
    }

    /**
     * Makes the OkHttp request; what makes it fail (bad url, bad header, null value) is kept for
     * execute to report.
     */
    public OkHttpHelper build() {
        try {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            if (!mPost) {
                // a GET has no body: its params go into the query
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(url.build());
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                // a header without a name has nothing to send under
                if (!header.getKey().isEmpty()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            if (mPost) {
                builder.post(createBody());
            }
            mRequest = builder.build();
        } catch (Exception e) {
            mBuildError = e;
        }
        return this;
    }

    private RequestBody createBody() {
        if (mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, FilePart> part : mFiles.entrySet()) {
            FilePart file = part.getValue();
            multipart.addFormDataPart(part.getKey(), file.fileName, RequestBody.create(FILE_TYPE, file.file));
        }
        return multipart.build();
    }

    public void execute(final Callback callback) {
        if (mRequest == null) {
            postError(callback, null, mBuildError);
            return;
        }
        CLIENT.newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final Object result = callback.parseResponse(response, ID);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, ID);
                        }
                    });
                } catch (Exception e) {
                    postError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(final Callback callback, final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }

    private static class FilePart {
        final String fileName;
        final File file;

        FilePart(String fileName, File file) {
            this.fileName = fileName;
            this.file = file;
        }
    }
}
