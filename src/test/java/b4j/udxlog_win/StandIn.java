package b4j.udxlog_win;

import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

import standin.RefServer;

/** The stand-in reference and elevation server on a free loopback port, with httpjob pointed at it. */
final class StandIn {
    static HttpServer start() throws Exception {
        HttpServer s = RefServer.start(0, Path.of("stubs", "data"));
        System.setProperty("httpjob.redirect", "http://127.0.0.1:" + s.getAddress().getPort());
        return s;
    }
}
