// Stand-in for the Xml2Map library class: an XML document as nested Maps. An element with only
// text becomes its text; one with children or attributes a Map (attributes under "Attributes",
// text under "Text"); a child that repeats becomes a List.
package b4j.udxlog_win;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class xml2map {
    public String _initialize(BA ba) {
        return "";
    }

    public Map _parse2(File.InputStreamWrapper in) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in.getObject()).getDocumentElement();
        in.getObject().close();
        Map m = new Map();
        m.Initialize();
        m.Put(root.getNodeName(), convert(root));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Element e) {
        Map.MyMap m = new Map.MyMap();
        NamedNodeMap attrs = e.getAttributes();
        if (attrs.getLength() > 0) {
            Map.MyMap a = new Map.MyMap();
            for (int i = 0; i < attrs.getLength(); i++) a.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
            m.put("Attributes", a);
        }
        StringBuilder text = new StringBuilder();
        NodeList children = e.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n instanceof Element) {
                String name = n.getNodeName();
                Object v = convert((Element) n);
                Object old = m.get(name);
                if (old == null) {
                    m.put(name, v);
                } else if (old instanceof java.util.List) {
                    ((java.util.List<Object>) old).add(v);
                } else {
                    ArrayList<Object> l = new ArrayList<>();
                    l.add(old);
                    l.add(v);
                    m.put(name, l);
                }
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        String t = text.toString().trim();
        if (m.isEmpty()) return t;
        if (!t.isEmpty()) m.put("Text", t);
        return m;
    }
}
