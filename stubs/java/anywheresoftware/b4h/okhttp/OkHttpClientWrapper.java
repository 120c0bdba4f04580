// Stand-in for B4A's OkHttp library: runs GET requests through the served okhttp and raises the results as
// "<eventname>_responsesuccess" / "<eventname>_responseerror" on the caller's BA.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
    private OkHttpClient client;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        client = new OkHttpClient();
    }

    public boolean IsInitialized() {
        return client != null;
    }

    /**
     * Takes a URL and always sends a plain GET, where B4A's Execute takes a prepared OkHttpRequest
     * carrying the caller's method, headers and body.
     */
    public void Execute(BA ba, String url, int taskId) {
        execute(ba, new Request.Builder().url(url).build(), taskId);
    }

    /**
     * This also takes a URL rather than an OkHttpRequest, and it puts user and password into a
     * basic Authorization header on the first request itself.
     */
    public void ExecuteCredentials(BA ba, String url, int taskId, String user, String password) {
        execute(ba, new Request.Builder().url(url).header("Authorization", Credentials.basic(user, password)).build(),
                taskId);
    }

    private void execute(final BA ba, Request request, final int taskId) {
        client.newCall(request).enqueue(new Callback() {
            public void onResponse(Call call, Response response) throws IOException {
                OkHttpResponse r = new OkHttpResponse(response);
                if (response.isSuccessful()) {
                    ba.raiseEventFromDifferentThread(r, null, 0, eventName + "_responsesuccess", true,
                            new Object[] {r, taskId});
                } else {
                    r.errorResponse = response.body().string();
                    ba.raiseEventFromDifferentThread(r, null, 0, eventName + "_responseerror", true,
                            new Object[] {r, response.message(), response.code(), taskId});
                }
            }

            public void onFailure(Call call, IOException e) {
                ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_responseerror", true,
                        new Object[] {new OkHttpResponse(null), e.toString(), -1, taskId});
            }
        });
    }

    public static class OkHttpResponse {
        private final Response response;
        private String errorResponse = "";

        OkHttpResponse(Response response) {
            this.response = response;
        }

        public String getErrorResponse() {
            return errorResponse;
        }

        public void Release() {
            if (response != null)
                response.close();
        }

        /** Streams the body into out on another thread, then raises "<eventname>_streamfinish". */
        public void GetAsynchronously(final BA ba, final String eventName, final OutputStream out,
                final boolean closeOut, final int taskId) {
            new Thread(new Runnable() {
                public void run() {
                    boolean success = true;
                    try (InputStream in = response.body().byteStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n = in.read(buffer); n > 0; n = in.read(buffer))
                            out.write(buffer, 0, n);
                        if (closeOut)
                            out.close();
                    } catch (IOException e) {
                        ba.setLastException(e);
                        success = false;
                    }
                    ba.raiseEventFromDifferentThread(OkHttpResponse.this, null, 0,
                            eventName.toLowerCase(BA.cul) + "_streamfinish", true, new Object[] {success, taskId});
                }
            }).start();
        }
    }
}
