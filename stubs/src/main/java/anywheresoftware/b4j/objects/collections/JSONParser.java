// Stand-in for the B4J runtime's JSONParser and JSONGenerator, handing on to Jackson. Objects
// become insertion-ordered Maps (Map.MyMap), arrays Lists (java.util.List).
package anywheresoftware.b4j.objects.collections;

import java.util.ArrayList;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class JSONParser {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JsonProcessingException {
        return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), convert(MAPPER.readValue(text, Object.class)));
    }

    public List NextArray() throws JsonProcessingException {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), convert(MAPPER.readValue(text, Object.class)));
    }

    private static Object convert(Object o) {
        if (o instanceof java.util.Map) {
            Map.MyMap m = new Map.MyMap();
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) m.put(e.getKey(), convert(e.getValue()));
            return m;
        }
        if (o instanceof java.util.List) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object item : (java.util.List<?>) o) l.add(convert(item));
            return l;
        }
        return o;
    }

    public static class JSONGenerator {
        private Object root;

        public void Initialize(Map map) {
            root = map.getObject();
        }

        public void Initialize2(List list) {
            root = list.getObject();
        }

        public String ToString() throws JsonProcessingException {
            return MAPPER.writeValueAsString(unwrap(root));
        }

        public String ToPrettyString(int indent) throws JsonProcessingException {
            // The indent argument is ignored here: Jackson's default pretty printer indents by two
            // spaces. B4J's JSONGenerator indents by the count it is given.
            return MAPPER.copy().enable(SerializationFeature.INDENT_OUTPUT).writeValueAsString(unwrap(root));
        }

        private static Object unwrap(Object o) {
            if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObject();
            if (o instanceof java.util.Map) {
                java.util.LinkedHashMap<Object, Object> m = new java.util.LinkedHashMap<>();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) m.put(e.getKey(), unwrap(e.getValue()));
                return m;
            }
            if (o instanceof java.util.List) {
                ArrayList<Object> l = new ArrayList<>();
                for (Object item : (java.util.List<?>) o) l.add(unwrap(item));
                return l;
            }
            return o;
        }
    }
}
