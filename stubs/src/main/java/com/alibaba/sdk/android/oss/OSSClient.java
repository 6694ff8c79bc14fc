// Stand-in for the Aliyun OSS SDK client: puts an object's bytes with HTTP PUT to
// {server}/oss/{bucket}/{objectKey} on the app's server stand-in, whose base URL is set by
// setServerBaseUrl or else read from the app's server setting, the system property "domo.server".
package com.alibaba.sdk.android.oss;

import android.content.Context;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient {
    private static volatile String serverBaseUrl;

    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;

    /**
     * The context and endpoint are dropped here, unlike the Aliyun SDK, whose client sends its
     * requests to the endpoint; put targets the server base URL instead.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration configuration) {
        this.credentialProvider = credentialProvider;
        this.configuration = configuration != null ? configuration : new ClientConfiguration();
    }

    public static void setServerBaseUrl(String url) {
        serverBaseUrl = url;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        int attempt = 0;
        while (true) {
            try {
                return put(request);
            } catch (ClientException e) {
                if (attempt++ >= configuration.getMaxErrorRetry()) throw e;
            }
        }
    }

    /**
     * Returns nothing here, unlike the Aliyun SDK, which returns an OSSAsyncTask for cancelling or
     * awaiting the upload.
     */
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(() -> {
            try {
                PutObjectResult result = putObject(request);
                callback.onSuccess(request, result);
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
            }
        }, "oss-put").start();
    }

    private PutObjectResult put(PutObjectRequest request) throws ClientException, ServiceException {
        String base = serverBaseUrl != null ? serverBaseUrl : System.getProperty("domo.server");
        if (base == null) throw new ClientException("no upload server configured");
        byte[] data = request.getUploadData();
        try {
            URL url = new URL(base.replaceAll("/+$", "") + "/oss/" + request.getBucketName() + "/" + request.getObjectKey());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(data.length);
            String contentType = request.getMetadata() != null ? request.getMetadata().getContentType() : null;
            if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
            // No request signature is built from the access key, unlike the Aliyun SDK; only the
            // security token header is sent.
            if (credentialProvider instanceof OSSFederationCredentialProvider) {
                String token = ((OSSFederationCredentialProvider) credentialProvider).getFederationToken().getSecurityToken();
                if (token != null) connection.setRequestProperty("x-oss-security-token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                int written = 0;
                while (written < data.length) {
                    int chunk = Math.min(8192, data.length - written);
                    out.write(data, written, chunk);
                    written += chunk;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, written, data.length);
                    }
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                InputStream error = connection.getErrorStream();
                if (error != null) error.close();
                throw new ServiceException(status, "upload failed with HTTP " + status);
            }
            connection.getInputStream().close();
            return new PutObjectResult(connection.getHeaderField("ETag"));
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
    }
}
