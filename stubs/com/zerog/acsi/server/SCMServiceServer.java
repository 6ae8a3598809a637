// A stand-in for the Solution Installation runtime's SOAP service host, which this machine lacks: it
// publishes the SCMService stand-in as the service scmservice (namespace urn:scmservice, operations
// install, uninstall and verify) at http://localhost:PORT/axis/services/scmservice through Axis 1.4's
// own HTTP server, SimpleAxisServer. Start it with the port as its one argument; it serves until
// the process ends.
package com.zerog.acsi.server;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Serves SCMService over SOAP on a local port.
 */
public class SCMServiceServer {
    public static void main(String[] args) throws Exception {
        SimpleAxisServer server = start(Integer.parseInt(args[0]), false);
        System.out.println("scmservice at http://localhost:" + server.getServerSocket().getLocalPort() + "/axis/services/scmservice");
    }

    /** Starts serving on the port of this machine's loopback address (0: a free one). */
    public static SimpleAxisServer start(int port, boolean daemon) throws Exception {
        SOAPService service = new SOAPService(new RPCProvider());
        service.setOption("className", SCMService.class.getName());
        service.setOption("allowedMethods", "install uninstall verify");
        // The operations are declared: Axis 1.4 cannot read parameter names from this Java's class files.
        Class[] types = { String.class, String[].class, Hashtable.class, String.class };
        for (String name : new String[] { "install", "uninstall", "verify" }) {
            OperationDesc operation = new OperationDesc(name, new ParameterDesc[0], new QName("", name + "Return"));
            for (int i = 0; i < types.length; i++) {
                operation.addParameter(new ParameterDesc(new QName("", "arg" + i), ParameterDesc.IN, null, types[i]));
            }
            operation.setReturnClass(String.class);
            service.getServiceDescription().addOperationDesc(operation);
        }
        SimpleProvider config = new SimpleProvider();
        config.deployService("scmservice", service);
        SimpleAxisServer server = new SimpleAxisServer();
        server.setMyConfig(config);
        server.setServerSocket(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        server.start(daemon);
        return server;
    }
}
