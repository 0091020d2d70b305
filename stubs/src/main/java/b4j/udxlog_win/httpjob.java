// Stand-in for the HttpJob library class: one HTTP request, run off the message loop; JobDone(job)
// is raised on the target's BA when it ends. With the system property httpjob.redirect set (such
// as http://127.0.0.1:8765), every request goes to that address with its own path and query.
package b4j.udxlog_win;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob {
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(20))
            .followRedirects(HttpClient.Redirect.NORMAL).build();
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    private BA targetBA;
    private Object target;
    /**
     * The response body stays in memory here, while the library's HttpJob writes it to a temporary
     * file that Release deletes.
     */
    private byte[] body = new byte[0];
    private final Request request = new Request();

    public static class Request {
        String contentType = "application/x-www-form-urlencoded";

        public void SetContentType(String type) {
            contentType = type;
        }
    }

    public String _initialize(BA ba, String name, Object target) {
        _jobname = name;
        this.target = target;
        this.targetBA = BA.of(target);
        return "";
    }

    public Request _getrequest() {
        return request;
    }

    static String redirect(String url) {
        String to = System.getProperty("httpjob.redirect");
        if (to == null || to.isEmpty()) return url;
        URI u = URI.create(url);
        String pathAndQuery = u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        return to.replaceAll("/+$", "") + pathAndQuery;
    }

    public String _download(String url) {
        send(HttpRequest.newBuilder(URI.create(redirect(url))).GET());
        return "";
    }

    public String _poststring(String url, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // the content type is read when the request is sent, after _getrequest().SetContentType
        BA.post(() -> send(HttpRequest.newBuilder(URI.create(redirect(url)))
                .header("Content-Type", request.contentType).POST(HttpRequest.BodyPublishers.ofByteArray(data))));
        return "";
    }

    private void send(HttpRequest.Builder b) {
        CLIENT.sendAsync(b.timeout(Duration.ofSeconds(60)).build(), HttpResponse.BodyHandlers.ofByteArray())
                .whenComplete((resp, err) -> {
                    if (err != null) {
                        _success = false;
                        _errormessage = String.valueOf(err.getCause() != null ? err.getCause() : err);
                    } else if (resp.statusCode() / 100 == 2) {
                        _success = true;
                        body = resp.body();
                    } else {
                        _success = false;
                        body = resp.body();
                        _errormessage = "HTTP " + resp.statusCode() + ": " + new String(resp.body(), StandardCharsets.UTF_8);
                    }
                    BA.post(() -> targetBA.raiseEvent(this, "jobdone", this));
                });
    }

    public String _getstring() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public File.InputStreamWrapper _getinputstream() {
        File.InputStreamWrapper in = new File.InputStreamWrapper();
        in.setObject(new ByteArrayInputStream(body));
        return in;
    }

    public String _release() {
        body = new byte[0];
        return "";
    }
}
