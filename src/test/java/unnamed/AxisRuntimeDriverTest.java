package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zerog.ia.installer.si.RuntimeDriver;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class AxisRuntimeDriverTest {
    static final String ANSWER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<soapenv:Body><ns1:uninstallResponse xmlns:ns1=\"urn:scmservice\">"
            + "<uninstallReturn xsi:type=\"xsd:string\">SUCCESS</uninstallReturn>"
            + "</ns1:uninstallResponse></soapenv:Body></soapenv:Envelope>";

    @Test
    void theAxisDriverCallsTheServiceOperationAndGivesItsAnswer() throws Exception {
        StringBuffer request = new StringBuffer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/axis/services/scmservice", exchange -> {
            request.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = ANSWER.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("scm.service.address",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/axis/services/scmservice");
            RuntimeAccessSettings.setAccessType("axis");
            RuntimeDriver driver = new RuntimeDriverFactory().createDriver();
            Hashtable vars = new Hashtable();
            vars.put("PORT", "9080");

            assertEquals("SUCCESS", driver.uninstall("/tmp/pkg.zip", new String[] { "core" }, vars, "/tmp"));
            assertTrue(request.indexOf("urn:scmservice") > 0 && request.indexOf(":uninstall") > 0, request.toString());
            assertTrue(request.indexOf("/tmp/pkg.zip") > 0 && request.indexOf("core") > 0 && request.indexOf("9080") > 0,
                    request.toString());
        } finally {
            server.stop(0);
            System.clearProperty("scm.service.address");
            RuntimeAccessSettings.setAccessType(null);
        }
    }
}
