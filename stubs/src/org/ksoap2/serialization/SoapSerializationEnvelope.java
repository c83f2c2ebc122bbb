/*
 * Stand-in for ksoap2-android (not served by Maven Central): only what this app calls.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Writes the request's SoapObject as a SOAP 1.1 body and reads the reply's body into SoapObjects. */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Writes the properties in the method's namespace, as ASP.NET asmx services expect. */
    public boolean dotNet;

    /** Only SOAP 1.1 (VER11) is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The method's result: the one child of the reply's method element. */
    public Object getResponse() {
        SoapObject response = (SoapObject) bodyIn;
        return response.values.isEmpty() ? null : response.values.get(0);
    }

    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        String method = dotNet ? request.name : "n0:" + request.name;
        xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.names.size(); i++) {
            String name = request.names.get(i);
            xml.append('<').append(name).append('>').append(escape(String.valueOf(request.values.get(i))))
                    .append("</").append(name).append('>');
        }
        return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Element body = firstChild(envelope);
            Element method = body == null ? null : firstChild(body);
            if (method == null) {
                throw new IOException("no method element in the reply");
            }
            bodyIn = read(method);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Object read(Element element) {
        if (firstChild(element) == null) {
            return element.getTextContent();
        }
        SoapObject soapObject = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                soapObject.addProperty(node.getLocalName(), read((Element) node));
            }
        }
        return soapObject;
    }

    private static Element firstChild(Element element) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
