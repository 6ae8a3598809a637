/*
 * Forwards the installer's install, uninstall and verify requests to a remote SOAP service through
 * Apache Axis. It sends the file, argument array, variable table and current folder as the four
 * call parameters and returns the service's string reply. Each public method builds a fresh call
 * with createCall, names the operation after itself, and turns any failure into a printed stack
 * trace and a null result.
 */
package unnamed;

import com.zerog.ia.installer.si.RuntimeDriver;

import java.net.URL;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

public class AxisRuntimeDriver implements RuntimeDriver {

    public String install(String file, String args[], Hashtable vars, String curFolder) {
        try {
            Call call = createCall("install");
            // The reply is cast to String. A reply of another type throws ClassCastException,
            // which the catch below also turns into null.
            return (String) call.invoke(new Object[]{
                    file, args, vars, curFolder
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public String uninstall(String file, String args[], Hashtable vars, String curFolder) {
        try {
            Call call = createCall("uninstall");
            return (String) call.invoke(new Object[]{
                    file, args, vars, curFolder
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public String verify(String file, String args[], Hashtable vars, String curFolder) {
        try {
            Call call = createCall("verify");
            return (String) call.invoke(new Object[]{
                    file, args, vars, curFolder
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * The endpoint address is read from RuntimeAccessSettings on every call, so a changed setting
     * applies to the next request. A malformed address makes the URL constructor throw, and the
     * calling method catches it.
     */
    private Call createCall(String operation) throws Exception {
        String address = RuntimeAccessSettings.getServiceAddress();
        Service service = new Service();
        Call call = (Call) service.createCall();
        // The timeout is in milliseconds, so 180000 allows three minutes per request.
        call.setTimeout(new Integer(180000));
        call.setTargetEndpointAddress(new URL(address));
        call.setSOAPActionURI("install");
        call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
        call.setOperationName(new QName("urn:scmservice", operation));
        return call;
    }
}
