/*
 * Runs httpjob downloads against a local HTTP server and checks how each job completes.
 * startServer starts a handler that records every request's Authorization header. It answers 200
 * with "inhoud" for /foto.txt and 404 with "niet gevonden" for any other path, then creates and
 * starts httputils2service, whose processBA each job uses. download builds a job owned by a
 * Module, starts it and runs the main looper until the module's _jobdone has received the job.
 */
package com.tormevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import com.sun.net.httpserver.HttpServer;

import host.Device;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;
    /**
     * One entry per request in arrival order, null when a request carried no Authorization header,
     * so tests index it by the order of their downloads.
     */
    private final List<String> authorizations = new ArrayList<>();

    /** A module that made the jobs: its JobDone sub receives them. */
    public static class Module extends B4AClass.ImplB4AClass {
        final List<httpjob> done = new ArrayList<>();

        Module(BA processBA) {
            // Shares processBA's shared state, with this module as events target; loadHtSubs keys
            // _jobdone as "jobdone" and raiseEvent2 lowercases event names, so a JobDone event
            // reaches _jobdone.
            ba = new BA(processBA, this, null, "module");
            ba.loadHtSubs(Module.class);
        }

        public void _jobdone(httpjob job) {
            done.add(job);
        }
    }

    @Before
    public void startServer() throws Exception {
        new Device();
        // Port 0 lets the system choose a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            boolean found = exchange.getRequestURI().getPath().equals("/foto.txt");
            byte[] body = (found ? "inhoud" : "niet gevonden").getBytes(StandardCharsets.UTF_8);
            // The length is sent as a fixed content length before the body bytes are written.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Robolectric.buildService(httputils2service.class).create().startCommand(0, 1);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private httpjob download(String url, String user, String password) throws Exception {
        Module module = new Module(httputils2service.processBA);
        httpjob job = new httpjob();
        job._initialize(httputils2service.processBA, "job", module);
        job.username = user;
        job.password = password;
        job._download(url);
        // The job's events are posted to the main looper, so each pass runs them with idle(); 250
        // passes of 20 ms give the job about five seconds.
        for (int i = 0; i < 250 && module.done.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails with an empty list on timeout, and also if the module received more than this one
        // job.
        assertEquals(List.of(job), module.done);
        return job;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void aJobsBodyIsDownloadedIntoTheCacheFileOfItsTask() throws Exception {
        httpjob job = download(url("/foto.txt"), "", "");
        assertTrue(job._success);
        // The first job's body is expected in the cache file named "1".
        assertEquals("inhoud", new String(Files.readAllBytes(Paths.get(File.getDirInternalCache(), "1"))));
        assertNull(authorizations.get(0));
    }

    @Test
    public void errorsCompleteTheJobWithTheServersBodyOrTheReason() throws Exception {
        httpjob job = download(url("/weg.txt"), "", "");
        assertFalse(job._success);
        assertEquals("niet gevonden", job._errormessage);
        int closed;
        // Binding port 0 takes a free port and the try block closes it again, so the second job
        // connects where nothing listens and must report a ConnectException.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        job = download("http://127.0.0.1:" + closed + "/foto.txt", "", "");
        assertFalse(job._success);
        assertTrue(job._errormessage, job._errormessage.contains("ConnectException"));
    }

    @Test
    public void credentialsAreSentOnlyWhenBothAreSet() throws Exception {
        // Both downloads run in one test, so entry 0 belongs to the empty password and entry 1 to
        // the pair with both values set.
        download(url("/foto.txt"), "anna", "");
        download(url("/foto.txt"), "anna", "geheim");
        assertNull(authorizations.get(0));
        assertEquals("Basic YW5uYTpnZWhlaW0=", authorizations.get(1));
    }

    @Test
    public void theReceiverStartsTheService() {
        // The receiver must start the service and pass the received intent along under the
        // "b4a_internal_intent" extra.
        new httputils2service.httputils2service_BR().onReceive(RuntimeEnvironment.getApplication(), new Intent("x"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(httputils2service.class.getName(), started.getComponent().getClassName());
        assertEquals("x", ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());
    }
}
